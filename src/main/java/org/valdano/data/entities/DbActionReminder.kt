package org.valdano.data.entities

/**
 * Holds the id, the id of the corresponding action, and a timestamp for a reminder
 * to perform that action.
 */
data class DbActionReminder(
        val id: Int,
        val actionId: Int,
        val timestamp: String
) {
    override fun toString(): String {
        return """
      |DbActionReminder [
      |  id: $id
      |  actionId: $actionId
      |  timestamp: $timestamp""".trimMargin()
    }
}
