/*
 * Wraps one optional division name, decoded by kotlinx.serialization and passed between Android
 * components as a Parcelable.
 */
package org.valdano.data.model.action

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import kotlinx.serialization.Serializable

@Serializable
data class ContactDivision(
    val name: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The single nullable string written here is read back by createFromParcel, so a null name
     * survives the round trip.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<ContactDivision> = object : Creator<ContactDivision> {
            override fun createFromParcel(parcel: Parcel): ContactDivision {
                return ContactDivision(
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<ContactDivision?> {
                return arrayOfNulls(size)
            }
        }
    }
}
