/*
 * Lists every alert the reward-entry flow can raise as one sealed hierarchy, so a `when` over it
 * is exhaustive; some alerts carry a result, actions or partners.
 */
package org.valdano.app.rewards.enter

import org.valdano.data.model.action.Action
import org.valdano.data.model.content.Partner

sealed class EnterRewardAlert {
    data class EnterRewardCompleted(val result: EnterRewardResult) : EnterRewardAlert()
    data class ShowRewardActions(val actions: List<Action>) : EnterRewardAlert()
    object Blacklisted : EnterRewardAlert()
    object NotEnoughPoints : EnterRewardAlert()
    /**
     * The message is nullable, so any handler showing it needs its own fallback text.
     */
    data class RewardEnterError(val message: String?) : EnterRewardAlert()
    object ASEANQuestion : EnterRewardAlert()
    object AustralianQuestion : EnterRewardAlert()
    data class DataShareConfirmation(val partners: List<Partner>): EnterRewardAlert()
}
