/*
 * Pairs an action id with a timestamp that is kept as unparsed text.
 */
package org.valdano.data.model.action

data class ActionReminder(
    val actionId: Int, val timestamp: String
)
