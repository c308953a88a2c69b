/*
 * Screen state that asks one question, with its one-based number and the total count.
 */
package org.valdano.app.actions.take.quiz

import org.valdano.data.model.action.QuizQuestion

data class QuizActionQuestionState(
    val questionNumber: Int,
    val question: QuizQuestion,
    val totalQuestionsCount: Int
) : QuizActionState()
