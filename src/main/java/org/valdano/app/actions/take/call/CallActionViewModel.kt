/*
 * Drives a phone-call action screen as a small state machine exposed through LiveData. The screen
 * starts in EnterPhoneNumber, filled with the user's stored number, and moves to PreparingCall
 * once the backend accepts a call request. It moves to CallInProgress when the phone rings and to
 * CallEnded when the phone goes idle. The UI feeds events through setValidPhoneNumber, startCall,
 * phoneRinging and phoneIdle, and each of these acts only from the state it expects, except
 * phoneRinging. After a call ends, the call status decides between completing the action and
 * raising an alert that sends the screen back to phone entry.
 */
package org.valdano.app.actions.take.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.actions.take.TakeActionAlert
import org.valdano.app.actions.take.TakeActionCompleted
import org.valdano.app.actions.take.TakeActionResult
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.extensions.notBlankOrNull
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.CallStatusError
import org.valdano.data.model.user.request.UpdateUserRequest
import org.valdano.data.repository.actions.ActionsRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.ActionEnterError
import org.valdano.data.utils.ActionError
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class CallActionViewModel(
    private val actionsRepository: ActionsRepository,
    private val userRepository: UserRepository,
    private val navigator: ActionsNavigator,
    private val action: Action,
    private val params: ActionDetailParams?
) : ViewModel() {
    /**
     * Empty phone-entry state. It is the first value emitted and the fallback whenever _state
     * holds nothing.
     */
    private val initialState: CallActionState.EnterPhoneNumber by lazy {
        CallActionState.EnterPhoneNumber()
    }
    /**
     * Creating this LiveData also launches loadInitialState, so observers first see the empty
     * initialState and later the state with the stored number.
     */
    private val _state by lazy {
        loadInitialState()
        MutableLiveData<CallActionState>().apply {
            value = initialState
        }
    }
    private val _isValid = MutableLiveData(false)
    private val _isLoading = MutableLiveData(false)
    /**
     * Falling back to initialState means the type checks in the public methods never see null.
     */
    private val currentState: CallActionState
        get() = _state.value ?: initialState
    /**
     * alerts carries action-completion results; callAlerts carries the call-start notice and
     * call-flow problems.
     */
    val alerts by lazy { SingleLiveEvent<TakeActionAlert>() }
    val callAlerts by lazy { SingleLiveEvent<CallActionAlert>() }

    val isLoading: LiveData<Boolean>
        get() = _isLoading

    val isValid: LiveData<Boolean>
        get() = _isValid

    fun state(): LiveData<CallActionState> = _state

    /**
     * Posts EnterPhoneNumber with the phone number from the first value of the user flow. With no
     * user or no number, the state is left as it was and only an error is logged.
     */
    private fun loadInitialState() {
        viewModelScope.launch {
            val user = userRepository.user().first()?.phoneNumber
            if (user != null) {
                _state.postValue(CallActionState.EnterPhoneNumber(user))
            } else {
                Logger.e("Trying to take email action without a user. Should never happen")
            }
        }
    }

    /**
     * Marks the action done on the backend and reports the outcome through alerts. On success the
     * user is refreshed before the result is posted. A failure with a null error posts nothing.
     */
    private suspend fun completeAction() {
        when (val result = actionsRepository.completeAction(action.id)) {
            is Success -> {
                val message = result.data
                userRepository.refreshUser()
                alerts.postValue(
                    TakeActionCompleted(
                        TakeActionResult(
                            actionId = action.id,
                            success = true,
                            response = message
                        )
                    )
                )
            }
            is Failure -> result.error?.let { error ->
                if (error is ActionEnterError) {
                    // A rejection that carries its own reason forwards that reason. Other errors
                    // use the localized message, or null when it is blank.
                    alerts.postValue(
                        TakeActionCompleted(
                            TakeActionResult(
                                actionId = action.id,
                                success = false,
                                error = error.reason
                            )
                        )
                    )
                } else {
                    Logger.w("Error completing call action ${action.id}")
                    alerts.postValue(
                        TakeActionCompleted(
                            TakeActionResult(
                                actionId = action.id,
                                success = false,
                                error = error.localizedMessage.notBlankOrNull()
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Ignored unless a call is in progress, so idle events before ringing or after the call has
     * ended do nothing. The screen shows CallEnded at once, before the status request returns.
     */
    fun phoneIdle() {
        val value = currentState
        if (value is CallActionState.CallInProgress) {
            _state.postValue(CallActionState.CallEnded(action.callScript.orEmpty()))
            Logger.i("Call Ended for action ${action.id}")
            viewModelScope.launch {
                when (val result = actionsRepository.getCallStatus(action.id)) {
                    is Success -> {
                        Logger.i("Call Action ${action.id} was Valid")
                        completeAction()
                    }
                    is Failure -> result.error?.let { error ->
                        if (error is CallStatusError) {
                            // Checks run in order, so a call that lacks key input and is also too
                            // short reports CallConversationIncorrect.
                            when {
                                !error.keyInputRecieved -> {
                                    callAlerts.postValue(CallActionAlert.CallConversationIncorrect)
                                }
                                !error.timeMinimumReached -> {
                                    callAlerts.postValue(CallActionAlert.CallMinimumTimeNotReached)
                                }
                                else -> {
                                    callAlerts.postValue(CallActionAlert.CallEndedError)
                                }
                            }
                        } else {
                            alerts.postValue(
                                TakeActionCompleted(
                                    TakeActionResult(
                                        actionId = action.id,
                                        success = false,
                                        error = error.localizedMessage.notBlankOrNull()
                                    )
                                )
                            )
                        }
                        // Reached only for a non-null error. It returns the screen to phone entry
                        // so the user can retry; with a null error the screen stays in CallEnded.
                        loadInitialState()
                    }
                }
            }
        }
    }

    /**
     * There is no state check here. Any ringing event moves the screen to CallInProgress, which is
     * the state phoneIdle waits for.
     */
    fun phoneRinging() {
        Logger.i("Call Ringing for action ${action.id}")
        _state.postValue(CallActionState.CallInProgress(action.callScript.orEmpty()))
        callAlerts.postValue(CallActionAlert.CallStarted)
    }

    /**
     * Uses setValue, so it must be called on the main thread. Outside phone entry the flag keeps
     * its last value.
     */
    fun setValidPhoneNumber(valid: Boolean) {
        Logger.i("Validating phone number")
        if (currentState is CallActionState.EnterPhoneNumber) {
            _isValid.value = valid
        } else {
            Logger.e("Trying to validate a non-validatable state")
        }
    }

    /**
     * Does nothing outside EnterPhoneNumber. An invalid number raises IncorrectPhoneNumber without
     * any request.
     */
    fun startCall(phoneNumber: String) {
        val value = currentState
        if (value is CallActionState.EnterPhoneNumber) {
            if (_isValid.value != true) {
                callAlerts.postValue(CallActionAlert.IncorrectPhoneNumber)
            } else {
                viewModelScope.launch {
                    // Loading covers the optional profile update and the call request, and is
                    // cleared once the call request returns, whatever its result.
                    _isLoading.value = true
                    // The profile is updated only when the typed number differs from the stored
                    // one. The update result is not checked, so the call request goes ahead either
                    // way.
                    if (value.userPhoneNumber != phoneNumber) {
                        Logger.i("Updating user phone number for action ${action.id}")
                        userRepository.updateUser(UpdateUserRequest(phoneNumber = phoneNumber))
                    }
                    // Only the first contact in params is used; with no params or no contacts, a
                    // null id is sent.
                    val representative = params?.contacts?.firstOrNull()
                    when (val result =
                        actionsRepository.startCall(action.id, representative?.id)) {
                        is Success -> {
                            Logger.i("Requesting Call for action ${action.id}")
                            // PreparingCall waits for the ringing event to move on to
                            // CallInProgress.
                            _state.postValue(CallActionState.PreparingCall(action.callScript.orEmpty()))
                        }
                        is Failure -> result.error?.let { error ->
                            Logger.e(error, "Error starting call for action ${action.id}")
                            // An ActionError shows its reason; other errors use the alert's
                            // default, and a null error raises no alert.
                            if (error is ActionError) {
                                callAlerts.postValue(CallActionAlert.StartCallError(error.reason))
                            } else {
                                callAlerts.postValue(CallActionAlert.StartCallError())
                            }
                        }
                    }
                    _isLoading.value = false
                }
            }
        }
    }
}
