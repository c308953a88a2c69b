/*
 * Loads a list of actions for display and keeps each action's completed flag in step with the
 * user's completed action ids. On creation it launches two coroutines in viewModelScope: one
 * collects the user flow into a private id list, the other fetches either the actions for the
 * given ids or the recommended actions. Completion is applied whether the user data or the fetched
 * actions arrive first. Selecting an action passes the ids of the current list to the navigator.
 * Fetch failures are logged and posted to alerts as NotFound.
 */
package org.valdano.app.actions.anywhere

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.base.BaseViewModel
import org.valdano.app.main.MainNavigator
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.request.GetActionsRequest
import org.valdano.data.repository.actions.ActionsRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class ActionsAnywhereViewModel(private val actionsRepository: ActionsRepository, private val userRepository: UserRepository, private val primaryColorHex: String? = null, private val navigator: MainNavigator, private val actionIds: List<Int>?): BaseViewModel() {

    /**
     * Latest completed ids, read by getActions to mark freshly fetched actions; until the user
     * flow emits, no action is marked completed.
     */
    private val _completedActionIds = MutableStateFlow<List<Int>>(emptyList())
    private val _actions = MutableStateFlow<List<Action>>(emptyList())
    val actions: StateFlow<List<Action>> = _actions

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    val alerts = SingleLiveEvent<ActionsAnywhereAlert>()

    init {
        subscribeToCompletedActions()
        getActions()
    }

    private fun subscribeToCompletedActions() {
        viewModelScope.launch {
            userRepository
                .user()
                .catch {
                    Logger.w(it,"Error getting user while subscribing to completed Actions on ActionsAnywhereViewModel")
                }
                .map { user -> user?.completedActionIds }
                .filterNotNull()
                .collect { completedActionIDs ->
                    _completedActionIds.emit(completedActionIDs)
                    // Before the fetch has finished the list is empty and nothing is re-mapped;
                    // getActions applies the stored ids instead. Example: ids [3] over actions 1
                    // and 3 gives 3 completed, 1 not.
                    if (actions.value.isNotEmpty()) {
                        _actions.emit(actions.value.map { it.copy(isCompleted = completedActionIDs.contains(it.id))})
                    }
                }
        }
    }

    /**
     * The detail params carry the ids of the whole list in its current order, and extras are
     * handed to the navigator unchanged.
     */
    fun actionSelected(action: Action, extras: Any?) {
        val actionDetailParams = ActionDetailParams(
            actionId = action.id,
            primaryColorHex = primaryColorHex,
            actionIds = _actions.value.map { it.id },
        )
        navigator.actionSelected(actionDetailParams, extras)
    }

    private fun getActions() {
        viewModelScope.launch {
            _isLoading.value = true

            // Without specific ids, fall back to the recommended actions
            if (actionIds.isNullOrEmpty()) {
                val request = GetActionsRequest()
                when (val result = actionsRepository.getRecommendedActions(request)) {
                    is Success -> {
                        // results may be null, in which case orEmpty leaves an empty list.
                        val actions = result.data.results
                        Logger.i("Got ${actions?.size} actions for ActionsAnywhere")
                        _actions.emit(actions.orEmpty().map { it.copy(isCompleted = _completedActionIds.value.contains(it.id)) })
                    }
                    is Failure -> {
                        // A Failure whose error is null is neither logged nor alerted, and the
                        // list keeps its previous contents.
                        result.error?.let {
                            Logger.w(it, "Error getting actions on ActionsAnywhereViewModel")
                            alerts.postValue(ActionsAnywhereAlert.NotFound)
                        }
                    }
                }
            } else {
                when (val result = actionsRepository.getActions(actionIds)) {
                    is Success -> {
                        val actions = result.data
                        Logger.i("Got ${actions.size} actions for ids $actionIds on ActionsAnywhere")
                        _actions.emit(actions.map { it.copy(isCompleted = _completedActionIds.value.contains(it.id)) })
                    }
                    is Failure -> {
                        result.error?.let {
                            Logger.w(it, "Error getting actions for ids $actionIds on ActionsAnywhereViewModel")
                            alerts.postValue(ActionsAnywhereAlert.NotFound)
                        }
                    }
                }
            }
            // Reached after either branch, success or failure, so the loading flag is cleared once
            // the fetch ends.
            _isLoading.emit(false)
        }
    }
}
