package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeBase

import org.valdano.data.model.reward.RewardCategory

/**
 * Subclassing TypeBase keeps List<RewardCategory> past type erasure for decoding.
 */
class GetFollowedRewardCategoriesToken : TypeBase<List<RewardCategory>>()
