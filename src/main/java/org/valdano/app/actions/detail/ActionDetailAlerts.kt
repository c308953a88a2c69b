/*
 * Closed set of alerts for the action detail screen: three carry no data, while the others carry
 * an optional error message, a video id, or the action to share.
 */
package org.valdano.app.actions.detail

import org.valdano.data.model.action.Action

sealed class ActionDetailAlerts {
    object ActionNotFound : ActionDetailAlerts()
    object ActionCheckInFailed : ActionDetailAlerts()
    object ActionTaken : ActionDetailAlerts()
    data class ActionEnterError(val message: String?) : ActionDetailAlerts()
    data class ShowVideo(val videoId: String) : ActionDetailAlerts()
    data class ShareAction(val action: Action) : ActionDetailAlerts()
}
