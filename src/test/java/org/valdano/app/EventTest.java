/*
 * Tests the event detail screen, opened from the home feed's upcoming event card. The first test
 * earns tickets through an action's petition and then enters the event's draw. The second checks
 * the refer, FAQ and terms links, then moves the server clock a century ahead so that a refresh
 * finds no event. The third logs in as another account and signs up a friend with its referral
 * code. signButtons collects shown takeActionButton views in tree order, click climbs to a
 * clickable ancestor, and pullToRefresh calls SwipeRefreshLayout's private listener directly.
 */
package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.valdano.app.activity.AppActivity;

/** Event detail, opened from the home feed's upcoming event card. */
public class EventTest extends AppTest {

	private static final String DEMO = "demo@example.com";

	private static List<View> signButtons(View view, List<View> out) {
		// Hidden subtrees are skipped, so only visible Sign buttons are collected, in depth-first
		// tree order.
		if (!view.isShown()) return out;
		if (view.getId() == R.id.takeActionButton) out.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) signButtons(((ViewGroup) view).getChildAt(i), out);
		}
		return out;
	}

	private static void click(View view) {
		while (!view.hasOnClickListeners()) view = (View) view.getParent();
		view.performClick();
		idle();
	}

	private AppActivity openFestival() {
		AppActivity activity = launchLoggedIn();
		waitFor(() -> screen(activity).contains("Upcoming: Example Festival"));
		activity.findViewById(R.id.cardView).performClick();
		waitFor(() -> destination(activity) == R.id.eventDetailFragment && screen(activity).contains("Music for a fairer world"));
		return activity;
	}

	@Test
	public void festivalPointsEarnedThroughItsActionsEnterItsDraw() {
		AppActivity activity = openFestival();
		// The event starts at 10 of 15, and completing action 11 brings the demo user's points to
		// 15.
		waitFor(() -> screen(activity).contains("10 / 15"));
		activity.findViewById(R.id.earnTicketsButton).performClick();
		idle();
		assertTrue(screen(activity).contains("Climate basics quiz"));
		click(withText(activity.getWindow().getDecorView(), "Protect local rivers"));
		waitFor(() -> destination(activity) == R.id.actionDetailFragment);
		click(withText(activity.getWindow().getDecorView(), "Sign"));
		// The petition opens over the action's page with its own Sign button
		waitFor(() -> signButtons(activity.getWindow().getDecorView(), new ArrayList<>()).size() == 2);
		// Index 1 is the later of the two buttons in tree order, which the test takes as the
		// petition's own Sign button.
		signButtons(activity.getWindow().getDecorView(), new ArrayList<>()).get(1).performClick();
		waitFor(() -> server.completedActionIds(DEMO).contains(11));
		assertEquals(15, server.points(DEMO, 3));

		// At most four back presses return to the event detail, which keeps the loop from running
		// on forever.
		for (int i = 0; i < 4 && destination(activity) != R.id.eventDetailFragment; i++) {
			activity.onBackPressed();
			idle();
		}
		waitFor(() -> activity.findViewById(R.id.enterRewardButton).isShown());
		activity.findViewById(R.id.enterRewardButton).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.submitButton).performClick();
		waitFor(() -> screen(activity).contains(activity.getString(R.string.event_draw_enter_success_title)));
		assertTrue(server.enteredRewardIds(DEMO).contains(2));
		// Entering the draw used all 15 points, leaving 0.
		assertEquals(0, server.points(DEMO, 3));
		waitFor(() -> activity.findViewById(R.id.drawEnteredText).isShown());
	}

	@Test
	public void referFaqsAndTermsOpenTheirLinksAndAnEndedEventIsNotFound() throws Exception {
		AppActivity activity = openFestival();
		// The demo user starts with no referred friends.
		waitFor(() -> screen(activity).contains("0 of 25 friends joined"));
		activity.findViewById(R.id.buttonRefer).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		String link = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// The link ends with the referral code that the third test extracts.
		assertTrue(link, link.startsWith("https://join.example.org/r/"));

		activity.findViewById(R.id.faqsButton).performClick();
		assertEquals("https://www.example.org/festival/faqs", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.termsAndConditionsButton).performClick();
		assertEquals("https://www.example.org/festival/terms", shadowOf(activity).getNextStartedActivity().getDataString());

		// The festival ends; pulling to refresh finds no event and leaves the screen
		long century = TimeUnit.DAYS.toSeconds(36500);
		server.advanceClock(century);
		try {
			pullToRefresh(activity.findViewById(R.id.swipeRefreshLayout));
			waitFor(() -> screen(activity).contains(activity.getString(R.string.event_error_not_found)));
			waitFor(() -> destination(activity) == R.id.mainFragment);
		} finally {
			server.advanceClock(-century);
		}
	}

	@Test
	public void aFriendWhoJoinsThroughTheReferralLinkCountsOnTheEvent() throws Exception {
		// Writing a token for another account logs the app in as that user, who starts at 0
		// referrals.
		RuntimeEnvironment.getApplication().getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
				.edit().putString("apiTokenKey", server.tokenFor("fan@example.com")).commit();
		AppActivity activity = launch();
		waitFor(() -> screen(activity).contains("Upcoming: Example Festival"));
		activity.findViewById(R.id.cardView).performClick();
		waitFor(() -> screen(activity).contains("0 of 25 friends joined"));
		activity.findViewById(R.id.buttonRefer).performClick();
		String link = ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// The referral code is the part of the link after its last slash, sent along with a new
		// user's sign-up.
		assertEquals(201, apiPost("users", "{\"email\": \"friend@example.com\", \"password\": \"Friend123\", \"first_name\": \"Fay\", \"last_name\": \"Friend\","
				+ " \"postal_code\": \"N1 9GU\", \"country_code\": \"GB\", \"referral_code\": \"" + link.substring(link.lastIndexOf('/') + 1) + "\"}"));
		// the referred friend comes back with the date they joined
		activity.onBackPressed();
		idle();
		waitFor(() -> screen(activity).contains("Upcoming: Example Festival"));
		activity.findViewById(R.id.cardView).performClick();
		// The count on this screen moves from 0 to 5 after that single sign-up.
		waitFor(() -> screen(activity).contains("5 of 25 friends joined"));
	}

	/** Runs what the pull-to-refresh gesture runs. */
	private static void pullToRefresh(SwipeRefreshLayout view) throws Exception {
		// mListener is the private field that holds the OnRefreshListener. Calling onRefresh runs
		// the refresh without a drag gesture, but depends on that field name.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
		idle();
	}
}
