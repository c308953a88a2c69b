/*
 * Runs a quiz over the action's questions, keeping a zero-based index and publishing one
 * QuizActionState at a time. The screen observes state(), calls questionSubmitted with the tapped
 * answer text, and calls onNextQuestion to advance. Answers are matched to the current question by
 * exact text. Moving past the last question completes the action through the repository and posts
 * the outcome to alerts, with isLoading set while the request runs.
 */
package org.valdano.app.actions.take.quiz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.take.TakeActionAlert
import org.valdano.app.actions.take.TakeActionCompleted
import org.valdano.app.actions.take.TakeActionResult
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.extensions.notBlankOrNull
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.QuizQuestion
import org.valdano.data.repository.actions.ActionsRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.ActionEnterError
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success

class QuizActionViewModel(
    private val actionsRepository: ActionsRepository,
    private val userRepository: UserRepository,
    private val navigator: ActionsNavigator,
    private val action: Action
) : BaseViewModel() {

    /**
     * Zero-based index into action.questions; the number shown on screen is this value plus one.
     */
    private var currentQuestionCount: Int = 0

    /**
     * Built from currentQuestionCount on first access, so it shows number 1 only if read before
     * any onNextQuestion call; with null or empty questions it holds a default QuizQuestion and a
     * total of 0.
     */
    private val initialState: QuizActionQuestionState by lazy {
        QuizActionQuestionState(
            questionNumber = currentQuestionCount + 1,
            question = action.questions?.getOrNull(0) ?: QuizQuestion(),
            totalQuestionsCount = action.questions?.size ?: 0
        )
    }

    /**
     * Lazy, so the first state() call or post creates it, already holding initialState.
     */
    private val _state: MutableLiveData<QuizActionState> by lazy {
        MutableLiveData(initialState)
    }

    val alerts: SingleLiveEvent<TakeActionAlert> by lazy {
        SingleLiveEvent()
    }

    /**
     * Wrong answers picked for the current question, kept in order and with repeats; cleared when
     * the next question is shown.
     */
    private val currentChosenAnswers: MutableList<String> = mutableListOf()

    private val _isLoading = MutableLiveData(false)

    private val currentState: QuizActionState
        get() = _state.value ?: initialState

    private val totalQuestionCount: Int
        get() = action.questions?.size ?: 0

    val isLoading: LiveData<Boolean>
        get() = _isLoading

    fun onNextQuestion() {
        // The index advances before the lookup: with two questions, leaving index 1 fetches index
        // 2, which is null, so the quiz completes.
        currentQuestionCount += 1

        val nextQuestion = action.questions?.getOrNull(currentQuestionCount)

        if (nextQuestion != null) {
            currentChosenAnswers.clear()

            _state.postValue(
                QuizActionQuestionState(
                    questionNumber = currentQuestionCount + 1,
                    question = nextQuestion,
                    totalQuestionsCount = totalQuestionCount
                )
            )
        } else {
            // No more questions: complete the action
            viewModelScope.launch {
                // viewModelScope runs on the main dispatcher, so the value is set directly; it
                // stays true while completeAction is awaited.
                _isLoading.value = true
                val result = actionsRepository.completeAction(action.id)

                if (result is Success) {
                    val completeActionResponse = result.data
                    // The user is refreshed before loading is cleared and the success alert is
                    // posted.
                    userRepository.refreshUser()

                    _isLoading.value = false
                    alerts.postValue(
                        TakeActionCompleted(
                            TakeActionResult(
                                actionId = action.id,
                                success = true,
                                response = completeActionResponse
                            )
                        )
                    )
                }

                if (result is Failure) {
                    result.error?.let { error ->
                        _isLoading.value = false
                        // An ActionEnterError supplies its own reason as the alert's error text;
                        // any other error falls back to its localized message passed through
                        // notBlankOrNull.
                        if (error is ActionEnterError) {
                            alerts.postValue(
                                TakeActionCompleted(
                                    TakeActionResult(
                                        actionId = action.id,
                                        success = false,
                                        error = error.reason
                                    )
                                )
                            )
                        } else {
                            alerts.postValue(
                                TakeActionCompleted(
                                    TakeActionResult(
                                        actionId = action.id,
                                        success = false,
                                        error = error.localizedMessage.notBlankOrNull()
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    fun state(): LiveData<QuizActionState> = _state

    /**
     * Does nothing when the current question has no answers, or none whose text equals answer
     * exactly.
     */
    fun questionSubmitted(answer: String) {

        action.questions?.getOrNull(currentQuestionCount)?.let { question ->
            val answers = question.answers ?: return
            val submittedAnswerText = answers.firstOrNull { it.text == answer }?.text
                ?: return

            // An answer whose isCorrect is null counts as wrong.
            val isCorrect: Boolean = answers.find { it.text == answer }?.isCorrect == true

            if (isCorrect) {
                // isLastQuestion compares the one-based number with the total: index 2 of 3
                // questions gives 3 == 3, which is true.
                _state.postValue(
                    QuizActionQuestionCorrectState(
                        questionTitle = question.title ?: "",
                        correctAnswer = submittedAnswerText,
                        explanation = question.explanation ?: "",
                        isLastQuestion = (currentQuestionCount + 1) == totalQuestionCount
                    )
                )
            } else {
                // Shows the first answer flagged correct, or an empty string if none is flagged.
                val correctAnswerText = answers.firstOrNull { it.isCorrect == true }?.text
                    ?: ""

                // Picking the same wrong answer again adds it again, so the list can hold
                // duplicates.
                currentChosenAnswers.add(answer)

                // The state gets the same list instance, not a copy, so later additions and the
                // clear in onNextQuestion show through it.
                _state.postValue(
                    QuizActionQuestionIncorrectState(
                        questionTitle = question.title ?: "",
                        chosenAnswers = currentChosenAnswers,
                        correctAnswer = correctAnswerText
                    )
                )
            }
        }
    }
}
