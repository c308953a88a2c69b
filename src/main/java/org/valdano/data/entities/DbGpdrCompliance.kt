/*
 * Stores one consent record: when it was made, whether accepted, and email opt-in.
 */
package org.valdano.data.entities

data class DbGpdrCompliance(
    val id: Int,
    val timestamp: Long,
    val isAccepted: Boolean,
    val emailOptIn: Boolean
) {
  /**
   * Output begins with the bare id, without the class name.
   */
  override fun toString(): String {
    return """$id
      |  timestamp: $timestamp
      |  isAccepted: $isAccepted
      |  emailOptIn: $emailOptIn""".trimMargin()
  }
}
