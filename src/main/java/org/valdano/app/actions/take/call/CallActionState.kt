/*
 * Models the stages of a call action. EnterPhoneNumber may carry a prefilled user number, and each
 * later stage carries the call notes text.
 */
package org.valdano.app.actions.take.call

sealed class CallActionState {
    data class EnterPhoneNumber(val userPhoneNumber: String? = null) : CallActionState()
    data class PreparingCall(val callNotes: String) : CallActionState()
    data class CallInProgress(val callNotes: String) : CallActionState()
    data class CallEnded(val callNotes: String) : CallActionState()
}
