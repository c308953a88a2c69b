/*
 * Holds a decoded login reply: a token, or lists of error messages per field plus a detail string.
 */
package org.valdano.data.datasource.api.user.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so JSON keys that are absent still decode.
 */
@Serializable
data class ApiLoginResponse(
    val token: String? = null,
    val email: List<String>? = null,
    val password: List<String>? = null,
    @SerialName("postal_code") val postalCode: List<String>? = null,
    @SerialName("country_code") val country: List<String>? = null,
    @SerialName("non_field_errors") val errors: List<String>? = null,
    val detail: String? = null,
)
