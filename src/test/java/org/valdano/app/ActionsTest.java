/*
 * Robolectric tests drive the Actions screens as a user would, through clicks, scrolls and typed
 * text. Each test runs against the API server that AppTest starts. It then checks navigation
 * destinations, shown texts, started intents, alarms, and the requests and completions the server
 * recorded. The private helpers build on one another: start and openActionsTab reach the tab,
 * openAction and openSearch go further, and tap, scrollTo and page find views on the current
 * screen. Network work runs on other threads, so most steps are followed by waitFor, which idles
 * the main looper until its condition holds.
 */
package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.valdano.app.actions.ActionsViewModel;
import org.valdano.app.activity.AppActivity;
import org.valdano.data.model.action.ActionType;

/** The Actions tab, a cause's actions, search, action detail, check-in, reminders and take action. */
public class ActionsTest extends AppTest {

	/** Taps the shown text as a user would: the click lands on the nearest clickable view holding it. */
	private static void tap(AppActivity activity, String text) {
		// The text may appear only after a load, so the view is looked up again once the wait has
		// seen it.
		waitFor(() -> withText(activity.getWindow().getDecorView(), text) != null);
		View view = withText(activity.getWindow().getDecorView(), text);
		while (!view.isClickable()) view = (View) view.getParent();
		// Labels usually sit inside a clickable row, so the click goes to the first clickable
		// ancestor, as a touch on that text would.
		view.performClick();
		// Idling runs what the click posted, such as a navigation, before the caller checks the
		// result.
		idle();
	}

	/** Scrolls the list item by item until the text shows. */
	private static void scrollTo(AppActivity activity, RecyclerView list, String text) {
		// The loop stops at the first position where the text shows, or after the last item. The
		// item count is read on each pass, so rows that a load adds while scrolling are reached
		// too.
		for (int i = 0; i < list.getAdapter().getItemCount() && withText(list, text) == null; i++) {
			list.scrollToPosition(i);
			// Idling lets the list lay out and bind the new rows before withText looks again.
			idle();
		}
	}

	private static void later(long millis) {
		// Moves the main looper's clock on by the given time and runs whatever falls due, for work
		// the app posts with a delay.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/** The page the action detail pager shows. */
	private static View page(AppActivity activity) {
		ViewPager2 pager = activity.findViewById(R.id.viewPager);
		// The pager's first child is the RecyclerView it pages with. The holder at the current
		// item is the page in view.
		return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
	}

	/** The main screen as a user first sees it: its tabs preloaded (20 ms). */
	private AppActivity start() {
		AppActivity activity = launchLoggedIn();
		// The extra 50 ms covers the 20 ms preload with room to spare.
		later(50);
		return activity;
	}

	/** The window of the dialog shown last. */
	private static View dialog() {
		// Dialogs have their own windows outside the activity's decor view, so their views and
		// texts are searched from here.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	private AppActivity openActionsTab() {
		AppActivity activity = start();
		activity.findViewById(R.id.actionsFragment).performClick();
		// The tab counts as loaded once a known cause title shows.
		waitFor(() -> screen(activity).contains("Safe Water Now"));
		return activity;
	}

	/** Opens an action from its cause's row on the Actions tab. */
	private AppActivity openAction(String cause, String title) {
		AppActivity activity = openActionsTab();
		// The library is a vertical list of cause rows, each holding a horizontal list; first the
		// cause's row is brought into view.
		scrollTo(activity, activity.findViewById(R.id.recyclerview), cause);
		// The cause's title view sits two levels inside its row, so its grandparent is the row
		// that holds that cause's own action list.
		RecyclerView row = (RecyclerView) ((View) withText(activity.getWindow().getDecorView(), cause).getParent().getParent()).findViewById(R.id.categoryRecyclerView);
		scrollTo(activity, row, title);
		tap(activity, title);
		// The title check confirms that the detail page has its data, not just that the
		// destination changed.
		waitFor(() -> destination(activity) == R.id.actionDetailFragment && screen(activity).contains(title));
		return activity;
	}

	/** Completes the action for the demo user straight on the server, as if done on another device. */
	private static void completedElsewhere(int actionId) throws Exception {
		// The request goes around the app, so the completion can only show up in what the app
		// later loads from the server.
		HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "/v1/actions/" + actionId + "/complete/").openConnection();
		post.setRequestMethod("POST");
		// The token is the one the server issued for the demo user, which launchLoggedIn also
		// stores.
		post.setRequestProperty("Authorization", "Token " + server.tokenFor("demo@example.com"));
		post.setRequestProperty("Content-Type", "application/json");
		post.setDoOutput(true);
		// The body is an empty JSON object; setDoOutput must be set before the stream is opened
		// for writing.
		post.getOutputStream().write("{}".getBytes());
		// A status of 201 confirms that the server recorded the completion before the test goes
		// on.
		assertEquals(201, post.getResponseCode());
	}

