/*
 * Supplies an ActionsViewModel where three dependencies come from the Koin scope by inferred type,
 * while the navigator and main navigator are passed as parameters in that order.
 */
package org.valdano.app.di

import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.ActionsViewModel
import org.valdano.app.main.MainNavigator
import org.koin.core.definition.Definition

internal val ActionsDefinition: Definition<ActionsViewModel> =
    { (navigator: ActionsNavigator, mainNavigator: MainNavigator) ->
        ActionsViewModel(
            get(),
            get(),
            get(),
            navigator,
            mainNavigator
        )
    }
