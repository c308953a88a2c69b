/*
 * Robolectric tests of the main shell started with a stored session. They cover tab switching and
 * titles, the points badge and unread count, the shop tab, the home card feed, a session the
 * server rejects, and retrying a home load that failed. Helpers find the shown tab fragment by
 * walking two nested NavHostFragments, and read views from the bottom navigation by their menu
 * ids. Server-side effects are checked through the shared stub server's request log. One test also
 * points the app at a closed port through the valdano.server system property and restores that
 * property in finally.
 */
package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import apistub.ApiServer;
import com.iterable.iterableapi.IterableApi;
import com.iterable.iterableapi.IterableInAppMessage;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.valdano.app.activity.AppActivity;
import org.valdano.app.home.HomeFragment;

/** The tabs, the shop tab and the home feed, from the app's start with a stored session. */
public class MainShellTest extends AppTest {

	/** Like waitFor, and lets the app's timers run: the main looper's clock moves 50 ms a round. */
	private static void waitWithTimers(BooleanSupplier condition) {
		waitFor(() -> {
			// The looper clock moves before each check, so even a condition that is already true
			// costs one 50 ms step.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return condition.getAsBoolean();
		});
	}

	private static NavController tabs(AppActivity activity) {
		return Navigation.findNavController(activity, R.id.mainTabsNavHostFragment);
	}

	private static String text(AppActivity activity, int id) {
		// Throws when the id is missing or the view is not a TextView, which surfaces a wrong
		// layout as a test failure.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The points shown on the Rewards tab (each tab item holds a points view; only Rewards shows it). */
	private static String tabPoints(AppActivity activity) {
		// The lookup is scoped to the Rewards item inside the bottom navigation, because a plain
		// findViewById from the activity would return the first of several views with this id.
		TextView points = activity.findViewById(R.id.bottomNavigationView).findViewById(R.id.rewardsFragment).findViewById(R.id.pointsTabText);
		// Returning null for a hidden view lets callers tell a hidden badge apart from a shown but
		// empty one.
		return points.isShown() ? points.getText().toString() : null;
	}

	private static void tapTab(AppActivity activity, int id) {
		// Tab item views in the bottom navigation carry their menu item ids, which are the tab
		// destination ids; idle lets the navigation run.
		activity.findViewById(R.id.bottomNavigationView).findViewById(id).performClick();
		idle();
	}

	/** The fragment of the tab shown. */
	private static Fragment currentTab(AppActivity activity) {
		// The first step takes the primary fragment of the app host, which is the main fragment
		// while it is on top. When a detail screen is on top instead, it has no tab host, and the
		// next line dereferences null.
		Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.appNavHostFragment)
				.getChildFragmentManager().getPrimaryNavigationFragment();
		return main.getChildFragmentManager().findFragmentById(R.id.mainTabsNavHostFragment)
				.getChildFragmentManager().getPrimaryNavigationFragment();
	}

	private static RecyclerView homeCards(AppActivity activity) {
		// Polls until the shown tab is HomeFragment, its view exists, and its list holds five
		// cards, the count these tests expect from the stub feed.
		waitFor(() -> currentTab(activity) instanceof HomeFragment && currentTab(activity).getView() != null
				&& ((RecyclerView) currentTab(activity).getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 5);
		return currentTab(activity).getView().findViewById(R.id.recyclerview);
	}

	/** Scrolls the home pager to the card and taps it. */
	private static void tapCard(AppActivity activity, int position) {
		RecyclerView cards = homeCards(activity);
		// A RecyclerView has no view holder for a position it has not laid out. Scrolling and then
		// idling binds the card, so findViewHolderForAdapterPosition does not return null.
		cards.scrollToPosition(position);
		idle();
		cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cardView).performClick();
		idle();
	}

	private static long requestCount(String prefix) {
		// Requests are logged as method and path strings, such as "GET /v1/campaigns", so a prefix
		// match counts every request to that path.
		return server.requests().stream().filter(r -> r.startsWith(prefix)).count();
	}

	private static void storeSession(String token) {
		// commit writes synchronously, so the token is stored before the activity built afterwards
		// reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
				.edit().putString("apiTokenKey", token).commit();
	}

