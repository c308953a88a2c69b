/*
 * Keeps one consent state in LiveData, recomputes its validity from the terms flag alone, and
 * emits a one-shot sign-up result that carries the marketing choice, but only once terms are
 * granted.
 */
package org.valdano.app.authentication.gdpr

import androidx.lifecycle.MutableLiveData

import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.logging.Logger

class GdprViewModel(private val userRepository: UserRepository) : BaseViewModel() {

    private val _state by lazy {
        MutableLiveData<GdprState>().apply { value = GdprState() }
    }

    fun state(): MutableLiveData<GdprState> = _state

    val gdprResult = SingleLiveEvent<GdprResult>()

    fun validate() {
        val currentState = _state.value ?: GdprState()
        // Validity depends only on the terms flag, so marketing consent stays optional.
        currentState.isValid = currentState.isTermsAndPrivacyGranted
        // The same instance is changed in place and then posted again, so observers are notified.
        _state.postValue(currentState)
    }

    fun signUpEvent() {
        val finalState = _state.value ?: GdprState()

        if (!finalState.isTermsAndPrivacyGranted) {
            Logger.w("Trying to signup without accepting Terms & Privacy from GDPR")
            return
        }

        Logger.i("GDPR SignUpEvent with $finalState")
        gdprResult.value = GdprResult(true, finalState.isEmailMarketingGranted)
    }

}
