/*
 * Models the events a preferences step can report, each tagged with the UserPreferencesBasicType
 * it concerns.
 */
package org.valdano.app.authentication.preferences

sealed class UserPreferencesAlerts {
    /**
     * Only this case carries navExtras, which are untyped and may be null.
     */
    data class Selected(
        val type: UserPreferencesBasicType,
        val navExtras: Any?
    ) : UserPreferencesAlerts()

    data class Skipped(
        val type: UserPreferencesBasicType
    ) : UserPreferencesAlerts()

    data class Completed(
        val type: UserPreferencesBasicType
    ) : UserPreferencesAlerts()
}
