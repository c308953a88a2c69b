/*
 * Creates a QuizActionViewModel for a given action, taking the navigator and action as positional
 * parameters and resolving its first two constructor arguments from the scope.
 */
package org.valdano.app.di

import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.take.quiz.QuizActionViewModel
import org.valdano.data.model.action.Action
import org.koin.core.definition.Definition

internal val QuizActionDefinition: Definition<QuizActionViewModel> =
    { (navigator: ActionsNavigator, action: Action) ->

        QuizActionViewModel(
            get(),
            get(),
            navigator,
            action
        )
    }
