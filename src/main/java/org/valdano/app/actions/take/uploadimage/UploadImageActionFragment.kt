/*
 * Lets the user supply an image for an action, either by taking a photo or by choosing one from a
 * content picker, then reads the image's bytes and passes them to the view model for upload. A
 * click on either container starts an activity for a result. onActivityResult matches the request
 * code and RESULT_OK, reads the bytes, and calls uploadImage. For the camera, a temp file is
 * created first and its path is kept in currentPhotoPath, which survives recreation through the
 * instance state. The view model's LiveData toggle the loading view and both buttons, and report
 * upload failures or completion; a successful completion calls finish with the result.
 */
package org.valdano.app.actions.take.uploadimage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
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
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class UploadImageActionFragment : BaseActionTypeFragment() {

    companion object {
        /**
         * This is the only shown way to set arguments. The action must be non-null, because the
         * lazy action property unwraps it with !! on first access.
         */
        fun newInstance(action: Action, actionDetailParams: ActionDetailParams?): UploadImageActionFragment {
            val fragment = UploadImageActionFragment()
            val args = Bundle()
            args.putParcelable(actionKey, action)
            args.putParcelable(actionDetailParamsKey, actionDetailParams)
            fragment.arguments = args
            return fragment
        }

        const val TAG = "UploadImageActionFragment"

        private const val actionKey = "action"
        private const val actionDetailParamsKey = "actionDetailParams"
        private const val currentPhotoPathKey = "currentPhotoPath"
    }

    // Data
    private val action : Action by lazy {
        // Throws if the fragment was created without arguments or without an action, so build it
        // through newInstance.
        this.requireArguments().getParcelable(actionKey)!!
    }
    private val params : ActionDetailParams? by lazy {
        // Yields null when the params were never put into the arguments.
        arguments?.getParcelable(actionDetailParamsKey)
    }
    // The view model is created with the action id as parameter
    private val viewModel : UploadImageActionViewModel by viewModel {
        // Resolving the view model reads action, so the arguments must already be present; the
        // first access happens in initObservers during onViewCreated.
        parametersOf(action.id)
    }
    /**
     * Written by createImageFile before the camera starts and read back in onActivityResult,
     * because the camera writes to this file rather than returning the image in the result intent.
     */
    private var currentPhotoPath : String? = null

    // LiveData observers
    private val alertsObserver = Observer<TakeActionAlert> { onLoadingAlert(it) }

    override val layoutId: Int get() {
        return R.layout.upload_image_action_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the path only when one was saved, so a camera result can still be read if the
        // fragment was recreated while the camera app was in front.
        savedInstanceState?.getString(currentPhotoPathKey)?.let { currentPhotoPath = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null path is stored as null, and onCreate then leaves the field null.
        outState.putString(currentPhotoPathKey, currentPhotoPath)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        initObservers()
    }

    // Convenience function for creating an image File
    @SuppressLint("SimpleDateFormat")
    private fun createImageFile(): File {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File = requireContext().cacheDir
        // createTempFile adds a generated unique part between prefix and suffix, so two captures
        // in the same second don't clash. The apply block records the path as a side effect.
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
            .apply {
                // Save the path
                currentPhotoPath = absolutePath
            }
    }

    fun dispatchCameraIntent() {
        try {
            // Perform a log
            Logger.i("Dispatching camera image intent")
            // Create an image capture intent
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
                // Ensure that there's a camera activity to handle the intent
                takePictureIntent.resolveActivity(requireContext().packageManager)?.also {
                    // Create the File where the photo should go
                    val photoFile: File? = try {
                        // Any failure here, for example an IOException from the cache directory,
                        // is caught below instead of reaching the outer catch.
                        createImageFile()
                    } catch (t: Throwable) {
                        // Error occurred while creating the File
                        Logger.w(t, "Error creating camera image file")
                        // Show an alert
                        appAlertService?.showAlert(AlertType.Error, null, getString(R.string.camera_open_error))
                        // Because also is inline, this returns from dispatchCameraIntent itself,
                        // so no intent is started after the error alert.
                        return
                    }
                    // Continue only if the File was successfully created
                    photoFile?.also {
                        // getUriForFile throws IllegalArgumentException if the file isn't under a
                        // path configured for this authority; the outer catch turns that into the
                        // camera error alert.
                        val photoURI: Uri = FileProvider.getUriForFile(
                            requireContext(),
                            "lr.valdano.com.fileprovider",
                            it
                        )
                        // With EXTRA_OUTPUT set, the camera app writes the full image to the given
                        // content Uri instead of returning it in the result data.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        // The request code is matched in onActivityResult to read the photo back
                        // from currentPhotoPath.
                        startActivityForResult(takePictureIntent, RequestCode.INTENT_IMAGE_CAMERA_CAPTURE)
                    }
                } ?: run {
                    // Reached when resolveActivity returns null, meaning no installed app can
                    // handle image capture.
                    Logger.w("Couldn't find an activity to handle ACTION_IMAGE_CAPTURE")
                    // Show an alert
                    appAlertService?.showAlert(AlertType.Error, null, getString(R.string.camera_open_error))
                }
            }
        } catch (t : Throwable) {
            // Print a warning
            Logger.w(t, "Couldn't get Image from Camera")
            // Show an error
            appAlertService?.showAlert(AlertType.Error, null, getString(R.string.camera_open_error))
        }
    }

    fun dispatchGalleryIntent() {
        try {
            // Perform a log
            Logger.i("Dispatching gallery image intent")
            // Create a content picker intent
            Intent(
                Intent.ACTION_GET_CONTENT
            ).also { getPictureFromGalleryIntent ->
                // Ensure that there's a gallery activity to handle the intent
                getPictureFromGalleryIntent.type = "image/*"
                // The type is set before resolving because resolution takes the MIME type into
                // account. When nothing matches, only a warning is logged and no alert is shown.
                getPictureFromGalleryIntent.resolveActivity(requireContext().packageManager)?.also {
                    // Prompt user
                    startActivityForResult(getPictureFromGalleryIntent, RequestCode.INTENT_IMAGE_GALLERY_CAPTURE)
                } ?: run { // Warn
                    Logger.w("Couldn't find an activity to handle ACTION_GET_CONTENT for type image/*")
                }
            }
        } catch (t : Throwable) {
            // Print a warning
            Logger.w(t, "Couldn't get Image from Gallery")
            // Show an error
            appAlertService?.showAlert(AlertType.Error, null, getString(R.string.gallery_open_error))
        }
    }

    private fun initListeners() {
        // view is non-null here because this runs from onViewCreated.
        view!!.findViewById<LinearLayout>(R.id.takePhotoContainer).setOnClickListener {
            // Attempt to dispatch a camera intent
            dispatchCameraIntent()
        }
        view!!.findViewById<LinearLayout>(R.id.openGalleryContainer).setOnClickListener {
            // Attempt to dispatch a gallery intent
            dispatchGalleryIntent()
        }
    }

    private fun initObservers() {
        // Loading changes
        viewModel.isLoading.observe(viewLifecycleOwner, Observer { isLoading ->
            val loadingView = view!!.findViewById<View>(R.id.loadingView)
            loadingView.visible(isLoading)
            // Disabling both containers while loading keeps a second picker or upload from
            // starting during an upload.
            view!!.findViewById<LinearLayout>(R.id.takePhotoContainer).isEnabled = !isLoading
            view!!.findViewById<LinearLayout>(R.id.openGalleryContainer).isEnabled = !isLoading
        })
        // Take action alerts
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)
        // Upload alerts
        viewModel.uploadImageAlert.observe(viewLifecycleOwner, Observer { alert ->
            onAlert(alert)
        })
    }

    /**
     * Handles upload errors from the view model; each UploadImageAlert case maps to one alert.
     */
    fun onAlert(alert: UploadImageAlert) {
        when (alert) {
            UploadImageAlert.UploadImageFailed -> {
                // Show basic alert
                appAlertService?.showAlert(AlertType.Error, null, getString(R.string.upload_image_error))
            }
        }
    }

    /**
     * TakeActionCompleted is the only case handled. A result with success true finishes; a missing
     * result or a failure shows the result's error, or the generic message when that error is
     * null.
     */
    fun onLoadingAlert(alert: TakeActionAlert) {
        when (alert) {
            is TakeActionCompleted -> {
                // Propagate on success
                if (alert.result?.success == true) {
                    // Propagate success and return to tab panel
                    finish(alert.result, TAG)
                } else {
                    // Show basic alert
                    appAlertService?.showAlert(
                        AlertType.Error,
                        null,
                        alert.result?.error ?: getString(R.string.error_generic_unknown)
                    )
                }
            }
            // No more cases as of yet
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both the request code and RESULT_OK must match. A cancelled capture has a different
        // result code, so it falls through to super and no upload is made.
        if (requestCode == RequestCode.INTENT_IMAGE_CAMERA_CAPTURE && resultCode == Activity.RESULT_OK) {
            // Get the Uri for the current photo
            currentPhotoPath?.let { currentPhotoPath ->
                Logger.i("Current camera photo path: $currentPhotoPath")
                // Builds a file-scheme Uri from the saved path, which
                // contentResolver.openInputStream can open directly.
                val photoUri: Uri? = Uri.fromFile(File(currentPhotoPath))
                photoUri?.let { uri ->
                    Logger.i("Current camera photo uri: $uri")
                    // Extract the data and upload
                    val inputStream = context?.contentResolver?.openInputStream(uri)
                    // If the fragment has no context, the stream is null and nothing is uploaded.
                    inputStream?.let {
                        // The whole image is read into memory as one array before the upload.
                        val bytes = inputStream.readBytes()
                        inputStream.close()
                        viewModel.uploadImage(bytes)
                    }
                }
            }
        } else if (requestCode == RequestCode.INTENT_IMAGE_GALLERY_CAPTURE && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen content Uri in the result intent's data, so a null
            // intent or Uri means there is nothing to upload.
            if (null != data) { // Checking for nulls
                // Get the Uri to load
                val uri: Uri? = data.data
                uri?.let {
                    Logger.i("Got gallery image Uri $uri")
                    // Extract the data and upload
                    try {
                        val inputStream = context?.contentResolver?.openInputStream(uri)
                        // use closes the stream even when reading throws.
                        inputStream?.use {
                            val bytes = inputStream.readBytes()
                            viewModel.uploadImage(bytes)
                        }
                    } catch (e: IOException) {
                        // Only IOException is caught here; other exceptions from the content
                        // resolver propagate.
                        Logger.w(e, "Couldn't read gallery image")
                        appAlertService?.showAlert(AlertType.Error, null, getString(R.string.gallery_open_error))
                    }
                }
            }
        } else {
            // Fall back to default behaviour
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
