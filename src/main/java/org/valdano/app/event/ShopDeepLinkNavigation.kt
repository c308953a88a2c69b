/*
 * Moves the app to the shop tab by emitting a tab deep link into the activity's navigation flow.
 */
package org.valdano.app.event

import org.valdano.app.R
import org.valdano.app.activity.AppActivity
import org.valdano.app.utils.NavigationDeepLink
import org.valdano.app.utils.NavigationDeepLinkType

class ShopDeepLinkNavigation(
    private val activity: AppActivity,
    private val fragment: EventDetailFragment
) {
    /**
     * Must be called from a coroutine because the emit is a suspending call.
     */
    suspend fun navigate() {
        activity.inAppNavigation.emit(
            NavigationDeepLink(
                fragment.resources.getString(R.string.deeplink_shop),
                NavigationDeepLinkType.Tab
            )
        )
    }
}
