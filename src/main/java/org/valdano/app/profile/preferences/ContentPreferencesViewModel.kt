/*
 * Loads the issue and reward category lists for a preferences screen, marks the entries the user
 * already follows, and saves the user's chosen follows. Creating the view model starts two
 * independent coroutines, one per list. Each fetches the full list and the user's followed list in
 * parallel, then publishes Loading, Success or Failure through its LiveData. submitPreferences
 * sends only the flagged entries, sets loading while both save requests run, and emits one alert
 * when they finish.
 */
package org.valdano.app.profile.preferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.valdano.app.base.BaseViewModel
import org.valdano.app.model.Content
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.data.model.content.Issue
import org.valdano.data.model.reward.RewardCategory
import org.valdano.data.repository.content.ContentRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class ContentPreferencesViewModel(
        private val contentRepository: ContentRepository,
        private val userRepository: UserRepository
) : BaseViewModel() {

    private val _issues = MutableLiveData<Content<List<Issue>>>()
    val issues: LiveData<Content<List<Issue>>>
        get() = _issues
    private val _rewardCategories = MutableLiveData<Content<List<RewardCategory>>>()
    val rewardCategories: LiveData<Content<List<RewardCategory>>>
        get() = _rewardCategories
    private val _loading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean>
        get() = _loading

    /**
     * Set only at the end of submitPreferences, to UpdateSuccess or UpdateError.
     */
    val alerts = SingleLiveEvent<ContentPreferencesAlerts>()


    init {
        // Runs once per view model instance, so screens that observe later read the latest Content
        // value rather than triggering a new fetch.
        getContent()
    }

    private fun getContent() {
        _issues.value = Content.Loading
        viewModelScope.launch {
            // Both requests start before either is awaited, so they run concurrently; the followed
            // list is awaited only when the issue list succeeds.
            val followedIssuesRequest = async { userRepository.getFollowedIssues() }
            val issuesRequest = async { contentRepository.issues() }
            when (val issueData = issuesRequest.await()) {
                is Success -> {
                    // The repository's Issue objects are changed in place rather than copied. For
                    // example, issues with ids 1, 2 and 3 and followed ids [2] leave only issue 2
                    // with isFollowed set to true.
                    var followedIssues = issueData.data
                    when (val result = followedIssuesRequest.await()) {
                        is Success -> {
                            // Mark every issue the user already follows
                            followedIssues.forEach { it.isFollowed = (result.data.map { it.id }.contains(it.id)) }
                            // If the followed-issues call fails, the list is still published as
                            // Success, and each isFollowed keeps the value the repository
                            // returned.
                            _issues.value = Content.Success(followedIssues)
                        }
                        else -> _issues.value = Content.Success(followedIssues)
                    }
                }
                is Failure -> issueData.error?.let {
                    // Reached only when the Failure carries a non-null error. With a null error,
                    // nothing is logged and _issues stays at Loading.
                    Logger.w(it, "Error getting issues on ContentPreferencesViewModel")
                    _issues.value = Content.Failure(it)
                }
            }
        }

        // Uses the same pattern as the issue list but in its own coroutine, so one list can fail
        // while the other succeeds.
        _rewardCategories.value = Content.Loading
        viewModelScope.launch {
            val followedRewardCategoriesRequest = async { userRepository.getFollowedRewardCategories() }
            val rewardCategoriesRequest = async { contentRepository.rewardCategories(false, null) }
            when (val rewardCategoriesData = rewardCategoriesRequest.await()) {
                is Success -> {
                    var rewardCategories = rewardCategoriesData.data
                    when (val result = followedRewardCategoriesRequest.await()) {
                        is Success -> {
                            // Mark every reward category the user already follows
                            rewardCategories.forEach { it.isFollowed = (result.data.map { it.id }.contains(it.id)) }
                            _rewardCategories.value = Content.Success(rewardCategories)
                        }
                        else -> _rewardCategories.value = Content.Success(rewardCategories)
                    }
                }
                is Failure -> rewardCategoriesData.error?.let {
                    Logger.w(it, "Error getting reward categories on ContentPreferencesViewModel")
                    _rewardCategories.value = Content.Failure(it)
                }
            }
        }
    }

    fun submitPreferences(issues: List<Issue>, rewardCategories: List<RewardCategory>) {
        _loading.value = true
        viewModelScope.launch {
            // Only ids of entries whose isFollowed is true are sent, so clearing every flag sends
            // an empty list.
            val followIssuesRequest = async { userRepository.followIssues(issues.filter { it.isFollowed }.map { it.id }) }
            val followRewardCategoriesRequest = async { userRepository.followRewardCategories(rewardCategories.filter { it.isFollowed }.map { it.id }) }
            // Loading clears after both calls have returned; UpdateSuccess is emitted only when both succeed,
            // UpdateError otherwise.
            val followIssuesResult = followIssuesRequest.await()
            val followRewardCategoriesResult = followRewardCategoriesRequest.await()
            _loading.value = false
            if (followIssuesResult is Failure) followIssuesResult.error?.let {
                Logger.w(it, "Error following issues on ContentPreferencesViewModel")
            }
            if (followRewardCategoriesResult is Failure) followRewardCategoriesResult.error?.let {
                Logger.w(it, "Error following reward categories on ContentPreferencesViewModel")
            }
            // A Failure counts as an error here even when its error is null and nothing was logged
            // above.
            alerts.value = if (followIssuesResult is Failure || followRewardCategoriesResult is Failure)
                ContentPreferencesAlerts.UpdateError else ContentPreferencesAlerts.UpdateSuccess
        }
    }
}
