/*
 * Runs the check-in screen for one challenge, whose id comes from the navigation arguments and is
 * handed to the view model. On view creation it wires the back button and a pager the user cannot
 * swipe. It then observes four view-model streams: loading, alerts, challenge and pages. Challenge
 * data colors the screen and sets a day-number or week-number title. Pages replace the adapter's
 * list, and alerts either show an error or pass a ChallengeCheckinResult to finish before
 * navigating up.
 */
package org.valdano.app.challenge.checkin

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import org.valdano.app.R
import org.valdano.app.base.BaseActionTypeFragment
import org.valdano.app.main.MainNavigator
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.toColorIntOrNull
import org.valdano.app.utils.extensions.visible
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.challenge.ChallengeCheckinFrequency
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ChallengeCheckinFragment : BaseActionTypeFragment() {
    private val args: ChallengeCheckinFragmentArgs by navArgs()

    /**
     * The view model is built with args.challengeId as its parameter, so the navigation arguments
     * are read when viewModel is first touched in initObservers.
     */
    private val viewModel: ChallengeCheckinViewModel by viewModel {
        parametersOf(args.challengeId)
    }

    /**
     * Lazy, so the NavController for appNavHostFragment is looked up only on first use;
     * requireActivity throws if this happens before the fragment is attached.
     */
    val navigator by lazy {
        MainNavigator(
            Navigation.findNavController(
                requireActivity(),
                R.id.appNavHostFragment,
            )
        )
    }

    private val challengePageAdapter by lazy {
        ChallengeCheckinPageAdapter()
    }

    override val layoutId: Int
        get() = R.layout.challenge_checkin_fragment

    private fun initViews() {
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener {
            navigator.navigateUp()
        }

        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = challengePageAdapter
        // Swipes are turned off, so the user cannot move between pages by dragging.
        viewPager.isUserInputEnabled = false

        // The shared toolbar's paged progress and subtitle are hidden on this screen.
        requireView().findViewById<View>(R.id.toolbarPagedProgress).gone()
        requireView().findViewById<View>(R.id.toolbarSubtitleContainer).gone()
    }

    private fun initObservers() {
        viewModel.isLoading.observe(viewLifecycleOwner) {
            requireView().findViewById<View>(R.id.loadingProgressBar)
                .visible(it)
        }

        viewModel.alerts.observe(viewLifecycleOwner) {
            onAlert(it)
        }

        viewModel.challenge.observe(viewLifecycleOwner) {
            onChallenge(it)
        }

        viewModel.pages.observe(viewLifecycleOwner) {
            onPages(it)
        }
    }

    fun onAlert(alerts: ChallengeCheckinAlerts) {
        when (alerts) {
            ChallengeCheckinAlerts.NotFound -> {
                // If appAlertService is null the message is skipped, but the screen still
                // navigates up.
                appAlertService?.showAlert(
                    type = AlertType.Error,
                    message = getString(R.string.challenge_error_not_found)
                )
                navigator.navigateUp()
            }

            // Unlike NotFound, a check-in error keeps the user on this screen.
            ChallengeCheckinAlerts.CheckinError -> {
                appAlertService?.showAlert(
                    type = AlertType.Error,
                    message = getString(R.string.challenge_checkin_error)
                )
            }

            is ChallengeCheckinAlerts.Dismiss -> {
                // The result goes to finish before navigating up; didCheckIn stays null when
                // Dismiss was built without a value.
                finish(
                    ChallengeCheckinResult(
                        didCheckIn = alerts.didCheckIn
                    ),
                    null
                )
                navigator.navigateUp()
            }
        }
    }

    fun onChallenge(challenge: Challenge) {
        // Hex strings that fail to parse fall back to resources: primary_active for the background
        // and white for the loading spinner.
        val backgroundColor: Int = challenge.primaryColorHex
            .toColorIntOrNull() ?: requireContext().getColor(R.color.primary_active)

        val progressColor = challenge.secondaryColorHex.toColorIntOrNull()
            ?: requireContext().getColor(R.color.white)

        requireView().findViewById<View>(R.id.backgroundColor)
            .setBackgroundColor(backgroundColor)

        requireView().findViewById<TextView>(R.id.toolbarTagTitle).apply {
            text = getString(R.string.challenge_check_in_tag).uppercase()
        }

        // The tag title is drawn in the same color as the background.
        requireView().findViewById<TextView>(R.id.toolbarTagTitle)
            .setTextColor(backgroundColor)

        // Only check-ins whose isSuccessful is exactly true are counted. For example, two
        // successful check-ins and one failed one give currentWeek 3.
        val userChallengeCheckins = challenge.userChallengeCheckins

        // Without any check-ins the progress starts at the first period
        val currentWeek =
            userChallengeCheckins?.filter { it.isSuccessful == true }?.size?.plus(1) ?: 1

        requireView().findViewById<TextView>(R.id.toolbarTitle).run {
            // The when is used as an expression with no else, so it covers both frequencies; the
            // same count reads as a day or a week number.
            text = when (challenge.checkinFrequency) {
                ChallengeCheckinFrequency.Daily ->
                    getString(R.string.challenge_progress_day_number, currentWeek)

                ChallengeCheckinFrequency.Weekly ->
                    getString(R.string.challenge_progress_week_number, currentWeek)
            }
        }

        // The loading spinner is tinted with the challenge's secondary color.
        requireView().findViewById<ProgressBar>(R.id.loadingProgressBar)
            .indeterminateTintList = ColorStateList.valueOf(progressColor)
    }

    fun onPages(pages: List<ChallengeCheckinPage>) {
        // The list is replaced as a whole without diffing, so every page is rebound.
        challengePageAdapter.pages = pages
        challengePageAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before the observers are registered, since the observers look up those
        // same views.
        initViews()
        initObservers()
    }
}
