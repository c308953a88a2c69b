/*
 * The two outcomes of saving preferences that the screen reports to the user.
 */
package org.valdano.app.profile.preferences

sealed class ContentPreferencesAlerts {
    object UpdateSuccess : ContentPreferencesAlerts()
    object UpdateError : ContentPreferencesAlerts()
}
