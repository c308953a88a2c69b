/*
 * Lists the alerts a login flow can emit: Facebook and network failures, per-field validation
 * messages, a GDPR prompt and success.
 */
package org.valdano.app.authentication.login

sealed class LoginAlerts {
    object FacebookEmptyToken : LoginAlerts()
    data class FacebookError(
        val error: Throwable?
    ) : LoginAlerts()

    /**
     * Each field defaults to null, so only the failing inputs need a message.
     */
    data class ValidationError(
        val email: String? = null,
        val password: String? = null,
        val other: String? = null,
    ) : LoginAlerts()

    data class NetworkError(
        val error: Throwable?
    ) : LoginAlerts()

    object ShowGDPR : LoginAlerts()

    object LoginSuccess : LoginAlerts()
}
