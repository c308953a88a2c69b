package org.valdano.data.model.user.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response model for referral link
 */
@Serializable
data class ReferralLinkResponse(
    @SerialName("referral_link")
    val referralLink: String,
    
    @SerialName("referral_code")
    val referralCode: String? = null
)
