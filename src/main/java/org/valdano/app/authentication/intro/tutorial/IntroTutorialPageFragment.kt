/*
 * Builds one intro tutorial page: newInstance stores the page index in the argument Bundle, and
 * onCreateView reads it back to choose which of four layouts to inflate.
 */
package org.valdano.app.authentication.intro.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.valdano.app.R
import org.valdano.app.base.BaseFragment
import org.valdano.data.utils.logging.Logger

/**
 * Fragment responsible for loading the appropriate layouts for each intro tutorial.
 */
class IntroTutorialPageFragment : BaseFragment() {

    override val layoutId: Int = R.layout.intro_tutorial_page0_fragment

    companion object {

        private const val KEY_PAGE = "page"

        fun newInstance(page: Int): IntroTutorialPageFragment {
            val args = Bundle()
            args.putInt(KEY_PAGE, page)
            val fragment = IntroTutorialPageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If there are no arguments, as when the fragment is constructed directly rather than
        // through newInstance, the page falls back to 0.
        val page = arguments?.getInt(KEY_PAGE) ?: 0
        // Indexes 0 to 2 get their own layout, and any other value, such as 3, 7 or -1, shows the
        // page 3 layout.
        val layoutId = when (page) {
            0 -> R.layout.intro_tutorial_page0_fragment
            1 -> R.layout.intro_tutorial_page1_fragment
            2 -> R.layout.intro_tutorial_page2_fragment
            else -> R.layout.intro_tutorial_page3_fragment
        }
        Logger.i("Inflating Intro Layout for page $page")
        return inflater.inflate(layoutId, container, false)
    }
}
