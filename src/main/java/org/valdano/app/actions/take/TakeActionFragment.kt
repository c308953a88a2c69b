/*
 * Runs the take-action flow inside a fragment and relays the view model's alerts into navigation
 * results and a confirmation dialog. The action and optional detail params are read from the
 * arguments, and a navigator is built over the app nav host; all three are passed to a Koin view
 * model. On creation the fragment observes two alert streams and then starts the view model. A
 * completion alert finishes the fragment with its result. A data-share alert opens a dialog:
 * submitting restarts the view model with a true flag, and any other close finishes with an
 * unsuccessful result.
 */
package org.valdano.app.actions.take

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import org.valdano.app.R
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.base.EmptyFragment
import org.valdano.data.model.action.Action
import org.valdano.data.model.content.Partner
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TakeActionFragment : EmptyFragment() {

    companion object {
        const val TAG = "TakeActionFragment"
        private const val actionKey = "action"
        private const val actionDetailParamsKey = "actionDetailParams"

        /**
         * Both values go into the arguments bundle; the detail params may be null.
         */
        fun newInstance(action: Action, actionDetailParams: ActionDetailParams?): TakeActionFragment =
            TakeActionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(actionKey, action)
                    putParcelable(actionDetailParamsKey, actionDetailParams)
                }
            }
    }

    /**
     * The `!!` throws if the arguments have no action, so instances need to come from newInstance.
     */
    private val action by lazy { requireArguments().getParcelable<Action>(actionKey)!! }
    /**
     * Lazy because requireActivity only works once the fragment is attached. It is first evaluated
     * when the view model's parameters are built.
     */
    private val navigator by lazy {
        ActionsNavigator(
            requireActivity().findNavController(
                R.id.appNavHostFragment
            ), resultFragmentManager
        )
    }
    private val params by lazy { arguments?.getParcelable<ActionDetailParams>(actionDetailParamsKey) }
    /**
     * The parameters lambda runs when the view model is first created, and that forces the action,
     * navigator and params lazies.
     */
    val viewModel by viewModel<TakeActionViewModel>(
        parameters = { parametersOf(navigator, action, params) }
    )

    /**
     * Both observers are tied to the view lifecycle and registered before start is called.
     */
    override fun onCreated() {
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)
        viewModel.requirementsAlert.observe(viewLifecycleOwner, requirementsAlertsObserver)
        viewModel.start(lr.valdano.com.R.id.fragmentContainer)
    }

    /**
     * Only TakeActionCompleted is handled, so other alert subtypes do nothing here.
     */
    val alertsObserver = Observer<TakeActionAlert> {
        when (it) {
            is TakeActionCompleted -> {
                finish(it.result, TAG)
            }
        }
    }

    val requirementsAlertsObserver = Observer<TakeActionRequirementsAlert> {
        when (it) {
            is TakeActionRequirementsAlert.ShowDataShareConfirmation -> {
                showDataShareConfirmation(it.partners)
            }
        }
    }

    private fun showDataShareConfirmation(partners: List<Partner>) {
        // Set only by the submit button, so the dismiss listener can tell a confirmation apart
        // from a cancel or back press.
        var isDismissing = false
        val builder = AlertDialog.Builder(requireContext(), android.R.style.Theme_Material_Light_Dialog_Alert)
            .setView(R.layout.dialog_confirm)
            .setOnDismissListener {
                // Closing the dialog without confirming finishes with an unsuccessful result
                if (isAdded && !isDismissing) {
                    finish(TakeActionResult(action.id, false), TAG)
                }
            }
        val dialog = builder.create()
        // Makes the window background transparent, so only the inflated layout draws.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // The views from setView can only be found after show(), so the lookups below must come
        // after it.
        dialog.show()

        // Null and blank names are dropped and the rest are joined with ", ". For example, ["A",
        // null, "B"] gives "A, B".
        val partnerNames = partners.map { it.name }.filterNot { it.isNullOrBlank() }.joinToString()

        // The title is the partnership string, a space, and the joined partner names.
        dialog.findViewById<TextView>(R.id.dialogTitle)?.text = String.format(
            getString(R.string.datashare_partnership_with) + " " + partnerNames
        )

        dialog.findViewById<TextView>(R.id.dialogDescription)?.text =
            getString(R.string.action_datashare_description, partnerNames)

        dialog.findViewById<Button>(lr.valdano.com.R.id.submitButton)?.setOnClickListener {
            // Set before dismiss so the dismiss listener does not also finish with an unsuccessful
            // result.
            isDismissing = true
            dialog.dismiss()
            viewModel.start(lr.valdano.com.R.id.fragmentContainer, true)
        }
        // Leaves isDismissing false, so the dismiss listener finishes with success set to false.
        dialog.findViewById<Button>(R.id.cancelButton)?.setOnClickListener {
            dialog.dismiss()
        }
    }
}
