/*
 * Runs a tweet action: on the first view creation it asks the view model to take the action, then
 * reacts to three LiveData streams. A tweet alert makes the helper send the text using the login
 * button, a completion alert closes the fragment with its result, and state changes toggle the
 * loading view. Koin builds the view model from the navigator, the action and optional detail
 * params, so arguments must be set through newInstance before first use. When the view is torn
 * down, the helper's broadcast receiver is unregistered.
 */
package org.valdano.app.actions.take.tweet

import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.twitter.sdk.android.core.identity.TwitterLoginButton
import org.valdano.app.R
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.actions.take.TakeActionAlert
import org.valdano.app.actions.take.TakeActionCompleted
import org.valdano.app.actions.take.petition.TweetActionState
import org.valdano.app.utils.AlertType
import org.valdano.data.model.action.Action
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Fragment that performs Tweet actions.
 */
class TweetActionFragment : org.valdano.app.base.BaseActionTypeFragment() {

    override val layoutId: Int
        get() = R.layout.tweet_action_fragment

    /**
     * This throws if arguments are missing or hold no action, so the fragment must be created
     * through newInstance.
     */
    private val action: Action by lazy {
        requireArguments().getParcelable<Action>(actionKey)!!
    }

    /**
     * This is null when absent, because newInstance may store a null params value.
     */
    private val params: ActionDetailParams? by lazy {
        arguments?.getParcelable<ActionDetailParams>(actionDetailParamsKey)
    }

    /**
     * This is built on first access from the activity's nav host, so the fragment must already be
     * attached.
     */
    private val navigator: ActionsNavigator by lazy {
        ActionsNavigator(
            Navigation.findNavController(requireActivity(), R.id.appNavHostFragment),
            resultFragmentManager
        )
    }

    /**
     * Koin passes these three values, in this order, as parameters to the view model definition.
     */
    private val viewModel: TweetActionViewModel by viewModel {
        parametersOf(
            navigator,
            action,
            params
        )
    }

    /**
     * This guard stops takeAction from running twice on the same fragment instance.
     */
    private var actionTaken = false

    private val alertsObserver = Observer<TakeActionAlert> { handleAlert(it) }

    fun handleAlert(alert: TakeActionAlert) {
        when (alert) {
            is TakeActionCompleted -> {
                // A null result counts as a failure. Its error message falls back to a generic
                // string.
                if (alert.result != null && alert.result.success) {
                    finish(result = alert.result, tag = TAG)
                } else {
                    appAlertService?.showAlert(
                        AlertType.Error,
                        message = alert.result?.error ?: getString(R.string.error_generic_unknown)
                    )
                    // A failure also finishes the fragment and passes the result up, which may be
                    // null.
                    finish(result = alert.result, tag = TAG)
                }
            }
            else -> {
            }
        }
    }

    private val tweetAlertsObserver = Observer<TweetActionAlert> { handleTweetAlert(it) }

    /**
     * Reading twitterLoginButton here creates it if nothing has used it yet.
     */
    fun handleTweetAlert(alert: TweetActionAlert) {
        when (alert) {
            is SendTweetAlert -> viewModel.twitterHelper.sendTweet(requireContext(), twitterLoginButton, alert.text)
        }
    }

    private val stateObserver = Observer<TweetActionState> { handleState(it) }

    fun handleState(state: TweetActionState) {
        // The !! throws if the view is gone or has no loadingView. The observers are tied to
        // viewLifecycleOwner, so they only fire while the view exists.
        view?.findViewById<LinearLayout>(R.id.loadingView)!!
            .visibility = if (state.isLoading) View.VISIBLE else View.GONE
    }

    /**
     * This is created lazily from the helper once per fragment instance. The helper needs the
     * hosting activity to build it.
     */
    private val twitterLoginButton: TwitterLoginButton by lazy {
        viewModel.twitterHelper.provideTwitterButton(requireActivity())
    }

    /**
     * This getter is read from the view model's helper on each access and is not cached.
     */
    private val tweetBroadcastReceiver: BroadcastReceiver
        get() = viewModel.twitterHelper.tweetBroadcastReceiver

    override fun onDestroyView() {
        // unregister the broadcast receiver
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. The
            // exception is logged and ignored so that teardown still reaches super.
            activity?.unregisterReceiver(tweetBroadcastReceiver)
        } catch (e: IllegalArgumentException) {
            Logger.i(e,"Error trying to unregister tweetBroadcastReceiver")
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed and re-added when it is recreated.
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)
        viewModel.tweetAlerts.observe(viewLifecycleOwner, tweetAlertsObserver)
        viewModel.state().observe(viewLifecycleOwner, stateObserver)

        // Runs only on the first creation of the view, not on re-creation or return from the back stack.
        if (savedInstanceState == null && !actionTaken) {
            actionTaken = true
            // The flag is set before the call so a re-entry during the call cannot start the
            // action again.
            viewModel.takeAction()
        }
    }

    companion object {
        fun newInstance(action: Action, actionDetailParams: ActionDetailParams?): TweetActionFragment {
            val args: Bundle = Bundle().apply {
                putParcelable(actionKey, action)
                putParcelable(actionDetailParamsKey, actionDetailParams)
            }
            return TweetActionFragment().apply { arguments = args }
        }

        const val TAG = "TweetActionFragment"
        private const val actionKey = "action"
        private const val actionDetailParamsKey = "actionDetailParams"
    }

    /**
     * This forwards the result so the login button can complete any login flow it started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Logger.d("onActivityResult in TweetActionFragment with requestCode $requestCode")

        twitterLoginButton.onActivityResult(requestCode, resultCode, data)
    }
}
