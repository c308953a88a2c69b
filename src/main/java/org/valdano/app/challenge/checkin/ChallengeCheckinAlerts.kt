/*
 * Events the check-in screen handles: not found, check-in failure, or dismissal with an optional
 * outcome.
 */
package org.valdano.app.challenge.checkin

sealed class ChallengeCheckinAlerts {
    object NotFound : ChallengeCheckinAlerts()
    object CheckinError : ChallengeCheckinAlerts()
    data class Dismiss(val didCheckIn: Boolean? = null) :
        ChallengeCheckinAlerts()
}
