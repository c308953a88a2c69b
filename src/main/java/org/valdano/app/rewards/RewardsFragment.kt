/*
 * Shows the rewards tab: featured rewards and reward categories from a view model's state are
 * rendered into a content library list, and the user's location is fed to that view model once
 * location permission is granted. onViewCreated binds the library manager to the recycler view
 * with selection callbacks, observes the state for the view's lifetime, wires refresh and search,
 * then asks for permission. Each state emission goes through the companion's onStateChanged, which
 * picks the loading, empty or data layout and pushes a rebuilt item list to the manager.
 * onDestroyView hands the manager's state back to the view model.
 */
package org.valdano.app.rewards

import android.Manifest
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.eazypermissions.common.model.PermissionResult
import com.eazypermissions.coroutinespermission.PermissionManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.valdano.app.R
import org.valdano.app.RequestCode
import org.valdano.app.libraries.model.toLibraryCategory
import org.valdano.app.main.MainNavigator
import org.valdano.app.main.MainTabFragment
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.LocationLiveData
import org.valdano.app.utils.extensions.isPermissionGranted
import org.valdano.app.views.DataStateLayout
import org.valdano.app.views.contentlibrary.ContentAdapter
import org.valdano.app.views.contentlibrary.LibraryAdapter
import org.valdano.app.views.contentlibrary.LibraryManager
import org.valdano.app.views.contentlibrary.bindings.content.CategoryRewardBinder
import org.valdano.app.views.contentlibrary.bindings.content.FeaturedRewardBinder
import org.valdano.app.views.contentlibrary.category.CategoryLayoutManager
import org.valdano.data.model.reward.Reward
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class RewardsFragment : MainTabFragment() {

    /**
     * Lazy because requireActivity throws before the fragment is attached; the lookup first runs
     * when the view model is created.
     */
    private val navController: NavController by lazy {
        Navigation.findNavController(
            requireActivity(),
            R.id.appNavHostFragment
        )
    }
    /**
     * Belongs to the fragment instance, not to a view, so it lives across view recreations; the
     * state it returns from onDestroyView is stored in the view model.
     */
    private val contentLibraryManager = LibraryManager<Reward, Reward, Reward>()
    /**
     * Passed to toLibraryCategory as the preview limit for each category row.
     */
    private val MAX_CATEGORY_ITEMS_PREVIEW: Int = 4

    /**
     * Kept as one field so the same observer object is registered with the view lifecycle on every
     * view creation; it forwards to the companion's onStateChanged.
     */
    private val observer: Observer<RewardsState> = Observer { state -> onStateChanged(this, state) }
    override val layoutId: Int
        get() = R.layout.rewards_fragment

    // Initialize LocationLiveData
    private val locationLiveData by lazy { LocationLiveData(requireActivity().applicationContext) }

    /**
     * sharedViewModel takes the instance from the activity scope, so these navigator parameters
     * are used only when that instance is first created; building them touches navController and
     * runs its lazy lookup.
     */
    internal val viewModel: RewardsViewModel by sharedViewModel {
        parametersOf(
            RewardsNavigator(navController, resultFragmentManager),
            MainNavigator(navController)
        )
    }

    internal fun requestLocationPermission() {
        // Check if the fragment is currently added to an activity
        if (isAdded && !isDetached) {
            // Read before the request so the analytics event below is sent only when this request
            // newly grants the permission; a null context counts as not granted.
            val permissionAlreadyGranted = context?.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) ?: false

            // Request permission using lifecycleScope
            viewLifecycleOwner.lifecycleScope.launch {
                // Suspends until the user answers; the coroutine is bound to the view lifecycle,
                // so it is cancelled if the view goes away first.
                val result: PermissionResult = PermissionManager.requestPermissions(
                    this@RewardsFragment,
                    RequestCode.PERMISSION_LOCATION_REQUEST_CODE,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )

                when (result) {
                    is PermissionResult.PermissionGranted -> {
                        // Permission granted
                        Logger.i("Location Permission is Granted")
                        // Location values reach the view model only from this branch.
                        subscribeToLocationUpdates()

                        // Skips tracking when the permission was already held before this call.
                        if (!permissionAlreadyGranted) {
                            Analytics.getInstance().track(
                                AnalyticsEvent(
                                    AnalyticsEvent.Name.GivesPermission,
                                    AnalyticsEvent.Property.Permission,
                                    AnalyticsEvent.Value.Location
                                )
                            )
                        }
                    }
                    is PermissionResult.PermissionDenied -> {
                        // Permission denied
                        Logger.i("Location Permission is Denied")
                        // A plain denial shows the same snackbar as the rationale case, while a
                        // permanent denial shows nothing.
                        showLocationRationale()
                    }
                    is PermissionResult.ShowRational -> {
                        // Should show a rationale for permission
                        Logger.i("Location Permission showing Rationale")
                        // The rationale is shown in a snackbar, and its action button asks again.
                        showLocationRationale()
                    }
                    is PermissionResult.PermissionDeniedPermanently -> {
                        // Permission denied permanently
                        Logger.i("Location Permission Denied Permanently")
                    }
                }
            }
        }
    }

    /**
     * Returns without effect when there is no view, and no snackbar appears if appAlertService is
     * null.
     */
    private fun showLocationRationale() {
        val view = view ?: return
        appAlertService?.showSnackbar(
            view,
            activity?.findViewById<View>(lr.valdano.com.R.id.bottomNavigationView),
            getString(R.string.location_permission_rewards_rationale),
            Snackbar.LENGTH_INDEFINITE,
            getString(R.string.allow_permission_button)
        ) {
            // The indefinite snackbar's action calls the request again, so the prompt can repeat
            // until the user grants or permanently denies.
            requestLocationPermission()
        }
    }

    /**
     * Observing with the view lifecycle owner stops delivery when the view is destroyed.
     */
    private fun subscribeToLocationUpdates() {
        // Subscribe to location updates
        locationLiveData.observe(viewLifecycleOwner, Observer { location -> onLocationChanged(this, location) })
    }

    override fun onDestroyView() {
        // The manager's state is stored before super tears the view down.
        viewModel.setContentLibraryState(contentLibraryManager.onDestroyView())
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The recycler view is fetched before the manager is bound so the return transition is set
        // up on it first.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerview)

        handleReturnTransition(recyclerView)

        // Arguments in order: featured binder, none, category binder, layout, a reward click that
        // forwards the item and its transition extras, two nones, and a category click sent with
        // no extras.
        contentLibraryManager.onViewCreated(
            requireView().findViewById<RecyclerView>(R.id.recyclerview),
            FeaturedRewardBinder,
            null,
            CategoryRewardBinder,
            CategoryLayoutManager.Reward,
            { content, fragmentExtras ->
                viewModel.rewardSelected(
                    content,
                    fragmentExtras
                )
            },
            null,
            null,
            { category ->
                viewModel.categorySelected(
                    category,
                    null
                )
            }
        )

        // To prevent leaks, be sure to observe with this view
        viewModel.state().observe(viewLifecycleOwner, observer)

        // Refresh is delegated to the view model; the spinner is hidden in onSwipeRefresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener {
                onSwipeRefresh(this)
            }

        // The try-again button triggers the same view model refresh.
        requireView().findViewById<MaterialButton>(R.id.btnTryAgain).setOnClickListener {
            viewModel.onRefresh()
        }

        // Set up the search button after a short delay
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Waits 100 ms after the view lifecycle reaches STARTED before looking up the search
            // button; if getSearchButton returns null, no listener is set.
            delay(100)
            getSearchButton()?.setOnClickListener { onSearchClicked(this@RewardsFragment, it) }
        }

        // Runs on every view creation, so the permission check repeats when the view is rebuilt.
        requestLocationPermission()
    }

    companion object {

        /**
         * Whenever the state changes, update the data state layout and
         * the items of the contentLibraryManager.
         */
        fun onStateChanged(
            fragment: RewardsFragment,
            state: RewardsState
        ) {
            Logger.v("Got new RewardsState")
            // Branch order matters: isLoading wins even when data is present, and EMPTY is chosen
            // only when both the featured and category lists are empty.
            when {
                state.isLoading -> {
                    fragment.requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                        .changeState(DataStateLayout.State.LOADING)
                }
                state.featuredRewards.isEmpty() &&
                        state.categoriesWithRewards.isEmpty() -> {
                    fragment.requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                        .changeState(DataStateLayout.State.EMPTY)
                }
                else -> {
                    fragment.requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                        .changeState(DataStateLayout.State.DATA)

                    // Featured
                    state.featuredRewards.toMutableList().apply {
                        // Each featured reward whose id matches an entry's rewardId is replaced
                        // with item.copyWithEnteredState(entry), using only the first match; e.g.
                        // featured [A id 1, B id 2] with an entry for rewardId 2 gives [A, B
                        // copy]. set only swaps elements, so editing the list while iterating it
                        // is allowed.
                        forEachIndexed { index, item ->
                            val newItem = state.enteredRewards.firstOrNull { it.rewardId == item.id }
                                ?.let { item.copyWithEnteredState(it) } ?: item
                            if (newItem !== item) {
                                set(index, newItem)
                            }
                        }
                    }.also { updatedFeatured ->

                        // Categories / Rewards
                        val updatedCategories = state.categoriesWithRewards.onEach {
                            // onEach assigns the new rewards list back onto the category objects
                            // held in the state itself; null rewards become an empty list, and
                            // categories left with no rewards are then filtered out before
                            // conversion.
                            it.rewards = (it.rewards ?: listOf()).toMutableList().apply {
                                forEachIndexed { index, item ->
                                    val newItem = state.enteredRewards.firstOrNull { it.rewardId == item.id }
                                        ?.let { item.copyWithEnteredState(it) } ?: item
                                    if (newItem !== item) {
                                        this[index] = newItem
                                    }
                                }
                            }
                        }.filter { it.rewards?.isNotEmpty() == true }.map { rewardCategory ->
                            rewardCategory.toLibraryCategory(
                                rewardCategory.rewards ?: listOf(),
                                fragment.MAX_CATEGORY_ITEMS_PREVIEW
                            )
                        }

                        // Featured row first, only when non-empty, then one row per category in
                        // order. The saved recycler state is passed only when updateRecyclerState
                        // is true; otherwise null is passed.
                        mutableListOf<LibraryAdapter.ViewItem>().apply {

                            // Featured
                            if (updatedFeatured.isNotEmpty()) {
                                add(
                                    element = LibraryAdapter.ViewItem.Featured(
                                        updatedFeatured.map { ContentAdapter.ViewItem.Item(it) }
                                    )
                                )
                            }

                            // Categories
                            updatedCategories.map {
                                // Each row carries the category, its preview items and its
                                // hasMoreItems flag.
                                LibraryAdapter.ViewItem.Category(
                                    it,
                                    it.items.map { i -> ContentAdapter.ViewItem.Item(i) },
                                    it.hasMoreItems
                                )
                            }.also { addAll(it) }
                        }.also { items ->
                            // ContentLibraryManager
                            fragment.contentLibraryManager.updateItems(
                                LibraryManager.Update(
                                    items,
                                    if (state.updateRecyclerState) state.recyclerState else null
                                )
                            )
                        }
                    }
                }
            }
        }


        private fun onSwipeRefresh(
            fragment: RewardsFragment
        ) {
            fragment.viewModel.onRefresh()
            // The spinner is turned off right away; loading is shown through the data state layout
            // instead.
            fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                .setRefreshing(false)
        }

        fun onRefreshClicked(fragment: RewardsFragment, view: View) {
            // Does the same as the try-again button; the view argument is not read.
            fragment.viewModel.onRefresh()
        }

        fun onLocationChanged(fragment: RewardsFragment, location: Location?) {
            // A null location is dropped, so the view model keeps its last coordinates.
            location?.let {
                fragment.viewModel.apply {
                    updateUserLocation(it.latitude, it.longitude)
                }
            }
        }

        fun onSearchClicked(
            fragment: RewardsFragment,
            view: View
        ) {
            // The clicked view is paired with the name searchTransition as the shared element for
            // navigating to search.
            FragmentNavigatorExtras(
                Pair(
                    view,
                    "searchTransition"
                )
            ).also { fragment.viewModel.searchSelected(it) }
        }
    }
}
