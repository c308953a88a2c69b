/*
 * Robolectric tests that start AppActivity from different link sources and check where the app
 * lands. The sources are intent extras, Branch referral data, resolved Iterable short links, an
 * inbox message's custom action, a tap inside a screen, and the in-app navigation value. Every
 * check first waits for the app's own navigation controller to pick a start screen, then waits for
 * the link to move it further. A test then asserts one of three results: a top-level destination
 * with the integer argument taken from contentId, a tab inside the main fragment's nested tab
 * host, or an outside activity recorded by the activity's shadow.
 */
package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import com.iterable.iterableapi.IterableApi;
import com.iterable.iterableapi.IterableInAppMessage;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.valdano.app.activity.AppActivity;
import org.valdano.app.activity.AppViewModel;
import org.valdano.app.utils.NavigationDeepLink;
import org.valdano.app.utils.NavigationDeepLinkType;

/** Intent-extra links, Branch links, Iterable links, Iterable custom actions and in-app links. */
public class LinksTest extends AppTest {

	/**
	 * Builds an explicit AppActivity intent carrying the goTo extra. contentId becomes an int
	 * extra when it is an Integer and a String extra when it is a String, and it is left out when
	 * null. Any other type fails the String cast.
	 */
	private static Intent goTo(String goTo, Object contentId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra("goTo", goTo);
		// The cast to Integer and then to int unboxes the value, so putExtra(String, int) is
		// chosen instead of the Serializable overload; the app then reads it as an int extra.
		if (contentId instanceof Integer) intent.putExtra("contentId", (int) (Integer) contentId);
		else if (contentId != null) intent.putExtra("contentId", (String) contentId);
		return intent;
	}

	/** Waits for the app to choose its first screen, then for the delayed link to open the given one. */
	private static void waitForScreen(AppActivity activity, int destination) {
		// Both steps are needed. The second lambda calls getId() on the current destination, which
		// would throw while the graph has no destination yet. A bare non-null check would also
		// pass on the start screen, before the link has moved on.
		waitFor(() -> appNavController(activity).getCurrentDestination() != null);
		waitForDelayed(() -> appNavController(activity).getCurrentDestination().getId() == destination);
	}

	private static Bundle screenArguments(AppActivity activity) {
		// Arguments of the top back-stack entry, which is where a detail screen's id parsed from
		// contentId is stored.
		return appNavController(activity).getCurrentBackStackEntry().getArguments();
	}

	private static NavController tabs(AppActivity activity) {
		// The nested controller of the tab host inside the main fragment; it fails when that host
		// view is not in the layout yet, which is why waitForTab checks findViewById first.
		return Navigation.findNavController(activity, R.id.mainTabsNavHostFragment);
	}

	private static void waitForTab(AppActivity activity, int destination) {
		waitFor(() -> appNavController(activity).getCurrentDestination() != null);
		waitForDelayed(() -> activity.findViewById(R.id.mainTabsNavHostFragment) != null && tabs(activity).getCurrentDestination() != null
				&& tabs(activity).getCurrentDestination().getId() == destination);
	}

