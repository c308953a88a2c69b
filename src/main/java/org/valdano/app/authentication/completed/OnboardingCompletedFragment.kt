/*
 * Final onboarding screen with two buttons. Each button tracks an OnboardingComplete analytics
 * event with its own action value, then hands off to AuthenticationNavigator.
 */
package org.valdano.app.authentication.completed

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import kotlinx.android.synthetic.main.onboarding_completed_fragment.*
import org.valdano.app.R
import org.valdano.app.authentication.AuthenticationNavigator
import org.valdano.app.base.BaseFragment
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent

class OnboardingCompletedFragment : BaseFragment() {

    /**
     * Lazy, so findNavController runs on the first click, once the fragment sits in its navigation
     * host, and not at construction.
     */
    val navigator by lazy { AuthenticationNavigator(findNavController()) }

    override val layoutId: Int
        get() = R.layout.onboarding_completed_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The event is tracked before navigating, so it is recorded even though navigation then
        // leaves this screen.
        takeFirstActionButton.setOnClickListener {
            Analytics.getInstance().track(AnalyticsEvent(AnalyticsEvent.Name.OnboardingComplete, AnalyticsEvent.Property.Action, AnalyticsEvent.Value.TakeAction))
            navigator.takeFirstAction()
        }
        exploreAppButton.setOnClickListener {
            Analytics.getInstance().track(AnalyticsEvent(AnalyticsEvent.Name.OnboardingComplete, AnalyticsEvent.Property.Action, AnalyticsEvent.Value.ExploreApp))
            navigator.exploreApp()
        }
    }
}
