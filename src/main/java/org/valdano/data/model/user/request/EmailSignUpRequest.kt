package org.valdano.data.model.user.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * countryId holds the country code; the server reports its errors under country_code.
 */
@Serializable
data class EmailSignUpRequest(
    val email: String,
    val password: String,
    @SerialName("first_name") val firstName: String,
    @SerialName("last_name") val lastName: String,
    @SerialName("country_code") val countryId: String,
    @SerialName("postal_code") val postalCode: String,
    @SerialName("receive_updates") val receiveUpdates: Boolean
)
