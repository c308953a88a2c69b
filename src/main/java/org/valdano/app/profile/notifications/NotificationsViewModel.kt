/*
 * Loads the notification message types, marks each one as subscribed or not, and publishes them as
 * Content state for the fragment. It also saves the user's choices. getContent runs once at
 * construction and again on retry: it sets Loading, asks the repository for the unsubscribed ids
 * and flags every type whose id is not among them as subscribed. updatePreferences turns the
 * edited list back into unsubscribed ids and sends them to the repository.
 */
package org.valdano.app.profile.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.valdano.app.base.BaseViewModel
import org.valdano.app.model.Content
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class NotificationsViewModel(private val userRepository: UserRepository) : BaseViewModel() {

    private val _messageTypes = MutableLiveData<Content<List<NotificationMessageType>>>()
    val messageTypes: LiveData<Content<List<NotificationMessageType>>>
        get() = _messageTypes

    init {
        // Starting here means the first observer already finds Loading or a result.
        getContent()
    }

    fun getContent() {
        _messageTypes.value = Content.Loading

        Logger.i("Getting getUnsubscribedMessageTypeIds in NotificationsViewModel")
        viewModelScope.launch {
            val idsResult = userRepository.getUnsubscribedMessageTypeIds()
            if (idsResult is Success) {
                val unsubscribedIds = idsResult.data

                val messageTypes = NotificationSubscriptionsHelper.getNotificationMessageTypes()
                // For example, with unsubscribed ids [2], types 1, 2 and 3 become subscribed,
                // unsubscribed and subscribed.
                messageTypes.forEach { messageType ->
                    messageType.isSubscribed = !unsubscribedIds.contains(messageType.id)
                }

                _messageTypes.value = Content.Success(messageTypes)
            }
            if (idsResult is Failure) {
                idsResult.error?.let { error ->
                    Logger.w(error, "Error getting unsubscribedMessageTypeIds")
                    // After a failed lookup the list is still published as Success, with the flags
                    // the helper returns.
                    _messageTypes.value = Content.Success(NotificationSubscriptionsHelper.getNotificationMessageTypes())
                }
            }
        }
    }

    fun updatePreferences(messageTypes: List<NotificationMessageType>) {
        Logger.i("Updating notification subscriptions")
        viewModelScope.launch {
            // For example, type 1 subscribed with types 2 and 3 not gives [2, 3]. A list where
            // every type is subscribed sends an empty list.
            val unsubscribedIds = messageTypes.filter { !it.isSubscribed }.map { it.id }
            val updateNotificationSubscriptionsResult = userRepository.updateNotificationSubscriptions(unsubscribedIds)
            // A failed save is only logged, and the toggles shown on screen stay as the user set
            // them.
            if (updateNotificationSubscriptionsResult is Failure) {
                updateNotificationSubscriptionsResult.error?.let { error ->
                    Logger.w(error,"Error updating user preferences")
                }
            }
        }
    }
}
