/*
 * Shows the detail screen of an active challenge. A Koin view model, keyed by the challenge id
 * from the navigation arguments, publishes loading state, alerts and the challenge. Each challenge
 * it emits is drawn into the header colours, progress text, stats grid, segmented progress bar,
 * articles and about sections. When the arguments also carry a challenge object, a shared-element
 * move transition is set up and postponed before the hero image load starts. Check-in and
 * congratulations results that come back through navigation go to the view model and are marked
 * consumed.
 */
package org.valdano.app.challenge.active

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater

import com.bumptech.glide.Glide
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.Locale

import org.valdano.app.R
import org.valdano.app.challenge.checkin.ChallengeCheckinResult
import org.valdano.app.challenge.congratulations.ChallengeCongratulationsResult
import org.valdano.app.challenge.stats.ChallengeStats
import org.valdano.app.challenge.stats.ChallengeStatsAdapter
import org.valdano.app.libraries.CategoryLibraryAdapter
import org.valdano.app.libraries.fragment.BaseDetailFragment
import org.valdano.app.main.MainNavigator
import org.valdano.app.model.minConcurrentUsersForVisibility
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.NavigationResult
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.toColorIntOrNull
import org.valdano.app.utils.extensions.visible
import org.valdano.data.model.article.Article
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.challenge.ChallengeCheckinFrequency
import org.valdano.data.model.challenge.ChallengeStatus
import org.valdano.data.utils.logging.Logger

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Holds no challenge state of its own: everything drawn comes from the view model's challenge
 * LiveData, so onChallenge repaints the whole screen on every emission.
 */
class ChallengeDetailActiveFragment : BaseDetailFragment() {

    /**
     * Supplies challengeId, which is always used, and an optional challenge object, which only
     * controls the shared-element transition setup.
     */
    private val args: ChallengeDetailActiveFragmentArgs by navArgs()
    /**
     * Built lazily on first use, because it needs the activity's nav controller and can only be
     * created once the fragment is attached.
     */
    val navigator by lazy { MainNavigator(requireActivity().findNavController(R.id.appNavHostFragment)) }

    /**
     * The challenge id is passed as a Koin parameter, so the view model is created for this one
     * challenge.
     */
    private val viewModel: ChallengeDetailActiveViewModel by viewModel {
        parametersOf(args.challengeId)
    }

    /**
     * Feeds the two-column stats grid; onChallenge replaces its whole list on each emission.
     */
    private val statsAdapter by lazy { ChallengeStatsAdapter() }
    private val articlesAdapter by lazy {
        // The click handler casts every clicked item to Article, so this adapter is only given
        // relatedArticles lists.
        CategoryLibraryAdapter(false) { content, _ ->
            navigator.articleSelected(content.id(), content as Article)
        }
    }

    override val layoutId: Int
        get() = R.layout.challenge_detail_active_fragment

    /**
     * Runs for every result delivered to this fragment; only unhandled check-in and
     * congratulations results are routed to the view model, and all others just fall through to
     * super.
     */
    override fun onNavigationResult(result: NavigationResult) {
        if (result is ChallengeCheckinResult && !result.handled) {
            viewModel.onCheckinResult(result)
            // Consumed before super so the base class never handles the same result again; the
            // handled check drops results already dealt with.
            consumeNavigationResult(result) // Consumed by ViewModel
        }
        // Same pattern as the check-in branch: the view model gets the result first, then it is
        // marked handled so it is not processed again.
        if (result is ChallengeCongratulationsResult && !result.handled) {
            viewModel.onChallengeCongratulationsResult(result)
            consumeNavigationResult(result) // Consumed by ViewModel
        }
        super.onNavigationResult(result)
    }

