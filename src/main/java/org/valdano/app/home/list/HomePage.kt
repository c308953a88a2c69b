/*
 * Each home list item is a sealed variant holding its data and a selection callback, so an
 * exhaustive when over HomePage must handle all six.
 */
package org.valdano.app.home.list

import org.valdano.data.model.action.Campaign
import org.valdano.data.model.article.Article
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.event.Event
import org.valdano.data.model.reward.Reward

/**
 * Variant equality includes the listener lambda, compared by reference, so identical data with a
 * new lambda is unequal.
 */
sealed class HomePage {
    data class FirstCampaign(
        val imageUrl: String?,
        val itemSelectedListener: () -> Unit,
    ) : HomePage()

    data class UpcomingEvent(
        val event: Event,
        val itemSelectedListener: (Event, Any) -> Unit,
    ) : HomePage()

    /**
     * Progress counts such as 2 of 5; this listener alone takes a nullable argument.
     */
    data class FeaturedCampaign(
        val campaign: Campaign,
        val actionsCompleted: Int,
        val totalActions: Int,
        val itemSelectedListener: (Campaign, Any?) -> Unit,
    ) : HomePage()

    data class FeaturedReward(
        val reward: Reward,
        val itemSelectedListener: (Reward, Any) -> Unit,
    ) : HomePage()

    data class ContentDigest(
        val article: Article,
        val readCount: Int,
        val totalArticles: Int,
        val itemSelectedListener: (Any) -> Unit,
    ) : HomePage()

    data class CurrentChallenge(
        val challenge: Challenge,
        val itemSelectedListener: (Challenge, Any) -> Unit,
    ) : HomePage()
}