	/** The count the filter sheet's Apply button shows at its end. */
	private static String endText(View button) {
		try {
			// The button keeps its end text view behind a Kotlin lazy delegate, whose backing
			// field carries the $delegate suffix.
			java.lang.reflect.Field field = button.getClass().getDeclaredField("endTextView$delegate");
			field.setAccessible(true);
			// Reading the Lazy's value builds the view if it does not exist yet.
			return ((TextView) ((kotlin.Lazy<?>) field.get(button)).getValue()).getText().toString();
		} catch (ReflectiveOperationException e) {
			// A missing field turns into a test failure rather than a checked exception.
			throw new AssertionError(e);
		}
	}

	private AppActivity openSearch() {
		AppActivity activity = openActionsTab();
		// 150 ms lets the tab's delayed work run before the search button is inspected.
		later(150);
		// The search button has no listener at first, so the clock is moved on 100 ms per step
		// until one is set.
		waitForDelayed(() -> activity.findViewById(R.id.search).hasOnClickListeners());
		activity.findViewById(R.id.search).performClick();
		waitFor(() -> destination(activity) == R.id.actionsSearchFragment);
		return activity;
	}

	private static void search(AppActivity activity, String text) {
		((EditText) activity.findViewById(R.id.searchText)).setText(text);
		// The clock moves 600 ms on, so a query the app posts with a delay goes out.
		later(600);
		// The request log must show the text as a q parameter (q=river for "river"), which proves
		// the search reached the server.
		waitFor(() -> server.requests().toString().contains("q=" + text));
	}

