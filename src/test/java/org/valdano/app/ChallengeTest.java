/*
 * Robolectric tests of the challenge screens, with each test starting from a freshly restarted
 * test server. checkedIn sets up a challenge's progress through the API before the app launches.
 * It moves the server clock back, takes the challenge, posts one successful check-in per period,
 * and ends half a period after the last one. The view helpers walk the decor view tree but look
 * only at shown views; they click by id or exact text and then idle the main looper.
 * showsAfterSwiping scrolls horizontal lists card by card so that cards off screen can be found.
 * The h2000dp qualifier lays the screen out 2000dp tall, so long pages keep more of their views
 * shown.
 */
package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import nl.dionsegijn.konfetti.KonfettiView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.valdano.app.activity.AppActivity;
import org.valdano.app.main.MainNavigator;
import org.valdano.data.model.challenge.ChallengeStatus;

/** Joining a challenge, and its active, check-in, completed and congratulations screens. */
@Config(qualifiers = "h2000dp")
public class ChallengeTest extends AppTest {

	/**
	 * Both constants are seconds, the unit EventTest also passes to advanceClock when it converts
	 * days with TimeUnit.
	 */
	private static final long DAY = 86400, WEEK = 7 * DAY;
	private static final String SHOWERS = "I'm taking shorter showers"; // challenge 1 as lists show it

	/** Each test starts from the content's state: the server keeps the demo user's challenges. */
	@Before
	public void freshServer() throws Exception {
		// Restarting before every test means takes and check-ins posted by one test never carry
		// over into the next.
		stopServer();
		startServer();
	}

	/**
	 * Takes the challenge and checks in successfully once a period, the last one and a half periods
	 * ago: the next check-in is open now, in any time zone of the device.
	 */
	private static void checkedIn(int challengeId, int checkins, long period) throws IOException {
		// The net clock shift is zero. For example, checkedIn(1, 2, DAY) moves back 2.5 days and
		// takes the challenge. It checks in, moves to -1.5 days, checks in again, moves to -0.5
		// days, then adds half a day back to now.
		server.advanceClock(-checkins * period - period / 2);
		// Notifications are off here. The UI join test instead expects true in the take request.
		assertEquals(201, apiPost("challenges/" + challengeId + "/take", "{\"notifications_enabled\":false}"));
		for (int i = 0; i < checkins; i++) {
			assertEquals(200, apiPost("challenges/" + challengeId + "/checkin", "{\"is_successful\":true}"));
			server.advanceClock(period);
		}
		server.advanceClock(period / 2);
	}

