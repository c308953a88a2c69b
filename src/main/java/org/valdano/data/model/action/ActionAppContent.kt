/*
 * Holds an optional type and url that kotlinx.serialization can serialize, and that Android can
 * pass between components as a Parcelable.
 */
package org.valdano.data.model.action

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ActionAppContent(
    val type: String? = null,
    val url: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionAppContent> = object : Parcelable.Creator<ActionAppContent> {
            override fun createFromParcel(parcel: Parcel): ActionAppContent {
                // Reads type before url to match the write order in writeToParcel, so swapping
                // either side would swap the two fields. Null strings come back as null.
                return ActionAppContent(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ActionAppContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
