/*
 * Creates an ActionsAnywhereViewModel from a color hex string, a main navigator and a list of
 * action ids passed at injection time, with two dependencies resolved by type.
 */
package org.valdano.app.di

import org.valdano.app.actions.anywhere.ActionsAnywhereViewModel
import org.valdano.app.main.MainNavigator
import org.koin.core.definition.Definition

internal val ActionsAnywhereDefinition: Definition<ActionsAnywhereViewModel> =
    { (primaryColorHex: String, mainNavigator: MainNavigator, actionIds: List<Int>) ->
        ActionsAnywhereViewModel(
            get(),
            get(),
            primaryColorHex,
            mainNavigator,
            actionIds
        )
    }
