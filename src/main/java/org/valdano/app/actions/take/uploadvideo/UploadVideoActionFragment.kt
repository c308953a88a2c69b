/*
 * Lets the user record a video with the camera or pick one from the gallery, then reads the chosen
 * content into bytes and hands them to UploadVideoActionViewModel. newInstance stores the Action
 * and optional ActionDetailParams as parcelable arguments, and the action's id is passed as a
 * parameter when the view model is created. Both pickers start an activity with the same request
 * code, so onActivityResult handles their results alike. While isLoading is true, loadingView is
 * visible and both pickers are disabled. alerts passes a successful completion to finish or shows
 * an error, and uploadVideoAlert shows the upload error.
 */
package org.valdano.app.actions.take.uploadvideo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.upload_video_action_fragment.*
import org.valdano.app.R
import org.valdano.app.RequestCode
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.actions.take.TakeActionAlert
import org.valdano.app.actions.take.TakeActionCompleted
import org.valdano.app.base.BaseActionTypeFragment
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.extensions.visible
import org.valdano.data.model.action.Action
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class UploadVideoActionFragment : BaseActionTypeFragment() {

    companion object {
        const val TAG = "UploadVideoActionFragment"

        /**
         * The keys newInstance writes under and the lazy properties below read from must stay
         * identical.
         */
        private const val actionKey = "action"
        private const val actionDetailParamsKey = "actionDetailParams"

        fun newInstance(action: Action, actionDetailParams: ActionDetailParams?) = UploadVideoActionFragment()
            .apply {
                arguments = Bundle().apply {
                    putParcelable(actionKey, action)
                    putParcelable(actionDetailParamsKey, actionDetailParams)
                }
            }
    }

    /**
     * Lazy, so the argument is read on first use; the !! throws if the fragment was built without
     * an action argument.
     */
    private val action: Action by lazy { requireArguments().getParcelable(actionKey)!! }
    private val params: ActionDetailParams? by lazy { arguments?.getParcelable(actionDetailParamsKey) }
    /**
     * action.id is read only when viewModel is first accessed, which happens in initObservers
     * after the view is created.
     */
    private val viewModel: UploadVideoActionViewModel by viewModel(parameters = { parametersOf(action.id) })

    override val layoutId = R.layout.upload_video_action_fragment

    /**
     * A null result and a result with success false both reach the error branch; the message falls
     * back to the generic text when there is no result or no error.
     */
    val alertsObserver = Observer<TakeActionAlert> { alert ->
        when (alert) {
            is TakeActionCompleted -> {
                val result = alert.result
                if (result?.success == true) {
                    finish(alert.result, TAG)
                } else {
                    appAlertService?.showAlert(
                        type = AlertType.Error,
                        message = alert.result?.error ?: getString(R.string.error_generic_unknown)
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        initObservers()
    }

    private fun initListeners() {
        takePhotoContainer.setOnClickListener { dispatchCameraIntent() }
        openGalleryContainer.setOnClickListener { dispatchGalleryIntent() }
    }

    /**
     * If no app can capture video, this only logs and returns without an alert; exceptions thrown
     * while resolving or starting the activity show camera_open_error.
     */
    fun dispatchCameraIntent() {
        try {
            Logger.i("Dispatching camera video intent")
            val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            // resolveActivity returns null when no installed activity handles the intent, which
            // would otherwise make startActivityForResult throw.
            if (takeVideoIntent.resolveActivity(requireContext().packageManager) == null) {
                Logger.w("Couldn't find an activity to handle ACTION_VIDEO_CAPTURE")
                return
            }
            // The request code is the one handled in onActivityResult
            startActivityForResult(takeVideoIntent, RequestCode.INTENT_VIDEO_CAPTURE)
        } catch (e: Throwable) {
            Logger.w(e, "Couldn't get Video from Camera")
            appAlertService?.showAlert(
                type = AlertType.Error,
                message = getString(R.string.camera_open_error)
            )
        }
    }

    fun dispatchGalleryIntent() {
        try {
            Logger.i("Dispatching gallery video intent")
            // Start an activity to get a video from the gallery
            val getVideoIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "video/*"
            }
            if (getVideoIntent.resolveActivity(requireContext().packageManager) == null) {
                Logger.w("Couldn't find an activity to handle ACTION_GET_CONTENT for type video/*")
                appAlertService?.showAlert(
                    type = AlertType.Error,
                    message = getString(R.string.gallery_open_error)
                )
                return
            }
            // Reuses the camera's request code, so onActivityResult cannot tell a gallery pick
            // from a recording.
            startActivityForResult(getVideoIntent, RequestCode.INTENT_VIDEO_CAPTURE)
        } catch (e: Throwable) {
            Logger.w(e, "Couldn't get Video from Gallery")
            appAlertService?.showAlert(
                type = AlertType.Error,
                message = getString(R.string.gallery_open_error)
            )
        }
    }

    private fun initObservers() {
        // Bound to viewLifecycleOwner, so the observers stop when the view is destroyed and are
        // added again when it is recreated.
        viewModel.isLoading.observe(viewLifecycleOwner, Observer { isLoading ->
            loadingView.visible(isLoading)
            takePhotoContainer.isEnabled = !isLoading
            openGalleryContainer.isEnabled = !isLoading
        })
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)
        viewModel.uploadVideoAlert.observe(viewLifecycleOwner, Observer { uploadVideoAlert ->
            onAlert(uploadVideoAlert)
        })
    }

    fun onAlert(alert: UploadVideoAlert) {
        when (alert) {
            // UploadVideoFailed is the only case handled, and every call shows the same
            // upload_video_error message.
            UploadVideoAlert.UploadVideoFailed -> {
                appAlertService?.showAlert(
                    type = AlertType.Error,
                    message = getString(R.string.upload_video_error)
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK for this request code is handled here; a cancelled pick and all other
        // request codes go to super.
        if (requestCode == RequestCode.INTENT_VIDEO_CAPTURE && resultCode == Activity.RESULT_OK) {
            // A missing intent or a missing Uri is ignored with no alert.
            data?.data?.let { uri ->
                Logger.i("Got upload video Uri $uri")
                val bytes = try {
                    // Reads the whole video into memory; a missing context, resolver or stream
                    // yields null, which skips the upload without an alert.
                    context?.contentResolver?.openInputStream(uri)?.use { it.readBytes() }
                } catch (e: Throwable) {
                    Logger.w(e, "Couldn't read picked video")
                    // Read failures show the same alert as a failed upload, then return null so no
                    // upload starts.
                    onAlert(UploadVideoAlert.UploadVideoFailed)
                    null
                }
                bytes?.let { viewModel.uploadVideo(it) }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
