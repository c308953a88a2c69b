/*
 * Builds ProfileViewModel from user and content repositories, with no caller-supplied parameters.
 */
package org.valdano.app.di

import org.valdano.app.profile.ProfileViewModel

internal val profileViewModelDefinition: ViewModelDefinition<ProfileViewModel> = viewModel {
    ProfileViewModel(
        userRepository = get(),
        contentRepository = get()
    )
}
