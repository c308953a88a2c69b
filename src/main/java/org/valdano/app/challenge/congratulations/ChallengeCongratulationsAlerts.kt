/*
 * A sealed hierarchy of alerts, so an exhaustive when must handle all five cases; two are
 * payload-free singletons.
 */
package org.valdano.app.challenge.congratulations

import org.valdano.data.model.reward.Reward

sealed class ChallengeCongratulationsAlerts {
    object NotFound : ChallengeCongratulationsAlerts()
    /**
     * The secondary color may be null.
     */
    data class ConfettiTime(
            val secondaryColorHex: String?,
            val durationMillis: Long,
    ) : ChallengeCongratulationsAlerts()
    data class ShareImage(
            val challengeId: Int,
            val imageUrl: String,
    ) : ChallengeCongratulationsAlerts()
    data class EnterReward(
            val reward: Reward
    ) : ChallengeCongratulationsAlerts()
    object Dismiss : ChallengeCongratulationsAlerts()
}
