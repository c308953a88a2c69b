/*
 * Converts reward entries between the model EnteredReward and the database row DbEnteredReward.
 * mapToDb fills the model's nullable flags and count with defaults before writing, while mapper
 * builds the model back from separate column values without adding any defaults.
 */
package org.valdano.data.utils.mapper

import org.valdano.data.entities.DbEnteredReward
import org.valdano.data.model.user.EnteredReward
import org.valdano.data.model.user.RewardRedemption

object EnteredRewardMapper {

    /**
     * Null isWinner, hasBeenNotifiedOfDrawingOutcome and hasBeenRefunded become false, and a null
     * count becomes 1. A model with count null is therefore stored as 1 and comes back through
     * mapper as 1, not null.
     */
    fun mapToDb(enteredReward: EnteredReward): DbEnteredReward =
        DbEnteredReward(
            id = enteredReward.id,
            rewardId = enteredReward.rewardId,
            winner = enteredReward.isWinner ?: false,
            entryType = enteredReward.entryType,
            count = enteredReward.count ?: 1,
            hasBeenNotifiedOfDrawingOutcome = enteredReward.hasBeenNotifiedOfDrawingOutcome ?: false,
            ledgerEntry = enteredReward.ledgerEntry,
            hasBeenRefunded = enteredReward.hasBeenRefunded ?: false,
            entryUrl = enteredReward.entryUrl,
            statusString = enteredReward.statusString,
            rewardRedemption = enteredReward.rewardRedemption
        )

    /**
     * winner is written to isWinner; every other value keeps its own name, and nullable values
     * such as count pass through unchanged.
     */
    fun mapper(
        id: Int,
        rewardId: Int,
        winner: Boolean,
        entryType: String?,
        count: Int?,
        hasBeenNotifiedOfDrawingOutcome: Boolean,
        ledgerEntry: Int?,
        hasBeenRefunded: Boolean,
        entryUrl: String?,
        statusString: String?,
        rewardRedemption: RewardRedemption?
    ): EnteredReward =
        EnteredReward(
            id = id,
            rewardId = rewardId,
            isWinner = winner,
            entryType = entryType,
            count = count,
            hasBeenNotifiedOfDrawingOutcome = hasBeenNotifiedOfDrawingOutcome,
            ledgerEntry = ledgerEntry,
            hasBeenRefunded = hasBeenRefunded,
            entryUrl = entryUrl,
            statusString = statusString,
            rewardRedemption = rewardRedemption
        )

}
