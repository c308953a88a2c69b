/*
 * Reward claim failure with an optional reason, under sealed RewardsError.
 */
package org.valdano.data.utils

data class RewardClaimError(val reason:String?):RewardsError()
