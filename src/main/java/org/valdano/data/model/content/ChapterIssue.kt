/*
 * Holds a chapter issue's text, colour, link and image fields, decoded from JSON in which several
 * keys use snake_case names, and passes it between Android components as a Parcelable.
 * writeToParcel writes nine nullable strings in constructor order, then a presence marker and the
 * thumbnails. CREATOR reads them back in that same order, so the two must change together.
 */
package org.valdano.data.model.content

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChapterIssue(
    val title: String? = null,
    val description: String? = null,
    @SerialName("share_description")
    val shareDescription: String? = null,
    @SerialName("key_color")
    val keyColorHexString: String? = null,
    val slug: String? = null,
    val url: String? = null,
    @SerialName("intro_image")
    val introImageUrl: String? = null,
    @SerialName("hero_image")
    val heroImageUrl: String? = null,
    @SerialName("share_image")
    val shareImageUrl: String? = null,
    val thumbnails: Thumbnail? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChapterIssue> {
            override fun createFromParcel(parcel: Parcel): ChapterIssue {
                // The arguments are positional, so reading title through shareImageUrl depends on
                // matching the write order. Swapping any two reads would silently swap those
                // fields' values.
                return ChapterIssue(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcelableCreator<Thumbnail>().createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ChapterIssue?> = arrayOfNulls(size)
        }
    }

    /**
     * A blank share text such as "  " falls back to description, as null does. The result is still
     * null when both are absent.
     */
    val displayDescription: String?
        get() = shareDescription?.takeIf { it.isNotBlank() } ?: description

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(shareDescription)
        dest.writeString(keyColorHexString)
        dest.writeString(slug)
        dest.writeString(url)
        dest.writeString(introImageUrl)
        dest.writeString(heroImageUrl)
        dest.writeString(shareImageUrl)
        // Presence marker: 0 for no thumbnails, 1 followed by the thumbnails' own data
        val thumbnails = this.thumbnails
        // The marker lets createFromParcel skip the thumbnail read when it finds 0.
        if (thumbnails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            thumbnails.writeToParcel(dest, flags)
        }
    }
}
