/*
 * Serializable request body holding only an email address for a forgotten-password request.
 */
package org.valdano.data.model.user.request

import kotlinx.serialization.Serializable

@Serializable
data class ForgotPasswordRequest(
    val email: String
)
