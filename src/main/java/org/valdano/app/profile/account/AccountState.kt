/*
 * Holds account form text, one validity flag per field, and flags for enabling submit and showing
 * errors.
 */
package org.valdano.app.profile.account

/**
 * All properties are mutable vars, and the defaults leave every field empty and invalid with
 * submit disabled.
 */
data class AccountState(
    var firstName : String = "",
    var lastName: String = "",
    var email: String = "",
    var country : String = "",
    var postalCode: String = "",
    var isFirstNameValid: Boolean = false,
    var isLastNameValid: Boolean = false,
    var isEmailValid: Boolean = false,
    var isCountryValid: Boolean = false,
    var isPostalCodeValid: Boolean = false,
    var enableSubmit: Boolean = false,
    var showErrors: Boolean = false) {
}
