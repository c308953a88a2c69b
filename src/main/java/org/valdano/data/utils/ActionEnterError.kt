/*
 * ActionsError variant holding a nullable reason; equality compares that reason.
 */
package org.valdano.data.utils

data class ActionEnterError(val reason: String?) : ActionsError()
