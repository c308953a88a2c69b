/*
 * Drives the rewards tab end to end under Robolectric against the ApiServer held in the inherited
 * server field, checking both what the screen shows and what the server recorded. Each test
 * launches the app logged in and opens the tab through showRewardsTab. It then navigates with
 * reveal, which scrolls nested RecyclerViews until a text appears, and with click, which climbs to
 * the view that handles the tap. openReward and enter wrap the steps shared by most tests.
 * Asynchronous loads settle through AppTest's waitFor, waitForDelayed and idle before each
 * assertion. One test swaps in a second server and restores the shared one in finally.
 */
package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import apistub.ApiServer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.valdano.app.activity.AppActivity;
import org.valdano.app.rewards.RewardsFragment;
import org.valdano.app.rewards.RewardsViewModel;
import org.valdano.data.Database;

/** The rewards tab, a category, search, a reward's screen and entering its draw. */
public class RewardsTest extends AppTest {

	/**
	 * The account that launchLoggedIn signs in as: its points and entries are read back from the
	 * server, and the success messages are formatted with it.
	 */
	private static final String DEMO = "demo@example.com";

	private AppActivity openRewardsTab() {
		AppActivity activity = launchLoggedIn();
		return showRewardsTab(activity);
	}

	/** Starts the app with the user's session stored and opens the Rewards tab. */
	private AppActivity openRewardsTabAs(String email) {
		// commit() writes synchronously, so the token is stored before launch() reads the session;
		// the file and key names must match what the app reads.
		RuntimeEnvironment.getApplication().getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
				.edit().putString("apiTokenKey", server.tokenFor(email)).commit();
		AppActivity activity = launch();
		// The tab bar must exist before showRewardsTab clicks it, or findViewById returns null.
		waitFor(() -> activity.findViewById(R.id.rewardsFragment) != null);
		return showRewardsTab(activity);
	}

	/** Clicks the Rewards tab once the main screen's tabs have settled (it preloads one first). */
	private static AppActivity showRewardsTab(AppActivity activity) {
		// Lets 100 ms of main-looper time run so that pending tab work has finished before the
		// click.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		activity.findViewById(R.id.rewardsFragment).performClick();
		// The "Concert Tickets" category title is the sign that the tab's content has loaded;
		// every test in the class starts from this state.
		waitFor(() -> screen(activity).contains("Concert Tickets"));
		return activity;
	}

