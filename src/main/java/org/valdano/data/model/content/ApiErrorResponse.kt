/*
 * Serializable error body whose two optional text fields merge into one reason string.
 */
package org.valdano.data.model.content

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorResponse(
    val detail: String? = null,
    val message: String? = null
) {
    /**
     * Joins the non-null fields with a space and trims the result; it is null when only blanks
     * remain.
     */
    val reason: String?
        get() = listOfNotNull(detail, message)
            .joinToString(separator = " ")
            .trim()
            .takeIf { it.isNotBlank() }
}
