/*
 * Drives the login screen by keeping form state in a LiveData and sending one-off outcomes through
 * a single-event alert stream. Email login runs validate, then submit, which calls the repository
 * and on success hands over to complete. Facebook login starts in the helper's success callback,
 * which checks stored GDPR consent first. Without consent the token is held and a consent alert is
 * raised, and onGdprResult later stores the consent and resumes the login. Both paths end in
 * complete, which reads the user once, identifies them for analytics and posts LoginSuccess.
 */
package org.valdano.app.authentication.login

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
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.Utils
import org.valdano.app.utils.facebook.FacebookHelper
import org.valdano.data.model.user.GdprCompliance
import org.valdano.data.model.user.request.EmailLoginRequest
import org.valdano.data.model.user.request.FacebookLoginRequest
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.LoginValidationError
import org.valdano.data.utils.onFailure
import org.valdano.data.utils.onSuccess
import org.valdano.data.utils.logging.Logger

class LoginViewModel(private val userRepository: UserRepository) : BaseViewModel() {

    /**
     * Token from a successful Facebook sign-in, held while the user answers the GDPR prompt so
     * that onGdprResult can finish the login.
     */
    private var facebookToken: String? = null

    private val _state: MutableLiveData<LoginState> by lazy {
        MutableLiveData<LoginState>().apply {
            value = LoginState()
        }
    }

    fun state(): MutableLiveData<LoginState> = _state

    /**
     * A refusal stores nothing and leaves any held token unused; acceptance records the consent
     * with the current time before resuming a pending Facebook login.
     */
    fun onGdprResult(result: GdprResult) {
        if (result.isAccepted) {
            Logger.i("Gdpr Accepted")
            val gdpr = GdprCompliance(System.currentTimeMillis(), true, result.emailOptIn)
            userRepository.setGdprCompliance(gdpr)
            facebookToken?.let { facebookLogin(it, gdpr) }
        } else {
            Logger.i("Gdpr Not Accepted")
        }
    }

    val alerts: SingleLiveEvent<LoginAlerts> by lazy { SingleLiveEvent<LoginAlerts>() }

    val facebookHelper: FacebookHelper by lazy {
        FacebookHelper(
            onSuccess = { loginResult ->
                loginResult?.accessToken?.token?.let { facebookToken ->
                    Logger.i("Facebook login success, requesting GDPR")
                    viewModelScope.launch {
                        // first() takes the stored consents, newest first; an empty list gives
                        // null, meaning consent was never recorded on this device.
                        val gdpr = userRepository.gdprCompliance().first().firstOrNull()
                        // Consent already on record skips the prompt and logs in straight away.
                        if (gdpr == null) {
                            this@LoginViewModel.facebookToken = facebookToken
                            alerts.postValue(LoginAlerts.ShowGDPR)
                        } else {
                            Logger.i("Gdpr collected: $gdpr")
                            facebookLogin(facebookToken, gdpr)
                        }
                    }
                } ?: run {
                    Logger.w("Facebook login returned empty token")
                    alerts.postValue(LoginAlerts.FacebookEmptyToken)
                }
            },
            onCancel = { Logger.i("Facebook onCancel") },
            onError = { exception ->
                alerts.postValue(LoginAlerts.FacebookError(exception))
                Logger.w(exception, "Facebook onError")
            }
        )
    }

    /**
     * Mutates the current state object in place and posts it back. A password "ab" is invalid and
     * "abc" is valid. Submit is enabled once both fields are non-blank, even before they are
     * valid.
     */
    fun validate() {
        _state.postValue((_state.value ?: LoginState()).apply {
            isEmailValid = !email.isBlank() && Utils.emailRegex.matcher(email).matches()
            isPasswordValid = !password.isBlank() && password.length >= 3
            enableSubmit = !email.isBlank() && !password.isBlank()
        })
    }

    fun submit() {
        val state = _state.value ?: LoginState()
        // Reads the flags set by validate, so validate must have run on the current input;
        // otherwise the flags reflect older input.
        if (!state.isEmailValid || !state.isPasswordValid) {
            _state.postValue(state.apply {
                showErrors = true
            })
        } else {
            _state.postValue(state.apply {
                isLoading = true
            })
            Logger.i("Email login form submitted")
            val request = EmailLoginRequest(state.email, state.password)
            viewModelScope.launch {
                userRepository.emailLogin(request).onSuccess {
                    Logger.i("Success logging in with email")
                    // copy posts a new object with isLoading off; if no state exists yet, a
                    // default LoginState is posted instead.
                    _state.postValue(_state.value?.copy(isLoading = false) ?: LoginState())
                    Analytics.getInstance().track(AnalyticsEvent(
                        AnalyticsEvent.Name.LogIn,
                        AnalyticsEvent.Property.Method,
                        AnalyticsEvent.Value.Email
                    ))
                    complete()
                }.onFailure { error ->
                    Logger.i(error, "Error during email login: ${error.message}")
                    _state.postValue(_state.value?.copy(isLoading = false) ?: LoginState())
                    // A validation error carries per-field details for the form; any other failure
                    // is reported as a network error.
                    if (error is LoginValidationError) {
                        alerts.postValue(LoginAlerts.ValidationError(error.email, error.password, error.message))
                    } else {
                        alerts.postValue(LoginAlerts.NetworkError(error))
                    }
                }
            }
        }
    }

    private fun complete() {
        viewModelScope.launch {
            // A failing user flow still posts LoginSuccess, because the login itself already
            // succeeded; only the analytics identification is skipped.
            userRepository.user().catch { exception ->
                Logger.w(exception, "Error getting user after login")
                alerts.postValue(LoginAlerts.LoginSuccess)
            }.collect { user ->
                // Only the first emitted user matters; stop the collecting coroutine
                cancel()
                // A null user gives the string "null" here, since Kotlin's toString accepts a
                // nullable receiver.
                val userId = user?.id.toString()
                Logger.i("Identifying user & completing login")
                Analytics.getInstance().identifyUser(userId)
                alerts.postValue(LoginAlerts.LoginSuccess)
            }
        }
    }

    /**
     * Reached either from the Facebook callback when consent exists or from onGdprResult after the
     * user accepts; only emailOptIn from the consent goes into the request.
     */
    private fun facebookLogin(token: String, gdpr: GdprCompliance) {
        Logger.i("Logging in with GC facebook login")
        val state = _state.value ?: LoginState()
        val request = FacebookLoginRequest(token, gdpr.emailOptIn)
        _state.postValue(state.apply {
            isFacebookLoading = true
        })
        viewModelScope.launch {
            userRepository.facebookLogin(request).onSuccess {
                Logger.i("GC Facebook Login Success!")
                Analytics.getInstance().track(AnalyticsEvent(
                    AnalyticsEvent.Name.LogIn,
                    AnalyticsEvent.Property.Method,
                    AnalyticsEvent.Value.Facebook
                ))
                complete()
            }.onFailure { error ->
                Logger.w(error, "Error during GC Facebook login: ${error.message}")
                _state.postValue(_state.value?.copy(isFacebookLoading = false) ?: LoginState())
                if (error is LoginValidationError) {
                    // Facebook failures report no password field, so that slot is null.
                    alerts.value = LoginAlerts.ValidationError(error.email, null, error.message)
                } else {
                    alerts.value = LoginAlerts.NetworkError(error)
                }
            }
        }
    }
}
