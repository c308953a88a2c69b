/*
 * Serializable model with one optional list of unsubscribed message type ids, null when absent.
 */
package org.valdano.data.datasource.api.user.response

import kotlinx.serialization.Serializable

@Serializable
data class IterableUserDataFields(
    var unsubscribedMessageTypeIds: List<Int>? = null,
)
