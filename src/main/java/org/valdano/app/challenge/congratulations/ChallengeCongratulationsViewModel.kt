/*
 * Runs a challenge-completion screen. It loads the challenge by id and listens for the user's
 * entered rewards. It then fires a confetti alert, may offer a share-image page, and ends by
 * offering the first related reward the user has not entered, or by dismissing. Screens are posted
 * to _pages as one-item lists, while one-off actions such as dismiss, share, enter reward and not
 * found go through alerts. The reward choice reads _challenge and _enteredRewardIds when it runs,
 * so it sees whatever ids have arrived by then.
 */
package org.valdano.app.challenge.congratulations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.valdano.app.base.BaseViewModel
import org.valdano.app.rewards.enter.EnterRewardResult
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.extensions.asLiveData
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.reward.Reward
import org.valdano.data.repository.challenge.ChallengeRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class ChallengeCongratulationsViewModel(
    private val challengeId: Int,
    private val challengeRepository: ChallengeRepository,
    private val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * Serves both as the duration sent with the confetti alert and as the wait before the next
     * page is posted, so the two stay in step.
     */
    private val congratulationsDurationMillis = 3000L
    /**
     * Wait after a share tap before moving on to the reward step.
     */
    private val shareProcessingTimeMillis = 2000L

    /** Emits the challenge when it becomes available. */
    private val _challenge = MutableLiveData<Challenge>()
    /** Ids of the rewards the user has already entered. */
    private val _enteredRewardIds = MutableLiveData<List<Int>>(emptyList())
    /**
     * Every value posted here holds a single page: party, share image or completion reward.
     */
    private val _pages = MutableLiveData<List<ChallengeCongratulationsPage>>(emptyList())
    private val _isLoading = MutableLiveData(false)

    val alerts = SingleLiveEvent<ChallengeCongratulationsAlerts>()

    val challenge: LiveData<Challenge> get() = _challenge.asLiveData()
    val pages: LiveData<List<ChallengeCongratulationsPage>> get() = _pages.asLiveData()
    val isLoading: LiveData<Boolean> get() = _isLoading.asLiveData()

    /**
     * Both calls only launch coroutines on viewModelScope, so neither blocks construction.
     */
    init {
        loadChallenge()
        subscribeToEnteredRewards()
    }

    /**
     * The result is only logged, and every outcome dismisses the screen.
     */
    fun onEnterRewardResult(result: EnterRewardResult) {
        Logger.i("Got challenge $challengeId onEnterRewardResult $result")
        alerts.postValue(ChallengeCongratulationsAlerts.Dismiss)
    }

    /** Check if there's a reward to be shown after challenge congratulations. */
    private fun maybeShowChallengeReward() {
        // With related reward ids [4, 7] and entered ids [4], reward 7 is picked. If
        // relatedRewards is null, or every id is already entered, rewardToShow is null and the
        // screen is dismissed.
        val rewardToShow = _challenge.value?.relatedRewards?.firstOrNull {
            !(_enteredRewardIds.value ?: emptyList()).contains(it.id)
        }
        if (rewardToShow != null) {
            Logger.i("Showing reward ${rewardToShow.id} for challenge $challengeId completed")
            showChallengeReward(rewardToShow, false)
        } else {
            Logger.i("Challenge $challengeId didn't include a reward")
            alerts.postValue(ChallengeCongratulationsAlerts.Dismiss)
        }
    }

    /**
     * Confetti starts now and the next page appears only after congratulationsDurationMillis,
     * which is 3000 ms.
     */
    private fun onCongratulationsStarted(challenge: Challenge) = viewModelScope.launch {
        alerts.postValue(
            ChallengeCongratulationsAlerts.ConfettiTime(
                secondaryColorHex = challenge.secondaryColorHex,
                durationMillis = congratulationsDurationMillis
            )
        )
        delay(congratulationsDurationMillis)
        // Without a share image, the flow goes straight to the reward step after the confetti.
        challenge.shareImageUrl?.let { shareImageUrl ->
            _pages.postValue(
                listOf(
                    ChallengeCongratulationsPage.ShareImage(
                        shareImageUrl = shareImageUrl,
                        onShareImageClickListener = {
                            onShareChallenge(it)
                            // When share/cancel continue on the flow.
                            viewModelScope.launch {
                                // Sharing and cancelling both continue here after 2000 ms, while
                                // the Next button continues at once.
                                delay(shareProcessingTimeMillis)
                                maybeShowChallengeReward()
                            }
                        },
                        onNextClickListener = {
                            maybeShowChallengeReward()
                        }
                    )
                )
            )

        } ?: run {
            Logger.i("Challenge $challengeId didn't include a share image")
            maybeShowChallengeReward()
        }
    }

    private fun onShareChallenge(imageUrl: String) {
        Logger.i("Sharing completed challenge $challengeId image $imageUrl")
        alerts.postValue(
            ChallengeCongratulationsAlerts.ShareImage(challengeId, imageUrl)
        )
    }

    /**
     * Reposts the same reward page. When isEnteringReward is true, the page shows loading and
     * ignores further enter taps, so only one EnterReward alert is posted.
     */
    private fun showChallengeReward(reward: Reward, isEnteringReward: Boolean) {
        _pages.postValue(
            listOf(
                ChallengeCongratulationsPage.CompletionReward(
                    reward = reward,
                    isLoading = isEnteringReward,
                    onEnterRewardClickListener = {
                        if (isEnteringReward) {
                            // Taps on the loading version of the page do nothing.
                            return@CompletionReward
                        }
                        alerts.postValue(
                            ChallengeCongratulationsAlerts.EnterReward(reward)
                        )
                        showChallengeReward(reward, true)
                    },
                    onSkipClickListener = {
                        alerts.postValue(
                            ChallengeCongratulationsAlerts.Dismiss
                        )
                    }
                )
            )
        )
    }

    private fun subscribeToEnteredRewards(): Job {
        return viewModelScope.launch {
            // The collector's own scope is passed as refreshScope, so the forced refresh is tied
            // to this coroutine.
            userRepository.enteredRewards(forceRefresh = true, refreshScope = this)
                .catch {
                    // On error the ids keep their last value, which is an empty list if nothing
                    // arrived, so every related reward then counts as not entered.
                    Logger.w(it, "Error getting enteredRewards on ChallengeCongratulationsViewModel")
                }
                .collect {
                    // Only reward ids are kept, since maybeShowChallengeReward compares ids alone.
                    _enteredRewardIds.value = it.map { reward ->
                        reward.rewardId
                    }
                }
        }
    }

    private fun loadChallenge(): Job {
        return viewModelScope.launch {
            // Loading stays true until a challenge is found; the NotFound paths never reset it.
            _isLoading.postValue(true)
            val result: DataResult<Challenge?> = challengeRepository.getChallenge(challengeId)
            if (result is Success) {
                // A successful result carrying null data is treated as not found.
                result.data?.let { challenge ->
                    Logger.i("Got challenge for id $challengeId")
                    _challenge.postValue(challenge)

                    // Start celebrating right away, and communicate it with the pages.
                    _pages.postValue(listOf(ChallengeCongratulationsPage.CongratulationsParty))
                    _isLoading.postValue(false)
                    // Called after the party page is posted, so confetti starts on that page.
                    onCongratulationsStarted(challenge)

                } ?: run {
                    alerts.postValue(ChallengeCongratulationsAlerts.NotFound)
                }
            }
            // A Failure whose error is null posts no alert, so the screen stays loading.
            if (result is Failure && result.error != null) {
                alerts.postValue(ChallengeCongratulationsAlerts.NotFound)
            }
        }
    }
}
