/*
 * Drives a reward detail screen by merging the reward, the user's entered-reward record for it,
 * the user's points, completed action ids and loyalty tier into one RewardDetailState. Each merged
 * source feeds a MediatorLiveData whose handler rebuilds the whole state from the changed value
 * plus the current values of the others. A second mediator combines the reward with the loaded
 * loyalty tiers to expose which tiers may enter. Construction starts the user and entered-reward
 * subscriptions, loads the reward when none was passed in, and loads the tiers. Entering,
 * claiming, declining and refreshing go through the repositories and navigators and report back
 * through loading flags and one-shot alerts.
 */
package org.valdano.app.rewards.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.valdano.app.actions.detail.toActionDetailParams
import org.valdano.app.base.BaseViewModel
import org.valdano.app.main.MainNavigator
import org.valdano.app.rewards.RewardsNavigator
import org.valdano.app.rewards.enter.EnterRewardResult
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.data.model.action.Action
import org.valdano.data.model.reward.Reward
import org.valdano.data.model.user.EnteredReward
import org.valdano.data.model.user.EnteredRewardStatus
import org.valdano.data.model.user.LoyaltyTier
import org.valdano.data.repository.content.ContentRepository
import org.valdano.data.repository.rewards.RewardsRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.RewardClaimError
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

/**
 * Takes the reward when the caller already has it; otherwise it is fetched by rewardId, which is
 * also the key used to pick this reward's entry out of the user's entered rewards.
 */
