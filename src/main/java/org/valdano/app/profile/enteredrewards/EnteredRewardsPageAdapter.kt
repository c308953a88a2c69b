/*
 * Builds one EnteredRewardsListFragment for each EnteredRewardsTab value, so the page count and
 * page order follow that enum's declaration order.
 */
package org.valdano.app.profile.enteredrewards

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class EnteredRewardsPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = EnteredRewardsTab.values().size

    override fun createFragment(position: Int): Fragment {

        // For example, position 1 is Won, so that page shows the Won list. The when has no else,
        // so a new tab value won't compile until it is mapped here.
        val listType = when (EnteredRewardsTab.values()[position]) {
            EnteredRewardsTab.Entered -> EnteredRewardsListType.Entered
            EnteredRewardsTab.Won -> EnteredRewardsListType.Won
            EnteredRewardsTab.Expired -> EnteredRewardsListType.Expired
        }

        return EnteredRewardsListFragment.newInstance(listType)
    }
}
