/*
 * Builds the entry screen of authentication. The sign-up and login buttons navigate through the
 * navigation graph, and a hidden button creates a random test account through IntroViewModel and
 * then restarts AppActivity. A tutorial pager linked to a circle indicator sends an analytics
 * event when its last page is selected.
 */
package org.valdano.app.authentication.intro

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.intro_fragment.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.valdano.app.R
import org.valdano.app.activity.AppActivity
import org.valdano.app.authentication.intro.tutorial.IntroTutorialPagerAdapter
import org.valdano.app.base.BaseFragment
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.extensions.visible
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class IntroFragment : BaseFragment() {

    val viewModel: IntroViewModel by viewModel()

    override val layoutId: Int = R.layout.intro_fragment

    override fun onDestroyView() {
        // Detaches the page listener added in onViewCreated while the pager view still exists.
        viewPager.clearOnPageChangeListeners()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppActivity)?.window?.decorView?.setBackgroundColor(
            ContextCompat.getColor(activity as AppActivity, R.color.white_active)
        )

        signUpButton.setOnClickListener {
            Logger.i("Navigating to actionIntroFragmentToSignUpFragment")
            findNavController().navigate(IntroFragmentDirections.actionIntroFragmentToSignUpFragment())
        }

        loginButton.setOnClickListener {
            Logger.i("Navigating to actionIntroFragmentToLoginFragment")
            findNavController().navigate(IntroFragmentDirections.actionIntroFragmentToLoginFragment())
        }

        // The button is hidden by default, so this path runs only if something else makes it
        // visible.
        randomUserButton.visible(false)
        randomUserButton.setOnClickListener {
            viewModel.createRandomUser()
            // A fixed six-second delay times the restart, not the sign-up result. The coroutine is
            // tied to the view lifecycle, so leaving the screen first cancels the restart, while
            // the view-model sign-up keeps running.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(6000)
                activity?.finish()
                startActivity(Intent(requireContext(), AppActivity::class.java))
            }
        }

        // childFragmentManager is passed so that the tutorial pages are hosted as children of this
        // fragment.
        val adapter = IntroTutorialPagerAdapter(childFragmentManager)
        viewPager.adapter = adapter

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // With adapter.count of 4, the event fires when position 3 is selected, and again each
            // time the user comes back to it.
            override fun onPageSelected(position: Int) {
                // Log | Was reached last page
                if (position == adapter.count - 1) {
                    Analytics.getInstance()
                        .track(AnalyticsEvent(AnalyticsEvent.Name.WalkthroughViewed))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        circleIndicator.setViewPager(viewPager)
    }
}
