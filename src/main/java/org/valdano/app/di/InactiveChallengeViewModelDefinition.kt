/*
 * Builds InactiveChallengeViewModel for a challenge id given by the caller. Unlike the active
 * variant, it needs only the challenge repository.
 */
package org.valdano.app.di

import org.valdano.app.challenge.inactive.InactiveChallengeViewModel

internal val inactiveChallengeViewModelDefinition: ViewModelDefinition<InactiveChallengeViewModel> = viewModel { (id: Int) ->
    InactiveChallengeViewModel(
        challengeId = id,
        challengeRepository = get()
    )
}
