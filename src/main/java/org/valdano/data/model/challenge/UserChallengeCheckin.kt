/*
 * Holds one check-in record read from JSON and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR must keep the same field order: success flag, step number, then the
 * raw date string.
 */
package org.valdano.data.model.challenge

import android.os.Parcel
import android.os.Parcelable
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.valdano.data.utils.tryParse

@Serializable
data class UserChallengeCheckin(
    @SerialName("is_successful")
    val isSuccessful: Boolean? = false,
    @SerialName("step_number")
    val stepNumber: Int? = 0,
    @SerialName("created")
    val checkinDateString: String? = null
) : Parcelable{
    /**
     * Parsed again on every access; with no backing field it is neither serialized nor parcelled.
     */
    val checkinDate get() = LocalDateTime.tryParse(checkinDateString)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserChallengeCheckin> {
            override fun createFromParcel(parcel: Parcel) = UserChallengeCheckin(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<UserChallengeCheckin>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the presence flag, then 1 or 0 for the Boolean itself.
        out.writeInt(if (isSuccessful == null) 0 else 1)
        isSuccessful?.let { out.writeInt(if (it) 1 else 0) }
        // A presence flag of 1 is written before the value itself
        stepNumber.also {
            out.writeInt(if (it == null) 0 else {
                out.writeInt(1)
                it
            })
        }
        out.writeString(checkinDateString)
    }
}
