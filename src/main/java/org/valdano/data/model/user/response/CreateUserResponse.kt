package org.valdano.data.model.user.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Field errors and messages returned when creating a user.
 */
@Serializable
data class CreateUserResponse(
    val email: List<String>? = null,
    val password: List<String>? = null,
    @SerialName("first_name") val firstName: List<String>? = null,
    @SerialName("last_name") val lastName: List<String>? = null,
    @SerialName("country_code") val countryCode: List<String>? = null,
    @SerialName("postal_code") val postalCode: List<String>? = null,
    @SerialName("non_field_errors") val other: List<String>? = null,
    val detail: String? = null,
    val message: String? = null,
) {
    /**
     * Joins the non-field errors, message and detail into one trimmed string,
     * or null when nothing is left.
     */
    val reason: String?
        get() {
            val combined = buildString {
                // joinToString separates entries with ", ", so errors ["a", "b"] with message "m"
                // give "a, b m".
                append(other.orEmpty().joinToString())
                append(' ')
                append(message.orEmpty())
                append(' ')
                append(detail.orEmpty())
            }.trim()
            // When every part is missing, trim leaves only an empty string, which becomes null.
            return combined.ifEmpty { null }
        }
}
