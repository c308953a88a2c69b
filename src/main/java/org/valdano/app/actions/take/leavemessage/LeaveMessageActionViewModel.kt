/*
 * Completes a leave-message action. The initial state holds the action's header and its message
 * template, parsed into parts. takeAction joins the user's edited parts into one message and sends
 * it through the actions repository on the view model scope. It reports back over two one-shot
 * event streams: an optional share prompt goes to leaveMessageAlerts, and the completion result
 * goes to alerts. The loading flag is raised before the request and lowered on success or on a
 * non-null error.
 */
package org.valdano.app.actions.take.leavemessage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.valdano.app.actions.common.TemplateParser
import org.valdano.app.actions.common.TemplatePart
import org.valdano.app.actions.take.TakeActionAlert
import org.valdano.app.actions.take.TakeActionCompleted
import org.valdano.app.actions.take.TakeActionResult
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.extensions.notBlankOrNull
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.request.CompleteActionRequest
import org.valdano.data.repository.actions.ActionsRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.ActionEnterError
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class LeaveMessageActionViewModel(
    private val actionsRepository: ActionsRepository,
    private val userRepository: UserRepository,
    private val action: Action,
) : BaseViewModel() {
    private val _state: MutableLiveData<LeaveMessageActionState> = MutableLiveData(initialState)
    private val _isLoading = MutableLiveData<Boolean>(false)

    /**
     * Built anew on each read. The template part list is null when messageTemplateResponse is null
     * or notBlankOrNull yields null.
     */
    private val initialState: LeaveMessageActionState
        get() = LeaveMessageActionState.LeaveMessage(
            action = action,
            headerText = action.messageHeader,
            template = generateMessageTemplateParts(action),
        )

    private fun generateMessageTemplateParts(action: Action): List<TemplatePart>? {
        return action.messageTemplateResponse?.notBlankOrNull()?.let {
            TemplateParser.templateTextToParts(it)
        }
    }

    /**
     * Falls back to a freshly built initial state when the LiveData holds no value.
     */
    val currentState: LeaveMessageActionState
        get() = _state.value ?: initialState
    val state: LiveData<LeaveMessageActionState> get() = _state
    val isLoading: LiveData<Boolean> get() = _isLoading
    val leaveMessageAlerts = SingleLiveEvent<LeaveMessageActionAlert>()

    val alerts by lazy { SingleLiveEvent<TakeActionAlert>() }

    fun takeAction(parts: List<TemplatePart>) {
        val enteredText = parts.joinToString("") { it.text }
        Logger.i("Sending leave message natural language form with text $enteredText")
        _isLoading.postValue(true)

        viewModelScope.launch {
            when (val userActionResult = actionsRepository.completeAction(action.id, CompleteActionRequest(message = enteredText))) {
                is Success -> {
                    val result = userActionResult.data
                    Logger.i("Success completing leave message action, response: $result")
                    // The user refresh is called before the loading flag drops and before either
                    // alert is posted.
                    userRepository.refreshUser()
                    _isLoading.postValue(false)
                    // Sharing is skipped only when messageShareEnabled is not true (false or null)
                    // and the response has no image URL. For example, a null flag with a blank
                    // messageImageUrl skips, while an image URL alone is enough to show the share
                    // dialog.
                    val shouldSkipSharing = (action.messageShareEnabled != true && result?.data?.messageImageUrl.isNullOrBlank())

                    if (shouldSkipSharing) {
                        Logger.i("Skipping share")
                    } else {
                        Logger.i("Showing Leave Message dialog for sharing")
                        leaveMessageAlerts.postValue(
                            LeaveMessageActionAlert.SharePledge(
                                action = action,
                                messageText = enteredText,
                                imageUrl = result?.data?.messageImageUrl,
                            )
                        )
                    }
                    Logger.i("Completing Leave Message Action")
                    // Posted after the optional share alert in both branches, carrying success
                    // true, no error and the raw response.
                    alerts.postValue(TakeActionCompleted(TakeActionResult(action.id, true, null, result)))
                }
                is Failure -> {
                    userActionResult.error?.let { error ->
                        _isLoading.postValue(false)
                        Logger.w(error, "Error completing Leave Message Action with id ${action.id}")
                        // ActionEnterError supplies its own reason. Other errors pass their
                        // message, or null when the message is blank.
                        if (error is ActionEnterError) {
                            alerts.postValue(TakeActionCompleted(TakeActionResult(action.id, false, error.reason, null)))
                        } else {
                            alerts.postValue(TakeActionCompleted(TakeActionResult(action.id, false, error.message.notBlankOrNull(), null)))
                        }
                    }
                }
            }
        }
    }
}
