/*
 * Shows a bottom sheet listing actions for the user to pick. A caller builds it with newInstance,
 * which stores a title, colour and action ids in the arguments; the Koin view model is created
 * from the colour, the ids and a navigator. After the view exists, the header, dismiss button and
 * list are set up, then the view model's action list feeds the adapter, its loading flag toggles a
 * loading view, and its alerts are observed. Picking a row passes the action to the view model and
 * closes the sheet, and a NotFound alert shows an error and closes it too.
 */
package org.valdano.app.actions.anywhere

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.valdano.app.R
import org.valdano.app.libraries.CategoryLibraryAdapter
import org.valdano.app.main.MainNavigator
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.AppAlertService
import org.valdano.app.utils.extensions.visible
import org.valdano.data.model.action.Action
import org.valdano.data.model.content.GCContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ActionsAnywhereFragment : BottomSheetDialogFragment() {

    /**
     * A lazy value keeps its first result, so if this is first read with no activity or no view,
     * the null sticks for the life of the fragment; onAlert reads it only after the view is
     * created.
     */
    val appAlertService by lazy {
        activity?.let {
            view?.let { v -> AppAlertService(it, v) }
        }
    }

    /**
     * Needs an activity hosting appNavHostFragment when first read, which happens when the view
     * model is built.
     */
    private val navigator: MainNavigator by lazy {
        MainNavigator(navController = Navigation.findNavController(requireActivity(), R.id.appNavHostFragment))
    }

    /**
     * Parameters are positional: colour, navigator, then the ids as a List, or null when no array
     * was stored.
     */
    internal val viewModel: ActionsAnywhereViewModel by viewModel {
        parametersOf(
            arguments?.getString(primaryColorHexKey),
            navigator,
            arguments?.getIntArray(actionIdsKey)?.toList(),
        )
    }

    private val actionsAdapter: CategoryLibraryAdapter by lazy {
        CategoryLibraryAdapter(
            itemSelectedListener = { gcContent: GCContent, extra: Any? ->
                viewModel.actionSelected(gcContent as Action, extra)
                dismiss()
            },
        )
    }

    private fun initObservers() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed and restarts
        // with a new one.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.actions.collect { onActions(it) }
        }
        viewModel.alerts.observe(viewLifecycleOwner) { onAlert(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isLoading.collect {
                requireView().findViewById<View>(R.id.loadingView).visible(it)
            }
        }
    }

    private fun initViews() {
        requireView().findViewById<FloatingActionButton>(R.id.dismissBottomSheet).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.headerText).text =
            arguments?.getString(titleKey) ?: getString(R.string.rewards_actions_takeaction)
        requireView().findViewById<RecyclerView>(R.id.actionsRecyclerView).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = actionsAdapter
        }
    }

    internal fun onActions(actions: List<Action>) {
        actionsAdapter.submitList(actions as List<GCContent>?)
    }

    fun onAlert(event: ActionsAnywhereAlert) {
        when (event) {
            ActionsAnywhereAlert.NotFound -> {
                appAlertService?.showAlert(
                    type = AlertType.Error,
                    message = getString(R.string.action_not_found),
                )
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Show the sheet fully expanded and skip the collapsed state
            setOnShowListener {
                val bottomSheet =
                    (it as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                bottomSheet?.let { sheet ->
                    val behaviour = BottomSheetBehavior.from(sheet)
                    behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                    // With collapsing skipped, dragging the sheet down hides it rather than
                    // leaving it half shown.
                    behaviour.skipCollapsed = true
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog adds the view itself.
        return inflater.inflate(R.layout.actions_anywhere_bottomsheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Views go first because the observers use requireView and push data into the adapter set
        // on the list.
        initObservers()
    }

    companion object {
        const val TAG = "ActionsAnywhereFragment"

        private const val titleKey = "title"
        private const val primaryColorHexKey = "primaryColorHex"
        private const val actionIdsKey = "actionIds"

        fun newInstance(
            title: String?,
            primaryColorHex: String?,
            actionIds: List<Int>?,
        ): ActionsAnywhereFragment =
            ActionsAnywhereFragment().apply {
                arguments = Bundle().apply {
                    putString(titleKey, title)
                    putString(primaryColorHexKey, primaryColorHex)
                    // A null list stores a null array, which the view model then receives as null
                    // ids.
                    putIntArray(actionIdsKey, actionIds?.toIntArray())
                }
            }
    }

}