    /**
     * The transition setup has to run before initViews and initObservers, so the postponed
     * transition is in place before any challenge emission can reach onChallenge.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        args.challenge?.let { challenge ->
            Logger.d("ActiveChallengeFragment enterTransition")
            // Gives the root the name "detailContainer" so the incoming shared element can be
            // matched to this container.
            requireView().findViewById<CoordinatorLayout>(R.id.rootView).transitionName = "detailContainer"
            sharedElementEnterTransition = TransitionInflater.from(requireContext())
                    .inflateTransition(android.R.transition.move)
            // Delays the enter transition; the hero image load is started right after with the
            // challenge passed in the arguments, before the view model has delivered anything.
            postponeEnterTransition()
            loadHeroImage(challenge.heroImageUrl, requireView().findViewById(R.id.heroImage))
        }

        initViews()
        initObservers()
    }

    private fun initViews() {

        // Info container background repeating pattern
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.action_detail_background)
        val bmpDrawable = BitmapDrawable(resources, bitmap)
        // REPEAT on both axes tiles the bitmap at its own size instead of stretching it over the
        // container.
        bmpDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        // onChallenge later calls setBackgroundColor on this same container, which replaces this
        // tiled drawable with a plain primary colour.
        requireView().findViewById<LinearLayout>(R.id.infoContainer).background = bmpDrawable

        requireView().findViewById<RecyclerView>(R.id.statsRecyclerView).let {
            // Two columns, so stat cards sit side by side and wrap to new rows; for example three
            // stats take two rows.
            it.layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
            it.adapter = statsAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.articlesRecyclerView).let {
            // Horizontal list, so related articles scroll sideways in a single row.
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            it.adapter = articlesAdapter
        }
    }

    private fun initObservers() {
        // All three observers are tied to viewLifecycleOwner, so they stop when the view is
        // destroyed and are attached again when it is recreated.
        viewModel.alerts.observe(viewLifecycleOwner, { alert -> onAlert(alert) })
        viewModel.isLoading.observe(viewLifecycleOwner, { loading ->
            requireView().findViewById<View>(R.id.loadingProgressBar).visible(loading)
        })
        viewModel.challenge.observe(viewLifecycleOwner, { challenge -> onChallenge(challenge) })
    }

    /**
     * Each branch leaves the screen or moves forward; no branch updates the view in place.
     */
    fun onAlert(alert: ChallengeDetailActiveAlerts) {

        when (alert) {
            is ChallengeDetailActiveAlerts.Inactive -> {
                // Pops this screen first, so the challenge's detail page for the new status
                // replaces it in the back stack instead of sitting on top of it.
                navigator.navigateUp()
                navigator.challengeSelected(args.challengeId, ChallengeStatus.Inactive)
            }
            ChallengeDetailActiveAlerts.NotFound -> {
                // appAlertService is nullable; when it is null no error is shown, but navigateUp
                // still runs.
                appAlertService?.showAlert(
                        type = AlertType.Error,
                        message = getString(R.string.challenge_error_not_found),
                )
                navigator.navigateUp()
            }
            is ChallengeDetailActiveAlerts.Completed -> {
                navigator.navigateUp()
                navigator.challengeSelected(args.challengeId, ChallengeStatus.Completed)
            }
            is ChallengeDetailActiveAlerts.CompletedCongratulations -> {
                // Unlike the other branches this one does not pop, so returning from
                // congratulations lands back here and sends a ChallengeCongratulationsResult to
                // onNavigationResult.
                navigator.challengeCompletedCongratulations(alert.challengeId)
            }
        }
    }

