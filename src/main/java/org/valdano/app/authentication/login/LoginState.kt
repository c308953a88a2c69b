/*
 * Holds the login form's input, its validity results and the flags read by the fragment's state
 * observer: isLoading and isFacebookLoading drive the button spinners, and showErrors decides
 * whether invalid fields show messages.
 */
package org.valdano.app.authentication.login

data class LoginState(
    var email: String = "",
    var password: String = "",
    var isEmailValid: Boolean = false,
    var isPasswordValid: Boolean = false,
    var enableSubmit: Boolean = false,
    var showErrors: Boolean = false,
    var isLoading: Boolean = false,
    var isFacebookLoading: Boolean = false
) {
    // The password is masked so that logging the state does not leak it
    override fun toString(): String =
        "LoginState(email=$email, password=***, isEmailValid=$isEmailValid, " +
            "isPasswordValid=$isPasswordValid, enableSubmit=$enableSubmit, showErrors=$showErrors, " +
            "isLoading=$isLoading, isFacebookLoading=$isFacebookLoading)"
}
