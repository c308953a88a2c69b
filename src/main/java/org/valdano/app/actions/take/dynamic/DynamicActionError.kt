/*
 * Enumerates the failures the dynamic action screen shows as error alerts.
 */
package org.valdano.app.actions.take.dynamic

sealed class DynamicActionError {

    object MissingUser : DynamicActionError()

    object NoContacts : DynamicActionError()
}
