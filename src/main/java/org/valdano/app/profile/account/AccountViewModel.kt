/*
 * Backs an account-editing screen: on creation it collects the user stream from UserRepository and
 * mirrors each non-null user into an AccountState plus an avatar URL. The screen edits state,
 * validate() recomputes per-field validity flags on a copy, and submit() validates before either
 * sending an UpdateUserRequest in viewModelScope or flagging errors for display. Outcomes arrive
 * as one-shot AccountAlerts, and loading brackets the request. Country names entered on screen are
 * turned back into request values through CountryHelper's list.
 */
package org.valdano.app.profile.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.CountryHelper
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.Utils
import org.valdano.app.utils.extensions.notBlankOrNull
import org.valdano.data.model.user.request.UpdateUserRequest
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.UserValidationError
import org.valdano.data.utils.logging.Logger

class AccountViewModel(private val userRepository: UserRepository) : BaseViewModel() {

    /**
     * Publicly mutable; validate and submit read it through getCurrentState and write back
     * modified copies rather than changing the held instance.
     */
    val state = MutableLiveData(AccountState())
    internal val _avatarUrl = MutableLiveData<String>()

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean>
        get() = _loading

    val alerts = SingleLiveEvent<AccountAlerts>()

    val avatarUrl: LiveData<String>
        get() = _avatarUrl

    private val countryHelper = CountryHelper.instance
    /**
     * Built once on first access from the keys of the country map; validate accepts a country only
     * if it is one of these names.
     */
    val countryList: List<String> by lazy { countryHelper.getCountryList().keys.toList() }

    /**
     * Falls back to a blank AccountState when the LiveData holds null, so callers always get a
     * value.
     */
    private fun getCurrentState() = state.value ?: AccountState()


    init {
        subscribeToUser()
    }

    private fun subscribeToUser() {
        viewModelScope.launch {
            userRepository.user()
                    .catch { ex ->
                        Logger.w(ex, "Error getting user on AccountViewModel")
                    }
                    .collect { user ->
                        if (user != null) {
                            // Missing user fields become empty strings, so validation treats them
                            // as blank.
                            val country = user.country?.name ?: ""
                            // Each emission replaces the whole state, discarding unsaved edits;
                            // flags not passed here take AccountState's defaults.
                            state.value = AccountState(user.firstName ?: "",
                                    user.lastName ?: "",
                                    user.email ?: "",
                                    country,
                                    user.postalCode ?: "")
                            _avatarUrl.value = user.avatarUrl
                        }
                    }
        }
    }

    fun submit() {
        validate()
        // Taken after validate has written its result, so the copy carries the fresh validity
        // flags.
        val currentState = getCurrentState().copy()
        Logger.d("Submitting state $currentState")

        if (currentState.isEmailValid &&
                currentState.isFirstNameValid &&
                currentState.isLastNameValid &&
                currentState.isCountryValid &&
                currentState.isPostalCodeValid) {
            _loading.value = true

            // getValue throws for an unknown key, but isCountryValid has just confirmed the name
            // is among the keys of this country list.
            val request = UpdateUserRequest(currentState.email, currentState.firstName,
                    currentState.lastName, currentState.postalCode,
                    countryHelper.getCountryList().getValue(currentState.country))

            Logger.i("Updating user")
            viewModelScope.launch {
                when (val response = userRepository.updateUser(request)) {
                    is Success -> {
                        Logger.i("User updated successfully!")
                        Analytics.getInstance().track(AnalyticsEvent(AnalyticsEvent.Name.UpdateInfo, AnalyticsEvent.Property.Action, AnalyticsEvent.Value.SaveChanges))
                        alerts.value = AccountAlerts.UserUpdatedSuccess
                    }
                    is Failure -> {
                        // A Failure whose error is null raises no alert; only the loading reset
                        // below happens.
                        response.error?.let { error ->
                            Logger.i(error, "Error while updating user: ${error.message}")
                            if (error is UserValidationError) {
                                alerts.value = AccountAlerts.UserUpdateError(error.email, error.password, error.firstName, error.lastName, error.country, error.postalCode, error.message)
                            } else {
                                // Non-validation errors carry no field messages, and a blank
                                // localized message is passed on as null.
                                alerts.value = AccountAlerts.UserUpdateError(
                                        null, null, null, null, null, null,
                                        error.localizedMessage.notBlankOrNull()
                                )
                            }
                        }
                    }
                }

                // Runs after either branch, so loading clears whatever the outcome.
                _loading.value = false
            }
        }
        else {
            // showErrors is set only on this rejected path; calling validate alone updates the
            // flags without revealing them.
            currentState.showErrors = true
            state.value = currentState
        }
    }

    fun validate() {
        val currentState = getCurrentState().copy()

        currentState.isFirstNameValid = currentState.firstName.isNotBlank()
        currentState.isLastNameValid = currentState.lastName.isNotBlank()
        currentState.isEmailValid = Utils.emailRegex.matcher(currentState.email).matches()
        currentState.isCountryValid = currentState.country in countryList
        currentState.isPostalCodeValid = currentState.postalCode.isNotBlank()
        // Checks only that fields are non-blank, so submit can be enabled with a malformed email
        // such as "a@", which submit then rejects through isEmailValid.
        currentState.enableSubmit = currentState.firstName.isNotBlank() &&
                currentState.lastName.isNotBlank() &&
                currentState.email.isNotBlank() &&
                currentState.country.isNotBlank() &&
                currentState.postalCode.isNotBlank()
        state.value = currentState
    }
}
