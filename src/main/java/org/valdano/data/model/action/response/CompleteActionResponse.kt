/*
 * Wraps the payload under the JSON key "data", which stays null when missing.
 */
package org.valdano.data.model.action.response

import kotlinx.serialization.Serializable

@Serializable
data class CompleteActionResponse(
    val data: CompleteActionDataResponse? = null,
)
