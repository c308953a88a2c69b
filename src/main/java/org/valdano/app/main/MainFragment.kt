/*
 * Runs the main screen: a bottom navigation bar bound to a nested tab graph, a toolbar avatar that
 * opens the profile screen, and badges fed by MainViewModel. onViewCreated sets the window
 * background, then builds the tabs, the toolbar click and the observers in that order. The bar
 * starts with the MainTabs entries marked showAlways, and the shop tab is added or removed as
 * showShop changes. The rewards tab shows a points view whose colors follow the selected
 * destination; every other tab hides that view. The first time a view is created, a coroutine
 * visits the actions tab and then returns home, and tabsPreloaded stops later view creations of
 * the same fragment instance from repeating it.
 */
package org.valdano.app.main

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.Navigation
import androidx.navigation.ui.setupWithNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.valdano.app.R
import org.valdano.app.activity.AppActivity
import org.valdano.app.base.BaseFragment
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.extensions.resize
import org.valdano.app.utils.extensions.visible
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainFragment : BaseFragment() {

    override val layoutId = R.layout.main_fragment
    private val viewModel: MainViewModel by viewModel()
    /**
     * Resolved lazily from the activity's outer nav host, so it drives screen-level moves such as
     * opening the profile, not tab switches, which use the nested controller built in initTabs.
     */
    private val navController: NavController by lazy {
        Navigation.findNavController(requireActivity(), R.id.appNavHostFragment)
    }
    private val mainNavigator: MainNavigator by lazy {
        MainNavigator(navController)
    }
    /**
     * On Logout, restarts the activity's own component in a new task, clearing the back stack; any
     * other alert, or a missing activity or intent, does nothing.
     */
    val alertsObserver = Observer<MainAlerts> { alert ->
        if (alert is MainAlerts.Logout) activity?.intent?.component?.let {
            startActivity(Intent.makeRestartActivityTask(it))
        }
    }
    /**
     * Kept on the fragment rather than the view, so it survives view recreation; only preloadTabs
     * sets it.
     */
    private var tabsPreloaded = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppActivity)?.let { appActivity ->
            appActivity.window?.decorView?.setBackgroundColor(
                ContextCompat.getColor(appActivity, R.color.white_active)
            )
        }
        initTabs()
        initToolbar()
        initObservers()
    }

    private fun initObservers() {
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)
        // showShop false makes isHiddenFeature true and removes the shop item; true adds it only
        // if it is missing.
        viewModel.showShop.observe(viewLifecycleOwner) { showShop ->
            val tab = MainTabs.SHOP
            setTabToNavigationView(tab, !showShop)
        }
        viewModel.userPoints.observe(viewLifecycleOwner){ points ->
            setRewardsTab(points)
        }
        // Corner radius is half of fab_mini_width; if loading fails, the gray user icon is shown
        // instead.
        viewModel.userAvatarUrl.observe(viewLifecycleOwner){ url ->
            Glide.with(requireView().findViewById<ImageView>(R.id.userProfile))
                .load(url)
                .transforms(
                    CenterCrop(),
                    RoundedCorners(
                        resources.getDimensionPixelSize(R.dimen.fab_mini_width) / 2)
                )
                .error(R.drawable.ic_user_fill_gray)
                .into(requireView().findViewById<ImageView>(R.id.userProfile))
        }
        // launchWhenStarted suspends collection while the view is below STARTED, so the badge only
        // updates while visible.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.unreadMessageCount.collect { unreadMessagesCount ->
                requireView().findViewById<View>(R.id.unreadMessagesContainer).visible(unreadMessagesCount > 0)
                requireView().findViewById<TextView>(R.id.unreadMessagesTextCount).text = unreadMessagesCount.toString()
            }
        }
    }

    private fun initTabs() {
        val startTabs = MainTabs.values()
            .filter { tab -> tab.showAlways }
            .toMutableList()
        // A null showShop counts as false, so the shop tab waits for the observer to add it.
        if (viewModel.showShop.value == true) startTabs.add(MainTabs.SHOP)
        startTabs.forEach { setTabToNavigationView(it) }
        // The tabs' host is a FragmentContainerView: its fragment holds the controller before its view exists
        val nestedNavController =
            (childFragmentManager.findFragmentById(R.id.mainTabsNavHostFragment) as NavHostFragment).navController
        requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            .setupWithNavController(nestedNavController)
        requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            .setOnNavigationItemReselectedListener {
                // Reselecting a tab does nothing.
            }
        // Fires for every destination in the nested graph, not only for the tab roots.
        nestedNavController.addOnDestinationChangedListener { _, destination, _ ->
            val destinationLabel = destination.label
            val destinationId = destination.id
            Logger.i("Navigating to tab $destinationLabel with id $destinationId")
            val baseIdSet = MainTabs.values().map { tab -> tab.itemId }
            // Only tab root destinations recolor the rewards tab, so screens opened inside a tab
            // keep the last highlight.
            if (baseIdSet.contains(destination.id)) {
                updateRewardsTabSelection(
                    destination.id == MainTabs.REWARDS.itemId
                )
            }
            // Maps tab roots to an analytics category; any other destination yields null and
            // nothing is tracked.
            when(destination.id) {
                MainTabs.HOME.itemId -> AnalyticsEvent.Value.Home
                MainTabs.ACTIONS.itemId -> AnalyticsEvent.Value.Actions
                MainTabs.REWARDS.itemId -> AnalyticsEvent.Value.Rewards
                MainTabs.ARTICLES.itemId -> AnalyticsEvent.Value.Newsfeed
                MainTabs.SHOP.itemId -> AnalyticsEvent.Value.Shop
                else -> null
            }
                ?.let { category ->
                    Analytics.getInstance().track(
                        AnalyticsEvent(
                            name = AnalyticsEvent.Name.CategoryView,
                            property = AnalyticsEvent.Property.Category,
                            value = category
                        )
                    )
                }
        }
        preloadTabs(nestedNavController)
    }

    private fun preloadTabs(nestedNavController: NavController) {
        if (tabsPreloaded) return
        // Visits the actions tab, waits 20 ms, then goes back home, so the actions destination has
        // been created once before the user opens it.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                nestedNavController.navigate(MainTabs.ACTIONS.itemId)
                delay(20)
            } catch (e: Throwable) {
                Logger.w(e, "Error preloading tabs")
            } finally {
                // Set in finally, so a failed navigation still counts as done and is not retried.
                tabsPreloaded = true
                try {
                    // Home is navigated to even when the actions step threw.
                    nestedNavController.navigate(MainTabs.HOME.itemId)
                } catch (e: Throwable) {
                    Logger.w(e, "Error navigating to home after preloading tabs")
                }
            }
        }
    }

    private fun initToolbar() {
        requireView().findViewById<ImageView>(R.id.userProfile).setOnClickListener { onProfileClick() }
    }

    fun onProfileClick() {
            Logger.i("Navigating to actionMainFragmentToProfileFragment")
            // Uses the outer controller, so the profile screen replaces the whole main screen
            // rather than a tab.
            navController.navigate(MainFragmentDirections.actionMainFragmentToProfileFragment())
            Analytics.getInstance().track(
                AnalyticsEvent(
                    name = AnalyticsEvent.Name.UserProfileScreenView
                )
            )
    }

    /**
     * points defaults to 0 when called while the tab is being added, before the view model has
     * reported points.
     */
    fun setRewardsTab(points : Int = 0) {
        requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).apply {
            // The menu item's view in the bar is found by the tab's item id; if it does not exist
            // yet, nothing is shown.
            findViewById<FrameLayout>(MainTabs.REWARDS.itemId)?.let {
                it.findViewById<View>(R.id.rewardsTabView)?.visibility = View.VISIBLE
                // Values above 999 show a fixed symbol: 999 reads "999", 1000 shows the symbol.
                it.findViewById<TextView>(R.id.pointsTabText)?.text = if (points > 999) "\u221e" else points.toString()
            }
            // Reapplies the colors for whichever item is currently selected, since the view above
            // was just shown.
            updateRewardsTabSelection(this.selectedItemId == MainTabs.REWARDS.itemId)
        }
    }

    private fun updateRewardsTabSelection(isSelected: Boolean) {
        // Does nothing if the fragment has no context.
        context?.let {
            val selectedColor = ContextCompat.getColor(
                it,
                if (isSelected) R.color.white_active else R.color.default_black_inactive
            )
            requireView()
                .findViewById<BottomNavigationView>(R.id.bottomNavigationView)
                .findViewById<FrameLayout>(MainTabs.REWARDS.itemId)?.apply {
                findViewById<TextView>(R.id.pointsTabText)?.setTextColor(selectedColor)
                findViewById<ImageView>(R.id.pointsTabStarImageView)?.imageTintList =
                    ColorStateList.valueOf(selectedColor)
                findViewById<LinearLayout>(R.id.pointsTabContainer)?.background =
                    ContextCompat.getDrawable(
                        it,
                        if (isSelected) R.drawable.background_border_fill_primary_rounded
                        else R.drawable.background_tab_rewards_icon
                    )
            }
        }
    }

    fun setTabToNavigationView(tab: MainTabs, isHiddenFeature: Boolean = false) {
        context?.let {
            requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
                .menu.apply {
                    val navigationItem = findItem(tab.itemId)
                    // An item that exists and is not hidden is left unchanged, so repeated
                    // showShop values do not add duplicates.
                    if (navigationItem == null && !isHiddenFeature) {
                        add(tab.groupId, tab.itemId, tab.order, tab.text).apply {
                            // The rewards item gets its points view instead of a plain icon.
                            if (tab == MainTabs.REWARDS) setRewardsTab()
                            else setIcon(tab.icon)
                        }
                    } else if (isHiddenFeature) {
                        removeItem(tab.itemId)
                    }
                }
            // Runs after every add or remove, so new item views are sized and stripped of the
            // rewards view.
            resizeTabs()
        }
    }

    private fun resizeTabs() {
        // Every tab except rewards gets its icon set to 24 by 24 and the rewards view hidden; tabs
        // absent from the bar are skipped through the null-safe calls.
        MainTabs.values().filter { it != MainTabs.REWARDS }.forEach {
            requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
                .findViewById<FrameLayout>(it.itemId).apply {
                    this?.findViewById<ImageView>(R.id.navigation_bar_item_icon_view)
                        ?.resize(24, 24)
                    this?.findViewById<View>(R.id.rewardsTabView)?.visibility = View.GONE
                }
        }
    }

}
