/*
 * Declares a Koin module that tells the dependency graph how to build a deep-link helper and the
 * view model for each screen. Every constructor argument is filled by resolving a definition by
 * its type, so each use case, provider or analytics object named here must be registered in some
 * module loaded alongside this one. If one is missing, the failure shows up only when that view
 * model is first requested, not at startup. The view model entries are built lazily when a screen
 * asks for them and are kept for that owner's lifetime instead of being rebuilt on every lookup.
 */
package org.valdano.app.di

import org.valdano.app.actions.ActionsViewModel
import org.valdano.app.actions.anywhere.ActionsAnywhereViewModel
import org.valdano.app.actions.detail.ActionDetailViewModel
import org.valdano.app.actions.notavailable.ActionNotAvailableViewModel
import org.valdano.app.actions.take.TakeActionViewModel
import org.valdano.app.actions.take.call.CallActionViewModel
import org.valdano.app.actions.take.dynamic.DynamicActionViewModel
import org.valdano.app.actions.take.dynamic.select.DynamicSelectViewModel
import org.valdano.app.actions.take.email.EmailActionViewModel
import org.valdano.app.actions.take.leavemessage.LeaveMessageActionViewModel
import org.valdano.app.actions.take.petition.PetitionActionViewModel
import org.valdano.app.actions.take.quiz.QuizActionViewModel
import org.valdano.app.actions.take.tweet.TweetActionViewModel
import org.valdano.app.actions.take.uploadimage.UploadImageActionViewModel
import org.valdano.app.actions.take.uploadvideo.UploadVideoActionViewModel
import org.valdano.app.activity.AppViewModel
import org.valdano.app.articles.ArticlesViewModel
import org.valdano.app.articles.category.ArticlesCategoryViewModel
import org.valdano.app.articles.details.ArticleDetailsViewModel
import org.valdano.app.articles.search.ArticlesSearchViewModel
import org.valdano.app.campaign.CampaignDetailViewModel
import org.valdano.app.challenge.active.ChallengeDetailActiveViewModel
import org.valdano.app.challenge.checkin.ChallengeCheckinViewModel
import org.valdano.app.challenge.completed.ChallengeDetailCompletedViewModel
import org.valdano.app.challenge.congratulations.ChallengeCongratulationsViewModel
import org.valdano.app.challenge.inactive.InactiveChallengeViewModel
import org.valdano.app.contentdigest.ContentDigestViewModel
import org.valdano.app.event.EventDetailViewModel
import org.valdano.app.home.HomeViewModel
import org.valdano.app.main.MainViewModel
import org.valdano.app.profile.ProfileViewModel
import org.valdano.app.profile.account.AccountViewModel
import org.valdano.app.profile.enteredrewards.EnteredRewardsViewModel
import org.valdano.app.profile.notifications.NotificationsViewModel
import org.valdano.app.profile.preferences.ContentPreferencesViewModel
import org.valdano.app.rewards.RewardsViewModel
import org.valdano.app.rewards.detail.RewardDetailViewModel
import org.valdano.app.rewards.enter.EnterRewardViewModel
import org.valdano.app.utils.DeepLinksHelper
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The module does nothing until it is passed to Koin's startup along with the modules that define
 * the use cases resolved below.
 */
