/*
 * Builds HomeViewModel, the factory here with the most get() calls, from six repositories and one
 * MainNavigator given by the caller.
 */
package org.valdano.app.di

import org.valdano.app.home.HomeViewModel
import org.valdano.app.main.MainNavigator

/**
 * The navigator is passed seventh, after the six named repositories.
 */
internal val homeViewModelDefinition: ViewModelDefinition<HomeViewModel> = viewModel { (mainNavigator: MainNavigator) ->
    HomeViewModel(
        actionsRepository = get(),
        rewardsRepository = get(),
        articlesRepository = get(),
        eventsRepository = get(),
        userRepository = get(),
        challengeRepository = get(),
        mainNavigator
    )
}
