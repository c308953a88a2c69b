/*
 * Form fields and flags for the forgot-password screen, mutated in place by its view model.
 */
package org.valdano.app.authentication.forgotpassword

data class ForgotPasswordState(
    var email: String = "",
    var isEmailValid: Boolean = false,
    var enableSubmit: Boolean = false,
    var showErrors: Boolean = false,
    var isLoading: Boolean = false
)
