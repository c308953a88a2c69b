/*
 * Serializable request body carrying the ids to follow under the follow_ids key.
 */
package org.valdano.data.model.common.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FollowRequest(
    @SerialName("follow_ids")
    val followIds: List<Int> = emptyList()
)
