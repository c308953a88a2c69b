/*
 * Serializable body carrying unsubscribed message type ids, encoded under the snake_case name
 * unsubscribed_message_type_ids.
 */
package org.valdano.data.model.user.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationsSubscriptionRequest(
    @SerialName("unsubscribed_message_type_ids") val unsubscribedMessageTypeIds: List<Int>,
)
