/*
 * Sealed root of the quiz screen states, so a `when` over them can be exhaustive.
 */
package org.valdano.app.actions.take.quiz

sealed class QuizActionState
