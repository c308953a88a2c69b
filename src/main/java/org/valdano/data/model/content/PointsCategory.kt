/*
 * Holds a points category decoded from JSON and made Parcelable. Parcel has no nullable-boolean
 * write, so each optional Boolean is stored as a presence flag, optionally followed by its value.
 */
package org.valdano.data.model.content

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PointsCategory(
    val id: Int,
    val name: String? = null,
    @SerialName("award_referral_points") val awardReferralPoints: Boolean? = null,
    @SerialName("display_in_app") val displayInApp: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // A null value writes a single 0. A non-null value writes 1 and then the value, so true
        // becomes [1, 1] and false becomes [1, 0].
        if (awardReferralPoints == null) { dest.writeInt(0) } else { dest.writeInt(1); dest.writeInt(if (awardReferralPoints) 1 else 0) }
        if (displayInApp == null) { dest.writeInt(0) } else { dest.writeInt(1); dest.writeInt(if (displayInApp) 1 else 0) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PointsCategory> = object : Parcelable.Creator<PointsCategory> {
            override fun createFromParcel(parcel: Parcel): PointsCategory = PointsCategory(
                id = parcel.readInt(),
                name = parcel.readString(),
                awardReferralPoints = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                displayInApp = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<PointsCategory?> = arrayOfNulls(size)
        }
    }
}
