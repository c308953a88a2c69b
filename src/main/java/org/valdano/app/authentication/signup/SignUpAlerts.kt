/*
 * Sealed set of sign-up outcomes, so a `when` over it can cover every case: singletons for signals
 * without data, data classes for those carrying details.
 */
package org.valdano.app.authentication.signup

sealed class SignUpAlerts {
    object FacebookEmptyToken : SignUpAlerts()
    /**
     * Every field defaults to null, so an instance can carry messages for just the fields that
     * apply.
     */
    data class ValidationError(
        val email: String? = null,
        val password: String? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val country: String? = null,
        val postalCode: String? = null,
        val other: String? = null
    ) : SignUpAlerts()


    data class FacebookError(val error: Throwable?) : SignUpAlerts()


    /**
     * The suggestion is nullable and may be absent.
     */
    data class InvalidEmail(
        val didYouMean: String?
    ) : SignUpAlerts()

    data class NetworkError(val error: Throwable?) : SignUpAlerts()
    object ShowGDPR : SignUpAlerts()
    object SignUpSuccess : SignUpAlerts()

}
