/*
 * Shows the detail screen for one reward and redraws it whenever a view model reports which of
 * four states the reward is in: bought with points, unlocked by actions, already entered, or ready
 * to redeem. onViewCreated sets up LiveData observers, data binding, the bottom sheet and the
 * actions list. After that, each state emission calls setReward to fill the shared header fields,
 * then one state-specific method that reuses the same enter, decline, progress and hint widgets.
 * One-shot alerts arrive through a separate observer, and enter-reward results return through
 * onNavigationResult. Views are looked up with requireView on every call, so these methods only
 * work while the fragment's view exists.
 */
package org.valdano.app.rewards.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.TransitionInflater
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.valdano.app.R
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.databinding.RewardDetailFragmentBinding
import org.valdano.app.libraries.CategoryLibraryAdapter
import org.valdano.app.libraries.fragment.BaseDetailFragment
import org.valdano.app.main.MainNavigator
import org.valdano.app.model.locationText
import org.valdano.app.model.pointsText
import org.valdano.app.model.waitingForDrawText
import org.valdano.app.rewards.RewardsNavigator
import org.valdano.app.rewards.enter.EnterRewardResult
import org.valdano.app.utils.AlertDuration
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.NavigationResult
import org.valdano.app.utils.URLSpanNoUnderline
import org.valdano.app.utils.Utils
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.notBlankOrNull
import org.valdano.app.utils.extensions.toTimeDateString
import org.valdano.app.utils.extensions.underline
import org.valdano.app.utils.extensions.visible
import org.valdano.app.views.ProgressButton
import org.valdano.data.model.action.Action
import org.valdano.data.model.reward.Reward
import org.valdano.data.model.user.EnteredRewardStatus
import org.valdano.data.model.user.LoyaltyTier
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Locale

/**
 * Views are found by id on every use instead of being cached. Because of this, each method always
 * works on the current view, even after the view is recreated.
 */
class RewardDetailFragment : BaseDetailFragment() {
    private val args: RewardDetailFragmentArgs by navArgs()
    /**
     * The navigators are lazy because requireActivity only succeeds once the fragment is attached.
     * All three use the activity-level nav host, so their destinations belong to the app graph
     * rather than to a child graph.
     */
    private val navigator: RewardsNavigator by lazy { RewardsNavigator(requireActivity().findNavController(R.id.appNavHostFragment), resultFragmentManager) }
    private val mainNavigator: MainNavigator by lazy { MainNavigator(requireActivity().findNavController(R.id.appNavHostFragment)) }
    val actionsNavigator: ActionsNavigator by lazy { ActionsNavigator(requireActivity().findNavController(R.id.appNavHostFragment), resultFragmentManager) }
    /**
     * Koin creates the view model once per ViewModelStore. It passes in both navigators, the
     * reward id and the optional preloaded reward from the navigation arguments, and only applies
     * these parameters on first creation.
     */
    val viewModel: RewardDetailViewModel by viewModel { parametersOf(navigator, mainNavigator, args.rewardId, args.reward) }
    /**
     * A single adapter instance is kept for the fragment's life. setRewardActions feeds it a new
     * list each time an actions state arrives.
     */
    private val actionsAdapter by lazy {
        CategoryLibraryAdapter(
            itemSelectedListener = ActionSelectedHandler(this)
        )
    }

