/*
 * Author with an integer id and optional name, serialized by kotlinx.serialization and written to
 * Android parcels by hand.
 */
package org.valdano.data.model.article

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Author(val id :Int, val name: String? = null): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Author> {
            override fun createFromParcel(parcel: Parcel) = Author(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Author?>(size)
        }
    }

    /**
     * Reads id then name, the order writeToParcel writes them, so both orders must change
     * together.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
    )
}
