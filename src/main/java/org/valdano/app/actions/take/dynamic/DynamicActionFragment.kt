/*
 * Shows one search field for an action's target, sends typed text and search taps to a view model,
 * and reacts to its live data. The view model gets the action as a Koin parameter and is asked for
 * the user in onCreate. Observers are registered once the view exists. The state picks the field's
 * hint and prefill, an error becomes an alert, progress drives the search button's spinner, and a
 * contacts response hands off to target selection and closes this screen.
 */
package org.valdano.app.actions.take.dynamic

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.navigation.Navigation

import com.google.android.material.textfield.TextInputEditText

import org.valdano.app.R
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.base.BaseActionTypeFragment
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.extensions.visible
import org.valdano.app.views.GCTextInputLayout
import org.valdano.app.views.ProgressButton
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.ActionContactsResponse
import org.valdano.data.model.action.ActionTarget

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DynamicActionFragment : BaseActionTypeFragment() {

    companion object {

        const val TAG = "DynamicActionFragment"
        private const val EXTRA_ACTION = "action"
        private const val EXTRA_PARAMS = "params"

        /**
         * Both values go into the arguments bundle, which the fragment framework restores on
         * recreation; params may be null.
         */
        fun newInstance(action: Action, params: ActionDetailParams?): DynamicActionFragment {
            return DynamicActionFragment().apply {
                arguments = bundleOf(
                    EXTRA_ACTION to action,
                    EXTRA_PARAMS to params
                )
            }
        }
    }

    /**
     * Throws if the fragment has no arguments or no action in them; it is only read on first use,
     * after the arguments are set.
     */
    private val action by lazy { requireArguments().getParcelable<Action>(EXTRA_ACTION)!! }
    private val params by lazy { arguments?.getParcelable<ActionDetailParams>(EXTRA_PARAMS) }
    /**
     * Throws on first use in initView if the action carries no target.
     */
    private val target: ActionTarget by lazy { action.target!! }

    val viewModel: DynamicActionViewModel by viewModel { parametersOf(action) }
    /**
     * Lazy because the nav controller lookup needs the attached activity; it is first built on
     * back or hand-off.
     */
    val navigator by lazy {
        ActionsNavigator(
            Navigation.findNavController(requireActivity(), R.id.appNavHostFragment),
            resultFragmentManager
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called in onCreate rather than onViewCreated, so it runs once per fragment instance, not
        // on each view recreation.
        viewModel.getUser()
    }

    override val layoutId: Int
        get() = R.layout.target_action_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initObservers()
    }

    private fun initView() {
        // A missing contact office is formatted in as an empty string.
        val header = getString(R.string.target_action_header).format(target.contactOffice ?: "")
        requireView().findViewById<TextView>(R.id.header).text = header

        requireView().findViewById<ProgressButton>(R.id.buttonSearch).setOnClickListener {
            // Sends the field's text at tap time, whatever changeAddress last received.
            viewModel.search(requireView().findViewById<TextInputEditText>(R.id.fieldAddress).text.toString())
        }
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener { navigator.back() }

        styleUI(params)
    }

    private fun initObservers() {
        viewModel.apply {
            searchButtonVisible.observe(viewLifecycleOwner) { state ->
                requireView().findViewById<View>(R.id.buttonSearch).visible(state)
            }
            state.observe(viewLifecycleOwner) { state -> initField(state) }
            progress.observe(viewLifecycleOwner) { state -> onProgress(state) }
            error.observe(viewLifecycleOwner) { state -> onError(state) }
            showTargetSelect.observe(viewLifecycleOwner) { state -> showTargetSelect(state) }
        }
    }

    fun initField(state: DynamicActionFindState) {
        // Added before setText below, so the prefilled text also reaches changeAddress; a null
        // Editable is sent as an empty string.
        requireView().findViewById<TextView>(R.id.fieldAddress).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.changeAddress(s?.toString() ?: "")
            }
        })

        // EnterAddress prefills from initialAddress and EnterPostalCode from initialCode; a null
        // value leaves the field empty.
        when (state) {
            is DynamicActionFindState.EnterAddress -> {
                requireView().findViewById<GCTextInputLayout>(R.id.fieldAddressInputLayout).hint = getString(R.string.dynamic_address_hint)
                requireView().findViewById<TextInputEditText>(R.id.fieldAddress).setText(state.initialAddress)
            }
            is DynamicActionFindState.EnterPostalCode -> {
                requireView().findViewById<GCTextInputLayout>(R.id.fieldAddressInputLayout).hint = getString(R.string.dynamic_address_hint_postalcode)
                requireView().findViewById<TextInputEditText>(R.id.fieldAddress).setText(state.initialCode)
            }
        }
    }

    fun onError(state: DynamicActionError) {
        // Nothing is shown when appAlertService is null.
        appAlertService?.showAlert(
            type = AlertType.Error,
            message = when (state) {
                DynamicActionError.MissingUser -> getString(R.string.error_generic_unknown)
                DynamicActionError.NoContacts -> getString(R.string.dynamic_address_no_contacts)
            }
        )
    }

    fun onProgress(state: Boolean) {
        // The spinner colour comes from getPrimaryColor with the same params that styleUI uses.
        requireView().findViewById<ProgressButton>(R.id.buttonSearch).setLoading(state, viewLifecycleOwner, getPrimaryColor(params))
    }

    fun showTargetSelect(response: ActionContactsResponse) {
        // Passes the action, params and contacts response to the selection screen in
        // fragmentContainer, then finishes this fragment under its TAG.
        navigator.showSelectTarget(action, params, response, lr.valdano.com.R.id.fragmentContainer)
        finish(null, TAG)
    }
}
