/*
 * Reward is a reward model read from JSON by kotlinx.serialization, with snake_case keys mapped
 * through SerialName, and it is also passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel are a hand-written pair, so they must handle the same
 * fields in the same order. Each nullable non-string field is written as a presence int (1
 * present, 0 absent) followed by its value only when present. Derived getters sort the reward by
 * its actions list and parse the date strings again on every access. enteredStatus never comes
 * from JSON; it is set through copyWithEnteredState and does survive a parcel round trip.
 */
package org.valdano.data.model.reward

import android.os.Parcel
import android.os.Parcelable

import java.time.Clock

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toKotlinInstant
import kotlinx.datetime.until
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

import org.valdano.data.model.action.Action
import org.valdano.data.model.common.Location
import org.valdano.data.model.content.GCContent
import org.valdano.data.model.content.Partner
import org.valdano.data.model.content.PointsCategory
import org.valdano.data.model.content.Thumbnail
import org.valdano.data.model.user.EnteredReward
import org.valdano.data.model.user.EnteredRewardStatus
import org.valdano.data.model.user.LoyaltyTier
import org.valdano.data.utils.tryParse

/**
 * Every property except id has a default, so JSON with missing keys still decodes; enteredStatus
 * is Transient, so decoding always leaves it null.
 */
