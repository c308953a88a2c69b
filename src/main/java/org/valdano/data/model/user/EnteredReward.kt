/*
 * Holds one entry a user has in a reward drawing, decoded with kotlinx.serialization. Several JSON
 * keys map to differently named properties, and every field except id and reward may be absent.
 * The raw status text is kept as received and is turned into an enum only when status is read.
 */
package org.valdano.data.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EnteredReward(
    val id: Int,
    @SerialName("reward")
    val rewardId: Int,

    @SerialName("winner")
    val isWinner: Boolean? = false,
    @SerialName("entry_type")
    val entryType: String? = null,
    val count: Int? = null,
    @SerialName("has_been_notified_of_drawing_outcome")
    val hasBeenNotifiedOfDrawingOutcome: Boolean? = null,
    @SerialName("ledger_entry")
    val ledgerEntry: Int? = null,
    @SerialName("has_been_refunded")
    val hasBeenRefunded: Boolean? = null,
    @SerialName("reward_entry_url")
    val entryUrl: String? = null,
    @SerialName("status")
    val statusString: String? = null,
    @SerialName("reward_redemption")
    val rewardRedemption: RewardRedemption? = null
) {
    /**
     * This is recomputed on each read from statusString rather than stored, so a null or
     * unrecognised string yields LiveReward.
     */
    val status: EnteredRewardStatus
        get() {
            return EnteredRewardStatus.fromJson(statusString)
        }
}
