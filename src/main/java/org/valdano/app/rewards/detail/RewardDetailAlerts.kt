/*
 * Closed set of alerts for the reward detail screen, so a when over it can be exhaustive; data
 * classes carry details, objects carry none.
 */
package org.valdano.app.rewards.detail

sealed class RewardDetailAlerts {
    data class RewardEntered(val isInstantWin: Boolean, val email: String?): RewardDetailAlerts()
    object RewardNotFound : RewardDetailAlerts()
    object ShowRewardActions : RewardDetailAlerts()
    object RewardClaimed : RewardDetailAlerts()
    object RewardDeclined : RewardDetailAlerts()
    /**
     * The reason is nullable, so an error may carry no text.
     */
    data class AcceptRewardError(val reason: String?): RewardDetailAlerts()
    data class DeclineRewardError(val reason: String?): RewardDetailAlerts()
}
