/*
 * Robolectric tests of the profile area, reached from the main screen's avatar. They cover the
 * profile summary and its links, log out, account details and their validation, notification
 * switches, the inbox, content preferences, and the tabs of entered rewards. Checks combine shown
 * text with the stub server's stored state and request log, plus the app's database and shared
 * preferences after log out. Some tests change the server first: they enter rewards over plain
 * HTTP, make a path fail, or move the server clock. The default session belongs to the demo user;
 * some tests store the fan user's token instead.
 */
package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.iterable.iterableapi.IterableApi;
import com.iterable.iterableapi.IterableInAppMessage;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.Arrays;
import java.util.Collections;
import kotlinx.coroutines.flow.StateFlow;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.valdano.app.activity.AppActivity;
import org.valdano.data.datasource.preferences.UserLocalDataSource;

/** The profile, account, notifications, inbox, content preferences and entered rewards. */
public class ProfileTest extends AppTest {

	/** Like waitFor, and lets the app's timers run: the main looper's clock moves 50 ms a round. */
	private static void waitWithTimers(BooleanSupplier condition) {
		// The looper clock moves before each check, so even a condition that is already true costs
		// one 50 ms step.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return condition.getAsBoolean();
		});
	}

	private static void tap(AppActivity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static void back(AppActivity activity) {
		activity.onBackPressed();
		idle();
	}

	private static void type(AppActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
		idle();
	}

	/** Opens the profile from the main screen's avatar and waits for the user's name. */
	private static void openProfile(AppActivity activity) {
		tap(activity, R.id.userProfile);
		// Either name is accepted because tests log in as the demo user or as the fan user.
		waitFor(() -> screen(activity).contains("Dana Demo") || screen(activity).contains("Finn Fan"));
	}

	private static String error(AppActivity activity, int id) {
		CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
		// Null means the field's layout currently has no error set.
		return error == null ? null : error.toString();
	}

	private static long rows(SQLiteDatabase db, String table) {
		// COUNT(*) always returns exactly one row, so moveToFirst succeeds. try-with-resources
		// closes the cursor after each count.
		try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
			c.moveToFirst();
			return c.getLong(0);
		}
	}

	@Test
	public void profileShowsTheUserAndTierAndItsButtonsOpenTheirScreens() {
		AppActivity activity = launchLoggedIn();
		openProfile(activity);
		waitFor(() -> screen(activity).contains("Take 3 actions to unlock Silver"));
		String shown = screen(activity);
		// Points, tier name and the first perk must be shown in this order, one per line.
		assertTrue(shown, shown.contains("40\nBronze\nEnter reward draws\n"));
		// Each pair is a profile row and the destination it opens; the loop returns to the profile
		// after each row.
		int[][] buttons = {{R.id.viewProfileContainer, R.id.accountFragment}, {R.id.notificationsContainer, R.id.notificationsFragment},
				{R.id.mobileInboxContainer, R.id.inboxFragment}, {R.id.preferencesContainer, R.id.contentPreferencesFragment},
				{R.id.enteredRewardsContainer, R.id.enteredRewardsFragment}};
		for (int[] button : buttons) {
			tap(activity, button[0]);
			assertEquals(button[1], destination(activity));
			back(activity);
			assertEquals(R.id.profileFragment, destination(activity));
		}
		// The tier button's listener is attached once the tier data has loaded, so clicking
		// earlier would do nothing.
		waitFor(() -> activity.findViewById(R.id.loyaltyLevelButton).hasOnClickListeners());
		tap(activity, R.id.loyaltyLevelButton);
		// The tier button opens a fragment found by tag in the activity's fragment manager, not a
		// navigation destination.
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ActionsAnywhereFragment"));
	}

	@Test
	public void logOutReachesTheServerClearsTheStoreAndReturnsToTheIntro() {
		// Seeds preferences that log out must clear, so the emptiness checked afterwards proves
		// something.
		RuntimeEnvironment.getApplication().getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
				.edit().putBoolean("firstCampaignKey", true).putStringSet("articlesReadKey", Collections.singleton("1")).commit();
		AppActivity activity = launchLoggedIn();
		openProfile(activity);
		// Opens the app's database file read-only before log out; the same handle is queried
		// afterwards to count the emptied tables.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("database.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(1, rows(db, "dbUser"));
		tap(activity, R.id.logoutButton);
		waitFor(() -> destination(activity) == R.id.introFragment);
		assertTrue(server.requests().contains("POST /v1/me/logout"));
		// Log out must leave the userPreferences file empty, including the token and the seeded
		// keys.
		assertTrue(activity.getSharedPreferences("userPreferences", Context.MODE_PRIVATE).getAll().isEmpty());
		for (String table : Arrays.asList("dbUser", "dbEnteredReward", "dbActionReminder", "dbGpdrCompliance")) {
			assertEquals(table, 0, rows(db, table));
		}
		db.close();
		// The data source obtained from Koin must also expose empty values through its flows, so
		// in-memory state is reset as well as stored data.
		UserLocalDataSource local = KoinJavaComponent.get(UserLocalDataSource.class);
		assertEquals(Collections.emptyList(), ((StateFlow<?>) local.getReadArticlesIdsFlow()).getValue());
		assertEquals(false, ((StateFlow<?>) local.getFirstCampaignCompletedFlow()).getValue());
	}

	@Test
	public void accountDetailsArePrefilledAndSavedToTheServer() throws Exception {
		AppActivity activity = launchLoggedIn();
		openProfile(activity);
		tap(activity, R.id.viewProfileContainer);
		// Waits until the form is prefilled from the server before reading the other fields.
		waitFor(() -> "Dana".equals(((EditText) activity.findViewById(R.id.firstNameEditText)).getText().toString()));
		assertEquals("demo@example.com", ((EditText) activity.findViewById(R.id.emailEditText)).getText().toString());
		assertEquals("AB1 2CD", ((EditText) activity.findViewById(R.id.postalCodeEditText)).getText().toString());
		assertEquals("United Kingdom", ((EditText) activity.findViewById(R.id.countryEditText)).getText().toString());
		type(activity, R.id.postalCodeEditText, "ZZ9 9ZZ");
		tap(activity, R.id.submitButton);
		waitFor(() -> screen(activity).contains("Your details were updated"));
		// The new postal code must be stored on the server's user record.
		assertEquals("ZZ9 9ZZ", server.user("demo@example.com").getString("postal_code"));
	}

	@Test
	public void accountChecksItsFieldsAndShowsTheServersFieldErrors() throws Exception {
		AppActivity activity = launchLoggedIn();
		openProfile(activity);
		tap(activity, R.id.viewProfileContainer);
		waitFor(() -> "Dana".equals(((EditText) activity.findViewById(R.id.firstNameEditText)).getText().toString()));
		// A name of a single space must disable submit, so a blank value counts as empty.
		type(activity, R.id.firstNameEditText, " ");
		assertFalse(activity.findViewById(R.id.submitButton).isEnabled());
		type(activity, R.id.firstNameEditText, "Dana");
		type(activity, R.id.emailEditText, "not-an-email");
		type(activity, R.id.countryEditText, "Atlantis");
		// The email and country errors are asserted right after the tap, so the app sets them on
		// the device. The first name is valid again, so it has no error.
		tap(activity, R.id.submitButton);
		assertNotNull(error(activity, R.id.emailInputLayout));
		assertNotNull(error(activity, R.id.countryInputLayout));
		assertNull(error(activity, R.id.firstNameInputLayout));

		type(activity, R.id.countryEditText, "United Kingdom");
		// The stub server rejects this address as taken. Its message must appear on the email
		// field and the server's email must stay unchanged.
		type(activity, R.id.emailEditText, "blocked@example.com");
		tap(activity, R.id.submitButton);
		waitFor(() -> error(activity, R.id.emailInputLayout) != null);
		assertEquals("A user with that email already exists.", error(activity, R.id.emailInputLayout));
		assertEquals("demo@example.com", server.user("demo@example.com").getString("email"));
	}

	@Test
	public void notificationTogglesReachTheServer() {
		AppActivity activity = launchLoggedIn();
		openProfile(activity);
		tap(activity, R.id.notificationsContainer);
		RecyclerView list = activity.findViewById(R.id.recyclerView);
		// Waits for all five rows and for the row at position 1 to be bound before reading its
		// switch.
		waitFor(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(1) != null);
		CompoundButton rewards = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.switchButton);
		assertTrue(rewards.isChecked());
		rewards.performClick();
		// Waits until the last body sent to the message types endpoint contains the id the test
		// expects.
		waitFor(() -> String.valueOf(server.lastRequestBody("/v1/me/notifications/message_types")).contains("20064"));
		// Leaving and reopening the screen reloads the switches, proving the change was saved. Row
		// 1 is now off and row 0 is still on.
		back(activity);
		tap(activity, R.id.notificationsContainer);
		RecyclerView again = activity.findViewById(R.id.recyclerView);
		waitFor(() -> again.getAdapter().getItemCount() == 5 && again.findViewHolderForAdapterPosition(1) != null
				&& !((CompoundButton) again.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.switchButton)).isChecked());
		assertTrue(((CompoundButton) again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switchButton)).isChecked());
	}

	@Test
	public void inboxShowsItsEmptyStateThenTheMessages() {
		AppActivity activity = launchLoggedIn();
		openProfile(activity);
		tap(activity, R.id.mobileInboxContainer);
		// An empty inbox must show its title and hint together on consecutive lines.
		waitFor(() -> screen(activity).contains("No messages\nNew messages will show up here."));
		back(activity);
		IterableInAppMessage message = new IterableInAppMessage("profile-1", "Your reward is waiting", null, null);
		// The message is added after leaving the inbox, so reopening it must load the new message.
		IterableApi.getInstance().getInAppManager().addMessage(message);
		try {
			tap(activity, R.id.mobileInboxContainer);
			waitFor(() -> screen(activity).contains("Your reward is waiting"));
		} finally {
			IterableApi.getInstance().getInAppManager().removeMessage(message);
		}
	}

	@Test
	public void contentPreferencesComeFromTheServerAndSaveToIt() {
		AppActivity activity = launchLoggedIn();
		openProfile(activity);
		tap(activity, R.id.preferencesContainer);
		RecyclerView issues = activity.findViewById(R.id.issuesRecyclerview);
		// Waits for three issue rows and at least one reward category before toggling the second
		// issue.
		waitFor(() -> issues.getChildCount() == 3 && ((RecyclerView) activity.findViewById(R.id.rewardCategoriesRecyclerView)).getChildCount() > 0);
		issues.getChildAt(1).performClick();
		idle();
		// The issues endpoint fails while submitting, so the generic error must show and the
		// success text must not.
		server.failPaths("/v1/me/issues");
		try {
			tap(activity, R.id.submitButton);
			waitFor(() -> screen(activity).contains(activity.getString(R.string.error_generic_unknown)));
			assertFalse(screen(activity).contains("Your preferences were updated"));
		} finally {
			// failPaths with no arguments clears the failing paths, even when an assertion above
			// fails.
			server.failPaths();
		}
		tap(activity, R.id.submitButton);
		waitFor(() -> screen(activity).contains("Your preferences were updated"));
		// After a successful retry, the server must hold issues 1 and 2 as followed, in that
		// order.
		assertEquals(Arrays.asList(1, 2), server.followedIssueIds("demo@example.com"));
	}

	/** Enters a reward for the user as another device of theirs would. */
	private static void enterReward(String token, int rewardId) throws Exception {
		// A direct POST to the stub server with the user's token, made outside the app; 201
		// confirms the entry was created.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/v1/rewards/" + rewardId + "/enter/").openConnection();
		c.setRequestMethod("POST");
		c.setRequestProperty("Authorization", "Token " + token);
		c.setRequestProperty("Content-Type", "application/json");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write("{}".getBytes());
		}
		assertEquals(201, c.getResponseCode());
	}

	private static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
		// Reads the layout's private refresh listener through reflection and calls it in place of
		// a swipe gesture.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
	}

	private static void selectTab(AppActivity activity, int index) {
		((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(index).select();
		idle();
	}

	@Test
	public void enteredRewardsTabsAreFilledFromTheServersEntries() throws Exception {
		// Both entries are created before launch, so the app's first load of entered rewards
		// already includes them.
		String token = server.tokenFor("fan@example.com");
		enterReward(token, 1);
		enterReward(token, 4);
		RuntimeEnvironment.getApplication().getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
				.edit().putString("apiTokenKey", token).commit();
		AppActivity activity = launch();
		waitFor(() -> appNavController(activity).getCurrentDestination() != null && destination(activity) == R.id.mainFragment);
		openProfile(activity);
		tap(activity, R.id.enteredRewardsContainer);
		// Tab 0 shows the concert entry but not the tote bag, which must appear on tab 1; tab 2,
		// the expired tab, starts empty.
		waitFor(() -> screen(activity).contains("Two tickets to the Example Arena concert"));
		assertFalse(screen(activity).contains("Instant win: tote bag"));
		selectTab(activity, 1);
		waitFor(() -> screen(activity).contains("Instant win: tote bag"));
		selectTab(activity, 2);
		waitFor(() -> screen(activity).contains("You have no expired rewards."));

		// Moves the server clock forward by 15 days (15 × 86400 = 1,296,000 seconds); a refresh
		// then shows the tote bag with tab 2 still selected, and tab 1 becomes empty.
		server.advanceClock(15 * 86400);
		pullToRefresh(activity.findViewById(R.id.swipeRefreshLayout));
		waitFor(() -> screen(activity).contains("Instant win: tote bag"));
		selectTab(activity, 1);
		waitFor(() -> screen(activity).contains("You have not won any rewards yet."));
		// The empty tab's button must lead to the Rewards tab inside the main fragment.
		tap(activity, R.id.enterToWinRewardsButton);
		waitWithTimers(() -> destination(activity) == R.id.mainFragment
				&& Navigation.findNavController(activity, R.id.mainTabsNavHostFragment).getCurrentDestination().getId() == R.id.rewardsFragment);
	}

	@Test
	public void anEnteredRewardsLinkOpensItsRewardOnce() {
		RuntimeEnvironment.getApplication().getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
				.edit().putString("apiTokenKey", server.tokenFor("demo@example.com")).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
				.putExtra("goTo", "enteredRewards").putExtra("contentId", "6");
		AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
		waitWithTimers(() -> appNavController(activity).getCurrentDestination() != null && destination(activity) == R.id.rewardDetailFragment);
		assertEquals(6, appNavController(activity).getCurrentBackStackEntry().getArguments().getInt("rewardId"));
		// Going back lands on the entered rewards list without reopening reward 6, so the link is
		// acted on once.
		back(activity);
		assertEquals(R.id.enteredRewardsFragment, destination(activity));
	}
}