	/** Scrolls the lists under root (and the lists in their rows) until a view shows the text. */
	private static View reveal(View root, String text) {
		// The root itself is checked first, and a leaf that does not match ends this branch with
		// null.
		View found = withText(root, text);
		if (found != null || !(root instanceof ViewGroup)) return found;
		// A RecyclerView holds views only for attached positions, so each adapter position is
		// scrolled to and idled so that it binds. The current children are then searched
		// recursively, which gives nested horizontal lists the same treatment.
		if (root instanceof RecyclerView) {
			RecyclerView list = (RecyclerView) root;
			for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
				list.scrollToPosition(p);
				idle();
				for (int i = 0; i < list.getChildCount(); i++) {
					found = reveal(list.getChildAt(i), text);
					if (found != null) return found;
				}
			}
			// Returning here keeps the generic loop below from searching the same children again.
			return null;
		}
		// A plain ViewGroup is searched depth-first in child order, and the first match wins.
		for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
			found = reveal(((ViewGroup) root).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/**
	 * Text views inside rows usually have no listener of their own, so the loop climbs parents
	 * until it reaches the one that handles the tap. idle() then lets the navigation that the
	 * click posts run.
	 */
	private static void click(View view) {
		while (!view.hasOnClickListeners()) view = (View) view.getParent();
		view.performClick();
		idle();
	}

	/** Opens the reward's screen from the list shown and waits for its description. */
	private static void openReward(AppActivity activity, String name, String about) {
		// waitFor discards the found view, so reveal runs once more to get it; the row is already
		// loaded by then.
		waitFor(() -> reveal(activity.findViewById(R.id.recyclerview), name) != null);
		click(reveal(activity.findViewById(R.id.recyclerview), name));
		// The description text proves that the detail screen has loaded.
		waitFor(() -> screen(activity).contains(about));
	}

	private static void enter(AppActivity activity) {
		// The button stays disabled until the reward screen allows entry, so clicking earlier
		// would do nothing.
		waitFor(() -> activity.findViewById(R.id.enterRewardButton).isEnabled());
		activity.findViewById(R.id.enterRewardButton).performClick();
		idle();
	}

	/**
	 * Checks that the tab requests the active categories, and one page per category with the name
	 * form-encoded ("Concert+Tickets"). It also checks that the location rationale appears
	 * whenever the tab's view is created.
	 */
	@Test
	public void rewardsTabShowsFeaturedAndCategoriesAndAsksForTheLocation() {
		AppActivity activity = openRewardsTab();
		assertTrue(screen(activity).contains("Concert Tickets"));
		assertTrue(server.requests().contains("GET /v1/rewards/categories?active=true"));
		assertTrue(server.requests().toString().contains("category=Concert+Tickets"));
		// Denied (Robolectric grants nothing): the rationale with its Allow button
		waitFor(() -> screen(activity).contains(activity.getString(R.string.location_permission_rewards_rationale)));

		// Back on the tab from a reward, the permission is asked again on the recreated view
		openReward(activity, "Two tickets to the Example Arena concert", "Win a pair of tickets to a made-up concert.");
		// Going back recreates the tab's view, which must ask for the permission again.
		activity.onBackPressed();
		waitFor(() -> screen(activity).contains("Concert Tickets")
				&& screen(activity).contains(activity.getString(R.string.location_permission_rewards_rationale)));

		// Granted from the rationale: the first location fix is stored and reloads the rewards near it
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// The permission is granted first, so that the app's check after Allow succeeds and the
		// rationale goes away.
		click(withText(activity.getWindow().getDecorView(), activity.getString(R.string.allow_permission_button)));
		waitFor(() -> !screen(activity).contains(activity.getString(R.string.location_permission_rewards_rationale)));
		// The fix goes straight to the fragment's companion onLocationChanged. 51.5 and -0.25 must
		// then appear as given, after the category, in the next request.
		Location fix = new Location("gps");
		fix.setLatitude(51.5);
		fix.setLongitude(-0.25);
		RewardsFragment.Companion.onLocationChanged(rewardsFragment(activity), fix);
		waitFor(() -> server.requests().toString().contains("category=Concert+Tickets&latitude=51.5&longitude=-0.25"));
	}

	/**
	 * Walks the nested nav hosts from the activity's app host, through its primary fragment, into
	 * that fragment's tab host. The tab host's primary fragment is the rewards tab. The cast fails
	 * if another tab is primary.
	 */
	private static RewardsFragment rewardsFragment(AppActivity activity) {
		Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.appNavHostFragment)
				.getChildFragmentManager().getPrimaryNavigationFragment();
		Fragment tabs = main.getChildFragmentManager().findFragmentById(R.id.mainTabsNavHostFragment);
		return (RewardsFragment) tabs.getChildFragmentManager().getPrimaryNavigationFragment();
	}

	/**
	 * "See all" opens the category screen, which loads its first page (offset 0, limit 10) from
	 * the recommendations endpoint.
	 */
	@Test
	public void seeAllListsTheCategorysRewards() {
		AppActivity activity = openRewardsTab();
		// reveal returns the title text, so the loop climbs to the section container that also
		// holds the See all button.
		View row = reveal(activity.findViewById(R.id.recyclerview), "Merchandise");
		while (row.findViewById(R.id.btnSeeAll) == null) row = (View) row.getParent();
		row.findViewById(R.id.btnSeeAll).performClick();
		waitFor(() -> screen(activity).contains("Water bottle"));
		assertEquals(R.id.rewardsCategoryFragment, destination(activity));
		assertTrue(server.requests().toString().contains("GET /v1/me/recommendations/rewards?offset=0&limit=10&category=Merchandise"));
		openReward(activity, "Enamel pin", "A made-up enamel pin.");
	}