@Suppress("FunctionName")
class RewardDetailViewModel(
    private val userRepository: UserRepository,
    private val rewardsRepository: RewardsRepository,
    private val contentRepository: ContentRepository,
    private val navigator: RewardsNavigator,
    private val mainNavigator: MainNavigator,
    private val rewardId: Int,
    reward: Reward?
) : BaseViewModel() {
    /**
     * Set during getReward and onRefresh.
     */
    val isLoading = MutableLiveData(false)
    /**
     * Set true when enterReward hands off to the navigator and cleared by onEnterRewardResult;
     * claimReward also toggles it for accepts.
     */
    val isLoadingEnterReward = MutableLiveData(false)
    val isLoadingDeclineReward = MutableLiveData(false)
    /**
     * Null until a reward is passed in or fetched, and buildState yields no state while it is
     * null.
     */
    private val rewardObservable = MutableLiveData(reward)
    /**
     * The user's entered record for this reward, or null when the latest list holds no match.
     */
    private val enteredReward = MutableLiveData<EnteredReward?>(null)
    private val completedActionIds: MutableLiveData<List<Int>> = MutableLiveData(emptyList())
    private val userPoints: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Read only when building the RewardEntered alert.
     */
    private val userEmail: MutableLiveData<String?> = MutableLiveData(null)
    private val userLoyaltyTier: MutableLiveData<LoyaltyTier?> = MutableLiveData(null)
    /**
     * Starts empty and stays empty if the tier request fails.
     */
    private val _loyaltyTiers = MutableLiveData<List<LoyaltyTier>>(emptyList())


    /**
     * Observers may receive null here while the reward is still null, because every handler
     * assigns buildState's nullable result.
     */
    private val _state = MediatorLiveData<RewardDetailState>().apply {
        addSource(rewardObservable) { reward -> onReward(reward) }
        addSource(enteredReward) { entered -> onEnteredReward(entered) }
        addSource(userPoints) { points -> onUserPoints(points) }
        addSource(completedActionIds) { ids -> onCompletedActionIds(ids) }
        addSource(userLoyaltyTier) { tier -> onUserLoyaltyTier(tier) }
    }
    /**
     * Null means no tier restriction should be shown.
     */
    private val _loyaltyTiersAllowedToEnter = MediatorLiveData<List<LoyaltyTier>?>().apply {
        addSource(rewardObservable) { reward -> onRewardForLoyaltyTiers(reward) }
        addSource(_loyaltyTiers) { tiers -> onLoyaltyTiers(tiers) }
    }

    fun onReward(reward: Reward?) {
        _state.value = buildState(reward = reward?.copyWithEnteredState(enteredReward.value))
    }

    /**
     * Uses the emitted record both for the reward copy and for the entry-state decision instead of
     * reading enteredReward.value.
     */
    fun onEnteredReward(entered: EnteredReward?) {
        _state.value = buildState(
            reward = rewardObservable.value?.copyWithEnteredState(entered),
            enteredReward = entered
        )
    }

    /**
     * Each handler overrides one buildState argument; the rest default to the current values of
     * the other sources.
     */
    fun onUserPoints(points: Int) { _state.value = buildState(userPoints = points) }
    fun onCompletedActionIds(ids: List<Int>) { _state.value = buildState(completedActionIds = ids) }
    fun onUserLoyaltyTier(tier: LoyaltyTier?) { _state.value = buildState(userLoyaltyTier = tier) }
    fun onRewardForLoyaltyTiers(reward: Reward?) { _loyaltyTiersAllowedToEnter.value = calculateLoyaltyTiersAllowedToEnter(reward = reward) }
    fun onLoyaltyTiers(tiers: List<LoyaltyTier>?) { _loyaltyTiersAllowedToEnter.value = calculateLoyaltyTiersAllowedToEnter(loyaltyTiers = tiers) }

    val state: LiveData<RewardDetailState> = _state
    val loyaltyTiersAllowedToEnter: LiveData<List<LoyaltyTier>?> = _loyaltyTiersAllowedToEnter
    /**
     * One-shot events for the screen, such as claim results, missing reward and entry outcome.
     */
    val alerts: SingleLiveEvent<RewardDetailAlerts> by lazy { SingleLiveEvent() }

    /**
     * The subscriptions start before the reward is set, so user and entry data can already be
     * present when the first state is built.
     */
    init {
        subscribeToUser()
        subscribeToEnteredRewards()

        if (reward == null) getReward(rewardId)
        else rewardObservable.value = reward

        getLoyaltyTiers()
    }

    /**
     * Derives the state variant and the RewardModifier flags from the reward and the user's data;
     * returns null without a reward.
     */
    private fun buildState(
        reward: Reward? = rewardObservable.value?.copyWithEnteredState(this.enteredReward.value),
        completedActionIds: List<Int> = this.completedActionIds.value ?: emptyList(),
        userPoints: Int = this.userPoints.value ?: 0,
        enteredReward: EnteredReward? = this.enteredReward.value,
        userLoyaltyTier: LoyaltyTier? = this.userLoyaltyTier.value
    ): RewardDetailState? {
        return if (reward == null) null
        else {
            // A null ticket count counts as available (null becomes 1, 0 gives false). No entered
            // record gives 0 entries, a record with a null count gives 1. Missing tier orders
            // count as 0, so a user at order 1 against a minimum of order 2 fails, and a reward
            // without a minimum always passes.
            val rewardModifier = RewardModifier(
                isInstantWin = reward.isInstantWin ?: false,
                hasRewardsAvailable = (reward.currentTicketsAvailable ?: 1) > 0,
                multipleEntriesAllowed = reward.allowMultipleEnter ?: false,
                currentEntries = enteredReward?.let { it.count ?: 1 } ?: 0,
                meetsLoyaltyTierRequirement = (userLoyaltyTier?.order ?: 0)
                    .let { myOrder -> myOrder >= (reward.minimumLoyaltyTier?.order ?: 0) },
                minimumLoyaltyTier = reward.minimumLoyaltyTier
            )

            when {
                // An entered reward shows its entry or redemption unless the reward allows
                // multiple entries and the entry is still LiveReward, in which case it falls
                // through to the normal entry states.
                enteredReward != null && (!rewardModifier.multipleEntriesAllowed ||
                        enteredReward.status != EnteredRewardStatus.LiveReward) -> {
                    val item = enteredReward.rewardRedemption

                    // RedeemNow needs both TicketsClaimed status and a redemption item. Otherwise
                    // RewardEntered gets the redemption id and the days left, and a negative
                    // days-left value becomes null.
                    if (enteredReward.status == EnteredRewardStatus.TicketsClaimed && item != null)
                        RewardDetailState.RedeemNow(
                            reward,
                            item
                        )
                    else
                        RewardDetailState.RewardEntered(
                            reward.copyWithEnteredState(enteredReward),
                            item?.id,
                            item?.daysLeftToClaimBeforeExpiration?.takeIf { it >= 0 }
                        )
                }
                // Actions rewards compare their actions with the completed ids; all others compare
                // pointCost with the user's points.
                reward.isActionsReward -> RewardDetailState.RewardWithActions(
                    reward,
                    reward.actions ?: emptyList(),
                    completedActionIds,
                    rewardModifier
                )
                else -> RewardDetailState.RewardWithPoints(
                    reward,
                    reward.pointCost,
                    userPoints,
                    rewardModifier
                )
            }
        }
    }

    /**
     * Returns null when tiers, reward or minimum tier are missing. For tier orders 0, 1, 2 and a
     * minimum of order 1 the filter keeps [1, 2]. That list is returned only because its size
     * differs from the full list, so a filter that keeps every tier, or an empty tier list, also
     * gives null.
     */
    private fun calculateLoyaltyTiersAllowedToEnter(
        loyaltyTiers: List<LoyaltyTier>? = _loyaltyTiers.value,
        reward: Reward? = rewardObservable.value
    ): List<LoyaltyTier>? {
        return if (loyaltyTiers == null || reward == null || reward.minimumLoyaltyTier == null) null
        else loyaltyTiers.filter {
            // A tier without an order counts as 0, and a minimum tier without an order counts as
            // -1, which lets every tier through.
            it.order ?: 0 >= reward.minimumLoyaltyTier?.order ?: -1
        }.takeIf { it.size != loyaltyTiers.size }
    }

    private fun getLoyaltyTiers() = viewModelScope.launch {
        val response = contentRepository.loyaltyTiers()
        if (response is Success) _loyaltyTiers.value = response.data
        // A failure leaves the tier list empty, so loyaltyTiersAllowedToEnter stays null.
        if (response is Failure) response.error?.also { Logger.w(it, "Error getting Loyalty Tiers on RewardDetailViewModel") }
    }

    /**
     * Fetches a one-item list by id. An empty success posts RewardNotFound and leaves the screen,
     * and a failure with a non-null error also leaves. isLoading is cleared after every outcome.
     */
    private fun getReward(id: Int) {
        viewModelScope.launch {
            isLoading.value = true
            val result = rewardsRepository.getRewards(listOf(id))
            if (result is Success) {
                result.data.firstOrNull().also { reward ->
                    if (reward == null) {
                        Logger.w("Reward not found with id $id on reward detail")
                        alerts.postValue(RewardDetailAlerts.RewardNotFound)
                        navigator.controller.navigateUp()

                    } else {
                        rewardObservable.value = reward
                    }
                }
            }
            if (result is Failure) {
                result.error?.also {
                    Logger.w("Error getting reward with id $id on reward detail")
                    navigator.controller.navigateUp()
                }
            }
            isLoading.value = false
        }
    }


    /**
     * Each emission of the entered-rewards list replaces the record, so a reward that leaves the
     * list sets it back to null. An upstream error is logged by catch, and the collection then
     * ends.
     */
    private fun subscribeToEnteredRewards() {
        viewModelScope.launch {
            userRepository.enteredRewards().catch {
                Logger.w(it, "Error getting enteredRewards on RewardsViewModel")
            }.collect { list ->
                enteredReward.value = list.firstOrNull { it.rewardId == rewardId }
            }
        }
    }

    /**
     * A null user resets points to 0, completed ids to empty, and email and tier to null.
     */
    private fun subscribeToUser() {
        viewModelScope.launch {
            userRepository.user().catch {
                Logger.w(it, "Error getting user on RewardDetailViewModel")
            }.collect {
                Logger.d("Got user in RewardDetailViewModel with ${it?.points} Points")
                userPoints.value = it?.points ?: 0
                completedActionIds.value = it?.completedActionIds ?: emptyList()
                userEmail.value = it?.email
                userLoyaltyTier.value = it?.loyaltyTier
            }
        }
    }

    /**
     * Does nothing but log when no reward has loaded; navigationHelper is passed to the main
     * navigator unchanged.
     */
    fun actionSelected(action: Action, navigationHelper: Any?) {
        rewardObservable.value?.also { reward ->
            val completedActionIds = this@RewardDetailViewModel.completedActionIds.value ?: emptyList()
            mainNavigator.actionSelected(
                reward.toActionDetailParams(completedActionIds, action),
                navigationHelper
            )
        } ?: Logger.w("Trying to take actions without any reward available!!")

    }


    /**
     * isDeclined selects both the repository call and the loading flag. The error reason is passed
     * only when the error is a RewardClaimError, and null otherwise.
     */
    fun claimReward(rewardRedemptionId: Int, isDeclined: Boolean = false) = viewModelScope.launch {
        Logger.i("${if (isDeclined) "Declining" else "Claiming"} reward with id $rewardId")
        (if (isDeclined) isLoadingDeclineReward else isLoadingEnterReward).postValue(true)
        if (!isDeclined) {
            with(rewardsRepository.acceptReward(rewardRedemptionId)) {
                if (this is Success) {
                    Logger.i("Success accepting reward with id $rewardId and redemptionId $rewardRedemptionId")
                    alerts.postValue(RewardDetailAlerts.RewardClaimed)
                }
                if (this is Failure) error?.also {
                    Logger.w(it, "Error accepting reward with id $rewardId and redemptionId $rewardRedemptionId")
                    alerts.postValue(RewardDetailAlerts.AcceptRewardError((it as? RewardClaimError)?.reason))
                }
            }
        } else {
            with(rewardsRepository.declineReward(rewardRedemptionId)) {
                if (this is Success) {
                    Logger.i("Success declining reward with id $rewardId and redemptionId $rewardRedemptionId")
                    alerts.postValue(RewardDetailAlerts.RewardDeclined)
                }
                if (this is Failure) error?.also {
                    Logger.w(it, "Error declining reward with id $rewardId and redemptionId $rewardRedemptionId")
                    alerts.postValue(RewardDetailAlerts.DeclineRewardError((it as? RewardClaimError)?.reason))
                }
            }
        }
        // Runs after success and failure alike, so the entered-reward status and the state built
        // from it update either way.
        userRepository.refreshEnteredRewards()
        (if (isDeclined) isLoadingDeclineReward else isLoadingEnterReward).postValue(false)
    }

    /**
     * Actions rewards need every one of their action ids completed. With actions 4 and 7 and only
     * 4 completed, ShowRewardActions is posted and no loading starts. A reward with null actions
     * passes the check.
     */
    fun enterReward() {
        rewardObservable.value?.also { reward ->
            if (reward.isActionsReward) {
                val completedActionIds = this@RewardDetailViewModel.completedActionIds.value ?: emptyList()
                val rewardActionIds = reward.actions?.map { it.id } ?: emptyList<Int>()
                if (!completedActionIds.containsAll(rewardActionIds)) {
                    alerts.postValue(RewardDetailAlerts.ShowRewardActions)
                    return
                }
            }
            // Stays true until onEnterRewardResult clears it.
            isLoadingEnterReward.value = true
            navigator.enterReward(reward)

        } ?: Logger.w("Trying to enter reward without any reward available!!")
    }

    /**
     * On success, coroutineScope waits for the user and entered-reward refreshes. getReward starts
     * its own coroutine in viewModelScope, so that wait does not cover the reward fetch. The
     * instant-win flag is therefore read from whatever reward is held at that moment.
     */
    fun onEnterRewardResult(result: EnterRewardResult) {
        Logger.i("Got NavigationResult $result")
        if (result.success) viewModelScope.launch {
            coroutineScope {
                launch { userRepository.refreshUser() }
                launch { userRepository.refreshEnteredRewards() }
                launch { getReward(rewardId) }
            }
            // check if instant win
            val isInstantWin = rewardObservable.value?.isInstantWin ?: false
            alerts.postValue(RewardDetailAlerts.RewardEntered(isInstantWin, userEmail.value))
            isLoadingEnterReward.value = false
        }
        else {
            Logger.i("Error entering reward onNavigationResult $result")
            isLoadingEnterReward.value = false
        }
    }

    /**
     * The reward fetch and the entered-rewards refresh run concurrently, and both set isLoading.
     * The user itself is not refreshed here.
     */
    fun onRefresh() {
        getReward(rewardId)
        viewModelScope.launch {
            isLoading.postValue(true)
            userRepository.refreshEnteredRewards()
            isLoading.postValue(false)
        }
    }

}
