/*
 * Decodes the Mailboxlayer email-check JSON; every field is nullable and defaults to null, so
 * absent keys still decode, and a single method turns the flags into a valid/invalid verdict.
 */
package org.valdano.data.datasource.api.user.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Respuesta de Mailboxlayer API
 */
@Serializable
data class MailboxlayerResponse(
    @SerialName("email") val email: String? = null,
    @SerialName("did_you_mean") val didYouMean: String? = null,
    val user: String? = null,
    val domain: String? = null,
    @SerialName("format_valid") val formatValid: Boolean? = null,
    @SerialName("mx_found") val mxFound: Boolean? = null,
    @SerialName("smtp_check") val smtpCheck: Boolean? = null,
    val role: Boolean? = null,
    val disposable: Boolean? = null,
    val free: Boolean? = null,
    val score: Float? = null
) {
    /**
     * Indica si la dirección se considera válida según los campos de Mailboxlayer.
     */
    fun isValid(): Boolean {
        // Missing flags count as passing, so an all-null response is valid; role, free and score
        // are ignored. With formatValid=true, mxFound=true and smtpCheck=null, disposable=true
        // still gives false.
        return (formatValid ?: true) && (mxFound ?: true) && !(disposable ?: false) && (smtpCheck ?: true)
    }
}
