/*
 * Holds a finished flag, a step counter and three date strings, decoded from JSON by
 * kotlinx.serialization under snake_case keys and sent between Android components as a Parcelable.
 * The date strings are turned into LocalDateTime only when read, and the parcel code writes and
 * reads the five fields in one fixed order.
 */
package org.valdano.data.model.challenge

import android.os.Parcel
import android.os.Parcelable
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.valdano.data.utils.tryParse

@Serializable
data class UserChallengeProgress(
    @SerialName("is_finished") val isFinished: Boolean = false,
    @SerialName("current_step") val currentStep: Int = 0,
    @SerialName("checkin_open_date") val openCheckinDateString: String? = null,
    @SerialName("checkin_close_date") val closeCheckinDateString: String? = null,
    @SerialName("last_checkin_date") val lastCheckinDateString: String? = null,
) : Parcelable {

    /**
     * Each getter re-parses its string on every access; the open and close dates pass true to
     * tryParse while the last check-in date does not.
     */
    val closeCheckinDate get() = LocalDateTime.tryParse(closeCheckinDateString, true)
    val lastCheckinDate get() = LocalDateTime.tryParse(lastCheckinDateString)
    val openCheckinDate get() = LocalDateTime.tryParse(openCheckinDateString, true)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Boolean goes in as 1 or 0; createFromParcel turns any nonzero int back into true.
        out.writeInt(if (isFinished) 1 else 0)
        out.writeInt(currentStep)
        // Parcel reads are positional, so this order must match createFromParcel; swapping two
        // writes would silently swap the dates.
        out.writeString(openCheckinDateString)
        out.writeString(closeCheckinDateString)
        out.writeString(lastCheckinDateString)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserChallengeProgress> =
            object : Parcelable.Creator<UserChallengeProgress> {
                override fun createFromParcel(parcel: Parcel): UserChallengeProgress {
                    return UserChallengeProgress(
                        (parcel.readInt() != 0),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<UserChallengeProgress?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
