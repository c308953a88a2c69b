/*
 * Declares the reward operations the data layer offers. Every call suspends and wraps its outcome
 * in DataResult, so callers branch on Success or Failure.
 */
package org.valdano.data.repository.rewards

import org.valdano.data.model.common.Paginated
import org.valdano.data.model.reward.Reward
import org.valdano.data.model.reward.RewardCategory
import org.valdano.data.model.reward.request.EnterRewardRequest
import org.valdano.data.model.reward.request.GetRewardsRequest
import org.valdano.data.utils.DataResult

/**
 * Interface for the Data layer.
 */
interface RewardsRepository {

  suspend fun getFeaturedRewards(): DataResult<List<Reward>>

  /**
   * Accept and decline act on a reward redemption id rather than a reward id. On success they
   * carry only Unit.
   */
  suspend fun acceptReward(rewardRedemptionId: Int): DataResult<Unit>
  suspend fun declineReward(rewardRedemptionId: Int): DataResult<Unit>

  suspend fun enterReward(id: Int, enterRewardRequest: EnterRewardRequest): DataResult<Unit>

  suspend fun getRewards(ids: List<Int>): DataResult<List<Reward>>

  suspend fun getCategoriesWithRewards(): DataResult<List<RewardCategory>>

  /**
   * Both queries take the same paged request. In the shown implementation, only the recommended
   * query adds the user's location.
   */
  suspend fun getRecommendedRewards(rewardsRequest: GetRewardsRequest): DataResult<Paginated<Reward>>

  suspend fun searchRewards(rewardsRequest: GetRewardsRequest): DataResult<Paginated<Reward>>
}