	/**
	 * A category with an entry the app stored at an earlier start: the stored entries load while the rewards do, and the
	 * server's copy of them does not come (its request fails), so the entry is known only from that first load.
	 */
	@Test
	public void aCategoryLeavesOutTheRewardsTheUserHasEntered() throws Exception {
		// The stub content is read relative to the working directory. Copies of the reward at
		// index 7 with ids 101 to 107 give the category more than one page of 10.
		JSONObject content = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/content.json")), StandardCharsets.UTF_8));
		JSONArray rewards = content.getJSONArray("rewards");
		for (int id = 101; id <= 107; id++) { // twelve merchandise rewards
			rewards.put(new JSONObject(rewards.getJSONObject(7).toString()).put("id", id).put("name", "Badge " + id));
		}
		File file = File.createTempFile("content", ".json");
		Files.write(file.toPath(), content.toString().getBytes(StandardCharsets.UTF_8));
		// The shared server is kept for the finally block. The new one listens on port 0, so it
		// takes any free port, and the system property points the app at it.
		ApiServer shared = server;
		server = ApiServer.start(0, file);
		System.setProperty("valdano.server", server.baseUrl());
		try {
			// The entry is made directly through the API before the app starts, and 201 confirms
			// it.
			assertEquals(201, apiPost("rewards/8/enter", "{}")); // the enamel pin, entered beforehand
			// The first start copies the entered rewards into the local Database; the wait below
			// makes sure exactly that one row is stored.
			openRewardsTab().finish();
			waitFor(() -> KoinJavaComponent.get(Database.class).getEnteredRewardQueries().selectAll().executeAsList().size() == 1);
			// From here the entered-rewards endpoint fails, so the second start can only exclude
			// the pin through the stored row.
			server.failPaths("/v1/me/entered_rewards");

			AppActivity activity = openRewardsTab();
			View row = reveal(activity.findViewById(R.id.recyclerview), "Merchandise");
			while (row.findViewById(R.id.btnSeeAll) == null) row = (View) row.getParent();
			row.findViewById(R.id.btnSeeAll).performClick();
			waitFor(() -> destination(activity) == R.id.rewardsCategoryFragment && screen(activity).contains("Water bottle"));
			RecyclerView list = activity.findViewById(R.id.recyclerview);
			// Scrolling to the last item makes the list request the page at offset 10.
			list.scrollToPosition(list.getAdapter().getItemCount() - 1);
			waitFor(() -> server.requests().toString().contains("GET /v1/search?offset=10&limit=10&types=reward&category=Merchandise")
					&& list.getAdapter().getItemCount() == 11); // the second page is in, the entered reward left out
			assertEquals(null, reveal(list, "Enamel pin"));
			assertTrue(reveal(list, "Badge 107") != null);
		} finally {
			// This runs even when an assertion fails, so later tests get the shared server and the
			// right property again.
			server.stop();
			server = shared;
			System.setProperty("valdano.server", server.baseUrl());
			file.delete();
		}
	}

	@Test
	public void enteringAPointsRewardSpendsThePointsAndShowsTheEntry() {
		AppActivity activity = openRewardsTab();
		// The balance is read before entering, so the cost of 8 points can be checked as the drop.
		int before = server.points(DEMO, 2);
		openReward(activity, "Cooking class for two", "A made-up cooking class.");
		enter(activity);
		waitFor(() -> screen(activity).contains(activity.getString(R.string.reward_enter_success, DEMO)));
		assertEquals(before - 8, server.points(DEMO, 2));
		// Reward 6 is the cooking class, the same id that the confirmation test posts to.
		assertTrue(server.enteredRewardIds(DEMO).contains(6));
		// the button is hidden 300 ms (looper time) after the entry shows
		waitForDelayed(() -> screen(activity).contains("DRAW IN") && !activity.findViewById(R.id.enterRewardButton).isShown());
	}

