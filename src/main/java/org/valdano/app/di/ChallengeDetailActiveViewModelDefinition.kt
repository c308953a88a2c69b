/*
 * Builds ChallengeDetailActiveViewModel for one challenge id given by the caller. The challenge
 * and user repositories come from get().
 */
package org.valdano.app.di

import org.valdano.app.challenge.active.ChallengeDetailActiveViewModel

internal val challengeDetailActiveViewModelDefinition: ViewModelDefinition<ChallengeDetailActiveViewModel> = viewModel { (id: Int) ->
    ChallengeDetailActiveViewModel(
        challengeId = id,
        challengeRepository = get(),
        userRepository = get()
    )
}
