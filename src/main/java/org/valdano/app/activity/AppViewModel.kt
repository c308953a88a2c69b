/*
 * Turns incoming deep links into navigation alerts for the activity and reports whether a session
 * exists once launch loading finishes. Deep links from a launch Bundle, Branch referral params,
 * Iterable links and Iterable custom actions all end in handleDeepLink. handleDeepLink posts
 * NavigateToDeepLink only for a logged-in user, and holds the link until loadCompleted has set
 * isLoadCompleted. Iterable web links are first resolved to ids through the user or content
 * repository. When resolution fails, the app falls back to NavigateToWebSite with the resolved
 * URL.
 */
package org.valdano.app.activity

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.iterable.iterableapi.IterableApi
import io.branch.referral.Branch
import java.net.URI
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.valdano.app.activity.AppAlerts.NavigateToDeepLink
import org.valdano.app.activity.AppAlerts.NavigateToWebSite
import org.valdano.app.activity.AppAlerts.SessionAvailable
import org.valdano.app.activity.AppAlerts.SessionUnavailable
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.DeepLinksHelper
import org.valdano.app.utils.NavigationDeepLink
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.data.repository.content.ContentRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class AppViewModel(
    private val userRepository: UserRepository,
    private val deepLinksHelper: DeepLinksHelper,
    private val contentRepository: ContentRepository
) : BaseViewModel() {
    /**
     * One-shot alerts for the observing activity; always written with postValue because callers
     * include repository coroutines and SDK callbacks.
     */
    val alerts = SingleLiveEvent<AppAlerts>()
    /**
     * Gate for pending deep links; set to true only at the end of loadCompleted and never reset in
     * this class.
     */
    private val isLoadCompleted = MutableStateFlow(false)

    /**
     * Maps a URL path segment to the content type the repository search expects, e.g. "rewards"
     * becomes "reward" while "articles" passes through unchanged.
     */
    private fun contentTypeToSearchType(contentType: String): String {
        return when(contentType) {
            "rewards" -> "reward"
            else -> contentType
        }
    }
    /**
     * The user check runs inside the coroutine, so a link arriving while logged out is dropped,
     * not queued. Each call launches its own coroutine, so several links received before loading
     * all post once it completes.
     */
    private fun handleDeepLink(link: NavigationDeepLink) {
        viewModelScope.launch {
            if (userRepository.isUserAvailable()) {
                if (isLoadCompleted.value) {
                    Logger.i("Navigating to deepLink $link")
                    alerts.postValue(NavigateToDeepLink(link))
                } else {
                    // Wait until loading finishes, then navigate once and stop collecting
                    isLoadCompleted.collect { isCompleted ->
                        if (isCompleted) {
                            Logger.i("Load Completed, Navigating to deepLink")
                            // loadCompleted posts the session alert before emitting true, so a
                            // waiting link is always posted after SessionAvailable.
                            delay(200)
                            alerts.postValue(NavigateToDeepLink(link))
                            // collect on a StateFlow never returns by itself; cancelling the
                            // launched coroutine is what ends this waiting branch after one
                            // navigation.
                            cancel()
                        }
                    }
                }
            } else {
                Logger.i("Ignoring deepLink for logged out user")
            }
        }

    }

    /**
     * Must be called once startup loading is done; it decides the session alert and then releases
     * any deep links waiting in handleDeepLink.
     */
    fun loadCompleted() {
        viewModelScope.launch {
            Logger.i("Load Completed")
            if (userRepository.isUserAvailable()) {
                val user = userRepository.user().first()
                // A stored session with no cached user is refreshed from the repository before
                // entering; both branches end in SessionAvailable.
                if((user == null)) {
                    Logger.i("Migrating user")
                    userRepository.refreshUser()
                    Logger.i("Migrated user")
                    alerts.postValue(SessionAvailable)
                } else {
                    Logger.i("Entering App")
                    alerts.postValue(SessionAvailable)
                }
            } else {
                Logger.i("No user, going to login")
                alerts.postValue(SessionUnavailable)
            }
            // Emitted whatever the session outcome, but waiting links re-check nothing, having
            // already passed the user check.
            isLoadCompleted.emit(true)

        }
    }

    /**
     * A bundle with no recognisable link is ignored silently.
     */
    fun onArguments(bundle: Bundle) {
        deepLinksHelper.getNavigationDeepLinkFromBundle(bundle)?.let {
            Logger.i("Got Bundle Navigation Deeplink $it")
            handleDeepLink(it)
        }
    }

    /**
     * Params take precedence over the error; when both are null nothing is logged or navigated.
     */
    val branchReferralInitListener = Branch.BranchReferralInitListener { referringParams, error ->
        if (referringParams != null) {
            deepLinksHelper.getNavigationDeepLinkFromBranch(referringParams)?.let {
                Logger.i("Got Branch Navigation DeepLink $it")
                handleDeepLink(it)
            } ?: Logger.w("Couldn't parse branch deeplink params $referringParams")
        } else if (error != null) {
            Logger.w("Got Branch Error: ${error.message}")
        }
    }

    fun onIterableDeepLink(link: String) {
        Logger.i("Handing Iterable deeplink for link: $link")
        // Iterable resolves the tracked link asynchronously; a null result or one equal to the
        // input is treated as not an Iterable wrapper.
        IterableApi.getInstance().getAndTrackDeepLink(link) { url ->
            if (url != null && url != link) {
                Logger.i("Received iterable deeplink url: $url")
                // UTM tracking has its own try so a tracking failure never blocks navigation
                // below.
                try {
                    val parsedUrl = Uri.parse(url)
                    Analytics.getInstance().trackUtmParameters(
                        parsedUrl.getQueryParameter("utm_source"),
                        parsedUrl.getQueryParameter("utm_medium"),
                        parsedUrl.getQueryParameter("utm_campaign")
                    )
                } catch (t: Throwable) {
                    Logger.w(t, "Error tracking utm parameterrs on iterable deeplink")
                }
                try {
                    val path = URI(url).path
                    // The path starts with "/", so e.g. "/rewards/redeem/123" splits to ["",
                    // "rewards", "redeem", "123"]; index 0 is always empty here.
                    val segments = path.split("/")
                    // Because && binds tighter than ||, this reads as rewards AND (redemption OR
                    // (redeem AND some all-digit segment)).
                    val isRewardRedemption = url.contains("rewards") &&
                            (url.contains("redemption") || (url.contains("redeem")) && (segments.any { segment -> !segment.isNullOrBlank() && TextUtils.isDigitsOnly(segment) }))
                    if (isRewardRedemption) {
                        // Uses the first all-digit segment, 123 in the example above; a missing
                        // match or an out-of-range number throws and falls to the outer catch.
                        val redemptionId = segments.first { segment -> !segment.isNullOrBlank() && TextUtils.isDigitsOnly(segment)}.toInt()
                        Logger.i("Got iterable deeplink for reward redemption with id $redemptionId")

                        viewModelScope.launch {
                            // The redemption is fetched only to learn its rewardId; navigation
                            // targets that reward under "enteredRewards", not the redemption id.
                            when (val rewardRedemptionResult =
                                userRepository.getRewardRedemption(redemptionId)) {
                                is Success -> {
                                    val rewardRedemption = rewardRedemptionResult.data
                                    val linkNavDeepLink = deepLinksHelper.getNavigationDeepLink(
                                        rewardRedemption.rewardId,
                                        "enteredRewards"
                                    )
                                    if (linkNavDeepLink != null) {
                                        Logger.i("Got iterable reward redemption Navigation DeepLink $linkNavDeepLink")
                                        handleDeepLink(linkNavDeepLink)
                                    } else {
                                        Logger.w("Error getting navigation deeplink from Iterable reward redemption deeplink for id ${rewardRedemption.rewardId}")
                                    }
                                }
                                is Failure -> {
                                    // A Failure without an error neither logs nor navigates; with
                                    // one, the user is sent to the web page instead.
                                    rewardRedemptionResult.error?.let { t ->
                                        Logger.w(
                                            t, "Error getting reward redemption for deeplink id $redemptionId"
                                        )
                                        alerts.postValue(NavigateToWebSite(url))
                                    }
                                }
                            }
                        }
                    } else {
                        // For "/content/rewards/my-slug" the segments are ["", "content",
                        // "rewards", "my-slug"], giving type "reward" and slug "my-slug"; a
                        // shorter path throws IndexOutOfBounds and the outer catch opens the
                        // website.
                        val contentType = contentTypeToSearchType(segments[2])
                        val contentSlugged = segments[3]
                        Logger.i("Got iterable deeplink with content type <$contentType> and slug <$contentSlugged>")

                        viewModelScope.launch {
                            when (val contentIdResult =
                                contentRepository.getContentId(contentSlugged, contentType)) {
                                is Success -> {
                                    val contentId = contentIdResult.data
                                    // A slug the repository cannot resolve falls back to the
                                    // website rather than a dead in-app screen.
                                    if (contentId == null) {
                                        Logger.w("ID not found for contentType $contentType and slug $contentSlugged")
                                        alerts.postValue(NavigateToWebSite(url))
                                    } else {
                                        Logger.i("Got content with id $contentId for type $contentType")
                                        val linkNavDeepLink =
                                            deepLinksHelper.getNavigationDeepLink(contentId, contentType)
                                        if (linkNavDeepLink != null) {
                                            Logger.i("Got iterable Navigation DeepLink $linkNavDeepLink")
                                            handleDeepLink(linkNavDeepLink)
                                        } else {
                                            Logger.w("Error getting navigation deeplink from Iterable deeplink for id $contentId and contentType $contentType")
                                        }
                                    }
                                }
                                is Failure -> {
                                    contentIdResult.error?.let {
                                        Logger.w(
                                            it,
                                            "Error getting content id for contentType $contentType  and slug $contentSlugged for link $link"
                                        )
                                        alerts.postValue(NavigateToWebSite(url))
                                    }
                                }
                            }
                        }
                    }
                } catch (t: Throwable) {
                    Logger.w(t, "Couldn't parse Iterable deeplink $url")
                    alerts.postValue(NavigateToWebSite(url))
                }
            } else Logger.w("Received non-Iterable deeplink from link: $link")
        }
    }

    /**
     * Custom actions go straight to DeepLinksHelper; any failure is only logged, with no website
     * fallback.
     */
    fun onIterableCustomAction(url: String) {
        Logger.i("Got Iterable custom action $url")
        try {
            val deepLink = deepLinksHelper.getNavigationDeepLinkFromIterableAction(url)
            deepLink?.let {
                handleDeepLink(it)
            } ?: Logger.w("Error getting navigation deep link from Iterable custom action: $url")
        } catch (t: Throwable) {
            Logger.w(t, "Error parsing Iterable custom action: $url")
        }
    }

}
