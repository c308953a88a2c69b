/*
 * Holds one immutable snapshot of the rewards screen: featured rewards, categories, the selected
 * category and its rewards, search state and result count, two filter requests, a loading flag and
 * entered rewards.
 */
package org.valdano.app.rewards

import org.valdano.app.rewards.search.RewardsSearchState
import org.valdano.app.views.contentlibrary.LibraryManager
import org.valdano.data.model.reward.Reward
import org.valdano.data.model.reward.RewardCategory
import org.valdano.data.model.reward.request.GetRewardsRequest
import org.valdano.data.model.user.EnteredReward

/**
 * Every field has a default, so RewardsState() is an empty, non-loading state with both filter
 * requests freshly built, and the data class copy() can change single fields.
 */
data class RewardsState(
    val featuredRewards: List<Reward> = emptyList(),
    val categoriesWithRewards: List<RewardCategory> = emptyList(),
    val updateRecyclerState: Boolean = false,
    val recyclerState: LibraryManager.State? = null,
    val selectedCategory: RewardCategory? = null,
    val rewardsList: List<Reward> = emptyList(),
    val rewardsSearchState: RewardsSearchState = RewardsSearchState(),
    val totalSearchResults: Int = 0,
    val filters: GetRewardsRequest = GetRewardsRequest(),
    val tempFilters: GetRewardsRequest = GetRewardsRequest(),
    val isLoading: Boolean = false,
    val enteredRewards: List<EnteredReward> = emptyList()
)
