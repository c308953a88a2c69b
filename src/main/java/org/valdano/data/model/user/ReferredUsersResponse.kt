/*
 * Holds a decoded referral response, mapping the JSON keys users, category_referrals and
 * category_rules onto differently named properties.
 */
package org.valdano.data.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to empty, so decoding still succeeds when a key is absent.
 */
@Serializable
data class ReferredUsersResponse(
    @SerialName("users")
    val referredUsers: List<ReferredUser> = emptyList(),
    @SerialName("category_referrals")
    val referredCategories: Map<String, ReferredCategory> = emptyMap(),
    @SerialName("category_rules")
    val referredRules: Map<String, ReferredRule> = emptyMap()
)
