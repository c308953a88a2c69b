/*
 * Drives the forgot-password form: the screen's state lives in one LiveData, and results are sent
 * through a one-shot alert channel. validate() recomputes the email flags from the current state.
 * submit() either reveals errors or marks loading, calls UserRepository.resetPassword inside
 * viewModelScope, then clears loading and emits a success or error alert. Both methods mutate the
 * current state object and repost it, so submit depends on validate having run after the latest
 * email change.
 */
package org.valdano.app.authentication.forgotpassword

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.Utils
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class ForgotPasswordViewModel(
    val userRepository: UserRepository
) : BaseViewModel() {

    private val stateLiveData: MutableLiveData<ForgotPasswordState> by lazy {
        MutableLiveData<ForgotPasswordState>().apply { value = ForgotPasswordState() }
    }

    val alerts = SingleLiveEvent<ForgotPasswordAlerts>()

    fun state(): MutableLiveData<ForgotPasswordState> {
        return stateLiveData
    }

    fun submit() {
        // An empty LiveData falls back to a default state whose isEmailValid is false, so submit
        // then only turns on errors.
        val state = stateLiveData.value ?: ForgotPasswordState()
        if (!state.isEmailValid) {
            state.showErrors = true
            stateLiveData.postValue(state)
            return
        }

        // Start Loading
        state.isLoading = true
        stateLiveData.postValue(state)

        Logger.i("Forgot Password form submitted")
        viewModelScope.launch {
            when (val result = userRepository.resetPassword(state.email)) {
                is Success -> {
                    // Copies the latest posted state with loading off, falling back to a default
                    // state if none exists.
                    stateLiveData.postValue(stateLiveData.value?.copy(isLoading = false) ?: ForgotPasswordState())
                    alerts.value = ForgotPasswordAlerts.ResetRequestSuccess
                }
                is Failure -> {
                    result.error?.let {
                        Logger.i(it, "Error during reset password: ${it.message}")
                        stateLiveData.postValue(stateLiveData.value?.copy(isLoading = false) ?: ForgotPasswordState())
                        alerts.value = ForgotPasswordAlerts.ResetRequestError
                    }
                    return@launch
                }
            }
        }
    }

    fun validate() {
        val state: ForgotPasswordState = stateLiveData.value ?: ForgotPasswordState()

        // An empty email gives both flags false; a non-empty email that fails the regex enables
        // submit, and submit then sets showErrors.
        state.isEmailValid = state.email.isNotEmpty() && Utils.emailRegex.matcher(state.email).matches()
        state.enableSubmit = state.email.isNotEmpty()

        stateLiveData.postValue(state)
    }
}
