/*
 * Builds EventDetailViewModel from three repositories resolved through get(), plus two navigators
 * and an optional event id.
 */
package org.valdano.app.di

import org.valdano.app.event.EventDetailViewModel
import org.valdano.app.main.MainNavigator
import org.valdano.app.rewards.RewardsNavigator

/**
 * Caller values are destructured in the order main navigator, rewards navigator, event id. They
 * fill constructor positions four to six.
 */
internal val eventDetailViewModelDefinition: ViewModelDefinition<EventDetailViewModel> = viewModel { (navigator: MainNavigator, rewardsNavigator: RewardsNavigator, eventId: Int?) ->
    EventDetailViewModel(
        userRepository = get(),
        eventsRepository = get(),
        actionsRepository = get(),
        navigator, rewardsNavigator, eventId
    )
}
