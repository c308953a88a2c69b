/*
 * Holds one action record read from JSON through kotlinx.serialization and passed between Android
 * components as a Parcelable. Every field except id has a default, so JSON that lacks a key still
 * decodes. The getters below recompute values on each access from the stored fields and the
 * current clock: the action type, the display text, parsed dates, whether the action is available
 * now, and image and video links chosen from the app content list. Nothing is cached, so a change
 * to the mutable type field shows up in actionType at once.
 */
package org.valdano.data.model.action

import android.os.Parcelable
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import org.valdano.data.model.article.Article
import org.valdano.data.model.common.Location
import org.valdano.data.model.content.GCContent
import org.valdano.data.model.content.Issue
import org.valdano.data.model.content.Partner
import org.valdano.data.model.content.Thumbnail
import org.valdano.data.model.event.Event
import org.valdano.data.utils.now
import org.valdano.data.utils.plus
import org.valdano.data.utils.tryParse
import kotlin.time.Duration.Companion.days

@Serializable
@Parcelize
data class Action(
    val id: Int,
    val title: String? = null,
    @SerialName("button_text") val buttonText: String? = null,
    @SerialName("call_to_action") val callToAction: String? = null,
    var type: String? = null,
    val description: String? = null,
    val issue: Issue? = null,
    val points: Int = 0,
    @SerialName("times_completed") val timesCompleted: Int = 0,
    val label: String? = null,
    val thumbnails: Thumbnail? = null,
    val url: String? = null,
    @SerialName("video_url") val videoUrl: String? = null,
    val partners: List<Partner>? = null,

    val text: String? = null,
    @SerialName("expiry_date") val expirationDateString: String? = null,
    @SerialName("release_date") val releaseDateString: String? = null,
    @SerialName("collect_data_share") val dataShareEnabled: Boolean? = false,
    val target: ActionTarget? = null,
    val weight: Int = 10,

    // Checkin
    @SerialName("checkin_event") val event: Event? = null,
    @SerialName("availability_hours") val availability: AvailableTimes? = null,
    @SerialName("weekdays_only") val weekDaysOnly: Boolean = false,

    // Email
    @SerialName("email_to") val emailToNames : List<String>? = null,
    @SerialName("to") val emailToAddresses : List<String>? = null,
    @SerialName("subject") val emailSubject : String? = null,
    @SerialName("template") val emailTemplate: String? = null,
    @SerialName("points_with_template") val pointsWithTemplate: Int? = null,

    // Call
    @SerialName("instructions") val callInstructions: String? = null,
    @SerialName("script") val callScript: String? = null,

    // Petition
    @SerialName("body") val petitionText: String? = null,

    @SerialName("checkin_locations") val checkinLocations: List<Location>? = null,
    val questions: List<QuizQuestion>? = null,

    @SerialName("suggested_content") val suggestedContent: List<Article>? = null,

    // Social
    @SerialName("message_background_image") val messageBackgroundImage: String? = null,
    @SerialName("message_prompt") val messageHeader: String? = null,
    @SerialName("message_template_response") val messageTemplateResponse: String? = null,
    @SerialName("message_enable_request_tweet") val messageShareEnabled: Boolean? = true,
    @SerialName("message_tweet_handles_hashtags") val messageShareHandlesAndHashtags: String? = null,
    @SerialName("message_tweet_prompt") val messageShareDescription: String? = null,
    @SerialName("what_to_know_about") val whatToKnowAbout: String? = null,
    @SerialName("what_to_know_about_image") val whatToKnowAboutImageUrl: String? = null,
    @SerialName("what_to_know_target") val whatToKnowTarget: String? = null,
    @SerialName("what_to_know_target_image") val whatToKnowTargetImageUrl: String? = null,
    @SerialName("what_to_know_needs") val whatToKnowNeeds: String? = null,
    @SerialName("what_to_know_needs_image") val whatToKnowNeedsImageUrl: String? = null,
    @SerialName("social_share_title") val shareTitle: String? = null,
    @SerialName("social_share_description") val shareDescription: String? = null,
    @SerialName("app_content") val appContent: List<ActionAppContent>? = null,
    @SerialName("upload_image_instructions") val uploadImageInstructions: String? = null,
    @SerialName("upload_video_instructions") val uploadVideoInstructions: String? = null,
    @Transient val isCompleted: Boolean = false

) : GCContent(GCContent.ContentType.Action), Parcelable {
    // Matches the raw type string against each ActionType value and gives null when type is null
    // or matches none.
    val actionType: ActionType? get() = ActionType.values().firstOrNull { it.value == type }

    // Falls back whenever the share text is null or blank, so a shareTitle of "  " shows title
    // instead.
    val displayTitle get() = shareTitle.takeUnless { it.isNullOrBlank() } ?: title
    val displayDescription get() = shareDescription.takeUnless { it.isNullOrBlank() } ?: description

    // Parses on every read, so callers that need the value repeatedly should keep it.
    val expirationDate get() = LocalDateTime.tryParse(expirationDateString)
    val releaseDate get() = LocalDateTime.tryParse(releaseDateString)
    // Reads the clock on every access.
    val isAvailable: Boolean get() {
        val now = LocalDateTime.now()
        val dayOfWeek = now.dayOfWeek
        // When weekDaysOnly is set, Saturday and Sunday are rejected before the opening hours are
        // checked.
        if (weekDaysOnly && (dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY))
            return false
        else if (availability != null && availability.openTime != null && availability.closeTime != null) {
            val current = LocalDateTime.now()
            // The result is true only when the current time is strictly after openTime and
            // strictly before closeTime, so a call at exactly either bound counts as unavailable.
            val open = current > availability.openTime!!
            val closed = open && current < availability.closeTime!!
            return open && closed
        }

        // With no weekday limit and no complete pair of hours, the action is always available.
        return true
    }

    // Gives the current time when the action is available, and otherwise a rough next time that is
    // not aligned to the opening hours.
    fun nextAvailableDateTime(): LocalDateTime {
        val now = LocalDateTime.now()
        if (isAvailable)
            return now

        return if (weekDaysOnly) {
            when (now.dayOfWeek) {
                // Adding two days to a Saturday and one day to a Sunday both land on Monday.
                DayOfWeek.SATURDAY -> now + 2.days
                DayOfWeek.SUNDAY -> now + 1.days
                else -> now + 1.days
            }
        }
        else {
            return now + 1.days
        }
    }

    val imageUrl get() = thumbnails?.image?.landscape
    // Takes the first app content entry whose type equals the enum constant's name and gives null
    // when its url is blank.
    val planToImageUrl get() = appContent?.firstOrNull { it.type == ActionAppContentType.image.name }?.url.takeUnless { it.isNullOrBlank() }
    val articleUrl get() = appContent?.firstOrNull { it.type == ActionAppContentType.content.name }?.url.takeUnless { it.isNullOrBlank() }

    // A video entry in the app content wins, and videoUrl is used only when that entry yields no
    // id.
    val videoId get() = getYoutubeVideoId(appContent?.firstOrNull { it.type == ActionAppContentType.video.name }?.url)
        ?: quizVideoId
    val  quizVideoId get()    = getYoutubeVideoId(videoUrl)

    private fun getYoutubeVideoId(url: String?): String? {
        // E.g. https://youtu.be/VIDEO_ID?t=10 -> VIDEO_ID
        val lastForwardSlash = url?.substringAfterLast('/', "")?.ifBlank { null }
        // This is null when the url has no '/', ends in '/', or has only blank text after the last
        // '/'.
        if (lastForwardSlash != null) {
            return lastForwardSlash.substringBefore('?')
                .replace("?", "")
        }

        return null
    }
}
