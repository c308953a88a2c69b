/*
 * Holds a notifications response whose one field lists integer message type IDs from
 * "unsubscribed_message_type_ids".
 */
package org.valdano.data.model.user.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The list is null when the key is absent, because it defaults to null.
 */
@Serializable
data class NotificationsSubscriptionResponse(
    @SerialName("unsubscribed_message_type_ids") val unsubscribedMessageTypeIds: List<Int>? = null,
)
