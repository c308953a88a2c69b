/*
 * Builds an EnteredRewardsViewModel with no injection parameters; both constructor arguments come
 * from the scope.
 */
package org.valdano.app.di

import org.valdano.app.profile.enteredrewards.EnteredRewardsViewModel
import org.koin.core.definition.Definition

internal val EnteredRewardsDefinition: Definition<EnteredRewardsViewModel> = {
    EnteredRewardsViewModel(get(), get())
}
