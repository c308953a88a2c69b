/*
 * Turns the status text of an entered reward into one of seven fixed states, matching the exact
 * spaced strings case-sensitively.
 */
package org.valdano.data.model.user

import org.valdano.data.utils.logging.Logger

enum class EnteredRewardStatus {
    LiveReward,
    WinnerBeingDecided,
    PendingOffer,
    Declined,
    Expired,
    TicketsClaimed,
    NotAWinner;

    companion object {
        fun fromJson(jsonValue: String?): EnteredRewardStatus {
            return when(jsonValue) {
                "Live Reward" -> LiveReward
                "Winner Being Decided" -> WinnerBeingDecided
                "Pending Offer" -> PendingOffer
                "Declined" -> Declined
                "Expired" -> Expired
                "Tickets Claimed" -> TicketsClaimed
                "Not a Winner" -> NotAWinner
                else -> {
                    // Null or any unlisted text is logged as a warning and falls back to
                    // LiveReward instead of throwing, so parsing never fails on status.
                    Logger.w("Unexpected Entered Reward Status $jsonValue")
                    LiveReward
                }
            }
        }
    }
}
