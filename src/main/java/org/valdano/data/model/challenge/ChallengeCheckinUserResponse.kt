/*
 * Nested check-in state: a finished flag and a share image string, each null when absent.
 */
package org.valdano.data.model.challenge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChallengeCheckinUserResponse(
    @SerialName("is_finished") val isFinished: Boolean? = null,
    @SerialName("share_image") val shareImage: String? = null,
)
