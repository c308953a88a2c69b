/*
 * Builds AppViewModel from a DeepLinksHelper given by the caller, plus two repositories from
 * get(). The helper is passed by position between named arguments, which Kotlin accepts only
 * because it is the constructor's second parameter.
 */
package org.valdano.app.di

import org.valdano.app.activity.AppViewModel
import org.valdano.app.utils.DeepLinksHelper

internal val activityViewModelDefinition: ViewModelDefinition<AppViewModel> = viewModel { (deepLinksHelper: DeepLinksHelper) ->
    AppViewModel(userRepository = get(), deepLinksHelper, contentRepository = get())
}
