/*
 * Holds the home screen's content as one immutable value; every field defaults to empty or null,
 * so HomeState() describes a screen with nothing loaded, and the generated copy changes single
 * fields.
 */
package org.valdano.app.home

import org.valdano.data.model.action.Campaign
import org.valdano.data.model.article.Article
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.event.Event
import org.valdano.data.model.reward.Reward

data class HomeState(
    val showFirstCampaign: Boolean = false,
    val firstCampaignImageUrl: String? = null,
    val event: Event? = null,
    val rewards: List<Reward> = emptyList(),
    val readArticleIds: List<Int> = emptyList(),
    val contentDigest: List<Article> = emptyList(),
    val campaigns: List<Campaign> = emptyList(),
    val completedActionIds: List<Int> = emptyList(),
    val currentChallenge: Challenge? = null
)
