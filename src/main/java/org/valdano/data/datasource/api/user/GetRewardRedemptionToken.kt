/*
 * Delegating to typeInfo keeps a single RewardRedemption as the runtime type token for body
 * decoding.
 */
package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

import org.valdano.data.model.user.RewardRedemption

class GetRewardRedemptionToken : TypeInfo by typeInfo<RewardRedemption>()
