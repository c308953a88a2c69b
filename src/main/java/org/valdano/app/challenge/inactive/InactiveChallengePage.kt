/*
 * Models the pages of an inactive-challenge flow as a sealed hierarchy. Each variant pairs its
 * display data with the callbacks to run for navigation or actions, so a consumer can branch over
 * pages with an exhaustive when.
 */
package org.valdano.app.challenge.inactive

import org.valdano.data.model.action.QuestionAnswer
import org.valdano.data.model.action.QuizQuestion

sealed class InactiveChallengePage {
    /**
     * @property text The display text for this page
     * @property imageUrl The URL for the asset to load and display with the fact
     */
    data class DidYouKnow(
        val text: String,
        val imageUrl: String?,
        val secondaryColorHex: String?,
        val previousListener: () -> Unit,
        val nextListener: () -> Unit
    ) : InactiveChallengePage()

    /**
     * By default a question is not completed and has no incorrect answers recorded, so a fresh
     * page needs only the question, colour and callbacks.
     */
    data class Question(
        val question: QuizQuestion,
        val primaryColor: String?,
        val isCompleted: Boolean = false,
        val incorrectAnswersSelected: List<QuestionAnswer> = emptyList(),
        val onAnswerSelected: (QuestionAnswer) -> Unit,
        val previousListener: () -> Unit,
        val nextListener: () -> Unit
    ) : InactiveChallengePage()

    /**
     * This page has no next listener; taking or skipping the challenge are its forward actions.
     */
    data class TakeChallenge(
        val secondaryColor: String?,
        val participants: Int?,
        val challengeName: String,
        val minConcurrentUsersForVisibility: Int,
        val onTakeChallenge: () -> Unit,
        val onSkipChallenge: () -> Unit,
        val previousListener: () -> Unit
    ) : InactiveChallengePage()

    /**
     * Declared as an object because it holds no data or callbacks, so one shared instance serves
     * every use.
     */
    object Awesome : InactiveChallengePage()

    data class Notifications(
        val enableNotifications: () -> Unit,
        val skipNotifications: () -> Unit
    ) : InactiveChallengePage()
}
