/*
 * Confirmation step that briefly shows the issues or reward categories the user followed, then
 * advances on its own. The nav argument type picks which list of the shared view-model state to
 * filter to followed items. That list feeds the adapter and sets the title and progress bar. A
 * two-second CountDownTimer started with the view calls viewModel.nextPreferences() when it
 * finishes. Alerts from the view model are routed to AuthenticationNavigator as skip, select or
 * complete navigation. The timer must be cancelled when the view is torn down.
 */
package org.valdano.app.authentication.preferences.confirmation

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import com.google.android.flexbox.FlexboxLayoutManager
import org.valdano.app.R
import org.valdano.app.authentication.AuthenticationNavigator
import org.valdano.app.authentication.preferences.UserPreferencesAlerts
import org.valdano.app.authentication.preferences.UserPreferencesBasicState
import org.valdano.app.authentication.preferences.UserPreferencesBasicType
import org.valdano.app.authentication.preferences.UserPreferencesBasicViewModel
import org.valdano.app.base.BaseFragment
import org.valdano.app.databinding.UserPreferencesBasicConfirmationFragmentBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class UserPreferencesBasicConfirmationFragment : BaseFragment() {

    private val args: UserPreferencesBasicConfirmationFragmentArgs by navArgs()

    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so this screen reads the
     * same state the earlier preference screens filled in.
     */
    private val viewModel: UserPreferencesBasicViewModel by sharedViewModel()

    /**
     * Lazy because findNavController needs the fragment attached to its host; it is first built
     * when an alert arrives.
     */
    private val navigator by lazy {
        AuthenticationNavigator(navController = findNavController())
    }

    /**
     * Both observers forward to companion functions, passing this fragment explicitly.
     */
    private val alertsObserver = Observer<UserPreferencesAlerts> { value ->
        onAlertsChanged(this, value)
    }

    private val stateObserver = Observer<UserPreferencesBasicState> { value ->
        onStateChanged(this, value)
    }

    /**
     * 2 * 1000 gives 2000 ms.
     */
    private val SCREEN_TIMEOUT_MILLIS: Long = (2 * 1000).toLong()

    private val itemsAdapter = UserPreferencesBasicConfirmationAdapter()

    /**
     * Ticks every 2000 / 4 = 500 ms, but onTick is empty, so only onFinish has an effect.
     */
    private val countdown = object : CountDownTimer(SCREEN_TIMEOUT_MILLIS, SCREEN_TIMEOUT_MILLIS / 4) {
        override fun onFinish() {
            viewModel.nextPreferences()
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The move transition animates views whose transitionName matches one set on the previous
        // screen, such as the names the adapter assigns.
        sharedElementEnterTransition = TransitionInflater
            .from(requireContext())
            .inflateTransition(android.R.transition.move)

        // The enter transition waits for a 75 ms main-thread delay. During that delay the
        // observers below can fill and lay out the list before the transition runs.
        postponeEnterTransition()
        Handler(Looper.getMainLooper()).postDelayed({ startPostponedEnterTransition() }, 75)

        // Bound to viewLifecycleOwner, so both observers are removed when the view is destroyed.
        // That keeps the view!! calls in onStateChanged from running without a view.
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)
        viewModel.state().observe(viewLifecycleOwner, stateObserver)

        // The binding needs a lifecycle owner for LiveData used in layout expressions to update.
        UserPreferencesBasicConfirmationFragmentBinding.bind(view)
            .apply {
                lifecycleOwner = viewLifecycleOwner
                this.viewModel = this@UserPreferencesBasicConfirmationFragment.viewModel
            }

        val layoutManager = FlexboxLayoutManager(requireContext())
        // These layout settings are raw integer values of Flexbox's own constants.
        layoutManager.flexWrap = 1
        layoutManager.flexDirection = 0
        // Only requests a new layout when the justification value actually changes.
        if (layoutManager.justifyContent != 2) {
            layoutManager.justifyContent = 2
            layoutManager.requestLayout()
        }
        layoutManager.alignItems = 2

        view.findViewById<RecyclerView>(R.id.recyclerview)
            .apply {
                adapter = itemsAdapter
                setHasFixedSize(true)
                this.layoutManager = layoutManager
            }

        // Starting here ties the countdown to this view; it is cancelled in onDestroyView.
        countdown.start()
    }

    override fun onDestroyView() {
        // Without this, onFinish could still call nextPreferences after the user has left the
        // screen.
        countdown.cancel()
        super.onDestroyView()
    }

    override val layoutId = R.layout.user_preferences_basic_confirmation_fragment

    companion object {

        fun onAlertsChanged(fragment: UserPreferencesBasicConfirmationFragment, alerts: UserPreferencesAlerts) =
            with(fragment) {
                when (alerts) {
                    is UserPreferencesAlerts.Skipped -> {
                        navigator.preferencesSkipped(alerts.type)
                    }

                    is UserPreferencesAlerts.Selected -> {
                        navigator.preferencesSelected(alerts.type, alerts.navExtras)
                    }

                    is UserPreferencesAlerts.Completed -> {
                        navigator.preferencesCompleted(alerts.type)
                    }

                    else -> {}
                }
            }

        fun onStateChanged(fragment: UserPreferencesBasicConfirmationFragment, state: UserPreferencesBasicState) =
            with(fragment) {
                // The when is used as an expression without else, so adding a
                // UserPreferencesBasicType value will not compile until a branch is added here.
                itemsAdapter.list = when (args.type) {
                    UserPreferencesBasicType.Issues -> {
                        state.issues.filter { it.isFollowed }
                    }

                    UserPreferencesBasicType.Rewards -> {
                        state.rewardCategories.filter { it.isFollowed }
                    }
                }

                // A full refresh is required because the adapter does not react to its list being
                // replaced.
                itemsAdapter.notifyDataSetChanged()

                when (args.type) {
                    UserPreferencesBasicType.Issues -> {
                        view!!.findViewById<TextView>(R.id.title).text =
                            getString(R.string.user_preferences_confirmation_text_issues)
                        // Each type shows a fixed progress value: 33 for issues and 66 for
                        // rewards.
                        view!!.findViewById<ProgressBar>(R.id.progressBar).progress = 33
                    }

                    UserPreferencesBasicType.Rewards -> {
                        view!!.findViewById<TextView>(R.id.title).text =
                            getString(R.string.user_preferences_confirmation_text_rewards)
                        view!!.findViewById<ProgressBar>(R.id.progressBar).progress = 66
                    }
                }
            }
    }
}
