package org.valdano.app.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.data.model.user.User
import org.valdano.data.model.user.nextLevel
import org.valdano.data.repository.content.ContentRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Success
import org.valdano.data.utils.now

class ProfileViewModel(
    private val userRepository: UserRepository,
    private val contentRepository: ContentRepository
) : BaseViewModel() {

    val user: Flow<User?> = userRepository.user()

    internal val alerts = SingleLiveEvent<ProfileAlerts>()

    val isLoggingOut = MutableLiveData(false)

    val unreadMessageCount: Flow<Int> = userRepository.unreadInboxMessageCount()

    /**
     * The user's tier, completed from the server's tier list (benefits, colours). With a higher tier
     * the user is asked to unlock it; at the top tier, actions still owed keep the tier until the
     * end of this month; none owed means the tier is kept. Null when the user has no tier.
     */
    internal val loyaltyLevel: Flow<LoyaltyLevel?> = user.combine(flow {
        emit((contentRepository.loyaltyTiers() as? Success)?.data.orEmpty())
    }) { user, tiers ->
        user?.loyaltyTier?.let { tier ->
            val current = tiers.firstOrNull { it.id == tier.id } ?: tier
            val next = user.nextLoyaltyTier ?: tiers.nextLevel(current)
            val actions = user.actionCountToNextTier ?: 0
            when {
                next != null -> LoyaltyLevel.UnlockNextLevel(current, next, actions)
                actions > 0 -> LoyaltyLevel.KeepCurrentLevel(current, endOfMonth(), actions)
                else -> LoyaltyLevel.CurrentLevelKept(current)
            }
        }
    }

    private fun endOfMonth(): LocalDateTime = LocalDateTime.now().let {
        val lastDay = LocalDate(it.year, it.monthNumber, 1).plus(1, DateTimeUnit.MONTH).minus(1, DateTimeUnit.DAY)
        LocalDateTime(lastDay.year, lastDay.monthNumber, lastDay.dayOfMonth, 23, 59)
    }

    fun logout() {
        isLoggingOut.value = true
        viewModelScope.launch {
            userRepository.logout()
            Analytics.getInstance().track(AnalyticsEvent(AnalyticsEvent.Name.LogOut))
            isLoggingOut.value = false
            alerts.value = ProfileAlerts.Logout
        }
    }
}
