/*
 * Shows a searchable, one-column list of actions with a bottom-sheet filter panel, all driven by
 * an ActionsViewModel shared through Koin. The state observer renders everything from
 * ActionsState: the list with completion flags, the result count on the apply button, and each
 * type checkbox from the temporary filters. Ticking checkboxes edits only the temporary filters.
 * Opening the sheet resets them to the applied filters, and the apply button commits them. Search
 * text is applied straight away, and scrolling near the end asks the view model for the next page.
 */
package org.valdano.app.actions.search

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.android.synthetic.main.actions_search_fragment.*
import org.valdano.app.R
import org.valdano.app.actions.ActionAlerts
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.ActionsState
import org.valdano.app.actions.ActionsViewModel
import org.valdano.app.databinding.ActionsSearchFragmentBinding
import org.valdano.app.libraries.CategoryLibraryAdapter
import org.valdano.app.libraries.fragment.BaseSearchFragment
import org.valdano.app.model.displayText
import org.valdano.app.utils.extensions.doOnTextChangedThrottled
import org.valdano.app.utils.extensions.hideKeyboard
import org.valdano.app.utils.extensions.visible
import org.valdano.app.views.EndlessRecyclerViewScrollListener
import org.valdano.data.model.action.ActionType
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class ActionsSearchFragment : BaseSearchFragment() {
    override val layoutId: Int
        get() = R.layout.actions_search_fragment
    private val navController by lazy { requireActivity().findNavController(R.id.appNavHostFragment) }
    /**
     * The navigator built from navController and resultFragmentManager is passed as a Koin
     * parameter when the view model is resolved.
     */
    private val viewModel: ActionsViewModel by sharedViewModel {
        parametersOf(ActionsNavigator(navController, resultFragmentManager))
    }

    // --- Observers as Properties ---

    val observer = Observer<ActionsState> { state ->
        Logger.d("Got Search TempFilters ${state.tempFilters}")
        Logger.d("Got Search Filters ${state.filters}")
        // Each action is copied with isCompleted set when its id is in completedActionsIds. For
        // example, ids [3, 7] mark only actions 3 and 7 as completed.
        val actions = ArrayList(state.actionsList).map { action ->
            action.copy(isCompleted = state.completedActionsIds.any { it == action.id })
        }
        adapter.submitList(actions)
        // The placeholder shows only when the marked list is empty.
        emptyListPlaceholder.visibility = if (actions.isEmpty()) View.VISIBLE else View.GONE

        val btnText = resources.getString(R.string.filters_results_count, state.totalSearchResults)
        applyFilters.setEndText(btnText)

        // update checkbox checked state based on state.tempFilters.types
        state.actionTypes.forEach { actionType ->
            val categoryCheckbox = view?.findViewById<CheckBox>(actionType.id)
            // Checkbox ids equal actionType.id, as set in initActionTypes, so the lookup finds
            // them. Setting isChecked to a new value fires onActionTypeChecked, which writes back
            // the same membership, so the state settles without looping.
            categoryCheckbox?.isChecked = state.tempFilters.types.any { it == actionType.value }
        }
    }

    val alertsObserver = Observer<ActionAlerts> { alerts ->
        alerts?.let {
            // Only ResetActions is acted on. It restarts paging and jumps to the top so the new
            // result set loads from page zero. Other alerts are ignored.
            when (alerts) {
                is ActionAlerts.ResetActions -> {
                    endlessRecyclerViewScrollListener.resetState()
                    recyclerview.scrollToPosition(0)
                }
                else -> {
                }
            }
        }
    }

    private val adapter: CategoryLibraryAdapter by lazy {
        CategoryLibraryAdapter(itemSelectedListener = viewModel::actionSelected)
    }

    /**
     * Must be assigned before endlessRecyclerViewScrollListener is first read, because the lazy
     * listener captures it at creation.
     */
    private lateinit var layoutManager: GridLayoutManager

    /**
     * Created once per fragment instance. When the view is recreated, onViewCreated points it at
     * the new layoutManager through setLayoutManager.
     */
    private val endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener by lazy {
        object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // Triggered only when new data needs to be appended to the list
                Logger.d("++ onLoadMore ++ page: $page, totalItemsCount: $totalItemsCount")
                viewModel.loadMoreActions(page)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handleReturnTransition(recyclerview)

        // Span count 1 and vertical, so the grid behaves as a single-column list.
        layoutManager = GridLayoutManager(recyclerview.context, 1, RecyclerView.VERTICAL, false)
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = adapter
        with(endlessRecyclerViewScrollListener) {
            setLayoutManager(this@ActionsSearchFragment.layoutManager)
            // Removing before adding keeps a second onViewCreated from registering the same
            // listener twice.
            recyclerview.removeOnScrollListener(this)
            recyclerview.addOnScrollListener(this)
        }

        // All three observers are tied to viewLifecycleOwner, so they stop when the view is
        // destroyed.
        viewModel.state().observe(viewLifecycleOwner, observer)
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)
        viewModel.isLoadingMoreActions().observe(viewLifecycleOwner, Observer {
            loadingMoreItemsIndicator.visible(it)
        })

        ActionsSearchFragmentBinding.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
            this.viewModel = this@ActionsSearchFragment.viewModel
        }
        searchText.doOnTextChangedThrottled { onSearchTextChanged() }

        initBottomSheet()
        initActionTypes()
    }

    private fun initActionTypes() {
        // The current state value is read once. If it is null, no checkboxes are built and the
        // section keeps its layout visibility.
        val state = viewModel.state().value
        state?.let { value ->
            context?.let {
                if (value.actionTypes.isEmpty()) {
                    filterActionTypeSectionContainer.visibility = View.GONE
                } else {
                    filterActionTypeSectionContainer.visibility = View.VISIBLE

                    for (actionType in value.actionTypes) {
                        var categoryCheckbox: CheckBox?

                        categoryCheckbox = CheckBox(ContextThemeWrapper(requireContext(), R.style.FilterCheckbox))
                        categoryCheckbox.id = actionType.id
                        categoryCheckbox.text = actionType.displayText(it)
                        categoryCheckbox.setOnCheckedChangeListener { button, isChecked -> onActionTypeChecked(actionType, button, isChecked) }
                        // After addView the checkbox carries params generated by the container.
                        // The cast assumes filterActionTypeSectionContainer is a LinearLayout.
                        filterActionTypeSectionContainer.addView(categoryCheckbox)

                        val layoutParams = categoryCheckbox.layoutParams as LinearLayout.LayoutParams
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                        layoutParams.height = resources.getDimensionPixelSize(R.dimen.list_item_height)
                        layoutParams.marginStart = resources.getDimensionPixelSize(R.dimen.margin_medium)
                        categoryCheckbox.layoutParams = layoutParams

                    }
                }
            }
        }
    }

    private fun initBottomSheet() {
        val bottomSheetBehaviour = BottomSheetBehavior.from(filtersContainer as View)
        // The filter sheet starts hidden and is only expanded from filterButton.
        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_HIDDEN
        filterButton.setOnClickListener { resetFiltersAndExpand(bottomSheetBehaviour) }
        dismissFilters.setOnClickListener { hideBottomSheet(bottomSheetBehaviour, it) }
        applyFilters.setOnClickListener { onApplyFiltersClick(bottomSheetBehaviour, it) }
    }

    private fun hideBottomSheet(bottomSheetBehaviour: BottomSheetBehavior<*>, view: View?) {
        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun resetFiltersAndExpand(bottomSheetBehaviour: BottomSheetBehavior<*>) {
        searchText.context.hideKeyboard(searchText)
        // Copying the applied filters into the temporary ones discards checkbox edits left from an
        // earlier opening that was dismissed without applying.
        viewModel.updateTempFilters(viewModel.getCurrentFilters())
        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun onApplyFiltersClick(bottomSheetBehaviour: BottomSheetBehavior<*>, view: View?) {
        // Dismissing through dismissFilters skips this call, so only the apply button commits the
        // temporary filters.
        viewModel.applyFilters()
        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun onActionTypeChecked(actionType: ActionType, button: CompoundButton?, isChecked: Boolean) {
        // With temp types [A], checking B gives [A, B], checking A again keeps [A], and unchecking
        // A gives []. Duplicates are never added.
        val newTypes = if (isChecked) {
            if (!viewModel.getTempFilters().types.contains(actionType.value)) viewModel.getTempFilters().types.toMutableList().apply {
                add(
                    actionType.value
                )
            } else viewModel.getTempFilters().types
        } else {
            viewModel.getTempFilters().types.filter { it != actionType.value }
        }
        viewModel.updateTempFilters(
            viewModel.getTempFilters().copy(types = newTypes)
        )
    }


    private fun onSearchTextChanged() {
        // The synthetic view reference can be null once the view is gone, in which case the
        // callback does nothing.
        if (searchText != null) {
            val text = searchText.text.trim().toString()

            // Only a real change applies, so "cat " typed after "cat" trims to the same text and
            // is ignored. Other applied filter fields are kept through copy, and the temporary
            // filters are not touched.
            if (text != viewModel.getCurrentFilters().text) {
                Logger.d("Search text changed to $text")
                viewModel.applyFilters(viewModel.getCurrentFilters().copy(text = text))

            }
        }
    }
}
