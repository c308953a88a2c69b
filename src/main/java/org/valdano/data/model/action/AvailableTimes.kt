/*
 * Holds serialized open and close time strings, parcelable on Android, and exposes each as a
 * nullable LocalDateTime parsed on demand.
 */
package org.valdano.data.model.action

import android.os.Parcelable
import kotlinx.datetime.LocalDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.valdano.data.utils.tryParse

@Serializable
@Parcelize
data class AvailableTimes(
    @SerialName("open") val openTimeString: String? = null,
    @SerialName("close") val closeTimeString: String? = null
): Parcelable {

    /**
     * Parsed again on each access, not cached; the result comes straight from tryParse.
     */
    val openTime: LocalDateTime? get() = LocalDateTime.tryParse(openTimeString)
    val closeTime: LocalDateTime? get() = LocalDateTime.tryParse(closeTimeString)

}
