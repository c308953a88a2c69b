/*
 * Shows one action's detail screen: a ViewPager2 of pages, a toolbar with title, tag and page
 * progress, and a check-in bottom sheet. The fragment binds ActionDetailViewModel to the layout
 * and observes its LiveData streams, and each emission becomes a view update, a navigation, an
 * alert, a share or a video intent. Page swipes go back to the view model through
 * changeCurrentPage, while the view model moves the pager by emitting nextPage and previousPage.
 * For check-in, the sheet's callbacks request location permission, and the first location fix goes
 * to viewModel.checkInLocation, whose result flows back into the sheet. Take-action results come
 * in through onNavigationResult.
 */
package org.valdano.app.actions.detail

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.valdano.app.R
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.detail.checkin.ActionCheckInBottom
import org.valdano.app.actions.take.TakeActionResult
import org.valdano.app.base.BaseActionTypeFragment
import org.valdano.app.databinding.ActionDetailFragmentBinding
import org.valdano.app.main.MainFragmentDirections
import org.valdano.app.main.MainNavigator
import org.valdano.app.model.Content
import org.valdano.app.model.displayText
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.LocationLiveData
import org.valdano.app.utils.NavigationResult
import org.valdano.app.utils.Utils
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.invisible
import org.valdano.app.utils.extensions.isPermissionGranted
import org.valdano.app.utils.extensions.toColorIntOrNull
import org.valdano.app.utils.extensions.visible
import org.valdano.app.views.contentdigestprogress.ContentDigestProgress
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.Campaign
import org.valdano.data.model.common.Location
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.eazypermissions.coroutinespermission.PermissionManager
import com.eazypermissions.common.model.PermissionResult
import com.google.android.youtube.player.YouTubeStandalonePlayer
import java.util.Locale

class ActionDetailFragment : BaseActionTypeFragment() {

