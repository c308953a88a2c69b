/*
 * Shows the user's rewards on three tabbed pages (entered, won and expired) in a ViewPager2 and,
 * when opened with a reward id argument, jumps to that reward once. onViewCreated sets up the
 * toolbar, then builds the pager and its tab titles, then tries the jump. The nav controller and
 * navigator are resolved lazily from the activity's host fragment on first use. isRewardIdConsumed
 * stops the jump from repeating when the view is rebuilt for the same fragment instance.
 */
package org.valdano.app.profile.enteredrewards

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.entered_rewards_fragment.*
import org.valdano.app.R
import org.valdano.app.base.BaseFragment
import org.valdano.app.main.MainNavigator

class EnteredRewardsFragment : BaseFragment() {

    override val layoutId = R.layout.entered_rewards_fragment

    private val args: EnteredRewardsFragmentArgs by navArgs()
    // A rewardId of -1 means that no reward was passed in
    private val rewardId: Int? by lazy { args.rewardId.takeIf { it != -1 } }

    private val navController: NavController by lazy {

        Navigation.findNavController(requireActivity(), R.id.appNavHostFragment)
    }

    private val navigator: MainNavigator by lazy {

        MainNavigator(navController = navController)
    }

    /**
     * Only in memory: it is not written to savedInstanceState, so a newly created instance of this
     * fragment starts at false again.
     */
    private var isRewardIdConsumed = false

    private fun initTabs() {

        viewPager.adapter = EnteredRewardsPageAdapter(this)

        // Each position is read as an EnteredRewardsTab index, the same way the page adapter reads
        // it, so every title lines up with its page.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->

            tab.text = when (EnteredRewardsTab.values()[position]) {
                EnteredRewardsTab.Entered -> getString(R.string.entered_rewards_entered_title)
                EnteredRewardsTab.Won -> getString(R.string.entered_rewards_won_title)
                EnteredRewardsTab.Expired -> getString(R.string.entered_rewards_expired_title)
            }

        }.attach()
    }

    private fun maybeDeepLinkToReward() {
        // If rewardId is 42, the first call navigates to 42 and later calls do nothing. If the
        // argument was -1, rewardId is null and nothing happens.
        rewardId?.takeIf { !isRewardIdConsumed }?.let { id ->

            navigator.rewardSelected(id)

            isRewardIdConsumed = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarWithNavController(toolbar, navController)

        initTabs()

        maybeDeepLinkToReward()
    }
}
