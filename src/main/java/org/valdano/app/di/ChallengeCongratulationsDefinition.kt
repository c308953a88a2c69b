/*
 * Builds a ChallengeCongratulationsViewModel from the id given as the only parameter and two
 * dependencies resolved from the Koin scope.
 */
package org.valdano.app.di

import org.valdano.app.challenge.congratulations.ChallengeCongratulationsViewModel
import org.koin.core.definition.Definition

internal val ChallengeCongratulationsDefinition: Definition<ChallengeCongratulationsViewModel> = { (id: Int) ->
    ChallengeCongratulationsViewModel(
        id,
        get(),
        get()
    )
}
