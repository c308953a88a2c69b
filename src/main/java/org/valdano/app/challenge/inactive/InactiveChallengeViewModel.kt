/*
 * Loads one challenge by id and, when it is still inactive, builds the onboarding pages the view
 * shows. The pages are an optional "did you know" page, an optional question page and a final
 * take-challenge page, and each page calls back into this view model. Taking the challenge first
 * shows an Awesome page, then a notifications page, and either notifications choice sends the take
 * request and posts an alert. Answer state is kept in fields so the question page can be rebuilt
 * as a copy after each answer, and the progress bar is derived from the page count and the current
 * page index.
 */
package org.valdano.app.challenge.inactive

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.valdano.app.base.BaseViewModel
import org.valdano.app.model.minConcurrentUsersForVisibility
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.extensions.asLiveData
import org.valdano.app.views.contentdigestprogress.ContentDigestProgress
import org.valdano.data.model.action.QuestionAnswer
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.challenge.ChallengeStatus
import org.valdano.data.model.challenge.request.TakeChallengeRequest
import org.valdano.data.repository.challenge.ChallengeRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

/**
 * Starts loading as soon as it is built, so challengeId must name the challenge to show, and all
 * later state comes from that one load.
 */
class InactiveChallengeViewModel(private val challengeId: Int, private val challengeRepository: ChallengeRepository) : BaseViewModel() {

    private val _challenge = MutableLiveData<Challenge>()
    /**
     * Starts as an empty list rather than null, so progress and answer handling see zero pages
     * before the load finishes.
     */
    private val _pages = MutableLiveData<List<InactiveChallengePage>>(listOf())
    private val _progressState = MutableLiveData<ContentDigestProgress.State>()
    /**
     * Posted by the page listeners to ask the view to page forward. The view does the scrolling
     * itself and reports back through changeCurrentPage.
     */
    private val _nextPage = SingleLiveEvent<Unit>()
    private val _previousPage = SingleLiveEvent<Unit>()
    private val _isLoading = MutableLiveData(false)

    val alerts = SingleLiveEvent<InactiveChallengeAlerts>()
    /**
     * Zero-based index of the page on screen, set only by changeCurrentPage and read only by
     * updateProgressState.
     */
    private var currentPage = 0
    /**
     * Once a correct answer sets this, nothing resets it, so later wrong answers still leave the
     * question marked completed.
     */
    private var isQuestionCompleted = false
    /**
     * Template built in loadChallenge. Each answer is applied by copying it, never by changing it.
     */
    private var questionPage:InactiveChallengePage.Question? = null
    /**
     * Replaced with a new list on each wrong answer, so page copies built earlier keep their own
     * older list.
     */
    private var incorrectAnswersSelected = listOf<QuestionAnswer>()
    /**
     * How long the Awesome page stays before the notifications page replaces it.
     */
    private val awesomeDelayDurationInMs = 1500L


    init {
        loadChallenge()
    }


    // region - Actions
    fun onTakeChallenge() =
        viewModelScope.launch {
            Logger.i("Challenge $challengeId taken!")
            // Replaces the whole page list, so the "did you know", question and take-challenge
            // pages are dropped from the adapter.
            _pages.postValue(listOf(InactiveChallengePage.Awesome))
            delay(awesomeDelayDurationInMs)
            _pages.postValue(listOf(
                InactiveChallengePage.Notifications(
                    enableNotifications = {
                        onNotificationsAccepted()
                    },
                    skipNotifications = {
                        onNotificationsSkipped()
                    }
                )
            ))
        }


    /**
     * Updates the answer state, then swaps the Question page in place for a fresh copy so the list
     * change is observed. Selecting the same wrong answer twice adds it twice.
     */
    fun onQuestionAnswered(answer: QuestionAnswer) {
        if (answer.isCorrect == true) {
            isQuestionCompleted = true
        }
        else {
            incorrectAnswersSelected = incorrectAnswersSelected.toMutableList().also { it.add(answer) }
        }
        // indexOfFirst gives -1 when no question page exists, for example after onTakeChallenge
        // replaced the list. The return then leaves onQuestionAnswered without posting anything.
        _pages.value?.indexOfFirst { it is InactiveChallengePage.Question }?.let {
            if (it == -1) return
            val updatedPages = (_pages.value ?: listOf()).toMutableList()
            updatedPages.removeAt(it)
            // Removing and re-adding at the same index keeps the page order, and therefore
            // currentPage, unchanged. A Question page exists only when questionPage was set, so
            // the non-null assertion holds on this path.
            updatedPages.add(it, questionPage!!.copy(isCompleted = isQuestionCompleted, incorrectAnswersSelected = incorrectAnswersSelected))
            _pages.postValue(updatedPages)
        }
    }


