/*
 * Name and code pair that can be serialized and passed as a Parcelable; both default to null, so
 * either may be missing.
 */
package org.valdano.data.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Country(
    val name: String? = null,
    val code: String? = null
): Parcelable
