/*
 * Uploads an image's bytes and then marks the action given by actionId as complete, reporting
 * progress and outcomes through LiveData. uploadImage raises isLoading and sends the bytes to
 * uploadActionFile. Only on Success does it pass the returned value as the file URL to
 * completeAction. A successful completion refreshes the user and posts a successful
 * TakeActionCompleted on alerts, and a failed completion posts an unsuccessful one there. A failed
 * upload instead posts UploadImageFailed on uploadImageAlert.
 */
package org.valdano.app.actions.take.uploadimage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.UUID
import org.valdano.app.actions.take.TakeActionAlert
import org.valdano.app.actions.take.TakeActionCompleted
import org.valdano.app.actions.take.TakeActionResult
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.extensions.asLiveData
import org.valdano.data.model.action.request.AWSS3FileRequest
import org.valdano.data.model.action.request.AWSS3FileType
import org.valdano.data.model.action.request.CompleteActionRequest
import org.valdano.data.repository.actions.ActionsRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class UploadImageActionViewModel(
    private val actionsRepository: ActionsRepository,
    private val userRepository: UserRepository,
    private val actionId: Int
) : BaseViewModel() {

    /**
     * Starts false, so observers see no loading until uploadImage runs; outside code only reads it
     * through isLoading.
     */
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean>
        get() = _isLoading.asLiveData()

    /**
     * alerts reports the outcome of the completion step, while uploadImageAlert reports only a
     * failure of the upload step.
     */
    val alerts = SingleLiveEvent<TakeActionAlert>()
    val uploadImageAlert = SingleLiveEvent<UploadImageAlert>()

    /**
     * Each call launches its own coroutine and returns its Job, so repeated calls run side by
     * side; all are cancelled with viewModelScope.
     */
    fun uploadImage(file: ByteArray) = viewModelScope.launch {
        _isLoading.postValue(true)

        // The millisecond timestamp plus a random UUID keeps names distinct even for two uploads
        // in the same millisecond; the request always declares IMAGE type and png format.
        val fileName = "Android_" + System.currentTimeMillis() + "_" + UUID.randomUUID()
        val awsS3ImageFileRequest = AWSS3FileRequest(
            fileType = AWSS3FileType.IMAGE,
            fileName = fileName,
            fileFormat = "png",
            fileBytes = file
        )

        // Completion is attempted only after the upload succeeded, since it needs the upload's
        // returned data as its fileUrl.
        when (val awsS3ImageFileResult = actionsRepository.uploadActionFile(awsS3ImageFileRequest)) {
            is Success -> {
                Logger.i("Got AWS S3 Image File Response: ${awsS3ImageFileResult.data}")
                val completeActionRequest = CompleteActionRequest(
                    fileUrl = awsS3ImageFileResult.data,
                    fileType = AWSS3FileType.IMAGE.value
                )
                when (val completeActionResult = actionsRepository.completeAction(actionId, completeActionRequest)) {
                    is Success -> {
                        Logger.i("Upload Image action $actionId completed!")
                        // Action completed - refresh User data
                        userRepository.refreshUser()
                        _isLoading.postValue(false)
                        // Only the success result carries the completion response; the failure
                        // result below has none.
                        val takeActionResult = TakeActionResult(actionId = actionId, success = true, response = completeActionResult.data)
                        alerts.postValue(TakeActionCompleted(takeActionResult))
                    }
                    is Failure -> {
                        // The loading flag is reset and an alert posted only inside this let, that
                        // is, only when the Failure carries a non-null error.
                        completeActionResult.error?.let { error ->
                            Logger.w(error, "Error Completing Action")
                            _isLoading.postValue(false)
                            val takeActionResult = TakeActionResult(actionId = actionId, success = false)
                            alerts.postValue(TakeActionCompleted(takeActionResult))
                        }
                    }
                }
            }
            is Failure -> {
                awsS3ImageFileResult.error?.let { error ->
                    Logger.w(error, "Error Requesting AWS S3 File")
                    _isLoading.postValue(false)
                    uploadImageAlert.postValue(UploadImageAlert.UploadImageFailed)
                }
            }
        }
    }
}
