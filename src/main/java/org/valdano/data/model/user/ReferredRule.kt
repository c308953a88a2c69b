/*
 * Describes a referral rule decoded from JSON whose keys are in snake_case.
 */
package org.valdano.data.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys default to zero counts and no category name, and max points also accepts an
 * explicit null.
 */
@Serializable
data class ReferredRule(
    @SerialName("referrals_required") val referralsRequired: Int = 0,
    @SerialName("max_referral_points") val maxReferralPoints: Int? = 0,
    @SerialName("category_name") val categoryName: String? = null
)
