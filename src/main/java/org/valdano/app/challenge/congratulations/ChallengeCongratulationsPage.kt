/*
 * Models the pages of the challenge congratulations flow as a sealed hierarchy: a party page with
 * no data, a share-image page and a completion-reward page, each of the latter two carrying its
 * click callbacks.
 */
package org.valdano.app.challenge.congratulations

import org.valdano.data.model.reward.Reward

sealed class ChallengeCongratulationsPage {
    object CongratulationsParty : ChallengeCongratulationsPage()

    data class ShareImage(
        val shareImageUrl: String,
        val onShareImageClickListener: (String) -> Unit,
        val onNextClickListener: () -> Unit,
    ) : ChallengeCongratulationsPage()

    data class CompletionReward(
        val reward: Reward,
        val isLoading: Boolean,
        val onEnterRewardClickListener: (Reward) -> Unit,
        val onSkipClickListener: () -> Unit,
    ) : ChallengeCongratulationsPage()
}
