package org.valdano.app.rewards.detail

import android.view.View
import kotlinx.coroutines.delay
import org.valdano.app.R
import org.valdano.app.views.ProgressButton
import org.valdano.data.model.reward.Reward
import org.valdano.data.model.user.EnteredRewardStatus

/**
 *  Updates the reward entered button to represent the reward entered status of
 *  the current reward.
 */
class RewardEnteredUpdater {
    /**
     *  Updates the [button] and its text based on the entered status of the [reward].
     *
     *  [redemptionId] The redemption to claim if the reward status requires it
     *
     */
    suspend fun update(
        button: ProgressButton,
        fragment: RewardDetailFragment,
        reward: Reward,
        redemptionId: Int?
    ) {
        // Short pauses before and after removing the end drawable
        delay(150)
        button.removeEndDrawable()
        delay(150)

        // This `when` is used as a value with no else branch, so every status, and null, needs a
        // branch or it won't compile.
        val textId = when(reward.enteredStatus) {
            // A null status falls in with live or undecided rewards; instant wins show the claimed
            // text here.
            null, EnteredRewardStatus.LiveReward, EnteredRewardStatus.WinnerBeingDecided, EnteredRewardStatus.NotAWinner -> {
                if (reward.isInstantWin == true) {
                    R.string.rewards_entered_claimed_button
                } else {
                    R.string.rewards_entered_button
                }
            }
            EnteredRewardStatus.PendingOffer -> R.string.rewards_entered_claim_button
            EnteredRewardStatus.TicketsClaimed -> R.string.rewards_entered_claimed_button
            EnteredRewardStatus.Declined -> R.string.rewards_entered_declined
            EnteredRewardStatus.Expired -> R.string.rewards_entered_expired
        }

        button.text = fragment.getString(textId)

        // Claiming needs both a pending offer and a redemption id; otherwise the button is
        // disabled, so any listener attached earlier gets no clicks.
        if (reward.enteredStatus == EnteredRewardStatus.PendingOffer && redemptionId != null) {
            button.apply {
                isEnabled = true
                isClickable = true
                setOnClickListener {
                    onClaimButtonClick(fragment, redemptionId, it)
                }
            }
        } else {
            button.apply {
                isClickable = false
                isEnabled = false
            }
        }
    }

    companion object {
        /**
         *  Click listener that executes when the claim button is clicked when the reward status
         *  is [EnteredRewardStatus.PendingOffer]
         */
        @JvmStatic
        private val onClaimButtonClick: (RewardDetailFragment, Int, View) -> Unit = { fragment, redemptionId, _ ->
            fragment.viewModel.claimReward(redemptionId)
        }
    }
}
