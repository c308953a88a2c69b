/*
 * Shows one event and the user's progress toward its reward draws, built from an
 * EventDetailViewModel that Koin creates with both navigators and an optional event id.
 * onViewCreated sets up an optional shared-element entry, the status-bar inset, both lists, a
 * hidden bottom sheet, the observers and the refresh listener. The observers collect the view
 * model's flows and LiveData and render each value into views found by id. Clicks go back to the
 * view model (refresh, enter reward, campaign) or stay local (share, expand the sheet, open the
 * shop). A single countdown timer is the one piece of mutable state; each new countdown replaces
 * it, and it is cancelled when the view is destroyed.
 */
package org.valdano.app.event

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.TransitionInflater
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime
import org.valdano.app.R
import org.valdano.app.activity.AppActivity
import org.valdano.app.event.partner.PartnersAdapter
import org.valdano.app.libraries.CategoryLibraryAdapter
import org.valdano.app.libraries.fragment.BaseDetailFragment
import org.valdano.app.main.MainNavigator
import org.valdano.app.model.icon
import org.valdano.app.rewards.RewardsNavigator
import org.valdano.app.rewards.enter.EnterRewardResult
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.NavigationResult
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.toColorIntOrNull
import org.valdano.app.utils.extensions.toEventRewardDateString
import org.valdano.app.utils.extensions.toShortEventDateString
import org.valdano.app.utils.extensions.visible
import org.valdano.app.views.ProgressButton
import org.valdano.app.views.contentdigestprogress.ContentDigestProgress
import org.valdano.data.model.action.Action
import org.valdano.data.model.event.Event
import org.valdano.data.model.reward.Reward
import org.valdano.data.utils.logging.Logger
import org.valdano.data.utils.now
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.time.Duration

/**
 * Every render method looks views up through requireView, so the view model's values are applied
 * only while a view exists; the view-lifecycle-scoped collectors below keep to that.
 */
class EventDetailFragment : BaseDetailFragment() {

    /**
     * Navigation arguments: eventId chooses the event to load and heroImageUrl, when present,
     * switches on the shared-element entry.
     */
    private val args: EventDetailFragmentArgs by navArgs()

    /**
     * Lazy because the controller is looked up from the activity's nav host, which needs an
     * attached activity; it is first touched when the view model is created.
     */
    private val navController by lazy {
        Navigation.findNavController(requireActivity(), R.id.appNavHostFragment)
    }

    /**
     * Wraps the same controller as rewardsNavigator, so both navigate within one back stack.
     */
    private val navigator by lazy {
        MainNavigator(navController)
    }

    /**
     * Also receives resultFragmentManager, which is how reward results can come back through
     * onNavigationResult.
     */
    private val rewardsNavigator by lazy {
        RewardsNavigator(navController, resultFragmentManager)
    }

    /**
     * Koin builds the view model with these three parameters in this order; the id is passed as
     * null instead of -1 through takeIf.
     */
    val viewModel: EventDetailViewModel by viewModel {
        parametersOf(
            navigator,
            rewardsNavigator,
            // -1 means no event id was passed
            args.eventId.takeIf { it != -1 },
        )
    }

    override val layoutId: Int
        get() = R.layout.event_detail_fragment

    override fun lightStatusBar(): Boolean = false

