/*
 * Models a content issue that can be read from JSON and passed between Android components as a
 * Parcel. JSON maps display_title to title and skips actions, while the hand-written parcel format
 * also carries actions. writeToParcel and CREATOR.createFromParcel must handle the same fields in
 * the same order. Each nullable nested value is preceded by an int flag: 0 for null, 1 for
 * present.
 */
package org.valdano.data.model.content

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import org.valdano.data.model.action.Action
import org.valdano.data.model.common.Followable

@Serializable
data class Issue(
    val id: Int,
    @SerialName("display_title") val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val slug: String? = null,
    val rank: Int = 0,
    val chapter: ChapterIssue? = null,
    @Transient var actions: MutableList<Action>? = null
) : Followable(), Parcelable {

    /**
     * Uses the chapter's title when chapter?.title is non-null, otherwise falls back to title.
     */
    val displayTitle get() = chapter?.title ?: title

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(id)
        writeString(title)
        writeString(description)
        writeString(url)
        writeString(slug)
        writeInt(rank)
        if (chapter == null) {
            writeInt(0)
        } else {
            writeInt(1)
            chapter.writeToParcel(this, flags)
        }
        // Copies the var property into a local so the null check smart-casts.
        val actions = this@Issue.actions
        if (actions == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Count follows the flag, so two actions are written as 1, 2, then two Action
            // payloads.
            writeInt(actions.size)
            actions.forEach { it.writeToParcel(this, flags) }
        }
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Issue> {

            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                Issue(
                    readInt(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readInt(),
                    if (readInt() == 0) null else ChapterIssue.CREATOR.createFromParcel(parcel),
                    if (readInt() == 0) null else {
                        // Reached only when the flag was non-zero; reads back the count.
                        val size = readInt()
                        val list = ArrayList<Action>(size)
                        for (index in 0 until size) {
                            list.add(parcelableCreator<Action>().createFromParcel(parcel))
                        }
                        list
                    }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Issue?>(size)
        }
    }
}
