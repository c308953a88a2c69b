/*
 * Campaign content decoded from JSON with kotlinx.serialization and passed between Android
 * components as a Parcelable. The progress methods take the list of completed action ids as a
 * parameter. writeToParcel and CREATOR are a hand-written pair that must stay in the same field
 * order. Nullable objects and lists are prefixed by a 1/0 presence flag, so any field change must
 * be mirrored in both.
 */
package org.valdano.data.model.action

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import org.valdano.data.model.content.GCContent
import org.valdano.data.model.content.Issue
import org.valdano.data.model.content.Thumbnail

/**
 * Only id is required in JSON. completedActionsIds is transient, so it is never decoded and stays
 * empty after parsing, but it does travel through the parcel.
 */
@Serializable
data class Campaign(
    val id: Int,
    val title: String? = null,
    val description: String? = null,
    @SerialName("cta") val callToAction: String? = null,
    @SerialName("hero_image") val heroImageUrl: String? = null,
    @SerialName("cta_image_thumbnails") val ctaThumbnails: Thumbnail? = null,
    val actions: List<Action>? = null,
    @SerialName("video_url") val videoUrl: String? = null,
    @SerialName("campaign_updates") val campaignUpdates: List<CampaignUpdate>? = null,
    @SerialName("what_to_know_about") val whatToKnowAbout: String? = null,
    @SerialName("what_to_know_target") val whatToKnowTarget: String? = null,
    @SerialName("what_to_know_needs") val whatToKnowNeeds: String? = null,
    val issues: List<Issue>? = null,
    @SerialName("key_color") val colorHex: String? = null,
    @SerialName("background_pattern") val backgroundPattern: String? = null,
    @Transient val completedActionsIds: List<Int> = listOf()
) : GCContent(GCContent.ContentType.Campaign), Parcelable {

    val imageUrl: String? get() = heroImageUrl

    // Last path segment of the video URL, without any query part.
    val videoId: String? get() = videoUrl?.substringAfterLast('/', "")?.ifEmpty { null }
        ?.substringBefore('?')?.replace("?", "")

    /**
     * Returns the first action whose id is not completed. Once all are done it falls back to the
     * first action, and it gives null when actions is null or empty. With ids [3,5,7], completed
     * [3] gives 5 and completed [3,5,7] gives 3.
     */
    fun getNextAction(completedActionsIds: List<Int>): Action? {
        return actions?.firstOrNull { !completedActionsIds.contains(it.id) } ?: actions?.firstOrNull()
    }

    /**
     * A null action list counts as completed, and so does an empty one, because all() is true on
     * an empty list.
     */
    fun isCompleted(completedActionsIds: List<Int>): Boolean {
        return actions?.all { completedActionsIds.contains(it.id) } ?: true
    }

    /**
     * Counts matching actions, so completed ids that match no action are ignored. Null actions
     * give 0.
     */
    fun completedActionsCount(completedActionsIds: List<Int>): Int {
        return actions?.count { completedActionsIds.contains(it.id) } ?: 0
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)

        out.writeString(title)
        out.writeString(description)

        out.writeString(callToAction)
        out.writeString(heroImageUrl)

        // Writes flag 1 followed by the thumbnail's own data, or only 0 when it is absent.
        ctaThumbnails?.also { thumb ->
            out.writeInt(1)
            thumb.writeToParcel(out, flags)
        } ?: out.writeInt(0)

        actions?.also { act ->
            out.writeInt(1)
            // The size follows the flag so the reader knows how many actions to decode.
            out.writeInt(act.size)
            act.forEach { it.writeToParcel(out, flags) }
        } ?: out.writeInt(0)

        out.writeString(videoUrl)

        campaignUpdates?.also { updates ->
            out.writeInt(1)
            out.writeInt(updates.size)
            updates.forEach { it.writeToParcel(out, flags) }
        } ?: out.writeInt(0)

        out.writeString(whatToKnowAbout)
        out.writeString(whatToKnowTarget)
        out.writeString(whatToKnowNeeds)

        issues?.also { iss ->
            out.writeInt(1)
            out.writeInt(iss.size)
            iss.forEach { it.writeToParcel(out, flags) }
        } ?: out.writeInt(0)

        out.writeString(colorHex)
        out.writeString(backgroundPattern)

        // Written with no presence flag because this list is non-null. It is always the final
        // block.
        out.writeInt(completedActionsIds.size)
        completedActionsIds.forEach { out.writeInt(it) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Campaign> = object : Parcelable.Creator<Campaign> {
            // Arguments are read in exactly the order writeToParcel wrote them. Each takeIf
            // consumes the presence flag as a side effect and reads the following data only when
            // the flag is nonzero, so a null list comes back null rather than empty.
            override fun createFromParcel(parcel: Parcel) = Campaign(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.takeIf { parcel.readInt() != 0 }?.let { parcelableCreator<Thumbnail>().createFromParcel(parcel) },
                parcel.takeIf { parcel.readInt() != 0 }?.let {
                    mutableListOf<Action>().apply {
                        repeat(parcel.readInt()) { add(parcelableCreator<Action>().createFromParcel(parcel)) }
                    }
                },
                parcel.readString(),
                parcel.takeIf { parcel.readInt() != 0 }?.let {
                    mutableListOf<CampaignUpdate>().apply {
                        repeat(parcel.readInt()) { add(CampaignUpdate.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.takeIf { parcel.readInt() != 0 }?.let {
                    mutableListOf<Issue>().apply {
                        repeat(parcel.readInt()) { add(Issue.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readString(),
                parcel.readString(),
                mutableListOf<Int>().apply { repeat(parcel.readInt()) { add(parcel.readInt()) } }
            )

            // Returns an array of nulls of the requested size, as Parcelable requires.
            override fun newArray(size: Int) = arrayOfNulls<Campaign>(size)
        }
    }
}