    fun onSkipChallenge() {
        Logger.i("Challenge $challengeId skipped")
        // Only posts the alert. Nothing is sent to the repository when a challenge is skipped.
        alerts.postValue(InactiveChallengeAlerts.SkipChallenge)
    }


    fun onNotificationsAccepted() =
        viewModelScope.launch {
            Logger.i("Challenge notifications accepted")
            // The loading flag stays on across both the take request and the forced refresh.
            _isLoading.postValue(true)
            val taken = takeChallenge(notificationsEnabled = true)
            // The forced refresh runs whether or not takeChallenge succeeded; StartChallenge is
            // posted only when it did, and TakeChallengeError otherwise.
            challengeRepository.getChallenge(challengeId, forceRefresh = true) // Result is ignored
            _isLoading.postValue(false)
            alerts.postValue(if (taken) InactiveChallengeAlerts.StartChallenge else InactiveChallengeAlerts.TakeChallengeError)
        }


    fun onNotificationsSkipped() =
        viewModelScope.launch {
            Logger.i("Challenge notifications skipped")
            _isLoading.postValue(true)
            // Same sequence as onNotificationsAccepted, differing only in the notificationsEnabled
            // flag sent with the request.
            val taken = takeChallenge(notificationsEnabled = false)
            challengeRepository.getChallenge(challengeId, forceRefresh = true) // Result is ignored
            _isLoading.postValue(false)
            alerts.postValue(if (taken) InactiveChallengeAlerts.StartChallenge else InactiveChallengeAlerts.TakeChallengeError)
        }
    // endregion


    // region - Helpers
    private suspend fun takeChallenge(notificationsEnabled: Boolean): Boolean {
        Logger.i("Taking challenge $challengeId with notificationsEnabled? $notificationsEnabled")
        val takeChallenge = TakeChallengeRequest(notificationsEnabled = notificationsEnabled)
        // Tells whether the challenge was taken; a Failure with a null error logs nothing.
        val result = challengeRepository.takeChallenge(id = challengeId, request = takeChallenge)
        when (result) {
            is Success -> Logger.i("Take challenge success $challengeId")
            is Failure -> result.error?.let { Logger.w(it, "Error taking challenge $challengeId") }
        }
        // Any Failure, with or without an error, returns false.
        return result is Success
    }


