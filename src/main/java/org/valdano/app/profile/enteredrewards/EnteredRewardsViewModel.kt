/*
 * Keeps one state flow of the rewards the user has entered. Each emission from the user
 * repository's entered-rewards stream is turned into a reward load by id from the rewards
 * repository. Three public flows split the same successful list by entered status, and pass Idle,
 * Loading and Failure through unchanged. The init block starts the subscription first and then a
 * refresh, and each is launched into viewModelScope.
 */
package org.valdano.app.profile.enteredrewards

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.valdano.app.base.BaseViewModel
import org.valdano.app.model.Content
import org.valdano.data.model.reward.Reward
import org.valdano.data.model.user.EnteredReward
import org.valdano.data.model.user.EnteredRewardStatus
import org.valdano.data.repository.rewards.RewardsRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class EnteredRewardsViewModel(
    private val rewardsRepository: RewardsRepository,
    private val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * This is the only state behind the three filtered flows. It starts Idle, and each load moves
     * it through Loading to Success or Failure.
     */
    private val _rewards: MutableStateFlow<Content<List<Reward>>> = MutableStateFlow(Content.Idle)

    /**
     * Holds the current getRewards launch so that a newer emission can cancel it.
     */
    private var rewardsJob: Job? = null

    init {
        subscribeToEnteredRewards()
        refreshEnteredRewards()
    }

    /**
     * Returns its Job so the subscription can cancel a stale load. Loading is emitted even for an
     * empty input, which then goes straight to an empty Success without calling the repository.
     */
    fun getRewards(enteredRewards: List<EnteredReward>): Job = viewModelScope.launch {
        _rewards.emit(Content.Loading)
        if (enteredRewards.isEmpty()) {
            _rewards.emit(Content.Success(emptyList()))
            return@launch
        }

        val rewardIds = enteredRewards.map { it.rewardId }
        when (val rewards = rewardsRepository.getRewards(rewardIds)) {
            is Success -> {
                Logger.i("Got enteredRewards rewards for ids $rewardIds")
                // Each fetched reward is paired with the first entered record that has the same
                // id. If none matches, find yields null and that null is passed on. The list order
                // follows the repository's result, not the rewardIds order.
                val rewardList = rewards.data.map {
                    it.copyWithEnteredState(enteredRewards.find { er -> er.rewardId == it.id })
                }
                _rewards.emit(Content.Success(rewardList))
            }
            is Failure -> {
                // If the failure carries no error, nothing is emitted and the state stays at
                // Loading.
                rewards.error?.let {
                    Logger.i("Error getting enteredRewards rewards for ids $rewardIds")
                    _rewards.emit(Content.Failure(it))
                }
            }
        }
    }

    private fun subscribeToEnteredRewards(): Job = viewModelScope.launch {
        // The catch only logs. After an upstream error the flow completes, so later changes are
        // not collected.
        userRepository.enteredRewards(true, this).catch {
            Logger.w(it, "Error getting entered rewards on EnteredRewardsViewModel")
        }.collect {
            // Each emission starts a separate getRewards job and cancels the previous one, so
            // only the latest result reaches _rewards.
            rewardsJob?.cancel()
            rewardsJob = getRewards(it)
        }
    }

    /**
     * Each call builds a new flow mapped from the same state. The live group is LiveReward and
     * WinnerBeingDecided.
     */
    fun getEnteredRewards(): Flow<Content<List<Reward>>> = _rewards.map { content ->
        if (content is Content.Success) {
            Content.Success(content.data.filter { reward ->
                when (reward.enteredStatus) {
                    EnteredRewardStatus.LiveReward, EnteredRewardStatus.WinnerBeingDecided -> true
                    else -> false
                }
            })
        } else {
            content
        }
    }

    /**
     * The expired group is NotAWinner and Expired.
     */
    fun getExpiredRewards(): Flow<Content<List<Reward>>> = _rewards.map { content ->
        if (content is Content.Success) {
            Content.Success(content.data.filter { reward ->
                when (reward.enteredStatus) {
                    EnteredRewardStatus.NotAWinner, EnteredRewardStatus.Expired -> true
                    else -> false
                }
            })
        } else {
            content
        }
    }

    /**
     * The won group is PendingOffer, TicketsClaimed and Declined. A status outside all three
     * groups is shown in none of them.
     */
    fun getWonRewards(): Flow<Content<List<Reward>>> = _rewards.map { content ->
        if (content is Content.Success) {
            Content.Success(content.data.filter { reward ->
                when (reward.enteredStatus) {
                    EnteredRewardStatus.PendingOffer, EnteredRewardStatus.TicketsClaimed, EnteredRewardStatus.Declined -> true
                    else -> false
                }
            })
        } else {
            content
        }
    }

    fun refreshEnteredRewards(): Job = viewModelScope.launch {
        // Read before Loading replaces the value. If the last result was an empty list, an empty
        // success is emitted again after the refresh; otherwise only the subscription's getRewards
        // call moves the state on from Loading. A throw is logged and shown as a failure.
        val isEmpty = (_rewards.value as? Content.Success)?.data?.isEmpty() == true
        _rewards.emit(Content.Loading)
        try {
            userRepository.refreshEnteredRewards()
            if (isEmpty) {
                _rewards.emit(Content.Success(emptyList()))
            }
        } catch (e: Throwable) {
            Logger.w(e, "Error refreshing entered rewards on EnteredRewardsViewModel")
            // This failure has no error attached, unlike the ones from getRewards.
            _rewards.emit(Content.Failure())
        }
    }
}
