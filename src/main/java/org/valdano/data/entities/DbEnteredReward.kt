/*
 * Models one stored reward entry as an immutable row: its entry count, winner, notification and
 * refund flags, an optional ledger entry, URL and status text, and an optional redemption.
 */
package org.valdano.data.entities

import org.valdano.data.model.user.RewardRedemption
import com.squareup.sqldelight.ColumnAdapter

/**
 * Keeps track of which rewards a user has entered.
 */
data class DbEnteredReward(
    val id: Int,
    val rewardId: Int,
    val winner: Boolean,
    val entryType: String?,
    val count: Int,
    val hasBeenNotifiedOfDrawingOutcome: Boolean,
    val ledgerEntry: Int?,
    val hasBeenRefunded: Boolean,
    val entryUrl: String?,
    val statusString: String?,
    val rewardRedemption: RewardRedemption?
) {

    /**
     * Holds the column adapter that encodes a RewardRedemption into its String column and decodes
     * it back.
     */
    class Adapter(val rewardRedemptionAdapter: ColumnAdapter<RewardRedemption, String>)
    /**
     * Prints each field on its own indented line; trimMargin strips the leading bars and the
     * opening blank line.
     */
    override fun toString(): String {
        return """
      |DbEnteredReward [
      |  id: $id
      |  rewardId: $rewardId
      |  winner: $winner
      |  entryType: $entryType
      |  count: $count
      |  hasBeenNotifiedOfDrawingOutcome: $hasBeenNotifiedOfDrawingOutcome
      |  ledgerEntry: $ledgerEntry
      |  hasBeenRefunded: $hasBeenRefunded
      |  entryUrl: $entryUrl
      |  statusString: $statusString
      |  rewardRedemption: $rewardRedemption""".trimMargin()
    }
}