    private val args: ActionDetailFragmentArgs by navArgs()
    /**
     * The view model gets both navigators and the action id; when no params were passed, it gets
     * an ActionDetailParams built from the id alone.
     */
    private val viewModel: ActionDetailViewModel by viewModel {
        parametersOf(
            navigator,
            mainNavigator,
            args.gcActionId,
            args.params ?: ActionDetailParams(args.gcActionId)
        )
    }
    /**
     * Lazy, so requireActivity only runs on first use, once the fragment is attached; the live
     * data is built on the application context rather than the activity.
     */
    private val locationLiveData: LocationLiveData by lazy {
        LocationLiveData(requireActivity().applicationContext)
    }
    /**
     * Belongs to the current view hierarchy: showCheckInLocations creates it and onDestroyView
     * clears it, so a recreated view builds a fresh sheet.
     */
    var checkInBottomSheet: ActionCheckInBottom? = null
    /**
     * A new MainNavigator is built on every access, over whatever navController resolves to at
     * that moment.
     */
    val mainNavigator
        get() = MainNavigator(navController)
    /**
     * Turns each one-off alert from the view model into an alert, a share sheet or a video intent;
     * it is registered in initObservers against the view lifecycle.
     */
    val alertsObserver = Observer<ActionDetailAlerts> {
        when (it) {
            is ActionDetailAlerts.ActionTaken -> {
                appAlertService?.showAlert(
                    type = AlertType.Success,
                    message = getString(R.string.action_completed_success)
                )
            }
            is ActionDetailAlerts.ActionEnterError -> {
                // Uses the alert's own message when it has one, otherwise the generic completion
                // error.
                val message = it.message ?: getString(R.string.action_completed_error)
                appAlertService?.showAlert(
                    type = AlertType.Error,
                    message = message
                )
            }
            is ActionDetailAlerts.ActionNotFound -> {
                appAlertService?.showAlert(
                    type = AlertType.Error,
                    message = getString(R.string.action_not_found)
                )
            }
            ActionDetailAlerts.ActionCheckInFailed -> {
                appAlertService?.showAlert(
                    type = AlertType.Error,
                    title = getString(R.string.action_check_in_error_title),
                    message = getString(R.string.action_check_in_error_description)
                )
            }
            is ActionDetailAlerts.ShareAction -> {
                shareAction(it.action)
            }
            is ActionDetailAlerts.ShowVideo -> {
                // Runs in the view lifecycle scope, so the 200 ms delay is cancelled if the view
                // is destroyed first; the activity is read again after the delay because the
                // fragment may have detached meanwhile.
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(200)
                    val activity = activity ?: return@launch
                    // Any throw while building or starting the intent is logged as a warning with
                    // the video id instead of propagating.
                    kotlin.runCatching {
                        // Arguments after the id: start at 0 ms, autoplay true, lightbox mode
                        // false.
                        val intent = YouTubeStandalonePlayer.createVideoIntent(
                            activity,
                            "YOUR_YOUTUBE_API_KEY",
                            /** videoId **/
                            it.videoId,
                            0,
                            true,
                            false
                        )
                        startActivity(intent)
                    }.onFailure { t ->
                        Logger.w(t, "Unable to show video with id ${it.videoId}")
                    }
                }
            }
        }
    }
    /**
     * Created once per fragment instance and attached to each new ViewPager2 in initViewPager, so
     * it outlives individual views.
     */
    private val actionPageAdapter: ActionDetailPageAdapter by lazy {
        ActionDetailPageAdapter()
    }
    private val viewPagerPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        // Keeps the view model's current page in step with user swipes and programmatic page
        // changes alike.
        override fun onPageSelected(position: Int) {
            viewModel.changeCurrentPage(position)
        }
    }
    /**
     * Built fresh on each access from the current navController and resultFragmentManager.
     */
    private val navigator: ActionsNavigator
        get() = ActionsNavigator(navController, resultFragmentManager)
    /**
     * Looks up the activity's main nav host, not a controller owned by this fragment, so it
     * requires an attached activity.
     */
    val navController: NavController
        get() = Navigation.findNavController(requireActivity(), R.id.appNavHostFragment)

    override val layoutId: Int = R.layout.action_detail_fragment

    override fun onNavigationResult(result: NavigationResult) {
        super.onNavigationResult(result)

        // Only a TakeActionResult that is not yet handled reaches the view model, and it is
        // consumed right away so a redelivered result is not processed twice.
        if (result is TakeActionResult) {
            if (!result.handled) {
                viewModel.onTakeActionResult(result)
                consumeNavigationResult(result)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Puts the status bar style back (true) when the view goes, undoing the false set after
        // the delay in onViewCreated.
        updateStatusBarStyle(true)
        checkInBottomSheet = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ActionDetailFragmentBinding.bind(view)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Switches the status bar style after 300 ms; since it runs in the view scope, it is
        // dropped if the view is destroyed before then.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(300L)
            updateStatusBarStyle(false)
        }

        // Observers are registered last; LiveData delivers pending values once the view lifecycle
        // reaches STARTED, by which time the pager adapter and the back button are set.
        initViewPager()
        initListeners()
        initObservers()
    }

    private fun initListeners() {
        requireView().findViewById<ImageButton>(R.id.backButton)
            .setOnClickListener {
                navController.navigateUp()
            }
    }

    private fun initObservers() {
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)
        viewModel.state.observe(viewLifecycleOwner) { onActionStateChanged(it) }
        viewModel.pages.observe(viewLifecycleOwner) { onActionPagesChanged(it) }
        viewModel.showCheckInLocations.observe(viewLifecycleOwner) { showCheckInLocations(it) }
        viewModel.checkInLocation.observe(viewLifecycleOwner) { checkInBottomSheet?.setState(it) }
        viewModel.progressState.observe(viewLifecycleOwner) { onProgressState(it) }
        // Lets the view model lock or unlock swiping, for example while a page must not be left.
        viewModel.enableViewPager.observe(viewLifecycleOwner) {
            requireView().findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = it
        }
        // The emitted value is ignored; each emission moves the pager one page, and previousPage
        // works the same way.
        viewModel.nextPage.observe(viewLifecycleOwner) { nextPage() }
        viewModel.previousPage.observe(viewLifecycleOwner) { previousPage() }
        viewModel.showActionNotAvailable.observe(viewLifecycleOwner) { showActionNotAvailable(it) }
        viewModel.campaign.observe(viewLifecycleOwner) { onCampaignChanged(it) }
    }

    private fun initViewPager() {
        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = actionPageAdapter
        // Unregistering first ensures the callback is never registered twice on the same pager.
        viewPager.unregisterOnPageChangeCallback(viewPagerPageChangeListener)
        viewPager.registerOnPageChangeCallback(viewPagerPageChangeListener)
    }

    /**
     * Success hides the loading view and hands the data to the private overload. Loading shows it.
     * Failure and Idle change nothing, so a loading view shown before a failure stays visible.
     */
    fun onActionStateChanged(it: Content<ActionDetailState>) {
        when (it) {
            is Content.Success -> {
                requireView().findViewById<View>(R.id.loadingView).gone()
                onActionStateChanged(it.data)
            }
            is Content.Failure -> {
                // no-op
            }
            Content.Loading -> {
                requireView().findViewById<View>(R.id.loadingView)
                    .visible()
            }
            Content.Idle -> {
                // no-op
            }
        }
    }

    private fun onActionStateChanged(state: ActionDetailState) {
        // Both subtitle views show only when progress is present. For progress (2, 5), the count
        // string is formatted with 2 and 5.
        requireView().findViewById<View>(R.id.toolbarSubtitleActionCount).visible(state.progress != null)
        requireView().findViewById<View>(R.id.toolbarSubtitleCurrentAction).visible(state.progress != null)
        state.progress?.let {
            requireView().findViewById<TextView>(R.id.toolbarSubtitleActionCount)
                .text = getString(R.string.action_detail_subtitle_action_count, it.first, it.second)
        }

        val action = state.action
        val params = state.params

        // A title in params overrides the action's own display title.
        requireView().findViewById<TextView>(R.id.toolbarTitle).text =
            params.title ?: action.displayTitle
        // The second format argument is passed as an empty string.
        requireView().findViewById<TextView>(R.id.toolbarSubtitleCurrentAction).text = getString(
            R.string.action_detail_current_action,
            action.displayTitle,
            ""
        )

        // Null when no hex is given or it does not parse; the tag text then falls back to the
        // primary_active color.
        val color = params.primaryColorHex?.toColorIntOrNull()
        requireView().findViewById<View>(R.id.toolbarTagTitle)
            .visible()
        // Precedence: the string resource, then the literal tag, then the action type's display
        // text, then empty. With tagStringResId null and tag "Daily", the text becomes "Daily",
        // which the uppercase step below turns into "DAILY".
        requireView().findViewById<TextView>(R.id.toolbarTagTitle).text =
            if (params.tagStringResId != null || params.tag != null) {
                if (params.tagStringResId != null) {
                    getString(params.tagStringResId)
                } else
                    params.tag
            } else {
                action.actionType?.displayText(requireContext()).orEmpty()
            }
        requireView().findViewById<TextView>(R.id.toolbarTagTitle)
            .setTextColor(color ?: requireContext().getColor(R.color.primary_active))
        // Reads the tag back and uppercases it with Locale.ROOT, so the result does not depend on
        // the device language.
        requireView().findViewById<TextView>(R.id.toolbarTagTitle).text =
            requireView().findViewById<TextView>(R.id.toolbarTagTitle).text?.toString()
                .orEmpty()
                .toUpperCase(Locale.ROOT)

        // Styling
        styleUI(params)
    }

    fun onActionPagesChanged(pages: List<ActionDetailPage>) {
        // The progress indicator is sized to the page count but shown only for more than one page;
        // notifyDataSetChanged rebinds every page, since the whole list is replaced.
        requireView().findViewById<ContentDigestProgress>(R.id.toolbarPagedProgress).init(pages.size)
        requireView().findViewById<View>(R.id.toolbarPagedProgress).visible(pages.size > 1)
        actionPageAdapter.pages = pages
        actionPageAdapter.notifyDataSetChanged()
    }

    private fun missingLocationSnackBar(@StringRes textRes: Int, action: () -> Unit) {
        // Does nothing once the view is gone. Otherwise it anchors the snackbar to the activity's
        // bottom navigation view and wires the "allow permission" button to the given action.
        view?.let {
            appAlertService?.showSnackbar(
                it,
                activity?.findViewById(lr.valdano.com.R.id.bottomNavigationView),
                getString(textRes),
                0,
                getString(R.string.allow_permission_button),
                action
            )
        }
    }

    fun onProgressState(it: ContentDigestProgress.State) {
        requireView().findViewById<ContentDigestProgress>(R.id.toolbarPagedProgress).updateState(it)
    }

    /**
     * No bounds check is needed here because ViewPager2.setCurrentItem clamps to the adapter
     * range, so calling this on page 0 stays on page 0; nextPage likewise stops at the last page.
     */
    fun previousPage() {
        val current = requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem
        requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(current - 1, true)
    }

    fun nextPage() {
        val current = requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem
        requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(current + 1, true)
    }

    private fun shareAction(action: Action) {
        val sendIntent = Intent()
        sendIntent.run {
            this.action = Intent.ACTION_SEND
            // Elvis binds looser than plus, so the action url is used alone when present;
            // otherwise the generic share text is followed by the store link.
            putExtra(
                Intent.EXTRA_TEXT,
                action.url ?: getString(R.string.share_email_text) + "\nhttps://play.google.com/store/apps/details?id=lr.valdano.com"
            )
            type = "text/plain"
        }
        startActivity(
            Intent.createChooser(
                sendIntent,
                getString(R.string.share_title)
            )
        )
        // Tracked as soon as the chooser is launched, whether or not the user completes the share,
        // and tagged with the action's id.
        Analytics.instance.track(AnalyticsEvent(
            name = AnalyticsEvent.Name.ItemShare,
        ).apply {
            addProperty(AnalyticsEvent.Property.ShareType, AnalyticsEvent.Value.Actions)
            addProperty(AnalyticsEvent.Property.ContentId, action.id)
        })
    }

    /**
     * Opens the not-available dialog through a global action, passing the action as its argument.
     */
    fun showActionNotAvailable(action: Action) {
        val directions = MainFragmentDirections.actionGlobalActionNotAvailableDialog(
            action
        )
        mainNavigator.navigate(directions)
    }

    fun onCampaignChanged(campaign: Campaign?) {
        // Invisible rather than gone keeps the button's layout space. The click listener is
        // replaced on each emission, so it always opens the latest campaign.
        if (campaign != null) {
            requireView().findViewById<View>(R.id.campaignDetailButton)
                .visible()
            requireView().findViewById<ImageButton>(R.id.campaignDetailButton).setOnClickListener {
                mainNavigator.campaignSelected(campaign.id, campaign, false)
            }
        } else {
            requireView().findViewById<View>(R.id.campaignDetailButton)
                .invisible()
        }
    }

    fun showCheckInLocations(action: Action) {
        // Silently skipped when the fragment is no longer attached to an activity.
        val activity = activity ?: return

        // The sheet is created and added to the root only once per view; later calls reuse it and rerun
        // setup with the new action.
        if (checkInBottomSheet == null) {
            checkInBottomSheet = ActionCheckInBottom(activity)
            requireView().findViewById<CoordinatorLayout>(R.id.rootView).addView(checkInBottomSheet)
        }

        // Three callbacks are wired up in this order: tapping a location, requesting a check-in
        // for the action, and dismissing the sheet.
        checkInBottomSheet?.setup(
            activity,
            action,
            { onLocationClicked(it) },
            {
                requestLocationForCheckIn(it)
            },
            {
                viewModel.dismissCheckIn()
            }
        )
        checkInBottomSheet?.show()
    }

    /**
     * Opens the map only when both coordinates are present; if either is null, a snackbar says the
     * location can't be shown.
     */
    private fun onLocationClicked(location: Location) {
        val latitude = location.latitude
        val longitude = location.longitude
        if (latitude != null && longitude != null) {
            val uri = Uri.parse(Utils.googleMapsUrl(latitude, longitude))
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } else {
            view?.let {
                appAlertService?.showSnackbar(
                    it,
                    activity?.findViewById(lr.valdano.com.R.id.bottomNavigationView),
                    getString(R.string.action_check_in_unable_to_show_location),
                    0
                )
            }
        }
    }

    internal fun requestLocationForCheckIn(action: Action) {
        // Captured before the request so the analytics event below fires only when permission is
        // newly granted; a missing context counts as not granted.
        val hadPermission =
            context?.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) ?: false

        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends inside the view lifecycle scope until the permission dialog returns, and
            // each result branch then updates the sheet.
            when (val requestPermissionResult = PermissionManager.requestPermissions(
                this@ActionDetailFragment,
                CHECK_IN_LOCATION_REQUEST_CODE,
                Manifest.permission.ACCESS_FINE_LOCATION
            )) {
                is PermissionResult.PermissionGranted -> {
                    // The sheet shows loading while waiting for a fix. The first non-null location
                    // removes this fragment's observers from the live data, so each request
                    // triggers exactly one checkInLocation call.
                    checkInBottomSheet?.setState(Content.Loading)
                    locationLiveData.observe(viewLifecycleOwner) {
                        it?.let {
                            locationLiveData.removeObservers(viewLifecycleOwner)
                            viewModel.checkInLocation(action, it.latitude, it.longitude)
                        }
                    }
                    if (!hadPermission) {
                        Analytics.instance.track(
                            AnalyticsEvent(
                                AnalyticsEvent.Name.GivesPermission,
                                AnalyticsEvent.Property.Permission,
                                AnalyticsEvent.Value.Location
                            )
                        )
                    }
                }
                is PermissionResult.PermissionDenied -> {
                    // The sheet leaves loading for failure, and the snackbar's button runs the
                    // whole request again with the same action.
                    checkInBottomSheet?.setState(Content.Failure())
                    missingLocationSnackBar(R.string.location_permission_check_in_rationale) {
                        requestLocationForCheckIn(action)
                    }
                }
                is PermissionResult.ShowRational -> {
                    // The rationale is shown in a snackbar, and its action asks again.
                    checkInBottomSheet?.setState(Content.Failure())
                    missingLocationSnackBar(R.string.location_permission_check_in_rationale) {
                        requestLocationForCheckIn(action)
                    }
                }
                is PermissionResult.PermissionDeniedPermanently -> {
                    // The permission can no longer be requested in-app, so the snackbar's button
                    // opens the app settings instead of asking again.
                    checkInBottomSheet?.setState(Content.Failure())
                    missingLocationSnackBar(R.string.location_permission_check_in_rationale_permanently_denied) {
                        // User has permanently rejected location permissions. Return them to app
                        // settings so they can change their permissions manually
                        openAppSettings()
                    }
                }
            }
        }
    }

    companion object {

        /**
         * The request code this fragment passes to PermissionManager for its location permission
         * request.
         */
        private const val CHECK_IN_LOCATION_REQUEST_CODE = 901
    }
}
