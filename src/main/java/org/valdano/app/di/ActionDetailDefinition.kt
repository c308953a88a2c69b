/*
 * Builds an ActionDetailViewModel from four positional injection parameters and two repositories
 * looked up in the Koin scope, so callers must pass navigator, main navigator, action id and
 * params in that order.
 */
package org.valdano.app.di

import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.actions.detail.ActionDetailViewModel
import org.valdano.app.main.MainNavigator
import org.valdano.data.repository.actions.ActionsRepository
import org.valdano.data.repository.user.UserRepository
import org.koin.core.definition.Definition

/**
 * The fourth parameter is declared nullable, so a caller may pass null and the view model then
 * gets params built from the action id alone.
 */
internal val ActionDetailDefinition: Definition<ActionDetailViewModel> =
    { (navigator: ActionsNavigator, mainNavigator: MainNavigator, actionId: Int, params: ActionDetailParams?) ->
        val userRepository: UserRepository = get()
        val actionsRepository: ActionsRepository = get()
        // Without given params, only the action id is known
        val detailParams = params ?: ActionDetailParams(actionId)
        ActionDetailViewModel(
            actionsRepository,
            userRepository,
            navigator,
            mainNavigator,
            actionId,
            detailParams
        )
    }
