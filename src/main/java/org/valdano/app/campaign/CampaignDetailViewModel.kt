/*
 * Drives the campaign detail screen and publishes a CampaignDetailState through LiveData. The init
 * block either uses a campaign passed in or loads one from the actions repository. It then starts
 * a user subscription that keeps completedActionIds current. Loading errors and empty results
 * become one-shot alerts. takeCampaignAction turns the shown campaign into action detail params
 * and navigates to it.
 */
package org.valdano.app.campaign

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.valdano.app.actions.detail.toActionDetailParams
import org.valdano.app.base.BaseViewModel
import org.valdano.app.main.MainNavigator
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.data.model.action.ActionType
import org.valdano.data.model.action.Campaign
import org.valdano.data.repository.actions.ActionsRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class CampaignDetailViewModel(
    private val userRepository: UserRepository,
    private val actionsRepository: ActionsRepository,
    private val navigator: MainNavigator,
    private val campaignId: Int?,
    campaign: Campaign?,
) : BaseViewModel() {

    private val _state = MutableLiveData(
        CampaignDetailState()
    )
    private var campaign: Campaign? = campaign

    val alerts: SingleLiveEvent<CampaignDetailsAlerts> by lazy { SingleLiveEvent() }

    /**
     * On the passed-in path isCompleted stays false, because only getCampaign computes it.
     */
    init {
        if (campaign == null) {
            getCampaign()
        } else {
            // postValue hands the update to the main thread, so observers see the campaign only
            // after it runs.
            this._state.postValue(getCurrentState().copy(campaign = campaign))
        }
        subscribeToCompletedActions()
    }

    private fun getCampaign() {
        // This is set synchronously before launching, so observers see the loading flag at once.
        _state.value = getCurrentState().copy(isLoading = true)
        viewModelScope.launch {
            // A null campaignId passes null to the repository instead of a one-element list.
            val campaignIds = campaignId?.let { listOf(it) }
            Logger.i("Getting campaign with id " + campaignId)
            val result =
                actionsRepository.getCampaigns(campaignIds, ActionType.supportedActionTypes())
            if (result is Success) {
                val data = result.data
                // first() reads only the current user once, separately from the long-lived
                // subscription.
                val user = userRepository.user().first()
                // A null user counts as having completed no actions.
                val completedActionIds = user?.completedActionIds ?: emptyList()
                // Without a requested id, show the first campaign the user has not completed yet
                val campaign = if (campaignId == null) {
                    data.firstOrNull { !it.isCompleted(completedActionIds) }
                } else {
                    // With a requested id, the first returned campaign is used as is.
                    data.firstOrNull()
                }
                if (campaign != null) {
                    Logger.i("Showing campaign detail with id " + campaign.id)
                    this@CampaignDetailViewModel.campaign = campaign
                    _state.value = getCurrentState().copy(
                        campaign = campaign,
                        isCompleted = campaign.isCompleted(completedActionIds)
                    )
                } else {
                    Logger.w("No campaigns returned for campaignId " + campaignId)
                    alerts.value = CampaignDetailsAlerts.CampaignsNotAvailable
                }
            }
            // A Failure whose error is null logs nothing and raises no alert.
            if (result is Failure) {
                result.error?.let {
                    Logger.w(it, "Error getting campaigns")
                    alerts.value = CampaignDetailsAlerts.CampaignNotFound
                }
            }
            // Loading is cleared after success, an empty result or a failure alike.
            _state.value = getCurrentState().copy(isLoading = false)
        }
    }

    /**
     * Each emission replaces completedActionIds. If the flow throws, catch logs the error and
     * collection ends, so the last list stays.
     */
    private fun subscribeToCompletedActions() {
        viewModelScope.launch {
            userRepository.user()
                .catch { Logger.w(it, "Error getting user while subscribing to completed Actions on CampaignDetailViewModel") }
                .collect { user ->
                    _state.setValue(getCurrentState().copy(completedActionIds = user?.completedActionIds ?: emptyList()))
                }
        }
    }

    /**
     * This does nothing until a campaign is in state. Otherwise it leaves this screen first and
     * then opens the action detail.
     */
    fun takeCampaignAction(navExtras: Any?) {
        viewModelScope.launch {
            getCurrentState().campaign?.let {
                val params = it.toActionDetailParams(_state.value?.completedActionIds ?: emptyList())
                navigator.navigateUp()
                navigator.actionSelected(
                    params,
                    navExtras
                )
            }
        }
    }

    fun state(): LiveData<CampaignDetailState> = _state

    /**
     * Falls back to a default state when the LiveData holds no value.
     */
    private fun getCurrentState(): CampaignDetailState = _state.value ?: CampaignDetailState()
}
