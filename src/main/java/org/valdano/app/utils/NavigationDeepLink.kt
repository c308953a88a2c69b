package org.valdano.app.utils

/**
 * Where a link leads: an in-app URI of a tab or a detail screen, or an outside URL.
 */
data class NavigationDeepLink(val navigationUrl: String, val type: NavigationDeepLinkType)

enum class NavigationDeepLinkType {
    Tab,
    Detail,
    Url
}