	@Test
	public void tabsSwitchShowPointsAndUnreadCountAndTheAvatarOpensTheProfile() {
		// One message in the in-app manager is expected to show as an unread count of 1.
		IterableInAppMessage message = new IterableInAppMessage("shell-1", "Welcome", null, null);
		IterableApi.getInstance().getInAppManager().addMessage(message);
		try {
			AppActivity activity = launchLoggedIn();
			// The default user is expected to show 40 points on the Rewards tab.
			waitFor(() -> "40".equals(tabPoints(activity)));
			assertEquals("1", text(activity, R.id.unreadMessagesTextCount));
			assertTrue(activity.findViewById(R.id.unreadMessagesContainer).isShown());

			tapTab(activity, R.id.actionsFragment);
			assertEquals(R.id.actionsFragment, tabs(activity).getCurrentDestination().getId());
			// The title is updated later than the tab switch, so the wait also lets the app's
			// timers run.
			waitWithTimers(() -> "Actions".equals(text(activity, R.id.title)));
			tapTab(activity, R.id.rewardsFragment);
			assertEquals(R.id.rewardsFragment, tabs(activity).getCurrentDestination().getId());
			tapTab(activity, R.id.articlesFragment);
			assertEquals(R.id.articlesFragment, tabs(activity).getCurrentDestination().getId());
			tapTab(activity, R.id.homeFragment);
			assertEquals(R.id.homeFragment, tabs(activity).getCurrentDestination().getId());
			waitWithTimers(() -> !activity.findViewById(R.id.title).isShown());
			// Shop has no bottom navigation item; it is reached only through links and buttons.
			assertNull(activity.findViewById(R.id.bottomNavigationView).findViewById(R.id.shopFragment));

			activity.findViewById(R.id.userProfile).performClick();
			idle();
			assertEquals(R.id.profileFragment, destination(activity));
		} finally {
			IterableApi.getInstance().getInAppManager().removeMessage(message);
		}
	}

	@Test
	public void pointsAbove999ShowAsInfinity() {
		// The fan user's points exceed 999, so the badge shows the infinity sign instead of a
		// number.
		storeSession(server.tokenFor("fan@example.com"));
		AppActivity activity = launch();
		waitFor(() -> appNavController(activity).getCurrentDestination() != null && "\u221e".equals(tabPoints(activity)));
	}

	@Test
	public void aSessionTheServerRejectsRestartsTheAppAtTheIntro() {
		storeSession("revoked-token");
		AppActivity activity = launch();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent restart = shadowOf(activity).getNextStartedActivity();
		// The restart must carry FLAG_ACTIVITY_CLEAR_TASK, so no screen of the rejected session
		// stays on the back stack.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		// Robolectric does not launch the recorded intent, so the test builds the restarted
		// activity from it by hand.
		AppActivity restarted = Robolectric.buildActivity(AppActivity.class, restart).setup().get();
		waitFor(() -> appNavController(restarted).getCurrentDestination() != null);
		assertEquals(R.id.introFragment, destination(restarted));
	}

