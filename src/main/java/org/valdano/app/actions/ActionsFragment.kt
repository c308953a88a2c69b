/*
 * Shows the actions tab as a sectioned library list. It observes ActionsState from an
 * activity-shared view model and switches the page between loading, empty and data layouts. For
 * data, it builds featured-campaign, challenge and category rows and hands them to a
 * LibraryManager, which owns the RecyclerView binding. Item, category, refresh, retry and search
 * events go back to the view model. The manager's saved list state is returned to the view model
 * when the view is destroyed, and is reapplied only when a state asks for it.
 */
package org.valdano.app.actions

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.delay
import org.valdano.app.R
import org.valdano.app.libraries.model.toLibraryCategory
import org.valdano.app.main.MainNavigator
import org.valdano.app.main.MainTabFragment
import org.valdano.app.views.DataStateLayout
import org.valdano.app.views.contentlibrary.ContentAdapter
import org.valdano.app.views.contentlibrary.LibraryAdapter
import org.valdano.app.views.contentlibrary.LibraryManager
import org.valdano.app.views.contentlibrary.bindings.content.CategoryActionsBinder
import org.valdano.app.views.contentlibrary.bindings.content.CategoryChallengesBinder
import org.valdano.app.views.contentlibrary.bindings.content.FeaturedCampaignBinder
import org.valdano.app.views.contentlibrary.category.CategoryLayoutManager
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.Campaign
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class ActionsFragment : MainTabFragment() {

    /**
     * The type arguments must line up with the binders given in onViewCreated: featured campaigns,
     * challenge rows and action categories.
     */
    private val contentLibraryManager = LibraryManager<Campaign, Challenge, Action>()

    /**
     * The view model is shared with the activity, so its state outlives this fragment's view. The
     * navigators are built lazily on first access, which needs the fragment attached to its
     * activity.
     */
    val viewModel by sharedViewModel<ActionsViewModel> {
        parametersOf(
            ActionsNavigator(getNavController(), resultFragmentManager),
            MainNavigator(getNavController())
        )
    }

    /* Maximum number of items shown in a category preview */
    private val MAX_CATEGORY_ITEMS_PREVIEW = 6

    /**
     * The observer calls requireView, so it may only run while a view exists. It is registered
     * with viewLifecycleOwner for that reason.
     */
    val observer = Observer<ActionsState> { state ->
        Logger.v("Got new ActionsState")
        // Loading takes priority. EMPTY is chosen only when there are no campaigns and no issues.
        // A state with challenges but neither of those still shows EMPTY.
        if (state.isLoading) {
            requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                .changeState(DataStateLayout.State.LOADING)
        } else if (state.campaigns.isEmpty() && state.issuesWithActions.isEmpty()) {
            requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                .changeState(DataStateLayout.State.EMPTY)
        } else {
            requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                .changeState(DataStateLayout.State.DATA)

            // Each campaign is copied with the completed action ids. Campaigns already completed
            // are then left out of the featured row.
            val campaignsWithCompletedActions = state.campaigns.map {
                it.copy(completedActionsIds = state.completedActionsIds)
            }
            val uncompletedCampaigns = campaignsWithCompletedActions.filterNot {
                it.isCompleted(state.completedActionsIds)
            }

            val challenges = state.challenges

            // This changes issue.actions in place on the issues held by the state, removing
            // completed actions. Running it again on the same state gives the same lists.
            state.issuesWithActions.forEach { issue ->
                val actions = issue.actions ?: emptyList()
                issue.actions = actions.filter { action -> !state.completedActionsIds.contains(action.id) }.toMutableList()
            }

            // Issues with no remaining actions are dropped. An issue without a chapter becomes its
            // own category. Issues that share a chapter merge into one category with all their ids
            // and actions. For example, issues A and B in chapter X plus issue C with no chapter
            // give two categories: X with the actions of A and B, then C.
            val categories = state.issuesWithActions
                .filter { !it.actions.isNullOrEmpty() }
                .groupBy { it.chapter }
                .map { (chapter, issues) ->
                    if (chapter == null) {
                        issues.map { issue ->
                            issue.toLibraryCategory(
                                issue.actions ?: emptyList(),
                                MAX_CATEGORY_ITEMS_PREVIEW
                            )
                        }
                    } else {
                        listOf(
                            chapter.toLibraryCategory(
                                issues.map { it.id },
                                issues.flatMap { it.actions ?: emptyList() },
                                MAX_CATEGORY_ITEMS_PREVIEW
                            )
                        )
                    }
                }.flatten()

            // Rows appear as featured campaigns, then challenges, then categories. Any section
            // with no items is skipped.
            val viewItems = mutableListOf<LibraryAdapter.ViewItem>()
            if (uncompletedCampaigns.isNotEmpty()) {
                viewItems.add(
                    LibraryAdapter.ViewItem.Featured(uncompletedCampaigns.map { ContentAdapter.ViewItem.Item(it) })
                )
            }
            if (challenges.isNotEmpty()) {
                viewItems.add(
                    LibraryAdapter.ViewItem.Challenges(challenges.map { ContentAdapter.ViewItem.Item(it) })
                )
            }
            categories.forEach {
                viewItems.add(
                    LibraryAdapter.ViewItem.Category(
                        it,
                        it.items.map { ContentAdapter.ViewItem.Item(it) },
                        it.hasMoreItems
                    )
                )
            }

            // The saved recycler state is passed only when updateRecyclerState is set. Other
            // updates keep the current scroll position.
            contentLibraryManager.updateItems(
                LibraryManager.Update(
                    items = viewItems,
                    state = if (state.updateRecyclerState) state.recyclerState else null
                )
            )
        }
    }

    private fun getNavController(): NavController =
        requireActivity().findNavController(R.id.appNavHostFragment)

    override val layoutId: Int = R.layout.actions_fragment

    override fun onDestroyView() {
        // The manager's state is collected before super tears the view down, and is stored in the
        // view model for the next view.
        viewModel.setContentLibraryState(contentLibraryManager.onDestroyView())
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleReturnTransition(requireView().findViewById<RecyclerView>(R.id.recyclerview))

        // This content library manager method binds the data to the views
        contentLibraryManager.onViewCreated(
            requireView().findViewById<RecyclerView>(R.id.recyclerview),
            FeaturedCampaignBinder,
            CategoryChallengesBinder,
            CategoryActionsBinder,
            CategoryLayoutManager.Action,
            { content, extras ->
                // Only campaigns, actions and challenges are handled on this screen
                when (content) {
                    is Campaign -> viewModel.campaignSelected(content, extras)
                    is Action -> viewModel.actionSelected(content, extras)
                    is Challenge -> viewModel.challengeSelected(content, extras)
                }
            },
            null,
            null,
            { category ->
                viewModel.categorySelected(category, null)
            }
        )

        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        viewModel.state().observe(viewLifecycleOwner, observer)

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).run {
            setOnRefreshListener {
                viewModel.onRefresh()
                // The pull-to-refresh spinner is cleared at once. Loading progress is then shown
                // through the isLoading state instead.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            }
        }

        requireView().findViewById<MaterialButton>(R.id.btnTryAgain).setOnClickListener {
            viewModel.onRefresh()
        }

        // The search button is looked up 100 ms after the view starts. If getSearchButton returns
        // null then, no listener is set and the lookup is not retried.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            delay(100)
            getSearchButton()?.setOnClickListener { v ->
                val extras = FragmentNavigatorExtras(v to "searchTransition")
                // The clicked view is paired with the "searchTransition" name for a shared-element
                // transition.
                viewModel.searchSelected(extras)
            }
        }
    }
}
