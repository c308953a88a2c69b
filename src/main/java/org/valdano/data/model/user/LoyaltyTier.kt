package org.valdano.data.model.user

fun List<LoyaltyTier>.maxOrNull(): LoyaltyTier? {
    return this.maxByOrNull { it.order ?: -1 }
}

/**
 * Returns the lowest tier ranked strictly above current, or null when none ranks higher.
 */
fun List<LoyaltyTier>.nextLevel(current: LoyaltyTier): LoyaltyTier? {
    // Tiers without an order are treated as -1
    return this.sortedBy { it.order ?: -1 }.firstOrNull { (it.order ?: -1) > (current.order ?: -1) }
}
