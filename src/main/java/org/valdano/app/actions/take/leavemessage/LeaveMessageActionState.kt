/*
 * Holds the states the leave-message screen can show; the only one carries the action, optional
 * header text and template.
 */
package org.valdano.app.actions.take.leavemessage

import org.valdano.app.actions.common.TemplatePart
import org.valdano.data.model.action.Action

sealed class LeaveMessageActionState {
    data class LeaveMessage(
        val action: Action,
        val headerText: String?,
        val template: List<TemplatePart>?
    ) : LeaveMessageActionState()

}
