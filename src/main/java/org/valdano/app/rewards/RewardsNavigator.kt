package org.valdano.app.rewards

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.transaction
import androidx.navigation.NavController
import org.valdano.app.base.BaseNavigation
import org.valdano.app.main.MainFragmentDirections
import org.valdano.app.rewards.enter.EnterRewardFragment
import org.valdano.data.model.reward.Reward
import org.valdano.data.model.reward.RewardCategory
import org.valdano.data.utils.logging.Logger

/**
 * Opens the reward screens. Category and search go through the NavController; the entry flow,
 * [EnterRewardFragment], is added to the given FragmentManager without a view container under its
 * TAG, which is the tag it finishes with.
 */
class RewardsNavigator(
        navController: NavController,
        private val fragmentManager: FragmentManager
) : BaseNavigation(navController) {

    fun rewardCategorySelected(category: RewardCategory?, navExtras: Any? = null) {
        Logger.i("RewardsNavigator: rewardCategorySelected with category ${category?.title}")
        navigate(MainFragmentDirections.actionMainFragmentToRewardsCategoryFragment(), navExtras)
    }

    fun searchSelected(navExtras: Any? = null) {
        Logger.i("RewardsNavigator: searchSelected")
        navigate(MainFragmentDirections.actionMainFragmentToRewardsSearchFragment(), navExtras)
    }

    fun enterReward(reward: Reward) {
        Logger.i("RewardsNavigator: enterReward with id ${reward.id}")
        fragmentManager.transaction {
            add(EnterRewardFragment.newInstance(reward), EnterRewardFragment.TAG)
        }
    }
}
