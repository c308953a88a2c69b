/*
 * Holds an optional image that is read from and written to the serialized key "medium".
 */
package org.valdano.data.model.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Parcelize
@Serializable
data class Thumbnail(
    @SerialName("medium")
    val image: Image? = null
) : Parcelable
