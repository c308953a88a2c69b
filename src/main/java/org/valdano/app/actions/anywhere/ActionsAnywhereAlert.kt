/*
 * Lists the actions-anywhere alerts; NotFound is currently the only case.
 */
package org.valdano.app.actions.anywhere

sealed class ActionsAnywhereAlert {
    object NotFound : ActionsAnywhereAlert()
}
