/*
 * Drives a sign-up screen that creates an account either from an email form or from a Facebook
 * access token. Form fields live in one SignUpState held by _state; validate() recomputes the
 * per-field flags, and submit() reads those flags before sending an email request. The Facebook
 * path first looks for stored GDPR consent. With consent it logs in at once; without it, it keeps
 * the token, asks the UI for consent through alerts and resumes in onGdprResult. Both paths end in
 * complete(), while failures reset the matching loading flag and post an alert.
 */
package org.valdano.app.authentication.signup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.valdano.app.authentication.gdpr.GdprResult
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.CountryHelper
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.Utils
import org.valdano.app.utils.extensions.containsLetterAndNumber
import org.valdano.app.utils.facebook.FacebookHelper
import org.valdano.data.model.user.GdprCompliance
import org.valdano.data.model.user.request.EmailSignUpRequest
import org.valdano.data.model.user.request.FacebookLoginRequest
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.InvalidEmailError
import org.valdano.data.utils.LoginValidationError
import org.valdano.data.utils.Success
import org.valdano.data.utils.UserValidationError
import org.valdano.data.utils.logging.Logger

class SignUpViewModel(
    private val userRepository: UserRepository
) : BaseViewModel() {

    /** Region Variables **/

    private val _state by lazy { MutableLiveData<SignUpState>().apply { value = SignUpState() } }

    /**
     * One-off messages to the UI: success, field errors, network errors, Facebook errors and the
     * GDPR prompt.
     */
    val alerts by lazy { SingleLiveEvent<SignUpAlerts>() }

    private val countryHelper = CountryHelper.instance

    /**
     * Country names, taken once from the keys of the country-to-id map; validate() checks the
     * entered country against this list.
     */
    val countryList by lazy { countryHelper.getCountryList().keys.toList() }

    val facebookHelper by lazy {
        FacebookHelper(
            onSuccess = {
                val token = it?.accessToken?.token
                if (token != null) {
                    Logger.i("Facebook signup success, requesting GDPR")
                    // A coroutine is needed because first() suspends while the Facebook callback
                    // itself must return.
                    viewModelScope.launch {
                        // first() takes the stored consents, newest first. An empty list leads to
                        // the GDPR prompt.
                        val gdpr = userRepository.gdprCompliance().first().firstOrNull()
                        if (gdpr == null) {
                            // Kept so onGdprResult can finish the login after the user answers the
                            // consent prompt.
                            facebookToken = token
                            alerts.postValue(SignUpAlerts.ShowGDPR)
                        } else {
                            Logger.i("Gdpr collected: $gdpr")
                            facebookLogin(token, gdpr)
                        }
                    }
                } else {
                    Logger.w("Facebook signup returned empty token")
                    alerts.postValue(SignUpAlerts.FacebookEmptyToken)
                }
            },
            onCancel = {
                Logger.i("Facebook onCancel")
            },
            onError = {
                alerts.postValue(SignUpAlerts.FacebookError(it))
                Logger.w(it, "Facebook signup onError")
            }
        )
    }

    /**
     * Set only when Facebook succeeded without stored consent; while it is null, onGdprResult
     * saves consent but starts no login.
     */
    private var facebookToken: String? = null

    /** End Region Variables **/

    /** Region Helpers **/

    fun validate() {
        // newState is the same object the LiveData already holds, so the assignments below change
        // it in place before it is posted again.
        val newState = _state.value ?: SignUpState()
        newState.isFirstNameValid = newState.firstName.isNotBlank()
        newState.isLastNameValid = newState.lastName.isNotBlank()
        newState.isEmailValid = Utils.emailRegex.matcher(newState.email).matches()
        // The length is taken after trimming, so " ab12c " (5 characters once trimmed) fails while
        // "abc123" passes this part; containsLetterAndNumber must also hold.
        newState.isPasswordValid = newState.password.trim().length >= 6 && newState.password.containsLetterAndNumber()
        newState.isCountryValid = countryList.contains(newState.country)
        newState.isPostalCodeValid = newState.postalCode.isNotBlank()
        // enableSubmit needs only non-blank fields and accepted terms, so the button can be
        // enabled while a field is invalid; submit() then shows the errors.
        newState.enableSubmit = newState.firstName.isNotBlank() && newState.lastName.isNotBlank() &&
            newState.email.isNotBlank() && newState.password.isNotBlank() &&
            newState.country.isNotBlank() && newState.postalCode.isNotBlank() &&
            newState.termsAccepted
        _state.postValue(newState)
    }

    /**
     * Call after a successful signup has completed.
     * Identifies the account and sends an alert to the UI
     */
    private fun complete() {
        viewModelScope.launch {
            userRepository.user()
                .catch {
                    Logger.w(it, "Error getting user after signup")
                    // If reading the user fails, the signup is still reported as successful; only
                    // the analytics identify step is skipped.
                    alerts.postValue(SignUpAlerts.SignUpSuccess)
                }
                .collect {
                    // Only the first emitted user is needed
                    cancel()
                    // A null user or id becomes the string "null", which is still passed to
                    // identifyUser.
                    val localId = it?.id.toString()
                    Logger.i("Identifying user & completing signup")
                    Analytics.getInstance().identifyUser(userId = localId)
                    alerts.postValue(SignUpAlerts.SignUpSuccess)
                }
        }
    }

    /** End Region Helpers **/

    /** Region Signup Actions **/

    fun submit() {
        // Reads the flags written by the last validate() call and recomputes none of them, so
        // validate() must run after the latest field edit.
        val newState = _state.value ?: SignUpState()
        Logger.d("Validating state $newState")
        if (newState.isEmailValid && newState.isPasswordValid && newState.isFirstNameValid &&
            newState.isLastNameValid && newState.isCountryValid && newState.isPostalCodeValid &&
            newState.termsAccepted) {
            // isLoading stays true on success; only a failure with a non-null error sets it back
            // to false.
            newState.isLoading = true
            _state.postValue(newState)
            val email = EmailSignUpRequest(
                email = newState.email,
                password = newState.password,
                firstName = newState.firstName,
                lastName = newState.lastName,
                countryId = countryHelper.getCountryList().getValue(newState.country),
                postalCode = newState.postalCode,
                receiveUpdates = newState.emailOptInAccepted
            )
            // Set GDPR compliance
            userRepository.setGdprCompliance(GdprCompliance(
                timestamp = System.currentTimeMillis(),
                isAccepted = true,
                emailOptIn = newState.emailOptInAccepted
            ))
            Logger.i("Signing up with email")
            emailSignup(email)
        } else {
            // showErrors lets the UI display the invalid flags; no request is sent.
            newState.showErrors = true
            _state.postValue(newState)
        }
    }

    private fun emailSignup(request: EmailSignUpRequest) {
        viewModelScope.launch {
            when (val response = userRepository.emailSignUp(request)) {
                is Success -> {
                    Logger.i("User from email created successfully!")
                    Analytics.getInstance().track(
                        AnalyticsEvent(
                            name = AnalyticsEvent.Name.SignUpComplete,
                            property = AnalyticsEvent.Property.Method,
                            value = AnalyticsEvent.Value.Email
                        )
                    )
                    complete()
                }
                is Failure -> {
                    val error = response.error
                    if (error != null) {
                        Logger.i(error, "Error during signup: ${error.message}")
                        // copy() posts a new state object rather than changing the current one; a
                        // null current value falls back to a default SignUpState.
                        _state.postValue(_state.value?.copy(isLoading = false) ?: SignUpState())
                        // Field errors from the server map onto ValidationError one to one,
                        // InvalidEmailError passes on its didYouMean suggestion, and any other
                        // error is shown as a network error.
                        when (error) {
                            is UserValidationError -> {
                                alerts.postValue(
                                    SignUpAlerts.ValidationError(
                                        email = error.email,
                                        password = error.password,
                                        firstName = error.firstName,
                                        lastName = error.lastName,
                                        country = error.country,
                                        postalCode = error.postalCode,
                                        other = error.message
                                    )
                                )
                            }
                            is InvalidEmailError -> alerts.postValue(SignUpAlerts.InvalidEmail(error.didYouMean))
                            else -> alerts.postValue(SignUpAlerts.NetworkError(error))
                        }
                    }
                }
            }
        }
    }

    /**
     * Called both from the stored-consent branch in facebookHelper and from onGdprResult; the
     * consent's emailOptIn is sent along with the token.
     */
    private fun facebookLogin(token: String, gdpr: GdprCompliance) {
        Logger.i("Signing up to facebook GC")
        val request = FacebookLoginRequest(token, gdpr.emailOptIn)
        // Set before the coroutine starts; success leaves it true, and a failure with a non-null
        // error resets it.
        _state.postValue(_state.value?.copy(isFacebookLoading = true) ?: SignUpState())
        viewModelScope.launch {
            when (val response = userRepository.facebookLogin(request)) {
                is Success -> {
                    Logger.i("Facebook GC Signup Success!")
                    Analytics.getInstance().track(
                        AnalyticsEvent(
                            name = AnalyticsEvent.Name.SignUpComplete,
                            property = AnalyticsEvent.Property.Method,
                            value = AnalyticsEvent.Value.Facebook
                        )
                    )
                    complete()
                }
                is Failure -> {
                    val error = response.error
                    if (error != null) {
                        Logger.w(error, "Error during facebook signup: ${error.message}")
                        _state.postValue(_state.value?.copy(isFacebookLoading = false) ?: SignUpState())
                        when (error) {
                            is LoginValidationError -> {
                                // Direct assignment is possible because viewModelScope runs on the
                                // main thread; only email and other are filled for this error
                                // type.
                                alerts.value = SignUpAlerts.ValidationError(
                                    email = error.email,
                                    other = error.message
                                )
                            }
                            else -> alerts.value = SignUpAlerts.NetworkError(error)
                        }
                    }
                }
            }
        }
    }

    /** End Region Signup Actions **/

    /** Region Public Helpers **/

    fun state(): MutableLiveData<SignUpState> {
        // Returns the mutable LiveData itself, so callers can change the same state object that
        // validate() and submit() read.
        return _state
    }

    /**
     * Handles the answer to the ShowGDPR prompt; an accepted result gets a fresh timestamp in
     * milliseconds.
     */
    fun onGdprResult(result: GdprResult) {
        if (result.isAccepted) {
            Logger.i("Gdpr Accepted")
            val gdpr = GdprCompliance(
                timestamp = System.currentTimeMillis(),
                isAccepted = true,
                emailOptIn = result.emailOptIn
            )
            userRepository.setGdprCompliance(gdpr)
            facebookToken?.let { facebookLogin(it, gdpr) }
        } else {
            // A rejection stores nothing and leaves facebookToken as it was, so no login is
            // attempted.
            Logger.i("Gdpr Not Accepted")
        }
    }

    /** End Region Public Helpers **/

}
