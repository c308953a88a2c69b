/*
 * Turns selections made from the main screen into navigation. Each method except navigateUp logs
 * the request and builds a direction from MainFragmentDirections. It then copies ids and any
 * preloaded model objects into that direction's arguments and hands it, with optional extras, to
 * the inherited navigate. Nullable ids are replaced by -1 before being stored, and model objects
 * may be null.
 */
package org.valdano.app.main

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.base.BaseNavigation
import org.valdano.data.model.action.Campaign
import org.valdano.data.model.article.Article
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.challenge.ChallengeStatus
import org.valdano.data.model.content.GCContent
import org.valdano.data.model.reward.Reward
import org.valdano.data.utils.logging.Logger

class MainNavigator(navController: NavController) : BaseNavigation(navController) {

    /**
     * Both gcActionId, taken from params.actionId, and the full params object are set on the
     * direction.
     */
    fun actionSelected(params: ActionDetailParams, extras: Any? = null) {
        Logger.i("MainNavigator: actionSelected with id ${params.actionId}")
        val action = MainFragmentDirections.actionGlobalActionDetailFragment()
        action.gcActionId = params.actionId
        action.params = params
        navigate(action, extras)
    }

    /**
     * The id is set whether or not an article object is supplied.
     */
    fun articleSelected(id: Int, article: Article? = null, extras: Any? = null) {
        Logger.i("MainNavigator: articleSelected with id $id")
        val action = MainFragmentDirections.actionGlobalArticleDetailsFragment()
        action.article = article
        action.articleId = id
        navigate(action, extras)
    }

    fun eventSelected(id: Int, heroImageUrl: String?, extras: Any? = null) {
        Logger.i("MainNavigator: eventSelected with id $id")
        val action = MainFragmentDirections.actionGlobalEventDetailFragment()
        action.eventId = id
        action.heroImageUrl = heroImageUrl
        navigate(action, extras)
    }

    /**
     * The status picks one of three destinations: Inactive and Completed receive only the id, and
     * only InProgress also receives the challenge object. Because the when result is assigned, it
     * must cover every ChallengeStatus, so a new status needs a branch here. Example:
     * challengeSelected(7) uses the default InProgress and opens the detail destination with
     * challengeId 7.
     */
    fun challengeSelected(id: Int, challengeStatus: ChallengeStatus = ChallengeStatus.InProgress, challenge: Challenge? = null, extras: Any? = null) {
        Logger.i("MainNavigator: challengeSelected with id $id and status $challengeStatus")
        val direction: NavDirections =
            when (challengeStatus) {
                ChallengeStatus.Inactive -> {
                    val action = MainFragmentDirections.actionGlobalChallengeInactiveFragment()
                    action.challengeId = id
                    action
                }
                ChallengeStatus.InProgress -> {
                    val action = MainFragmentDirections.actionGlobalChallengeDetailFragment()
                    action.challengeId = id
                    action.challenge = challenge
                    action
                }
                ChallengeStatus.Completed -> {
                    val action = MainFragmentDirections.actionGlobalChallengeCompletedFragment()
                    action.challengeId = id
                    action
                }
            }
        navigate(direction, extras)
    }

    fun challengeCheckin(challengeId: Int?, navExtras: Any? = null) {
        Logger.i("MainNavigator: challengeCheckin with id $challengeId")
        val action = MainFragmentDirections.actionGlobalChallengeCheckinFragment()
        // A null id is sent as -1, so challengeCheckin(null) navigates with challengeId -1.
        action.challengeId = challengeId ?: -1
        navigate(action, navExtras)
    }

    fun challengeCompletedCongratulations(challengeId: Int?, navExtras: Any? = null) {
        Logger.i("MainNavigator: challengeCompletedCongratulations with id $challengeId")
        val action = MainFragmentDirections.actionGlobalChallengeCongratulationsFragment()
        // Same null-to-minus-one rule as challengeCheckin.
        action.challengeId = challengeId ?: -1
        navigate(action, navExtras)
    }

    fun campaignSelected(campaignId: Int?, campaign: Campaign?, showTakeActionButton: Boolean, navExtras: Any? = null) {
        Logger.i("MainNavigator: campaignSelected with id $campaignId")
        val action = MainFragmentDirections.actionGlobalCampaignDetailFragment()
        // A null campaignId is likewise sent as -1, while the campaign object is passed through
        // even when null.
        action.campaignId = campaignId ?: -1
        action.campaign = campaign
        action.showTakeActionButton = showTakeActionButton
        navigate(action, navExtras)
    }

    fun rewardSelected(id: Int, reward: Reward? = null, extras: Any? = null) {
        Logger.i("MainNavigator: rewardSelected with id $id")
        val action = MainFragmentDirections.actionGlobalRewardDetailFragment()
        action.reward = reward
        action.rewardId = id
        navigate(action, extras)
    }

    fun navigateUp() {
        // Goes back through the controller directly, without logging or extras.
        controller.navigateUp()
    }

    fun contentDigestSelected(content: List<GCContent>?, extras: Any? = null) {
        val count = content?.size ?: 0
        val contents = Array(count) { content!![it] }
        // Only the count is logged, 0 for a null list.
        Logger.i("MainNavigator: contentDigestSelected with article count $count")
        // Unlike the other methods, this uses a direction from the main fragment rather than a
        // global one.
        val action = MainFragmentDirections.actionMainFragmentToContentDigestFragment()
        // A null list passes through as null content. Otherwise the list is copied into an array
        // of the same size, so three items give a three-element array.
        action.content = content?.toTypedArray()
        navigate(action, extras)
    }
}