	@Test
	public void theServerRefusesAnEntryWithTooFewPointsOfTheRewardsCategory() {
		AppActivity activity = openRewardsTab();
		openReward(activity, "Festival weekend pass", "A weekend pass to the made-up Example Festival.");
		// Data share consent first: cancelling it sends nothing
		enter(activity);
		// Entering this reward first shows a consent dialog, which ShadowDialog exposes as the
		// latest dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog consent = ShadowDialog.getLatestDialog();
		assertTrue(shownTexts(consent.getWindow().getDecorView()).contains("Sample Learning Fund"));
		consent.findViewById(R.id.cancelButton).performClick();
		idle();
		assertFalse(server.requests().contains("POST /v1/rewards/2/enter"));

		enter(activity);
		// The second dialog must be a new instance, not the cancelled one.
		waitFor(() -> ShadowDialog.getLatestDialog() != consent && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.submitButton).performClick();
		waitFor(() -> screen(activity).contains("You do not have enough points to enter this reward."));
		assertFalse(server.enteredRewardIds(DEMO).contains(2));
		// The server refuses the entry, so the balance it reports with the second argument 3 stays
		// at 10.
		assertEquals(10, server.points(DEMO, 3));
	}

	@Test
	public void aBlacklistedAccountIsRefused() {
		AppActivity activity = openRewardsTabAs("blocked@example.com");
		openReward(activity, "Cooking class for two", "A made-up cooking class.");
		enter(activity);
		waitFor(() -> screen(activity).contains(activity.getString(R.string.reward_error_blacklisted)));
		assertTrue(server.enteredRewardIds("blocked@example.com").isEmpty());
	}

	@Test
	public void anEntryWaitingForTheEmailConfirmationIsNotMade() {
		// The points are put on the server directly, so the account has enough and only its
		// unconfirmed state can block the entry.
		server.awardPoints("new@example.com", 10); // earned on the website
		AppActivity activity = openRewardsTabAs("new@example.com");
		openReward(activity, "Cooking class for two", "A made-up cooking class.");
		enter(activity);
		waitFor(() -> screen(activity).contains(activity.getString(R.string.reward_error_unknown)));
		// The request is sent, but the server makes no entry and takes no points.
		assertTrue(server.requests().contains("POST /v1/rewards/6/enter"));
		assertTrue(server.enteredRewardIds("new@example.com").isEmpty());
		assertEquals(10, server.points("new@example.com", 2));
	}

