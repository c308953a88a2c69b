/*
 * Serves reward data by forwarding each call to the remote data source, adding the user's location
 * for the featured, category and recommended queries. The location is read fresh on each of those
 * calls, and its two values are passed as separate arguments. When there is no location, both are
 * sent as null. getCategoriesWithRewards first loads the categories from the content repository.
 * It then fetches every category's rewards concurrently and stores them on the category objects
 * before returning the list.
 */
package org.valdano.data.repository.rewards

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.valdano.data.datasource.api.rewards.RewardsRemoteDataSource
import org.valdano.data.model.common.Paginated
import org.valdano.data.model.reward.Reward
import org.valdano.data.model.reward.RewardCategory
import org.valdano.data.model.reward.request.EnterRewardRequest
import org.valdano.data.model.reward.request.GetRewardsRequest
import org.valdano.data.repository.content.ContentRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success

/**
 * Implementation of the repository providing rewards data to the app.
 */
class DataRewardsRepository(
  private val userRepository: UserRepository,
  private val contentRepository: ContentRepository,
  private val remoteDataSource: RewardsRemoteDataSource
) : RewardsRepository {

  override suspend fun getFeaturedRewards(): DataResult<List<Reward>> {
    // The location pair may be null, so each coordinate is passed with a safe call.
    val coordinates = userRepository.getUserLocation()
    return remoteDataSource.getFeaturedRewards(coordinates?.first, coordinates?.second)
  }

  override suspend fun acceptReward(rewardRedemptionId: Int) = remoteDataSource.acceptReward(rewardRedemptionId)

  override suspend fun declineReward(rewardRedemptionId: Int) = remoteDataSource.declineReward(rewardRedemptionId)

  override suspend fun enterReward(id: Int, enterRewardRequest: EnterRewardRequest) = remoteDataSource.enterReward(id, enterRewardRequest)

  override suspend fun getRewards(ids: List<Int>) = remoteDataSource.getRewards(ids)

  override suspend fun getCategoriesWithRewards(): DataResult<List<RewardCategory>> {
    val coordinates = userRepository.getUserLocation()

    // A Failure is returned at once, so no reward requests are made. A Success is copied into a
    // mutable list that the coroutines below fill in.
    val categories = contentRepository.rewardCategories(false).let { res ->
      when(res) {
        is Success -> res.data.toMutableList()
        is Failure -> return res
      }
    }

    // Load the rewards of every category in parallel
    coroutineScope {
      // coroutineScope suspends until every launched child finishes, so the Success returned below
      // already holds all the rewards that were fetched.
      for (category in categories) {
        launch {
           // A category with a null title is queried with an empty string.
           val rewardsRes = remoteDataSource.getRewardsInCategory(category.title ?: "", coordinates?.first, coordinates?.second)
          // A failed fetch is ignored, so that category keeps whatever rewards it already had and
          // the overall result still reports Success.
          if(rewardsRes is Success) {
            category.rewards = rewardsRes.data
          }
        }
      }
    }

    return Success(categories)
  }

  override suspend fun getRecommendedRewards(rewardsRequest: GetRewardsRequest): DataResult<Paginated<Reward>> {
    val coordinates = userRepository.getUserLocation()

    return remoteDataSource.getRewardsPaginated(rewardsRequest, coordinates?.first, coordinates?.second)
  }

  override suspend fun searchRewards(rewardsRequest: GetRewardsRequest): DataResult<Paginated<Reward>> {
    return remoteDataSource.searchRewards(rewardsRequest)
  }

}
