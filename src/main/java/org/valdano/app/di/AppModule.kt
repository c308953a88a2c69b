/*
 * Declares two Koin modules that build the app's view models and one helper. Each `viewModel`
 * block runs when a screen asks Koin for that type, and its `get()` calls pull other services from
 * the Koin graph. Lambdas with destructured parameters take runtime values that the caller passes
 * with `parametersOf`. Both modules must be loaded into Koin before any of these types is
 * requested.
 */
package org.valdano.app.di

import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.actions.notavailable.ActionNotAvailableViewModel
import org.valdano.app.actions.take.call.CallActionViewModel
import org.valdano.app.actions.take.dynamic.DynamicActionViewModel
import org.valdano.app.actions.take.dynamic.select.DynamicSelectViewModel
import org.valdano.app.actions.take.email.EmailActionViewModel
import org.valdano.app.actions.take.leavemessage.LeaveMessageActionViewModel
import org.valdano.app.actions.take.uploadimage.UploadImageActionViewModel
import org.valdano.app.actions.take.uploadvideo.UploadVideoActionViewModel
import org.valdano.app.authentication.forgotpassword.ForgotPasswordViewModel
import org.valdano.app.authentication.gdpr.GdprViewModel
import org.valdano.app.authentication.intro.IntroViewModel
import org.valdano.app.authentication.login.LoginViewModel
import org.valdano.app.authentication.preferences.UserPreferencesBasicViewModel
import org.valdano.app.authentication.signup.SignUpViewModel
import org.valdano.app.main.MainNavigator
import org.valdano.app.rewards.RewardsNavigator
import org.valdano.app.rewards.RewardsViewModel
import org.valdano.app.utils.DeepLinksHelper
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.ActionContactsResponse
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val mainModule = module {
    // As a `factory`, this gives a new helper on every request. `androidContext()` works only if
    // Koin was started with an Android context.
    factory { DeepLinksHelper(androidContext().resources) }
    // Koin matches destructured parameters by position, so callers must pass navigator, action and
    // params in exactly this order; a mismatch fails at resolution time.
    viewModel { (navigator: ActionsNavigator, action: Action, params: ActionDetailParams) ->
        EmailActionViewModel(get(), get(), navigator, action, params)
    }
    viewModel { (action: Action) -> DynamicActionViewModel(get(), get(), action) }
    viewModel { (action: Action, contacts: ActionContactsResponse) -> DynamicSelectViewModel(action, contacts) }
    viewModel { (navigator: ActionsNavigator, action: Action, params: ActionDetailParams) ->
        CallActionViewModel(get(), get(), navigator, action, params)
    }
    viewModel { ActionNotAvailableViewModel(get()) }
    viewModel { (action: Action) -> LeaveMessageActionViewModel(get(), get(), action) }
    // Receives only the action id as an `Int`, where most action view models here take the full
    // `Action`.
    viewModel { (actionId: Int) -> UploadVideoActionViewModel(get(), get(), actionId) }
    viewModel { (actionId: Int) -> UploadImageActionViewModel(get(), get(), actionId) }
    // The caller supplies both navigators, while `get()` resolves the remaining two arguments from
    // the graph.
    viewModel { (navigator: RewardsNavigator, mainNavigator: MainNavigator) ->
        RewardsViewModel(get(), get(), navigator, mainNavigator)
    }
}

/**
 * None of these view models takes runtime parameters, so Koin resolves every constructor argument
 * from the graph.
 */
val authenticationModule = module {
    viewModel { IntroViewModel(get()) }
    viewModel { LoginViewModel(get()) }
    viewModel { ForgotPasswordViewModel(get()) }
    viewModel { SignUpViewModel(get()) }
    viewModel { GdprViewModel(get()) }
    viewModel { UserPreferencesBasicViewModel(get(), get()) }
}
