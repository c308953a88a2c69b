/*
 * Alerts for the leave-message action; only a pledge share exists.
 */
package org.valdano.app.actions.take.leavemessage

import org.valdano.data.model.action.Action

sealed class LeaveMessageActionAlert {
    /**
     * imageUrl is nullable, so a share may carry no image.
     */
    data class SharePledge(val action: Action, val messageText: String, val imageUrl: String?) : LeaveMessageActionAlert()
}
