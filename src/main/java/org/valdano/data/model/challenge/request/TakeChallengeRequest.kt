/*
 * Single notifications flag, serialized under the key notifications_enabled rather than the
 * property name.
 */
package org.valdano.data.model.challenge.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TakeChallengeRequest(
    @SerialName("notifications_enabled")
    val notificationsEnabled: Boolean
)
