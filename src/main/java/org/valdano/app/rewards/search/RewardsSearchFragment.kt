/*
 * Shows a two-column grid of rewards that loads page by page, with a search box and a bottom-sheet
 * filter panel, all driven by a RewardsViewModel shared with the activity. The sort group,
 * category checkboxes and point-cost toggles only edit the view model's tempFilters, and the Apply
 * button commits them. Typed search text skips tempFilters and is applied straight to
 * currentFilters. Each RewardsState redraws the list and result count, and re-syncs the sort and
 * category controls from tempFilters. A ResetRewards alert resets paging and scrolls back to the
 * top.
 */
package org.valdano.app.rewards.search

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.android.synthetic.main.rewards_search_fragment.*

import org.valdano.app.R
import org.valdano.app.databinding.RewardsSearchFragmentBinding
import org.valdano.app.libraries.CategoryLibraryAdapter
import org.valdano.app.libraries.fragment.BaseSearchFragment
import org.valdano.app.rewards.ResetRewards
import org.valdano.app.rewards.RewardAlerts
import org.valdano.app.rewards.RewardsNavigator
import org.valdano.app.rewards.RewardsState
import org.valdano.app.rewards.RewardsViewModel
import org.valdano.app.utils.extensions.hideKeyboard
import org.valdano.app.utils.extensions.doOnTextChangedThrottled
import org.valdano.app.utils.extensions.visible
import org.valdano.app.views.EndlessRecyclerViewScrollListener
import org.valdano.data.model.reward.Reward
import org.valdano.data.model.reward.RewardCategory
import org.valdano.data.model.reward.request.RewardsSortBy
import org.valdano.data.utils.logging.Logger

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class RewardsSearchFragment : BaseSearchFragment() {
    override val layoutId: Int = R.layout.rewards_search_fragment

    /**
     * Resolved on first use from the activity's appNavHostFragment, so it must not be read before
     * the fragment is attached.
     */
    private val navController: NavController by lazy {
        Navigation.findNavController(requireActivity(), R.id.appNavHostFragment)
    }

    /**
     * Activity-scoped through Koin, so sibling fragments get the same instance, and the navigator
     * parameters matter only when that instance is first created.
     */
    private val viewModel: RewardsViewModel by sharedViewModel {
        parametersOf(RewardsNavigator(navController, resultFragmentManager))
    }

    /**
     * Kept as fields so the same observer instances are registered for each view lifecycle.
     */
    private val observer = Observer<RewardsState> { onRewardsStateChanged(it) }
    private val alertsObserver = Observer<RewardAlerts> { handleAlerts(it) }

    private lateinit var layoutManager: GridLayoutManager

    /**
     * Created once per fragment instance and reused when the view is recreated; a tapped reward
     * goes to viewModel.rewardSelected.
     */
    private val adapter: CategoryLibraryAdapter by lazy {
        CategoryLibraryAdapter(
            itemSelectedListener = viewModel::rewardSelected
        )
    }

    /**
     * Lazy but bound to the lateinit layoutManager, so touching it before onViewCreated assigns
     * layoutManager throws UninitializedPropertyAccessException.
     */
    private val endlessRecyclerViewScrollListener by lazy {
        object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                Logger.d("++ onLoadMore ++ page: $page, totalItemsCount: $totalItemsCount")
                // The page number computed by the scroll listener is passed through unchanged.
                viewModel.loadMoreRewards(page)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handleReturnTransition(recyclerview)

        // paging
        layoutManager = GridLayoutManager(
            recyclerview.context,
            2, // span count
            RecyclerView.VERTICAL,
            false
        )
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = adapter

        // The lazy listener outlives the view, so it is pointed at the layout manager that was
        // just created.
        endlessRecyclerViewScrollListener.setLayoutManager(layoutManager)
        // Removing first keeps the listener from being registered twice on the same RecyclerView.
        recyclerview.removeOnScrollListener(endlessRecyclerViewScrollListener)
        recyclerview.addOnScrollListener(endlessRecyclerViewScrollListener)

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, not
        // when the fragment is.
        viewModel.state().observe(viewLifecycleOwner, observer)
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)
        viewModel.isLoadingMoreRewards.observe(viewLifecycleOwner, Observer<Boolean> { onLoadingMoreChanged(it) })

        // Hands the view model to the layout's data-binding expressions.
        RewardsSearchFragmentBinding.bind(view).run {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@RewardsSearchFragment.viewModel
        }

        // Throttled, so fast typing ends in fewer applySearchText calls.
        searchText.doOnTextChangedThrottled { applySearchText() }

        initBottomSheet()
        initSortBy()
        // Reads the state already held by the view model, so it depends on a state value being
        // present when the view is created.
        initRewardCategories()
        initPointCostListeners()
    }

    private fun handleAlerts(alerts: RewardAlerts) {
        // Any other alert type is ignored here.
        if (alerts is ResetRewards) {
            endlessRecyclerViewScrollListener.resetState()
            recyclerview.scrollToPosition(0)
        }
    }

    private fun initBottomSheet() {
        val bottomSheetBehavior = BottomSheetBehavior.from(filtersContainer as View)

        // The panel starts hidden, and only filterButton expands it.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        filterButton.setOnClickListener(openFilters(bottomSheetBehavior))

        dismissFilters.setOnClickListener(collapseFilters(bottomSheetBehavior))

        applyFilters.setOnClickListener(applyFiltersClicked(bottomSheetBehavior))
    }

    private fun initPointCostListeners() {
        pointCost0To5.setOnCheckedChangeListener(onPointCost0To5Toggled())
        pointCost5To10.setOnCheckedChangeListener(onPointCost5To10Toggled())
        pointCost10To20.setOnCheckedChangeListener(onPointCost10To20Toggled())
        pointCost20ToAbove.setOnCheckedChangeListener(onPointCost20ToAboveToggled())
    }

    private fun initRewardCategories() {
        // With no state yet, no category checkboxes are built, and later states never add them
        // because onRewardsStateChanged only updates checkboxes that already exist.
        val state = viewModel.state().value ?: return

        if (state.categoriesWithRewards.isEmpty()) {
            filterEventTypeSectionContainer.visibility = View.GONE
        } else {
            filterEventTypeSectionContainer.visibility = View.VISIBLE
        }

        state.categoriesWithRewards.forEach { category ->
            val cb = CheckBox(ContextThemeWrapper(requireContext(), R.style.FilterCheckbox)).apply {
                // Using the category id as the view id is how onRewardsStateChanged finds this
                // checkbox again.
                id = category.id
                text = category.title
                setOnCheckedChangeListener(
                    onCategoryChecked(category)
                )
            }
            // Added before the cast, because the LinearLayout.LayoutParams being cast are only
            // assigned when the view is added to the container.
            filterEventTypeSectionContainer.addView(cb)
            (cb.layoutParams as LinearLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = resources.getDimensionPixelSize(R.dimen.list_item_height)
                marginStart = resources.getDimensionPixelSize(R.dimen.margin_medium)
            }.also { lp -> cb.layoutParams = lp }
        }
    }

    private fun initSortBy() {
        sortByRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (requireView().findViewById<RadioButton>(checkedId).isChecked && group.checkedRadioButtonId == checkedId) {
                when (checkedId) {
                    R.id.sortByNewest -> viewModel.updateTempFilters(viewModel.tempFilters.copy(sortBy = RewardsSortBy.newest))
                    R.id.sortByPointCost -> viewModel.updateTempFilters(viewModel.tempFilters.copy(sortBy = RewardsSortBy.point_cost_asc))
                    R.id.sortByRelevancy -> viewModel.updateTempFilters(viewModel.tempFilters.copy(sortBy = RewardsSortBy.relevance))
                    else -> {
                        Logger.w("Unexpected checkedId $checkedId in Rewards Search Radio Group")
                    }
                }
            }
        }
    }

    private fun onRewardsStateChanged(state: RewardsState) {
        Logger.d("Got Search TempFilters ${state.tempFilters}")
        Logger.d("Got Search Filters ${state.filters}")
        // mark the rewards the user has already entered
        val results: List<Reward> = state.rewardsList.toMutableList().apply {
            listIterator().run {
                while (hasNext()) {
                    val item = next()
                    val changedItem = state.enteredRewards.firstOrNull { it.rewardId == item.id }
                        ?.let { item.copyWithEnteredState(it) } ?: item

                    // The identity check replaces the element only when a copy was actually made.
                    if (changedItem !== item) {
                        set(changedItem)
                    }
                }
            }
        }

        adapter.submitList(results)

        emptyListPlaceholder.visible(results.isEmpty())

        // Shows the total result count on the Apply button, so the user sees how many rewards the
        // pending filters match.
        applyFilters.setEndText(
            resources.getString(
                R.string.filters_results_count,
                state.totalSearchResults
            )
        )

        sortByRadioGroup.check(
            when (state.tempFilters.sortBy) {
                RewardsSortBy.relevance -> R.id.sortByRelevancy
                RewardsSortBy.newest -> R.id.sortByNewest
                RewardsSortBy.point_cost_asc -> R.id.sortByPointCost
            }
        )

        state.categoriesWithRewards.forEach { category ->
            view?.findViewById<CheckBox>(category.id)?.run {
                // A category with a null title matches an empty-string entry, which is what
                // onCategoryChecked stores for it. setChecked notifies the listener only when the
                // value actually changes.
                isChecked = state.tempFilters.categories.contains(category.title ?: "")
            }
        }
    }

    private fun onLoadingMoreChanged(loading: Boolean) {
        loadingMoreItemsIndicator.visible(loading)
    }

    private fun openFilters(bottomSheetBehavior: BottomSheetBehavior<View>) =
        View.OnClickListener {
            searchText.context.hideKeyboard(searchText)
            // Copies the committed filters into tempFilters, so edits left unapplied the last time
            // the panel was open are discarded.
            viewModel.updateTempFilters(viewModel.currentFilters)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

    private fun applySearchText() {
        // The throttled callback can run after the view is gone, and the synthetic accessor is
        // then null.
        if (searchText != null) {
            searchText.text.trim().toString().run {
                // Compares the trimmed text, so typing "shoes " when the current text is "shoes"
                // triggers no new search.
                if (this != viewModel.currentFilters.text) {
                    Logger.d("Search text changed to $this")
                    viewModel.applyFilters(viewModel.currentFilters.copy(text = this))
                }
            }
        }
    }

    private fun collapseFilters(bottomSheetBehavior: BottomSheetBehavior<View>) =
        View.OnClickListener {
            // Hides the panel without committing. The pending edits stay in tempFilters until the
            // next open overwrites them.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

    private fun applyFiltersClicked(bottomSheetBehavior: BottomSheetBehavior<View>) =
        View.OnClickListener {
            // Called with no arguments, unlike applySearchText, so this fragment passes no filters
            // of its own here.
            viewModel.applyFilters()
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

    /**
     * Builds a new category list instead of editing the current one. Unchecking removes every
     * entry equal to the title. Checking appends the title, or an empty string if it is null, only
     * when it is not already present, so ["Food"] plus "Travel" becomes ["Food", "Travel"].
     */
    fun onCategoryChecked(category: RewardCategory) =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            viewModel.updateTempFilters(
                viewModel.tempFilters.copy(
                    categories = when (isChecked) {
                        false -> viewModel.tempFilters.categories.filter { it != category.title }
                        true -> {
                            when (viewModel.tempFilters.categories.contains(category.title)) {
                                false -> viewModel.tempFilters.categories.toMutableList()
                                    .also { it.add(category.title ?: "") }
                                true -> viewModel.tempFilters.categories
                            }
                        }
                    }
                )
            )
        }

    /**
     * Each toggle adds or removes its own range pair. Pair equality compares values, so remove
     * finds Pair(0, 5) even though a new instance is built on each call. Unlike the category
     * checkboxes, these toggles are not re-synced from state.
     */
    private fun onPointCost0To5Toggled() =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            val costRange = Pair(0, 5)
            viewModel.updateTempFilters(
                viewModel.tempFilters.copy(
                    pointCostRange = viewModel.tempFilters.pointCostRange
                        .toMutableList()
                        .apply {
                            // remove drops only the first matching pair, so a range added twice
                            // stays in the list once after one uncheck.
                            if (isChecked) add(costRange) else remove(costRange)
                        }
                )
            )
        }

    private fun onPointCost5To10Toggled() =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            val costRange = Pair(5, 10)
            viewModel.updateTempFilters(
                viewModel.tempFilters.copy(
                    pointCostRange = viewModel.tempFilters.pointCostRange
                        .toMutableList()
                        .apply {
                            if (isChecked) add(costRange) else remove(costRange)
                        }
                )
            )
        }

    private fun onPointCost10To20Toggled() =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            val costRange = Pair(10, 20)
            viewModel.updateTempFilters(
                viewModel.tempFilters.copy(
                    pointCostRange = viewModel.tempFilters.pointCostRange
                        .toMutableList()
                        .apply {
                            if (isChecked) add(costRange) else remove(costRange)
                        }
                )
            )
        }

    private fun onPointCost20ToAboveToggled() =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            val costRange = Pair(20, Int.MAX_VALUE)
            viewModel.updateTempFilters(
                viewModel.tempFilters.copy(
                    pointCostRange = viewModel.tempFilters.pointCostRange
                        .toMutableList()
                        .apply {
                            if (isChecked) add(costRange) else remove(costRange)
                        }
                )
            )
        }
}
