/*
 * Builds a TakeActionViewModel from a navigator, the action and its detail params, passed
 * positionally in that order, plus two dependencies resolved from the Koin scope.
 */
package org.valdano.app.di

import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.actions.take.TakeActionViewModel
import org.valdano.data.model.action.Action
import org.koin.core.definition.Definition

/**
 * The detail params are declared non-null here, so the caller must supply them rather than rely on
 * a fallback.
 */
internal val TakeActionDefinition: Definition<TakeActionViewModel> =
    { (navigator: ActionsNavigator, action: Action, actionDetailparams: ActionDetailParams) ->

        TakeActionViewModel(
            get(),
            get(),
            navigator,
            action,
            actionDetailparams
        )
    }
