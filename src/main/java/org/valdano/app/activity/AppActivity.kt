/*
 * Hosts the app's navigation graph and routes intent extras, Branch sessions, Iterable links,
 * alerts and global dialog actions into it. onCreate migrates a stored token, starts the
 * observers, tells the view model loading is complete and forwards the launch intent. onNewIntent
 * reinitializes Branch and forwards the new intent the same way. The view model's alerts pick the
 * graph's start destination or open a deep link or web page. Other components push into the public
 * flows, and a pending link in inAppNavigation is navigated to once the activity is started, then
 * reset to null.
 */
package org.valdano.app.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import io.branch.referral.Branch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import org.valdano.app.R
import org.valdano.app.globaldialog.GlobalDialogAction
import org.valdano.app.globaldialog.GlobalDialogHandler
import org.valdano.app.utils.AppUpdateActivity
import org.valdano.app.utils.DeepLinksHelper
import org.valdano.app.utils.NavigationDeepLink
import org.valdano.app.utils.NavigationResult
import org.valdano.app.utils.ViewUtils
import org.valdano.data.datasource.preferences.UserLocalDataSource
import org.valdano.data.utils.logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AppActivity : AppUpdateActivity() {

	private val deepLinksHelper: DeepLinksHelper by inject()
	/**
	 * With replay = 1, a collector that subscribes late still receives the most recent navigation
	 * result.
	 */
	val navigationObservable = MutableSharedFlow<NavigationResult>(replay = 1)
	/**
	 * This flow has no replay or buffer, so an action emitted while nothing collects it is
	 * dropped.
	 */
	val globalActionsObservable = MutableSharedFlow<GlobalDialogAction>()

	/**
	 * Pending deep link; reset to null once it has been navigated to
	 */
	val inAppNavigation = MutableStateFlow<NavigationDeepLink?>(null)

	/**
	 * Koin passes the same injected helper into the view model as a constructor parameter.
	 */
	private val appViewModel by viewModel<AppViewModel> { parametersOf(deepLinksHelper) }

	/**
	 * Lazy because the nav host fragment exists only after setContentView in onCreate.
	 */
	private val navController by lazy {
		Navigation.findNavController(this, R.id.appNavHostFragment)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.app_activity)
		// Runs before loadCompleted, so a migrated token is already saved when the view model is
		// told loading is done.
		handleFrodoToSamwiseMigration()
		initObservers()
		appViewModel.loadCompleted()
		intent?.extras?.let { arguments ->
			appViewModel.onArguments(arguments)
		}
		intent?.run { handleIterableDeepLink(this) }

		window.decorView.systemUiVisibility = ViewUtils.lightFullScreenStatusBarFlags()
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		// Replaces the stored intent so later reads of intent, such as the Branch data in onStart,
		// see the new one.
		setIntent(intent)
		Branch.sessionBuilder(this)
			.withCallback(appViewModel.branchReferralInitListener)
			.reInit()
		intent?.extras?.let { arguments ->
			appViewModel.onArguments(arguments)
		}
		intent?.run { handleIterableDeepLink(this) }
	}

	override fun onStart() {
		super.onStart()
		Branch.sessionBuilder(this)
			.withCallback(appViewModel.branchReferralInitListener)
			.withData(this.intent?.data)
			.init()
	}

	private fun initObservers() {
		appViewModel.alerts.observe(this) { alert -> handleAppAlerts(alert) }
		lifecycleScope.launch {
			globalActionsObservable.collect {
				GlobalDialogHandler.handleGlobalDialogAction(this@AppActivity, it)
			}
		}
		// Collection is suspended while the activity is below started, so links wait until
		// navigation is possible.
		lifecycleScope.launchWhenStarted {
			inAppNavigation.mapNotNull { it }.collect { navigationDeepLink ->
				deepLinksHelper.navigate(this@AppActivity, navigationDeepLink)
				// Resetting to null lets the same link be queued again later, because StateFlow
				// skips a value equal to the current one; mapNotNull filters the null out.
				inAppNavigation.emit(null)
			}
		}
	}

	fun handleAppAlerts(alert: AppAlerts) {
			when (alert) {
				AppAlerts.SessionAvailable -> {
					// Both session cases inflate nav_app and differ only in the start destination;
					// setGraph replaces the current graph and back stack.
					val navGraph = navController
						.navInflater
						.inflate(R.navigation.nav_app)

					navGraph.setStartDestination(R.id.nav_main)

					navController.setGraph(navGraph, null)
				}
				AppAlerts.SessionUnavailable -> {
					val navGraph = navController
						.navInflater
						.inflate(R.navigation.nav_app)

					navGraph.setStartDestination(R.id.nav_authentication)

					navController.setGraph(navGraph, null)
				}
				is AppAlerts.NavigateToDeepLink -> {
					deepLinksHelper.navigate(this, alert.navigationDeepLink)
				}
				is AppAlerts.NavigateToWebSite -> {
					openWebsite(alert.url)
				}
			}
	}

	private fun handleFrodoToSamwiseMigration() {
		val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
		val token = sharedPreferences.getString("PREFERENCE_USER_TOKEN", null)

		// A token in the default preferences is copied to the user data source, then the whole
		// default file is cleared, so the migration runs at most once.
		if (token != null) {
			val userLocalDataSource: UserLocalDataSource by inject()
			userLocalDataSource.saveUserToken(token)

			sharedPreferences.edit().clear().apply()
		}
	}

	/**
	 * Handles iterable deep links.
	 * Deep links starting with the iterable app link base are forwarded to the view model for processing.
	 *
	 */
	private fun handleIterableDeepLink(intent: Intent) {
		if (intent.action == Intent.ACTION_VIEW && intent.data != null && intent.dataString != null) {
			val data = intent.dataString as String
			if (data.startsWith(getString(R.string.iterable_app_link_base))) {
				appViewModel.onIterableDeepLink(intent.dataString!!)
				// Swapping in a bare ACTION_MAIN intent stops the link from being handled again,
				// for example by onStart passing intent.data to Branch.
				setIntent(Intent(Intent.ACTION_MAIN))
			}
		}
	}

	/**
	 * Handles iterable custom actions
	 *
	 * @param url custom action url
	 */
	fun handleIterableCustomAction(url: String) {
		appViewModel.onIterableCustomAction(url)
	}

	public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		Logger.i("Got onActivityResult in AppActivity with requestCode $requestCode")
		// Request code 140 is handed to the fragment tagged TweetActionFragment, if it exists,
		// instead of the default dispatch.
		if (requestCode == 140) {
			val twitterShareFragment = supportFragmentManager.findFragmentByTag("TweetActionFragment")
			twitterShareFragment?.onActivityResult(requestCode, resultCode, data)
		} else {
			super.onActivityResult(requestCode, resultCode, data)
		}
	}

	@Suppress("SENSELESS_COMPARISON")
	override fun onBackPressed() {
		val rootDestinations = listOf(R.id.introFragment, R.id.mainFragment)
		val currentDestination = navController.currentDestination

		// On introFragment or mainFragment the activity finishes; elsewhere the nav stack is
		// popped, and the system default runs only when nothing could be popped.
		if (currentDestination != null && currentDestination.id in rootDestinations) {
			Logger.d("Back Pressed on root destination ${navController.currentDestination?.id}, close the app")
			finish()
		} else if (!navController.popBackStack()) {
			super.onBackPressed()
		}
	}

	private fun openWebsite(url: String) {
		Logger.i("Opening website with url $url")
		val httpIntent = Intent(Intent.ACTION_VIEW)
		httpIntent.data = Uri.parse(url)
		startActivity(httpIntent)
	}

	override fun updateMessageResId() = R.string.update_banner_title

	override fun updateActionResId() = R.string.update_banner_button

	/** Opens the shop tab the way its in-app link does (the event screen's "shop now"). */
	suspend fun goToShop() = inAppNavigation.emit(
		NavigationDeepLink(getString(R.string.deeplink_shop), org.valdano.app.utils.NavigationDeepLinkType.Tab)
	)

}
