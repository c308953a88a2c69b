package org.valdano.app.event

import kotlinx.datetime.LocalDateTime

/**
 * The collector drops null states, so screens handle only these five cases.
 */
sealed class EventRewardState {
    /*
     * No rewards.
     */
    object NoRewards : EventRewardState()

    /*
     * All draws closed.
     */
    object AllDrawsClosed : EventRewardState()

    /*
     * Can enter.
     */
    data class CanEnter(val rewardCost: Int, val isActionBased: Boolean) : EventRewardState()

    /*
     * In progress, not eligible yet.
     */
    data class InProgress(val progress: Pair<Int, Int>) : EventRewardState()

    /*
     * Already entered.
     */
    data class AlreadyEntered(val drawDate: LocalDateTime?, val nextRewardDate: LocalDateTime?) : EventRewardState()
}
