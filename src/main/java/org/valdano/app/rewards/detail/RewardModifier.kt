/*
 * Groups the flags and loyalty-tier data that the points and actions variants of RewardDetailState
 * carry with their reward.
 */
package org.valdano.app.rewards.detail

import org.valdano.data.model.user.LoyaltyTier

data class RewardModifier(
    val isInstantWin: Boolean,
    val hasRewardsAvailable: Boolean,
    val multipleEntriesAllowed: Boolean,
    val currentEntries: Int,
    val meetsLoyaltyTierRequirement: Boolean,
    val minimumLoyaltyTier: LoyaltyTier?
)
