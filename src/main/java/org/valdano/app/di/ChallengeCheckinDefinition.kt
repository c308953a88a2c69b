/*
 * Builds a ChallengeCheckinViewModel for the challenge id passed as the single injection
 * parameter, plus one scoped dependency.
 */
package org.valdano.app.di

import org.valdano.app.challenge.checkin.ChallengeCheckinViewModel
import org.koin.core.definition.Definition

internal val ChallengeCheckinDefinition: Definition<ChallengeCheckinViewModel> = { (id: Int) ->
    ChallengeCheckinViewModel(
        id,
        get()
    )
}
