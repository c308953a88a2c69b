/*
 * Builds ContentPreferencesViewModel by first resolving both repositories into typed local values.
 */
package org.valdano.app.di

import org.valdano.app.profile.preferences.ContentPreferencesViewModel
import org.valdano.data.repository.content.ContentRepository
import org.valdano.data.repository.user.UserRepository

internal val contentPreferencesViewModelDefinition: ViewModelDefinition<ContentPreferencesViewModel> = viewModel {
    // The declared types tell each get() what to resolve, because the constructor call below
    // passes its arguments by position.
    val userRepository: UserRepository = get()
    val contentRepository: ContentRepository = get()

    // The content repository goes first here, the reverse of the order in which the values are
    // resolved.
    ContentPreferencesViewModel(contentRepository, userRepository)
}
