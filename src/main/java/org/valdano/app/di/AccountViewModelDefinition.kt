/*
 * Registers a factory for AccountViewModel that fills its user repository through get().
 */
package org.valdano.app.di

import org.valdano.app.profile.account.AccountViewModel

internal val accountViewModelDefinition: ViewModelDefinition<AccountViewModel> = viewModel {
    AccountViewModel(
        userRepository = get()
    )
}
