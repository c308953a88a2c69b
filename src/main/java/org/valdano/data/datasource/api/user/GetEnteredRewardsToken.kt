package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

import org.valdano.data.model.user.EnteredReward

/**
 * Delegating to typeInfo keeps List<EnteredReward> past type erasure for body decoding.
 */
class GetEnteredRewardsToken : TypeInfo by typeInfo<List<EnteredReward>>()