	/** The count the filter sheet's Apply button shows at its end. */
	private static String resultCount(AppActivity activity) {
		try {
			java.lang.reflect.Field field = org.valdano.app.views.ProgressButton.class.getDeclaredField("endTextView$delegate");
			field.setAccessible(true);
			return ((TextView) ((kotlin.Lazy<?>) field.get(activity.findViewById(R.id.applyFilters))).getValue()).getText().toString();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Ticks a filter and waits for the count of the results it would give. */
	private static void filter(AppActivity activity, View box, String count) {
		// The count is refreshed asynchronously after a tick, in the form "(n)".
		box.performClick();
		waitFor(() -> resultCount(activity).equals(count));
	}

	@Test
	public void searchSendsTheTextAndFiltersAndCountsTheResultsOnApply() {
		AppActivity activity = openRewardsTab();
		// Lets 150 ms of looper time and then the delayed tasks run, so the search view has its
		// click listener before it is clicked.
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		waitForDelayed(() -> activity.findViewById(R.id.search).hasOnClickListeners());
		activity.findViewById(R.id.search).performClick();
		waitFor(() -> destination(activity) == R.id.rewardsSearchFragment);
		((EditText) activity.findViewById(R.id.searchText)).setText("made-up");
		// Advances 600 ms of main-looper time, so that work posted with a delay after typing can
		// run.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		waitFor(() -> screen(activity).contains("Festival weekend pass") && !screen(activity).contains("Instant win: tote bag"));

		// clickAndWaitForTheAnswer waits on the view model's state, so the filter sheet is open
		// before its boxes are used.
		clickAndWaitForTheAnswer(activity.findViewById(R.id.filterButton), new ViewModelProvider(activity).get(RewardsViewModel.class).state());
		View filters = activity.findViewById(R.id.filtersContainer);
		// Each tick narrows the count: Merchandise gives (3), with 0–5 points (1), and adding 5–10
		// points (3) again. The two point boxes merge into a single range, 0,10, sent URL-encoded
		// as "0%2C10".
		filter(activity, withText(filters, "Merchandise"), "(3)");
		filter(activity, activity.findViewById(R.id.pointCost0To5), "(1)");
		filter(activity, activity.findViewById(R.id.pointCost5To10), "(3)");
		activity.findViewById(R.id.sortByPointCost).performClick();
		waitFor(() -> server.requests().contains(
				"GET /v1/search?offset=0&limit=10&types=reward&q=made-up&category=Merchandise&sort=point_cost_asc&point_cost_range=0%2C10"));
		activity.findViewById(R.id.applyFilters).performClick();
		waitFor(() -> !screen(activity).contains("Festival weekend pass") && screen(activity).contains("Signed poster"));
		String shown = screen(activity);
		// Ascending point cost must put the pin before the bottle before the poster; the full
		// screen text is the failure message.
		assertTrue(shown, shown.indexOf("Enamel pin") < shown.indexOf("Water bottle") && shown.indexOf("Water bottle") < shown.indexOf("Signed poster"));
	}

	@Test
	public void aRewardAboveTheUsersLoyaltyTierCannotBeEntered() {
		AppActivity activity = openRewardsTab();
		openReward(activity, "Signed poster", "A poster signed by a made-up band. Silver tier and above.");
		waitFor(() -> screen(activity).contains(activity.getString(R.string.reward_minimum_loyalty_tier_requirement, "Silver")));
		assertFalse(activity.findViewById(R.id.enterRewardButton).isEnabled());
		waitFor(() -> activity.findViewById(R.id.loyaltyTierContainer).isShown());
		// Besides the disabled button, the tier container lists the tiers that may enter.
		assertEquals("Only for levels Silver and Gold", ((TextView) activity.findViewById(R.id.loyaltyTierRequirementsText)).getText().toString());
	}

	@Test
	public void aWonRewardIsAcceptedAndRedeemedOrDeclined() {
		AppActivity activity = openRewardsTab();
		openReward(activity, "Instant win: tote bag", "Enter and win a tote bag on the spot.");
		enter(activity);
		waitFor(() -> screen(activity).contains(activity.getString(R.string.rewards_instant_enter_success, DEMO)));
		waitFor(() -> activity.findViewById(R.id.declineRewardButton).isShown());
		// After an instant win the enter button stays on screen and is clicked again to accept.
		// The 400 ms of looper time lets its state settle before that click.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		activity.findViewById(R.id.enterRewardButton).performClick();
		waitFor(() -> screen(activity).contains(activity.getString(R.string.reward_accept_success_alert)));
		assertTrue(server.requests().toString().contains("/accept"));
		waitFor(() -> activity.findViewById(R.id.redemptionOfferCodeContainer).isShown());
		String code = ((TextView) activity.findViewById(R.id.redemptionOfferCode)).getText().toString();
		activity.findViewById(R.id.redemptionOfferCodeCopyButton).performClick();
		idle();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copy button must put exactly the shown code on the clipboard.
		assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		activity.onBackPressed();
		waitFor(() -> destination(activity) == R.id.mainFragment);
		openReward(activity, "Instant win: sticker pack", "Enter and win a sticker pack on the spot.");
		enter(activity);
		waitFor(() -> activity.findViewById(R.id.declineRewardButton).isShown());
		// Declining the second instant win shows the confirmation text and sends a request whose
		// path contains /decline.
		activity.findViewById(R.id.declineRewardButton).performClick();
		waitFor(() -> screen(activity).contains(activity.getString(R.string.reward_declined_confirmation_text)));
		assertTrue(server.requests().toString().contains("/decline"));
	}
}
