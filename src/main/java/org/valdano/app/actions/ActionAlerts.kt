/*
 * Sealed set of action alerts whose only case, ResetActions, carries no data.
 */
package org.valdano.app.actions

sealed class ActionAlerts {
    object ResetActions: ActionAlerts()
}
