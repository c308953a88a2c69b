/*
 * Base Parcelable for global dialog action results. It writes one int marker, and its CREATOR
 * reads that int back and always produces a plain GlobalDialogAction.
 */
package org.valdano.app.globaldialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Parcelable type for [GlobalDialog] [Action][org.valdano.data.model.action.Action]-related results
 */

@Keep
open class GlobalDialogAction: Parcelable {

    /**
     * Noop
     */

    override fun describeContents(): Int = 0

    /**
     * Serializes data to [out]
     */

    override fun writeToParcel(out: Parcel, flags: Int) =
        out.writeInt(1)

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<GlobalDialogAction> {
            override fun createFromParcel(parcel: Parcel): GlobalDialogAction =
                GlobalDialogAction().apply { parcel.readInt() }

            override fun newArray(size: Int): Array<GlobalDialogAction?> = arrayOfNulls(size)
        }
    }
}
