/*
 * Shows the actions of a selected category as a vertical list, hides those already completed, and
 * asks for more pages as the user scrolls. The view model comes from Koin's sharedViewModel, so
 * this screen shares an instance with others in the same activity, and it receives a navigator
 * built from the activity's nav controller. onViewCreated wires the layout manager, adapter and
 * scroll listener, then observes state and loading flags that drive the list, title, placeholder
 * and indicator.
 */
package org.valdano.app.actions.category

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.actions_category_fragment.*
import org.valdano.app.R
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.ActionsState
import org.valdano.app.actions.ActionsViewModel
import org.valdano.app.libraries.CategoryLibraryAdapter
import org.valdano.app.libraries.fragment.BasePagingFragment
import org.valdano.app.utils.extensions.visible
import org.valdano.app.views.EndlessRecyclerViewScrollListener
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class ActionsCategoryFragment : BasePagingFragment() {
    override val layoutId: Int
        get() = R.layout.actions_category_fragment
    private val navController: NavController by lazy {
        requireActivity().findNavController(R.id.appNavHostFragment)
    }
    private lateinit var layoutManager: GridLayoutManager
    internal val viewModel: ActionsViewModel by sharedViewModel {
        parametersOf(
            ActionsNavigator(navController, resultFragmentManager)
        )
    }
    private val observer = Observer<ActionsState> { onActionsStateChanged(it) }
    private val adapter: CategoryLibraryAdapter by lazy {
        CategoryLibraryAdapter(
            false,
            viewModel::actionSelected
        )
    }
    /**
     * Built lazily from layoutManager, so it must first be read after onViewCreated assigns that
     * field; a recreated view reuses this same listener, which is why onViewCreated points it at
     * the new layout manager.
     */
    private val endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener by lazy {
        object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                Logger.d("++ onLoadMore ++ page: $page, totalItemsCount: $totalItemsCount")
                // Each page number the listener reports is forwarded unchanged to the view model.
                viewModel.loadMoreActions(page = page, recommended = true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarWithNavController(toolbar, navController)
        handleReturnTransition(recyclerview)
        // A span count of 1 makes the grid behave as a single-column list.
        layoutManager =
            GridLayoutManager(recyclerview.context, 1, LinearLayoutManager.VERTICAL, false)
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = adapter
        endlessRecyclerViewScrollListener.layoutManager = layoutManager
        // Removing before adding keeps the listener from being registered twice on the view.
        recyclerview.removeOnScrollListener(endlessRecyclerViewScrollListener)
        recyclerview.addOnScrollListener(endlessRecyclerViewScrollListener)
        viewModel.state().observe(viewLifecycleOwner, observer)
        viewModel.isLoadingMoreActions()
            .observe(viewLifecycleOwner, Observer { onLoadingMoreChanged(it) })
    }

    fun onActionsStateChanged(state: ActionsState) {
        // The title is null when no category is selected or the selection is empty.
        toolbar.title = state.selectedCategory?.firstOrNull()?.displayTitle
        // With 10 actions of which 3 have ids in completedActionsIds, 7 are submitted; the
        // placeholder shows only when none remain.
        val filteredActions =
            state.actionsList.filterNot { action -> state.completedActionsIds.contains(action.id) }
        adapter.submitList(filteredActions)
        emptyListPlaceholder.isVisible = filteredActions.isEmpty()
    }

    fun onLoadingMoreChanged(isLoadingMore: Boolean) {
        loadingMoreItemsIndicator.visible(isLoadingMore)
    }
}
