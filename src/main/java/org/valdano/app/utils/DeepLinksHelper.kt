/*
 * Turns deep-link data from four sources (a content id plus type, a Bundle, a JSON object of link
 * parameters, and a slash-separated action string) into a NavigationDeepLink, then carries it out.
 * Each entry point pulls out a goTo key, an optional integer content id and an optional url, and
 * passes them to the private getNavigationDeepLink. That method maps goTo to a URI built from
 * string resources, putting the id into a placeholder, and picks the Tab, Detail or Url type. The
 * public navigate sends Tab links to the tabs nav controller, Detail links to the app-level one,
 * and Url links to an ACTION_VIEW intent. If finding a controller throws IllegalArgumentException,
 * the back stack is popped to the main fragment and the navigation is retried once.
 */
package org.valdano.app.utils

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.valdano.app.R
import org.valdano.data.utils.logging.Logger
import org.json.JSONObject

/**
 * Parse deeplinks and perform the needed navigation.
 */
class DeepLinksHelper(val resources: Resources) {

    /**
     * goTo values are matched exactly and case-sensitively in getNavigationDeepLink; a value not
     * listed there makes the parse return null.
     */
    companion object {
        const val KEY_GOTO = "goTo"
        const val VALUE_GOTO_URL = "url"
        const val VALUE_GOTO_SHOP = "shop"
        const val VALUE_GOTO_EVENT = "event"
        const val VALUE_GOTO_NOTIFICATIONS = "notifications"
        const val VALUE_GOTO_CAMPAIGN = "campaign"
        const val VALUE_GOTO_CHALLENGE = "challenge"
        const val VALUE_GOTO_ACCOUNT = "account"
        const val VALUE_GOTO_REWARDS = "rewards"
        const val VALUE_GOTO_ARTICLES = "newsfeed"
        const val VALUE_GOTO_PROFILE = "profile"
        const val VALUE_GOTO_CONTENT_PREFERENCES = "contentPreferences"
        const val VALUE_GOTO_ACTIONS = "actions"
        const val VALUE_GOTO_MESSAGES = "messages"
        const val VALUE_GOTO_ENTERED_REWARDS = "enteredRewards"
        const val VALUE_GOTO_CONTENT_DIGEST = "contentDigest"

        /**
         * KEY_URL and VALUE_GOTO_URL share the text "url", but one names a key and the other a
         * goTo value.
         */
        const val KEY_CONTENT_ID = "contentId"
        const val KEY_URL = "url"
    }


    // --- Entry Points ---

    /**
     * Used to parse a remote pushed iterable deeplink
     * @param id is the id of the content
     * @param iterableType is a type like (reward, action, etc) and is converted to
     * the corresponding goTo deeplink key
     */
    fun getNavigationDeepLink(id: Int, iterableType: String): NavigationDeepLink? {
        // Unknown content types pass through unchanged, so a type such as "profile" still
        // resolves. Because id is never null here, rewards, actions and articles resolve to their
        // detail links with type Detail.
        val goTo = getGoToFromIterableContentType(iterableType)
        return getNavigationDeepLink(goTo, id, null)
    }

    fun getNavigationDeepLinkFromBundle(bundle: Bundle): NavigationDeepLink? {
        // Get the data we need
        val goTo = bundle.getString(KEY_GOTO)
        // Accepts the id stored as either a String or an Int. For example, the string "42" gives
        // 42, while an Int 7 makes getString return null and getInt then supply 7.
        val contentId = bundle.getString(KEY_CONTENT_ID, null)?.toIntOrNull()
            ?: bundle.getInt(KEY_CONTENT_ID, -1).takeUnless { it == -1 } // Avoid taking '-1' as content id if not present
        // The url is used only when goTo is absent or equals "url".
        val url = bundle.getString(KEY_URL)

        return getNavigationDeepLink(goTo, contentId, url)
    }

    fun getNavigationDeepLinkFromBranch(params: JSONObject): NavigationDeepLink? {
        // A goTo that is missing or not a String becomes null, which sends the parse to the
        // url-only path.
        val goTo = params.opt(KEY_GOTO) as? String
        // Both 42 and "42" give 42. A JSON double such as 42.0 becomes "42.0", which fails
        // toIntOrNull and yields no id.
        val contentId = params.opt(KEY_CONTENT_ID).getValueInt()
        val url = params.opt(KEY_URL) as? String

        return getNavigationDeepLink(goTo, contentId, url)
    }

    fun getNavigationDeepLinkFromIterableAction(url: String): NavigationDeepLink? {
        // For example, "reward/15" splits into ["reward", "15"], giving goTo rewards with id 15.
        // "action" on its own gives the actions list with a null id.
        val actionElements = url.split("/")
        val goTo = getGoToFromIterableContentType(actionElements[0])
        val contentId = actionElements.getOrNull(1)?.toIntOrNull()
        return getNavigationDeepLink(goTo, contentId, null)
    }