    /**
     * Setup order matters: the bottom sheet is hidden in initBottomSheet before initObservers
     * starts collecting, so an early render never finds it open.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A hero image URL means the screen was opened with a shared element, so the root gets the
        // matching transition name and a move transition is used.
        args.heroImageUrl?.let {
            Logger.d("EventDetailFragment enterTransition")
            view.findViewById<CoordinatorLayout>(R.id.rootView).transitionName = "detailContainer"
            val transition = TransitionInflater.from(requireContext())
                .inflateTransition(android.R.transition.move)
            sharedElementEnterTransition = transition
            // The enter transition stays held until startPostponedEnterTransition is called; the
            // hero image is loaded right away so it can be shown before the move plays.
            postponeEnterTransition()
            loadHeroImage(it, view.findViewById(R.id.heroImage))
        }

        // Routed through onApplyWindowInsets so the city and date line can sit below the status
        // bar.
        view.setOnApplyWindowInsetsListener { _, insets -> onApplyWindowInsets(insets) }

        initRecyclerViews()
        initBottomSheet()
        initObservers()
        initListeners()
    }

    /**
     * Sets the top margin of cityAndDateText to the status bar height, for example a 72px inset
     * gives a 72px margin. The cast needs the view's parent to be a RelativeLayout. The insets are
     * returned unconsumed so other views still receive them.
     */
    fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
            val statusBarHeight = insets.systemWindowInsetTop
            requireView().findViewById<View>(R.id.cityAndDateText).also {
                val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
                layoutParams.topMargin = statusBarHeight
                // Assigning the params back is what requests a new layout with the changed margin.
                it.layoutParams = layoutParams
            }
            return insets
    }

    /**
     * Only an EnterRewardResult that is not yet handled reaches the view model, and it is consumed
     * straight after, so one result leads to at most one onEnterRewardResult call here.
     */
    override fun onNavigationResult(result: NavigationResult) {
        if (result is EnterRewardResult && !result.handled) {
            viewModel.onEnterRewardResult(result)
            consumeNavigationResult(result)
        }
    }

    /**
     * BottomSheetBehavior.from reads the behavior from the container's layout params, so this and
     * onEarnTicketsSelected act on the same behavior: it starts hidden, the FAB hides it again and
     * the earn-tickets buttons expand it.
     */
    private fun initBottomSheet() {
        val bottomSheetBehavior = BottomSheetBehavior.from(
            requireView().findViewById<View>(R.id.bottomSheetContainer)
        ).apply {
            state = BottomSheetBehavior.STATE_HIDDEN
        }
        requireView().findViewById<FloatingActionButton>(R.id.dismissBottomSheet)
            .setOnClickListener {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
    }

    /**
     * Pull-to-refresh only asks the view model to reload; the spinner is turned off through the
     * isLoading observer, not here.
     */
    private fun initListeners() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            setOnRefreshListener {
                viewModel.onRefresh()
            }
        }
    }

    /**
     * Holds at most one live countdown: initNextDrawCountDown cancels and replaces it, onFinish
     * clears it and onDestroyView cancels it.
     */
    var nextRewardCountdown: CountDownTimer? = null
    /**
     * Splits the time left until nextDate into days, hours, minutes and seconds by taking off each
     * larger unit in turn. For 93784 seconds left: 1 day leaves 7384s, 2 hours leave 184s, 3
     * minutes leave 4 seconds, so the labels read 1, 2, 3, 4.
     */
    private fun initNextDrawCountDown(nextDate: LocalDateTime) {
        fun updateTime() {
            // requireView throws once the view is gone, so a late tick is logged rather than
            // crashing.
            try {
                val currentTime = LocalDateTime.now().toJavaLocalDateTime()
                val nextTime = nextDate.toJavaLocalDateTime()
                val duration = Duration.between(currentTime, nextTime)

                val days = duration.toDays()
                val daysSubtracted = duration.minusDays(days)

                val hours = daysSubtracted.toHours()
                val hoursSubtracted = daysSubtracted.minusHours(hours)

                val minutes = hoursSubtracted.toMinutes()
                val minutesSubtracted = hoursSubtracted.minusMinutes(minutes)

                // After the larger units are removed, this stays below 60 while time remains.
                val seconds = minutesSubtracted.seconds

                requireView().findViewById<TextView>(R.id.daysLeft).text = days.toString()
                requireView().findViewById<TextView>(R.id.hoursLeft).text = hours.toString()
                requireView().findViewById<TextView>(R.id.minutesLeft).text = minutes.toString()
                requireView().findViewById<TextView>(R.id.secondsLeft).text = seconds.toString()
            } catch (t: Throwable) {
                Logger.w(t, "Error while updating time")
            }
        }

        // Fills the labels once before any timer is built.
        updateTime()
        // Count down is next time minus current time
        val timeLeftInSeconds = Duration.between(
            LocalDateTime.now().toJavaLocalDateTime(),
            nextDate.toJavaLocalDateTime()
        ).seconds

        // Cancelling first keeps repeated AlreadyEntered states from stacking several timers that
        // all write to the same labels.
        nextRewardCountdown?.cancel()
        nextRewardCountdown = object : CountDownTimer(timeLeftInSeconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                updateTime()
            }

            // When the draw time is reached the field is cleared, and if the fragment is still
            // added a refresh is requested so the reward state can move on.
            override fun onFinish() {
                nextRewardCountdown?.cancel()
                nextRewardCountdown = null
                if (!isAdded) return
                viewModel.onRefresh()
            }
        }
        nextRewardCountdown?.start()
    }

    /**
     * Each flow is collected in the view lifecycle scope with launchWhenStarted, so collecting
     * pauses below STARTED and ends when the view is destroyed; the LiveData observers are bound
     * to the same owner.
     */
    private fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.eventObservable.collect(::onEvent)
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.actionsWithCompletion.collect(::onActionsChanged)
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.referFriendsState.collect(::onReferFriendsChanged)
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Reward-state collection goes through EventRewardStateCollector, which is handed this
            // fragment.
            viewModel.eventRewardState.collect(EventRewardStateCollector(this@EventDetailFragment))
        }

        viewModel.isLoading().observe(viewLifecycleOwner) { loading ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = loading
        }
        // The view lifecycle owner is passed in together with the loading flag.
        viewModel.isLoadingEnterReward().observe(viewLifecycleOwner) {
            requireView().findViewById<ProgressButton>(R.id.enterRewardButton).setLoading(
                it,
                viewLifecycleOwner
            )
        }

        // alertsObserver is a field, so every alert type is handled in one place.
        viewModel.alerts.observe(
            viewLifecycleOwner,
            alertsObserver,
        )
    }

    /**
     * Renders a loaded event. Nothing is drawn when the fragment has no context. A null event only
     * hides the share button. The accent color comes from colorHex, or from primary_active when
     * colorHex is null or toColorIntOrNull gives null, and it tints the toolbar scrim, buttons,
     * progress card and texts below.
     */
    internal fun onEvent(event: Event?) {
        context?.let { ctx ->
            event?.let { event ->
                val color = event.colorHex?.toColorIntOrNull()
                    ?: ContextCompat.getColor(requireContext(), R.color.primary_active)

                loadHeroImage(event.imageUrl, requireView().findViewById(R.id.heroImage))
                // An event with at least one reward gets the formatted title with its name;
                // otherwise the title is the upper-cased tagline.
                if ((event.rewards?.size ?: 0) > 0) {
                    requireView().findViewById<TextView>(R.id.title).text = getString(
                        R.string.home_page_upcoming_event_title,
                        event.name,
                    )
                } else {
                    requireView().findViewById<TextView>(R.id.title).text =
                        event.tagline?.uppercase()
                }

                requireView().findViewById<TextView>(R.id.tagline).text = event.tagline
                requireView().findViewById<TextView>(R.id.about).text = event.about

                // Artist Lineup
                if (event.artistLineupImageUrl != null) {
                    requireView().findViewById<View>(R.id.artistLineup).visible()
                    // The lineup is center-cropped and given rounded corners of radius_medium; the
                    // background pattern below uses the same radius and shows the accent color
                    // while it loads.
                    Glide.with(ctx)
                        .load(event.artistLineupImageUrl)
                        .defaultPlaceholder(ctx)
                        .transform(
                            CenterCrop(),
                            RoundedCorners(
                                ctx.resources.getDimensionPixelSize(R.dimen.radius_medium)
                            )
                        )
                        .into(requireView().findViewById<ImageView>(R.id.artistLineup))

                    // Background Pattern
                    Glide.with(ctx)
                        .load(event.backgroundPattern)
                        .transform(
                            RoundedCorners(
                                ctx.resources.getDimensionPixelSize(R.dimen.radius_medium)
                            )
                        )
                        .placeholder(ColorDrawable(color))
                        .into(
                            object : SimpleTarget<Drawable>() {
                                // If the pattern fails, the lineup falls back to a plain
                                // accent-color background. The try guards against the callback
                                // arriving after the view is gone.
                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    try {
                                        requireView().findViewById<ImageView>(R.id.artistLineup)
                                            .setBackgroundColor(color)
                                    } catch (t: Throwable) {
                                    }
                                }

                                // The loaded pattern becomes the lineup view's background, behind
                                // its image; the same guard as above applies.
                                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                    try {
                                        requireView().findViewById<ImageView>(R.id.artistLineup)
                                            .background = resource
                                    } catch (t: Throwable) {
                                    }
                                }
                            }
                        )
                } else {
                    requireView().findViewById<View>(R.id.artistLineup).gone()
                }

                // A null partners list is shown as empty, which clears any earlier items.
                partnersAdapter.submitList(event.partners ?: listOf())

                // Set button urls
                val faqsUrl = event.faqsUrl
                // The FAQ button is shown and wired only when a URL exists; the terms button below
                // follows the same rule.
                if (faqsUrl != null) {
                    requireView().findViewById<MaterialButton>(R.id.faqsButton).visibility =
                        View.VISIBLE
                    requireView().findViewById<MaterialButton>(R.id.faqsButton).setOnClickListener {
                        openWebsite(faqsUrl)
                    }
                } else {
                    requireView().findViewById<MaterialButton>(R.id.faqsButton).visibility =
                        View.GONE
                }
                val termsAndConditionsUrl = event.termsAndConditionsUrl
                if (termsAndConditionsUrl != null) {
                    requireView().findViewById<MaterialButton>(R.id.termsAndConditionsButton).visibility =
                        View.VISIBLE
                    requireView().findViewById<MaterialButton>(R.id.termsAndConditionsButton)
                        .setOnClickListener {
                            openWebsite(termsAndConditionsUrl)
                        }
                } else {
                    requireView().findViewById<MaterialButton>(R.id.termsAndConditionsButton).visibility =
                        View.GONE
                }

                // Both scrims take the accent color, so the collapsed toolbar and status bar match
                // the event.
                requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)
                    .apply {
                        setContentScrimColor(color)
                        setStatusBarScrimColor(color)
                    }
                requireView().findViewById<MaterialButton>(R.id.shopNowButton).apply {
                    strokeColor = ColorStateList.valueOf(color)
                    setTextColor(color)
                }
                requireView().findViewById<MaterialButton>(R.id.shopNowButton).setOnClickListener { onShopNowClick() }

                requireView().findViewById<MaterialButton>(R.id.faqsButton).apply {
                    strokeColor = ColorStateList.valueOf(color)
                    setTextColor(color)
                }
                requireView().findViewById<MaterialButton>(R.id.termsAndConditionsButton)
                    .apply {
                        strokeColor = ColorStateList.valueOf(color)
                        setTextColor(color)
                    }

                // The bottom earn button, progress card, entered text and enter button take the
                // same color, so every reward state drawn later already matches the event.
                requireView().findViewById<ProgressButton>(R.id.earnTicketsBottomButton)
                    .backgroundTintList = ColorStateList.valueOf(color)
                requireView().findViewById<CardView>(R.id.pointsProgressContainer)
                    .setCardBackgroundColor(ColorStateList.valueOf(color))
                requireView().findViewById<TextView>(R.id.drawEnteredText).setTextColor(color)
                requireView().findViewById<ProgressButton>(R.id.enterRewardButton)
                    .backgroundTintList = ColorStateList.valueOf(color)

                // With a location the line reads city, a bullet, then the short date; without one
                // only the short date is shown.
                if (event.location != null) {
                    requireView().findViewById<TextView>(R.id.cityAndDateText).text =
                        "${event.location?.city} • ${event.date?.toShortEventDateString(ctx)}"
                } else {
                    requireView().findViewById<TextView>(R.id.cityAndDateText).text = String.format(
                        event.date?.toShortEventDateString(ctx).toString()
                    )
                }

                requireView().findViewById<TextView>(R.id.locationText).text =
                    event.location?.name

                // The toolbar shows the same short date with every slash turned into a dot, for
                // example 12/05 becomes 12.05.
                requireView().findViewById<TextView>(R.id.toolbarTitle).text = String.format(
                    event.date?.toShortEventDateString(ctx).toString()
                ).replace('/', '.', true)
                requireView().findViewById<TextView>(R.id.toolbarTitle).setTextColor(
                    ContextCompat.getColor(ctx, R.color.white_active)
                )

                // The share button appears only once an event is rendered, and the null branch
                // below hides it.
                requireView().findViewById<FloatingActionButton>(R.id.shareButton).visibility =
                    View.VISIBLE
                requireView().findViewById<FloatingActionButton>(R.id.shareButton)
                    .setOnClickListener {
                        shareEvent(event)
                    }

                // Both earn-tickets buttons do the same thing: with no rewards they go to the
                // campaign, otherwise they open the bottom sheet.
                requireView().findViewById<ProgressButton>(R.id.earnTicketsButton)
                    .setOnClickListener {
                        if (event.rewards.isNullOrEmpty()) {
                            viewModel.goToCampaign()
                        } else {
                            onEarnTicketsSelected(event)
                        }
                    }

                requireView().findViewById<ProgressButton>(R.id.earnTicketsBottomButton)
                    .setOnClickListener {
                        if (event.rewards.isNullOrEmpty()) {
                            viewModel.goToCampaign()
                        } else {
                            onEarnTicketsSelected(event)
                        }
                    }

                // Update UI for Reward related changes
                event.reward?.let { reward ->
                    setReward(reward, color, event.isActionBased)
                }
                // Makes the outer let return a non-null value, so the elvis branch below runs only
                // when the context or the event is null, never just because the event has no
                // reward.
                Unit
            }
        } ?: run {
            // Also reached when the fragment has no context.
            requireView().findViewById<FloatingActionButton>(R.id.shareButton).visibility =
                View.GONE
        }
    }

    /**
     * Maps each alert to a banner. A missing event shows an error and then navigates up, which
     * happens even when no alert service is present. A successful entry names the draw date or a
     * fallback text. An entry error shows the server message or a generic one.
     */
    val alertsObserver = Observer<EventDetailsAlerts> { alerts ->
        when (alerts) {
            is EventDetailsAlerts.EventNotFound -> {
                appAlertService?.showAlert(
                    type = AlertType.Error,
                    message = getString(R.string.event_error_not_found),
                )
                navigator.navigateUp()
            }
            is EventDetailsAlerts.RewardEntered -> {
                appAlertService?.showAlert(
                    AlertType.Success,
                    getString(R.string.event_draw_enter_success_title),
                    getString(
                        R.string.event_draw_enter_success_description,
                        alerts.drawDate?.toEventRewardDateString(requireContext()) ?: "very soon",
                    )
                )
            }
            is EventDetailsAlerts.RewardEnterError -> {
                appAlertService?.showAlert(
                        AlertType.Error,
                    message = alerts.message ?: getString(R.string.event_draw_enter_error_unknown)
                )
            }
        }
    }

    // Adapters
    private val partnersAdapter by lazy {
        // Both adapters are lazy, so they are built on first use by initRecyclerViews or by the
        // first submitted list.
        PartnersAdapter()
    }
    private val actionsAdapter by lazy {
        // Row clicks go to an ActionClickListener that is handed this fragment.
        CategoryLibraryAdapter(itemSelectedListener = ActionClickListener(this))
    }

    /**
     * Both lists use vertical linear layouts and are bound to the lazy adapters declared above.
     */
    private fun initRecyclerViews() {
        requireView().findViewById<RecyclerView>(R.id.partnersRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = partnersAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.actionsRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = actionsAdapter
        }
    }

    /**
     * Switches the reward area between five states by showing and hiding the earn, enter,
     * progress, entered, next-draw and closed views, and sets the labels of the three progress
     * buttons to match.
     */
    internal fun onEventRewardState(eventRewardState: EventRewardState) {
        when (eventRewardState) {
            is EventRewardState.InProgress -> {
                requireView().findViewById<View>(R.id.earnTicketsButton).visible()
                // Set progress
                requireView().findViewById<View>(R.id.nextDrawContainer).gone()
                requireView().findViewById<View>(R.id.allDrawsClosed).gone()
                // The pair holds points earned first and points needed second; for example (30,
                // 100) shows 30 / 100 and sets the bar's max to 100 and its progress to 30.
                val pointProgress = eventRewardState.progress
                requireView().findViewById<TextView>(R.id.pointsTextProgress).text =
                    String.format("${pointProgress.first} / ${pointProgress.second}")
                requireView().findViewById<ProgressBar>(R.id.pointsProgressBar).max =
                    pointProgress.second
                requireView().findViewById<ProgressBar>(R.id.pointsProgressBar).progress =
                    pointProgress.first
                requireView().findViewById<View>(R.id.enterRewardButton).gone()
                requireView().findViewById<View>(R.id.pointsProgressContainer).visible()
                requireView().findViewById<View>(R.id.drawEnteredText).gone()
                requireView().findViewById<ProgressButton>(R.id.enterRewardButton)
                    .setText(getString(R.string.festival_info_earnyourtickets))
                requireView().findViewById<ProgressButton>(R.id.earnTicketsButton)
                    .setText(getString(R.string.festival_info_earnyourtickets))
                requireView().findViewById<ProgressButton>(R.id.earnTicketsBottomButton)
                    .setText(getString(R.string.festival_info_earnyourtickets))
            }
            is EventRewardState.CanEnter -> {
                // Enough progress to enter: the enter button replaces the progress card and shows
                // the cost, with an actions or points marker depending on isActionBased.
                requireView().findViewById<View>(R.id.earnTicketsButton).visible()
                requireView().findViewById<View>(R.id.nextDrawContainer).gone()
                requireView().findViewById<View>(R.id.allDrawsClosed).gone()
                requireView().findViewById<ProgressButton>(R.id.enterRewardButton).setEndDrawable(
                    eventRewardState.rewardCost,
                    if (eventRewardState.isActionBased) ProgressButton.EndViewType.Actions else ProgressButton.EndViewType.Points
                )
                requireView().findViewById<ProgressButton>(R.id.enterRewardButton)
                    .setOnClickListener { onEnterRewardClick() }
                requireView().findViewById<View>(R.id.enterRewardButton).visible()
                requireView().findViewById<View>(R.id.pointsProgressContainer).gone()
                requireView().findViewById<View>(R.id.drawEnteredText).gone()
                requireView().findViewById<ProgressButton>(R.id.enterRewardButton)
                    .setText(getString(R.string.festival_info_earnyourtickets))
                requireView().findViewById<ProgressButton>(R.id.earnTicketsButton)
                    .setText(getString(R.string.festival_info_earnyourtickets))
                requireView().findViewById<ProgressButton>(R.id.earnTicketsBottomButton)
                    .setText(getString(R.string.festival_info_earnyourtickets))
            }
            is EventRewardState.AlreadyEntered -> {
                // Already entered: the text names the draw date or a fallback word, and the
                // buttons switch to the keep-taking-action label.
                requireView().findViewById<TextView>(R.id.drawEnteredText).text = getString(
                    R.string.event_draw_entered_text,
                    eventRewardState.drawDate?.toEventRewardDateString(requireContext()) ?: "Soon",
                )
                requireView().findViewById<View>(R.id.enterRewardButton).gone()
                requireView().findViewById<View>(R.id.pointsProgressContainer).gone()
                requireView().findViewById<View>(R.id.drawEnteredText).visible()
                requireView().findViewById<ProgressButton>(R.id.enterRewardButton)
                    .setText(getString(R.string.keep_taking_action))
                requireView().findViewById<ProgressButton>(R.id.earnTicketsButton)
                    .setText(getString(R.string.keep_taking_action))
                requireView().findViewById<ProgressButton>(R.id.earnTicketsBottomButton)
                    .setText(getString(R.string.keep_taking_action))

                // When another draw is scheduled, a countdown replaces the earn button; without
                // one the earn button stays visible and no countdown starts.
                eventRewardState.nextRewardDate?.let {
                    initNextDrawCountDown(it)
                    requireView().findViewById<View>(R.id.earnTicketsButton).gone()
                    requireView().findViewById<View>(R.id.nextDrawContainer).visible()
                    requireView().findViewById<View>(R.id.allDrawsClosed).gone()
                } ?: run {
                    requireView().findViewById<View>(R.id.earnTicketsButton).visible()
                    requireView().findViewById<View>(R.id.nextDrawContainer).gone()
                    val allDrawsClosed = requireView().findViewById<View>(R.id.allDrawsClosed)
                    allDrawsClosed.gone()
                }

            }
            // Every draw is closed: every reward control is hidden and only the closed notice is
            // shown.
            EventRewardState.AllDrawsClosed -> {
                requireView().findViewById<View>(R.id.drawEnteredText).gone()
                requireView().findViewById<View>(R.id.enterRewardButton).gone()
                requireView().findViewById<View>(R.id.pointsProgressContainer).gone()
                requireView().findViewById<View>(R.id.enterRewardButton).gone()
                requireView().findViewById<View>(R.id.earnTicketsButton).gone()
                requireView().findViewById<View>(R.id.earnTicketsBottomButton).gone()
                requireView().findViewById<View>(R.id.nextDrawContainer).gone()
                requireView().findViewById<View>(R.id.allDrawsClosed).visible()
            }

            // No rewards: both earn buttons show the take-action label, which pairs with their
            // click handlers going to the campaign when rewards are empty.
            EventRewardState.NoRewards -> {
                requireView().findViewById<View>(R.id.drawEnteredText).gone()
                requireView().findViewById<View>(R.id.enterRewardButton).gone()
                requireView().findViewById<View>(R.id.pointsProgressContainer).gone()
                requireView().findViewById<View>(R.id.enterRewardButton).gone()
                requireView().findViewById<View>(R.id.allDrawsClosed).gone()
                requireView().findViewById<View>(R.id.earnTicketsBottomButton).visible()
                requireView().findViewById<ProgressButton>(R.id.earnTicketsBottomButton)
                    .setText(getString(R.string.userprofile_takeaction))
                requireView().findViewById<View>(R.id.earnTicketsButton).visible()
                requireView().findViewById<ProgressButton>(R.id.earnTicketsButton)
                    .setText(getString(R.string.userprofile_takeaction))
            }
        }
    }

    /**
     * Incomplete actions come first, since false sorts before true and the sort keeps the original
     * order within each group. The header shows the issue that occurs most often; for issues A, B,
     * A it shows A, and a tie goes to the issue met first. An empty list leaves the header
     * unchanged.
     */
    internal fun onActionsChanged(actions: List<Action>) {
        actionsAdapter.submitList(actions.sortedBy { it.isCompleted })
        val counts = actions.groupingBy { it.issue }.eachCount()
        val maxCategory = counts.maxByOrNull { it.value }?.key
        maxCategory?.let { category ->
            requireView().findViewById<ImageView>(R.id.issueImage)
                .setImageResource(category.icon())
            requireView().findViewById<TextView>(R.id.issueName).text = category.displayTitle
        }
    }

    /**
     * Only works when hosted by AppActivity: this screen is popped from the back stack and
     * goToShop is launched in the view lifecycle scope.
     */
    fun onShopNowClick() {
        (activity as? AppActivity)?.let { appActivity ->
            navController.popBackStack()
            viewLifecycleOwner.lifecycleScope.launch {
                appActivity.goToShop()
            }
        }
    }

    /**
     * Entering is left to the view model; its progress comes back through isLoadingEnterReward and
     * the result through the alerts.
     */
    fun onEnterRewardClick() {
        viewModel.enterReward()
    }

    /**
     * Expands the same sheet that initBottomSheet starts hidden.
     */
    fun onEarnTicketsSelected(event: Event) {
        Logger.i("onEarnTicketsSelected for event ${event.id}")
        BottomSheetBehavior.from(
            requireView().findViewById<View>(R.id.bottomSheetContainer)
        ).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Fills the draw header with the reward name and expiry date in the accent color. Action-based
     * rewards get the actions title and icon. Others use the points category name, or a generic
     * festival points title when no category exists. Nothing is drawn without a context.
     */
    private fun setReward(reward: Reward, color: Int, actionBased: Boolean) {
        val ctx = context
        if (ctx != null) {
            requireView().findViewById<TextView>(R.id.drawHeader).text = getString(
                R.string.event_draw_time_left,
                reward.name,
                reward.expirationDate?.toEventRewardDateString(ctx),
            )
            requireView().findViewById<TextView>(R.id.drawHeader).setTextColor(color)
            requireView().findViewById<TextView>(R.id.drawDescription).text = reward.about

            if (actionBased) {
                requireView().findViewById<TextView>(R.id.pointsTitle).text =
                    getString(R.string.festival_points_title_actions)
                requireView().findViewById<ImageView>(R.id.pointsIcon).setImageResource(R.drawable.ic_actions)
            } else {
                requireView().findViewById<TextView>(R.id.pointsTitle).text =
                    reward.pointsCategory?.name ?: getString(
                        R.string.event_draw_points_title,
                        getString(R.string.festival),
                    )
                requireView().findViewById<ImageView>(R.id.pointsIcon).setImageResource(R.drawable.ic_points)
            }
        }
    }

    /**
     * A null state hides the referral section. Otherwise the if expression fills it and ends in
     * VISIBLE, which becomes the section's visibility.
     */
    internal fun onReferFriendsChanged(referFriendsState: ReferFriendsState?) {
        requireView().findViewById<View>(R.id.referUsersLayout).visibility = if (referFriendsState == null) {
            View.GONE
        } else {
            val maxPoints = referFriendsState.referredFriends.maxPoints
            val points = referFriendsState.referredFriends.points

            // Lets bind data
            // how it works
            requireView().findViewById<TextView>(R.id.textReferDescription).text =
                String.format(
                    getString(R.string.refer_friends_how_it_works),
                    maxPoints,
                )

            // stars
            requireView().findViewById<TextView>(R.id.textReferStars).text = maxPoints.toString()

            // ref count
            requireView().findViewById<TextView>(R.id.textRefersCount).text =
                String.format(
                    getString(R.string.refer_friends_count),
                    points,
                    maxPoints,
                )

            // Status progress
            requireView().findViewById<ContentDigestProgress>(R.id.progressRefers).init(maxPoints)
            // One segment for each possible point, full up to the points earned; maxPoints 5 with
            // 2 points gives 100, 100, 0, 0, 0.
            val progressStates = mutableListOf<Int>()
            for (index in 0 until maxPoints) {
                progressStates.add(if (index < points) 100 else 0)
            }
            requireView().findViewById<ContentDigestProgress>(R.id.progressRefers).updateState(
                ContentDigestProgress.State(progressStates)
            )

            // Once every point is earned, the button and its icon become INVISIBLE, so they keep
            // their space, and the done text takes their place.
            if (points == maxPoints) {
                requireView().findViewById<MaterialButton>(R.id.buttonRefer).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.imageButtonIcon).visibility =
                    View.INVISIBLE
                requireView().findViewById<TextView>(R.id.textReferDone).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.textReferDone).text =
                    String.format(
                        getString(R.string.refer_friends_all_done),
                        maxPoints,
                    )
            } else {
                requireView().findViewById<MaterialButton>(R.id.buttonRefer).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imageButtonIcon).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.textReferDone).visibility =
                    View.GONE
                // The click listener is set on every render, so it always shares the latest link.
                requireView().findViewById<MaterialButton>(R.id.buttonRefer).setOnClickListener {
                    Logger.i("Refer Friends clicked")
                    shareReferFriends(referFriendsState.shareLink)
                }
            }

            View.VISIBLE
        }
    }

    /**
     * Shares the referral link as plain text through the system chooser, then records a
     * referral-share analytics event.
     */
    fun shareReferFriends(shareLink: String?) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareLink)
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_title))
        startActivity(shareIntent)

        // Analytics
        Analytics.getInstance().track(
            AnalyticsEvent(AnalyticsEvent.Name.UserRefer, AnalyticsEvent.Property.ReferUserShare, true)
        )
    }

    /**
     * Shares the event URL when there is one; otherwise it shares a fixed text followed by the
     * app's store listing. The analytics event records a festival share and the event id.
     */
    fun shareEvent(event: Event) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND

            putExtra(
                Intent.EXTRA_TEXT,
                event.url
                    ?: (getString(R.string.share_email_text) + "\nhttps://play.google.com/store/apps/details?id=lr.valdano.com"),
            )
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_title))
        startActivity(shareIntent)

        // Analytics
        Analytics.getInstance().track(
            AnalyticsEvent(AnalyticsEvent.Name.ItemShare).apply {
                addProperty(AnalyticsEvent.Property.ShareType, AnalyticsEvent.Value.Festival)
                addProperty(AnalyticsEvent.Property.ContentId, event.id)
            }
        )
    }

    /**
     * Cancelled before the view goes, so no later tick or finish runs against a destroyed view.
     */
    override fun onDestroyView() {
        nextRewardCountdown?.cancel()
        super.onDestroyView()
    }
}
