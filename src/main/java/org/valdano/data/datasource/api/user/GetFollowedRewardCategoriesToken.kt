package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

import org.valdano.data.model.reward.RewardCategory

/**
 * Delegating to typeInfo keeps List<RewardCategory> past type erasure for decoding.
 */
class GetFollowedRewardCategoriesToken : TypeInfo by typeInfo<List<RewardCategory>>()
