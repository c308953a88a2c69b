/*
 * Events posted when a video upload fails; UploadVideoFailed is its only case.
 */
package org.valdano.app.actions.take.uploadvideo

sealed class UploadVideoAlert {
    object UploadVideoFailed : UploadVideoAlert()
}
