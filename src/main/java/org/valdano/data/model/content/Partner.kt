/*
 * Holds one partner record that kotlinx.serialization builds from JSON, with snake_case keys such
 * as logo_url mapped onto camelCase properties, and that Android can pass between components
 * through a Parcel. Only id is required. Every other field defaults to null when its key is
 * missing. writeToParcel and CREATOR.createFromParcel must handle fields in the same order.
 */
package org.valdano.data.model.content

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Partner(
    val id: Int,
    val name: String? = null,
    val about: String? = null,
    @SerialName("logo_url") val logoUrl: String? = null,
    val url: String? = null,
    @SerialName("why_gc") val whyGc: String? = null,
    @SerialName("partner_type") val partnerType: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes id first, then six strings. writeString accepts null, so the nullable fields need no
     * separate presence flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(about)
        dest.writeString(logoUrl)
        dest.writeString(url)
        dest.writeString(whyGc)
        dest.writeString(partnerType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Partner> = object : Parcelable.Creator<Partner> {
            // Reads values in exactly the order writeToParcel wrote them. Reordering either side
            // would shift values into the wrong properties, for example logoUrl ending up in
            // about.
            override fun createFromParcel(parcel: Parcel): Partner = Partner(
                id = parcel.readInt(),
                name = parcel.readString(),
                about = parcel.readString(),
                logoUrl = parcel.readString(),
                url = parcel.readString(),
                whyGc = parcel.readString(),
                partnerType = parcel.readString(),
            )

            override fun newArray(size: Int): Array<Partner?> = arrayOfNulls(size)
        }
    }
}