@Serializable
data class Reward(
    val id: Int,
    val name: String? = null,
    @SerialName("points_category") val pointsCategory: PointsCategory? = null,
    val partners: List<Partner>? = null,
    @SerialName("point_cost") val pointCost: Int = 0,
    @SerialName("current_available") val currentTicketsAvailable: Int? = null,
    @SerialName("total_available") val totalTicketsAvailable: Int? = null,
    @SerialName("date") val rewardDateString: String? = null,
    @SerialName("drawing_date") val drawingDateString: String? = null,
    @SerialName("release_date") val releaseDateString: String? = null,
    @SerialName("expiration_date") val expirationDateString: String? = null,
    @SerialName("tickets_per_winner") val ticketsPerWinner: Int? = null,
    val location: Location? = null,
    @SerialName("claimed_so_far") val ticketsClaimedSoFar: Int? = null,
    @SerialName("days_left") val daysLeft: Int? = null,
    val actions: List<Action>? = null,
    @SerialName("display_address") val displayAddress: String? = null,
    @SerialName("datashare_enabled") val dataShareEnabled: Boolean = false,
    val thumbnails: Thumbnail? = null,
    val about: String? = null,
    val url: String? = null,
    @SerialName("minimal_loyalty_tier") val minimumLoyaltyTier: LoyaltyTier? = null,
    @SerialName("allow_multiple_enter") val allowMultipleEnter: Boolean? = null,
    @SerialName("has_unclaimed_inventory") val hasUnclaimedInventory: Boolean? = null,
    @SerialName("instant_win") val isInstantWin: Boolean? = null,
    @SerialName("terms_conditions_url") val termsConditionsUrl: String? = null,
    @SerialName("redemption_instructions") val redemptionInstructions: String? = null,
    @SerialName("redemption_link") val redemptionLink: String? = null,
    @Transient val enteredStatus: EnteredRewardStatus? = null
) : GCContent(GCContent.ContentType.Reward) {

    // Returns a copy rather than changing this instance, since the class is immutable.
    fun copyWithEnteredState(enteredReward: EnteredReward? = null): Reward {
        // The status is kept only when the entry's rewardId equals this id; a null argument or a
        // mismatch sets enteredStatus to null and clears any earlier status. For example, a Reward
        // with id 7 given an entry with rewardId 9 comes back with enteredStatus null.
        return copy(enteredStatus = enteredReward?.let { if (it.rewardId == id) it.status else null })
    }

    // Only two outcomes are possible: a null or empty actions list gives points, and a list with
    // at least one action gives actions. This means exactly one of isActionsReward and
    // isPointsReward is true.
    val rewardType: RewardEntryType
        get() = when (actions.isNullOrEmpty()) {
            true -> RewardEntryType.points
            false -> RewardEntryType.actions
        }

    val isActionsReward: Boolean
        get() = rewardType == RewardEntryType.actions


    val isPointsReward: Boolean
        get() = rewardType == RewardEntryType.points

    // The write order here defines the parcel layout, and createFromParcel reads it back step by
    // step. Adding, removing or reordering a field on one side without the other shifts every
    // later read.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // Nested parcelables are written inline through their own writeToParcel, with no class
        // name. The reader must therefore call the matching creator directly, not readParcelable.
        pointsCategory?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // Lists take three parts: the presence flag, then the size, then each element in order. A
        // null list writes only 0.
        partners?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { partner -> partner.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        dest.writeInt(pointCost)
        currentTicketsAvailable?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        totalTicketsAvailable?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        // Strings carry no presence flag, because writeString and readString already handle null.
        dest.writeString(rewardDateString)
        dest.writeString(drawingDateString)
        dest.writeString(releaseDateString)
        dest.writeString(expirationDateString)
        ticketsPerWinner?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        location?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        ticketsClaimedSoFar?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        daysLeft?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        actions?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { action -> action.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        dest.writeString(displayAddress)
        // dataShareEnabled is non-null, so it is a single 1/0 int with no presence flag.
        dest.writeInt(if (dataShareEnabled) 1 else 0)
        thumbnails?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(about)
        dest.writeString(url)
        minimumLoyaltyTier?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // Nullable Booleans take two ints: false is written as 1,0, true as 1,1 and null as a
        // single 0.
        allowMultipleEnter?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        hasUnclaimedInventory?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        isInstantWin?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(termsConditionsUrl)
        dest.writeString(redemptionInstructions)
        dest.writeString(redemptionLink)
        // The enum goes in by constant name, and the reader turns it back with valueOf.
        enteredStatus?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
    }

    // Parsing happens on every access and nothing is cached; how a null or malformed string is
    // handled is left to tryParse.
    val drawingDate : LocalDateTime?
        get() = LocalDateTime.tryParse(drawingDateString)

    // Whole days from now until the drawing; negative once the drawing has passed
    val daysLeftForDraw : Int?
        get() = drawingDate?.let {
            -it.toInstant(TimeZone.currentSystemDefault())
                .until(Clock.systemUTC().instant().toKotlinInstant(), DateTimeUnit.DAY, TimeZone.currentSystemDefault())
                .toInt()
        }

    // Like drawingDate, this and the two getters below reparse their string on each call.
    val rewardDate : LocalDateTime?
        get() = LocalDateTime.tryParse(rewardDateString)

    val releaseDate : LocalDateTime?
         get() = LocalDateTime.tryParse(releaseDateString)

    val expirationDate : LocalDateTime?
         get() = LocalDateTime.tryParse(expirationDateString)

    // Returns only the landscape variant. It is null when thumbnails or its image is missing.
    val imageUrl : String?
         get() =  thumbnails?.image?.landscape

    // CREATOR must be a static field named exactly CREATOR, which JvmField provides, so that
    // Android can rebuild Reward from a parcel.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Reward> = object : Parcelable.Creator<Reward> {
            override fun createFromParcel(parcel: Parcel): Reward {
                // Kotlin evaluates named arguments in the order they appear at the call site. This
                // is why the arguments follow the parcel's write order and not the constructor
                // order; moving one changes which bytes it reads.
                return Reward(
                    id = parcel.readInt(),
                    name = parcel.readString(),

                    pointsCategory =
                        when(parcel.readInt() == 0) {
                            // A 0 flag means nothing else was written for this field, so the next
                            // read belongs to the following field.
                            true -> null
                            else -> PointsCategory.CREATOR.createFromParcel(parcel)
                        },

                    partners =
                        when(parcel.readInt() == 0) {
                            true -> null
                            else -> {
                                // The size is read before the elements, matching the writer; the
                                // ArrayList is sized up front and then filled one creator call per
                                // element.
                                val size = parcel.readInt()
                                val list = ArrayList<Partner>(size)
                                repeat(size) { list.add(Partner.CREATOR.createFromParcel(parcel)) }
                                list
                            }
                        },
                    pointCost = parcel.readInt(),

                    currentTicketsAvailable =
                        when(parcel.readInt() == 0) {
                            // This and the other nullable Int branches read a second int only
                            // after a nonzero flag, which mirrors the writer's 1-then-value
                            // pattern.
                            true -> null
                            else -> parcel.readInt()
                        },
                    totalTicketsAvailable =
                        when(parcel.readInt() == 0) {
                            true -> null
                            else -> parcel.readInt()
                        },

                    rewardDateString = parcel.readString(),
                    drawingDateString = parcel.readString(),
                    releaseDateString = parcel.readString(),
                    expirationDateString = parcel.readString(),

                    ticketsPerWinner =
                        when(parcel.readInt() == 0) {
                            true -> null
                            else -> parcel.readInt()
                        },
                    location =
                        when(parcel.readInt() == 0) {
                            // parcelableCreator looks up the CREATOR of a Parcelable class; the
                            // element is read inline, which matches the writer's direct
                            // writeToParcel call.
                            true -> null
                            else -> parcelableCreator<Location>().createFromParcel(parcel)
                        },
                    ticketsClaimedSoFar =
                        when(parcel.readInt() == 0) {
                            true -> null
                            else -> parcel.readInt()
                        },
                    daysLeft =
                        when(parcel.readInt() == 0) {
                            true -> null
                            else -> parcel.readInt()
                        },
                    actions =
                        when(parcel.readInt() == 0) {
                            true -> null
                            else -> {
                                // Read in the same way as partners: the size first, then that many
                                // Action values.
                                val size = parcel.readInt()
                                val list = ArrayList<Action>(size)
                                repeat(size) { list.add(parcelableCreator<Action>().createFromParcel(parcel)) }
                                list
                            }
                        },

                    displayAddress = parcel.readString(),
                    dataShareEnabled = parcel.readInt() != 0,

                    thumbnails =
                        when(parcel.readInt() == 0) {
                            true -> null
                            else -> parcelableCreator<Thumbnail>().createFromParcel(parcel)
                        },
                    about = parcel.readString(),
                    url= parcel.readString(),
                    minimumLoyaltyTier =
                        when(parcel.readInt() == 0) {
                            // LoyaltyTier is read through its own CREATOR, which matches the
                            // inline write.
                            true -> null
                            else -> LoyaltyTier.CREATOR.createFromParcel(parcel)
                        },
                    allowMultipleEnter =
                        when(parcel.readInt() == 0) {
                            // Presence is checked first; then any nonzero value is true. For
                            // example, 1,0 reads as false and 0 alone reads as null.
                            true -> null
                            else -> parcel.readInt() != 0
                        },
                    hasUnclaimedInventory =
                        when(parcel.readInt() == 0) {
                            true -> null
                            else -> parcel.readInt() != 0
                        },
                    isInstantWin =
                        when(parcel.readInt() == 0) {
                            true -> null
                            else -> parcel.readInt() != 0
                        },

                    termsConditionsUrl = parcel.readString(),
                    redemptionInstructions = parcel.readString(),
                    redemptionLink = parcel.readString(),
                    enteredStatus =
                        when(parcel.readInt() == 0) {
                            // The not-null assertion relies on the writer always putting a name
                            // after a 1 flag. A name that is not one of the enum constants makes
                            // valueOf throw IllegalArgumentException.
                            true -> null
                            else -> EnteredRewardStatus.valueOf(parcel.readString()!!)
                        },
                )
            }

            // Required by Parcelable.Creator; it returns a typed array of the requested size with
            // every slot set to null.
            override fun newArray(size: Int): Array<Reward?> {
                return arrayOfNulls(size)
            }
        }
    }
}