	private static void later(long millis) {
		// idleFor advances the main looper's clock and runs the delayed tasks that fall due within
		// that time, such as animations and page transitions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits out the check-in's answer feedback page. */
	private static void feedbackShown(AppActivity activity, int text) {
		waitFor(() -> screen(activity).contains(activity.getString(text)));
		later(1500);
	}

	/** The first shown view with the id. */
	private static View shown(View view, int id) {
		// Returning at a hidden view skips its whole subtree, so views on pager pages or gone
		// layouts never match. The search is depth first, and the earliest match in child order
		// wins.
		if (!view.isShown()) return null;
		if (view.getId() == id) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = shown(((ViewGroup) view).getChildAt(i), id);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static void click(AppActivity activity, int id) {
		// The lookup is repeated after the wait because the wait only proves that a matching view
		// exists; it does not hand the view back.
		waitFor(() -> shown(activity.getWindow().getDecorView(), id) != null);
		shown(activity.getWindow().getDecorView(), id).performClick();
		later(1000); // page changes scroll smoothly
	}

	/** The shown text view with exactly this text, or null. */
	private static TextView text(View view, String text) {
		if (!view.isShown()) return null;
		// The match is on exact text, so for example "Yes" does not match a longer label that
		// starts with it.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = text(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Taps the card or button that holds the text. */
	private static void clickText(AppActivity activity, String label) {
		waitFor(() -> text(activity.getWindow().getDecorView(), label) != null);
		View view = text(activity.getWindow().getDecorView(), label);
		while (!view.hasOnClickListeners()) view = (View) view.getParent();
		view.performClick();
		later(1000);
	}

	/** Whether the text shows, swiping each shown horizontal list through its cards. */
	private static boolean showsAfterSwiping(View root, View view, String title) {
		// The whole root is checked on every call, so a scroll anywhere that reveals the title
		// ends the search.
		if (text(root, title) != null) return true;
		if (!view.isShown()) return false;
		// Only horizontal LinearLayoutManager lists that have an adapter are scrolled. Vertical
		// lists are only searched through the children they have already laid out.
		if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
				&& ((RecyclerView) view).getLayoutManager() instanceof LinearLayoutManager
				&& ((LinearLayoutManager) ((RecyclerView) view).getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL) {
			RecyclerView row = (RecyclerView) view;
			// Each position is scrolled to and idled so the card gets bound before the check. A
			// row where the title was not found is left scrolled to its last card.
			for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
				row.scrollToPosition(i);
				idle();
				if (text(root, title) != null) return true;
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (showsAfterSwiping(root, ((ViewGroup) view).getChildAt(i), title)) return true;
			}
		}
		return false;
	}

	/** Taps the current challenge card of the home feed. */
	private static void openFromHome(AppActivity activity, String title) {
		View root = activity.getWindow().getDecorView();
		// Because the swipe search sits inside waitFor, it is retried until the feed has loaded
		// the card.
		waitFor(() -> showsAfterSwiping(root, root, title));
		clickText(activity, title);
	}

	/** Taps the challenge in the actions library's challenges row (the tabs may be rebuilt meanwhile). */
	private static void openFromActionsLibrary(AppActivity activity, String title) {
		View root = activity.getWindow().getDecorView();
		waitFor(() -> {
			BottomNavigationView tabs = activity.findViewById(R.id.bottomNavigationView);
			// The tab is reselected on each poll because it may be reset when the tabs are
			// rebuilt. It is only set when it is not already selected.
			if (tabs != null && tabs.getSelectedItemId() != R.id.actionsFragment) tabs.setSelectedItemId(R.id.actionsFragment);
			idle();
			return showsAfterSwiping(root, root, title);
		});
		clickText(activity, title);
	}

	@Test
	public void joinChallengeFromHomeThroughItsPages() {
		AppActivity activity = launchLoggedIn();
		openFromHome(activity, SHOWERS);
		waitFor(() -> destination(activity) == R.id.challengeInactiveFragment
				&& screen(activity).contains("A five-minute shower uses about 40 litres in this example."));
		click(activity, R.id.btnNext);
		// This is a wrong answer: it shows the incorrect-answer text and keeps the same question
		// open.
		clickText(activity, "One cup");
		assertTrue(screen(activity).contains(activity.getString(R.string.quiz_question_incorrect_text)));
		click(activity, R.id.btnNext); // only a right answer opens the next page
		// The question is still shown, which proves that Next was ignored after the wrong answer.
		assertTrue(screen(activity).contains("How much water does a long shower use?"));
		clickText(activity, "Over 100 litres");
		assertTrue(screen(activity).contains("Long showers can use over 100 litres."));
		click(activity, R.id.btnNext);
		String take = screen(activity);
		assertTrue(take, take.contains("640") && take.contains("citizens are taking this challenge"));

		// Take the challenge moves on to the notifications page. The 1500 ms pause lets that page
		// settle before the failure is set up.
		click(activity, R.id.takeChallengeButton);
		later(1500);
		// Making the take request fail keeps the user on the inactive fragment with the take
		// error. Calling failPaths with no arguments below clears the failure for the retry.
		server.failPaths("/v1/challenges/1/take");
		click(activity, R.id.enableNotificationsButton);
		waitFor(() -> screen(activity).contains(activity.getString(R.string.challenge_take_error)));
		assertEquals(R.id.challengeInactiveFragment, destination(activity));
		server.failPaths();
		click(activity, R.id.enableNotificationsButton);
		waitFor(() -> destination(activity) == R.id.challengeDetailFragment);
		// Choosing to enable notifications is what sends true in the take request body.
		assertEquals("{\"notifications_enabled\":true}", server.lastRequestBody("/v1/challenges/1/take"));
	}

	@Test
	public void fewParticipantsStayHiddenAndNotNowGoesBack() {
		AppActivity activity = launchLoggedIn();
		openFromActionsLibrary(activity, "Meat-free Monday");
		waitFor(() -> destination(activity) == R.id.challengeInactiveFragment && shown(activity.getWindow().getDecorView(), R.id.btnNext) != null);
		click(activity, R.id.btnNext);
		String take = screen(activity);
		// The take page shows its heading but not the number 120, which the test name links to a
		// small participant count.
		assertTrue(take, take.contains("Take the challenge") && !take.contains("120"));
		click(activity, R.id.skipButton);
		assertEquals(R.id.mainFragment, destination(activity));
		// Skipping must send no take request to the server at all.
		assertFalse(server.requests().toString().contains("/take"));
	}

	@Test
	public void openedWithAnOutdatedStatusTheChallengeRedirects() throws Exception {
		// Challenge 1 is taken with no check-ins, so it is active. Challenge 2 gets four weekly
		// check-ins, which the test expects to make it completed.
		checkedIn(1, 0, DAY);
		checkedIn(2, 4, WEEK);
		AppActivity activity = launchLoggedIn();
		MainNavigator navigator = new MainNavigator(appNavController(activity));
		// The status passed in is deliberately outdated, and the expected destination follows the
		// server's status. Active goes to detail and completed goes to the completed fragment,
		// whatever status was passed.
		navigator.challengeSelected(1, ChallengeStatus.Inactive, null, null);
		waitFor(() -> destination(activity) == R.id.challengeDetailFragment);
		navigator.navigateUp();
		navigator.challengeSelected(2, ChallengeStatus.Inactive, null, null);
		waitFor(() -> destination(activity) == R.id.challengeCompletedFragment);
		navigator.navigateUp();
		navigator.challengeSelected(1, ChallengeStatus.Completed, null, null);
		waitFor(() -> destination(activity) == R.id.challengeDetailFragment);
		navigator.navigateUp();
		// An unknown id shows the not-found alert and lands back on the main fragment.
		navigator.challengeSelected(99, ChallengeStatus.Inactive, null, null);
		waitFor(() -> screen(activity).contains(activity.getString(R.string.challenge_error_not_found)));
		assertEquals(R.id.mainFragment, destination(activity));
	}

	@Test
	public void activeChallengeShowsProgressStatsAndArticlesThenChecksIn() throws Exception {
		// Two successful days put the user on Day 3. The five children of the progress layout
		// match the five periods in "of 5".
		checkedIn(1, 2, DAY);
		AppActivity activity = launchLoggedIn();
		openFromHome(activity, SHOWERS);
		waitFor(() -> destination(activity) == R.id.challengeDetailFragment && screen(activity).contains("Successful days"));
		String shown = screen(activity);
		assertTrue(shown, shown.contains("You and many others are on Day 3"));
		assertTrue(shown, shown.contains("Water saved") && shown.contains("litres") && shown.contains("of 5"));
		assertTrue(shown, shown.contains("The long walk for water") && shown.contains("Five facts about clean water"));
		assertEquals(5, ((LinearLayout) activity.findViewById(R.id.progressLayout)).getChildCount());

		click(activity, R.id.checkInButton);
		waitFor(() -> destination(activity) == R.id.challengeCheckinFragment
				&& screen(activity).contains("Did you keep your shower under five minutes today?"));
	}

	@Test
	public void checkinYesConfirmsTheDayAndNoAsksToRecommit() throws Exception {
		// Both challenges are taken with no check-ins, so the first check-in of each is open right
		// away.
		checkedIn(1, 0, DAY);
		checkedIn(2, 0, WEEK);
		AppActivity activity = launchLoggedIn();
		openFromHome(activity, SHOWERS);
		click(activity, R.id.checkInButton);
		clickText(activity, "Yes");
		// Polling the server's recorded body confirms that the Yes answer was sent before the
		// feedback page is waited out.
		waitFor(() -> "{\"is_successful\":true}".equals(server.lastRequestBody("/v1/challenges/1/checkin")));
		feedbackShown(activity, R.string.amazing);
		waitFor(() -> screen(activity).contains(activity.getString(R.string.you_completed)) && screen(activity).contains("Day 1"));
		click(activity, R.id.doneButton);
		waitFor(() -> destination(activity) == R.id.challengeDetailFragment && screen(activity).contains("Day 2"));
		assertFalse(shown(activity.getWindow().getDecorView(), R.id.checkInButton) != null); // next one opens tomorrow

		// Going up returns to the main screen before the actions library is opened for challenge
		// 2.
		new MainNavigator(appNavController(activity)).navigateUp();
		openFromActionsLibrary(activity, "Meat-free Monday");
		click(activity, R.id.checkInButton);
		clickText(activity, "No");
		waitFor(() -> "{\"is_successful\":false}".equals(server.lastRequestBody("/v1/challenges/2/checkin")));
		feedbackShown(activity, R.string.no_problem);
		// After a No answer, the next page offers a recommit button instead of the day's
		// confirmation.
		waitFor(() -> screen(activity).contains("Next Monday is a new chance."));
		click(activity, R.id.recommitButton);
		waitFor(() -> destination(activity) == R.id.challengeDetailFragment);
	}

	@Test
	public void checkinErrorsAreShown() throws Exception {
		checkedIn(1, 0, DAY);
		AppActivity activity = launchLoggedIn();
		// Opening the check-in of an unknown challenge shows the not-found alert and returns to
		// the main fragment.
		new MainNavigator(appNavController(activity)).challengeCheckin(99, null);
		waitFor(() -> screen(activity).contains(activity.getString(R.string.challenge_error_not_found)));
		assertEquals(R.id.mainFragment, destination(activity));

		openFromHome(activity, SHOWERS);
		click(activity, R.id.checkInButton);
		// meanwhile the user checked in on another device
		assertEquals(200, apiPost("challenges/1/checkin", "{\"is_successful\":true}"));
		clickText(activity, "Yes");
		// The period already holds a check-in, so the app's check-in fails and shows
		// challenge_checkin_error instead of the success feedback.
		waitFor(() -> screen(activity).contains(activity.getString(R.string.challenge_checkin_error)));
		idle();
		assertFalse(screen(activity).contains(activity.getString(R.string.amazing)));
		later(1500);
		// After the error the check-in page shows its question again, so the user can retry.
		assertTrue(screen(activity).contains("Did you keep your shower under five minutes today?"));
	}

	@Test
	public void completedChallengeSharesItsImageAndLink() throws Exception {
		// Five daily check-ins complete challenge 1, so the actions library opens it on the
		// completed fragment.
		checkedIn(1, 5, DAY);
		AppActivity activity = launchLoggedIn();
		openFromActionsLibrary(activity, SHOWERS);
		waitFor(() -> destination(activity) == R.id.challengeCompletedFragment && screen(activity).contains("Join me and save water."));
		String shown = screen(activity);
		assertTrue(shown, shown.contains("COMPLETED") && shown.contains("You and many others completed this challenge"));
		assertTrue(shown, shown.contains("The long walk for water"));
		// the challenge's card shows its own image; the share image stands below it
		Object request = shown(activity.getWindow().getDecorView(), R.id.actionImage).getTag(R.id.glide_custom_view_target_tag);
		// Reflection reads the private model field of the Glide request stored in the view tag,
		// which holds the URL that was loaded.
		Field model = request.getClass().getDeclaredField("model");
		model.setAccessible(true);
		assertEquals("https://images.example/challenges/1-hero.jpg", model.get(request));

		click(activity, R.id.shareChallengeButton);
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://www.example.org/challenges/shorter-showers", share.getStringExtra(Intent.EXTRA_TEXT));
		click(activity, R.id.shareImageButton);
		// The image share is started from the application context, so it is read from the
		// application's shadow, not the activity's.
		share = shadowOf(activity.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://images.example/challenges/1-share.jpg", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void lastCheckinCelebratesAndEntersTheRewardDraw() throws Exception {
		// Four check-ins are already in, so this Yes is the challenge's fifth and last.
		checkedIn(1, 4, DAY);
		AppActivity activity = launchLoggedIn();
		openFromHome(activity, SHOWERS);
		click(activity, R.id.checkInButton);
		clickText(activity, "Yes");
		waitFor(() -> server.points("demo@example.com", 2) == 50); // 40 and the challenge's 10
		feedbackShown(activity, R.string.amazing);
		click(activity, R.id.doneButton);
		waitFor(() -> destination(activity) == R.id.challengeCongratulationsFragment && screen(activity).contains(activity.getString(R.string.amazing)));

		// The confetti view is still active when the congratulations page first shows.
		assertTrue(((KonfettiView) activity.findViewById(R.id.konfettiView)).isActive());
		later(3000); // confetti, then the share page
		click(activity, R.id.nextButton);
		waitFor(() -> screen(activity).contains("Cooking class for two"));
		click(activity, R.id.enterRewardButton);
		// Entering sends the entry for reward 6, which the server records for the demo user.
		waitFor(() -> server.enteredRewardIds("demo@example.com").contains(6));
		// the draw's result closes the celebration; the challenge now opens as completed
		waitFor(() -> destination(activity) == R.id.challengeCompletedFragment);
		// The points drop from 50 to 42, so entering the draw took 8 of them.
		assertEquals(42, server.points("demo@example.com", 2));
	}
}
