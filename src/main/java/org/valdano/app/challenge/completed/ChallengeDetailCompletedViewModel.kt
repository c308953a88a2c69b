/*
 * Loads one challenge by id for the completed-challenge screen and routes the result. A completed
 * challenge is published through challenge, while in-progress, inactive, missing or failed loads
 * are sent through alerts. Loading starts on construction and can be repeated with a forced
 * refresh. The work runs in viewModelScope, so it is cancelled along with the ViewModel.
 */
package org.valdano.app.challenge.completed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.extensions.asLiveData
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.challenge.ChallengeStatus
import org.valdano.data.repository.challenge.ChallengeRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class ChallengeDetailCompletedViewModel(
    private val challengeId: Int,
    private val challengeRepository: ChallengeRepository
) : BaseViewModel() {
    private val _challenge = MutableLiveData<Challenge>()
    /**
     * Set to true at the start of each load and reset to false only after non-null data arrives,
     * so the NotFound and failure paths leave it true.
     */
    private val _isLoading = MutableLiveData(false)

    val alerts = SingleLiveEvent<ChallengeDetailCompletedAlerts>()

    init {
        getChallenge()
    }

    /**
     * Returns the launched Job. postValue hands each update to the main thread asynchronously.
     */
    fun getChallenge(forceRefresh: Boolean = false) = viewModelScope.launch {
        _isLoading.postValue(true)

        // Success and Failure are checked separately, so a result that is neither produces no
        // update.
        challengeRepository.getChallenge(challengeId, forceRefresh).apply {
            if (this is Success) {
                data?.run {
                    Logger.i("Got challenge for id $challengeId")
                    when (status) {
                        ChallengeStatus.Completed -> _challenge.postValue(this)
                        ChallengeStatus.InProgress -> {
                            Logger.i("Challenge $challengeId is already active")
                            alerts.postValue(ChallengeDetailCompletedAlerts.Active(challengeId))
                        }
                        ChallengeStatus.Inactive -> {
                            Logger.i("Challenge $challengeId is inactive")
                            alerts.postValue(ChallengeDetailCompletedAlerts.Inactive(challengeId))
                        }
                    }
                    _isLoading.postValue(false)
                } ?: run {
                    Logger.w("Null response getting completed challenge $challengeId")
                    alerts.postValue(ChallengeDetailCompletedAlerts.NotFound)
                }
            }
            // A Failure whose error is null posts no alert.
            if (this is Failure) {
                error?.run {
                    Logger.w(this, "Error getting completed challenge $challengeId")
                    alerts.postValue(ChallengeDetailCompletedAlerts.NotFound)
                }
            }
        }
    }

    val challenge get() = _challenge.asLiveData()
    val isLoading get() = _isLoading.asLiveData()
}
