/*
 * Declares the stored entered-reward operations: write a row, clear all rows, and read every row
 * either as DbEnteredReward or through a caller-supplied mapper. Because it extends Transacter,
 * these calls can run inside one transaction.
 */
package org.valdano.data.entities

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.valdano.data.model.user.RewardRedemption

interface EnteredRewardQueries : Transacter {
    public fun insertOrReplace(reward: DbEnteredReward)

    public fun deleteAll()

    /**
     * Returns a Query, so the rows are read only when the caller executes it.
     */
    public fun selectAll(): Query<DbEnteredReward>

    /**
     * Parameters follow column order; only the nullable columns are nullable.
     */
    public fun <T : Any> selectAll(mapper: (
            id: Int,
            rewardId: Int,
            winner: Boolean,
            entryType: String?,
            count: Int,
            hasBeenNotifiedOfDrawingOutcome: Boolean,
            ledgerEntry: Int?,
            hasBeenRefunded: Boolean,
            entryUrl: String?,
            statusString: String?,
            rewardRedemption: RewardRedemption?
    ) -> T): Query<T>
}