	private static Intent waitForStartedActivity(AppActivity activity) {
		waitFor(() -> appNavController(activity).getCurrentDestination() != null);
		waitForDelayed(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// peek leaves the recorded intent queued, so it serves as a polling condition;
		// getNextStartedActivity then removes and returns it.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void extrasOpenTheDetailScreenTheyName() {
		// Each row holds goTo, contentId, the expected destination, and the argument key that
		// should hold contentId (null when the screen takes no id). contentId is given once as an
		// Integer, for rewards, and otherwise as Strings, so both extra forms are covered.
		Object[][] links = {
				{"profile", null, R.id.profileFragment, null},
				{"account", null, R.id.accountFragment, null},
				{"contentPreferences", null, R.id.contentPreferencesFragment, null},
				{"notifications", null, R.id.notificationsFragment, null},
				{"messages", null, R.id.inboxFragment, null},
				{"contentDigest", null, R.id.contentDigestFragment, null},
				{"event", "1", R.id.eventDetailFragment, "eventId"},
				// The entered rewards screen opens the reward it is given.
				{"enteredRewards", "4", R.id.rewardDetailFragment, "rewardId"},
				{"rewards", 2, R.id.rewardDetailFragment, "rewardId"},
				{"actions", "3", R.id.actionDetailFragment, "gcActionId"},
				{"newsfeed", "1", R.id.articleDetailsFragment, "articleId"},
				// A challenge the user hasn't taken shows its inactive screen.
				{"challenge", "1", R.id.challengeInactiveFragment, "challengeId"},
				{"campaign", "2", R.id.campaignDetailFragment, "campaignId"},
		};
		for (Object[] link : links) {
			// Each row launches a fresh activity, so one row's navigation cannot carry into the
			// next.
			AppActivity activity = launchLoggedIn(goTo((String) link[0], link[1]));
			waitForScreen(activity, (int) link[2]);
			if (link[3] != null) {
				// The expected value is parsed from toString(), so "4" and 2 both become ints. The
				// goTo name is the assertion message, so a failure names its row.
				assertEquals((String) link[0], Integer.parseInt(link[1].toString()), screenArguments(activity).getInt((String) link[3]));
			}
		}
	}

	@Test
	public void extrasOpenTheTabTheyName() {
		// rewards and actions also appear in the detail table; without a contentId the same goTo
		// values open their tab instead of a detail screen.
		Object[][] links = {{"shop", R.id.shopFragment}, {"rewards", R.id.rewardsFragment}, {"actions", R.id.actionsFragment},
				{"newsfeed", R.id.articlesFragment}};
		for (Object[] link : links) {
			AppActivity activity = launchLoggedIn(goTo((String) link[0], null));
			waitForTab(activity, (int) link[1]);
			// Tabs live inside mainFragment, so the top-level destination stays mainFragment while
			// only the nested controller changes.
			assertEquals(R.id.mainFragment, appNavController(activity).getCurrentDestination().getId());
		}
	}

	@Test
	public void urlExtrasOpenTheBrowser() {
		// The url extra should open the browser both when goTo is "url" and when goTo is null;
		// goTo(null, null) still puts the goTo key with a null value.
		for (String goTo : new String[] {"url", null}) {
			AppActivity activity = launchLoggedIn(goTo(goTo, null).putExtra("url", "https://www.example.org/about"));
			Intent browser = waitForStartedActivity(activity);
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals(Uri.parse("https://www.example.org/about"), browser.getData());
		}
	}

	@Test
	public void extrasAreIgnoredWhenLoggedOut() {
		AppActivity activity = launch(goTo("event", "1"));
		waitFor(() -> appNavController(activity).getCurrentDestination() != null);
		// Moving the main looper's clock by one second gives any delayed link time to run; the
		// screen must still be the intro because a logged-out user ignores extras.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(R.id.introFragment, appNavController(activity).getCurrentDestination().getId());
	}

	@Test
	public void branchLinkDataOpensItsTarget() throws Exception {
		AppActivity activity = launchLoggedIn();
		// The data Branch hands the listener for a link whose custom data are goTo and contentId.
		JSONObject referringParams = new JSONObject("{\"+clicked_branch_link\": true, \"+is_first_session\": false,"
				+ " \"~channel\": \"email\", \"~feature\": \"marketing\", \"~referring_link\": \"https://example.app.link/festival\","
				+ " \"goTo\": \"rewards\", \"contentId\": 2}");
		// Calls the view model's Branch listener directly with the parsed data and a null error,
		// as Branch would on success; no Branch session is started. contentId arrives as the JSON
		// number 2.
		new ViewModelProvider(activity).get(AppViewModel.class).getBranchReferralInitListener().onInitFinished(referringParams, null);
		waitForScreen(activity, R.id.rewardDetailFragment);
		assertEquals(2, screenArguments(activity).getInt("rewardId"));
	}

	@Test
	public void iterableLinkOpensTheContentFoundBySlug() {
		IterableApi.getInstance().addLinkDestination("https://links.example.com/a/festival",
				"https://www.example.org/en/events/example-festival?utm_source=email&utm_medium=newsletter&utm_campaign=june");
		// A VIEW intent for the short link; the app resolves it to the registered website URL and
		// opens the event matched by the path's slug, which the test expects to be id 1.
		AppActivity activity = launchLoggedIn(new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example.com/a/festival")));
		waitForScreen(activity, R.id.eventDetailFragment);
		assertEquals(1, screenArguments(activity).getInt("eventId"));
		// Once the link is handled, the activity's intent must have been replaced by a MAIN
		// intent.
		assertEquals(Intent.ACTION_MAIN, activity.getIntent().getAction());
	}

	@Test
	public void iterableLinkWhoseLookupFailsOpensTheWebsite() {
		// A reward id and an action slug that the content lookup cannot find; in both cases the
		// app must fall back to opening the website URL itself.
		String[] destinations = {"https://www.example.org/en/rewards/redemption/999", "https://www.example.org/en/action/no-such-action"};
		for (int i = 0; i < destinations.length; i++) {
			// Each iteration uses its own short link, so the second registration cannot collide
			// with the first.
			String link = "https://links.example.com/a/missing" + i;
			IterableApi.getInstance().addLinkDestination(link, destinations[i]);
			AppActivity activity = launchLoggedIn(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
			assertEquals(Uri.parse(destinations[i]), waitForStartedActivity(activity).getData());
		}
	}

	@Test
	public void iterableCustomActionOfAnInboxMessageOpensItsTarget() {
		AppActivity activity = launchLoggedIn();
		// The message's custom action URL names reward 2, which the test expects as the rewardId
		// argument.
		IterableInAppMessage message = new IterableInAppMessage("m1", "Win a festival pass", null, "action://reward/2");
		IterableApi.getInstance().getInAppManager().addMessage(message);
		// The in-app manager is a process-wide singleton, so the message is removed in finally
		// even when an assertion fails, keeping it out of later tests.
		try {
			activity.findViewById(R.id.userProfile).performClick();
			waitFor(() -> activity.findViewById(R.id.mobileInboxContainer) != null);
			activity.findViewById(R.id.mobileInboxContainer).performClick();
			waitFor(() -> findText(activity.getWindow().getDecorView(), "Win a festival pass") != null);
			((View) findText(activity.getWindow().getDecorView(), "Win a festival pass").getParent()).performClick();
			waitForScreen(activity, R.id.rewardDetailFragment);
			assertEquals(2, screenArguments(activity).getInt("rewardId"));
		} finally {
			IterableApi.getInstance().getInAppManager().removeMessage(message);
		}
	}

	@Test
	public void eventShopButtonOpensTheShopTab() {
		AppActivity activity = launchLoggedIn(goTo("event", "1"));
		waitForScreen(activity, R.id.eventDetailFragment);
		// The shop button is waited for until shown, not just present, before it is clicked.
		waitFor(() -> activity.findViewById(R.id.shopNowButton) != null && activity.findViewById(R.id.shopNowButton).isShown());
		activity.findViewById(R.id.shopNowButton).performClick();
		waitForTab(activity, R.id.shopFragment);
		assertEquals(R.id.mainFragment, appNavController(activity).getCurrentDestination().getId());
	}

	@Test
	public void inAppLinkWaitsUntilTheActivityIsStarted() {
		// The token is stored by hand instead of using launchLoggedIn, because this test needs the
		// ActivityController to pause, stop and restart the activity.
		RuntimeEnvironment.getApplication().getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
				.edit().putString("apiTokenKey", server.tokenFor("demo@example.com")).commit();
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();
		waitForTab(activity, R.id.homeFragment);
		// After pause and stop the activity is below the started state, which is the case under
		// test.
		controller.pause().stop();
		activity.getInAppNavigation().setValue(new NavigationDeepLink(activity.getString(R.string.deeplink_shop), NavigationDeepLinkType.Tab));
		idle();
		// While stopped, the posted shop link must not have moved the tabs off home.
		assertEquals(R.id.homeFragment, tabs(activity).getCurrentDestination().getId());
		controller.start().resume();
		waitForTab(activity, R.id.shopFragment);
		// After the activity starts and opens the shop tab, the value must have been cleared.
		assertNull(activity.getInAppNavigation().getValue());
	}

	/**
	 * Depth-first search from the given view for the first shown TextView whose text equals the
	 * string. contentEquals compares any CharSequence, including styled text, and isShown skips
	 * hidden copies. It returns null when no view matches.
	 */
	private static TextView findText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return (TextView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}
}
