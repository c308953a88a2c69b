package org.valdano.data.model.user.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null fields are left out of the body, so the PATCH changes only the fields that are set.
 */
@Serializable
data class UpdateUserRequest(
    val email: String? = null,
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("last_name") val lastName: String? = null,
    @SerialName("postal_code") val postalCode: String? = null,
    @SerialName("country_code") val countryId: String? = null,
    @SerialName("phone_number") val phoneNumber: String? = null,
    val address: String? = null
)