    /**
     * Turns each alert into a user message. appAlertService is reached with a safe call, so when
     * it is null the alert is dropped and no message is shown.
     */
    val alertsObserver = Observer<RewardDetailAlerts> { alerts ->
        when (alerts) {
            is RewardDetailAlerts.RewardEntered -> {
                // Instant-win rewards use a different success text. Both texts get the entry email
                // as their format argument.
                appAlertService?.showAlert(
                    AlertType.Success,
                    message = getString(
                        if (alerts.isInstantWin) R.string.rewards_instant_enter_success else R.string.reward_enter_success,
                        alerts.email
                    ),
                    alertDuration = AlertDuration.Long
                )
            }

            // Declined and claimed alerts carry no data and show fixed success texts.
            RewardDetailAlerts.RewardDeclined -> {
                appAlertService?.showAlert(
                    AlertType.Success,
                    message = getString(R.string.reward_declined_confirmation_text)
                )
            }

            RewardDetailAlerts.RewardClaimed -> {
                appAlertService?.showAlert(
                    AlertType.Success,
                    message = getString(R.string.reward_accept_success_alert)
                )
            }

            is RewardDetailAlerts.ShowRewardActions -> {
                // Expands the bottom sheet that initBottomSheet hides at start; the sheet's
                // dismiss button hides it again.
                val bottomSheet = requireView().findViewById<View>(R.id.bottomSheetContainer)
                val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

            is RewardDetailAlerts.AcceptRewardError -> {
                // Only a null reason falls back to the generic error text. A non-null reason, even
                // an empty one, is shown exactly as given.
                appAlertService?.showAlert(
                    AlertType.Error,
                    message = alerts.reason
                        ?: getString(R.string.reward_accept_error_alert)
                )
            }

            is RewardDetailAlerts.DeclineRewardError -> {
                appAlertService?.showAlert(
                    AlertType.Error,
                    message = alerts.reason
                        ?: getString(R.string.reward_decline_error_alert)
                )
            }

            is RewardDetailAlerts.RewardNotFound -> {
                // A missing reward only raises an error alert; the screen content is left as it
                // was.
                appAlertService?.showAlert(AlertType.Error, message = getString(R.string.reward_not_found))
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.reward_detail_fragment

    /**
     * Uses a vertical linear layout, so the actions appear in the order setRewardActions submits
     * them, which is sorted by id.
     */
    private fun initActionsRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.actionsRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = actionsAdapter
        }
    }

    /**
     * The sheet starts hidden, so it appears only when a ShowRewardActions alert expands it.
     */
    private fun initBottomSheet() {
        val bottomSheet = requireView().findViewById<View>(R.id.bottomSheetContainer)
        val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        // The dismiss click looks the sheet up again at click time, so it acts on the view that
        // exists when the click happens.
        requireView().findViewById<FloatingActionButton>(R.id.dismissBottomSheet).setOnClickListener {
            val sheet = requireView().findViewById<View>(R.id.bottomSheetContainer)
            BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Each observer is tied to viewLifecycleOwner. Updates stop when the view is destroyed, and a
     * recreated view gets the latest values again.
     */
    private fun initObservers() {
        viewModel.alerts.observe(
            viewLifecycleOwner,
            alertsObserver
        )
        viewModel.isLoading.observe(viewLifecycleOwner) { isRefreshing -> onLoading(isRefreshing) }
        viewModel.isLoadingEnterReward.observe(viewLifecycleOwner) { isLoading -> onLoadingEnterReward(isLoading) }
        viewModel.isLoadingDeclineReward.observe(viewLifecycleOwner) { isLoading -> onLoadingDeclineReward(isLoading) }
        viewModel.loyaltyTiersAllowedToEnter.observe(viewLifecycleOwner) { tiers ->
            setRewardLoyaltyRequirements(tiers)
        }
        viewModel.state.observe(viewLifecycleOwner) { state -> onState(state) }
    }

    /**
     * Drives the pull-to-refresh spinner from the view model's general loading flag.
     */
    fun onLoading(isRefreshing: Boolean) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = isRefreshing
    }

    /**
     * Both enter buttons show the same loading flag, so whichever one is visible shows progress
     * during an entry.
     */
    fun onLoadingEnterReward(isLoading: Boolean) {
            requireView().findViewById<ProgressButton>(R.id.enterRewardButton).setLoading(
                isLoading,
                viewLifecycleOwner
            )
            requireView().findViewById<ProgressButton>(R.id.enterRewardActionsButton).setLoading(
                isLoading,
                viewLifecycleOwner
            )
    }

    fun onLoadingDeclineReward(isLoading: Boolean) {
            // The decline button passes default_black as its progress colour, unlike the enter
            // buttons, which use the ProgressButton default.
            requireView().findViewById<ProgressButton>(R.id.declineRewardButton).setLoading(
                isLoading,
                viewLifecycleOwner,
                ContextCompat.getColor(requireContext(), R.color.default_black)
            )
    }

    /**
     * A null state, or a state type not listed here, leaves the screen unchanged. Each branch
     * calls setReward first, so the header is reset before the state method overwrites shared
     * widgets. For example, setRewardEntered replaces the points label and days-left text that
     * setReward has just written.
     */
    fun onState(state: RewardDetailState?) {
            if (state is RewardDetailState.RewardWithPoints) {
                setReward(state.reward)
                setRewardPoints(state.pointCost, state.userPoints, state.modifier)
            } else if (state is RewardDetailState.RewardWithActions) {
                setReward(state.reward)
                setRewardActions(state.actions, state.completedActionIds, state.modifier)
            } else if (state is RewardDetailState.RewardEntered) {
                setReward(state.reward)
                setRewardEntered(state.reward, state.redemptionId, state.daysLeftToClaimBeforeExpiration)
            } else if (state is RewardDetailState.RedeemNow) {
                setReward(state.reward)
                setRedeemNow(state)
            }
    }

    /**
     * Handles a reward the user has already entered. Each enter button gets its own coroutine in
     * the view lifecycle scope, so pending updates are cancelled if the view is destroyed.
     */
    private fun setRewardEntered(reward: Reward, redemptionId: Int?, daysLeftToClaimBeforeExpiration: Int?) {
        listOf(requireView().findViewById<ProgressButton>(
            R.id.enterRewardButton),
            requireView().findViewById<ProgressButton>(R.id.enterRewardActionsButton)).forEach { button ->
            viewLifecycleOwner.lifecycleScope.launch {
                // The two 150 ms pauses split the change into two steps: the end drawable is
                // removed first, and the button is then either turned into a claim button or
                // hidden.
                delay(150)
                button.removeEndDrawable()
                delay(150)
                // A button becomes a claim button only when an offer is pending and a redemption
                // id is present. Otherwise it is hidden.
                if (reward.enteredStatus == EnteredRewardStatus.PendingOffer && redemptionId != null) {
                    button.visible()
                    button.isEnabled = true
                    // Passing false to claimReward accepts the offer; the decline button below
                    // passes true for the same redemption.
                    button.setOnClickListener { viewModel.claimReward(redemptionId, false) }
                } else {
                    button.gone()
                }
            }
        }

        // The decline button follows the same condition as the claim buttons. It is visible
        // exactly when they are, though without the delay.
        if (reward.enteredStatus == EnteredRewardStatus.PendingOffer && redemptionId != null) {
            requireView().findViewById<ProgressButton>(R.id.declineRewardButton).visible()
            requireView().findViewById<ProgressButton>(R.id.declineRewardButton).setOnClickListener { viewModel.claimReward(redemptionId, true) }
        } else {
            requireView().findViewById<ProgressButton>(R.id.declineRewardButton).gone()
        }

        // The when has no else branch, so every EnteredRewardStatus value must be listed here;
        // adding a status stops this from compiling. A null status falls back to the plain points
        // text.
        requireView().findViewById<TextView>(R.id.points).text = when (reward.enteredStatus) {
            null -> reward.pointsText(requireView().findViewById<TextView>(R.id.points).context)
            EnteredRewardStatus.LiveReward -> reward.waitingForDrawText(requireView().findViewById<TextView>(R.id.points).context, reward.daysLeftForDraw)
            EnteredRewardStatus.WinnerBeingDecided -> getString(R.string.rewards_entered_draw_in_progress).uppercase(Locale.getDefault())
            EnteredRewardStatus.NotAWinner -> getString(R.string.rewards_entered_not_won).uppercase(Locale.getDefault()).uppercase(Locale.getDefault())
            // Winner outcomes join a shared winner label and an outcome label with " - ", then
            // uppercase the result in the default locale.
            EnteredRewardStatus.PendingOffer -> (getString(R.string.rewards_entered_draw_winner) + " - " + getString(R.string.rewards_entered_pending_offer)).uppercase(Locale.getDefault())
            EnteredRewardStatus.TicketsClaimed -> (getString(R.string.rewards_entered_draw_winner) + " - " + getString(R.string.rewards_entered_claimed)).uppercase(Locale.getDefault())
            EnteredRewardStatus.Declined -> (getString(R.string.rewards_entered_draw_winner) + " - " + getString(R.string.rewards_entered_declined)).uppercase(Locale.getDefault())
            EnteredRewardStatus.Expired -> (getString(R.string.rewards_entered_draw_winner) + " - " + getString(R.string.rewards_entered_expired)).uppercase(Locale.getDefault())
        }

        // Colour follows the outcome. NotAWinner, Declined and Expired use the disabled colour,
        // PendingOffer uses the secondary colour, and null, LiveReward, WinnerBeingDecided and
        // TicketsClaimed use the primary colour.
        requireView().findViewById<TextView>(R.id.points).setTextColor(
            when (reward.enteredStatus) {
                null -> requireView().findViewById<TextView>(R.id.points).context.getColor(R.color.primary_active)
                EnteredRewardStatus.LiveReward -> requireView().findViewById<TextView>(R.id.points).context.getColor(R.color.primary_active)
                EnteredRewardStatus.WinnerBeingDecided -> requireView().findViewById<TextView>(R.id.points).context.getColor(R.color.primary_active)
                EnteredRewardStatus.NotAWinner -> requireView().findViewById<TextView>(R.id.points).context.getColor(R.color.default_black_disabled)
                EnteredRewardStatus.PendingOffer -> requireView().findViewById<TextView>(R.id.points).context.getColor(R.color.secondary_active)
                EnteredRewardStatus.TicketsClaimed -> requireView().findViewById<TextView>(R.id.points).context.getColor(R.color.primary_active)
                EnteredRewardStatus.Declined -> requireView().findViewById<TextView>(R.id.points).context.getColor(R.color.default_black_disabled)
                EnteredRewardStatus.Expired -> requireView().findViewById<TextView>(R.id.points).context.getColor(R.color.default_black_disabled)
            }
        )
        // The points shortfall hint and the entry counter only apply before entering, so both are
        // hidden here.
        requireView().findViewById<View>(R.id.earnMorePoints).gone()
        requireView().findViewById<View>(R.id.multipleEntries).gone()

        // Replaces the days-to-enter text set by setReward with days left to claim. Examples: -2
        // shows the "soon" text, 0 shows the "today" text, and 3 uses the plural text with
        // quantity 3.
        if (daysLeftToClaimBeforeExpiration != null) {
            requireView().findViewById<View>(R.id.daysLeft).visible()
            requireView().findViewById<TextView>(R.id.daysLeft).text = when {
                daysLeftToClaimBeforeExpiration < 0 -> getString(R.string.days_left_to_claim_won_reward_soon)
                daysLeftToClaimBeforeExpiration == 0 -> getString(R.string.days_left_to_claim_won_reward_today)
                else -> requireContext().resources.getQuantityString(
                    R.plurals.days_left_to_claim_won_reward,
                    daysLeftToClaimBeforeExpiration,
                    daysLeftToClaimBeforeExpiration
                )
            }
        } else {
            requireView().findViewById<View>(R.id.daysLeft).gone()
        }
    }

    /**
     * Example: pointCost 500 and userPoints 320 give missingPoints true and pointsDiff 180. With
     * 600 points, pointsDiff is -100, but that value is only read in branches where missingPoints
     * is true.
     */
    private fun setRewardPoints(pointCost: Int, userPoints: Int, modifier: RewardModifier) {
        val missingPoints = userPoints < pointCost
        val missingRequirement = missingPoints || modifier.meetsLoyaltyTierRequirement.not()
        // Falls back to the global citizen label when there is no minimum tier or the tier has no
        // name.
        val minimumLoyaltyTierName = modifier.minimumLoyaltyTier?.name ?: getString(R.string.global_citizen_label)
        val pointsDiff = pointCost - userPoints

        if (missingRequirement) {
            requireView().findViewById<View>(R.id.earnMorePoints).visible()
            // The else branch is reached only when the points suffice but the tier requirement is
            // not met, because missingRequirement is true here.
            requireView().findViewById<TextView>(R.id.earnMorePoints).text = when {
                missingPoints && modifier.meetsLoyaltyTierRequirement -> resources.getQuantityString(R.plurals.reward_points_missing_to_enter, pointsDiff, pointsDiff)
                missingPoints && modifier.meetsLoyaltyTierRequirement.not() -> resources.getQuantityString(R.plurals.reward_points_and_loyalty_tier_missing_to_enter, pointsDiff, pointsDiff, minimumLoyaltyTierName)
                else -> getString(R.string.reward_minimum_loyalty_tier_requirement, minimumLoyaltyTierName)
            }
            // The hint is underlined and clickable; the click opens the actions screen with a
            // title that depends on what is missing.
            requireView().findViewById<TextView>(R.id.earnMorePoints).underline()
            requireView().findViewById<TextView>(R.id.earnMorePoints).setOnClickListener {
                // When points are short and the tier is met, the title asks to earn pointsDiff
                // more points. When only the tier is missing, it names the tier to unlock. When
                // both are missing, it falls to the generic take-action title.
                actionsNavigator.showActionsAnywhere(when {
                    missingPoints && modifier.meetsLoyaltyTierRequirement -> resources.getQuantityString(R.plurals.actions_anywhere_title_earn_more_points, pointsDiff, pointsDiff)
                    missingPoints.not() && modifier.meetsLoyaltyTierRequirement.not() -> getString(R.string.reward_unlock_level_button, minimumLoyaltyTierName)
                    else -> getString(R.string.rewards_actions_takeaction)
                }, null, null)
            }
        } else {
            requireView().findViewById<View>(R.id.earnMorePoints).gone()
        }

        // The button is enabled only when nothing is missing and the reward still has stock. With
        // 320 of 500 points, it stays disabled.
        requireView().findViewById<ProgressButton>(R.id.enterRewardButton).isEnabled = !missingRequirement && modifier.hasRewardsAvailable
        // The end drawable shows the point cost on the enter button.
        requireView().findViewById<ProgressButton>(R.id.enterRewardButton).setEndDrawable(pointCost, ProgressButton.EndViewType.Points)
        // Running out of stock takes priority over the instant-win label, so a sold-out
        // instant-win reward shows the no-rewards text.
        requireView().findViewById<ProgressButton>(R.id.enterRewardButton).setText(
            when {
                !modifier.hasRewardsAvailable -> R.string.rewards_enter_no_rewards_remaining
                modifier.isInstantWin -> R.string.rewards_enter_claim_now
                else -> R.string.rewards_enter_to_win
            }
        )

        // The entries counter is shown only when multiple entries are allowed. Its text is written
        // either way, and becomes null if the fragment has no context.
        requireView().findViewById<View>(R.id.multipleEntries).visible(modifier.multipleEntriesAllowed)
        requireView().findViewById<TextView>(R.id.multipleEntries).text = context?.resources?.getQuantityString(R.plurals.rewards_current_entries, modifier.currentEntries, modifier.currentEntries)
    }

    /**
     * Used when entry is unlocked by actions. It reuses the points progress card, this time for
     * completed actions.
     */
    private fun setRewardActions(actions: List<Action>, completedActions: List<Int>, modifier: RewardModifier) {
        val minimumLoyaltyTierName = modifier.minimumLoyaltyTier?.name ?: getString(R.string.global_citizen_label)

        // The tier hint both displays the requirement and uses the same text as the title of the
        // actions screen opened on click.
        if (modifier.meetsLoyaltyTierRequirement) {
            requireView().findViewById<View>(R.id.earnMorePoints).gone()
        } else {
            requireView().findViewById<View>(R.id.earnMorePoints).visible()
            requireView().findViewById<TextView>(R.id.earnMorePoints).text = getString(R.string.reward_minimum_loyalty_tier_requirement, minimumLoyaltyTierName)
            requireView().findViewById<TextView>(R.id.earnMorePoints).setOnClickListener {
                actionsNavigator.showActionsAnywhere(getString(R.string.reward_minimum_loyalty_tier_requirement, minimumLoyaltyTierName), null, null)
            }
            requireView().findViewById<TextView>(R.id.earnMorePoints).underline()
        }

        // The end drawable now shows the number of required actions instead of a point cost.
        requireView().findViewById<ProgressButton>(R.id.enterRewardButton).setEndDrawable(actions.count(), ProgressButton.EndViewType.Actions)
        // Restyles the points card for actions with a new title, icon and the primary background
        // colour.
        requireView().findViewById<TextView>(R.id.pointsTitle).text = getString(R.string.festival_points_title_actions)
        requireView().findViewById<ImageView>(R.id.pointsIcon).setImageResource(R.drawable.ic_actions)
        requireView().findViewById<CardView>(R.id.pointsProgressContainer).setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary_active))

        // Each action is copied with isCompleted set from id membership, then sorted by id, so the
        // list order does not depend on the server's order.
        actionsAdapter.submitList(actions.map { it.copy(isCompleted = it.id in completedActions) }.sortedBy { action ->
            action.id
        }.toList())

        // Counts only completed ids that belong to this reward's actions. Example: actions with
        // ids 4, 7 and 9, and completed ids 7 and 12, give 1 completed out of 3 required.
        val completedActionsCount = completedActions.count { id -> id in actions.map { it.id } }
        val requiredActionsCount = actions.count()

        // An empty actions list gives 0 < 0, which is false, so it goes straight to the completed
        // branch.
        if (completedActionsCount < requiredActionsCount) {
            // Sets the label from the counts, for example "1 / 3", and sets the bar's max and
            // progress to match.
            requireView().findViewById<TextView>(R.id.pointsTextProgress).text = String.format("$completedActionsCount / $requiredActionsCount")
            requireView().findViewById<ProgressBar>(R.id.pointsProgressBar).max = requiredActionsCount
            requireView().findViewById<ProgressBar>(R.id.pointsProgressBar).progress = completedActionsCount
            // While actions remain, the separate actions enter button is hidden. The main button
            // stays enabled with the take-action label.
            requireView().findViewById<ProgressButton>(R.id.enterRewardActionsButton).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.pointsProgressContainer).visibility = View.VISIBLE
            requireView().findViewById<ProgressButton>(R.id.enterRewardButton).setText(R.string.rewards_take_action_to_enter)
            requireView().findViewById<ProgressButton>(R.id.enterRewardButton).isEnabled = true
        } else {
            // When no rewards remain, the button is disabled whatever the tier, and the progress
            // card stays visible.
            if (modifier.hasRewardsAvailable.not()) {
                requireView().findViewById<ProgressButton>(R.id.enterRewardButton).isEnabled = false
                requireView().findViewById<ProgressButton>(R.id.enterRewardButton).text = getString(R.string.rewards_enter_no_rewards_remaining)
            } else if (modifier.meetsLoyaltyTierRequirement) {
                requireView().findViewById<ProgressButton>(R.id.enterRewardButton).isEnabled = true
                requireView().findViewById<ProgressButton>(R.id.enterRewardButton).setText(
                    when {
                        modifier.isInstantWin -> R.string.rewards_enter_claim_now
                        else -> R.string.rewards_enter_to_win
                    }
                )
                requireView().findViewById<ProgressButton>(R.id.enterRewardActionsButton).setEndDrawable(actions.count(), ProgressButton.EndViewType.Actions)
                requireView().findViewById<ProgressButton>(R.id.enterRewardActionsButton).setOnClickListener { viewModel.enterReward() }
                requireView().findViewById<ProgressButton>(R.id.enterRewardActionsButton).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.pointsProgressContainer).visibility = View.GONE
            } else {
                // When all actions are done but the tier is not met, the main button is disabled
                // and the progress card stays visible.
                requireView().findViewById<ProgressButton>(R.id.enterRewardButton).isEnabled = false
            }
        }

