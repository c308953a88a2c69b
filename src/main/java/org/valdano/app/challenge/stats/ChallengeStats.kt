package org.valdano.app.challenge.stats

/**
 * One figure on the active challenge screen, e.g. "Days successful" 3 "of 10" days. [maxFigure]
 * and [unit] are left out when null.
 */
data class ChallengeStats(
    val title: String,
    val figure: String,
    val maxFigure: String?,
    val unit: String?
)
