package org.valdano.app.rewards.detail

import org.valdano.data.model.user.LoyaltyTier

/**
 *  Select the name of a loyalty tier as a String from a collection of
 *  loyalty tiers included in a reward.
 */
object LoyaltyTierNameSelector : Function1<LoyaltyTier, CharSequence> {
    /**
     *  Return the name of the loyalty tier [loyaltyTier] or an
     *  empty string if it is not defined.
     */
    override fun invoke(loyaltyTier: LoyaltyTier): CharSequence = loyaltyTier.name ?: ""
}
