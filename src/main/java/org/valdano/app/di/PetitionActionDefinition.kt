/*
 * Supplies a PetitionActionViewModel for one action: two dependencies are resolved from the Koin
 * scope, and the navigator and action are passed as parameters in that order.
 */
package org.valdano.app.di

import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.take.petition.PetitionActionViewModel
import org.valdano.data.model.action.Action
import org.koin.core.definition.Definition

internal val PetitionActionDefinition: Definition<PetitionActionViewModel> =
    { (navigator: ActionsNavigator, action: Action) ->

        PetitionActionViewModel(
            get(),
            get(),
            navigator,
            action
        )
    }
