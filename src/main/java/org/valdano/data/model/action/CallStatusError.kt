/*
 * An Error subtype carrying two serialized call-status flags; each defaults to false when its key
 * is absent.
 */
package org.valdano.data.model.action

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.valdano.data.utils.Error

@Serializable
data class CallStatusError(
    @SerialName("key_input_recieved") val keyInputRecieved: Boolean = false,
    @SerialName("time_minimum_reached") val timeMinimumReached: Boolean = false
): Error()
