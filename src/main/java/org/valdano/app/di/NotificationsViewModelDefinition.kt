/*
 * Builds NotificationsViewModel, which depends only on the user repository resolved through get().
 */
package org.valdano.app.di

import org.valdano.app.profile.notifications.NotificationsViewModel

internal val notificationsViewModelDefinition: ViewModelDefinition<NotificationsViewModel> = viewModel {
    NotificationsViewModel(userRepository = get())
}
