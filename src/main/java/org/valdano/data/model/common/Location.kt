package org.valdano.data.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A place of a reward, an event or an action check-in; coordinates may be missing.
 */
@Parcelize
@Serializable
data class Location(
    val name: String? = null,
    val city: String? = null,
    @SerialName("address_line_1") val addressLine1: String? = null,
    @SerialName("address_line_2") val addressLine2: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
) : Parcelable
