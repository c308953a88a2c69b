/*
 * Loads one event, together with its actions, and turns it into screen state for an event detail
 * view. getEvent fills the event holder and then the action list. subscribeToUser streams the
 * user's completed action IDs and entered reward IDs into further holders. Combined flows merge
 * these into the action list with completion flags, a progress pair, a reward entry state and an
 * optional refer-friends state. Navigation calls hand off to the two navigators, and
 * onEnterRewardResult clears the enter-reward loading flag and refreshes user data after a
 * successful entry.
 */
package org.valdano.app.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.valdano.app.actions.detail.toActionDetailParams
import org.valdano.app.base.BaseViewModel
import org.valdano.app.main.MainNavigator
import org.valdano.app.rewards.RewardsNavigator
import org.valdano.app.rewards.enter.EnterRewardResult
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.ActionType
import org.valdano.data.model.event.Event
import org.valdano.data.model.user.ReferredFriends
import org.valdano.data.repository.actions.ActionsRepository
import org.valdano.data.repository.event.EventsRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

/**
 * eventId may be null; it is then passed to the repository as a null ID list instead of a
 * one-element list.
 */
class EventDetailViewModel(
    private val userRepository: UserRepository,
    private val eventsRepository: EventsRepository,
    private val actionsRepository: ActionsRepository,
    private val navigator: MainNavigator,
    private val rewardsNavigator: RewardsNavigator,
    private val eventId: Int?,
) : BaseViewModel() {
    /**
     * Stays null until getEvent gets at least one event back; every derived flow waits on or skips
     * this null.
     */
    private val _event: MutableStateFlow<Event?> = MutableStateFlow(null)
    /**
     * Raw action list, either the reward's own actions or a fetched list, before completion flags
     * are applied.
     */
    private val actions: MutableStateFlow<List<Action>> = MutableStateFlow(emptyList())
    /**
     * Filled by the user subscription; an empty list means no action is shown as completed.
     */
    private val completedActionIds: MutableStateFlow<List<Int>> = MutableStateFlow(emptyList())

    /**
     * Re-runs whenever either source changes and copies each action with isCompleted set from the
     * ID list, so actions with IDs 4 and 7 and completed IDs [7] give isCompleted false and true.
     * Eager sharing keeps it live from construction on.
     */
    val actionsWithCompletion: StateFlow<List<Action>> =
        actions
            .combine(
                completedActionIds,
            ) { actions, completedActionIds ->
                actions.map { it.copy(isCompleted = completedActionIds.contains(it.id)) }
            }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val enteredRewardIds: MutableStateFlow<List<Int>> = MutableStateFlow(emptyList())

    /**
     * getRewardProgress can call the points repository, so this runs again each time the event or
     * the completed action list changes.
     */
    private val rewardProgress: Flow<Pair<Int, Int>?> =
        _event.combine(actionsWithCompletion) { event, actions ->
            event?.let {
                getRewardProgress(it, actions)
            }
        }

    /**
     * Emits null until both an event and a progress pair exist; after that it recomputes whenever
     * the event, entered rewards or progress change.
     */
    val eventRewardState: StateFlow<EventRewardState?> =
        combine(
            _event,
            enteredRewardIds,
            rewardProgress,
        ) { event, enteredRewardIds, rewardProgress ->
            if (event == null || rewardProgress == null) {
                return@combine null
            }
            getEventRewardState(event, enteredRewardIds, rewardProgress)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Nothing is emitted while the event is null; for a loaded event it yields null unless
     * referrals are enabled and a points category is set.
     */
    private val _referFriendsState: Flow<ReferFriendsState?> =
        _event.filterNotNull().map { event ->
            if (event.enableReferFriends) {
                val category = event.pointsCategory
                if (category != null) {
                    getReferFriendsState(category.id)
                } else {
                    Logger.w("Cannot get refer friends for event ${event.id} without category")
                    null
                }
            } else {
                null
            }
        }

    private val _isLoading = MutableLiveData(false)
    private val _isLoadingEnterReward = MutableLiveData(false)
    /**
     * Alerts go through SingleLiveEvent for the not-found and reward-entered cases.
     */
    val alerts: SingleLiveEvent<EventDetailsAlerts> by lazy {
        SingleLiveEvent<EventDetailsAlerts>()
    }

    /**
     * Both user streams start before the first event load, so completion and entry data can
     * already be present when the event arrives.
     */
    init {
        subscribeToUser()
        getEvent(false)
    }

    /**
     * forceRefresh is passed straight to the repository; onRefresh passes true and init passes
     * false.
     */
    private fun getEvent(forceRefresh: Boolean) {
        _isLoading.value = true
        viewModelScope.launch {
            val eventIds = eventId?.let { listOf(it) }
            when (
                val result =
                    eventsRepository.getEvents(
                        eventIds,
                        ActionType.supportedActionTypes(),
                        forceRefresh,
                    )
            ) {
                is Success<List<Event>> -> {
                    // Only the first returned event is used. Its actions are loaded before the
                    // loading flag is cleared, so the spinner covers both steps.
                    result.data.firstOrNull()?.let { event ->
                        _event.value = event
                        getEventActions(event)
                        _isLoading.value = false
                    } ?: run {
                        Logger.w("No events returned for eventId $eventId")
                        // On an empty result the loading flag is not reset here.
                        alerts.value = EventDetailsAlerts.EventNotFound
                    }
                }
                is Failure -> {
                    // A Failure with a null error sends no alert.
                    result.error?.let { error ->
                        Logger.w(error, "Error getting events for eventId $eventId")
                        alerts.value = EventDetailsAlerts.EventNotFound
                    }
                }
            }
        }
    }

    /**
     * Action-based events take their actions from the reward and make no network call; other
     * events fetch actions by points category, and a failed fetch falls back to an empty list.
     */
    private suspend fun getEventActions(event: Event) {
        if (event.isActionBased) {
            actions.value = event.reward?.actions ?: listOf()
        } else {
            val category = event.pointsCategory?.id ?: 1
            val eventActions =
                when (val result = actionsRepository.getActions(null, category, 60)) {
                    is Success<List<Action>> -> result.data
                    is Failure -> {
                        Logger.w(result.error, "Error getting event actions on EventDetailViewModel")
                        emptyList()
                    }
                }
            actions.value = eventActions
        }
    }

    /**
     * Returns null on failure after logging, so callers must handle a missing link.
     */
    suspend fun getReferralLink(): String? =
        when (val result = userRepository.getReferralLink()) {
            is Success<String?> -> result.data
            is Failure -> {
                Logger.w(result.error, "Error getting referral link")
                null
            }
        }

    /**
     * As with the referral link, a failure is logged and mapped to null.
     */
    suspend fun getReferredFriends(pointsCategoryId: Int): ReferredFriends? =
        when (val result = userRepository.getReferFriends(pointsCategoryId)) {
            is Success<ReferredFriends?> -> result.data
            is Failure -> {
                Logger.w(result.error, "Error getting refer friends")
                null
            }
        }

    /**
     * Returns (progress, goal). Action-based: (completed count, total), so 2 of 3 done gives (2,
     * 3). Points-based: (user points, reward pointCost), so 120 points against a cost of 100 gives
     * (120, 100).
     */
    private suspend fun getRewardProgress(
        event: Event,
        actions: List<Action>,
    ): Pair<Int, Int> =
        if (event.isActionBased) {
            Pair(actions.count { it.isCompleted }, actions.size)
        } else {
            // A failed or null points lookup counts as 0 points, so the event then shows as in
            // progress unless the cost is also 0.
            event.pointsCategory?.let {
                Pair(
                    when (val result = userRepository.getPoints(it.id)) {
                        is Success<Int?> -> result.data ?: 0
                        is Failure -> {
                            Logger.w(result.error, "Error getting points for category ${it.id}")
                            0
                        }
                    },
                    event.reward?.let { reward -> reward.pointCost } ?: 0,
                )
            } ?: run {
                Logger.w("Cannot get points for event ${event.id} without category")
                // Without a category the user's points are taken as 0, but the reward cost is
                // still reported.
                Pair(0, event.reward?.pointCost ?: 0)
            }
        }

    /**
     * Runs two collectors in viewModelScope. Errors are logged through catch, which ends that
     * stream without crashing the view model.
     */
    private fun subscribeToUser() {
        viewModelScope.launch {
            userRepository
                .user(true, this)
                .catch { throwable ->
                    Logger.w(throwable, "Error getting user on EventDetailViewModel")
                }.filterNotNull()
                .collect { user -> completedActionIds.value = user.completedActionIds ?: listOf() }
        }
        viewModelScope.launch {
            userRepository
                .enteredRewards(true, this)
                .catch { throwable ->
                    Logger.w(throwable, "Error getting entered rewards on EventDetailViewModel")
                }.collect { rewards -> enteredRewardIds.value = rewards.map { it.rewardId } }
        }
    }

    /**
     * Completed IDs are worked out from the raw action list and the completed ID set, not from
     * actionsWithCompletion. Nothing happens if no event has loaded.
     */
    fun actionSelected(
        action: Action,
        view: Any?,
    ) {
        _event.value?.also {
            navigator.actionSelected(
                it.toActionDetailParams(
                    actions.value
                        .filter { completedActionIds.value.contains(it.id) }
                        .map { it.id },
                    action,
                    actions.value,
                ),
                view,
            )
        }
    }

    /**
     * The loading flag set here is cleared only in onEnterRewardResult. With no current reward the
     * call just logs.
     */
    fun enterReward() {
        _event.value?.reward?.let {
            viewModelScope.launch {
                _isLoadingEnterReward.value = true
                rewardsNavigator.enterReward(it)
            }
        } ?: run {
            Logger.w("Trying to enter event reward without a reward available!")
        }
    }

    val eventObservable: StateFlow<Event?>
        get() = _event.asStateFlow()

    /**
     * Exposes the refer-friends flow as a StateFlow that starts at null and is shared eagerly in
     * viewModelScope.
     */
    val referFriendsState: StateFlow<ReferFriendsState?>
        get() =
            _referFriendsState.stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                null,
            )

    fun goToCampaign() {
        navigator.campaignSelected(
            null,
            null,
            true,
            null,
        )
    }

    fun isLoading(): LiveData<Boolean> = _isLoading

    fun isLoadingEnterReward(): LiveData<Boolean> = _isLoadingEnterReward

    /**
     * Refreshing both the user and the entered rewards pushes new data into the subscribed flows,
     * which then moves the reward state to AlreadyEntered. The loading flag is cleared whether or
     * not the entry succeeded.
     */
    fun onEnterRewardResult(result: EnterRewardResult) {
        Logger.i("Got NavigationResult $result")
        if (result.success) {
            viewModelScope.launch {
                userRepository.refreshUser()
                userRepository.refreshEnteredRewards()
            }
            // postValue is used here, unlike the direct value assignments in getEvent.
            alerts.postValue(EventDetailsAlerts.RewardEntered(_event.value?.reward?.drawingDate))
        }
        _isLoadingEnterReward.value = false
    }

    fun onRefresh() {
        getEvent(true)
    }

    /**
     * States are checked in this order: no rewards, all draws closed, already entered, can enter,
     * in progress.
     */
    private fun getEventRewardState(
        event: Event,
        enteredRewardIds: List<Int>,
        rewardProgress: Pair<Int, Int>,
    ): EventRewardState =
        if (!event.rewards.isNullOrEmpty()) {
            // A missing current reward looks up ID -1 in the entered list.
            val alreadyEntered = enteredRewardIds.contains(event.reward?.id ?: -1)
            // A reward list that is not empty but has neither a current nor a next reward, and no
            // entry, means all draws are closed.
            if (event.reward == null && event.nextReward == null && !alreadyEntered) {
                EventRewardState.AllDrawsClosed
            } else if (event.isActionBased) {
                if (alreadyEntered) {
                    EventRewardState.AlreadyEntered(event.reward?.drawingDate, event.nextReward?.releaseDate)
                } else if (rewardProgress.first >= rewardProgress.second) {
                    // For action-based events the count passed is the reward's action count, not
                    // the progress pair.
                    EventRewardState.CanEnter(
                        event.reward?.actions?.size ?: 0,
                        event.isActionBased,
                    )
                } else {
                    EventRewardState.InProgress(rewardProgress)
                }
            } else {
                if (alreadyEntered) {
                    EventRewardState.AlreadyEntered(event.reward?.drawingDate, event.nextReward?.releaseDate)
                } else if (rewardProgress.first >= rewardProgress.second) {
                    // For points-based events the count passed is the goal, which is the point
                    // cost; with (120, 100) this is CanEnter(100, false).
                    EventRewardState.CanEnter(rewardProgress.second, event.isActionBased)
                } else {
                    EventRewardState.InProgress(rewardProgress)
                }
            }
        } else {
            // Returned when the event's rewards list is null or empty, whatever the progress.
            EventRewardState.NoRewards
        }

    /**
     * Fetches the friends and the link at the same time inside one coroutineScope. If either
     * result is null, the whole state is null, so the refer-friends section needs both.
     */
    suspend fun getReferFriendsState(pointsCategoryId: Int): ReferFriendsState? {
        Logger.i("Getting refer friends for category $pointsCategoryId")
        return coroutineScope {
            val referFriends = async { getReferredFriends(pointsCategoryId) }
            val referralLink = async { getReferralLink() }
            val friends = referFriends.await()
            val link = referralLink.await()
            if (friends != null && link != null) {
                ReferFriendsState(
                    referredFriends = friends,
                    shareLink = link,
                )
            } else {
                null
            }
        }
    }
}
