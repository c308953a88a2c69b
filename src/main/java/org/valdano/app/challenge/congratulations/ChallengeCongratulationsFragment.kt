/*
 * Shows a congratulations screen for one challenge, whose id comes from the navigation arguments
 * and is passed to the view model. After the view is created, the fragment sets up a pager that
 * cannot be swiped and then observes four view-model streams: loading, alerts, the challenge and
 * its pages. The challenge sets colours and toolbar text, and the pages are handed to the adapter.
 * Alerts trigger confetti, sharing, reward entry or leaving the screen. When reward entry returns
 * a result, it comes back through onNavigationResult and is forwarded to the view model.
 */
package org.valdano.app.challenge.congratulations

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.viewpager2.widget.ViewPager2
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import org.valdano.app.R
import org.valdano.app.base.BaseActionTypeFragment
import org.valdano.app.main.MainNavigator
import org.valdano.app.rewards.RewardsNavigator
import org.valdano.app.rewards.enter.EnterRewardResult
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.NavigationResult
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.invisible
import org.valdano.app.utils.extensions.toColorIntOrNull
import org.valdano.app.utils.extensions.visible
import org.valdano.data.model.challenge.Challenge
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.navigation.fragment.navArgs

class ChallengeCongratulationsFragment : BaseActionTypeFragment() {

    override val layoutId: Int
        get() = R.layout.challenge_congratulations_fragment

    private val args: ChallengeCongratulationsFragmentArgs by navArgs()
    /**
     * The challenge id is read from navArgs when the view model is first created, so the arguments
     * must carry it by then.
     */
    private val viewModel by viewModel<ChallengeCongratulationsViewModel>(
        parameters = { parametersOf(args.challengeId) }
    )

    /**
     * Lazy because requireActivity only works once the fragment is attached; both navigators use
     * the activity's app nav host rather than this fragment's own controller.
     */
    private val navigator by lazy { MainNavigator(requireActivity().findNavController(R.id.appNavHostFragment)) }
    private val rewardsNavigator by lazy { RewardsNavigator(requireActivity().findNavController(R.id.appNavHostFragment), resultFragmentManager) }
    private val challengePageAdapter by lazy { ChallengeCongratulationsPageAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    override fun onNavigationResult(result: NavigationResult) {
        when (result) {
            is EnterRewardResult -> {
                // A result already flagged handled is ignored; an unhandled one is forwarded once
                // and then passed to consumeNavigationResult.
                if (!result.handled) {
                    viewModel.onEnterRewardResult(result)
                    consumeNavigationResult(result)
                }
            }
        }
    }

    private fun initViews() {
        // The back button is hidden, so this screen offers no back control of its own; it closes
        // through the Dismiss or NotFound alerts.
        requireView().findViewById<View>(R.id.backButton).invisible()

        requireView().findViewById<ViewPager2>(R.id.viewPager).apply {
            adapter = challengePageAdapter
            // Swiping is turned off, so the user cannot page through the pager by hand.
            isUserInputEnabled = false
        }

        requireView().findViewById<View>(R.id.toolbarPagedProgress).gone()
        requireView().findViewById<View>(R.id.toolbarSubtitleContainer).gone()
    }

    private fun initObservers() {
        with(viewModel) {
            // Each loading value shows or hides the spinner.
            isLoading.observe(viewLifecycleOwner) { requireView().findViewById<View>(R.id.loadingProgressBar).visible(it) }
            alerts.observe(viewLifecycleOwner) { onAlert(it) }
            challenge.observe(viewLifecycleOwner) { onChallenge(it) }
            pages.observe(viewLifecycleOwner) { onPages(it) }
        }
    }

    fun onAlert(alert: ChallengeCongratulationsAlerts) {
        when (alert) {
            is ChallengeCongratulationsAlerts.ConfettiTime -> {
                // The confetti palette always includes white; the secondary colour is added only
                // when its hex parses, so an invalid hex gives white-only confetti.
                val colors = mutableListOf(requireContext().getColor(R.color.white))
                alert.secondaryColorHex.toColorIntOrNull()?.let { colors.add(it) }
                // Particles leave in any direction from 0 to 359 degrees, fade out over a 2000 ms
                // life and are emitted at 300 per second for the alert's durationMillis.
                with(requireView().findViewById<KonfettiView>(R.id.konfettiView)) {
                    // Streams confetti from just above the top edge, across the full width of the view
                    build()
                        .addColors(colors)
                        .setDirection(0.0, 359.0)
                        .setSpeed(1f, 5f)
                        .setFadeOutEnabled(true)
                        .setTimeToLive(2000L)
                        .addShapes(Shape.Square, Shape.Circle)
                        .addSizes(Size(12, 5f), Size(16, 6f))
                        .setPosition(-50f, width.toFloat() + 50f, -50f, -50f)
                        .streamFor(300, alert.durationMillis)
                }
            }

            is ChallengeCongratulationsAlerts.EnterReward -> rewardsNavigator.enterReward(alert.reward)

            ChallengeCongratulationsAlerts.Dismiss -> {
                // The result is handed to finish before navigateUp, so it is posted while this
                // screen is still on the stack.
                finish(ChallengeCongratulationsResult, null)
                navigator.navigateUp()
            }

            ChallengeCongratulationsAlerts.NotFound -> {
                // If appAlertService is null, no message is shown, but the screen still navigates
                // up.
                appAlertService?.showAlert(AlertType.Error, message = getString(R.string.challenge_error_not_found))
                navigator.navigateUp()
            }

            is ChallengeCongratulationsAlerts.ShareImage -> {
                // Only the image URL is shared, as plain text, through a system chooser.
                Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(android.content.Intent.EXTRA_TEXT, alert.imageUrl)
                    type = "text/plain"
                }.let { intent ->
                    context?.let { it.startActivity(Intent.createChooser(intent, it.getString(R.string.share_title))) }
                }
                // The share event is tracked even when context is null and no chooser opened.
                Analytics.instance.track(
                    AnalyticsEvent(AnalyticsEvent.Name.ItemShare).apply {
                        addProperty(AnalyticsEvent.Property.ShareType, AnalyticsEvent.Value.Challenge)
                        addProperty(AnalyticsEvent.Property.ContentId, alert.challengeId)
                    }
                )
            }
        }
    }

    fun onChallenge(challenge: Challenge) {
        // If a hex value doesn't parse, primary falls back to primary_active and secondary to
        // white.
        val primaryColor = challenge.primaryColorHex.toColorIntOrNull() ?: requireContext().getColor(R.color.primary_active)
        val secondaryColor = challenge.secondaryColorHex.toColorIntOrNull() ?: requireContext().getColor(R.color.white)

        requireView().findViewById<View>(R.id.backgroundColor)
            .setBackgroundColor(primaryColor)

        requireView().findViewById<TextView>(R.id.toolbarTagTitle).apply {
            text = getString(R.string.challenge_tag).uppercase()
        }

        // The tag text takes the same primary colour as the background view.
        requireView().findViewById<TextView>(R.id.toolbarTagTitle)
            .setTextColor(primaryColor)

        requireView().findViewById<TextView>(R.id.toolbarTitle).apply {
            text = challenge.title
        }

        // The loading spinner is tinted with the secondary colour.
        requireView().findViewById<ProgressBar>(R.id.loadingProgressBar)
            .indeterminateTintList = ColorStateList.valueOf(secondaryColor)
    }

    fun onPages(pages: List<ChallengeCongratulationsPage>) {
        challengePageAdapter.pages = pages
        // The whole list is replaced, so every page is rebound.
        challengePageAdapter.notifyDataSetChanged()
    }
}
