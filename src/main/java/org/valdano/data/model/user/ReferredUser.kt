/*
 * Carries a referred user's details decoded from snake_case JSON, with the country nested as a
 * Country object.
 */
package org.valdano.data.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.valdano.data.model.common.Country

/**
 * Every field defaults to null, so any key may be absent from the JSON.
 */
@Serializable
data class ReferredUser(
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("last_name") val lastName: String? = null,
    @SerialName("country") val country: Country? = null,
    @SerialName("referral_date") val referralDate: String? = null,
    @SerialName("url") val url: String? = null
)
