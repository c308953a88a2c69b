package org.valdano.app.profile.account

/**
 * Outcomes of saving the account details. An update error carries the server's message for each
 * field it rejected, and any other message in other.
 */
sealed class AccountAlerts {
    object UserUpdatedSuccess : AccountAlerts()

    data class UserUpdateError(
        val email: String?,
        val password: String?,
        val firstName: String?,
        val lastName: String?,
        val country: String?,
        val postalCode: String?,
        val other: String?
    ) : AccountAlerts()
}