val mainModule = module {
  // A factory definition creates a new helper on every resolution instead of sharing one instance.
  factory {
    // androidContext() works only if the Android context was supplied when Koin was started;
    // otherwise resolving this helper throws.
    DeepLinksHelper(
      context = androidContext(),
    )
  }
  viewModel {
    // The two controller setters use getOrNull, so this view model is still built with null for
    // either one when no definition exists. Every other argument uses get, which throws when its
    // type is unregistered.
    AppViewModel(
      testTakeActionUseCase = get(),
      getCachedAppSettingsUseCase = get(),
      getHomeTopUseCase = get(),
      getNotificationSnoozeUseCase = get(),
      logoutUseCase = get(),
      getUserInteractionsLastUpdateTimestampUseCase = get(),
      updateUserInteractionsLastUpdateTimestampUseCase = get(),
      updateLocalLanguageUseCase = get(),
      getLastLocalLanguageUseCase = get(),
      hasLocalLanguageChangedUseCase = get(),
      getUserInfoUseCase = get(),
      openSansControllerSetter = getOrNull(),
      circularControllerSetter = getOrNull(),
      fileManager = get(),
      analytics = get(),
    )
  }
  viewModel {
    // Each viewModel block is a lambda that Koin runs when the screen requests it, so constructor
    // changes only need to be reflected inside the matching block.
    MainViewModel(
      getHeadersUseCase = get(),
    )
  }
  viewModel {
    // fileManager and analytics are resolved here and in several later entries. Whether those
    // entries share one instance depends on how those types are scoped where they are defined, not
    // on this module.
    ActionsViewModel(
      getActionsUseCase = get(),
      getHasMoreActionsUseCase = get(),
      getLoadingMoreActionsStateFlowUseCase = get(),
      getCampaignsUserResponseUseCase = get(),
      getArticlesUseCase = get(),
      getArticleCategoriesUseCase = get(),
      fileManager = get(),
      analytics = get(),
    )
  }
  viewModel {
    // No parameters are passed into these lambdas, so argsProvider is resolved from its own
    // definition exactly like the use cases beside it.
    ActionDetailViewModel(
      argsProvider = get(),
      getActionDetailUseCase = get(),
      analytics = get(),
    )
  }
  viewModel {
    // The step, loading and reset flow use cases here overlap with those given to the step screens
    // below. Any state they share comes only from the scoping of those use cases in their own
    // definitions.
    TakeActionViewModel(
      argsProvider = get(),
      getActionDetailUseCase = get(),
      getCurrentTakeActionStepUseCase = get(),
      canGoNextTakeActionStepStateFlowUseCase = get(),
      getNextStepSubmitActionUseCase = get(),
      updateTakeActionStepLoadingStateFlowUseCase = get(),
      resetStateFlowsUseCase = get(),
      getDynamicQuestionsActionResponseUseCase = get(),
    )
  }
  viewModel {
    // Arguments are named, so their order does not matter. Adding a constructor parameter without
    // a default value makes this block fail to compile until a matching get() is added.
    PetitionActionViewModel(
      argsProvider = get(),
      getTakeActionDetailUseCase = get(),
      getActionResponseUseCase = get(),
      getCountriesUseCase = get(),
      getActionsUseCase = get(),
      getCampaignsUserResponseUseCase = get(),
      getPrefilledContactUseCase = get(),
      canGoBackTakeActionStepFlowUseCase = get(),
      canGoNextTakeActionStepFlowUseCase = get(),
      getFinishTakeActionStateUseCase = get(),
      getFacebookPixelIdUseCase = get(),
    )
  }
  viewModel {
    // textBuilder is resolved by type like the use cases, so its concrete class is whatever the
    // graph binds to that type.
    TweetActionViewModel(
      argsProvider = get(),
      textBuilder = get(),
      getTweetsUseCase = get(),
    )
  }
  viewModel {
    QuizActionViewModel(
      argsProvider = get(),
      getQuizAnswersUseCase = get(),
    )
  }
  viewModel {
    EmailActionViewModel(
      argsProvider = get(),
      getFacebookPixelIdUseCase = get(),
    )
  }
  viewModel {
    // This entry and the take-action entry above both resolve the dynamic-questions response use
    // case.
    DynamicActionViewModel(
      argsProvider = get(),
      getDynamicQuestionsActionResponseUseCase = get(),
    )
  }
  viewModel {
    // Only argsProvider is needed, so this view model has no use case to fetch or submit data
    // through the graph.
    DynamicSelectViewModel(
      argsProvider = get(),
    )
  }
  viewModel {
    // Call, petition and leave-message entries all resolve the same back, next and finish flow use
    // cases plus the countries and action-response use cases.
    CallActionViewModel(
      argsProvider = get(),
      getCallScriptUseCase = get(),
      getCountriesUseCase = get(),
      getActionResponseUseCase = get(),
      canGoBackTakeActionStepFlowUseCase = get(),
      canGoNextTakeActionStepFlowUseCase = get(),
      getFinishTakeActionStateUseCase = get(),
      getFacebookPixelIdUseCase = get(),
    )
  }
  viewModel {
    ActionNotAvailableViewModel(
      argsProvider = get(),
      getHomeUseCase = get(),
    )
  }
  viewModel {
    LeaveMessageActionViewModel(
      argsProvider = get(),
      getActivistsMobilizerUseCase = get(),
      getCountriesUseCase = get(),
      getActionResponseUseCase = get(),
      getCampaignsUserResponseUseCase = get(),
      canGoBackTakeActionStepFlowUseCase = get(),
      canGoNextTakeActionStepFlowUseCase = get(),
      getFinishTakeActionStateUseCase = get(),
      getFacebookPixelIdUseCase = get(),
    )
  }
  viewModel {
    // The upload-video and upload-image entries resolve identical dependency sets, so a change to
    // one constructor often needs the same change in the other block.
    UploadVideoActionViewModel(
      argsProvider = get(),
      getActionResponseUseCase = get(),
      canGoBackTakeActionStepFlowUseCase = get(),
      canGoNextTakeActionStepFlowUseCase = get(),
      getFinishTakeActionStateUseCase = get(),
    )
  }
  viewModel {
    UploadImageActionViewModel(
      argsProvider = get(),
      getActionResponseUseCase = get(),
      canGoBackTakeActionStepFlowUseCase = get(),
      canGoNextTakeActionStepFlowUseCase = get(),
      getFinishTakeActionStateUseCase = get(),
    )
  }
  viewModel {
    RewardsViewModel(
      getRewardsUseCase = get(),
    )
  }
  viewModel {
    // Detail entries typically pair argsProvider with a single detail use case, and some also take
    // analytics.
    RewardDetailViewModel(
      argsProvider = get(),
      getRewardDetailUseCase = get(),
      sendCouponEmailUseCase = get(),
      analytics = get(),
    )
  }
  viewModel {
    EnterRewardViewModel(
      argsProvider = get(),
      getEnterRewardCodeUseCase = get(),
      getCountriesUseCase = get(),
      getPrefilledContactUseCase = get(),
    )
  }
  viewModel {
    // deviceParams is resolved by type and has no other consumer in this module.
    ArticlesViewModel(
      getArticlesUseCase = get(),
      deviceParams = get(),
      analytics = get(),
    )
  }
  viewModel {
    ArticlesCategoryViewModel(
      argsProvider = get(),
      getArticlesCategoryUseCase = get(),
    )
  }
  viewModel {
    ArticlesSearchViewModel(
      getArticlesUseCase = get(),
    )
  }
  viewModel {
    ArticleDetailsViewModel(
      argsProvider = get(),
      getArticleDetailUseCase = get(),
      analytics = get(),
    )
  }
  viewModel {
    ContentDigestViewModel(
      getContentDigestUseCase = get(),
    )
  }
  viewModel {
    // getCampaignsUserResponseUseCase is also resolved by the actions, petition, leave-message and
    // actions-anywhere entries.
    HomeViewModel(
      getUserInfoUseCase = get(),
      getHomeUseCase = get(),
      getHomeMainViewModelsUseCase = get(),
      getCampaignsUserResponseUseCase = get(),
    )
  }
  viewModel {
    CampaignDetailViewModel(
      argsProvider = get(),
      getCampaignDetailUseCase = get(),
      getSelectedCampaignUseCase = get(),
    )
  }
  viewModel {
    EventDetailViewModel(
      argsProvider = get(),
      getEventDetailUseCase = get(),
    )
  }
  viewModel {
    // The profile entry resolves a settings use case distinct from the cached-settings one given
    // to AppViewModel.
    ProfileViewModel(
      getAppSettingsUseCase = get(),
    )
  }
  viewModel {
    AccountViewModel(
      updateProfileUseCase = get(),
      getCountriesUseCase = get(),
      getProfileUseCase = get(),
    )
  }
  viewModel {
    ContentPreferencesViewModel(
      getCampaignsPreferencesUseCase = get(),
      updateContentPreferencesUseCase = get(),
    )
  }
  viewModel {
    NotificationsViewModel(
      getPushNotificationHistoryUseCase = get(),
    )
  }
  viewModel {
    // argsProvider is this entry's only dependency.
    InactiveChallengeViewModel(
      argsProvider = get(),
    )
  }
  viewModel {
    ChallengeDetailActiveViewModel(
      argsProvider = get(),
      getChallengeDetailActiveUseCase = get(),
      analytics = get(),
    )
  }
  viewModel {
    ChallengeCheckinViewModel(
      argsProvider = get(),
      postChallengeCheckinOptionUseCase = get(),
      analytics = get(),
    )
  }
  viewModel {
    // articlesParams is resolved from the graph rather than built here, so any change to its
    // values belongs in its own definition.
    ChallengeCongratulationsViewModel(
      argsProvider = get(),
      postChallengeShareUseCase = get(),
      getTwitterHandlerUseCase = get(),
      getArticlesUseCase = get(),
      articlesParams = get(),
      analytics = get(),
    )
  }
  viewModel {
    // This entry resolves the same paging-related use cases as ActionsViewModel, plus its own
    // actions-anywhere use case.
    ActionsAnywhereViewModel(
      getActionsAnywhereUseCase = get(),
      getActionsUseCase = get(),
      getHasMoreActionsUseCase = get(),
      getLoadingMoreActionsStateFlowUseCase = get(),
      getCampaignsUserResponseUseCase = get(),
      fileManager = get(),
      analytics = get(),
    )
  }
  viewModel {
    ChallengeDetailCompletedViewModel(
      argsProvider = get(),
      getChallengeDetailCompletedUseCase = get(),
      analytics = get(),
    )
  }
  viewModel {
    // The last entry. A new screen's view model needs its own block added inside this module
    // before Koin can provide it.
    EnteredRewardsViewModel(
      getEnteredRewardsUseCase = get(),
    )
  }
}
