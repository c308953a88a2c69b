/*
 * Request codes for capture intents (700s) and permission requests (900s) use distinct values so
 * results can be told apart, plus notification channel IDs.
 */
package org.valdano.app

object RequestCode {
    const val INTENT_VIDEO_CAPTURE: Int = 700
    const val INTENT_IMAGE_GALLERY_CAPTURE: Int = 701
    const val INTENT_IMAGE_CAMERA_CAPTURE: Int = 702

    // Permission request codes
    const val PERMISSION_CALL_REQUEST_CODE: Int = 900
    const val PERMISSION_LOCATION_REQUEST_CODE: Int = 901

    // Notification channels
    const val CHANNEL_ID_GENERIC: String = "genericNotifications"
    const val CHANNEL_ID_REMINDER: String = "actionReminder"
}
