/*
 * Lists the one-shot outcomes the active-challenge detail screen can be told about, each carrying
 * the challenge id except NotFound.
 */
package org.valdano.app.challenge.active

sealed class ChallengeDetailActiveAlerts {
    object NotFound : ChallengeDetailActiveAlerts()
    data class Inactive(val challengeId: Int) : ChallengeDetailActiveAlerts()
    data class CompletedCongratulations(val challengeId: Int) : ChallengeDetailActiveAlerts()
    data class Completed(val challengeId: Int) : ChallengeDetailActiveAlerts()
}
