/*
 * Shows a challenge that has not been started as a set of swipeable pages, driven by a view model
 * created with the challenge id from the navigation arguments. onViewCreated first wires the views
 * and then subscribes to the view model's live data. Each emission then updates the toolbar
 * colours, the page adapter, the paged progress indicator or the pager position. Swipes flow back
 * to the view model through a page change callback. The alert stream decides when to leave this
 * screen and whether to reopen the challenge with another status.
 */
package org.valdano.app.challenge.inactive

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import java.util.Locale
import kotlinx.android.synthetic.main.challenge_inactive_fragment.*
import org.valdano.app.R
import org.valdano.app.base.BaseActionTypeFragment
import org.valdano.app.main.MainNavigator
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.extensions.toColorIntOrNull
import org.valdano.app.utils.extensions.visible
import org.valdano.app.views.contentdigestprogress.ContentDigestProgress
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.challenge.ChallengeStatus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InactiveChallengeFragment : BaseActionTypeFragment() {

    private val args by navArgs<InactiveChallengeFragmentArgs>()
    /**
     * The view model takes args.challengeId as its parameter and is only built on first access,
     * once the arguments are available.
     */
    private val viewModel: InactiveChallengeViewModel by viewModel {
        parametersOf(args.challengeId)
    }

    /**
     * Lazy because the activity's nav host can only be looked up once the fragment is attached.
     */
    val navigator: MainNavigator by lazy {
        MainNavigator(Navigation.findNavController(requireActivity(), R.id.appNavHostFragment))
    }

    private val challengePageAdapter by lazy {
        InactiveChallengePageAdapter()
    }

    /**
     * Reports each selected position to the view model, which keeps track of the current page.
     */
    private val viewPagerPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.changeCurrentPage(position)
        }
    }

    override val layoutId: Int = R.layout.challenge_inactive_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    private fun initViews() {
        backButton.setOnClickListener {
            navigator.navigateUp()
        }

        viewPager.adapter = challengePageAdapter
        // This listener object outlives the view, so it is removed before being added to keep a
        // recreated view from registering it twice.
        viewPager.unregisterOnPageChangeCallback(viewPagerPageChangeListener)
        viewPager.registerOnPageChangeCallback(viewPagerPageChangeListener)
    }

    private fun initObservers() {
        viewModel.isLoading.observe(viewLifecycleOwner, {
            loadingProgressBar.visible(it)
        })

        viewModel.alerts.observe(viewLifecycleOwner, {
            onAlert(it)
        })

        viewModel.challenge.observe(viewLifecycleOwner, {
            onChallenge(it)
        })

        viewModel.pages.observe(viewLifecycleOwner, {
            onPages(it)
        })

        viewModel.progressState.observe(viewLifecycleOwner, {
            onProgressState(it)
        })

        viewModel.nextPage.observe(viewLifecycleOwner, {
            nextPage()
        })

        viewModel.previousPage.observe(viewLifecycleOwner, {
            previousPage()
        })
    }

    /**
     * The StartChallenge and Active alerts take the same path. Every case that reopens the
     * challenge first pops this screen, so the new destination replaces it. TakeChallengeError
     * only shows an alert and leaves the screen open.
     */
    fun onAlert(alert: InactiveChallengeAlerts) {
        when (alert) {
            InactiveChallengeAlerts.SkipChallenge -> {
                navigator.navigateUp()
            }
            InactiveChallengeAlerts.NotFound -> {
                appAlertService?.showAlert(AlertType.Error, message = getString(R.string.challenge_error_not_found))
                navigator.navigateUp()
            }
            InactiveChallengeAlerts.StartChallenge -> {
                navigator.navigateUp()
                navigator.challengeSelected(args.challengeId, ChallengeStatus.InProgress)

            }
            InactiveChallengeAlerts.Completed -> {
                navigator.navigateUp()
                navigator.challengeSelected(args.challengeId, ChallengeStatus.Completed)
            }
            InactiveChallengeAlerts.Active -> {
                navigator.navigateUp()
                navigator.challengeSelected(args.challengeId, ChallengeStatus.InProgress)
            }
            InactiveChallengeAlerts.TakeChallengeError ->
                appAlertService?.showAlert(AlertType.Error, message = getString(R.string.challenge_take_error))
        }
    }

    fun onChallenge(challenge: Challenge) {
        // Either colour falls back to an app colour when the challenge's hex string does not
        // convert to a colour int.
        val primaryColor = challenge.primaryColorHex.toColorIntOrNull() ?: requireContext().getColor(R.color.primary_active)
        val secondaryColor = challenge.secondaryColorHex.toColorIntOrNull() ?: requireContext().getColor(R.color.white)

        backgroundColor.setBackgroundColor(primaryColor)
        toolbarTagTitle.text = getString(R.string.challenge_tag).toUpperCase(Locale.ROOT)
        toolbarTagTitle.setTextColor(primaryColor)
        toolbarTitle.text = challenge.displayTitle

        loadingProgressBar.indeterminateTintList = ColorStateList.valueOf(secondaryColor)
    }

    fun onPages(pages: List<InactiveChallengePage>) {
        // The indicator is re-initialised only when the page count changes, so repeated emissions
        // of the same size keep its state. It stays hidden for zero or one page.
        if (toolbarPagedProgress.count != pages.size) {
            toolbarPagedProgress.init(pages.size)
            toolbarPagedProgress.visible(pages.size > 1)
        }

        challengePageAdapter.pages = pages
        // The adapter's list is replaced outright, so the whole data set is refreshed rather than
        // diffed.
        challengePageAdapter.notifyDataSetChanged()
    }

    fun onProgressState(progressState: ContentDigestProgress.State) {
        toolbarPagedProgress.updateState(progressState)
    }

    /**
     * Steps one page with smooth scrolling. The page change callback then reports the new position
     * to the view model.
     */
    fun nextPage() {
        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
    }

    fun previousPage() {
        viewPager.setCurrentItem(viewPager.currentItem - 1, true)
    }
}
