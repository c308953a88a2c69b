/*
 * Says which input the search field expects, with optional text to prefill it.
 */
package org.valdano.app.actions.take.dynamic

sealed class DynamicActionFindState {

    data class EnterAddress(val initialAddress: String?) : DynamicActionFindState()

    data class EnterPostalCode(val initialCode: String?) : DynamicActionFindState()
}