    /**
     * Will perform a navigation from app to the passed url string
     */
    fun navigate(activity: AppCompatActivity, navigationDeepLink: NavigationDeepLink) {
        Logger.i("Navigating to deeplink ${navigationDeepLink.navigationUrl}")
        val uri = Uri.parse(navigationDeepLink.navigationUrl)

        when (navigationDeepLink.type) {
            NavigationDeepLinkType.Tab -> {
                // Both in-app link types allow a single retry after clearing the back stack.
                navigate(uri, activity, usingTabs = true, withRetry = true)
            }
            NavigationDeepLinkType.Detail -> {
                navigate(uri, activity, usingTabs = false, withRetry = true)
            }
            NavigationDeepLinkType.Url -> {
                // For external links, just start an intent
                val intent = Intent(Intent.ACTION_VIEW).apply { data = uri }
                activity.startActivity(intent)
            }
        }
    }


    // --- Navigation Logic ---

    /**
     * @param usingTabs should be true if the navigation is done to open a navigation tab.
     * Otherwise, the app nav controller is used
     */
    private fun navigate(uri: Uri, activity: AppCompatActivity, usingTabs: Boolean, withRetry: Boolean) {
        // safeNavigate turns navigation failures into false, so this catch only sees
        // IllegalArgumentException thrown while locating a controller.
        try {
            val navController = if (usingTabs) {
                findTabsNavController(activity)
            } else {
                findAppNavController(activity)
            }
            val success = navController.safeNavigate(uri)
            Logger.i("Navigating to deeplink $uri. Success? $success")
        } catch (e: IllegalArgumentException) {
            Logger.w(e, "Error navigating to deeplink with uri $uri")
            // The recursive call passes withRetry = false, so a second failure is only logged.
            if (withRetry) {
                // The backstack wasn't in the right state. Clear it and try again.
                Logger.i("Retrying deeplink navigation after clearing stack")
                // clearBackStack suspends, so the retry runs in a coroutine tied to the activity's
                // lifecycle. It is cancelled if the activity is destroyed first.
                activity.lifecycleScope.launch {
                    clearBackStack(activity)
                    navigate(uri, activity, usingTabs, withRetry = false)
                }
            }
        }
    }

    // Clear the navigation stack back to the main fragment.
    private suspend fun clearBackStack(activity: AppCompatActivity) {
        try {
            // Note that this version is NOT safe. If the back stack is in an state that doesn't
            // contain the start destination, it will throw IllegalArgumentException.
            val navController = findAppNavController(activity)
            // Passing inclusive = false leaves mainFragment itself on the stack as the top
            // destination.
            navController.popBackStack(R.id.mainFragment, false)

            // The retry in navigate starts only after this 300 ms pause.
            delay(300)
        } catch (e: IllegalArgumentException) {
            // The failure is swallowed, so the caller's retry still runs on the uncleared stack.
            Logger.w("Error clearing backstack when navigating deeplinks")
        }
    }

    // Find the nav controller for the first of all the screens
    private fun findAppNavController(activity: AppCompatActivity): NavController {
        // The first child of the container is taken as the nav host view; first() throws if the
        // container has no children.
        val appActivityContainer = activity.findViewById<ViewGroup>(R.id.appActivityContainer)
        val navHostFragmentContainer = appActivityContainer.children.first()
        return Navigation.findNavController(navHostFragmentContainer)
    }

    // Find the nav controller for the top tabs screens
    private fun findTabsNavController(activity: AppCompatActivity): NavController {
        return Navigation.findNavController(activity, R.id.mainTabsNavHostFragment)
    }

    /**
     * Returns true only when navigate finishes without throwing either caught exception.
     */
    private fun NavController.safeNavigate(uri: Uri): Boolean {
        return try {
            navigate(uri)
            true
        } catch (e: IllegalArgumentException) {
            false
        } catch (e: NullPointerException) {
            false
        }
    }


    // --- Resources ---

    private fun toProfile() = resources.getString(R.string.deeplink_profile)
    private fun toAccountDetails() = resources.getString(R.string.deeplink_account_details)
    private fun toContentPreferences() = resources.getString(R.string.deeplink_content_preferences)
    /**
     * Every "{eventId}" in the resource string is replaced by the id. For example, 12 becomes
     * "12", and a missing id becomes "-1". The campaign, challenge and entered-rewards builders
     * below work the same way.
     */
    private fun toEventDetail(eventId: Int = -1) = resources.getString(R.string.deeplink_event_detail).replace("{eventId}", eventId.toString())
    private fun toCampaignDetail(campaignId: Int = -1) = resources.getString(R.string.deeplink_campaigns_detail).replace("{campaignId}", campaignId.toString())
    private fun toChallengeDetail(challengeId: Int = -1) = resources.getString(R.string.deeplink_challenge_detail).replace("{challengeId}", challengeId.toString())
    private fun toNotifications() = resources.getString(R.string.deeplink_notifications)
    private fun toMessages() = resources.getString(R.string.deeplink_messages)
    private fun toContentDigest() = resources.getString(R.string.deeplink_content_digest)

