/*
 * Routes the user between action screens in two ways: NavController directions for the category
 * and search screens, and direct FragmentManager transactions that add one fragment per action
 * type. The navController goes to BaseNavigation, whose navigate and controller members this class
 * calls, while the fragmentManager is held here and shared by every show method and takeAction.
 * For the transaction methods navExtras doubles as the container view id: an Int is used as the
 * container, and anything else falls back to 0. Each fragment is added inside one transaction
 * block and registered under a fixed tag naming its class.
 */
package org.valdano.app.actions

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.transaction
import androidx.navigation.NavController
import org.valdano.app.R
import org.valdano.app.actions.anywhere.ActionsAnywhereFragment
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.actions.take.TakeActionFragment
import org.valdano.app.actions.take.call.CallActionFragment
import org.valdano.app.actions.take.dynamic.DynamicActionFragment
import org.valdano.app.actions.take.dynamic.select.DynamicSelectFragment
import org.valdano.app.actions.take.email.EmailActionFragment
import org.valdano.app.actions.take.leavemessage.LeaveMessageActionFragment
import org.valdano.app.actions.take.petition.PetitionActionFragment
import org.valdano.app.actions.take.quiz.QuizActionFragment
import org.valdano.app.actions.take.tweet.TweetActionFragment
import org.valdano.app.actions.take.uploadimage.UploadImageActionFragment
import org.valdano.app.actions.take.uploadvideo.UploadVideoActionFragment
import org.valdano.app.base.BaseNavigation
import org.valdano.app.globaldialog.GlobalDialogParams
import org.valdano.app.globaldialog.GlobalFragmentDialog
import org.valdano.app.main.MainFragmentDirections
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.ActionContactsResponse
import org.valdano.data.model.content.Issue
import org.valdano.data.utils.logging.Logger

/**
 * Besides the fragmentManager, the class keeps no state of its own. Each call creates a fresh
 * fragment and uses add rather than replace, so calling the same method twice places a second
 * instance under the same tag instead of reusing the first.
 */
