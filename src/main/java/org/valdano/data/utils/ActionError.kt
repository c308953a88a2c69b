/*
 * ActionsError variant with a nullable reason; equal reasons make equal instances.
 */
package org.valdano.data.utils

data class ActionError(val reason: String?) : ActionsError()
