/*
 * Loads one action and, when a campaign id is given, its campaign, then builds an ordered list of
 * pages for a pager along with a per-page progress bar. Pages are rebuilt through MediatorLiveData
 * sources whenever the loaded action, the user's completed action ids or a take-action response
 * changes, so a take-action page becomes a completed page once the user's ids include this action.
 * Page callbacks post previous/next events, call the navigators or raise alerts. When the screen
 * was opened from a list of action ids, progress and next-action navigation come from that list,
 * passing over ids already completed.
 */
package org.valdano.app.actions.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.take.TakeActionResult
import org.valdano.app.base.BaseViewModel
import org.valdano.app.main.MainNavigator
import org.valdano.app.model.Content
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.extensions.asLiveData
import org.valdano.app.utils.extensions.isNotNullOrEmpty
import org.valdano.app.views.contentdigestprogress.ContentDigestProgress
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.ActionType
import org.valdano.data.model.action.Campaign
import org.valdano.data.model.action.request.CompleteActionRequest
import org.valdano.data.model.action.response.CompleteActionResponse
import org.valdano.data.repository.actions.ActionsRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

/**
 * actionId is the action fetched on creation; params supplies the optional list of action ids, the
 * optional campaign id and the video colour, and is reused when opening the next action.
 */
class ActionDetailViewModel(
    private val actionsRepository: ActionsRepository,
    private val userRepository: UserRepository,
    private val actionsNavigator: ActionsNavigator,
    private val mainNavigator: MainNavigator,
    private val actionId: Int,
    private val params: ActionDetailParams
) : BaseViewModel() {

    //region LiveData
    private val _state = MediatorLiveData<Content<ActionDetailState>>()
    /**
     * Fed by three sources registered in init: completed ids, the current action and the
     * completion response.
     */
    private val _pages = MediatorLiveData<List<ActionDetailPage>>()
    /**
     * Holds one entry per page, either 100 or 0, recomputed after every page rebuild and every
     * page change.
     */
    private val _progressState = MutableLiveData<ContentDigestProgress.State>()
    /**
     * Set to false while a video or article page reports that it is showing its content, so swipes
     * go to that content rather than the pager.
     */
    private val _enableViewPager = MutableLiveData(true)
    /**
     * Every page's previousListener and nextListener post to this pair, and the view observes them
     * to move the pager.
     */
    private val _previousPage = SingleLiveEvent<Unit>()
    private val _nextPage = SingleLiveEvent<Unit>()
    /**
     * Public and mutable, and also a source of both _pages and _state, so any value written here
     * rebuilds the pages and republishes the screen state.
     */
    val currentAction = MutableLiveData<Action>()
    private val _campaign = MutableLiveData<Campaign>()
    /**
     * Starts as an empty list, so every page build treats the action as not completed until the
     * user flow emits.
     */
    private val completedActionIds = MutableLiveData<List<Int>>(emptyList())
    /**
     * Stays null until onTakeActionResult posts a response; its pointsEarned then takes precedence
     * over the action's own points on the completed page.
     */
    private val completedActionResponse = MutableLiveData<CompleteActionResponse?>(null)
    private val _showCheckInLocations = SingleLiveEvent<Action>()
    /**
     * Reports the check-in request: Idle after dismissal, Success or Failure once the request
     * returns.
     */
    private val _checkInLocation = MutableLiveData<Content<Unit>>()
    private val _showActionNotAvailable = SingleLiveEvent<Action>()
    //endregion

    //region Exposed LiveData
    val state: LiveData<Content<ActionDetailState>> get() = _state.asLiveData()
    val pages: LiveData<List<ActionDetailPage>> get() = _pages.asLiveData()
    val progressState: LiveData<ContentDigestProgress.State> get() = _progressState.asLiveData()
    val enableViewPager: LiveData<Boolean> get() = _enableViewPager.asLiveData()
    val previousPage: LiveData<Unit> get() = _previousPage.asLiveData()
    val nextPage: LiveData<Unit> get() = _nextPage.asLiveData()
    val showCheckInLocations: LiveData<Action> get() = _showCheckInLocations
    val checkInLocation: LiveData<Content<Unit>> get() = _checkInLocation
    val showActionNotAvailable: LiveData<Action> get() = _showActionNotAvailable
    val campaign: LiveData<Campaign> get() = _campaign.asLiveData()
    //endregion

    //region Controller Data
    val alerts: SingleLiveEvent<ActionDetailAlerts> by lazy { SingleLiveEvent() }
    /**
     * Index of the page the pager shows, set through changeCurrentPage; that page and every page
     * before it render as full in the progress bar.
     */
    private var currentPage = 0
    /**
     * Holds the running check-in request, so a new check-in or a dismissal cancels the previous
     * one first.
     */
    private var checkInLocationJob: Job? = null
    //endregion

    //region Init
    init {
        // Remains Loading until the action arrives and publishActionState replaces it with
        // Success.
        _state.value = Content.Loading

        subscribeToCompletedActions()

        getAction(actionId)

        params.campaignId?.let { getCampaign(it) }

        // pages
        _pages.addSource(completedActionIds) {
            // Without this guard, a completed-ids emission that arrives before the action loads
            // would publish an empty page list and an empty progress state.
            if (currentAction.value != null) {
                updatePages()
            }
        }
        // An action change rebuilds the pages even when completed ids have not arrived yet; they
        // are then treated as empty.
        _pages.addSource(currentAction) { updatePages() }

        // state
        _state.addSource(currentAction) { action -> publishActionState(action) }

        // refresh pages on completed action response
        _pages.addSource(completedActionResponse) { response ->
            if (response != null) {
                // Skips the initial null, so only a real take-action response triggers a rebuild
                // that picks up its pointsEarned.
                updatePages()
            }
        }

        // Tracked once per ViewModel, using the constructor id, so it fires even if the action
        // later fails to load.
        Analytics.getInstance().track(AnalyticsEvent(AnalyticsEvent.Name.ActionView, AnalyticsEvent.Property.ActionId, actionId))
    }
    //endregion

    //region Functions
    fun publishActionState(action: Action) {
        // Progress is set only when params holds more than one id: with ids [4, 7, 9] and action 7
        // the pair is (2, 3); with a single id or none it is null.
        val state = ActionDetailState(
            action,
            params,
            params.actionIds
                ?.takeIf { it.size > 1 }
                ?.let { provideActionProgress(action, it) }
        )

        _state.value = Content.Success(state)
    }

    /**
     * Page order is about, target, what-to-do (or completed), video, article, plan-to, and then
     * take-action (or completed). Returns an empty list while no action is loaded. A user who has
     * completed the action and whose action has non-blank needs text gets a completed page in both
     * the what-to-do slot and the last slot.
     */
    private fun buildActionPages(): List<ActionDetailPage> {
        val pages = mutableListOf<ActionDetailPage>()
        val takenAction = currentAction.value ?: return pages

        // Computed once for the whole build from the ids held at this moment.
        val userHasCompletedAction = completedActionIds.value.orEmpty().contains(takenAction.id)

        // did you know
        val whatToKnowAbout = takenAction.whatToKnowAbout
        // A null or blank text drops the page entirely instead of showing an empty one.
        if (!whatToKnowAbout.isNullOrBlank()) {
            pages += ActionDetailPage.ActionDetailDidYouKnow(
                type = DidYouKnowType.About,
                text = whatToKnowAbout,
                imageUrl = takenAction.whatToKnowAboutImageUrl,
                previousListener = { _previousPage.postValue(Unit) },
                nextListener = { _nextPage.postValue(Unit) }
            )
        }

        //did you know target
        val whatToKnowTarget = takenAction.whatToKnowTarget
        if (!whatToKnowTarget.isNullOrBlank()) {
            pages += ActionDetailPage.ActionDetailDidYouKnow(
                type = DidYouKnowType.Target,
                text = whatToKnowTarget,
                imageUrl = takenAction.whatToKnowTargetImageUrl,
                previousListener = { _previousPage.postValue(Unit) },
                nextListener = { _nextPage.postValue(Unit) }
            )
        }

        // what to do about
        val whatToKnowNeeds = takenAction.whatToKnowNeeds
        // The needs text decides whether this slot exists at all; completion decides which of the
        // two pages fills it.
        if (!whatToKnowNeeds.isNullOrBlank()) {
            if (!userHasCompletedAction) {
                pages += provideWhatToDoAboutPage(takenAction)
            }
            // if the user has already completed this page he'll get the action completed page instead
            else {

                val actionIds = params.actionIds.orEmpty()
                val completedActionIds = this.completedActionIds.value.orEmpty()

                pages += provideActionCompletedPage(
                    takenAction = takenAction,
                    actionIds = actionIds,
                    completedActionIds = completedActionIds
                )
            }
        }

        // video
        val videoId = takenAction.videoId
        // The swipeListener disables the pager while the video is showing and enables it again
        // when the video stops showing.
        if (videoId != null) {
            pages += ActionDetailPage.ActionDetailVideo(
                videoId = videoId,
                colorHex = params.primaryColorHex,
                showVideoListener = {
                    alerts.value = ActionDetailAlerts.ShowVideo(videoId)
                },
                swipeListener = { showing: Boolean ->
                    _enableViewPager.value = !showing
                },
                previousListener = { _previousPage.postValue(Unit) },
                nextListener = { _nextPage.postValue(Unit) }
            )
        }

        // suggested content
        val suggestedContent = takenAction.suggestedContent?.firstOrNull()
        // Only the first suggested content item gets a page; any others are not shown.
        if (suggestedContent != null) {
            pages += ActionDetailPage.ActionDetailArticle(
                article = suggestedContent,
                showArticleListener = {
                    mainNavigator.articleSelected(suggestedContent.id, suggestedContent)
                },
                swipeListener = { showWeb: Boolean ->
                    _enableViewPager.value = !showWeb
                },
                previousListener = { _previousPage.postValue(Unit) },
                nextListener = { _nextPage.postValue(Unit) }
            )
        }

        // plan to
        val planToImageUrl = takenAction.planToImageUrl
        // Only the image decides whether this page is added, and it is shown with empty text.
        if (planToImageUrl != null) {
            pages += ActionDetailPage.ActionDetailDidYouKnow(
                type = DidYouKnowType.PlanTo,
                text = "",
                imageUrl = planToImageUrl,
                previousListener = { _previousPage.postValue(Unit) },
                nextListener = { _nextPage.postValue(Unit) }
            )
        }

        // take action
        if (!userHasCompletedAction) {
            val actionIds = params.actionIds.orEmpty()
            val completedActionIds = this.completedActionIds.value.orEmpty()

            // Its progress describes the next uncompleted action in the list, not this one, and it
            // is null when no such action follows.
            pages += ActionDetailPage.ActionDetailTakeAction(
                takenAction,
                takeActionListener = this::takeAction,
                skipActionListener = { nextAction(skipping = true) },
                previousListener = { _previousPage.postValue(Unit) },
                nextListener = { _nextPage.postValue(Unit) },
                progress = provideNextActionProgress(
                    takenAction,
                    actionIds = actionIds,
                    completedActionIds = completedActionIds
                )
            )
        } else {

            val actionIds = params.actionIds.orEmpty()
            val completedActionIds = this.completedActionIds.value.orEmpty()

            pages += provideActionCompletedPage(
                takenAction = takenAction,
                actionIds = actionIds,
                completedActionIds = completedActionIds
            )
        }

        return pages
    }

    /**
     * Sets the flag when any single action of the loaded campaign is in the completed list, not
     * only when all of them are: campaign actions [1, 2, 3] with completed [2] already set it. If
     * the campaign loads after the user emits, the check waits for the next emission.
     */
    private fun checkFirstCampaignCompleted(completedActionIds: List<Int>) {
        val campaign = this._campaign.value
        if (campaign != null && campaign.actions.orEmpty().map { it.id }.any {
                completedActionIds.contains(
                    it
                )
            }) {
            // Runs again on every user emission that matches, since nothing records that the flag
            // was already set.
            viewModelScope.launch {
                userRepository.setFirstCampaignCompleted(true)
            }
        }
    }

    /**
     * The outcome of this request decides the screen: a loaded action fills currentAction, and
     * anything else closes the screen.
     */
    private fun getAction(id: Int) {
        viewModelScope.launch {
            val result = actionsRepository.getActions(listOf(id))

            if (result is Success) {
                // Actions of unsupported types are filtered out, so such an action is handled
                // exactly like an id that was not found.
                val action = result.data.filter { action ->
                    ActionType.supportedActionTypes().contains(action.actionType)
                }.firstOrNull()

                if (action == null) {

                    Logger.w("Action not found with id $id on action detail")

                    // The alert is posted before navigating up, so the user learns why the screen
                    // closed.
                    alerts.postValue(ActionDetailAlerts.ActionNotFound)

                    // this action id is not found, go back
                    actionsNavigator.navigateUp()

                } else {
                    currentAction.value = action
                }
            }

            // Only a Failure that carries an error navigates up; the error value itself goes only
            // to the log message.
            if (result is Failure && result.error != null) {
                val error = result.error
                Logger.w("Error getting action with id $id on action detail")

                // this action could not be loaded, go back
                actionsNavigator.navigateUp()
            }
        }
    }

    /**
     * Example: ids [4, 7, 9, 11], current 7, completed [9] gives the sublist [9, 11] and returns
     * 11. When the current action is last, the sublist is empty and the result is null.
     */
    private fun getNextActionId(
        currentAction: Action,
        actionIds: List<Int>,
        completedActionIds: List<Int>
    ): Int? {
        // find this action
        val currentActionId = actionIds.indexOf(currentAction.id)

        // we didn't find this action in the current actionIds list
        // stop here and just go back to whatever we had before
        if (currentActionId == -1) {
            // Returning null makes callers close the screen or drop the progress, instead of
            // guessing a position.
            return null
        }

        // try getting the next action ids
        val nextActionsIds = try {
            actionIds.subList(currentActionId + 1, actionIds.size)
        } catch (e: Throwable) {
            emptyList()
        }

        // find one that hasn't been completed
        return nextActionsIds.firstOrNull { id -> id !in completedActionIds }
    }

    /**
     * Both branches close this screen; when a next id exists, the screen for the next action is
     * opened with a copy of params built from nextActionId, so the same id list and colour carry
     * over.
     */
    private fun navigateToNextAction(action: Action) {
        // calculate proper navigation to next action
        val actionIds = params.actionIds.orEmpty()
        val completedActionIds = this.completedActionIds.value.orEmpty()
        val nextActionId = getNextActionId(action, actionIds, completedActionIds)

        if (nextActionId != null) {
            // close this action and go to the next one
            actionsNavigator.navigateUp()
            mainNavigator.actionSelected(params.copy(nextActionId))
        } else {
            // no more actions, close slider
            actionsNavigator.navigateUp()
        }
    }

    //region Taking Actions
    private fun takeAction() {
        // Check-in actions always open the location picker, even when isAvailable is false; every
        // other type is checked for availability first.
        currentAction.value?.let { action ->

            Logger.i("Taking action ${action.id} from Action Detail")

            if (action.actionType == ActionType.CheckIn) {
                // show check in locations
                _showCheckInLocations.postValue(action)
            } else {
                if (action.isAvailable) {
                    // take action
                    actionsNavigator.takeAction(action, params)
                } else {
                    // action not available
                    _showActionNotAvailable.postValue(action)
                }
            }
        }
    }

    /**
     * skipping is only written to the log; skipping an action and moving on after completing it
     * navigate the same way.
     */
    private fun nextAction(skipping: Boolean = false) {
        currentAction.value?.let { action ->
            Logger.i("Next action ${action.id} from Action Detail. Skipping? $skipping")
            navigateToNextAction(action)
        }
    }

    /**
     * Does nothing while the action is not loaded; otherwise the view receives the action to share
     * through alerts.
     */
    private fun shareAction() {
        currentAction.value?.let { action ->
            Logger.i("Sharing action ${action.id} from Action Detail")
            alerts.value = ActionDetailAlerts.ShareAction(action)
        }
    }
    //endregion

    //region Helper Functions
    private fun provideActionProgress(action: Action, actionIds: List<Int>): Pair<Int, Int> {
        // position of this action within the list
        val currentActionIndex = actionIds.indexOf(action.id)
        // If the action is not in the list, indexOf returns -1, so the position becomes 0, for
        // example (0, 3).
        val totalActions = actionIds.size

        return Pair(
            first = currentActionIndex + 1,
            second = totalActions
        )
    }

    /**
     * Gives the position of the next uncompleted action: ids [4, 7, 9, 11], current 7 and
     * completed [9] give next id 11 and the pair (4, 4). Returns null when no uncompleted action
     * follows.
     */
    private fun provideNextActionProgress(
        action: Action,
        actionIds: List<Int>,
        completedActionIds: List<Int>
    ): Pair<Int, Int>? {

        // get the next action to go to so we can show that information here as well
        val nextActionId =
            getNextActionId(
                action,
                actionIds = actionIds,
                completedActionIds = completedActionIds
            ) ?: return null
        val currentActionIndex = actionIds.indexOf(nextActionId)

        // we didn't find this action in the current actionIds list
        // stop here and just go back to whatever we had before
        if (currentActionIndex == -1) {
            return null
        }

        return Pair(
            first = currentActionIndex + 1,
            second = actionIds.size
        )
    }

    /**
     * The what-to-do page can start the action and share it, using the same takeAction and
     * shareAction as the rest of the screen.
     */
    private fun provideWhatToDoAboutPage(takenAction: Action) =
        ActionDetailPage.ActionDetailWhatToDoAbout(
            text = takenAction.whatToKnowNeeds.orEmpty(),
            imageUrl = takenAction.whatToKnowNeedsImageUrl,
            points = takenAction.points,
            actionType = takenAction.actionType,
            ctaText = takenAction.buttonText.orEmpty(),
            takeActionListener = this::takeAction,
            shareActionListener = this::shareAction,
            previousListener = { _previousPage.postValue(Unit) },
            nextListener = { _nextPage.postValue(Unit) }
        )

    private fun provideActionCompletedPage(
        takenAction: Action,
        actionIds: List<Int>,
        completedActionIds: List<Int>
    ): ActionDetailPage.ActionDetailCompleted {
        // Shows pointsEarned from a take-action response when one exists, otherwise the points
        // stored on the action.
        return ActionDetailPage.ActionDetailCompleted(
            actionType = takenAction.actionType,
            points = completedActionResponse.value?.data?.pointsEarned
                ?: takenAction.points,
            imageUrl = takenAction.imageUrl,
            title = takenAction.displayTitle.orEmpty(),
            description = takenAction.displayDescription.orEmpty(),
            timesCompleted = takenAction.timesCompleted,
            progress = provideNextActionProgress(
                takenAction,
                actionIds = actionIds,
                completedActionIds = completedActionIds
            ),
            shareActionListener = this::shareAction,
            nextActionListener = { nextAction(skipping = false) },
            previousListener = { _previousPage.postValue(Unit) },
            nextListener = { _nextPage.postValue(Unit) }
        )
    }

    /**
     * Collects for the lifetime of viewModelScope; an error is logged by catch, which ends the
     * flow, so completed ids stop updating after that.
     */
    private fun subscribeToCompletedActions() {
        viewModelScope.launch {
            userRepository.user()
                .catch {
                    Logger.w(
                        it,
                        "Error getting user while subscribing to completed Actions on ActionDetailViewModel"
                    )
                }
                .collect { user ->

                    Logger.d("Got User with actions completed: ${user?.completedActionIds} on ActionDetailViewModel")

                    // A null user maps to an empty list, which turns completed pages back into
                    // take-action pages on the next rebuild.
                    completedActionIds.value =
                        user?.completedActionIds.orEmpty()
                    // The campaign check is skipped for null or empty ids, since nothing can
                    // match.
                    user?.completedActionIds?.let {
                        if (it.isNotNullOrEmpty()) {
                            checkFirstCampaignCompleted(it)
                        }
                    }
                }
        }
    }

    /**
     * Always rebuilds the progress state after the pages, because the number of progress entries
     * follows the number of pages.
     */
    fun updatePages() {
        _pages.value = buildActionPages()

        updateProgressState()
    }

    private fun updateProgressState() {
        val currentPages = _pages.value.orEmpty()

        // Example: five pages with currentPage 2 give [100, 100, 100, 0, 0].
        val progressPages = (0 until currentPages.size).map { index ->
            when {
                index <= currentPage -> 100
                else -> 0
            }
        }

        _progressState.value = ContentDigestProgress.State(progressPages)
    }
    //endregion

    //region Location
    fun dismissCheckIn() {
        // Cancelling before posting Idle keeps a request that is still running from later
        // reporting Success or Failure for a dismissed dialog.
        checkInLocationJob?.cancel()
        _checkInLocation.postValue(Content.Idle)
    }

    /**
     * The coordinates are sent as their Double.toString text.
     */
    fun checkInLocation(action: Action, lat: Double, long: Double) {
        checkInLocationJob?.cancel()

        checkInLocationJob = viewModelScope.launch {

            val result = actionsRepository.completeAction(
                action.id,
                CompleteActionRequest(latitude = lat.toString(), longitude = long.toString())
            )

            if (result is Success) {
                // Success is posted only after the user refresh; the completed ids shown on the
                // pages change only through the user flow collected in
                // subscribeToCompletedActions.
                userRepository.refreshUser()

                _checkInLocation.postValue(Content.Success(Unit))
                alerts.postValue(ActionDetailAlerts.ActionTaken)
            }
            if (result is Failure && result.error != null) {
                val error = result.error
                _checkInLocation.postValue(Content.Failure(error))
                alerts.postValue(ActionDetailAlerts.ActionCheckInFailed)
            }
        }
    }
    //endregion
    //endregion

    //region Internal Actions
    fun changeCurrentPage(currentPage: Int) {
        // Changes only the progress bar; the pages themselves are not rebuilt.
        this.currentPage = currentPage

        updateProgressState()
    }
    //endregion

    //region Navigation Results
    fun onTakeActionResult(result: TakeActionResult) {
        Logger.i("Got NavigationResult $result")

        // success
        if (result.success) {

            // The response is a source of _pages, so this post rebuilds the pages with
            // pointsEarned taken from it.
            this.completedActionResponse.postValue(result.response)

            // notify the view that the action was taken
            alerts.postValue(ActionDetailAlerts.ActionTaken)

            // analytics
            Analytics.getInstance().track(AnalyticsEvent(AnalyticsEvent.Name.ActionTake).apply {
                addProperty(AnalyticsEvent.Property.ActionId, actionId)

                currentAction.value?.let { action ->
                    addProperty(
                        AnalyticsEvent.Property.ActionTitle,
                        action.title.orEmpty()
                    )
                    addProperty(AnalyticsEvent.Property.ActionType, action.type.orEmpty())
                    addProperty(AnalyticsEvent.Property.Points, action.points)
                    // Uses -1 as the issue id when the action has no issue.
                    addProperty(AnalyticsEvent.Property.IssueId, action.issue?.id ?: -1)
                }
            })
        } else {
            // error
            Logger.i("Error taking action onNavigationResult $result")
        }
    }
    //endregion

    private fun getCampaign(id: Int) {
        // A failed request leaves _campaign unset, so checkFirstCampaignCompleted never finds a
        // campaign to check.
        viewModelScope.launch {
            val result = actionsRepository.getCampaigns(listOf(id), ActionType.supportedActionTypes())

            if (result is Success) {
                _campaign.value = result.data.firstOrNull()
            }
        }
    }
}
