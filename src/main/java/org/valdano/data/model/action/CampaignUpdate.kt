/*
 * Holds one campaign update decoded by kotlinx.serialization, with JSON keys "date" and
 * "update_type" mapped to raw string fields, and passes it between Android components as a
 * Parcelable. The date stays a string; date parses it on each read, and isSameYearMonth compares
 * two updates through that parsed value.
 */
package org.valdano.data.model.action

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.valdano.data.utils.tryParse

@Serializable
data class CampaignUpdate(
    val id: Int,
    val title: String? = null,
    val description: String? = null,
    @SerialName("date")
    val dateString: String? = null,
    @SerialName("update_type")
    val updateTypeString: String? = null,
    val link: String? = null,
) : Parcelable {
    /**
     * Recomputed on every access, not stored, so dateString remains the only serialized and
     * parcelled form.
     */
    val date: LocalDateTime?
        get() = LocalDateTime.tryParse(dateString)

    /**
     * Returns false when either date is null; otherwise both year and monthNumber must match, so
     * the same month in different years gives false.
     */
    fun isSameYearMonth(otherCampaignUpdate: CampaignUpdate): Boolean {
        // A local copy is needed for the null smart cast, since date is a computed property.
        val date = date
        if (date != null) {
            val date2 = otherCampaignUpdate.date
            if (date2 != null && date.year == date2.year && date.monthNumber == date2.monthNumber) {
                return true
            }
        }
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the argument order read in createFromParcel; flags is ignored.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(title)
        out.writeString(description)
        out.writeString(dateString)
        out.writeString(updateTypeString)
        out.writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<CampaignUpdate> = object : Creator<CampaignUpdate> {
            override fun createFromParcel(parcel: Parcel): CampaignUpdate {
                // Reads id first, then five nullable strings, in exactly the order writeToParcel
                // wrote them.
                return CampaignUpdate(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<CampaignUpdate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
