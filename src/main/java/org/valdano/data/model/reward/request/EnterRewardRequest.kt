/*
 * Serializable request body holding one optional answer string, which is null unless given.
 */
package org.valdano.data.model.reward.request

import kotlinx.serialization.Serializable

@Serializable
data class EnterRewardRequest(
    val answer: String? = null
)
