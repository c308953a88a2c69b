/*
 * Drives a one-question check-in screen for one challenge. On creation it loads the challenge and
 * publishes a single question page whose two answer callbacks call onQuestionAnswered. That method
 * sends the check-in and, only if it succeeds, shows a feedback page, waits, then swaps in a
 * confirmation or recommit page built from the loaded challenge. The challenge, the current page
 * list and the loading flag reach the UI through LiveData, while one-off outcomes go through
 * alerts. The answer flow reads the challenge posted by the fetch, so it depends on that fetch
 * having delivered a value first.
 */
package org.valdano.app.challenge.checkin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.valdano.app.base.BaseViewModel
import org.valdano.app.model.minConcurrentUsersForVisibility
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.extensions.asLiveData
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.challenge.request.CheckinChallengeRequest
import org.valdano.data.repository.challenge.ChallengeRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

/**
 * challengeId is fixed for the life of the instance and is used for both the fetch and the
 * check-in request.
 */
class ChallengeCheckinViewModel(private val challengeId: Int,
                                private val challengeRepository: ChallengeRepository) : BaseViewModel() {

    /**
     * How long each answer feedback page stays on screen before the follow-up page replaces it.
     */
    private val answerFeedbackDelayDurationInMs = 1500L

    private val _challenge = MutableLiveData<Challenge>()
    val challenge: LiveData<Challenge> = _challenge.asLiveData()

    /**
     * Holds the full list of pages to show; every update posts a new list that replaces the old
     * one rather than appending to it.
     */
    private val _pages = MutableLiveData<List<ChallengeCheckinPage>>(emptyList())
    val pages: LiveData<List<ChallengeCheckinPage>> = _pages.asLiveData()

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading.asLiveData()

    /**
     * Carries one-off events for the screen, such as closing it or reporting an error.
     */
    val alerts = SingleLiveEvent<ChallengeCheckinAlerts>()

    // region Init

    init {
        fetchChallenge()
    }

    // endregion

    // region Inputs

    private fun fetchChallenge(): Job = viewModelScope.launch {
        // postValue can be called from any thread; observers receive the value later on the main
        // thread.
        _isLoading.postValue(true)

        val result = challengeRepository.getChallenge(id = challengeId)

        when (result) {
            is Success -> {
                val challenge = result.data
                when {
                    // Only a non-null challenge produces the question page; a successful but empty
                    // response posts the same NotFound alert as a failure.
                    challenge != null -> {
                        Logger.i("Got challenge for id $challengeId")

                        val pages = mutableListOf<ChallengeCheckinPage>()
                        // The answer callbacks capture this view model, so tapping yes or no
                        // starts a check-in with true or false.
                        val question = ChallengeCheckinPage.Question(
                            challengeName = challenge.title.orEmpty(),
                            challengeCheckinFrequency = challenge.checkinFrequency,
                            questionText = challenge.checkinQuestion,
                            positiveAnswerListener = { onQuestionAnswered(true) },
                            negativeAnswerListener = { onQuestionAnswered(false) }
                        )
                        pages.add(question)
                        _pages.postValue(pages)

                        _challenge.postValue(challenge)
                        _isLoading.postValue(false)
                    }
                    else -> {
                        Logger.w("Null response getting checkin challenge $challengeId")
                        alerts.postValue(ChallengeCheckinAlerts.NotFound)
                    }
                }
            }
            is Failure -> result.error?.let {
                Logger.w(it, "Error getting checkin challenge $challengeId")
                alerts.postValue(ChallengeCheckinAlerts.NotFound)
            }
        }
    }

    private fun onQuestionAnswered(isPositive: Boolean): Job = viewModelScope.launch {
        Logger.i("User checkin answered. Challenge step completed? $isPositive")

        _isLoading.postValue(true)

        when (val result = challengeRepository.performCheckin(challengeId,
                CheckinChallengeRequest(isSuccessful = isPositive))) {
            is Success -> {
                val response = result.data
                Logger.i("User checked in to the challenge! $response")
            }
            is Failure -> {
                result.error?.let { Logger.w(it, "Failed to check in user") }
                // The pages are left unchanged here, so the question stays visible for another
                // answer.
                alerts.postValue(ChallengeCheckinAlerts.CheckinError)
                _isLoading.postValue(false)
                return@launch
            }
        }

        // Loading ends once the check-in call succeeded, and the feedback flow below runs only
        // in that case.
        _isLoading.postValue(false)

        // Each branch shows feedback, waits, then yields the page that is posted at the end of the
        // method.
        val page = when (isPositive) {
            true -> {
                // Positive answer, show feedback, then a confirmation page
                _pages.postValue(listOf(ChallengeCheckinPage.AnswerFeedback(isPositive = true)))

                // Wait for a bit to show the positive feedback
                delay(answerFeedbackDelayDurationInMs)

                // Reads the challenge posted by fetchChallenge; if it is absent, the coroutine
                // ends and the feedback page stays on screen.
                val challenge = challenge.value ?: return@launch
                val usersAtSameStepCount = challenge.usersAtSameStepCount
                val secondaryColorHex = challenge.secondaryColorHex

                val stepsToCompleteChallengeFromInitialPage = 1
                val totalUsersSoFar = challenge.userChallengeCheckins?.filter { it.isSuccessful == true }?.size
                // Adds the current successful answer to the count of earlier successful check-ins;
                // for example, two earlier successful entries give step 3, and a null list gives
                // step 1.
                val totalStepsSoFarIncludingCurrentStep = (totalUsersSoFar ?: 0) + stepsToCompleteChallengeFromInitialPage
                // checkinFrequency is used as the total number of steps shown on the confirmation
                // page.
                val totalSteps = challenge.checkinFrequency

                val minConcurrentUsersForVisibility = challenge.minConcurrentUsersForVisibility()

                ChallengeCheckinPage.PositiveConfirmation(
                        otherCitizensCheckinCount = usersAtSameStepCount,
                        secondaryColorHex = secondaryColorHex,
                        checkinStep = totalStepsSoFarIncludingCurrentStep,
                        checkinFrequency = totalSteps,
                        minConcurrentUsersForVisibility = minConcurrentUsersForVisibility,
                        doneClickListener = { alerts.postValue(ChallengeCheckinAlerts.Dismiss(didCheckIn = true)) }
                )
            }
            false -> {
                // Negative answer, show feedback, then recommit page
                _pages.postValue(listOf(ChallengeCheckinPage.AnswerFeedback(isPositive = false)))

                // Wait for a bit to show the negative feedback
                delay(answerFeedbackDelayDurationInMs)

                // Same guard as the positive branch: without a loaded challenge, no recommit page
                // is built.
                val challenge = challenge.value ?: return@launch

                ChallengeCheckinPage.Recommit(
                        text = challenge.recommitMessage,
                        challengeCheckinFrequency = challenge.checkinFrequency,
                        recommitClickListener = {
                            Logger.i("User recommited to challenge!")
                            alerts.postValue(ChallengeCheckinAlerts.Dismiss(didCheckIn = false))
                        }
                )
            }
        }
        // Replaces the feedback page with the follow-up page.
        _pages.postValue(listOf(page))
    }

    // endregion

}
