/*
 * Outcomes of a reset request, which the forgot-password screen turns into alerts.
 */
package org.valdano.app.authentication.forgotpassword

sealed class ForgotPasswordAlerts {

    object ResetRequestSuccess : ForgotPasswordAlerts()
    object ResetRequestError : ForgotPasswordAlerts()
}
