/*
 * Holds an optional list of action contacts; a missing results field decodes to null.
 */
package org.valdano.data.model.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ActionContactsResponse(
    val results: List<ActionContact>? = null
) : Parcelable
