/*
 * Describes a loyalty tier and its benefits, along with list helpers that rank tiers by order.
 * JSON fields are mapped with kotlinx.serialization names. Copies move between Android components
 * through hand-written Parcelable code. Each nullable int is written as a 0/1 presence flag
 * followed by its value. createFromParcel reads fields in exactly the order writeToParcel wrote
 * them, so adding or reordering a field means changing both sides together.
 */
package org.valdano.data.model.user

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Picks the tier with the highest order, counting a null order as -1. It returns null for an empty
 * list, and on ties maxByOrNull keeps the first tier found.
 */
fun List<LoyaltyTier>.maxOrNull(): LoyaltyTier? {
    return this.maxByOrNull { it.order ?: -1 }
}

/**
 * Returns the lowest-ordered tier whose order is strictly above current's. For example, orders [1,
 * 3, 2] with current at 1 give the tier with 2. It returns null when current already has the
 * highest order.
 */
fun List<LoyaltyTier>.nextLevel(current: LoyaltyTier): LoyaltyTier? {
    // Tiers without an order are treated as -1
    return this.sortedBy { it.order ?: -1 }.firstOrNull { (it.order ?: -1) > (current.order ?: -1) }
}

@Serializable
data class LoyaltyTier(
    val id: Int,
    val name: String? = null,
    @SerialName("lifetime_earned_points")
    val lifetimePoints: Int? = 0,
    @SerialName("recent_actions")
    val recentActionsIds: Int? = 0,
    val benefits: List<LoyaltyBenefit>? = emptyList(),
    val order: Int? = null,
    @SerialName("icon")
    val imageUrl: String? = null,
    @SerialName("primary_color")
    val primaryColorHex: String? = null,
    @SerialName("secondary_color")
    val secondaryColorHex: String? = null,
) : Parcelable {

    @Serializable
    data class LoyaltyBenefit(
        val description: String? = "",
        @SerialName("icon")
        val imageUrl: String? = null,
    ) : Parcelable {

        /**
         * Writes two nullable strings, which CREATOR reads back in the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(description)
            parcel.writeString(imageUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LoyaltyBenefit> = object : Parcelable.Creator<LoyaltyBenefit> {
                override fun createFromParcel(parcel: Parcel): LoyaltyBenefit {
                    return LoyaltyBenefit(
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<LoyaltyBenefit?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The field order here is the parcel layout that CREATOR replays, so both must change in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // A flag of 0 means null and nothing follows; 1 means the int value comes next.
        parcel.run { if (lifetimePoints == null) writeInt(0) else{ writeInt(1); writeInt(lifetimePoints) } }
        parcel.run { if (recentActionsIds == null) writeInt(0) else{ writeInt(1); writeInt(recentActionsIds) } }
        // Benefits are written as a size followed by each element, without per-element null markers
        parcel.run { if (benefits == null) writeInt(0) else{ writeInt(1); writeInt(benefits.size); benefits.forEach { it.writeToParcel(this, flags) } } }
        parcel.run { if (order == null) writeInt(0) else{ writeInt(1); writeInt(order) } }
        parcel.writeString(imageUrl)
        parcel.writeString(primaryColorHex)
        parcel.writeString(secondaryColorHex)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyTier> = object : Parcelable.Creator<LoyaltyTier> {
            override fun createFromParcel(parcel: Parcel): LoyaltyTier {
                return LoyaltyTier(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.run { if (readInt() == 0) null else readInt() },
                    parcel.run { if (readInt() == 0) null else readInt() },
                    parcel.run {
                        // The size read here decides how many benefits are parsed. For example,
                        // flag 1 and size 2 are followed by two description/imageUrl string pairs.
                        // A flag of 0 restores a null list, not an empty one.
                        if (readInt() == 0) null else {
                            val size = readInt()
                            val list = ArrayList<LoyaltyBenefit>(size)
                            repeat(size) { list.add(LoyaltyBenefit.CREATOR.createFromParcel(this)) }
                            list
                        }
                    },
                    parcel.run { if (readInt() == 0) null else readInt() },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<LoyaltyTier?> {
                return arrayOfNulls(size)
            }
        }
    }
}
