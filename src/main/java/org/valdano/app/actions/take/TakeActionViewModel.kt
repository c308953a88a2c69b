/*
 * Picks the screen a user is sent to when taking an action, checking in a fixed order. First it
 * may ask for data-share consent, then it may open a target lookup, and otherwise it dispatches on
 * the action type. The consent path posts only to requirementsAlert and navigates nowhere. Every
 * other path posts TakeActionCompleted(null) to alerts, including the cases that log instead of
 * navigating.
 */
package org.valdano.app.actions.take

import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.ActionType
import org.valdano.data.repository.actions.ActionsRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.logging.Logger

class TakeActionViewModel(
    private val actionsRepository: ActionsRepository,
    private val userRepository: UserRepository,
    private val navigator: ActionsNavigator,
    private val action: Action,
    private val actionDetailParams: ActionDetailParams?,
) : BaseViewModel() {

    /**
     * Both event streams are created lazily on first access; observers read one-shot alerts from
     * them rather than persistent state.
     */
    val alerts by lazy { SingleLiveEvent<TakeActionAlert>() }
    val requirementsAlert by lazy { SingleLiveEvent<TakeActionRequirementsAlert>() }

    /**
     * The caller re-invokes start with skipDataShareConfirmation true once consent is given. For
     * example, with dataShareEnabled true, two partners and skip false, the first call shows the
     * confirmation and the second call proceeds to the target or type check.
     */
    fun start(navExtras: Any, skipDataShareConfirmation: Boolean = false) {
        // dataShareEnabled is compared with == true, so a null flag counts as disabled, and an
        // empty or null partner list also skips the prompt.
        if (!skipDataShareConfirmation && action.dataShareEnabled == true && !action.partners.isNullOrEmpty()) {
            requirementsAlert.postValue(
                TakeActionRequirementsAlert.ShowDataShareConfirmation(action.partners ?: emptyList())
            )
            return
        }

        // Contacts already present in actionDetailParams bypass the target lookup even when a
        // target exists, falling through to the type screen.
        if (action.target != null && actionDetailParams?.contacts == null) {
            // We don't have a list of contacts and there is a target, so find them first
            navigator.showTargetAction(action, actionDetailParams, navExtras)
            alerts.postValue(TakeActionCompleted(null))
            return
        }

        // Otherwise go straight to the action
        showActionType(navExtras)
    }

    private fun showActionType(navExtras: Any) {
        when (action.actionType) {
            // Petition is the only branch whose navigator call omits actionDetailParams.
            ActionType.Petition -> {
                navigator.showPetitionAction(action, navExtras)
                alerts.postValue(TakeActionCompleted(null))
            }
            ActionType.Tweet -> {
                navigator.showTweetAction(action, actionDetailParams, navExtras)
                alerts.postValue(TakeActionCompleted(null))
            }
            ActionType.Quiz -> {
                navigator.showQuizAction(action, actionDetailParams, navExtras)
                alerts.postValue(TakeActionCompleted(null))
            }
            ActionType.Email -> {
                navigator.showEmailAction(action, actionDetailParams, navExtras)
                alerts.postValue(TakeActionCompleted(null))
            }
            ActionType.Call -> {
                navigator.showCallAction(action, actionDetailParams, navExtras)
                alerts.postValue(TakeActionCompleted(null))
            }
            // Check-in opens no screen, yet it still posts completion like the navigating
            // branches.
            ActionType.CheckIn -> {
                // Chek in actions don't go through this action flow. Nothing to do.
                Logger.w("Check In action not going through this flow")
                alerts.postValue(TakeActionCompleted(null))
            }
            ActionType.LeaveMessage -> {
                navigator.showLeaveMessageAction(action, actionDetailParams, navExtras)
                alerts.postValue(TakeActionCompleted(null))
            }
            ActionType.UploadImage -> {
                navigator.showUploadImageAction(action, actionDetailParams, navExtras)
                alerts.postValue(TakeActionCompleted(null))
            }
            ActionType.UploadVideo -> {
                navigator.showUploadVideoAction(action, actionDetailParams, navExtras)
                alerts.postValue(TakeActionCompleted(null))
            }
            // A missing action type opens no screen and only logs an error before posting
            // completion.
            null -> {
                Logger.e("Cannot take action with null action type")
                alerts.postValue(TakeActionCompleted(null))
            }
        }
    }
}
