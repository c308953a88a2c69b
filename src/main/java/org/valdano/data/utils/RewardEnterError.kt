/*
 * Reward entry failure with an optional reason, under sealed RewardsError.
 */
package org.valdano.data.utils

data class RewardEnterError(val reason : String?): RewardsError()