    /**
     * Called for every challenge emission, so each section is set visible or gone explicitly on
     * every call, and the progress bar views are rebuilt from scratch.
     */
    fun onChallenge(challenge: Challenge) {
        Logger.i("...onChallenge...")
        requireView().findViewById<View>(R.id.scrollContainer).visible()

        // A hex value that is missing or turns into null falls back to the resource colour, so the
        // screen always has both colours; secondary falls back to white.
        val primaryColor = challenge.primaryColorHex.toColorIntOrNull()
            ?: requireContext().getColor(R.color.primary_active)
        val secondaryColor = challenge.secondaryColorHex.toColorIntOrNull()
            ?: requireContext().getColor(R.color.white)

        requireView().findViewById<LinearLayout>(R.id.infoContainer).setBackgroundColor(primaryColor)
        requireView().findViewById<ProgressBar>(R.id.loadingProgressBar).indeterminateTintList = ColorStateList.valueOf(secondaryColor)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).setContentScrimColor(primaryColor)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).setStatusBarScrimColor(primaryColor)
        loadHeroImage(challenge.heroImageUrl, requireView().findViewById(R.id.heroImage))

        requireView().findViewById<FloatingActionButton>(R.id.shareButton).visible()
        requireView().findViewById<FloatingActionButton>(R.id.shareButton).setOnClickListener { onShareChallenge(challenge) }
        requireView().findViewById<TextView>(R.id.challengeTitle).text = challenge.title
        requireView().findViewById<TextView>(R.id.toolbarTitle).text = challenge.title
        requireView().findViewById<TextView>(R.id.toolbarTitle).setTextColor(ContextCompat.getColor(requireContext(), R.color.white_active))
        Logger.i("Challenge minConcurrentUsersForVisibility value: ${challenge.minConcurrentUsersForVisibility()}")

        requireView().findViewById<View>(R.id.sameDayCitizensContainer).visible()
        // Builds the "you and N others, day/week X" line from two arguments: the count of users at
        // the same step and the current day or week number.
        requireView().findViewById<TextView>(R.id.sameDayCitizensText).text = getString(R.string.challenge_progress_you_and_others,
            if (challenge.usersAtSameStepCount != null && challenge.usersAtSameStepCount!! >= challenge.minConcurrentUsersForVisibility()) {
                challenge.usersAtSameStepCount!!.toString()
            } else {
                getString(R.string.many_other)
            }, when (challenge.checkinFrequency) {
                ChallengeCheckinFrequency.Daily -> getString(R.string.challenge_progress_day_number,
                    (challenge.userChallengeCheckins?.filter { it.isSuccessful == true } ?: emptyList()).count() + 1)
                ChallengeCheckinFrequency.Weekly -> getString(R.string.challenge_progress_week_number,
                    (challenge.userChallengeCheckins?.filter { it.isSuccessful == true } ?: emptyList()).count() + 1)
            }
        )

        // Only the first partner's logo is used; no partners, an empty list or a null logoUrl all
        // hide the partner container.
        challenge.partners
                ?.firstOrNull()
                ?.logoUrl
            ?.let {
                requireView().findViewById<View>(R.id.partnerContainer).visible()
                Glide.with(requireView().findViewById<ImageView>(R.id.partnerImage))
                    .load(it)
                    .into(requireView().findViewById(R.id.partnerImage))
            }
            ?: requireView().findViewById<View>(R.id.partnerContainer).gone()

        // Stays empty until the user has a positive current step, so a challenge that has not
        // started submits an empty grid.
        val statsList = mutableListOf<ChallengeStats>()

        // Elvis binds tighter than >, so this reads (currentStep ?: 0) > 0; a null currentStep
        // counts as 0 and skips the stats.
        if (challenge.userChallengeProgress != null && challenge.userChallengeProgress?.currentStep ?: 0 > 0) {
            // The daily-figure card is added only when both title and figure are present; the unit
            // may still be null.
            if (challenge.checkinStatsTitle != null && challenge.checkinDailyFigure != null) {
                statsList.add(
                        ChallengeStats(
                                challenge.checkinStatsTitle ?: "",
                                challenge.checkinDailyFigure?.toString() ?: "",
                                null,
                                challenge.checkinStatsUnit
                        )
                )
            }

            val checkinFrequency = when (challenge.checkinFrequency) {
                ChallengeCheckinFrequency.Daily -> getString(R.string.challenge_days_successful)
                ChallengeCheckinFrequency.Weekly -> getString(R.string.challenge_weeks_successful)
            }
            // Counts only check-ins with isSuccessful == true, so null and false both count as
            // unsuccessful.
            val checksSuccessfulFigure = (challenge.userChallengeCheckins?.filter { it.isSuccessful == true } ?: emptyList()).count().toString()
            // A null checkinsNeeded is formatted as 0; for example 5 successes out of 20 needed
            // gives the figures "5" and the "of 20" text.
            val checkinMaxFigure = getString(R.string.of_max_amount, challenge.checkinsNeeded ?: 0)
            val checkinUnit = when (challenge.checkinFrequency) {
                // The unit is lowercased in the device locale so it reads as a suffix after the
                // figure.
                ChallengeCheckinFrequency.Daily -> getString(R.string.days).lowercase(Locale.getDefault())
                ChallengeCheckinFrequency.Weekly -> getString(R.string.weeks).lowercase(Locale.getDefault())
            }
            // The successful-count card always comes after the optional daily-figure card, so it
            // is either the first or the second cell of the grid.
            statsList.add(ChallengeStats(checkinFrequency, checksSuccessfulFigure, checkinMaxFigure, checkinUnit))
        }

        statsAdapter.submitList(statsList)

        // Challenge progress row
        when (challenge.checkinFrequency) {
            ChallengeCheckinFrequency.Daily -> {
                requireView().findViewById<TextView>(R.id.startDayOrWeekText).text = getString(R.string.challenge_progress_day_number, 1)
                requireView().findViewById<TextView>(R.id.endDayOrWeekText).text = getString(R.string.challenge_progress_day_number, challenge.totalCheckins.size)
            }
            ChallengeCheckinFrequency.Weekly -> {
                requireView().findViewById<TextView>(R.id.startDayOrWeekText).text = getString(R.string.challenge_progress_week_number, 1)
                requireView().findViewById<TextView>(R.id.endDayOrWeekText).text = getString(R.string.challenge_progress_week_number, challenge.totalCheckins.size)
            }
        }

        // Clearing first is needed because onChallenge runs on each emission; without it every new
        // challenge would add another set of segments.
        requireView().findViewById<LinearLayout>(R.id.progressLayout).removeAllViews()
        // One equally weighted segment per check-in slot, so the row is split evenly; for example
        // 4 slots each take a quarter minus the gaps.
        challenge.totalCheckins.forEachIndexed { idx, checkin ->
            requireContext().let {
                View(it).apply {
                    layoutParams = LinearLayout.LayoutParams(0, MATCH_PARENT).apply {
                        // The 2dp gap is converted to pixels for the screen density; for example a
                        // density of 3.0 gives 6 px.
                        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics).toInt()
                        // Only the last segment gets no right margin, so n segments have n - 1
                        // gaps and the row ends flush.
                        setMargins(0, 0, if (idx < challenge.totalCheckins.size - 1) margin else 0, 0)
                        weight = 1f
                    }
                    setBackgroundColor(
                        when(checkin.state) {
                            Challenge.CheckinState.Successful -> primaryColor
                            Challenge.CheckinState.Missed -> requireContext().getColor(R.color.secondary_inactive)
                            Challenge.CheckinState.Pending -> requireContext().getColor(R.color.black_15)
                        }
                    )
                }.also { view -> requireView().findViewById<LinearLayout>(R.id.progressLayout).addView(view) }
            }
        }

        // A null list and an empty list both hide the articles section; the adapter only gets
        // non-empty lists.
        challenge.relatedArticles?.apply {
            if (isNotEmpty()) {
                articlesAdapter.submitList(this)
                requireView().findViewById<View>(R.id.articlesContainer).visible()
            } else {
                requireView().findViewById<View>(R.id.articlesContainer).gone()
            }
        } ?: requireView().findViewById<View>(R.id.articlesContainer).gone()

        (challenge.about ?: challenge.intro)?.let {
            requireView().findViewById<View>(R.id.moreInfoContainer).visible()
            requireView().findViewById<TextView>(R.id.aboutChallenge).text = it
        } ?: requireView().findViewById<View>(R.id.moreInfoContainer).gone()

        requireView().findViewById<View>(R.id.bottomContainer).visible()
        requireView().findViewById<LinearLayout>(R.id.bottomContainer).setBackgroundColor(primaryColor)

        // The check-in button's visibility follows canCheckIn on each emission; its click handler
        // is set either way and opens check-in for this challenge id.
        requireView().findViewById<View>(R.id.checkInButton).visible(challenge.canCheckIn)
        requireView().findViewById<View>(R.id.checkInButton).setOnClickListener { navigator.challengeCheckin(challenge.id) }
        requireView().findViewById<View>(R.id.dismissButton).setOnClickListener { navigator.navigateUp() }
    }

    /**
     * Shares the challenge URL, or when it is null the app's share text followed by a store link,
     * through the system chooser.
     */
    fun onShareChallenge(challenge: Challenge) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, challenge.url ?: (getString(R.string.share_email_text) + "\nhttps://play.google.com/store/apps/details?id=com.example.app"))
            type = "text/plain"
        }

        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_title))
        startActivity(shareIntent)

        // Tracked as soon as the chooser starts, so the event is recorded whether or not the user
        // actually completes the share.
        Analytics.getInstance().track(AnalyticsEvent(AnalyticsEvent.Name.ItemShare).apply {
            addProperty(AnalyticsEvent.Property.ShareType, AnalyticsEvent.Value.Challenge)
            addProperty(AnalyticsEvent.Property.ContentId, challenge.id)
        })
    }

}
