/*
 * Drives a two-step onboarding screen where the user follows issues and reward categories. The
 * first read of the state starts two fetches from the content repository, and each result is
 * written into the state. After that, itemSelected toggles items, setType switches the visible
 * type, and submit saves the followed ids through the user repository. The object read from
 * _state.value is changed in place and then posted back. Outcomes go to the screen as one-shot
 * alerts: Completed, Skipped or Selected, each tagged with the current type.
 */
package org.valdano.app.authentication.preferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.data.model.content.Issue
import org.valdano.data.model.reward.RewardCategory
import org.valdano.data.repository.content.ContentRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class UserPreferencesBasicViewModel(
    private val userRepository: UserRepository,
    private val contentRepository: ContentRepository
) : BaseViewModel() {

    /**
     * Lazy, so both network fetches begin only when the state is first read, usually through
     * state(). Creating the view model alone does not start them.
     */
    private val _state by lazy { MutableLiveData<UserPreferencesBasicState>().also {

        // The empty state is set before the fetches are launched, so state() has a value to show
        // while they are still running.
        it.value = UserPreferencesBasicState()

        // start process to get list of issues
        getIssues()

        // start process to get list of reward categories
        getRewardCategories()
    }}

    /**
     * One-shot alerts for navigation outcomes, kept apart from the screen state.
     */
    val alerts = SingleLiveEvent<UserPreferencesAlerts>()

    fun state(): MutableLiveData<UserPreferencesBasicState> = _state

    private fun getIssues() {
        viewModelScope.launch {
            // A Failure whose error is null does nothing here: the list stays empty and the page
            // is not skipped.
            when (val getIssuesResponse = contentRepository.issues()) {
                is Success -> {
                    Logger.i("Success getting #${getIssuesResponse.data.size} onboarding issues")
                    val state = _state.value ?: UserPreferencesBasicState()
                    state.issues = getIssuesResponse.data
                    _state.postValue(state)
                }
                is Failure -> {
                    getIssuesResponse.error?.let { exception ->
                        Logger.w(exception, "Couldn't get preferences for onboarding issues")
                        // skip() reports whatever type is current at that moment, which may not be
                        // Issues.
                        skip()
                    }
                }
            }
        }
    }

    private fun getRewardCategories() {
        viewModelScope.launch {
            // On Success only rewardCategories is replaced. Other state fields, such as selections
            // already made on issues, are kept.
            when (val getRewardCategoriesResponse = contentRepository.rewardCategories(true, null)) {
                is Success -> {
                    Logger.i("Success getting #${getRewardCategoriesResponse.data.size} onboarding reward categories")
                    val state = _state.value ?: UserPreferencesBasicState()
                    state.rewardCategories = getRewardCategoriesResponse.data
                    _state.postValue(state)
                }
                is Failure -> {
                    getRewardCategoriesResponse.error?.let { exception ->
                        Logger.w(exception, "Couldn't get preferences for onboarding reward categories")
                        skip()
                    }
                }
            }
        }
    }

    /**
     * This call is ignored while a submit is in flight. Items of any type other than Issue or
     * RewardCategory change nothing, but the state is still posted.
     */
    fun itemSelected(item: Any, isSelected: Boolean) {
        val state = _state.value ?: UserPreferencesBasicState()
        if (state.isLoading) return
        when (item) {
            is Issue -> {
                // Only the first entry equal to the item is updated. An item that is not in the
                // list changes no flag.
                state.issues.firstOrNull { item == it }?.let {
                    it.isFollowed = isSelected
                }
                // Submit is enabled while at least one entry in that list is followed. For
                // example, with two issues followed, deselecting one leaves submit on, and
                // deselecting both turns it off.
                val selection = state.issues.firstOrNull { it.isFollowed }
                state.enableSubmit = selection != null
            }
            is RewardCategory -> {
                state.rewardCategories.firstOrNull { item == it }?.let {
                    it.isFollowed = isSelected
                }
                val selection = state.rewardCategories.firstOrNull { it.isFollowed }
                state.enableSubmit = selection != null
            }
        }
        _state.postValue(state)
    }

    /**
     * Saves nothing. It only tracks the page as not skipped and tells the screen this type is
     * complete.
     */
    fun nextPreferences() {
        val state = _state.value ?: UserPreferencesBasicState()

        val event = AnalyticsEvent(AnalyticsEvent.Name.OnboardingPage)
        event.addProperty(AnalyticsEvent.Property.OriginPage, state.currentType.name)
        event.addProperty(AnalyticsEvent.Property.Skipped, false)
        Analytics.getInstance().track(event)

        alerts.postValue(UserPreferencesAlerts.Completed(state.currentType))
    }

    /**
     * enableSubmit is recomputed from the new type's list only. Switching to Rewards with no
     * categories followed disables submit, even if issues are followed.
     */
    fun setType(type: UserPreferencesBasicType) {
        val state = _state.value ?: UserPreferencesBasicState()
        state.currentType = type
        when (type) {
            UserPreferencesBasicType.Issues -> {
                state.enableSubmit = state.issues.any { it.isFollowed }
            }
            UserPreferencesBasicType.Rewards -> {
                state.enableSubmit = state.rewardCategories.any { it.isFollowed }
            }
        }
        _state.postValue(state)
    }

    /**
     * Called by the screen and also after a failed list load. It tracks the page as skipped and
     * posts a Skipped alert.
     */
    fun skip() {
        val state = _state.value ?: UserPreferencesBasicState()

        val event = AnalyticsEvent(AnalyticsEvent.Name.OnboardingPage)
        event.addProperty(AnalyticsEvent.Property.OriginPage, state.currentType.name)
        event.addProperty(AnalyticsEvent.Property.Skipped, true)
        Analytics.getInstance().track(event)

        alerts.postValue(UserPreferencesAlerts.Skipped(state.currentType))
    }

    /**
     * navExtras is not read here. It is only passed back inside the Selected alert on success.
     */
    fun submit(navExtras: Any?) {

        val state = _state.value ?: UserPreferencesBasicState()
        val stateType = state.currentType
        // isLoading is set and posted before the coroutine starts, so itemSelected is blocked from
        // this point on.
        state.isLoading = true
        _state.postValue(state)

        viewModelScope.launch {

            when (stateType) {

                UserPreferencesBasicType.Issues ->{

                    Logger.i("Submitting onboarding $stateType preferences count: ${state.issues.count { it.isFollowed }}")

                    // Only the ids of followed issues are sent. With none followed, an empty list
                    // goes to the repository.
                    val dataResponse = userRepository.followIssues(state.issues.filter { it.isFollowed }.map { it.id })
                    when (dataResponse) {
                        is Success -> {
                            Logger.i("Success saving onboarding preferences of type $stateType")
                            // If the save fails with a null error, no alert is posted, but loading
                            // is still cleared below.
                            alerts.postValue(UserPreferencesAlerts.Selected(stateType, navExtras))
                        }
                        is Failure -> {
                            dataResponse.error?.let { exception ->
                                Logger.w(exception, "Error saving onboarding preferences of type $stateType")
                                // consider also if this is always the right action
                                alerts.postValue(UserPreferencesAlerts.Skipped(stateType))
                            }
                        }
                    }
                    // After the Issues save, both loading and submit are turned off, so submit
                    // stays disabled until a new selection is made.
                    val nextState = _state.value
                    nextState?.let {
                        it.isLoading = false
                        it.enableSubmit = false
                        _state.postValue(state)
                    }
                }

                UserPreferencesBasicType.Rewards -> {

                    Logger.i("Submitting onboarding $stateType preferences count: ${state.rewardCategories.count {it.isFollowed}}")

                    // Same flow as Issues, sending only the ids of followed reward categories.
                    val dataResponse = userRepository.followRewardCategories(state.rewardCategories.filter { it.isFollowed }.map { it.id })
                    when (dataResponse) {
                        is Success -> {
                            Logger.i("Success saving onboarding preferences of type $stateType")
                            alerts.postValue(UserPreferencesAlerts.Selected(stateType, navExtras))
                        }
                        is Failure -> {
                            dataResponse.error?.let { exception ->
                                Logger.w(exception, "Error saving onboarding preferences of type $stateType")
                                // consider also if this is always the right action
                                alerts.postValue(UserPreferencesAlerts.Skipped(stateType))
                            }
                        }
                    }
                    // After the Rewards save only isLoading is cleared, so enableSubmit keeps its
                    // earlier value.
                    val nextState = _state.value
                    nextState?.let {
                        it.isLoading = false
                        _state.postValue(state)
                    } ?: return@launch
                }
            }
        }
    }
}
