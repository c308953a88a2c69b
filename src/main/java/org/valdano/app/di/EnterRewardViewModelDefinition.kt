/*
 * Builds EnterRewardViewModel for a non-null Reward given by the caller. The rewards and user
 * repositories come from get(), and the reward must be the third constructor parameter.
 */
package org.valdano.app.di

import org.valdano.app.rewards.enter.EnterRewardViewModel
import org.valdano.data.model.reward.Reward

internal val enterRewardViewModelDefinition: ViewModelDefinition<EnterRewardViewModel> = viewModel { (reward: Reward) ->
    EnterRewardViewModel(
        rewardsRepository = get(), userRepository = get(), reward
    )
}
