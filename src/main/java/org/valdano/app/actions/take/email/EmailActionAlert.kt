/*
 * Closed set of alerts for the email action, each carrying only its own data.
 */
package org.valdano.app.actions.take.email

sealed class EmailActionAlert {
    data class NotEnoughCharacters(val currentCharacters: Int, val minCharacters: Int) : EmailActionAlert()
    data class ConfirmationEmailSent(val email: String) : EmailActionAlert()
    /**
     * Holds no data, so one shared instance serves every error.
     */
    object ConfirmationEmailError : EmailActionAlert()
}