class ActionsNavigator(
        navController: NavController,
        private val fragmentManager: FragmentManager
) : BaseNavigation(navController) {

    fun actionCategorySelected(category: List<Issue>? = null, navExtras: Any? = null) {
        // category is used only in this log line, since the directions take no arguments. Titles
        // are de-duplicated before joining, so issues titled A, A, B log as "A, B", and a null
        // list logs the word null.
        Logger.i("ActionsNavigator: actionCategorySelected with category ${category?.map { it.displayTitle }?.distinct()?.joinToString()}")
        val action = MainFragmentDirections.actionMainFragmentToActionsCategoryFragment()
        navigate(action, navExtras)
    }

    fun navigateUp() {
        // This acts only on the NavController back stack, not on the fragmentManager that the show
        // methods add to.
        controller.navigateUp()
    }

    fun searchSelected(navExtras: Any? = null) {
        Logger.i("ActionsNavigator: searchSelected")
        val action = MainFragmentDirections.actionMainFragmentToActionsSearchFragment()
        navigate(action, navExtras)
    }

    fun showActionsAnywhere(title: String?, subtitle: String?, actionIds: List<Int>?) {
        Logger.i("ActionsNavigator: showActionsAnywhere")
        val actionsAnywhereFragment = ActionsAnywhereFragment.newInstance(title, subtitle, actionIds)
        // Unlike the other show methods, this one calls the fragment's own show with the shared
        // fragmentManager rather than building a transaction here, so it takes no navExtras.
        actionsAnywhereFragment.show(fragmentManager, "ActionsAnywhereFragment")
    }

    fun showCallAction(action: Action, params: ActionDetailParams?, navExtras: Any) {
        Logger.i("ActionsNavigator: showCallAction")
        val callActionFragment = CallActionFragment.newInstance(action, params)
        fragmentManager.transaction {
            // Slide up on enter, down on pop
            setCustomAnimations(R.anim.nav_slide_up_bottom, R.anim.nav_default_exit_anim, R.anim.nav_default_pop_enter_anim, R.anim.nav_slide_down_top)
            (navExtras as? Int)?.let {
                // add returns the transaction, so the elvis branch runs only when the cast fails.
                // With navExtras = 123 (an Int) the fragment is added into container 123. With a
                // String it is added with container 0, meaning no container view.
                add(it, callActionFragment, "CallActionFragment")
            } ?: add(0, callActionFragment, "CallActionFragment")

        }
    }

    fun showEmailAction(action: Action, params: ActionDetailParams?, navExtras: Any) {
        Logger.i("ActionsNavigator: showEmailAction")
        val emailActionFragment = EmailActionFragment.newInstance(action, params)
        fragmentManager.transaction {
            (navExtras as? Int)?.let {
                add(it, emailActionFragment, "EmailActionFragment")
            } ?: add(0, emailActionFragment, "EmailActionFragment")

        }
    }

    fun showGCDialog(dialogParams: GlobalDialogParams, navExtras: Int) {
        Logger.i("ActionsNavigator: showGCDialog")
        fragmentManager.transaction {
            // navExtras is typed Int here and used directly, so there is no fallback to container
            // 0.
            add(navExtras, GlobalFragmentDialog.newInstance(dialogParams), "GlobalFragmentDialog")
        }
    }

    fun showLeaveMessageAction(action: Action, params: ActionDetailParams?, navExtras: Any) {
        Logger.i("ActionsNavigator: showLeaveMessageAction")
        val leaveMessageActionFragment = LeaveMessageActionFragment.newInstance(action, params)
        fragmentManager.transaction {
            (navExtras as? Int)?.let {
                add(it, leaveMessageActionFragment, "LeaveMessageActionFragment")
            } ?: add(0, leaveMessageActionFragment, "LeaveMessageActionFragment")

        }
    }

    fun showPetitionAction(action: Action, navExtras: Any) {
        Logger.i("ActionsNavigator: showPetitionAction")
        // The petition screen is built from the action alone and receives no ActionDetailParams,
        // unlike the other action screens.
        val petitionActionFragment = PetitionActionFragment.newInstance(action)
        fragmentManager.transaction {
            (navExtras as? Int)?.let {
                add(it, petitionActionFragment, "PetitionActionFragment")
            } ?: add(0, petitionActionFragment, "PetitionActionFragment")

        }
    }

    fun showQuizAction(action: Action, params: ActionDetailParams?, navExtras: Any) {
        Logger.i("ActionsNavigator: showQuizAction")
        val quizActionFragment = QuizActionFragment.newInstance(action, params)
        fragmentManager.transaction {
            // Slide up on enter, down on pop
            setCustomAnimations(R.anim.nav_slide_up_bottom, R.anim.nav_default_exit_anim, R.anim.nav_default_pop_enter_anim, R.anim.nav_slide_down_top)
            (navExtras as? Int)?.let {
                add(it, quizActionFragment, "QuizActionFragment")
            } ?: add(0, quizActionFragment, "QuizActionFragment")

        }
    }

    fun showSelectTarget(action: Action, params: ActionDetailParams?, contacts: ActionContactsResponse, navExtras: Any?) {
        Logger.i("ActionsNavigator: showSelectTarget with id ${action.id}")
        val selectTargetActionFragment = DynamicSelectFragment.newInstance(action, contacts, params)
        fragmentManager.transaction {
            (navExtras as? Int)?.let {
                // navExtras is nullable in this method. A null value fails the cast just like a
                // non-Int value and falls back to container 0.
                add(it, selectTargetActionFragment, "DynamicSelectFragment")
            } ?: add(0, selectTargetActionFragment, "DynamicSelectFragment")

        }
    }

    fun showTargetAction(action: Action, params: ActionDetailParams?, navExtras: Any?) {
        Logger.i("ActionsNavigator: showTargetAction with id ${action.id}")
        val targetActionFragment = DynamicActionFragment.newInstance(action, params)
        fragmentManager.transaction {
            (navExtras as? Int)?.let {
                // The same Int-or-0 container rule applies here, with nullable navExtras as in
                // showSelectTarget.
                add(it, targetActionFragment, "DynamicActionFragment")
            } ?: add(0, targetActionFragment, "DynamicActionFragment")

        }
    }

    fun showTweetAction(action: Action, params: ActionDetailParams?, navExtras: Any) {
        Logger.i("ActionsNavigator: showTweetAction")
        val tweetActionFragment = TweetActionFragment.newInstance(action, params)
        fragmentManager.transaction {
            (navExtras as? Int)?.let {
                // The tag matches the fragment class name, like every other transaction method, so
                // the screen can be found by that tag later.
                add(it, tweetActionFragment, "TweetActionFragment")
            } ?: add(0, tweetActionFragment, "TweetActionFragment")

        }
    }

    fun showUploadImageAction(action: Action, params: ActionDetailParams?, navExtras: Any) {
        Logger.i("ActionsNavigator: showUploadImageAction")
        val uploadImageActionFragment = UploadImageActionFragment.newInstance(action, params)
        fragmentManager.transaction {
            (navExtras as? Int)?.let {
                add(it, uploadImageActionFragment, "UploadImageActionFragment")
            } ?: add(0, uploadImageActionFragment, "UploadImageActionFragment")

        }
    }

    fun showUploadVideoAction(action: Action, params: ActionDetailParams?, navExtras: Any) {
        Logger.i("ActionsNavigator: showUploadVideoAction")
        val uploadVideoActionFragment = UploadVideoActionFragment.newInstance(action, params)
        fragmentManager.transaction {
            (navExtras as? Int)?.let {
                add(it, uploadVideoActionFragment, "UploadVideoActionFragment")
            } ?: add(0, uploadVideoActionFragment, "UploadVideoActionFragment")

        }
    }

    fun takeAction(action: Action, params: ActionDetailParams?) {
        Logger.i("ActionsNavigator: takeAction")
        val fragment = TakeActionFragment.newInstance(action, params)
        fragmentManager.transaction {
            // takeAction has no navExtras, so it always adds with container 0 and never sets
            // custom animations.
            add(0, fragment, "TakeActionFragment")
        }
    }

}
