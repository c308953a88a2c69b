/*
 * Shows the rewards of the selected category in a two-column grid, leaving out rewards already
 * entered, and loads more pages as the user scrolls. The view model is shared through Koin and
 * receives a navigator built from the host navigation controller. onViewCreated sets up the grid,
 * the adapter and the paging scroll listener, then observes the view model's state and loading
 * flag. The scroll listener is lazy and built from layoutManager, so it must not be read before
 * onViewCreated assigns layoutManager.
 */
package org.valdano.app.rewards.category

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.rewards_category_fragment.*

import org.valdano.app.R
import org.valdano.app.libraries.CategoryLibraryAdapter
import org.valdano.app.libraries.fragment.BasePagingFragment
import org.valdano.app.rewards.RewardsNavigator
import org.valdano.app.rewards.RewardsState
import org.valdano.app.rewards.RewardsViewModel
import org.valdano.app.utils.extensions.visible
import org.valdano.app.views.EndlessRecyclerViewScrollListener
import org.valdano.data.utils.logging.Logger

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class RewardsCategoryFragment : BasePagingFragment() {

    /**
     * Assigned in onViewCreated; reading it earlier, including through the lazy scroll listener,
     * throws.
     */
    private lateinit var layoutManager: androidx.recyclerview.widget.GridLayoutManager

    private val navController: NavController by lazy {
        Navigation.findNavController(
            requireActivity(),
            R.id.appNavHostFragment
        )
    }

    private val viewModel: RewardsViewModel by sharedViewModel {
        parametersOf(
            RewardsNavigator(navController, resultFragmentManager)
        )
    }

    override val layoutId: Int
        get() = R.layout.rewards_category_fragment

    /**
     * With rewards 1, 2 and 3 and an entered reward whose rewardId is 2, the grid shows 1 and 3.
     * The placeholder depends on the filtered list, so a category whose rewards are all entered
     * also shows it.
     */
    val observer = Observer<RewardsState> { state ->
        toolbar.apply {
            title = state.selectedCategory?.title
        }

        val rewards = state.rewardsList
            .filter { reward -> reward.id !in state.enteredRewards.map { it.rewardId } }
            .also(adapter::submitList)

        emptyListPlaceholder.apply {
            visibility = if (rewards.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Tapping an item passes it to viewModel.rewardSelected.
     */
    private val adapter by lazy {
        CategoryLibraryAdapter(
            itemSelectedListener = viewModel::rewardSelected
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Header
        setupToolbarWithNavController(toolbar, navController)

        // Transition
        handleReturnTransition(recyclerview)

        // GridRecycler
        layoutManager = androidx.recyclerview.widget.GridLayoutManager(
            recyclerview.context,
            2,
            androidx.recyclerview.widget.GridLayoutManager.VERTICAL,
            false
        )

        recyclerview.layoutManager = layoutManager

        recyclerview.adapter = adapter
        // The lazy listener can outlive the view, so it is pointed again at the layout manager
        // created for this view.
        endlessRecyclerViewScrollListener.setLayoutManager(layoutManager)
        // Remove before adding so the paging listener is never registered twice
        recyclerview.removeOnScrollListener(endlessRecyclerViewScrollListener)
        recyclerview.addOnScrollListener(endlessRecyclerViewScrollListener)

        // States
        viewModel.state().observe(viewLifecycleOwner, observer)

        viewModel.isLoadingMoreRewards.observe(viewLifecycleOwner, Observer {
            loadingMoreItemsIndicator.visible(it)
        })
    }

    private val endlessRecyclerViewScrollListener by lazy {
        object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(
                page: Int,
                totalItemsCount: Int,
                view: RecyclerView,
            ) {
                Logger.d("++ onLoadMore ++ page: $page, totalItemsCount: $totalItemsCount")
                // The page number comes from the listener and is passed unchanged to the view
                // model.
                viewModel.loadMoreRewards(page)
            }
        }
    }
}
