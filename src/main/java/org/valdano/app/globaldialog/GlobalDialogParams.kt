/*
 * Carries a dialog's texts, image URL, optional icon resource and action across a Parcel.
 * writeToParcel and CREATOR.createFromParcel use a fixed field order that must stay identical on
 * both sides. The nullable Int icon is encoded as a presence flag followed by the value, and the
 * action is written as a nested Parcelable.
 */
package org.valdano.app.globaldialog

import android.os.Parcel
import android.os.Parcelable

/**
 * Data type for params for [GlobalDialog]
 */

data class GlobalDialogParams(
    val overline: String?,
    val imageUrl: String?,
    val title: String?,
    val description: String?,
    val submitButtonText: String?,
    val submitButtonIcon: Int? = null,
    val dismissButtonText: String?,
    val action: GlobalDialogAction
): Parcelable {

    /**
     * Noop
     */

    override fun describeContents(): Int = 0

    /**
     * Serializes data to [out]
     */

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(overline)
        out.writeString(imageUrl)
        out.writeString(title)
        out.writeString(description)
        out.writeString(submitButtonText)
        // presence flag, followed by the icon when there is one
        if (submitButtonIcon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(submitButtonIcon)
        }
        out.writeString(dismissButtonText)
        // writeParcelable stores the runtime class name with the data, and readParcelable uses it
        // to rebuild the action.
        out.writeParcelable(action, flags)
    }

    companion object {
        /**
         * Creator impl for [GlobalDialogParams]
         */

        @JvmField val CREATOR = object: Parcelable.Creator<GlobalDialogParams> {
            override fun createFromParcel(parcel: Parcel): GlobalDialogParams =
                GlobalDialogParams(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readParcelable<GlobalDialogAction>(GlobalDialogParams::class.java.classLoader)!!
                )

            override fun newArray(size: Int): Array<GlobalDialogParams?> = arrayOfNulls(size)
        }
    }
}
