/*
 * Holds the arguments for opening an action detail screen and writes them to and reads them from a
 * Parcel by hand. writeToParcel and createFromParcel must handle the fields in exactly the same
 * order. Each nullable Int or list is preceded by a 1/0 presence flag, and each list also by its
 * size.
 */
package org.valdano.app.actions.detail

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import org.valdano.data.model.action.ActionContact

@Keep
data class ActionDetailParams(
    val actionId: Int,
    val primaryColorHex: String? = null,
    val backgroundImageUrl: String? = null,
    val tag: String? = null,
    val tagStringResId: Int? = null,
    val title: String? = null,
    val actionIds: List<Int>? = null,
    val campaignId: Int? = null,
    val contacts: List<ActionContact>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(actionId)
        out.writeString(primaryColorHex)
        out.writeString(backgroundImageUrl)
        out.writeString(tag)
        // If tagStringResId is null, only 0 is written; a value of 42 writes 1 and then 42.
        tagStringResId?.let {
            out.writeInt(1)
            out.writeInt(tagStringResId)
        } ?: out.writeInt(0)
        out.writeString(title)
        // The list [3, 7] is written as 1, 2, 3, 7, while an empty list is written as 1, 0, so an
        // empty list and null stay distinct after a round trip.
        actionIds?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            for (actionId in it) {
                out.writeInt(actionId)
            }
        } ?: out.writeInt(0)
        campaignId?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        contacts?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            for (contact in it) {
                // Each contact goes through writeParcelable, which records the contact's class so
                // that readParcelable can rebuild it.
                out.writeParcelable(contact, i)
            }
        } ?: out.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionDetailParams> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ActionDetailParams {
                // Kotlin evaluates arguments left to right, so the order of the constructor
                // arguments is what keeps the reads aligned with the write order.
                return ActionDetailParams(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) ArrayList<Int>().apply {
                        repeat(parcel.readInt()) { add(parcel.readInt()) }
                    } else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) ArrayList<ActionContact?>().apply {
                        // readParcelable can return null, so the list is built with nullable
                        // elements and then cast unchecked to List<ActionContact>, which the
                        // suppression above allows.
                        repeat(parcel.readInt()) { add(parcel.readParcelable(ActionDetailParams::class.java.classLoader)) }
                    } as List<ActionContact> else null
                )
            }

            override fun newArray(size: Int): Array<ActionDetailParams?> = arrayOfNulls(size)
        }
    }
}
