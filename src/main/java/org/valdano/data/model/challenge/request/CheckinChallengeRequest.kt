/*
 * Single success flag, serialized under the key is_successful instead of the property name.
 */
package org.valdano.data.model.challenge.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckinChallengeRequest(
    @SerialName("is_successful")
    val isSuccessful: Boolean
)
