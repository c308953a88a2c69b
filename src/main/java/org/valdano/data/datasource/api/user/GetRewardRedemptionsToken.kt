/*
 * Delegating to typeInfo keeps Paginated<RewardRedemption>, its generic argument included, past
 * type erasure for decoding a page of redemptions.
 */
package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

import org.valdano.data.model.common.Paginated
import org.valdano.data.model.user.RewardRedemption

class GetRewardRedemptionsToken : TypeInfo by typeInfo<Paginated<RewardRedemption>>()
