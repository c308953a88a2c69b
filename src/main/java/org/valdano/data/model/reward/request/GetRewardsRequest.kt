package org.valdano.data.model.reward.request

/**
 * GetRewardsRequest holds the parameters used to fetch rewards.
 *
 * @param text Holds the search text.
 * @param sortBy Holds a [RewardsSortBy] instance.
 * @param categories Holds the list of categories.
 * @param pointCostRange Holds pairs of min and max point costs.
 * @param offset Holds a pagination offset.
 * @param limit Holds a pagination limit count.
 */
data class GetRewardsRequest(
    val text: String = "",
    val sortBy: RewardsSortBy = RewardsSortBy.relevance,
    val categories: List<String> = emptyList(),
    val pointCostRange: List<Pair<Int, Int>> = emptyList(),
    val offset: Int = 0,
    val limit: Int = 10
)
