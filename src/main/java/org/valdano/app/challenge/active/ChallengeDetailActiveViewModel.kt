/*
 * Loads one challenge by id as soon as it is created and routes the result by status. An
 * in-progress challenge is published through challenge, while inactive, completed, missing or
 * failed results become alerts. A check-in result triggers a forced reload that turns a newly
 * completed status into a congratulations alert. A congratulations result then posts the plain
 * Completed alert.
 */
package org.valdano.app.challenge.active

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.valdano.app.base.BaseViewModel
import org.valdano.app.challenge.checkin.ChallengeCheckinResult
import org.valdano.app.challenge.congratulations.ChallengeCongratulationsResult
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.extensions.asLiveData
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.challenge.ChallengeStatus
import org.valdano.data.repository.challenge.ChallengeRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.onError
import org.valdano.data.utils.onSuccess
import org.valdano.data.utils.logging.Logger

class ChallengeDetailActiveViewModel(
    private val challengeId: Int,
    private val challengeRepository: ChallengeRepository,
    private val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * Only in-progress challenges are ever posted here; other statuses leave the last value
     * unchanged.
     */
    private val _challenge = MutableLiveData<Challenge>()
    private val _isLoading = MutableLiveData(false)

    val challenge: LiveData<Challenge> get() = _challenge.asLiveData()
    val isLoading: LiveData<Boolean> get() = _isLoading.asLiveData()

    val alerts: SingleLiveEvent<ChallengeDetailActiveAlerts> = SingleLiveEvent()

    init {
        // The first load runs with both flags false, so forceRefresh is off and a completed
        // challenge gets the plain Completed alert.
        getChallenge()
    }

    // Congratulations -> challenge has been completed

    fun onChallengeCongratulationsResult(result: ChallengeCongratulationsResult) {
        Logger.i("onChallengeCongratulationsResult with result $result")
        // The result itself is only logged; the alert is Completed whatever it contains.
        alerts.postValue(ChallengeDetailActiveAlerts.Completed(challengeId))
    }

    // Check-in -> refresh to get completed status

    fun onCheckinResult(result: ChallengeCheckinResult) {
        Logger.i("onCheckinResult with result $result")
        // Passes forceRefresh to the repository and asks for CompletedCongratulations if this
        // check-in finished the challenge.
        getChallenge(forceRefresh = true, congratulateIfCompleted = true)
    }

    // get challenge

    fun getChallenge(forceRefresh: Boolean = false, congratulateIfCompleted: Boolean = false) = viewModelScope.launch {
        // postValue is used so the update can be set from the coroutine without touching the main
        // thread directly.
        _isLoading.postValue(true)
        challengeRepository.getChallenge(challengeId, forceRefresh).onSuccess { challenge ->
            challenge?.run {
                Logger.i("Got challenge for id $challengeId")

                when (status) {
                    ChallengeStatus.Inactive -> {
                        Logger.i("Challenge $challengeId is inactive")
                        alerts.postValue(ChallengeDetailActiveAlerts.Inactive(challengeId))
                    }
                    ChallengeStatus.InProgress -> _challenge.postValue(this)
                    ChallengeStatus.Completed -> {
                        // Only the check-in path sets this flag, so the congratulations alert
                        // follows a check-in and never the initial load.
                        if (congratulateIfCompleted)
                            alerts.postValue(ChallengeDetailActiveAlerts.CompletedCongratulations(challengeId))
                        else
                            alerts.postValue(ChallengeDetailActiveAlerts.Completed(challengeId))
                    }
                }

                // Reset only on this branch, after a non-null challenge has been routed; the null
                // and error branches leave isLoading as it was.
                _isLoading.postValue(false)
            } ?: kotlin.run {
                // A successful call with a null body is treated the same as a failed one and shows
                // NotFound.
                Logger.w("Null response getting active challenge $challengeId")
                alerts.postValue(ChallengeDetailActiveAlerts.NotFound)
            }
        }.onError { error ->
            error?.let {
                Logger.w(error, "Error getting active challenge $challengeId")
                alerts.postValue(ChallengeDetailActiveAlerts.NotFound)
            }
        }
    }
}