    /**
     * Expected to be called by the view whenever the visible page changes, using a zero-based
     * index.
     */
    fun changeCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
        updateProgressState()
    }


    private fun updateProgressState() {
        // Marks every page up to and including the current one as 100 and the rest as 0. With 3
        // pages and currentPage 1 the items are [100, 100, 0].
        val results = mutableListOf<Int>()
        val totalPages = _pages.value?.count() ?: 0
        var pageIndex = 0
        // The guard is needed because a do-while runs its body once even when the list is empty.
        // With zero pages the state gets an empty item list.
        if (totalPages > 0)
            do {
                val result = if (pageIndex <= currentPage) {
                    100
                }
                else {
                    0
                }
                results.add(result)
            } while (++pageIndex < totalPages)
        val progressState = ContentDigestProgress.State(items = results)
        // Uses setValue, not postValue, so changeCurrentPage must be called on the main thread.
        _progressState.value = progressState
    }
    // endregion


    //region - Outputs
    val challenge: LiveData<Challenge> get() = _challenge.asLiveData()
    /**
     * Read-only views for the UI, while the mutable backing fields stay private to this class.
     */
    val pages: LiveData<List<InactiveChallengePage>> get() = _pages.asLiveData()
    val progressState: LiveData<ContentDigestProgress.State> get() = _progressState.asLiveData()
    val nextPage: LiveData<Unit> get() = _nextPage.asLiveData()
    val previousPage: LiveData<Unit> get() = _previousPage.asLiveData()
    val isLoading: LiveData<Boolean> get() = _isLoading.asLiveData()
    // endregion


    // region - Loaders
    private fun loadChallenge() =
        viewModelScope.launch {
            _isLoading.postValue(true)
            // Uses the repository's normal read without forceRefresh. The forced refresh happens
            // only after a take attempt.
            when (val result = challengeRepository.getChallenge(challengeId)) {
                is Success -> {
                    val newChallenge = result.data
                    if (newChallenge == null) {
                        Logger.w("Null response getting inactive challenge $challengeId")
                        alerts.postValue(InactiveChallengeAlerts.NotFound)
                    }
                    else {
                        Logger.i("Got challenge for id $challengeId")
                        // Only an Inactive challenge builds pages. InProgress and Completed just
                        // post an alert for the view to act on, and other statuses post nothing.
                        when (newChallenge.status) {
                            ChallengeStatus.InProgress -> {
                                Logger.i("Challenge $challengeId is already active")
                                alerts.postValue(InactiveChallengeAlerts.Active)
                            }
                            ChallengeStatus.Completed -> {
                                Logger.i("Challenge $challengeId is completed")
                                alerts.postValue(InactiveChallengeAlerts.Completed)
                            }
                            ChallengeStatus.Inactive -> {
                                // The page order is fixed: "did you know" if its text exists, then
                                // the question if one exists, then the take-challenge page, so the
                                // list holds one to three pages.
                                val pages = mutableListOf<InactiveChallengePage>()

                                newChallenge.didYouKnowText?.let { didYouKnowText ->
                                    val didYouKnowPage = InactiveChallengePage.DidYouKnow(
                                        text = didYouKnowText,
                                        imageUrl = newChallenge.didYouKnowImageUrl,
                                        secondaryColorHex = newChallenge.secondaryColorHex,
                                        previousListener = { this@InactiveChallengeViewModel._previousPage.postValue(Unit) },
                                        nextListener = { this@InactiveChallengeViewModel._nextPage.postValue(Unit) }
                                    )
                                    pages.add(didYouKnowPage)
                                }

                                newChallenge.question?.let { question ->
                                    questionPage = InactiveChallengePage.Question(
                                        question = question,
                                        primaryColor = newChallenge.primaryColorHex,
                                        isCompleted = isQuestionCompleted,
                                        incorrectAnswersSelected = incorrectAnswersSelected,
                                        onAnswerSelected = { onQuestionAnswered(it) },
                                        previousListener = { this@InactiveChallengeViewModel._previousPage.postValue(Unit) },
                                        nextListener = { this@InactiveChallengeViewModel._nextPage.postValue(Unit) }
                                    )
                                    pages.add(questionPage!!)
                                }

                                // This page has no next listener because it is always last, and a
                                // null title is shown as an empty name.
                                val page = InactiveChallengePage.TakeChallenge(
                                    secondaryColor = newChallenge.secondaryColorHex,
                                    participants = newChallenge.usersInProcessCount,
                                    challengeName = newChallenge.displayTitle ?: "",
                                    minConcurrentUsersForVisibility = newChallenge.minConcurrentUsersForVisibility(),
                                    onTakeChallenge = { this@InactiveChallengeViewModel.onTakeChallenge() },
                                    onSkipChallenge = { this@InactiveChallengeViewModel.onSkipChallenge() },
                                    previousListener = { this@InactiveChallengeViewModel._previousPage.postValue(Unit) }
                                )
                                pages.add(page)

                                // Pages are posted before the challenge itself, and both are
                                // posted only for an Inactive challenge.
                                _pages.postValue(pages)
                                _challenge.postValue(newChallenge)
                            }
                            else -> {}
                        }
                        _isLoading.postValue(false)
                    }
                }
                is Failure -> result.error?.let {
                    Logger.w(it, "Error getting inactive challenge $challengeId")
                    alerts.postValue(InactiveChallengeAlerts.NotFound)
                }
            }
        }
    // endregion
}