	@Test
	public void causeListsItsOpenActionsPageByPage() throws Exception {
		// Action 16 is marked complete on the server before the app loads anything.
		completedElsewhere(16);
		AppActivity activity = openActionsTab();
		scrollTo(activity, activity.findViewById(R.id.recyclerview), "Climate & Nature");
		View row = (View) withText(activity.getWindow().getDecorView(), "Climate & Nature").getParent().getParent();
		// See all opens the cause's own screen, titled with the cause.
		row.findViewById(R.id.btnSeeAll).performClick();
		waitFor(() -> destination(activity) == R.id.actionsCategoryFragment && screen(activity).contains("Protect local rivers"));
		assertEquals("Climate & Nature", ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
		RecyclerView list = activity.findViewById(R.id.recyclerview);
		// Scrolling to the last loaded row brings it within the scroll listener's threshold, so
		// the next page is requested.
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		// Pages hold 10 items, so the second request starts at offset 10.
		waitFor(() -> server.requests().toString().contains("offset=10&limit=10"));
		waitFor(() -> {
			// The second page's rows arrive after the first scroll, so scrolling is retried inside
			// the wait until the later title shows.
			scrollTo(activity, list, "Sign: car-free Sundays");
			return withText(list, "Sign: car-free Sundays") != null;
		});
		scrollTo(activity, list, "Sign: plant street trees");
		// A title still absent after scrolling through every loaded row is not in the list at all.
		assertEquals(null, withText(list, "Sign: plant street trees"));
		tap(activity, "Sign: car-free Sundays");
		waitFor(() -> destination(activity) == R.id.actionDetailFragment);
	}

	@Test
	public void searchSendsTextAndTypeFiltersAndShowsTheEmptyState() throws Exception {
		AppActivity activity = openSearch();
		search(activity, "river");
		// the count shows once the text's results, not the first unfiltered page, are in
		waitFor(() -> endText(activity.findViewById(R.id.applyFilters)).equals("(2)")
				&& screen(activity).contains("Protect local rivers") && screen(activity).contains("Check in at the river clean-up"));
		// Opening the sheet changes the state once, and the server's count changes it again.
		// Waiting for both keeps the old count from being read after the checkbox click.
		clickAndWaitForTheAnswer(activity.findViewById(R.id.filterButton), new ViewModelProvider(activity).get(ActionsViewModel.class).state());
		((CheckBox) activity.findViewById(ActionType.CheckIn.getId())).performClick();
		// Both filters go in one query: the text first, then the action type.
		waitFor(() -> server.requests().toString().contains("q=river&action_type=checkin"));
		// With the check-in type selected, only one of the two earlier results is left.
		waitFor(() -> endText(activity.findViewById(R.id.applyFilters)).equals("(1)"));
		activity.findViewById(R.id.applyFilters).performClick();
		// Applying the filter drops the result of the other type, while the check-in result stays.
		waitFor(() -> !screen(activity).contains("Protect local rivers"));
		assertTrue(screen(activity).contains("Check in at the river clean-up"));

		// A text with no matches empties the list, and the placeholder shows.
		search(activity, "nothingmatches");
		// the list drops its rows once its diff, worked out off the main thread, is back
		waitFor(() -> activity.findViewById(R.id.emptyListPlaceholder).isShown() && !screen(activity).contains("Check in at the river clean-up"));
	}

	@Test
	public void detailPagesPlayTheVideoSkipToTheNextActionAndOpenTheCampaign() {
		AppActivity activity = openActionsTab();
		tap(activity, "Safe Water Now");
		// The count shows that the cause opened on the first of its three actions.
		waitFor(() -> destination(activity) == R.id.actionDetailFragment && screen(activity).contains("Action 1 of 3"));
		for (int i = 0; i < 3; i++) {
			// Each Next click moves within the current action's page; idling lets it redraw before
			// the page is looked up again.
			page(activity).findViewById(R.id.btnNext).performClick();
			idle();
		}
		page(activity).findViewById(R.id.btnExpand).performClick();
		// Expanding the video starts a viewer activity; 300 ms lets that delayed start run, and
		// the started intent carries the video's address.
		later(300);
		assertEquals("https://www.youtube.com/watch?v=wq1", shadowOf(activity).getNextStartedActivity().getDataString());
		page(activity).findViewById(R.id.btnNext).performClick();
		idle();
		// Skip leaves the first action unfinished and moves on to the second, whose text then
		// shows.
		page(activity).findViewById(R.id.skipButton).performClick();
		waitFor(() -> screen(activity).contains("Action 2 of 3") && screen(activity).contains("I asked for safe water"));
		// The campaign button leads to the campaign behind these actions.
		activity.findViewById(R.id.campaignDetailButton).performClick();
		waitFor(() -> destination(activity) == R.id.campaignDetailFragment);
	}

	@Test
	public void completedActionSharesAndTakeActionOpensTheStep() throws Exception {
		// Action 15 is completed on the server, so its detail opens in its done state.
		completedElsewhere(15);
		AppActivity activity = openSearch();
		search(activity, "bike");
		tap(activity, "Sign: more bike parking");
		// The wait ends once a page with a Next button is bound.
		waitFor(() -> destination(activity) == R.id.actionDetailFragment && page(activity).findViewById(R.id.nextButton) != null);
		page(activity).findViewById(R.id.takeActionButton).performClick();
		idle();
		// Take action on this page starts a chooser, which wraps the send intent in EXTRA_INTENT.
		Intent share = shadowOf(activity).getNextStartedActivity();
		Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// The shared text ends with the app's store page address.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=lr.valdano.com"));
		page(activity).findViewById(R.id.nextButton).performClick();
		// Next returns to the search results the action was opened from.
		waitFor(() -> destination(activity) == R.id.actionsSearchFragment);
	}

	@Test
	public void notAvailableActionRemindsAndForgets() {
		AppActivity activity = openSearch();
		search(activity, "forum");
		tap(activity, "Sign: open the town hall climate forum");
		waitFor(() -> destination(activity) == R.id.actionDetailFragment && page(activity) != null);
		page(activity).findViewById(R.id.takeActionButton).performClick();
		// The action is outside its time window, so Take action opens the not-available dialog.
		waitFor(() -> destination(activity) == R.id.actionNotAvailableDialog);
		assertTrue(shownTexts(dialog()).startsWith("This action is available between "));
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		Switch remind = dialog().findViewById(R.id.switchNotification);
		assertFalse(remind.isChecked());
		remind.performClick();
		waitFor(() -> alarms.peekNextScheduledAlarm() != null);
		// The reminder is set more than 23 hours ahead, that is, 23 × 3,600,000 ms after the
		// current time.
		assertTrue(alarms.peekNextScheduledAlarm().getTriggerAtMs() > System.currentTimeMillis() + 23 * 3600_000L);
		dialog().findViewById(R.id.buttonOk).performClick();
		waitFor(() -> destination(activity) == R.id.actionDetailFragment);

		page(activity).findViewById(R.id.takeActionButton).performClick();
		// On reopening, the switch is still on, so the reminder was kept.
		waitFor(() -> destination(activity) == R.id.actionNotAvailableDialog && ((Switch) dialog().findViewById(R.id.switchNotification)).isChecked());
		dialog().findViewById(R.id.switchNotification).performClick();
		// Switching it off cancels the alarm, leaving none scheduled.
		waitFor(() -> alarms.getScheduledAlarms().isEmpty());
		dialog().findViewById(R.id.buttonOk).performClick();
		idle();
		page(activity).findViewById(R.id.takeActionButton).performClick();
		waitFor(() -> destination(activity) == R.id.actionNotAvailableDialog);
		idle();
		// A third opening shows the switch off again.
		assertFalse(((Switch) dialog().findViewById(R.id.switchNotification)).isChecked());
		// Neither setting nor cancelling the reminder completes action 13 on the server.
		assertFalse(server.completedActionIds("demo@example.com").contains(13));
	}

	@Test
	public void dataShareConsentDeclinedFinishesAcceptedOpensThePetition() {
		AppActivity activity = openAction("Education for All", "Sign: books for every classroom");
		// This action shares the user's details with an organization, so Take action first asks
		// for consent in a dialog.
		page(activity).findViewById(R.id.takeActionButton).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(shownTexts(dialog()).contains("Your details will be shared with Sample Learning Fund when you take this action."));
		dialog().findViewById(R.id.cancelButton).performClick();
		// Declining removes the take-action fragment without opening the petition.
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("TakeActionFragment") == null);
		assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("PetitionActionFragment"));
		page(activity).findViewById(R.id.takeActionButton).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
		dialog().findViewById(R.id.submitButton).performClick();
		// Accepting opens the petition form.
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("PetitionActionFragment") != null);
		// Consent alone does not complete action 3; the petition is still to be signed.
		assertFalse(server.completedActionIds("demo@example.com").contains(3));
	}

	@Test
	public void loyaltyTakeActionSheetListsRecommendedActionsAndOpensOne() {
		AppActivity activity = start();
		activity.findViewById(R.id.userProfile).performClick();
		waitFor(() -> destination(activity) == R.id.profileFragment && activity.findViewById(R.id.loyaltyLevelButton) != null
				&& activity.findViewById(R.id.loyaltyLevelButton).isShown());
		TextView button = activity.findViewById(R.id.loyaltyLevelButton);
		// The button gets its listener only later, so the click waits until one is set.
		waitFor(() -> button.hasOnClickListeners());
		button.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && shownTexts(dialog()).contains("How much do you know about water?"));
		View sheet = dialog();
		// The label counts the actions still needed as a single digit, in singular or plural.
		assertTrue(button.getText().toString().matches("Take \\d actions? to unlock Silver"));
		// The sheet repeats the button's label as its first line of text.
		assertTrue(shownTexts(sheet).startsWith(button.getText() + "\n"));
		View item = withText(sheet, "How much do you know about water?");
		while (!item.isClickable()) item = (View) item.getParent();
		// The item's label sits inside a clickable row, which is found by walking up the parents
		// as tap does.
		item.performClick();
		waitFor(() -> destination(activity) == R.id.actionDetailFragment && screen(activity).contains("Did you know?"));
	}

	@Test
	public void libraryShowsCampaignsChallengesAndCausesRefreshesAndOpensThem() {
		AppActivity activity = openActionsTab();
		// The first campaign shows at once; the challenge may arrive later, hence the wait.
		assertTrue(screen(activity).contains("Teach Every Child"));
		waitFor(() -> screen(activity).contains("Meat-free Monday"));
		RecyclerView library = activity.findViewById(R.id.recyclerview);
		scrollTo(activity, library, "Clean Water");
		assertTrue(screen(activity).contains("How much do you know about water?"));
		scrollTo(activity, library, "Climate & Nature");
		assertTrue(screen(activity).contains("Protect local rivers"));
		library.scrollToPosition(0);
		idle();
		// Issue loads are counted so far, so the refresh can be told apart by a further request.
		// The refresh is then triggered through the layout's listener field, as a pull gesture
		// would trigger it.
		long loads = server.requests().stream().filter("GET /v1/issues"::equals).count();
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(activity.findViewById(R.id.swipeRefreshLayout), "mListener")).onRefresh();
		// A new issues request beyond the count, with the cause shown again, proves that the
		// library reloaded.
		waitFor(() -> server.requests().stream().filter("GET /v1/issues"::equals).count() > loads && screen(activity).contains("Safe Water Now"));
		tap(activity, "Safe Water Now");
		waitFor(() -> destination(activity) == R.id.actionDetailFragment && screen(activity).contains("How much do you know about water?"));
	}

	@Test
	public void aFailedLoadShowsTryAgainWhichLoadsTheLibrary() {
		// Both library paths fail, so the tab shows its empty state with a retry button.
		server.failPaths("/v1/issues", "/v1/campaigns");
		AppActivity activity = start();
		activity.findViewById(R.id.actionsFragment).performClick();
		waitFor(() -> activity.findViewById(R.id.btnTryAgain) != null && activity.findViewById(R.id.btnTryAgain).isShown());
		assertTrue(screen(activity).contains("Nothing here yet"));

		// Clearing the failures lets the retry succeed.
		server.failPaths();
		activity.findViewById(R.id.btnTryAgain).performClick();
		waitFor(() -> screen(activity).contains("Safe Water Now"));
	}

	@Test
	public void unknownActionShowsNotFoundAndGoesBack() {
		AppActivity activity = launchLoggedIn();
		// A deep link to an action id the server does not know.
		appNavController(activity).navigate(Uri.parse("https://app.example.com/actions/999"));
		// The app falls back to the main screen and says that the action could not be found.
		waitFor(() -> destination(activity) == R.id.mainFragment && screen(activity).contains("This action could not be found"));
	}

	@Test
	@Config(shadows = ShadowLocationServices.class)
	public void checkInAsksForLocationThenCompletesWithTheFix() {
		AppActivity activity = openAction("Climate & Nature", "Check in at the river clean-up");
		page(activity).findViewById(R.id.takeActionButton).performClick();
		// The check-in screen lists its places before any location is asked for.
		waitFor(() -> screen(activity).contains("Riverside Park") && screen(activity).contains("Old Mill Bridge"));
		activity.findViewById(R.id.checkInButton).performClick();
		// Without location permission, the check-in asks for access instead of completing.
		waitFor(() -> screen(activity).contains("Location access is needed to check in."));

		// Once fine location is granted, the next tap requests a fix.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		activity.findViewById(R.id.checkInButton).performClick();
		idle();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(51.5010);
		fix.setLongitude(-0.1240);
		fix.setTime(System.currentTimeMillis());
		// A GPS fix stamped with the current time is fed to the location manager, as a device
		// would report it.
		shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
		waitFor(() -> screen(activity).contains("Action completed!"));
		// The server records action 6 as completed.
		assertTrue(server.completedActionIds("demo@example.com").contains(6));
		// The completion body carries the fix's latitude: 51.5010 prints as 51.501.
		assertTrue(server.lastRequestBody("/v1/actions/6/complete/").contains("51.501"));
	}
}
