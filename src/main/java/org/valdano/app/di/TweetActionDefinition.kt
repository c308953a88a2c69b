/*
 * Supplies a TweetActionViewModel for an action, with the navigator, action and detail params
 * passed by position and two dependencies looked up in the Koin scope by type.
 */
package org.valdano.app.di

import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.actions.take.tweet.TweetActionViewModel
import org.valdano.data.model.action.Action
import org.koin.core.definition.Definition

internal val TweetActionDefinition: Definition<TweetActionViewModel> =
    { (navigator: ActionsNavigator, action: Action, params: ActionDetailParams) ->

        TweetActionViewModel(
            get(),
            get(),
            navigator,
            action,
            params
        )
    }
