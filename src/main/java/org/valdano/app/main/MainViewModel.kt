package org.valdano.app.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.extensions.orZero
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.logging.Logger

/**
 * The tab shell's data: the stored user (refreshed from the server once, when the shell is built)
 * gives the points of the rewards tab and the toolbar avatar; the inbox gives the unread badge.
 * When the stored user is gone and no session token is left, Logout is posted.
 */
class MainViewModel(private val userRepository: UserRepository) : BaseViewModel() {

    val alerts = SingleLiveEvent<MainAlerts>()

    // Nothing in the app turns the shop tab on; the shop stays reachable by its deep link.
    val showShop: LiveData<Boolean> = MutableLiveData(false)

    val userPoints = MutableLiveData<Int>()

    val userAvatarUrl = MutableLiveData<String?>()

    val unreadMessageCount: Flow<Int> = userRepository.unreadInboxMessageCount()

    init {
        viewModelScope.launch {
            userRepository.user(true, viewModelScope)
                .catch { Logger.w(it, "Error getting user on MainViewModel") }
                .collect { user ->
                    if (user != null) {
                        userPoints.value = user.points.orZero()
                        userAvatarUrl.value = user.avatarUrl
                    } else if (!userRepository.isUserAvailable()) {
                        alerts.value = MainAlerts.Logout
                    }
                }
        }
    }
}
