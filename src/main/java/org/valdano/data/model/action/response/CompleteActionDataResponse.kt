/*
 * Decodes points, message text and image URL from snake_case JSON keys; any absent key leaves its
 * field null.
 */
package org.valdano.data.model.action.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompleteActionDataResponse(
    @SerialName("points_earned")
    val pointsEarned: Int? = null,
    @SerialName("message")
    val message: String? = null,
    @SerialName("message_image")
    val messageImageUrl: String? = null
)
