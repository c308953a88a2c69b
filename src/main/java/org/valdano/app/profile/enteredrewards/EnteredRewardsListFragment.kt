/*
 * Shows one tab of the user's rewards (entered, won or expired) as a two-column grid. The list
 * type comes from the fragment arguments and picks which view-model flow is collected. Each
 * emission is turned into a state of the data-state layout (loading, empty, data or failure), and
 * the rewards are handed to the adapter. The retry, empty-refresh and pull-to-refresh controls all
 * call the same refresh on the view model, which is shared with the activity. Tapping a reward
 * opens it through the main navigator, and the enter button emits a rewards-tab deep link on the
 * host activity's navigation flow.
 */
package org.valdano.app.profile.enteredrewards

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.android.synthetic.main.entered_rewards_list_fragment.*
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.valdano.app.R
import org.valdano.app.activity.AppActivity
import org.valdano.app.libraries.CategoryLibraryAdapter
import org.valdano.app.libraries.fragment.BasePagingFragment
import org.valdano.app.main.MainNavigator
import org.valdano.app.model.Content
import org.valdano.app.utils.NavigationDeepLink
import org.valdano.app.utils.NavigationDeepLinkType
import org.valdano.app.views.DataStateLayout
import org.valdano.data.model.content.GCContent
import org.valdano.data.model.reward.Reward
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EnteredRewardsListFragment : BasePagingFragment() {

    companion object {
        const val TAG = "EnteredRewardsListFragment"

        private const val listTypeKey = "listTypeKey"

        /**
         * Use this to create the fragment, because listType casts the stored argument with no
         * fallback and would throw if it were missing.
         */
        fun newInstance(type: EnteredRewardsListType): EnteredRewardsListFragment {
            return EnteredRewardsListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(listTypeKey, type)
                }
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.entered_rewards_list_fragment

    private lateinit var layoutManager: GridLayoutManager

    /**
     * Read once, on first use in initViews, and then reused by initObservers.
     */
    private val listType: EnteredRewardsListType by lazy {
        arguments?.getSerializable(listTypeKey) as EnteredRewardsListType
    }

    /**
     * Scoped to the activity, so every tab created by newInstance gets the same view-model
     * instance.
     */
    val viewModel: EnteredRewardsViewModel by sharedViewModel()

    /**
     * The controller is looked up on the activity's nav host only when a reward is first selected.
     */
    private val navController: NavController by lazy { requireActivity().findNavController(R.id.appNavHostFragment) }
    private val navigator: MainNavigator by lazy { MainNavigator(navController) }

    private val adapter: CategoryLibraryAdapter by lazy {
        CategoryLibraryAdapter { item, view -> onRewardSelected(item, view) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handleReturnTransition(recyclerView)

        // The adapter is attached before the observers start, so the first submitList already has
        // a RecyclerView to fill.
        initViews()
        initRecyclerView()
        initListeners()
        initObservers()
    }

    private fun initViews() {
        emptyRewardsText.text = when (listType) {
            EnteredRewardsListType.Entered -> getString(R.string.entered_rewards_entered_empty_text)
            EnteredRewardsListType.Won -> getString(R.string.entered_rewards_won_empty_text)
            EnteredRewardsListType.Expired -> getString(R.string.entered_rewards_expired_empty_text)
        }
    }

    private fun initRecyclerView() {
        layoutManager = GridLayoutManager(recyclerView.context, 2, GridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    private fun initListeners() {
        btnTryAgain.setOnClickListener {
            viewModel.refreshEnteredRewards()
        }

        emptyRefreshButton.setOnClickListener {
            viewModel.refreshEnteredRewards()
        }

        swipeRefreshLayout.setOnRefreshListener {
            viewModel.refreshEnteredRewards()
            // The spinner is stopped at once rather than when the refresh finishes; progress is
            // shown by the loading state of dataStateLayout instead.
            swipeRefreshLayout.isRefreshing = false
        }

        enterToWinRewardsButton.setOnClickListener {
            // emit suspends, so it runs in the view's lifecycle scope. If the host is not an
            // AppActivity, the safe call makes the click do nothing.
            viewLifecycleOwner.lifecycleScope.launch {
                (activity as? AppActivity)?.inAppNavigation?.emit(
                    NavigationDeepLink(
                        resources.getString(R.string.deeplink_rewards),
                        NavigationDeepLinkType.Tab,
                    )
                )
            }
        }
    }

    private fun initObservers() {
        // Collection pauses while the view is below STARTED. Only the one flow that matches
        // listType is collected.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            when (listType) {
                EnteredRewardsListType.Entered -> viewModel.getEnteredRewards().collect { onRewards(it) }
                EnteredRewardsListType.Won -> viewModel.getWonRewards().collect { onRewards(it) }
                EnteredRewardsListType.Expired -> viewModel.getExpiredRewards().collect { onRewards(it) }
            }
        }
    }

    /**
     * For example, Success with an empty list shows EMPTY but still submits the list, which clears
     * any old items. Idle also shows EMPTY, and a failure leaves the adapter's last list in place.
     */
    fun onRewards(rewards: Content<List<Reward>>) = when (rewards) {
        is Content.Success -> {
            if (rewards.data.isEmpty()) {
                dataStateLayout.changeState(DataStateLayout.State.EMPTY)
            } else {
                dataStateLayout.changeState(DataStateLayout.State.DATA)
            }
            adapter.submitList(rewards.data)
        }
        Content.Loading -> {
            dataStateLayout.changeState(DataStateLayout.State.LOADING)
        }
        Content.Idle -> {
            dataStateLayout.changeState(DataStateLayout.State.EMPTY)
        }
        is Content.Failure -> {
            dataStateLayout.changeState(DataStateLayout.State.FAILURE)
        }
    }

    /**
     * All items come from the List<Reward> given to onRewards, so the cast to Reward holds. The
     * clicked view is passed on to the navigator.
     */
    fun onRewardSelected(reward: GCContent, view: Any?) = with(navigator) {
        rewardSelected(reward.id(), reward as Reward, view)
    }

}
