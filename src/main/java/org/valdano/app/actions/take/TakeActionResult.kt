/*
 * Navigation result that reports an action's id, whether it succeeded, and an optional error and
 * completion response.
 */
package org.valdano.app.actions.take

import org.valdano.app.utils.NavigationResult
import org.valdano.data.model.action.response.CompleteActionResponse

data class TakeActionResult(
    val actionId: Int,
    val success: Boolean,
    val error: String? = null,
    val response: CompleteActionResponse? = null
) : NavigationResult()