        // Same entries counter handling as in setRewardPoints.
        requireView().findViewById<View>(R.id.multipleEntries).visible(modifier.multipleEntriesAllowed)
        requireView().findViewById<TextView>(R.id.multipleEntries).text = context?.resources?.getQuantityString(R.plurals.rewards_current_entries, modifier.currentEntries, modifier.currentEntries)
    }

    /**
     * Shows the redemption panel for a won and claimed reward, and hides the widgets that belong
     * to other states.
     */
    private fun setRedeemNow(redeemNow: RewardDetailState.RedeemNow) {
        requireView().findViewById<View>(R.id.redemptionContainer).visible()
        // The points label is fixed to the winner-claimed text in the primary colour, whatever the
        // reward's entered status is.
        requireView().findViewById<TextView>(R.id.points).text = ("${getString(R.string.rewards_entered_draw_winner)} - ${getString(R.string.rewards_entered_claimed)}").uppercase(Locale.getDefault())
        requireView().findViewById<TextView>(R.id.points).setTextColor(requireView().findViewById<TextView>(R.id.points).context.getColor(R.color.primary_active))

        // A null reward name is passed as an empty string to the congratulations text.
        requireView().findViewById<TextView>(R.id.redemptionCongratulationsText).text = getString(
            R.string.reward_redemption_congratulations_title,
            redeemNow.reward.name ?: ""
        )

        // the steps title shows when there is an offer code or redemption instructions
        val hasRedemptionSteps = !redeemNow.rewardRedemption.offerCode?.code.isNullOrBlank()
            || !redeemNow.reward.redemptionInstructions.isNullOrBlank()

        requireView().findViewById<View>(R.id.redemptionStepsTitleText).visible(hasRedemptionSteps)

        // The offer code container is shown only when notBlankOrNull returns a code; otherwise the
        // container is hidden.
        val offerCode = redeemNow.rewardRedemption.offerCode?.code?.notBlankOrNull()
        if (offerCode != null) {
            requireView().findViewById<View>(R.id.redemptionOfferCodeContainer).visible()
            requireView().findViewById<TextView>(R.id.redemptionOfferCode).text = offerCode
            requireView().findViewById<ImageButton>(R.id.redemptionOfferCodeCopyButton).setOnClickListener {
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the code to the clipboard as plain text with an empty label, then
                // confirms with a short Snackbar.
                val clip = ClipData.newPlainText("", offerCode)
                clipboard.setPrimaryClip(clip)
                Snackbar.make(requireView(), getString(R.string.reward_redemption_step_offer_code_copied_confirmation), Snackbar.LENGTH_SHORT).show()
            }
        } else {
            requireView().findViewById<View>(R.id.redemptionOfferCodeContainer).gone()
        }

        // The instructions block follows the same rule as the offer code: it is shown when
        // notBlankOrNull returns text and hidden otherwise.
        val redemptionSteps = redeemNow.reward.redemptionInstructions.notBlankOrNull()
        if (redemptionSteps != null) {
            requireView().findViewById<View>(R.id.redemptionInstructionsContainer).visible()
            requireView().findViewById<TextView>(R.id.redemptionInstructions).text = redemptionSteps
        } else {
            requireView().findViewById<View>(R.id.redemptionInstructionsContainer).gone()
        }

        // Runs the same two-step 150 ms sequence as setRewardEntered, but only on the main enter
        // button. The coroutine is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(150)
            requireView().findViewById<ProgressButton>(R.id.enterRewardButton).removeEndDrawable()
            delay(150)
            val redemptionLink = redeemNow.reward.redemptionLink
            // With a redemption link, the button becomes an enabled redeem button that logs the
            // reward id and opens the link. Without one, the button is hidden.
            if (redemptionLink != null) {
                requireView().findViewById<ProgressButton>(R.id.enterRewardButton).visible()
                requireView().findViewById<ProgressButton>(R.id.enterRewardButton).isEnabled = true
                requireView().findViewById<ProgressButton>(R.id.enterRewardButton).text = getString(R.string.reward_redemption_button)
                requireView().findViewById<ProgressButton>(R.id.enterRewardButton).setOnClickListener {
                    Logger.i("Redeeming reward with id ${redeemNow.reward.id}")
                    openWebsite(redemptionLink)
                }
            } else {
                requireView().findViewById<ProgressButton>(R.id.enterRewardButton).gone()
            }
        }

        // These widgets may have been made visible by an earlier state on the same view, so each
        // is hidden explicitly.
        requireView().findViewById<View>(R.id.declineRewardButton).gone()
        requireView().findViewById<View>(R.id.earnMorePoints).gone()
        requireView().findViewById<View>(R.id.multipleEntries).gone()
        requireView().findViewById<View>(R.id.daysLeft).gone()
    }

    /**
     * Fills the fields shared by all states. Each optional field shows its container when the
     * value is present and hides it otherwise, so stale content from an earlier reward does not
     * remain.
     */
    private fun setReward(reward: Reward) {
        // The share button, hidden in onViewCreated, is shown only once a reward has been bound.
        requireView().findViewById<View>(R.id.shareButton).visible()
        requireView().findViewById<FloatingActionButton>(R.id.shareButton).setOnClickListener { shareReward(reward) }

        loadHeroImage(reward.imageUrl, requireView().findViewById<ImageView>(R.id.heroImage))

        // A zero count uses the zero-days text. Other counts use the plural text with the number
        // as both quantity and argument, for example 5 gives the five-days form. Instant-win
        // rewards use the days-to-claim plural instead of days-to-enter.
        reward.daysLeft?.toInt()?.let { daysLeft ->
            requireView().findViewById<TextView>(R.id.daysLeft).text = when (daysLeft) {
                0 -> "${getString(R.string.days_left_to_enter_zero)}"
                else -> resources.getQuantityString(
                    if (reward.isInstantWin == true) R.plurals.days_left_to_claim else R.plurals.days_left_to_enter,
                    daysLeft,
                    daysLeft
                )
            }
            requireView().findViewById<TextView>(R.id.daysLeft).visibility = View.VISIBLE
        } ?: run {
            requireView().findViewById<TextView>(R.id.daysLeft).visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.title).text = reward.name
        requireView().findViewById<TextView>(R.id.points).text = reward.pointsText(requireContext())
        requireView().findViewById<TextView>(R.id.toolbarTitle).text = reward.name

        // The location block depends on locationText. The map link additionally needs both
        // latitude and longitude, and either one being null hides it.
        reward.locationText()?.let { locationText ->
            requireView().findViewById<LinearLayout>(R.id.locationContainer).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.location).text = locationText

            val latitude = reward.location?.latitude
            if (latitude == null) {
                requireView().findViewById<TextView>(R.id.viewMap).visibility = View.GONE
            } else {
                reward.location?.longitude?.let { longitude ->
                    requireView().findViewById<TextView>(R.id.viewMap).visibility = View.VISIBLE
                    val str = SpannableString(getString(R.string.view_map))
                    // The span covers the whole label, and LinkMovementMethod makes it respond to
                    // taps by opening the coordinates' maps URL.
                    str.setSpan(URLSpanNoUnderline(Utils.googleMapsUrl(latitude, longitude)), 0, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                    requireView().findViewById<TextView>(R.id.viewMap).text = str
                    requireView().findViewById<TextView>(R.id.viewMap).movementMethod = LinkMovementMethod.getInstance()
                } ?: run {
                    requireView().findViewById<TextView>(R.id.viewMap).visibility = View.GONE
                }
            }
        } ?: run {
            requireView().findViewById<LinearLayout>(R.id.locationContainer).visibility = View.GONE
        }

        // The date block is shown only when rewardDate is set, formatted with the view's context.
        reward.rewardDate?.let { rewardDate ->
            requireView().findViewById<LinearLayout>(R.id.dateContainer).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.date).text = rewardDate.toTimeDateString(requireContext())
        } ?: run {
            requireView().findViewById<LinearLayout>(R.id.dateContainer).visibility = View.GONE
        }

        // The tickets block is shown if either count is present. Inside it, each text view decides
        // for itself whether to show.
        val totalTicketsAvailable = reward.totalTicketsAvailable?.toInt()
        val ticketsPerWinner = reward.ticketsPerWinner?.toInt()

        if (totalTicketsAvailable != null || ticketsPerWinner != null) {
            requireView().findViewById<LinearLayout>(R.id.ticketsInfoContainer).visibility = View.VISIBLE

            // Instant-win rewards show the currently available count, when present, instead of
            // winners per draw.
            if (reward.isInstantWin == true) {
                val currently = reward.currentTicketsAvailable?.toInt()
                if (currently != null) {
                    requireView().findViewById<TextView>(R.id.winnersPerDrawTextView).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.winnersPerDrawTextView).text = getResources().getString(R.string.rewards_available_to_claim, currently)
                } else {
                    requireView().findViewById<TextView>(R.id.winnersPerDrawTextView).visibility = View.GONE
                }
            } else if (totalTicketsAvailable != null) {
                requireView().findViewById<TextView>(R.id.winnersPerDrawTextView).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.winnersPerDrawTextView).text = resources.getQuantityString(
                    R.plurals.reward_winners_per_draw,
                    totalTicketsAvailable,
                    totalTicketsAvailable
                )
            } else {
                requireView().findViewById<TextView>(R.id.winnersPerDrawTextView).visibility = View.GONE
            }

            // Tickets per winner never shows for instant-win rewards, even when ticketsPerWinner
            // is set.
            if (reward.isInstantWin == true) {
                requireView().findViewById<TextView>(R.id.ticketsPerWinnerTextView).visibility = View.GONE
            } else if (ticketsPerWinner != null) {
                requireView().findViewById<TextView>(R.id.ticketsPerWinnerTextView).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.ticketsPerWinnerTextView).text = resources.getQuantityString(
                    R.plurals.reward_ticker_per_winner,
                    ticketsPerWinner,
                    ticketsPerWinner
                )
            } else {
                requireView().findViewById<TextView>(R.id.ticketsPerWinnerTextView).visibility = View.GONE
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ticketsInfoContainer).visibility = View.GONE
        }

        // Only the first partner's logo is loaded. A missing partner list, an empty list or a null
        // logo URL all hide the partner block.
        reward.partners?.firstOrNull()?.logoUrl?.let { logoUrl ->
            requireView().findViewById<LinearLayout>(R.id.partnerContainer).visibility = View.VISIBLE
            Glide.with(requireView().findViewById<ImageView>(R.id.partnerLogo))
                .load(logoUrl)
                .fitCenter()
                .into(requireView().findViewById<ImageView>(R.id.partnerLogo))
        } ?: run {
            requireView().findViewById<LinearLayout>(R.id.partnerContainer).visibility = View.GONE
        }

        // A null about text hides the description. A non-null but empty text is shown as an empty
        // view.
        reward.about?.let { about ->
            requireView().findViewById<TextView>(R.id.descriptionTextView).text = about
            requireView().findViewById<View>(R.id.descriptionTextView).visible()
        } ?: run {
            requireView().findViewById<View>(R.id.descriptionTextView).gone()
        }

        // The terms URL is read at click time. If notBlankOrNull gives nothing, the default terms
        // URL from resources is used.
        requireView().findViewById<TextView>(R.id.termsAndConditionsLink).setOnClickListener {
            val url = reward.termsConditionsUrl?.notBlankOrNull() ?: getString(R.string.rewards_termsandconditions_url)
            openWebsite(url)
        }
    }

    /**
     * Example: tiers named X, Y and Z give the plural quantity 3, with "X, Y" as the list and "Z"
     * as the last tier. A single tier X passes "X" as both arguments. Tiers with null names become
     * empty strings.
     */
    fun setRewardLoyaltyRequirements(loyaltyTiers: List<LoyaltyTier>?) {
        if (loyaltyTiers.isNullOrEmpty()) {
            requireView().findViewById<View>(R.id.loyaltyTierContainer).gone()
        } else {
            requireView().findViewById<View>(R.id.loyaltyTierContainer).visible()
            requireView().findViewById<TextView>(R.id.loyaltyTierRequirementsText).text = getContext()?.resources?.getQuantityString(
                R.plurals.reward_loyalty_tier_restriction,
                loyaltyTiers.size,
                (if (loyaltyTiers.size == 1) loyaltyTiers else loyaltyTiers.dropLast(1)).joinToString(separator = ", ") { it.name ?: "" },
                loyaltyTiers.last().name ?: ""
            )
        }
    }

    /**
     * Shares the reward URL as plain text. If there is none, it shares the fixed share text
     * followed by an app-store line. The chooser always appears, even when only one app can
     * receive the text.
     */
    fun shareReward(reward: Reward) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, reward.url ?: "${getString(R.string.share_email_text)}\nhttps://play.google.com/store/apps/details?id=com.example.app")
        sendIntent.type = "text/plain"
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_title)))

        // The share event is tracked with the rewards share type and the reward id as soon as the
        // chooser starts, whether or not a target is picked.
        Analytics.getInstance().track(AnalyticsEvent(AnalyticsEvent.Name.ItemShare).apply {
            addProperty(AnalyticsEvent.Property.ShareType, AnalyticsEvent.Value.Rewards)
            addProperty(AnalyticsEvent.Property.ContentId, reward.id)
        })
    }

    /**
     * Only EnterRewardResult values whose handled flag is false reach the view model, and
     * consumeNavigationResult is called right after each one is forwarded.
     */
    override fun onNavigationResult(result: NavigationResult) {
        super.onNavigationResult(result)
        if (result is EnterRewardResult && false == result.handled) {
            viewModel.onEnterRewardResult(result)
            consumeNavigationResult(result)
        }
    }

    /**
     * Order matters here: observers and binding are set up before the click listeners. The share
     * button stays hidden until setReward first runs.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<View>(R.id.shareButton).gone()

        // image shared element animation
        args.reward?.also {
            Logger.d("RewardDetailFragment enterTransition")
            requireView().findViewById<ImageView>(R.id.heroImage).transitionName = "detail-image-transition-name"
            requireView().findViewById<TextView>(R.id.title).transitionName = "detail-title-transition-name"
            requireView().findViewById<CoordinatorLayout>(R.id.rootView).transitionName = "detailContainer"
            sharedElementEnterTransition = TransitionInflater.from(requireContext())
                .inflateTransition(android.R.transition.move)
            // postponeEnterTransition holds back the enter animation until it is explicitly
            // started.
            postponeEnterTransition()
        }
        initObservers()
        // Binds the already inflated view and gives the binding this lifecycle owner and view
        // model, so layout expressions can observe the view model's LiveData.
        with(RewardDetailFragmentBinding.bind(view)) {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@RewardDetailFragment.viewModel
        }
        initBottomSheet()
        initActionsRecyclerView()
        // The actions enter button always calls enterReward. setRewardActions sets the same
        // listener again whenever it shows the button.
        requireView().findViewById<ProgressButton>(R.id.enterRewardActionsButton).setOnClickListener { viewModel.enterReward() }
        // Pull-to-refresh asks the view model to reload. The spinner is then driven back through
        // isLoading and onLoading.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { viewModel.onRefresh() }
    }
}
