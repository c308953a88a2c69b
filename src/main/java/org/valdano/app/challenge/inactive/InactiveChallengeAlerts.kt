package org.valdano.app.challenge.inactive

/**
 * Closed set of single-instance alert kinds for an inactive challenge; a when over it needs no
 * else branch.
 */
sealed class InactiveChallengeAlerts
{
    object StartChallenge : InactiveChallengeAlerts()
    object SkipChallenge : InactiveChallengeAlerts()
    object Active : InactiveChallengeAlerts()
    object Completed : InactiveChallengeAlerts()
    object NotFound : InactiveChallengeAlerts()
    object TakeChallengeError : InactiveChallengeAlerts()
}
