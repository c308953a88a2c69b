/*
 * Requirement alerts; the one subtype lists the partners whose data sharing needs confirming.
 */
package org.valdano.app.actions.take

import org.valdano.data.model.content.Partner

sealed class TakeActionRequirementsAlert {
    data class ShowDataShareConfirmation(val partners: List<Partner>) : TakeActionRequirementsAlert()
}
