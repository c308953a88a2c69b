/*
 * Carries the outcome of entering a reward back through navigation.
 */
package org.valdano.app.rewards.enter

import org.valdano.app.utils.NavigationResult
import org.valdano.data.utils.Error

data class EnterRewardResult(
    val rewardId: Int,
    val success: Boolean,
    val error: Error? = null
) : NavigationResult()
