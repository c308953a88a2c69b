/*
 * Alerts the profile screen can raise; Logout is the only one here.
 */
package org.valdano.app.profile

internal sealed class ProfileAlerts {

    object Logout : ProfileAlerts()
}
