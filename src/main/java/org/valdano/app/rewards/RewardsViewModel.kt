/*
 * Keeps the rewards screen's state in one LiveData of RewardsState and changes it only by copying
 * the current value with a few fields replaced. On creation it fetches featured rewards and
 * categories side by side and starts collecting the user's entered rewards. Filter, category,
 * search and paging calls all go through loadMoreRewards, which either replaces the list on page
 * zero or appends later pages. Every update except setContentLibraryState clears
 * updateRecyclerState. Navigation is handed to the two navigators after the new state has been
 * set.
 */
package org.valdano.app.rewards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.valdano.app.base.BaseViewModel
import org.valdano.app.libraries.model.LibraryCategory
import org.valdano.app.main.MainNavigator
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.views.contentlibrary.LibraryManager
import org.valdano.data.model.common.Paginated
import org.valdano.data.model.content.GCContent
import org.valdano.data.model.reward.Reward
import org.valdano.data.model.reward.RewardCategory
import org.valdano.data.model.reward.request.GetRewardsRequest
import org.valdano.data.repository.rewards.RewardsRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class RewardsViewModel(
    private val userRepository: UserRepository,
    private val rewardsRepository: RewardsRepository,
    private val navigator: RewardsNavigator,
    private val mainNavigator: MainNavigator,
) : BaseViewModel() {

    private val _state = MutableLiveData(RewardsState())
    /**
     * Falls back to a fresh RewardsState when the LiveData holds null, so every copy below has a
     * value to start from.
     */
    private val currentState: RewardsState get() = _state.value ?: RewardsState()

    val currentFilters: GetRewardsRequest get() = currentState.filters
    val tempFilters: GetRewardsRequest get() = currentState.tempFilters

    private val _isLoadingMoreRewards = MutableLiveData(false)
    val isLoadingMoreRewards: LiveData<Boolean> get() = _isLoadingMoreRewards

    val alerts: SingleLiveEvent<RewardAlerts> by lazy { SingleLiveEvent() }

    /**
     * A Failure is logged and becomes an empty list, so getRewards still finishes and clears
     * isLoading when one of the two calls fails.
     */
    private suspend fun getCategoriesWithRewards(): List<RewardCategory> = when (
        val result = rewardsRepository.getCategoriesWithRewards()
    ) {
        is Success -> result.data
        is Failure -> Logger.w(result.error, "Error getting categories with rewards").let { listOf() }
    }

    private suspend fun getFeaturedRewards(): List<Reward> = when (
        val result = rewardsRepository.getFeaturedRewards()
    ) {
        is Success -> result.data
        is Failure -> Logger.w(result.error, "Error getting featured rewards").let { listOf() }
    }

    /**
     * Both calls only launch coroutines in viewModelScope, so the two loads run side by side and
     * neither blocks construction.
     */
    init {
        getRewards()
        subscribeToEnteredRewards()
    }

    private fun getRewards() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, which is why setValue can be called
            // directly here.
            _state.setValue(currentState.copy(updateRecyclerState = false, isLoading = true))
            // The two requests start together, so awaiting the featured rewards first does not
            // delay the categories call.
            val deferredFeaturedRewards = async { getFeaturedRewards() }
            val deferredCategoriesWithRewards = async { getCategoriesWithRewards() }
            val featuredRewards = deferredFeaturedRewards.await()
            val categoriesWithRewards = deferredCategoriesWithRewards.await()
            // Reads currentState again after both awaits, so entered rewards or filters changed
            // while loading are kept.
            _state.value = currentState.copy(
                featuredRewards = featuredRewards,
                categoriesWithRewards = categoriesWithRewards,
                updateRecyclerState = false,
                isLoading = false,
            )
        }
    }

    private fun subscribeToEnteredRewards() {
        viewModelScope.launch {
            // catch only logs the error; the flow then completes and no more entered rewards
            // arrive until the ViewModel is created again.
            userRepository.enteredRewards(forceRefresh = true, this)
                .catch { e -> Logger.w(e, "Error getting enteredRewards on RewardsViewModel") }
                .collect { enteredRewards ->
                    Logger.i("Got ${enteredRewards.size} enteredRewards")
                    // Set, not posted: a copy posted while loading could land after the loaded
                    // rewards and put the screen back to loading.
                    _state.setValue(
                        currentState.copy(updateRecyclerState = false, enteredRewards = enteredRewards)
                    )
                }
        }
    }

    /**
     * By default this applies the pending temp filters, and page 0 replaces the shown list.
     */
    fun applyFilters(filters: GetRewardsRequest = tempFilters) {
        _state.setValue(currentState.copy(updateRecyclerState = false, filters = filters))
        loadMoreRewards(filters = filters)
    }

    fun categorySelected(libraryCategory: LibraryCategory, extra: Any?) {
        // category is null when no loaded category has the same id, and that null still goes to
        // the navigator. A null title is sent as an empty category name.
        val category = currentState.categoriesWithRewards.firstOrNull { it.id == libraryCategory.id }
        val filters = GetRewardsRequest(
            categories = listOf(libraryCategory.title ?: ""),
        )
        _state.setValue(
            currentState.copy(
                updateRecyclerState = false,
                selectedCategory = category,
                rewardsList = listOf(),
                filters = filters,
            )
        )
        // recommended = true routes the request to getRecommendedRewards instead of searchRewards.
        loadMoreRewards(filters = filters, recommended = true)
        navigator.rewardCategorySelected(category, extra)
    }

    fun loadMoreRewards(
        page: Int = 0,
        filters: GetRewardsRequest = currentFilters,
        recommended: Boolean = false,
        skipList: Boolean = false,
    ) {
        // Only later pages show the loading-more indicator; a first-page load leaves it untouched.
        if (page > 0) {
            _isLoadingMoreRewards.value = true
        }
        // Pages map to offsets by the page size: page 2 with a limit of 20 gives offset 40.
        val offset = page * filters.limit
        val newFilters = filters.copy(offset = offset)
        viewModelScope.launch {
            Logger.i("Requesting rewards with params: $newFilters")
            when (val result = when (recommended) {
                false -> rewardsRepository.searchRewards(newFilters)
                true -> rewardsRepository.getRecommendedRewards(newFilters)
            }) {
                is Success -> {
                    val newRewards: Paginated<Reward> = result.data
                    val results = newRewards.results ?: listOf()
                    Logger.d("Got ${results.size} more rewards")
                    if (skipList) {
                        // Only the result count is refreshed, the shown list stays as it is
                        _state.setValue(
                            currentState.copy(updateRecyclerState = false, totalSearchResults = newRewards.count)
                        )
                    } else {
                        // Page 0 tells the observer to reset through ResetRewards and starts from
                        // an empty list; other pages append to the list already held.
                        val rewardsList = if (page == 0) {
                            alerts.postValue(ResetRewards)
                            listOf()
                        } else currentState.rewardsList
                        // Saves currentFilters with the new offset, so the filters used for the
                        // request are kept only when the caller already put them in state, as
                        // applyFilters, categorySelected and searchSelected do.
                        _state.setValue(
                            currentState.copy(
                                updateRecyclerState = false,
                                rewardsList = rewardsList + results,
                                totalSearchResults = newRewards.count,
                                filters = currentFilters.copy(offset = offset)
                            )
                        )
                    }
                }
                is Failure -> result.error?.let {
                    // A Failure with a null error is not logged, and in both cases the list and
                    // count stay unchanged.
                    Logger.w(it, "Got error while loading more rewards for page $page")
                }
            }
            // Runs after success or failure, so the indicator set for later pages is always
            // cleared.
            if (page > 0) {
                _isLoadingMoreRewards.value = false
            }
        }
    }

    fun onRefresh() {
        getRewards()
    }

    fun resetTempFilters() {
        updateTempFilters(GetRewardsRequest())
    }

    fun rewardSelected(item: GCContent, extra: Any?) {
        // The cast throws if the item is not a Reward.
        mainNavigator.rewardSelected(id = item.id(), reward = item as Reward, extra)
    }

    fun searchSelected(extra: Any?) {
        val filters = GetRewardsRequest()
        _state.setValue(
            currentState.copy(
                updateRecyclerState = false,
                rewardsList = listOf(),
                filters = filters,
            )
        )
        loadMoreRewards(filters = filters)
        navigator.searchSelected(extra)
    }

    fun setContentLibraryState(recyclerState: LibraryManager.State) {
        // This is the only place that sets updateRecyclerState to true. Every other update
        // resets it to false, so the saved list position is restored once. Nothing happens while
        // the state is null.
        _state.value?.copy(updateRecyclerState = true, recyclerState = recyclerState)
            ?.let { _state.value = it }
    }

    /**
     * Returns the same instance used internally, so callers can observe it and also set it.
     */
    fun state(): MutableLiveData<RewardsState> {
        return _state
    }

    fun updateTempFilters(filters: GetRewardsRequest = tempFilters) {
        // Equal filters do nothing; changed ones only refresh the result count, because skipList
        // keeps the shown list.
        if (filters != tempFilters) {
            _state.setValue(currentState.copy(updateRecyclerState = false, tempFilters = filters))
            loadMoreRewards(filters = filters, skipList = true)
        }
    }

    fun updateUserLocation(
        latitude: Double,
        longitude: Double,
    ) {
        viewModelScope.launch {
            // Checked before saving, so the rewards reload only when no location had been stored
            // yet, for example on the first location fix.
            val refresh = userRepository.getUserLocation() == null
            userRepository.saveUserLocation(latitude, longitude)
            if (refresh) {
                getRewards()
            }
        }
    }
}
