/*
 * Drives the petition step of taking an action. takeAction asks ActionsRepository to complete the
 * action, and the outcome reaches observers through two channels: the state LiveData carries the
 * action with a loading flag, and alerts receives a TakeActionCompleted that wraps a
 * TakeActionResult. On success the user is refreshed before the alert is posted. On a failure that
 * carries an error, the loading flag is cleared and the error becomes the result's message.
 */
package org.valdano.app.actions.take.petition

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.take.TakeActionAlert
import org.valdano.app.actions.take.TakeActionCompleted
import org.valdano.app.actions.take.TakeActionResult
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.extensions.notBlankOrNull
import org.valdano.data.model.action.Action
import org.valdano.data.repository.actions.ActionsRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.ActionEnterError
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success

class PetitionActionViewModel(
    private val actionsRepository: ActionsRepository,
    private val userRepository: UserRepository,
    private val navigator: ActionsNavigator,
    private val action: Action
) : BaseViewModel() {

    /**
     * Created lazily on first access, starting with the given action and isLoading false; state()
     * exposes it read-only.
     */
    private val _state by lazy { MutableLiveData(PetitionActionState(action, false)) }
    fun state(): LiveData<PetitionActionState> = _state

    val alerts by lazy { SingleLiveEvent<TakeActionAlert>() }

    /**
     * Falls back to a fresh non-loading state when the LiveData holds no value, so each copy call
     * has a base to start from.
     */
    private val currentState get() = _state.value ?: PetitionActionState(action, false)

    fun takeAction() {
        viewModelScope.launch {
            // postValue applies the change later on the main thread, so reading currentState right
            // after this may still return the earlier value.
            _state.postValue(currentState.copy(isLoading = true))
            val result = actionsRepository.completeAction(
                action.id
            )
            if (result is Success) {
                val response = result.data
                // The user refresh is called before the success alert is posted, and the
                // repository's response travels inside the result.
                userRepository.refreshUser()
                alerts.postValue(
                    TakeActionCompleted(
                        TakeActionResult(
                            action.id,
                            success = true,
                            response = response
                        )
                    )
                )
            }
            if (result is Failure) {
                // Failures without an error leave the loading state untouched
                result.error?.let {
                    _state.postValue(currentState.copy(isLoading = false))
                    // An ActionEnterError supplies its own reason as the message; any other error
                    // uses its localizedMessage, filtered through notBlankOrNull.
                    when (it) {
                        is ActionEnterError -> {
                            alerts.postValue(
                                TakeActionCompleted(
                                    TakeActionResult(
                                        action.id,
                                        success = false,
                                        error = it.reason
                                    )
                                )
                            )
                        }
                        else -> {
                            alerts.postValue(
                                TakeActionCompleted(
                                    TakeActionResult(
                                        action.id,
                                        success = false,
                                        error = it.localizedMessage.notBlankOrNull()
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
