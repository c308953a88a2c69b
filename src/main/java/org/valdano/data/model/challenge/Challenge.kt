/*
 * Holds one challenge as decoded from JSON, with snake_case keys mapped onto fields, and copies it
 * through an Android Parcel by hand. writeToParcel emits the fields in a fixed sequence, putting a
 * 0/1 presence marker before nullable numbers, booleans, nested objects and lists. The CREATOR
 * reads them back in exactly that sequence to rebuild the constructor arguments. The computed
 * properties at the end take the raw fields and produce the check-in frequency, whether a check-in
 * is open now, display texts, the overall status and a row of check-in slots.
 */
package org.valdano.data.model.challenge

import android.os.Parcel
import android.os.Parcelable
import kotlinx.datetime.LocalDateTime
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.valdano.data.model.action.QuizQuestion
import org.valdano.data.model.article.Article
import org.valdano.data.model.content.GCContent
import org.valdano.data.model.content.Issue
import org.valdano.data.model.content.Partner
import org.valdano.data.model.content.PointsCategory
import org.valdano.data.model.reward.Reward
import org.valdano.data.utils.now

/**
 * A challenge users can take part in, with check-ins, related content and the user's progress.
 */
@Serializable
data class Challenge(
    val id: Int,
    val title: String? = null,
    val intro: String? = null,
    val about: String? = null,
    @SerialName("social_share_title")
    val shareTitle: String? = null,
    @SerialName("social_share_description")
    val shareDescription: String? = null,
    @SerialName("social_share_image")
    val shareImageUrl: String? = null,
    val weight: Int? = null,
    val points: Int? = 0,
    @SerialName("primary_color")
    val primaryColorHex: String? = null,
    @SerialName("secondary_color")
    val secondaryColorHex: String? = null,
    @SerialName("checkin_frequency")
    val checkinFrequencyString: String? = null,
    @SerialName("successful_checkins_needed")
    val checkinsNeeded: Int? = 5,
    @SerialName("checkin_question")
    val checkinQuestion: String? = null,
    @SerialName("checkin_stats_title")
    val checkinStatsTitle: String? = null,
    @SerialName("checkin_daily_figure")
    val checkinDailyFigure: Int? = null,
    @SerialName("checkin_stats_unit")
    val checkinStatsUnit: String? = null,
    @SerialName("recommit_message")
    val recommitMessage: String? = null,
    @SerialName("did_you_know_text")
    val didYouKnowText: String? = null,
    @SerialName("did_you_know_image")
    val didYouKnowImageUrl: String? = null,
    val issue: Issue? = null,
    val question: QuizQuestion? = null,
    @SerialName("hero_image")
    val heroImageUrl: String? = null,
    @SerialName("success_image")
    val successImageUrl: String? = null,
    val partners: List<Partner>? = null,
    @SerialName("is_in_progress")
    val isInProgress: Boolean? = false,
    @SerialName("content")
    val relatedArticles: List<Article>? = null,
    @SerialName("rewards")
    val relatedRewards: List<Reward>? = null,
    @SerialName("points_categories")
    val pointsCategories: List<PointsCategory>? = null,
    @SerialName("user_challenge_progress")
    val userChallengeProgress: UserChallengeProgress? = null,
    @SerialName("user_challenge_checkins")
    val userChallengeCheckins: List<UserChallengeCheckin>? = null,
    @SerialName("users_in_process_count")
    val usersInProcessCount: Int? = 0,
    @SerialName("users_at_same_step_count")
    val usersAtSameStepCount: Int? = 0,
    val url: String? = null
) : GCContent(GCContent.ContentType.Challenge) {

    // The write sequence here must match the read sequence in createFromParcel field for field,
    // because the parcel carries no names. Strings go through writeString, which accepts null.
    // Every other nullable value gets an int marker first, 0 for null and 1 for present, so
    // adding, removing or reordering a field means changing both methods and the constructor
    // position together.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(title)
        out.writeString(intro)
        out.writeString(about)
        out.writeString(shareTitle)
        out.writeString(shareDescription)
        out.writeString(shareImageUrl)
        // A null weight takes one int (0), while a weight of 7 takes two ints (1, 7); the reader
        // uses the first int to decide whether a second one follows.
        if (weight == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(weight)
        }
        if (points == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(points)
        }
        out.writeString(primaryColorHex)
        out.writeString(secondaryColorHex)
        out.writeString(checkinFrequencyString)
        if (checkinsNeeded == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(checkinsNeeded)
        }
        out.writeString(checkinQuestion)
        out.writeString(checkinStatsTitle)
        if (checkinDailyFigure == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(checkinDailyFigure)
        }
        out.writeString(checkinStatsUnit)
        out.writeString(recommitMessage)
        out.writeString(didYouKnowText)
        out.writeString(didYouKnowImageUrl)
        // Nested objects are written inline through their own writeToParcel, with no class name,
        // so the reader must call the matching type's CREATOR directly.
        if (issue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            issue.writeToParcel(out, flags)
        }
        if (question == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            question.writeToParcel(out, flags)
        }
        out.writeString(heroImageUrl)
        out.writeString(successImageUrl)
        // Each list is laid out as marker, size, then the elements in order. For example, two
        // partners give 1, 2, partner, partner, and a null list gives only 0.
        if (partners == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(partners.size)
            partners.forEach {
                it.writeToParcel(out, flags)
            }
        }
        // The boolean becomes two ints after the marker, so false is written as 1, 0, true as 1, 1
        // and null as 0.
        if (isInProgress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isInProgress) 1 else 0)
        }
        if (relatedArticles == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(relatedArticles.size)
            relatedArticles.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (relatedRewards == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(relatedRewards.size)
            relatedRewards.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (pointsCategories == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pointsCategories.size)
            pointsCategories.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (userChallengeProgress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            userChallengeProgress.writeToParcel(out, flags)
        }
        if (userChallengeCheckins == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(userChallengeCheckins.size)
            userChallengeCheckins.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (usersInProcessCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(usersInProcessCount)
        }
        if (usersAtSameStepCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(usersAtSameStepCount)
        }
        // url is the final value written, and the reader consumes it last.
        out.writeString(url)
    }

    // Android locates a Parcelable's creator through a static field named CREATOR, which is why
    // @JvmField is needed on the companion property.
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Challenge> {
            override fun createFromParcel(parcel: Parcel): Challenge {
                // The arguments are positional and follow the constructor order, and Kotlin
                // evaluates them left to right, so each read consumes the next value in the order
                // writeToParcel produced.
                return Challenge(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        // A marker of 0 means the value was null when written; any other marker
                        // means the next int holds the value.
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Issue is rebuilt straight from its CREATOR, matching the inline write of
                        // issue.writeToParcel.
                        Issue.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        QuizQuestion.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The size is read before the elements, and exactly that many Partner
                        // objects are then read from the parcel.
                        val size = parcel.readInt()
                        ArrayList<Partner>(size).apply {
                            repeat(size) { add(Partner.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // This follows the 1/0 encoding of isInProgress: any nonzero int reads
                        // back as true.
                        parcel.readInt() != 0
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<Article>(size).apply {
                            // Article's creator is looked up through kotlinx.parcelize's
                            // parcelableCreator, not through a CREATOR field.
                            repeat(size) { add(parcelableCreator<Article>().createFromParcel(parcel)) }
                        }
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<Reward>(size).apply {
                            repeat(size) { add(Reward.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<PointsCategory>(size).apply {
                            repeat(size) { add(PointsCategory.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        UserChallengeProgress.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<UserChallengeCheckin>(size).apply {
                            repeat(size) { add(UserChallengeCheckin.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    parcel.readString()
                )
            }

            // newArray supplies a typed array of nulls of the requested length, as the
            // Parcelable.Creator contract requires.
            override fun newArray(size: Int): Array<Challenge?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Parses the raw frequency text and falls back to Daily whenever fromJson returns null.
    val checkinFrequency: ChallengeCheckinFrequency
        get() = ChallengeCheckinFrequency.fromJson(checkinFrequencyString) ?: ChallengeCheckinFrequency.Daily

    val canCheckIn: Boolean
        get() {
            // With no recorded check-ins, checking in is always allowed. Otherwise it is allowed
            // only when now is strictly after the open date and strictly before the close date. If
            // either date is missing, the let chain yields null and the elvis turns that into
            // true.
            return if (userChallengeCheckins.isNullOrEmpty()) {
                true
            } else {
                userChallengeProgress?.openCheckinDate?.let { openCheckinDate ->
                    userChallengeProgress?.closeCheckinDate?.let { closeCheckinDate ->
                        LocalDateTime.now() > openCheckinDate && LocalDateTime.now() < closeCheckinDate
                    }
                } ?: true
            }
        }

    // A share title that is null or blank falls back to title. For example, a share title of "  "
    // shows the plain title instead.
    val displayTitle: String?
        get() = shareTitle.takeIf { !it.isNullOrBlank() } ?: title

    // Same fallback rule as displayTitle, here choosing between the share description and intro.
    val displayDescription: String?
        get() = shareDescription.takeIf { !it.isNullOrBlank() } ?: intro

    // A finished progress takes precedence over isInProgress, and a null value in either check
    // counts as false, so a challenge with neither becomes Inactive.
    val status: ChallengeStatus
        get() = if (userChallengeProgress?.isFinished == true) {
            ChallengeStatus.Completed
        } else if (isInProgress == true) {
            ChallengeStatus.InProgress
        } else {
            ChallengeStatus.Inactive
        }

    // Builds one slot per recorded check-in, then adds Pending slots until the number of successes
    // reaches checkinsNeeded. For example, with checkinsNeeded 5 and check-ins [successful, not,
    // successful], the result is Successful, Missed, Successful, Pending, Pending, Pending, six
    // entries in all, because missed check-ins do not reduce the pending count.
    val totalCheckins: List<Checkin>
        get() {
            val checkins = ArrayList<Checkin>()
            userChallengeCheckins?.let {
                //A push for any completed checkins
                checkins.addAll(
                    it.map { checkin ->
                        if (checkin.isSuccessful == true) {
                            // Only an isSuccessful of exactly true counts as a success, so both
                            // false and null map to Missed.
                            Checkin(CheckinState.Successful)
                        } else {
                            Checkin(CheckinState.Missed)
                        }
                    }
                )
            } ?: run {
                // A null check-in list adds nothing, leaving the list empty before the pending
                // slots are appended.
                checkins.addAll(listOf())
            }
            //A push for any pending checkins
            val completedCheckins = (userChallengeCheckins ?: listOf()).filter { it.isSuccessful == true }.count()
            // A null checkinsNeeded is treated as 0, which gives zero or negative pending and
            // therefore no Pending slots.
            val pendingCheckins = (checkinsNeeded ?: 0) - completedCheckins
            // Once the successes reach or pass the target, the subtraction is zero or negative and
            // only the recorded slots are returned.
            if (pendingCheckins <= 0) {
                return checkins
            }
            // Adds one Pending slot for each check-in still needed to reach the target.
            checkins.addAll((0 until pendingCheckins).map { Checkin(CheckinState.Pending) })
            return checkins
        }

    // A single check-in slot is parceled as just the name of its state.
    data class Checkin(val state: CheckinState) : Parcelable {

        /**
         * The value 0 signals that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The enum constant's name is written, so the parcel format depends on the constant names.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(state.name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Checkin> {
                override fun createFromParcel(parcel: Parcel): Checkin {
                    // valueOf requires a name that matches a constant exactly, and the !! throws
                    // if the string read back is null.
                    return Checkin(CheckinState.valueOf(parcel.readString()!!))
                }

                override fun newArray(size: Int): Array<Checkin?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    // Renaming these constants changes what Checkin writes to a parcel, and valueOf will not
    // recognise the old names.
    enum class CheckinState {
        Successful, Missed, Pending
    }
}
