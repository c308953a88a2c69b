/*
 * A dialog action that carries an Action, a message text and an optional image URL, made
 * Parcelable by hand. writeToParcel writes the fields in a fixed order, and CREATOR reads them
 * back in that same order.
 */
package org.valdano.app.globaldialog

import android.os.Parcel
import android.os.Parcelable
import org.valdano.data.model.action.Action

data class ShareLeaveMessageImage(
    val action: Action,
    val messageText: String,
    val imageUrl: String?
) : GlobalDialogAction() {
    /**
     * The write order (action, messageText, imageUrl) must match the read order in
     * createFromParcel; a null imageUrl is written as a null string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(action, flags)
        dest.writeString(messageText)
        dest.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareLeaveMessageImage> =
            object : Parcelable.Creator<ShareLeaveMessageImage> {
                override fun createFromParcel(source: Parcel): ShareLeaveMessageImage {
                    // This class's loader is used to resolve the Action class. A missing action or
                    // text throws here rather than producing a partial object.
                    val action = source.readParcelable<Action>(ShareLeaveMessageImage::class.java.classLoader)!!
                    val messageText = source.readString()!!
                    val imageUrl = source.readString()

                    return ShareLeaveMessageImage(action, messageText, imageUrl)
                }

                // Returns an array of nulls for the caller to fill.
                override fun newArray(size: Int): Array<ShareLeaveMessageImage?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
