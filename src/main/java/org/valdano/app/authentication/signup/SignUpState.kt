/*
 * Holds a sign-up form's typed inputs, consent flags, per-field validity flags and progress flags
 * in one data class, where every field starts as an empty string or false.
 */
package org.valdano.app.authentication.signup

/**
 * Every property is a var, so a state can be changed in place as well as copied with copy().
 */
data class SignUpState (

    //input
    var firstName: String = "",
    var lastName: String = "",
    var email: String = "",
    var password: String = "",
    var country: String = "",
    var postalCode: String = "",

    //acceptance
   var emailOptInAccepted: Boolean = false,
   var termsAccepted: Boolean = false,

    //validation
    var isFirstNameValid: Boolean = false,
    var isLastNameValid: Boolean = false,
    var isEmailValid: Boolean = false,
    var isPasswordValid: Boolean = false,
    var isCountryValid: Boolean = false,
    var isPostalCodeValid: Boolean = false,

    //progress
    var enableSubmit: Boolean = false,
    var showErrors:Boolean = false,
    var isLoading: Boolean = false,
    var isFacebookLoading: Boolean = false
)
