/*
 * Feeds four intro tutorial pages to a pager, building each page fragment from its position index.
 */
package org.valdano.app.authentication.intro.tutorial

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class IntroTutorialPagerAdapter(
    fragmentManager: FragmentManager,
    behavior: Int = BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) : FragmentPagerAdapter(fragmentManager, behavior) {

    /**
     * Positions 0 to 3 are requested, matching the page fragment's three specific layouts plus its
     * fallback.
     */
    private val maxItems = 4

    override fun getCount(): Int = maxItems

    override fun getItem(position: Int): Fragment {
        return IntroTutorialPageFragment.newInstance(position)
    }
}
