/*
 * Check-in reply with a completed-challenge count and the nested user challenge; either is null
 * when the JSON omits it.
 */
package org.valdano.data.model.challenge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChallengeCheckinResponse(
    @SerialName("completed_challenges") val completedChallenges: Int? = null,
    @SerialName("user_challenge") val userChallenge: ChallengeCheckinUserResponse? = null,
)
