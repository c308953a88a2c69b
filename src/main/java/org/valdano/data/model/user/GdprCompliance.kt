/*
 * Records a timestamped consent, with acceptance and email opt-in defaulting to false.
 */
package org.valdano.data.model.user

data class GdprCompliance (
    val timestamp: Long,
    val isAccepted: Boolean = false,
    val emailOptIn: Boolean = false
)
