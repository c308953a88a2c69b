package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeBase

import org.valdano.data.model.user.RewardRedemption

/**
 * Single RewardRedemption; the paged list uses GetRewardRedemptionsToken.
 */
class GetRewardRedemptionToken : TypeBase<RewardRedemption>()
