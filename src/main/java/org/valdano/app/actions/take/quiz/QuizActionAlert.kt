/*
 * Declares an empty sealed class, which closes the set of types that can extend it.
 */
package org.valdano.app.actions.take.quiz

sealed class QuizActionAlert
