/*
 * Outcomes the completed-challenge screen reports when a loaded challenge is not completed or
 * cannot be loaded.
 */
package org.valdano.app.challenge.completed

sealed class ChallengeDetailCompletedAlerts {
    data class Inactive(val challengeId: Int) : ChallengeDetailCompletedAlerts()
    data class Active(val challengeId: Int) : ChallengeDetailCompletedAlerts()
    object NotFound : ChallengeDetailCompletedAlerts()
}
