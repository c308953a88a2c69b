/*
 * Shows the contacts passed in the arguments for one action, lets the user pick some, and sends
 * the picked contacts on to the take-action screen through ActionsNavigator.
 * DynamicSelectViewModel holds the selection state. The fragment observes its four LiveData
 * streams (button visibility, list items, confirmed contacts and alerts) and sends taps back
 * through toggleSelect and makeAction. When the take-action screen returns a TakeActionResult, the
 * fragment passes it to the view model. The view model may answer with a completion alert, which
 * either finishes this fragment or shows an error.
 */
package org.valdano.app.actions.take.dynamic.select

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.valdano.app.R
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.actions.take.TakeActionAlert
import org.valdano.app.actions.take.TakeActionCompleted
import org.valdano.app.actions.take.TakeActionResult
import org.valdano.app.base.BaseActionTypeFragment
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.NavigationResult
import org.valdano.app.utils.extensions.visible
import org.valdano.app.views.ProgressButton
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.ActionContact
import org.valdano.data.model.action.ActionContactsResponse
import org.valdano.data.model.action.ActionType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DynamicSelectFragment : BaseActionTypeFragment() {
    override val layoutId = R.layout.select_target_fragment

    /**
     * Asserted non-null, so it throws if the fragment was built without newInstance; lazy, so the
     * bundle is read on first use.
     */
    private val action by lazy { requireArguments().getParcelable<Action>(EXTRA_ACTION)!! }
    private val contacts by lazy {
        requireArguments().getParcelable<ActionContactsResponse>(EXTRA_CONTACTS)!!
    }
    /**
     * May be null, because newInstance accepts a null params; it is only handed to styleUI.
     */
    private val params by lazy { requireArguments().getParcelable<ActionDetailParams>(EXTRA_PARAMS) }
    /**
     * Koin passes action and contacts to the DynamicSelectViewModel constructor, so the lazy
     * arguments above are read when the view model is first needed.
     */
    private val viewModel: DynamicSelectViewModel by viewModel { parametersOf(action, contacts) }
    /**
     * Only exists between initView and onDestroyView; updateAdapterItems does nothing while it is
     * null.
     */
    private var adapter: DynamicSelectAdapter? = null
    private val navigator by lazy {
        ActionsNavigator(
            Navigation.findNavController(
                requireActivity(),
                R.id.appNavHostFragment
            ), resultFragmentManager
        )
    }

    private val alertsObserver = Observer<TakeActionAlert?> {
        handleAlert(it)
    }

    /**
     * Only a TakeActionResult not yet handled reaches the view model, and it is then consumed so
     * the same result is not processed twice.
     */
    override fun onNavigationResult(result: NavigationResult) {
        super.onNavigationResult(result)
        if (result is TakeActionResult && !result.handled) {
            viewModel.onTakeActionResult(result)
            consumeNavigationResult(result)
        }
    }

    /**
     * A successful result finishes this screen, passing the result and TAG; a failed or missing
     * result shows an error alert with the result's error text, or the generic message when there
     * is none.
     */
    fun handleAlert(context: TakeActionAlert?) {
        when (context) {
            is TakeActionCompleted -> when {
                context.result?.success == true -> finish(context.result, TAG)
                else -> appAlertService?.showAlert(
                    type = AlertType.Error,
                    message = context.result?.error ?: getString(R.string.error_generic_unknown)
                )
            }
            null -> {}
        }
    }

    private val searchButtonVisibleObserver = Observer<Boolean> { applyActionButtonVisibility(it) }

    private val viewItemsObserver = Observer<List<DynamicSelectAdapter.ViewItem>> {
        updateAdapterItems(it)
    }

    private val confirmContactsObserver = Observer<List<ActionContact>> {
        forwardConfirmedContacts(it)
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed, together
     * with the adapter cleanup in onDestroyView.
     */
    private fun initObservers() {
        viewModel.searchButtonVisible.observe(viewLifecycleOwner, searchButtonVisibleObserver)
        viewModel.viewItems.observe(viewLifecycleOwner, viewItemsObserver)
        viewModel.confirmContacts.observe(viewLifecycleOwner, confirmContactsObserver)
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)
    }

    fun applyActionButtonVisibility(isVisible: Boolean) {
        requireView().findViewById<ProgressButton>(R.id.actionButton).visible(isVisible)
    }

    fun updateAdapterItems(items: List<DynamicSelectAdapter.ViewItem>) {
        adapter?.updateItems(items)
    }

    fun forwardConfirmedContacts(contacts: List<ActionContact>) {
        onConfirmContacts(contacts)
    }

    private fun initView() {
        // True for every action type except Call; the adapter receives it as its selection mode.
        val selectSingle = action.actionType != ActionType.Call
        requireView().findViewById<ImageButton>(R.id.backButton)
            .setOnClickListener { onBackClicked(it) }
        requireView().findViewById<TextView>(R.id.headerText).text =
            String.format(getString(R.string.select_target_header), action.target?.contactOffice ?: "")
        requireView().findViewById<ProgressButton>(R.id.actionButton)
            .setText(action.buttonText)
        requireView().findViewById<ProgressButton>(R.id.actionButton)
            .setOnClickListener { onMakeActionClicked(it) }
        // Taps go to viewModel.toggleSelect; the rebuilt list comes back through viewItemsObserver
        // into updateItems, so the adapter never changes selection itself.
        adapter = DynamicSelectAdapter(
            requireContext(),
            selectSingle
        ) { viewModel.toggleSelect(it) }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@DynamicSelectFragment.adapter
        }

        styleUI(params)
    }

    fun onBackClicked(view: View) {
        navigator.back()
    }

    fun onMakeActionClicked(view: View) {
        viewModel.makeAction()
    }

    private fun onConfirmContacts(contacts: List<ActionContact>) {
        navigator.takeAction(action, ActionDetailParams(action.id, contacts = contacts))
    }

    /**
     * initView must run before initObservers and init, so that the adapter exists when the first
     * item list arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObservers()
        viewModel.init()
    }

    override fun onDestroyView() {
        // requireView still returns the view here because super has not run yet, so the
        // RecyclerView's adapter and layout manager are detached before the fragment drops its own
        // adapter reference.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = null
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = null
        adapter = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "DynamicSelectFragment"
        private const val EXTRA_ACTION = "action"
        private const val EXTRA_PARAMS = "params"
        private const val EXTRA_CONTACTS = "contacts"

        /**
         * Packs the three values under private keys read by the lazy fields; params may be null.
         */
        fun newInstance(
            action: Action,
            contacts: ActionContactsResponse,
            params: ActionDetailParams?
        ) = DynamicSelectFragment().apply {
            arguments =
                bundleOf(
                    EXTRA_ACTION to action,
                    EXTRA_PARAMS to params,
                    EXTRA_CONTACTS to contacts
                )
        }
    }
}