    /**
     * A null id selects the rewards list link; a non-null id fills "{rewardId}" in the detail
     * link.
     */
    private fun toRewards(rewardId: Int?) = rewardId
        ?.let { resources.getString(R.string.deeplink_rewards_detail).replace("{rewardId}", it.toString()) }
        ?: resources.getString(R.string.deeplink_rewards)
    /**
     * Uses the same "{rewardId}" placeholder as the rewards detail link.
     */
    private fun toEnteredRewards(rewardId: Int = -1) = resources.getString(R.string.deeplink_entered_rewards).replace("{rewardId}", rewardId.toString())

    private fun toShop() = resources.getString(R.string.deeplink_shop)

    /**
     * Navigate to list when id is null
     */
    private fun toArticles(articleId: Int?) = articleId
        ?.let { resources.getString(R.string.deeplink_articles_detail).replace("{articleId}", it.toString()) }
        ?: resources.getString(R.string.deeplink_articles)

    /**
     * Navigate to list when id is null
     */
    private fun toActions(actionId: Int?) = actionId
        ?.let { resources.getString(R.string.deeplink_actions_detail).replace("{gcActionId}", it.toString()) }
        ?: resources.getString(R.string.deeplink_actions)

    // --- Helpers ---

    private fun getGoToFromIterableContentType(contentType: String) = when (contentType) {
        "content" -> VALUE_GOTO_ARTICLES
        "events" -> VALUE_GOTO_EVENT
        "rewards", "reward" -> VALUE_GOTO_REWARDS
        "action" -> VALUE_GOTO_ACTIONS
        else -> contentType
    }

    /**
     * JSONObject.NULL and other objects go through toString, which for non-numeric text gives
     * null.
     */
    private fun Any?.getValueInt(): Int? {
        return if (this == null) null
        else if (this is Int) this
        else if (this is String) this.toIntOrNull()
        else this.toString().toIntOrNull()
    }

    private fun getNavigationDeepLink(goTo: String?, contentId: Int?, url: String?): NavigationDeepLink? {
        // When goTo is absent, only a url can produce a result, always of type Url.
        if (goTo == null) {
            // Goto has priority over URL
            return url?.let {
                Logger.i("Parsing deeplink with url $url")
                NavigationDeepLink(it, NavigationDeepLinkType.Url)
            } // No url available even if no goTo key was sent. Cannot navigate anywhere in the app
        }
        Logger.i("Parsing deeplink with goTo $goTo and contentId $contentId")
        // The id-dependent type is used only by rewards, actions and articles. For example,
        // rewards with id 5 gives Detail, and without an id gives Tab.
        val isDetail = contentId != null
        val type = if (isDetail) NavigationDeepLinkType.Detail else NavigationDeepLinkType.Tab
        return when (goTo) {
            // These destinations have a fixed type whatever contentId holds.
            VALUE_GOTO_PROFILE -> NavigationDeepLink(toProfile(), NavigationDeepLinkType.Detail)
            VALUE_GOTO_ACCOUNT -> NavigationDeepLink(toAccountDetails(), NavigationDeepLinkType.Detail)
            VALUE_GOTO_CONTENT_PREFERENCES ->
                NavigationDeepLink(toContentPreferences(), NavigationDeepLinkType.Detail)
            // Event, entered rewards, challenge and campaign always build a detail link,
            // substituting -1 when there is no id.
            VALUE_GOTO_EVENT -> NavigationDeepLink(toEventDetail(contentId ?: -1), NavigationDeepLinkType.Detail)
            VALUE_GOTO_NOTIFICATIONS -> NavigationDeepLink(toNotifications(), NavigationDeepLinkType.Detail)
            VALUE_GOTO_MESSAGES -> NavigationDeepLink(toMessages(), NavigationDeepLinkType.Detail)
            VALUE_GOTO_CONTENT_DIGEST -> NavigationDeepLink(toContentDigest(), NavigationDeepLinkType.Detail)
            // Shop ignores contentId and always opens as a tab.
            VALUE_GOTO_SHOP -> NavigationDeepLink(toShop(), NavigationDeepLinkType.Tab)
            VALUE_GOTO_REWARDS -> NavigationDeepLink(toRewards(contentId), type)
            VALUE_GOTO_ENTERED_REWARDS -> NavigationDeepLink(toEnteredRewards(contentId ?: -1), NavigationDeepLinkType.Detail)
            VALUE_GOTO_ACTIONS -> NavigationDeepLink(toActions(contentId), type)
            VALUE_GOTO_ARTICLES -> NavigationDeepLink(toArticles(contentId), type)
            VALUE_GOTO_CHALLENGE ->
                NavigationDeepLink(toChallengeDetail(contentId ?: -1), NavigationDeepLinkType.Detail)
            VALUE_GOTO_CAMPAIGN ->
                NavigationDeepLink(toCampaignDetail(contentId ?: -1), NavigationDeepLinkType.Detail)
            // With goTo "url", a missing url gives null and logs a warning.
            VALUE_GOTO_URL -> url?.let { NavigationDeepLink(it, NavigationDeepLinkType.Url) }
                .also { if (it == null) Logger.w("Cannot navigate to deeplink url with null url") }
            else -> null.also { Logger.w("Unexpected goTo key received from deeplink: $goTo") }
        }
    }
}
