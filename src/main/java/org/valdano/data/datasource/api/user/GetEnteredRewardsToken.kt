package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeBase

import org.valdano.data.model.user.EnteredReward

/**
 * Subclassing TypeBase keeps List<EnteredReward> past type erasure for body decoding.
 */
class GetEnteredRewardsToken : TypeBase<List<EnteredReward>>()
