/*
 * Names the upload-step failure that UploadImageActionViewModel reports.
 */
package org.valdano.app.actions.take.uploadimage

sealed class UploadImageAlert {
    object UploadImageFailed : UploadImageAlert()
}
