/*
 * Keeps the whole actions screen in one ActionsState LiveData and changes it only by copying the
 * current value with a few fields replaced. Creating the view model starts four independent
 * coroutines: one mirrors the user's completed action ids, one loads featured campaigns and issues
 * in parallel, one triggers a challenge fetch, and one mirrors the challenge flow into state. User
 * events such as picking a category, opening search or changing filters first reset the list or
 * filters in state and then call loadMoreActions. That method fetches one page and appends it,
 * replaces the list, or only refreshes the total count. State updates use setValue from
 * viewModelScope, so each copy starts from the latest value.
 */
package org.valdano.app.actions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.valdano.app.actions.detail.toActionDetailParams
import org.valdano.app.base.BaseViewModel
import org.valdano.app.libraries.model.LibraryCategory
import org.valdano.app.main.MainNavigator
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.extensions.notEmpty
import org.valdano.app.views.contentlibrary.LibraryManager
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.ActionType
import org.valdano.data.model.action.Campaign
import org.valdano.data.model.action.request.GetActionsRequest
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.challenge.ChallengeStatus
import org.valdano.data.model.content.GCContent
import org.valdano.data.model.content.Issue
import org.valdano.data.repository.actions.ActionsRepository
import org.valdano.data.repository.challenge.ChallengeRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class ActionsViewModel(
    private val userRepository: UserRepository,
    internal val actionsRepository: ActionsRepository,
    private val challengeRepository: ChallengeRepository,
    private val navigator: ActionsNavigator,
    private val mainNavigator: MainNavigator,
) : BaseViewModel() {

    /**
     * Starts from the initial state, so readers normally get a value, and getCurrentState still
     * falls back if it is ever null.
     */
    internal val _state = MutableLiveData(getInitialState())
    /**
     * Only pages after the first set this flag, so a first-page load never shows the load-more
     * indicator.
     */
    internal val _isLoadingMoreActions = MutableLiveData(false)
    /**
     * One-shot events for the UI, created on first access; loadMoreActions posts ResetActions here
     * when a first page replaces the list.
     */
    val alerts by lazy { SingleLiveEvent<ActionAlerts>() }

    /**
     * Each call launches its own coroutine, and each one merges only its own fields into whatever
     * state is current when it finishes.
     */
    init {
        subscribeToCompletedActions()
        getActionsAndCampaign()
        getChallenges()
        subscribeToChallenges()
    }

    private fun getActionsAndCampaign() {
        viewModelScope.launch {
            // Every update except setContentLibraryState clears updateRecyclerState, so the flag
            // is true only on the update that carries a new recycler state.
            _state.setValue(getCurrentState().copy(updateRecyclerState = false, isLoading = true))

            // Both requests run at the same time, and each turns a repository Failure into an
            // empty list, so awaiting them yields lists rather than Failure results.
            val campaignsRequest = async { getFeaturedCampaigns() }
            val issuesWithActionsRequest = async { getIssuesWithActions() }

            val campaigns = campaignsRequest.await()
            val issues = issuesWithActionsRequest.await()

            // The state is read again after both awaits because other coroutines may have changed
            // completed ids or challenges while the requests ran.
            _state.setValue(
                getCurrentState().copy(
                    campaigns = campaigns,
                    issuesWithActions = issues,
                    updateRecyclerState = false,
                    isLoading = false
                )
            )
        }
    }

    /**
     * The result is ignored; challenges reach the state only through the flow collected in
     * subscribeToChallenges.
     */
    private fun getChallenges() = viewModelScope.launch {
        challengeRepository.getChallenges()
    }

    /**
     * Reads the last set value. Updates are therefore set at once, not posted: a copy made while
     * a posted value was still queued would drop it.
     * Falls back to the initial state when no value is set.
     */
    internal fun getCurrentState(): ActionsState = _state.value ?: getInitialState()

    internal suspend fun getFeaturedCampaigns(): List<Campaign> {
        return when (val campaignsResult =
            actionsRepository.getCampaigns(supportedActionTypes = ActionType.supportedActionTypes())) {
            is Success -> campaignsResult.data
            is Failure -> {
                // On failure the screen gets no campaigns instead of an error state.
                Logger.w(campaignsResult.error, "Error getting campaigns")
                emptyList()
            }
        }
    }

    private fun getInitialState(): ActionsState = ActionsState(
        actionTypes = ActionType.supportedActionTypes(),
    )

    internal suspend fun getIssuesWithActions(): List<Issue> {
        return when (val issuesWithActionsResult = actionsRepository.getIssuesWithActions()) {
            is Success -> issuesWithActionsResult.data
            is Failure -> {
                Logger.w(issuesWithActionsResult.error, "Error getting issues with actions")
                emptyList()
            }
        }
    }

    private fun subscribeToChallenges() = viewModelScope.launch {
        // The catch ends collection after the first error, so later challenge updates are no
        // longer mirrored into state.
        challengeRepository.challengesFlow(emptyList())
            .filterNotNull()
            .catch { e ->
                Logger.w(e, "Error getting challenges flow on ActionsViewModel")
            }.collect { challenges ->
                _state.setValue(
                    getCurrentState().copy(
                        challenges = if (challenges.size > 1) challenges.sortedBy { it.status == ChallengeStatus.Completed }
                        else emptyList()
                    )
                )
            }
    }

    private fun subscribeToCompletedActions() {
        viewModelScope.launch {
            userRepository.user().catch { e ->
                Logger.w(e, "Error getting user while subscribing to completed Actions on ActionsViewModel")
            }.collect { user ->
                Logger.d("Got user in ActionsViewModel with ${user?.completedActionIds?.size} actions completed")
                // A null user or null completed ids both become an empty list.
                _state.setValue(
                    getCurrentState().copy(
                        updateRecyclerState = false,
                        completedActionsIds = user?.completedActionIds ?: emptyList()
                    )
                )
            }
        }
    }

    fun actionSelected(item: GCContent, recyclerState: Any?) {
        // The smart cast requires an Action; any other GCContent throws ClassCastException here.
        item as Action
        _state.setValue(getCurrentState().copy(updateRecyclerState = false, selectedAction = item))
        mainNavigator.actionSelected(item.toActionDetailParams(), recyclerState)
    }

    fun applyFilters(filters: GetActionsRequest = getTempFilters()) {
        _state.setValue(getCurrentState().copy(updateRecyclerState = false, filters = filters))
        loadMoreActions(page = 0, filters = filters, recommended = false, skipList = false)
    }

    fun campaignSelected(item: GCContent, recyclerState: Any?) {
        // The current completed action ids are passed along with the campaign.
        val params = (item as Campaign).toActionDetailParams(
            getCurrentState().completedActionsIds,
        )
        mainNavigator.actionSelected(params, recyclerState)
    }

    fun categorySelected(libraryCategory: LibraryCategory, recyclerState: Any?) {
        // An issue matches when its id is in the category's related ids after notEmpty, or equals
        // the category's own id when that yields null.
        val matchingIssues = getCurrentState().issuesWithActions.filter {
            (libraryCategory.relatedIds?.notEmpty() ?: listOf(libraryCategory.id)).contains(it.id)
        }
        // The request uses relatedIds directly and falls back to the category id only when
        // relatedIds is null.
        val resetFilters = GetActionsRequest(
            issueIds = libraryCategory.relatedIds ?: listOf(libraryCategory.id),
        )
        // The list is emptied before the reload so results from an earlier category or search are
        // not shown meanwhile.
        _state.setValue(
            getCurrentState().copy(
                updateRecyclerState = false,
                selectedCategory = matchingIssues,
                actionsList = emptyList(),
                filters = resetFilters,
            )
        )
        // Categories load from the recommended endpoint, while search and filters use
        // searchActions.
        loadMoreActions(page = 0, filters = resetFilters, recommended = true, skipList = false)
        navigator.actionCategorySelected(matchingIssues, recyclerState)
    }

    fun challengeSelected(item: Challenge, position: Any?) {
        mainNavigator.challengeSelected(
            id = item.id,
            challengeStatus = item.status,
            challenge = item,
            extras = position,
        )
    }

    fun getCurrentFilters(): GetActionsRequest = getCurrentState().filters
    fun getTempFilters(): GetActionsRequest = getCurrentState().tempFilters
    fun isLoadingMoreActions(): LiveData<Boolean> = _isLoadingMoreActions

    fun loadMoreActions(
        page: Int = 0,
        filters: GetActionsRequest = getCurrentFilters(),
        recommended: Boolean = false,
        skipList: Boolean = false,
    ) {
        // The offset is limit times page, so a limit of 20 and page 3 give offset 60.
        if (page > 0) _isLoadingMoreActions.value = true
        val offset = filters.limit * page
        // Only the offset changes; every other filter field is sent as given.
        val actionsRequest = filters.copy(offset = offset)
        viewModelScope.launch {
            Logger.i("Requesting actions with params: $actionsRequest")
            val actionsResult = if (!recommended) {
                actionsRepository.searchActions(actionsRequest)
            } else actionsRepository.getRecommendedActions(actionsRequest)
            when (actionsResult) {
                is Success -> {
                    val paginated = actionsResult.data
                    val newList = paginated.results ?: emptyList()
                    Logger.d("Got ${newList.size} more actions")
                    // skipList only refreshes the total count and keeps the current list
                    if (skipList) {
                        _state.setValue(
                            getCurrentState().copy(
                                totalSearchResults = paginated.count,
                            )
                        )
                    } else {
                        var previousList = getCurrentState().actionsList
                        // On the first page the list of actions is reset and the UI is told about it
                        if (page == 0) {
                            previousList = listOf()
                            // The alert is posted, not set, so the UI learns about the reset on a
                            // later main-thread pass.
                            alerts.postValue(ActionAlerts.ResetActions)
                        }
                        // The current filters are stored with the new offset, so later
                        // loadMoreActions calls with default filters continue from the same
                        // fields.
                        _state.setValue(
                            getCurrentState().copy(
                                updateRecyclerState = false,
                                actionsList = previousList + newList,
                                totalSearchResults = paginated.count,
                                filters = getCurrentState().filters.copy(offset = offset)
                            )
                        )
                    }
                }
                is Failure -> {
                    // On failure the state is left unchanged, and a null error is not logged.
                    actionsResult.error?.let {
                        Logger.w(it, "Got error while loading more actions for page $page")
                    }
                }
            }
            // Resets loading state, only if it is a "next page"
            if (page > 0) {
                _isLoadingMoreActions.value = false
            }
        }
    }

    fun onRefresh() {
        // Only campaigns and issues are reloaded; the actions list and challenges are not fetched
        // again.
        getActionsAndCampaign()
    }

    fun resetTempFilters() {
        // Since updateTempFilters compares requests, resetting filters that already equal the
        // default request starts no count request.
        updateTempFilters(GetActionsRequest())
    }

    fun searchSelected(recyclerState: Any?) {
        val resetFilters = GetActionsRequest()
        _state.setValue(
            getCurrentState().copy(
                updateRecyclerState = false,
                actionsList = emptyList(),
                filters = resetFilters,
            )
        )
        loadMoreActions(page = 0, filters = resetFilters, recommended = false, skipList = false)
        navigator.searchSelected(recyclerState)
    }

    fun setContentLibraryState(recyclerState: LibraryManager.State) {
        // Nothing happens while no value is set; otherwise updateRecyclerState stays true until
        // the next update from any other method.
        _state.value?.let {
            _state.value = it.copy(
                updateRecyclerState = true,
                recyclerState = recyclerState,
            )
        }
    }

    /**
     * Callers receive the mutable LiveData itself, not a read-only view.
     */
    fun state(): MutableLiveData<ActionsState> = _state

    fun updateTempFilters(filters: GetActionsRequest = getTempFilters()) {
        // Equal filters skip both the state update and the request, so repeated calls with
        // unchanged temporary filters cause no network traffic.
        if (filters != getTempFilters()) {
            _state.setValue(
                getCurrentState().copy(
                    updateRecyclerState = false,
                    tempFilters = filters,
                )
            )
            // With skipList set, only totalSearchResults is refreshed, so the count for the
            // temporary filters updates while the shown list stays as it is.
            loadMoreActions(page = 0, filters = filters, recommended = false, skipList = true)
        }
    }
}
