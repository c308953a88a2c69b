package org.valdano.app.views

/** State of a NaturalLanguageForm: every input and dropdown filled, and the length of its whole text. */
data class FormState(
    val isFilled: Boolean,
    val characterCount: Int
)
