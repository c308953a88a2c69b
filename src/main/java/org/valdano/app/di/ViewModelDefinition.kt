/*
 * Collects the screens' view model definitions into one Koin module, definitionsModule, which
 * AppDependencies loads at start. Each entry is a Definition lambda declared elsewhere in this
 * package. The ViewModelDefinition alias only names that role and adds no behaviour.
 */
package org.valdano.app.di

import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.Definition
import org.koin.dsl.module

/**
 * A view model's Koin definition, kept in its own file and registered by [definitionsModule].
 */
typealias ViewModelDefinition<T> = Definition<T>

/**
 * Returns its argument unchanged. The T : ViewModel bound only rejects, at compile time, a
 * definition whose type is not a ViewModel.
 */
internal fun <T : ViewModel> viewModel(definition: Definition<T>): ViewModelDefinition<T> = definition

/**
 * Holds every `*Definition` of this package.
 */
val definitionsModule = module {
    // Entries are sorted by name, ignoring case. A definition missing from this list cannot be
    // injected, and Koin fails when that view model is first requested.
    viewModel(definition = accountViewModelDefinition)
    viewModel(definition = ActionDetailDefinition)
    viewModel(definition = ActionsAnywhereDefinition)
    viewModel(definition = ActionsDefinition)
    viewModel(definition = activityViewModelDefinition)
    viewModel(definition = articleDetailsViewModelDefinition)
    viewModel(definition = articlesCategoryViewModelDefinition)
    viewModel(definition = articlesSearchViewModelDefinition)
    viewModel(definition = articlesViewModelDefinition)
    viewModel(definition = campaignDetailViewModelDefinition)
    viewModel(definition = ChallengeCheckinDefinition)
    viewModel(definition = ChallengeCongratulationsDefinition)
    viewModel(definition = challengeDetailActiveViewModelDefinition)
    viewModel(definition = ChallengeDetailCompletedDefinition)
    viewModel(definition = contentDigestViewModelDefinition)
    viewModel(definition = contentPreferencesViewModelDefinition)
    viewModel(definition = enterRewardViewModelDefinition)
    viewModel(definition = EnteredRewardsDefinition)
    viewModel(definition = eventDetailViewModelDefinition)
    viewModel(definition = homeViewModelDefinition)
    viewModel(definition = inactiveChallengeViewModelDefinition)
    viewModel(definition = mainViewModelDefinition)
    viewModel(definition = notificationsViewModelDefinition)
    viewModel(definition = PetitionActionDefinition)
    viewModel(definition = profileViewModelDefinition)
    viewModel(definition = QuizActionDefinition)
    viewModel(definition = rewardDetailViewModelDefinition)
    viewModel(definition = TakeActionDefinition)
    viewModel(definition = TweetActionDefinition)
}
