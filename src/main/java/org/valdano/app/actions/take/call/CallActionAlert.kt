/*
 * Lists the one-shot outcomes a call action can report. Only StartCallError carries data: an
 * optional message that defaults to null.
 */
package org.valdano.app.actions.take.call

sealed class CallActionAlert {
    object CallStarted : CallActionAlert()
    object CallEndedError : CallActionAlert()
    data class StartCallError(val message: String? = null) : CallActionAlert()
    object IncorrectPhoneNumber : CallActionAlert()
    object CallMinimumTimeNotReached : CallActionAlert()
    object CallConversationIncorrect : CallActionAlert()
}
