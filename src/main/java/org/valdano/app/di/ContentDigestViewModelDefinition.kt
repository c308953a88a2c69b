/*
 * Builds ContentDigestViewModel from user and articles repositories, with no caller-supplied
 * parameters.
 */
package org.valdano.app.di

import org.valdano.app.contentdigest.ContentDigestViewModel

internal val contentDigestViewModelDefinition: ViewModelDefinition<ContentDigestViewModel> = viewModel {
    ContentDigestViewModel(
        userRepository = get(),
        articlesRepository = get()
    )
}
