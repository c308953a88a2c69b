/*
 * Builds MainViewModel with a user repository and no caller-supplied parameters.
 */
package org.valdano.app.di

import org.valdano.app.main.MainViewModel

internal val mainViewModelDefinition: ViewModelDefinition<MainViewModel> = viewModel {
    MainViewModel(
        userRepository = get()
    )
}
