/*
 * Creates a ChallengeDetailCompletedViewModel from a passed id and one dependency looked up in the
 * Koin scope by type.
 */
package org.valdano.app.di

import org.valdano.app.challenge.completed.ChallengeDetailCompletedViewModel
import org.koin.core.definition.Definition

internal val ChallengeDetailCompletedDefinition: Definition<ChallengeDetailCompletedViewModel> = { (id: Int) ->
    ChallengeDetailCompletedViewModel(
        id,
        get()
    )
}
