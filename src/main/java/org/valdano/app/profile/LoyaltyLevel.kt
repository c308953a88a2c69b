/*
 * Tells where a user stands in the loyalty program: working toward the next tier, working to keep
 * the current tier before a deadline, or having kept it.
 */
package org.valdano.app.profile

import kotlinx.datetime.LocalDateTime

import org.valdano.data.model.user.LoyaltyTier

internal sealed class LoyaltyLevel(private val tier: LoyaltyTier) {

    /**
     * Each subclass overrides this with its own constructor property, the same tier it passes to
     * the base class.
     */
    open val currentTier get() = tier

    data class UnlockNextLevel(
        override val currentTier: LoyaltyTier,
        val nextTier: LoyaltyTier,
        val actionsRemaining: Int
    ) : LoyaltyLevel(currentTier)

    data class KeepCurrentLevel(
        override val currentTier: LoyaltyTier,
        val limitDateTime: LocalDateTime,
        val actionsRemaining: Int
    ) : LoyaltyLevel(currentTier)

    data class CurrentLevelKept(override val currentTier: LoyaltyTier) : LoyaltyLevel(currentTier)
}
