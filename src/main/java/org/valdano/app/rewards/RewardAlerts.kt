package org.valdano.app.rewards

/**
 * One-off alerts of the rewards screens, posted by [RewardsViewModel].
 */
sealed class RewardAlerts

/**
 * A first page was loaded, so the shown rewards list starts again from the top.
 */
object ResetRewards : RewardAlerts()
