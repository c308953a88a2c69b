/*
 * Shows a petition action, redrawing its text, title and action button from the view model's state
 * stream. The alert stream decides whether to close with the result or show an error. The Action
 * arrives through fragment arguments set by newInstance. The view model is built through Koin with
 * a navigator bound to the activity's app nav host. Both observers are attached in onViewCreated
 * against the view lifecycle.
 */
package org.valdano.app.actions.take.petition

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.valdano.app.R
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.take.TakeActionAlert
import org.valdano.app.actions.take.TakeActionCompleted
import org.valdano.app.base.BaseActionTypeFragment
import org.valdano.app.databinding.PetitionActionFragmentBinding
import org.valdano.app.utils.AlertType
import org.valdano.app.views.ProgressButton
import org.valdano.data.model.action.Action
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PetitionActionFragment : BaseActionTypeFragment() {

    override val layoutId: Int = R.layout.petition_action_fragment

    private val action by lazy( ) {
        // Requires the argument set by newInstance; a fragment created any other way throws on
        // first access.
        requireArguments().getParcelable<Action>(actionKey)!!
    }

    /**
     * Lazy because requireActivity only works once the fragment is attached; it is first read when
     * the view model is created.
     */
    private val navigator: ActionsNavigator by lazy( ) {
        val navController = Navigation.findNavController(requireActivity(), R.id.appNavHostFragment)
        ActionsNavigator(
            navController,
            resultFragmentManager
        )
    }

    /**
     * Koin receives navigator, then action, as view model parameters, so reading viewModel also
     * resolves both lazy values above.
     */
    private val viewModel: PetitionActionViewModel by viewModel {
        parametersOf(navigator, action)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)
        viewModel.state().observe(viewLifecycleOwner, stateObserver)
        val binding = PetitionActionFragmentBinding.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@PetitionActionFragment.viewModel
        }
        requireView().findViewById<FloatingActionButton>(R.id.backButton).setOnClickListener { onBackButtonClicked(it) }
    }

    fun onBackButtonClicked(view: View) {
        dismiss()
    }

    private val alertsObserver = Observer<TakeActionAlert> { alert -> onTakeActionAlert(alert) }
    private val stateObserver = Observer<PetitionActionState> { state -> onPetitionStateChanged(state) }

    fun onTakeActionAlert(alert: TakeActionAlert) {
        when (alert) {
            is TakeActionCompleted -> {
                // Only an explicit success closes the screen with the result. A null result or a
                // failure keeps it open and shows the error text, or a generic message when none
                // is given.
                if (alert.result?.success == true) {
                    dismiss(alert.result)
                } else {
                    appAlertService?.showAlert(
                        AlertType.Error,
                        message = alert.result?.error ?: getString(R.string.error_generic_unknown),
                    )
                }
            }
        }
    }

    fun onPetitionStateChanged(state: PetitionActionState) {
        val action = state.action
        requireView().findViewById<TextView>(R.id.petitionText).text = action.petitionText
        requireView().findViewById<TextView>(R.id.headerTitle).text = action.displayTitle
        requireView().findViewById<ProgressButton>(R.id.takeActionButton).setLoading(state.isLoading, viewLifecycleOwner)
        // The points badge is set only for positive points; with zero or fewer points the button's
        // end view is left unchanged.
        if (action.points > 0) {
            requireView().findViewById<ProgressButton>(R.id.takeActionButton).setEndDrawable(action.points, ProgressButton.EndViewType.Points, false)
        }
        requireView().findViewById<ProgressButton>(R.id.takeActionButton).setText(action.buttonText)
    }

    companion object {
        const val TAG = "PetitionActionFragment"

        private const val actionKey = "action"

        fun newInstance(action: Action): PetitionActionFragment = PetitionActionFragment().apply {
            arguments = Bundle().apply {
                putParcelable(actionKey, action)
            }
        }
    }
}
