/*
 * Screen that lists issues and reward categories as two grids of toggles and submits the user's
 * choices. The view model's LiveData feeds each grid through onIssues or onRewardCategories. These
 * switch a DataStateLayout and, on success, swap in the adapter's list, whose isFollowed flags
 * taps then flip. Submit hands both lists to the view model, narrowed back to their concrete
 * types. The view model's loading stream drives the button spinner and its alert stream the
 * success or error alerts. onViewCreated wires listeners, then grids, then observers.
 */
package org.valdano.app.profile.preferences

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.android.synthetic.main.content_preferences_fragment.*
import org.valdano.app.R
import org.valdano.app.base.BaseFragment
import org.valdano.app.model.Content
import org.valdano.app.utils.AlertType
import org.valdano.app.views.DataStateLayout
import org.valdano.app.views.decoration.GridItemDecoration
import org.valdano.data.model.content.Issue
import org.valdano.data.model.reward.RewardCategory
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContentPreferencesFragment : BaseFragment() {

    override val layoutId = R.layout.content_preferences_fragment

    private val viewModel by viewModel<ContentPreferencesViewModel>()

    /**
     * Looked up lazily from the activity's nav host and handed to the toolbar setup.
     */
    private val navController by lazy { Navigation.findNavController(requireActivity(), R.id.appNavHostFragment) }

    private val issuesAdapter by lazy { ContentPreferencesAdapter() }
    private val rewardCategoriesAdapter by lazy { ContentPreferencesAdapter() }

    /**
     * When appAlertService is null, the safe call skips the alert and nothing is shown.
     */
    val alertsObserver = Observer<ContentPreferencesAlerts> { alert ->
        when (alert) {
            is ContentPreferencesAlerts.UpdateSuccess -> {
                appAlertService?.showAlert(
                    type = AlertType.Success,
                    message = getString(R.string.content_preferences_update_success)
                )
            }
            is ContentPreferencesAlerts.UpdateError -> {
                appAlertService?.showAlert(
                    type = AlertType.Error,
                    message = getString(R.string.error_generic_unknown)
                )
            }
        }
    }

    /**
     * Both grid layout managers use this count, so items lay out two per row.
     */
    private val columnCount = 2

    private fun initListeners() {
        submitButton.setOnClickListener { onSubmitClicked() }
    }

    /**
     * The adapters' lists hold the same objects the user toggled, so they carry the current
     * choices. filterIsInstance narrows each Followable list back to its concrete type and drops
     * items of any other type.
     */
    fun onSubmitClicked() {
            viewModel.submitPreferences(
                issuesAdapter.list.filterIsInstance<Issue>(),
                rewardCategoriesAdapter.list.filterIsInstance<RewardCategory>()
            )
    }

    /**
     * Each observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed and
     * a recreated view registers afresh.
     */
    private fun initObservers() = with(viewModel) {
        alerts.observe(viewLifecycleOwner, alertsObserver)
        loading.observe(viewLifecycleOwner, Observer {
            submitButton.setLoading(it, viewLifecycleOwner)
        })
        issues.observe(viewLifecycleOwner, Observer {
            onIssues(it)
        })
        rewardCategories.observe(viewLifecycleOwner, Observer {
            onRewardCategories(it)
        })
    }

    /**
     * One decoration instance is shared by both grids. lazy defers reading resources until first
     * use, by which point the fragment is attached.
     */
    private val decoration by lazy {
        GridItemDecoration(
            resources.getDimensionPixelSize(R.dimen.margin_medium),
            0,
            resources.getDimensionPixelSize(R.dimen.margin_small),
            0
        )
    }

    private fun initRecyclerViews() {
        issuesRecyclerview.adapter = issuesAdapter
        issuesRecyclerview.setHasFixedSize(true)
        issuesRecyclerview.layoutManager =
            GridLayoutManager(requireContext(), columnCount)
        // Removed first so the shared decoration is never added twice
        issuesRecyclerview.removeItemDecoration(decoration)
        issuesRecyclerview.addItemDecoration(decoration)

        rewardCategoriesRecyclerView.adapter = rewardCategoriesAdapter
        rewardCategoriesRecyclerView.setHasFixedSize(true)
        rewardCategoriesRecyclerView.layoutManager =
            GridLayoutManager(requireContext(), columnCount)
        rewardCategoriesRecyclerView.removeItemDecoration(decoration)
        rewardCategoriesRecyclerView.addItemDecoration(decoration)
    }

    /**
     * Failure and Idle both show the empty state. Only Success replaces the adapter's list, and
     * notifyDataSetChanged redraws every row because the whole list was swapped.
     */
    fun onIssues(content: Content<List<Issue>>) = when(content) {
        is Content.Loading -> {
            issuesDataStateLayout.changeState(DataStateLayout.State.LOADING)
        }
        is Content.Failure -> {
            issuesDataStateLayout.changeState(DataStateLayout.State.EMPTY)
        }
        is Content.Success -> {
            issuesDataStateLayout.changeState(DataStateLayout.State.DATA)
            issuesAdapter.list = content.data
            issuesAdapter.notifyDataSetChanged()
        }
        is Content.Idle -> {
            issuesDataStateLayout.changeState(DataStateLayout.State.EMPTY)
        }
    }

    /**
     * Same state mapping as onIssues, applied to the reward categories grid.
     */
    fun onRewardCategories(content: Content<List<RewardCategory>>) = when(content) {
        is Content.Loading -> {
            rewardCategoriesDataStateLayout.changeState(DataStateLayout.State.LOADING)
        }
        is Content.Failure -> {
            rewardCategoriesDataStateLayout.changeState(DataStateLayout.State.EMPTY)
        }
        is Content.Success -> {
            rewardCategoriesDataStateLayout.changeState(DataStateLayout.State.DATA)
            rewardCategoriesAdapter.list = content.data
            rewardCategoriesAdapter.notifyDataSetChanged()
        }
        is Content.Idle -> {
            rewardCategoriesDataStateLayout.changeState(DataStateLayout.State.EMPTY)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarWithNavController(toolbar, navController)

        initListeners()
        initRecyclerViews()
        // Observers run last, after the adapters and layout managers that their callbacks fill are
        // in place.
        initObservers()
    }
}
