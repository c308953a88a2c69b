/*
 * Screen state after a wrong answer, listing every wrong pick for the question so far.
 */
package org.valdano.app.actions.take.quiz

data class QuizActionQuestionIncorrectState(
    val questionTitle: String,
    val chosenAnswers: List<String>,
    val correctAnswer: String
) : QuizActionState()
