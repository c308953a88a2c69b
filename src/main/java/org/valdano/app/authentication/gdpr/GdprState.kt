/*
 * Mutable holder for the consent flags and the derived validity flag.
 */
package org.valdano.app.authentication.gdpr

data class GdprState(
    var isEmailMarketingGranted: Boolean = false,
    var isTermsAndPrivacyGranted: Boolean = false,
    var isValid: Boolean = false,
)
