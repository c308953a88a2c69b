package org.valdano.data.model.user.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * token is the Facebook access token; emailOptIn is the consent given in the GDPR dialog.
 */
@Serializable
data class FacebookLoginRequest(
    val token: String,
    @SerialName("email_opt_in") val emailOptIn: Boolean
)
