/*
 * Closed set of alerts: navigate to a deep link or web URL, or report session availability.
 */
package org.valdano.app.activity

import org.valdano.app.utils.NavigationDeepLink

sealed class AppAlerts {
    data class NavigateToDeepLink(val navigationDeepLink: NavigationDeepLink) : AppAlerts()
    data class NavigateToWebSite(val url: String) : AppAlerts()
    object SessionAvailable : AppAlerts()
    object SessionUnavailable : AppAlerts()
}
