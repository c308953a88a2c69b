/*
 * Drives the home screen by merging one-shot repository loads and long-lived repository flows into
 * a single HomeState held in LiveData. getContent launches five independent coroutines for
 * campaigns, events, rewards, trending articles and challenges. Each one copies the current state
 * and replaces only its own fields, so results can land in any order. The init block starts that
 * load plus four flow subscriptions whose collectors patch the state the same way, all in
 * viewModelScope so they end when the ViewModel is cleared. The selection methods read the latest
 * state and forward to MainNavigator.
 */
package org.valdano.app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.valdano.app.GCConstants
import org.valdano.app.actions.detail.toActionDetailParams
import org.valdano.app.base.BaseViewModel
import org.valdano.app.main.MainNavigator
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.data.model.action.ActionType
import org.valdano.data.model.action.Campaign
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.event.Event
import org.valdano.data.model.reward.Reward
import org.valdano.data.repository.actions.ActionsRepository
import org.valdano.data.repository.articles.ArticlesRepository
import org.valdano.data.repository.challenge.ChallengeRepository
import org.valdano.data.repository.event.EventsRepository
import org.valdano.data.repository.rewards.RewardsRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class HomeViewModel(
    private val actionsRepository: ActionsRepository,
    private val rewardsRepository: RewardsRepository,
    private val articlesRepository: ArticlesRepository,
    private val eventsRepository: EventsRepository,
    private val userRepository: UserRepository,
    private val challengeRepository: ChallengeRepository,
    private val mainNavigator: MainNavigator
) : BaseViewModel() {

    /**
     * Starts with a default HomeState, so observers get a full, empty screen state before any load
     * finishes.
     */
    private val _state = MutableLiveData(HomeState())

    /**
     * Set true when getContent starts but reset only by the campaigns coroutine, so it follows the
     * campaign load alone.
     */
    val isLoading = MutableLiveData(false)

    val alerts: SingleLiveEvent<HomeAlerts> by lazy { SingleLiveEvent<HomeAlerts>() }

    init {
        getContent(true)
        subscribeToUser()
        subscribeToFirstCampaign()
        subscribeToReadArticleIds()
        subscribeToChallenge()
    }

    /**
     * Every writer reads this just before calling copy, so fields set by other coroutines are kept
     * rather than overwritten with stale values.
     */
    private val currentState: HomeState
        get() = _state.value ?: HomeState()

    private fun getContent(forceRefresh: Boolean) {

        // Assigning value requires the main thread, which is where viewModelScope's dispatcher
        // runs these launches.
        isLoading.value = true

        viewModelScope.launch {
            // Load Campaigns
            val result = actionsRepository.getCampaigns(supportedActionTypes = ActionType.supportedActionTypes())

            if (result is Success<*>) {
                val campaigns = (result.data as List<Campaign>)
                // The first campaign's imageUrl becomes the hero image. With an empty list it is
                // null while campaigns becomes empty.
                _state.value = currentState.copy(
                    firstCampaignImageUrl = campaigns.firstOrNull()?.imageUrl,
                    campaigns = campaigns
                )
            }
            // A Failure whose error is null leaves the previous campaigns in place. Either way,
            // isLoading is cleared below.
            if (result is Failure) {
                result.error?.let {
                    Logger.w(it, "Error getting home campaigns")
                    _state.value = currentState.copy(campaigns = emptyList())
                }
            }

            isLoading.value = false
        }

        viewModelScope.launch {
            // Load Events
            val result = eventsRepository.getEvents(supportedActionTypes = ActionType.supportedActionTypes(), forceRefresh = forceRefresh)

            if (result is Success<*>) {
                val events = (result.data as List<Event>)

                // Only the first event is shown. An empty list keeps whatever event was already in
                // the state.
                events.firstOrNull()?.let {
                    _state.value = currentState.copy(event = it)
                }
            }
        }

        viewModelScope.launch {
            // Load Rewards
            val result = rewardsRepository.getFeaturedRewards()
            // Unlike campaigns, any non-Success result here empties the rewards, error or not.
            _state.value = currentState.copy(rewards = if (result is Success<*>) result.data as List<Reward> else emptyList())
        }

        viewModelScope.launch {
            // Load trending articles
            val result = articlesRepository.trending()

            if (result is Success) {
                val digest = result.data
                Logger.i("Got Content Digest with ${digest.second.size} Articles")
                // The second element of the digest pair holds the articles. For example, 12
                // articles with a limit of 5 keep the first 5, and a shorter list is kept whole.
                val trendingArticles = digest.second.take(GCConstants.CONTENT_DIGEST_MAX_ARTICLES)
                _state.value = currentState.copy(contentDigest = trendingArticles)
            }
            if (result is Failure) {
                result.error?.let {
                    Logger.w(it, "Error getting content digest")
                    _state.value = currentState.copy(contentDigest = emptyList())
                }
            }
        }

        viewModelScope.launch {
            // Load Challenges
            val result = challengeRepository.getChallenges()
            // A successful result is not used here. The challenge shown is set only by the
            // collector in subscribeToChallenge, and this call can only clear it on failure.
            if (result is Failure) {
                result.error?.let {
                    Logger.w(it, "Error getting challenges")
                    _state.value = currentState.copy(currentChallenge = null)
                }
            }
        }
    }

    private fun subscribeToChallenge() = viewModelScope.launch {
        // filterNotNull skips null emissions. After catch logs an upstream error, the flow
        // completes and no further challenge updates arrive.
        challengeRepository.challengesFlow(emptyList())
            .filterNotNull()
            .catch { Logger.w(it, "Error getting challenges flow on HomeViewModel") }
            .collect { challenges ->
                Logger.i("Got ${challenges.size} Challenges: ${challenges.map { it.id }.joinToString()}")

                // Priority example: for [A finished, B with null progress, C in progress], C is
                // chosen. Without C, B is chosen because null is not true. If all are finished, A
                // is chosen, and an empty list gives null, which clears the card.
                val challenge = challenges.firstOrNull { it.isInProgress == true }
                    ?: challenges.firstOrNull { it.userChallengeProgress?.isFinished != true }
                    ?: challenges.firstOrNull()

                Logger.i("Showing challenge ${challenge?.id} in Home")
                _state.value = currentState.copy(currentChallenge = challenge)
            }
    }

    private fun subscribeToFirstCampaign() {
        viewModelScope.launch {
            userRepository.getFirstCampaignCompletedFlow()
                .catch { Logger.w(it, "Error getting First Campaign on HomeViewModel") }
                .collect {
                    Logger.i("First Campaign Completed? $it")
                    // The card is shown while the first campaign is not completed.
                    _state.value = currentState.copy(showFirstCampaign = !it)
                }
        }
    }

    private fun subscribeToReadArticleIds() {
        viewModelScope.launch {
            userRepository.getReadArticlesIdsFlow()
                .catch { Logger.w(it, "Error getting Read Articles on HomeViewModel") }
                .collect { _state.value = currentState.copy(readArticleIds = it) }
        }
    }

    private fun subscribeToUser() {
        viewModelScope.launch {
            userRepository.user()
                .catch { Logger.w(it, "Error getting user on HomeViewModel") }
                .collect { user ->
                    if (user != null) {
                        // A null user is ignored, keeping the previous ids, and a null id list
                        // becomes empty.
                        _state.value = currentState.copy(completedActionIds = user.completedActionIds ?: emptyList())
                    }
                }
        }
    }

    fun state(): LiveData<HomeState> {
        return _state
    }

    /**
     * Repeats the full initial load. The subscriptions are not restarted.
     */
    fun onRefresh() {
        getContent(true)
    }

    fun campaignSelected(
        campaign: Campaign,
        extras: Any?
    ) {
        // Passes the completed ids so the detail params reflect the user's progress.
        mainNavigator.actionSelected(
            params = campaign.toActionDetailParams(currentState.completedActionIds),
            extras = extras
        )
    }

    fun contentDigestSelected(
        extras: Any?
    ) {
        // Sends the article list as currently held, already trimmed to the maximum.
        mainNavigator.contentDigestSelected(currentState.contentDigest, extras)
    }

    fun rewardSelected(
        reward: Reward,
        extras: Any?
    ) {
        mainNavigator.rewardSelected(
            id = reward.id,
            reward = reward,
            extras = extras
        )
    }

    fun eventSelected(
        event: Event,
        extras: Any?
    ) {
        mainNavigator.eventSelected(
            id = event.id,
            heroImageUrl = event.imageUrl,
            extras = extras
        )
    }

    fun firstCampaignSelected() {
        val campaigns = currentState.campaigns

        // Chooses the first campaign that the completed ids do not mark as complete.
        val firstActiveNotStartedCampaign = campaigns.firstOrNull {
            !it.isCompleted(currentState.completedActionIds)
        }
        if (firstActiveNotStartedCampaign != null) {
            mainNavigator.actionSelected(
                params = firstActiveNotStartedCampaign.toActionDetailParams(currentState.completedActionIds),
                extras = null
            )
        } else {
            // Reached when every campaign is completed or the list is still empty, for example
            // before campaigns have loaded.
            mainNavigator.campaignSelected(null, null, showTakeActionButton = true)
        }
    }

    fun challengeSelected(
        challenge: Challenge,
        extras: Any?
    ) {
        // Forwards the id and status alongside the full challenge object.
        mainNavigator.challengeSelected(challenge.id, challenge.status, challenge, extras)
    }
}
