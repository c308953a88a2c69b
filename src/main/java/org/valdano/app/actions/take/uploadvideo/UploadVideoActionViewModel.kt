/*
 * Uploads a recorded video as an mp4 through ActionsRepository, then completes the action with the
 * URL the upload returns, refreshes the user and reports the outcome. Screens observe isLoading
 * for a progress state and two event streams. alerts carries the completion result, and
 * uploadVideoAlert carries upload failures. isLoading is set true when the coroutine starts and
 * set false just before either kind of event is posted.
 */
package org.valdano.app.actions.take.uploadvideo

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

class UploadVideoActionViewModel(
    private val actionsRepository: ActionsRepository,
    private val userRepository: UserRepository,
    private val actionId: Int
) : BaseViewModel() {

    /**
     * Posted when a completion request finishes, with success true or false in the wrapped
     * TakeActionResult.
     */
    val alerts = SingleLiveEvent<TakeActionAlert>()
    val uploadVideoAlert = SingleLiveEvent<UploadVideoAlert>()

    /**
     * Only this class writes the backing value. postValue lets it be updated from whichever thread
     * the coroutine is running on.
     */
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean>
        get() = _isLoading.asLiveData()

    /**
     * Upload and completion run in order in one coroutine: the action is completed only after the
     * upload succeeds, using the file URL the upload returns.
     */
    fun uploadVideo(file: ByteArray) = viewModelScope.launch {
        _isLoading.postValue(true)

        // Joining the current milliseconds with a random UUID keeps names distinct even for two
        // uploads in the same millisecond, giving a name like Android_<millis>_<uuid>.
        val remoteFileName = "Android_${System.currentTimeMillis()}_${UUID.randomUUID()}"
        val uploadFileRequest = AWSS3FileRequest(
            fileType = AWSS3FileType.VIDEO,
            fileName = remoteFileName,
            fileFormat = "mp4",
            fileBytes = file
        )
        val uploadVideoRequestResult = actionsRepository.uploadActionFile(uploadFileRequest)

        when (uploadVideoRequestResult) {
            is Success -> {
                // The completion request uses the file URL the upload returns rather than
                // remoteFileName, so whatever URL the repository returns is what gets recorded.
                val uploadRemoteVideoFileName = uploadVideoRequestResult.data
                Logger.i("Got AWS S3 Video File Response: $uploadRemoteVideoFileName")

                val completeActionRequest = CompleteActionRequest(
                    fileUrl = uploadRemoteVideoFileName,
                    fileType = AWSS3FileType.VIDEO.value
                )
                // Reached only after a successful upload; actionId is the one this view model was
                // constructed with.
                val completeActionResult = actionsRepository.completeAction(actionId, completeActionRequest)
                when (completeActionResult) {
                    is Success -> {
                        val response = completeActionResult.data
                        Logger.i("Upload Video action $actionId completed!")
                        // Called before the loading flag clears and the success alert is posted.
                        userRepository.refreshUser()
                        _isLoading.postValue(false)
                        // Only the success result carries the completeAction response; the failure
                        // result holds just actionId and success = false.
                        alerts.postValue(TakeActionCompleted(TakeActionResult(actionId = actionId, success = true, response = response)))
                    }
                    is Failure -> completeActionResult.error?.let {
                        Logger.w(it, "Error Completing Action")
                        _isLoading.postValue(false)
                        alerts.postValue(TakeActionCompleted(TakeActionResult(actionId = actionId, success = false)))
                    }
                }
            }
            is Failure -> uploadVideoRequestResult.error?.let {
                Logger.w(it, "Error Requesting AWS S3 File")
                _isLoading.postValue(false)
                // An upload failure uses uploadVideoAlert, while a completion failure goes through
                // alerts as success = false.
                uploadVideoAlert.postValue(UploadVideoAlert.UploadVideoFailed)
            }
        }
    }
}
