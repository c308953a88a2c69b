/*
 * Models a reward's detail as exactly one of four sealed variants, so a Kotlin `when` over
 * RewardDetailState can cover every case without an else branch.
 */
package org.valdano.app.rewards.detail

import org.valdano.data.model.action.Action
import org.valdano.data.model.reward.Reward
import org.valdano.data.model.user.RewardRedemption

sealed class RewardDetailState {
    /**
     * Holds the cost and the user's balance side by side; nothing here compares them.
     */
    data class RewardWithPoints(
        val reward: Reward,
        val pointCost: Int,
        val userPoints: Int,
        val modifier: RewardModifier
    ) : RewardDetailState()

    /**
     * Completed actions are tracked by id rather than by Action object.
     */
    data class RewardWithActions(
        val reward: Reward,
        val actions: List<Action>,
        val completedActionIds: List<Int>,
        val modifier: RewardModifier
    ) : RewardDetailState()

    /**
     * Both extra fields are nullable, so readers must handle either being absent.
     */
    data class RewardEntered(
        val reward: Reward,
        val redemptionId: Int?,
        val daysLeftToClaimBeforeExpiration: Int?
    ) : RewardDetailState()

    data class RedeemNow(
        val reward: Reward,
        val rewardRedemption: RewardRedemption
    ) : RewardDetailState()
}