	@Test
	public void theEventScreensShopButtonOpensTheShopTab() {
		AppActivity activity = launchLoggedIn();
		tapCard(activity, 0);
		assertEquals(R.id.eventDetailFragment, destination(activity));
		// The button counts as ready only once it has a click listener, which the event screen
		// attaches some time after the button appears.
		waitFor(() -> activity.findViewById(R.id.shopNowButton) != null && activity.findViewById(R.id.shopNowButton).hasOnClickListeners());
		activity.findViewById(R.id.shopNowButton).performClick();
		waitWithTimers(() -> destination(activity) == R.id.mainFragment
				&& tabs(activity).getCurrentDestination().getId() == R.id.shopFragment);
		waitWithTimers(() -> "Shop".equals(text(activity, R.id.title)));
		// The shop tab's WebView must have loaded the app's shop URL constant.
		assertEquals(GCConstants.SHOP_URL, shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void theShopLinkOpensTheShopTab() {
		storeSession(server.tokenFor("demo@example.com"));
		// goTo "shop" with no contentId, built by hand so the stored session is the one set above.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra("goTo", "shop");
		AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
		waitWithTimers(() -> appNavController(activity).getCurrentDestination() != null
				&& destination(activity) == R.id.mainFragment
				&& tabs(activity).getCurrentDestination().getId() == R.id.shopFragment);
	}

	@Test
	public void homeCardsOpenTheirScreens() {
		AppActivity activity = launchLoggedIn();
		// Expected destinations in card order: event, inactive challenge, action, reward, content
		// digest.
		int[] expected = {R.id.eventDetailFragment, R.id.challengeInactiveFragment, R.id.actionDetailFragment,
				R.id.rewardDetailFragment, R.id.contentDigestFragment};
		for (int i = 0; i < expected.length; i++) {
			tapCard(activity, i);
			assertEquals("card " + i, expected[i], destination(activity));
			// Going back after each card returns to mainFragment, so the next tapCard finds the
			// home tab again.
			activity.onBackPressed();
			idle();
			assertEquals(R.id.mainFragment, destination(activity));
		}
	}

	@Test
	public void campaignAndDigestCardsShowProgressAndPullToRefreshReloads() throws Exception {
		// Marks the first campaign as completed and articles 1 and 6 as read before launch, so the
		// home cards show progress from these stored values.
		RuntimeEnvironment.getApplication().getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
				.edit().putBoolean("firstCampaignKey", true).putStringSet("articlesReadKey", new HashSet<>(Arrays.asList("1", "6"))).commit();
		AppActivity activity = launchLoggedIn();
		RecyclerView cards = homeCards(activity);
		cards.scrollToPosition(2);
		idle();
		String card = shownTexts(cards.findViewHolderForAdapterPosition(2).itemView);
		// The campaign card at position 2 must open with 0 of 3 actions done and the campaign
		// title. The digest card at position 4 must report one of its five articles as read.
		assertTrue(card, card.startsWith("0 of 3 actions completed\nSafe Water Now\n"));
		cards.scrollToPosition(4);
		idle();
		card = shownTexts(cards.findViewHolderForAdapterPosition(4).itemView);
		assertTrue(card, card.contains("1 of 5 articles read"));

		// The request count is taken before the refresh, so the wait below proves the refresh sent
		// a new campaigns request.
		long before = requestCount("GET /v1/campaigns");
		SwipeRefreshLayout swipe = currentTab(activity).getView().findViewById(R.id.swipeRefreshLayout);
		// Reads the layout's private refresh listener through reflection and calls it, standing in
		// for a swipe gesture the test does not perform.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		waitFor(() -> requestCount("GET /v1/campaigns") > before && !swipe.isRefreshing());
	}

	@Test
	public void afterAFailedLoadTryAgainReloadsTheHomeFeed() throws Exception {
		int port;
		// Binding port 0 gets a free loopback port, and closing the socket leaves nothing
		// listening there, so the app's first requests fail to connect.
		try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		// Points the app at the closed port before launch, so the home feed's first load fails and
		// the retry button appears.
		System.setProperty("valdano.server", "http://127.0.0.1:" + port);
		ApiServer late = null;
		try {
			RuntimeEnvironment.getApplication().getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
					.edit().putString("apiTokenKey", "demo-token").putBoolean("firstCampaignKey", true).commit();
			AppActivity activity = launch();
			waitFor(() -> appNavController(activity).getCurrentDestination() != null && destination(activity) == R.id.mainFragment);
			// Waits until the retry button is shown and the refresh indicator has stopped, meaning
			// the failed load has fully finished.
			waitWithTimers(() -> currentTab(activity) instanceof HomeFragment && currentTab(activity).getView() != null
					&& currentTab(activity).getView().findViewById(R.id.btnTryAgain).isShown()
					&& !((SwipeRefreshLayout) currentTab(activity).getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
			View home = currentTab(activity).getView();
			// Starts a stub server on the same port just before the retry, so only the second load
			// can succeed.
			late = ApiServer.start(port);
			home.findViewById(R.id.btnTryAgain).performClick();
			RecyclerView cards = home.findViewById(R.id.recyclerview);
			waitFor(() -> cards.isShown() && cards.getAdapter().getItemCount() > 0);
		} finally {
			// Restores the shared server's URL and stops the late server even when the test fails,
			// so later tests still reach the shared server.
			System.setProperty("valdano.server", server.baseUrl());
			if (late != null) late.stop();
		}
	}
}
