/*
 * Holds the reminder state for one action and turns switch changes into saved or deleted
 * reminders. It then posts events that the dialog uses to set or cancel alarms.
 */
package org.valdano.app.actions.notavailable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.ActionReminder
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.logging.Logger

class ActionNotAvailableViewModel(
    private val userRepository: UserRepository
) : BaseViewModel() {

    private val _scheduled = MutableLiveData<Boolean>()
    val scheduled: LiveData<Boolean>
        get() = _scheduled

    private val _addReminder = SingleLiveEvent<Pair<Action, ActionReminder>>()
    val addReminder: LiveData<Pair<Action, ActionReminder>>
        get() = _addReminder

    private val _removeReminder = SingleLiveEvent<Pair<Action, ActionReminder>>()
    val removeReminder: LiveData<Pair<Action, ActionReminder>>
        get() = _removeReminder

    lateinit var action: Action

    /**
     * This caches the stored reminder, filled either by getScheduledNotifications or by
     * scheduling. Unchecking the switch uses it to know what to remove.
     */
    private var actionReminder: ActionReminder? = null

    /**
     * This requires action to be set first. postValue delivers the result to observers on the main
     * thread.
     */
    fun getScheduledNotifications() {
        viewModelScope.launch {
            actionReminder = userRepository.getActionReminder(action.id)
            val isPresent = actionReminder != null

            Logger.i("Action not available ${action.id} is scheduled? $isPresent")
            _scheduled.postValue(isPresent)
        }
    }

    fun schedule(checked: Boolean) {
        viewModelScope.launch {
            if (checked) {
                Logger.i("Scheduling notification for action ${action.id}")
                // The timestamp is the action's next availability as a string, which the dialog
                // later parses as a LocalDateTime.
                val reminder = ActionReminder(action.id, action.nextAvailableDateTime().toString())

                // The reminder is saved before the event is posted, so the alarm is set only after
                // the save has finished.
                userRepository.addActionReminder(reminder)
                _addReminder.postValue(Pair(action, reminder))
                actionReminder = reminder
            } else {
                Logger.i("Removing scheduled notification for action ${action.id}")
                // If nothing is cached, for example when the initial load has not finished,
                // unchecking does nothing and no alarm is cancelled.
                actionReminder?.let { reminder ->
                    _removeReminder.postValue(Pair(action, reminder.copy()))
                    userRepository.removeActionReminder(reminder.actionId)
                }
            }
        }
    }
}
