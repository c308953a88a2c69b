/*
 * Drives a screen that asks for the user's address, or their postal code for UK users, saves any
 * edit to the profile and then fetches the contacts for one action. getUser must run first,
 * because it sets state and search does nothing while state is null. search raises progress before
 * its coroutine starts and clears it after the contacts request, whether that request succeeds or
 * fails. Errors and the contacts result go out as one-shot events, while progress and button
 * visibility hold their latest value.
 */
package org.valdano.app.actions.take.dynamic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.Locale
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.ActionContactsResponse
import org.valdano.data.model.user.request.UpdateUserRequest
import org.valdano.data.repository.actions.ActionsRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success

class DynamicActionViewModel (
    private val actionsRepository: ActionsRepository,
    private val userRepository: UserRepository,
    private val action: Action
) : BaseViewModel() {

    private val _searchButtonVisible = MutableLiveData<Boolean>()
    private val _progress = MutableLiveData<Boolean>()
    private val _error = SingleLiveEvent<DynamicActionError>()
    private val _showTargetSelect = SingleLiveEvent<ActionContactsResponse>()

    val error: LiveData<DynamicActionError>
        get() = _error
    val progress: LiveData<Boolean>
        get() = _progress
    val searchButtonVisible: LiveData<Boolean>
        get() = _searchButtonVisible
    val showTargetSelect: LiveData<ActionContactsResponse>
        get() = _showTargetSelect

    /**
     * Set by getUser. Its subtype decides whether search saves the input as an address or as a
     * postal code.
     */
    val state = MutableLiveData<DynamicActionFindState>()

    fun changeAddress(address: String) {
        // Whitespace-only input counts as empty, so "  " hides the button and " SW1 " shows it.
        _searchButtonVisible.postValue(address.isNotBlank())
    }

    fun getUser() {
        viewModelScope.launch {
            // first() takes only the repository's current user and does not keep collecting later
            // changes.
            val user = userRepository.user().first()
            if (user != null) {
                // Both sides are uppercased, so a code of "gb" also matches. A missing country or
                // code gives false, which leads to the address prompt.
                val isUk = user.country?.code?.uppercase(Locale.ROOT) == "GB".uppercase(Locale.ROOT)
                state.value = if (isUk) {
                    DynamicActionFindState.EnterPostalCode(user.postalCode)
                } else {
                    DynamicActionFindState.EnterAddress(user.address)
                }
            } else {
                _error.postValue(DynamicActionError.MissingUser)
            }
        }
    }

    fun search(address: String) {
        // The state is read once before launching, so a change made during the request does not
        // affect which field is saved.
        val state = state.value
        if (state != null) {
            _progress.value = true
            viewModelScope.launch {
                if (state is DynamicActionFindState.EnterAddress) {
                    // The profile is written only when the text differs from the value the screen
                    // started with. The contacts request runs next, whatever the update returns.
                    if (address != state.initialAddress) {
                        userRepository.updateUser(UpdateUserRequest(address = address))
                    }
                } else if (state is DynamicActionFindState.EnterPostalCode) {
                    if (address != state.initialCode) {
                        userRepository.updateUser(UpdateUserRequest(postalCode = address))
                    }
                }
                when (val contactsResult = actionsRepository.getContacts(action.id)) {
                    is Success -> {
                        _showTargetSelect.postValue(contactsResult.data)
                    }
                    is Failure -> {
                        _error.postValue(DynamicActionError.NoContacts)
                    }
                }
                // Reached after either result branch, so the spinner clears on both success and
                // failure.
                _progress.postValue(false)
            }
        }
    }
}
