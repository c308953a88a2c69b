/*
 * Builds RewardDetailViewModel from three repositories plus two navigators, an id and a reward
 * given by the caller.
 */
package org.valdano.app.di

import org.valdano.app.main.MainNavigator
import org.valdano.app.rewards.RewardsNavigator
import org.valdano.app.rewards.detail.RewardDetailViewModel
import org.valdano.data.model.reward.Reward

/**
 * The destructuring order puts the rewards navigator before the main navigator. These four values
 * fill constructor positions four to seven, and the reward must not be null.
 */
internal val rewardDetailViewModelDefinition: ViewModelDefinition<RewardDetailViewModel> = viewModel { (navigator: RewardsNavigator, mainNavigator: MainNavigator, rewardId: Int, reward: Reward) ->
    RewardDetailViewModel(
        userRepository = get(),
        rewardsRepository = get(),
        contentRepository = get(),
        navigator, mainNavigator, rewardId, reward
    )
}
