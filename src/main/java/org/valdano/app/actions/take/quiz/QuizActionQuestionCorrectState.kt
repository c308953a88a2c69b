/*
 * Screen state after a correct answer, flagging whether it was the last question.
 */
package org.valdano.app.actions.take.quiz

data class QuizActionQuestionCorrectState(
    val questionTitle: String,
    val correctAnswer: String,
    val explanation: String,
    val isLastQuestion: Boolean,
) : QuizActionState()
