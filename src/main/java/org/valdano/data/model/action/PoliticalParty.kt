/*
 * Holds a party's id, optional name and optional country, and can be both serialized and sent
 * through an Android Parcel. writeToParcel and CREATOR must keep the same field order: id, then
 * name, then a 0/1 presence flag followed by the country's own parcel data.
 */
package org.valdano.data.model.action

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable
import org.valdano.data.model.common.Country

@Serializable
data class PoliticalParty(
    val id: Int,
    val name: String? = null,
    val country: Country? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PoliticalParty> {
            override fun createFromParcel(parcel: Parcel) = PoliticalParty(
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<Country>().createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<PoliticalParty>(size)
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        // A leading 0 marks a missing country, so the reader skips the Country creator entirely.
        if (country == null) out.writeInt(0) else with(out) {
            writeInt(1)
            country.writeToParcel(out, flags)
        }
    }
}
