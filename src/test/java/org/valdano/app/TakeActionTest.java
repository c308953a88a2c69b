/*
 * Drives each kind of action end to end in Robolectric: a test logs a user in by storing a
 * server-issued token, opens the action's detail pager and pages on to its take-action button. It
 * then works the screen the app adds under a fragment tag and checks both what is shown and what
 * the test server recorded. Helpers read the shown pager page, find screens by tag, fill forms,
 * answer activities started for a result, and register media handlers and content streams. Many
 * clicks only start work, so tests wait on a visible outcome instead of asserting right after the
 * click. `server`, used from the static helpers, keeps state between steps, such as the clock some
 * tests move.
 */
package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.identity.OAuthActivity;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.valdano.app.activity.AppActivity;
import org.valdano.app.actions.common.TemplateParser;
import org.valdano.app.main.MainFragmentDirections;

/** Each action type taken from its detail page against the server; points, already done, 202 and error paths. */
public class TakeActionTest extends AppTest {

	/**
	 * The account most tests log in as; completed actions and points are looked up on the server
	 * under this address.
	 */
	private static final String DEMO = "demo@example.com";

	private static AppActivity launchAs(String email) {
		// commit() rather than apply() writes synchronously, so the token is stored before setup()
		// creates and resumes the activity.
		RuntimeEnvironment.getApplication().getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
				.edit().putString("apiTokenKey", server.tokenFor(email)).commit();
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// getCurrentDestination() is null until the nav graph is set, so it is checked before
		// getId().
		waitFor(() -> appNavController(activity).getCurrentDestination() != null
				&& appNavController(activity).getCurrentDestination().getId() == R.id.mainFragment);
		return activity;
	}

	/** Opens the action's detail page as a deep link or list tap does, and pages on to its take-action page. */
	private static void openAction(AppActivity activity, int id) {
		// Navigates straight to the detail destination, carrying the action id as its argument.
		appNavController(activity).navigate(MainFragmentDirections.actionGlobalActionDetailFragment().setGcActionId(id));
		waitFor(() -> page(activity) != null);
		// Pages forward until the current page holds the take-action button. Each Next click is
		// followed by a second of looper time so the pager's scroll settles before page() is read
		// again. The action must have a page with the button, and every page before it must have a
		// Next button.
		while (page(activity).findViewById(R.id.takeActionButton) == null) {
			page(activity).findViewById(R.id.btnNext).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	private static void takeAction(AppActivity activity) {
		page(activity).findViewById(R.id.takeActionButton).performClick();
		idle();
	}

	/** The shown page of the action detail pager. */
	private static View page(AppActivity activity) {
		ViewPager2 pager = activity.findViewById(R.id.viewPager);
		if (pager == null) return null;
		// ViewPager2 keeps its pages in an internal RecyclerView, its first child. The holder for
		// the current item is null until that position is laid out, so page() returns null and
		// callers wait.
		RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem());
		return holder == null ? null : holder.itemView;
	}

	/** The take-action screen added under the tag, once its view is there. */
	private static View screen(AppActivity activity, String tag) {
		// Both the fragment and its view are awaited, because the fragment can be found by tag
		// before its view exists.
		waitFor(() -> {
			Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
			return f != null && f.getView() != null;
		});
		return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	private static boolean gone(AppActivity activity, String tag) {
		return activity.getSupportFragmentManager().findFragmentByTag(tag) == null;
	}

	private static String shown(AppActivity activity) {
		return shownTexts(activity.getWindow().getDecorView());
	}

	/** Waits for the completed page with the points the server awarded. */
	private static void assertCompleted(AppActivity activity, int points) {
		// getQuantityString picks the plural form for the point count and formats the number into
		// it. The text is upper-cased, so the completed page must show it in upper case for the
		// wait to end.
		String earned = activity.getResources().getQuantityString(R.plurals.action_detail_completed_points, points, points).toUpperCase();
		waitFor(() -> page(activity) != null && shownTexts(page(activity)).contains(earned));
	}

	private static List<EditText> fields(View root) {
		List<EditText> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	/**
	 * Depth-first walk that adds a view before its children, so fields come in layout order.
	 */
	private static void collect(View view, List<EditText> out) {
		if (view instanceof EditText) out.add((EditText) view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
		}
	}

	/** Types into the form's blanks and picks the first option of each dropdown. */
	private static void fillForm(View form, String text) {
		for (EditText field : fields(form)) {
			if (field instanceof AutoCompleteTextView) {
				AutoCompleteTextView dropdown = (AutoCompleteTextView) field;
				// setText with filter false fills the dropdown without opening its filtered popup.
				// It fires no selection, so the item-click listener is called by hand with
				// position 0 and a null parent. The form must have set both a listener and an
				// adapter with at least one item.
				dropdown.setText(dropdown.getAdapter().getItem(0).toString(), false);
				dropdown.getOnItemClickListener().onItemClick(null, dropdown, 0, 0);
			} else {
				field.setText(text);
			}
		}
		idle();
	}

	/** Answers the next activity the app started for a result, as the app that handled it would. */
	private static Intent answer(AppActivity activity, Intent data) {
		// Takes, and so removes, the next queued start-for-result; null means the click started
		// nothing for a result.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertNotNull(started);
		// Delivers RESULT_OK with the data under the intent the app itself used, so its result
		// handler runs as it would after a real pick.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
		idle();
		// Returned so a test can check the action or type the app asked for.
		return started.intent;
	}

	/** A gallery or camera app that handles the intent, as the device would have. */
	private static void installHandler(String action, String type) throws Exception {
		// \W strips every non-word character from the action to make a class name. For example,
		// android.intent.action.GET_CONTENT gives
		// org.example.media.androidintentactionGET_CONTENT.
		ComponentName handler = new ComponentName("org.example.media", "org.example.media." + action.replaceAll("\\W", ""));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(handler);
		IntentFilter filter = new IntentFilter(action);
		// Implicit activity intents only match filters with the default category. A null type
		// registers the action without any data type.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		if (type != null) filter.addDataType(type);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(handler, filter);
	}

	private static Uri contentUri(String name, byte[] data) {
		Uri uri = Uri.parse("content://org.example.media/" + name);
		ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
		// openInputStream on this uri then yields the given bytes.
		resolver.registerInputStream(uri, new ByteArrayInputStream(data));
		return uri;
	}

	private static String uploadedKey(int actionId) {
		String body = server.lastRequestBody("/v1/actions/" + actionId + "/complete");
		// The greedy regex keeps what lies between the last "/s3/" and the next quote, e.g. a body
		// ending "/s3/u1.png"} yields u1.png. Since . does not match newlines, the body must be on
		// one line; if nothing matches, the whole body comes back unchanged.
		return body.replaceAll(".*/s3/([^\"]+)\".*", "$1");
	}

	@Test
	public void petitionWithDataShareConsentIsSignedAndShowsThePointsEarned() {
		AppActivity activity = launchAs(DEMO);
		openAction(activity, 3);
		takeAction(activity);
		Dialog consent = ShadowDialog.getLatestDialog();
		// The data-share consent dialog is checked by a name it shows, then accepted before the
		// petition sheet opens.
		assertTrue(shownTexts(consent.getWindow().getDecorView()).contains("Sample Learning Fund"));
		consent.findViewById(lr.valdano.com.R.id.submitButton).performClick();
		View sheet = screen(activity, "PetitionActionFragment");
		assertTrue(shownTexts(sheet).contains("give every classroom a budget for books"));
		sheet.findViewById(R.id.takeActionButton).performClick();
		assertCompleted(activity, 5);
		// The server must record the completion, not only the screen show it.
		assertTrue(server.completedActionIds(DEMO).contains(3));
		waitFor(() -> shown(activity).contains(activity.getString(R.string.action_completed_success)));
	}

	@Test
	public void petitionShowsTheServersReasonAndARepeatIsShownAsAlreadyDone() throws IOException {
		AppActivity activity = launchAs(DEMO);
		openAction(activity, 11);
		takeAction(activity);
		View sheet = screen(activity, "PetitionActionFragment");
		// Seconds from now to a fixed instant far ahead. Moving the server clock by that much
		// makes the server answer the signature with its unavailable message.
		long untilExpired = Duration.between(Instant.now(), Instant.parse("2100-01-01T00:00:00Z")).getSeconds();
		server.advanceClock(untilExpired);
		try {
			sheet.findViewById(R.id.takeActionButton).performClick();
			waitFor(() -> shown(activity).contains("This action is no longer available."));
		} finally {
			// Moved back in finally so a failed wait does not leave later steps and tests on a
			// shifted server clock.
			server.advanceClock(-untilExpired);
		}
		// The refused signature must not be recorded.
		assertFalse(server.completedActionIds(DEMO).contains(11));
		// signed meanwhile on another device: the server answers 304
		HttpURLConnection other = (HttpURLConnection) new URL(server.baseUrl() + "/v1/actions/11/complete/").openConnection();
		// A raw POST with the user's token completes the action on the server outside the app, so
		// the app's next tap meets an action already done.
		other.setRequestMethod("POST");
		other.setRequestProperty("Authorization", "Token " + server.tokenFor(DEMO));
		assertEquals(201, other.getResponseCode());
		sheet.findViewById(R.id.takeActionButton).performClick();
		// The repeat still ends on the completed page with the 5 points.
		assertCompleted(activity, 5);
	}

	@Test
	public void quizMarksAWrongAnswerAndCompletesAfterTheLastQuestion() {
		AppActivity activity = launchAs(DEMO);
		// Read before the quiz so the last assertion checks that the quiz added exactly 5.
		int before = server.points(DEMO, 3);
		openAction(activity, 10);
		takeAction(activity);
		View quiz = screen(activity, "QuizActionFragment");
		ViewGroup answers = quiz.findViewById(R.id.answersContainer);
		// A wrong answer is marked and disabled, and Next stays gone.
		answers.getChildAt(1).performClick();
		waitFor(() -> shownTexts(quiz).contains(activity.getString(R.string.quiz_question_incorrect_text)));
		assertFalse(answers.getChildAt(1).isEnabled());
		assertEquals(View.GONE, quiz.findViewById(R.id.nextButton).getVisibility());
		// The right answer shows its explanation and a Next button labelled for the next question.
		// On the last question the label is Finish, and that click completes the quiz.
		answers.getChildAt(0).performClick();
		waitFor(() -> shownTexts(quiz).contains("Carbon dioxide, from burning fuel."));
		assertTrue(shownTexts(quiz).contains(activity.getString(R.string.quiz_question_next)));
		quiz.findViewById(R.id.nextButton).performClick();
		waitFor(() -> shownTexts(quiz).contains("What can a town do?"));
		answers.getChildAt(0).performClick();
		waitFor(() -> shownTexts(quiz).contains(activity.getString(R.string.quiz_question_finish)));
		quiz.findViewById(R.id.nextButton).performClick();
		assertCompleted(activity, 5);
		assertEquals(before + 5, server.points(DEMO, 3));
	}

	@Test
	public void emailFormSendsOnceEveryBlankIsFilledAndShowsTheTemplatePoints() {
		AppActivity activity = launchAs(DEMO);
		openAction(activity, 4);
		takeAction(activity);
		View email = screen(activity, "EmailActionFragment");
		// Ticking the template box shows the fill-in form; its fields appear later, so the wait
		// needs at least one of them.
		email.findViewById(R.id.useTemplateCheckBox).performClick();
		View form = email.findViewById(R.id.naturalLanguageForm);
		waitFor(() -> form.isShown() && !fields(form).isEmpty());
		// Send stays disabled while any blank is empty.
		assertFalse(email.findViewById(R.id.sendButton).isEnabled());
		fillForm(form, "Leeds");
		waitFor(() -> email.findViewById(R.id.sendButton).isEnabled());
		email.findViewById(R.id.sendButton).performClick();
		assertCompleted(activity, 5);
		String body = server.lastRequestBody("/v1/actions/4/complete");
		// The raw JSON must carry the filled sentence and use_template true.
		assertTrue(body, body.contains("I live in Leeds and I care about education because every child deserves a teacher"));
		assertTrue(body, body.contains("\"use_template\":true"));
		// The parser must give equal parts whether or not a space comes before the brace.
		assertEquals(TemplateParser.INSTANCE.templateTextToParts("Dear {20}5 Minister"), TemplateParser.INSTANCE.templateTextToParts("Dear{20}5 Minister"));
	}

	@Test
	public void emailOfAnUnconfirmedUserShowsTheConfirmationDialogAndSendsTheRequest() {
		AppActivity activity = launchAs("new@example.com");
		openAction(activity, 4);
		takeAction(activity);
		View email = screen(activity, "EmailActionFragment");
		EditText body = email.findViewById(R.id.bodyText);
		// 249 characters leave the counter asking for 1 more (email_text_min_chars with 1) and
		// Send disabled. Appending one character makes 250, which enables Send and turns the
		// counter into the plain count.
		char[] text = new char[249];
		Arrays.fill(text, 'a');
		body.setText(new String(text));
		idle();
		assertFalse(email.findViewById(R.id.sendButton).isEnabled());
		assertEquals(activity.getString(R.string.email_text_min_chars, 1), ((TextView) email.findViewById(R.id.characterCount)).getText().toString());
		body.append("!");
		waitFor(() -> email.findViewById(R.id.sendButton).isEnabled());
		assertEquals("250", ((TextView) email.findViewById(R.id.characterCount)).getText().toString());
		email.findViewById(R.id.sendButton).performClick();
		// For an unconfirmed address, sending shows the confirmation dialog naming that address, a
		// confirm_email request goes to the server, and the action stays uncompleted.
		waitFor(() -> shown(activity).contains(activity.getString(R.string.dialog_email_unconfirmed_title)));
		assertTrue(shown(activity).contains(activity.getString(R.string.dialog_email_confirmation_text, "new@example.com")));
		assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /v1/me/confirm_email")));
		assertFalse(server.completedActionIds("new@example.com").contains(4));
		// once confirmed, the same email goes through
		email.findViewById(R.id.sendButton).performClick();
		// The second send completes for 10 points, so by then the server must treat the address as
		// confirmed.
		assertCompleted(activity, 10);
	}

	@Test
	public void tweetToChosenRepresentativesGoesThroughTheComposer() {
		// Clearing the Twitter session makes the app open the login screen first, which composer()
		// expects.
		TwitterCore.getInstance().getSessionManager().clearActiveSession();
		AppActivity activity = launchAs(DEMO);
		openAction(activity, 2);
		takeAction(activity);
		View find = screen(activity, "DynamicActionFragment");
		EditText postcode = find.findViewById(R.id.fieldAddress);
		// The postcode field starts with the user's saved postcode.
		assertEquals("AB1 2CD", postcode.getText().toString());
		postcode.setText("ZZ9 9ZZ");
		find.findViewById(R.id.buttonSearch).performClick();
		waitFor(() -> shown(activity).contains(activity.getString(R.string.dynamic_address_no_contacts)));
		// A search that finds no contacts still saves the new postcode on the server's user
		// record.
		assertEquals("ZZ9 9ZZ", server.user(DEMO).optString("postal_code"));
		postcode.setText("SW1A 1AA");
		find.findViewById(R.id.buttonSearch).performClick();
		View select = screen(activity, "DynamicSelectFragment");
		RecyclerView list = select.findViewById(R.id.recyclerView);
		// Exactly one row, the contact found for that postcode.
		waitFor(() -> list.getChildCount() == 1 && shownTexts(list).contains("Sam Sample"));
		list.getChildAt(0).performClick();
		waitFor(() -> select.findViewById(R.id.actionButton).isShown());
		// Choosing the contact shows the action button, which opens the tweet screen and then the
		// Twitter login.
		select.findViewById(R.id.actionButton).performClick();
		screen(activity, "TweetActionFragment");
		ComposerActivity composer = composer(activity);
		String tweet = shownTexts(composer.getWindow().getDecorView());
		assertTrue(tweet, tweet.contains("@sam_sample please fund safe water for every school. #WaterForAll"));
		// Tapping Tweet in the composer completes the action for 3 points.
		click(composer.getWindow().getDecorView(), "Tweet");
		assertCompleted(activity, 3);
		assertTrue(server.completedActionIds(DEMO).contains(2));
	}

	@Test
	public void cancelledTweetDoesNotComplete() {
		TwitterCore.getInstance().getSessionManager().clearActiveSession();
		AppActivity activity = launchAs(DEMO);
		openAction(activity, 12);
		takeAction(activity);
		screen(activity, "TweetActionFragment");
		ComposerActivity composer = composer(activity);
		// The composer holds the action's text as it stands, braces included.
		assertTrue(shownTexts(composer.getWindow().getDecorView()).contains("Every child deserves a trained teacher {} #EducationForAll"));
		click(composer.getWindow().getDecorView(), "Cancel");
		// Cancelling removes the tweet screen, shows the generic error and leaves the take-action
		// button in place. No request for this action reaches the server.
		waitFor(() -> gone(activity, "TweetActionFragment"));
		assertTrue(shown(activity).contains(activity.getString(R.string.error_generic_unknown)));
		assertTrue(page(activity).findViewById(R.id.takeActionButton) != null);
		assertFalse(server.requests().stream().anyMatch(r -> r.startsWith("POST /v1/actions/12/")));
	}

	private static void click(View root, String text) {
		// contentEquals compares against the view's CharSequence text, and a Button matches
		// because it is a TextView. The walk goes into every group, so each view with that text is
		// clicked, and idle() runs after every node visited.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), text);
		}
		idle();
	}

	/** Logs in on the Twitter login screen the app opened and returns the composer it opens next. */
	private static ComposerActivity composer(AppActivity activity) {
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		// The first start-for-result must be the Twitter OAuth screen. It is built with that
		// intent so the login runs inside Robolectric.
		assertEquals(OAuthActivity.class.getName(), login.intent.getComponent().getClassName());
		OAuthActivity oauth = Robolectric.buildActivity(OAuthActivity.class, login.intent).setup().get();
		// The first field gets the user name before "Authorize app" is clicked.
		fields(oauth.getWindow().getDecorView()).get(0).setText("dana_demo");
		click(oauth.getWindow().getDecorView(), "Authorize app");
		// The login screen's result code and intent are passed back to the app under its own
		// request, as happens when that screen finishes.
		shadowOf(activity).receiveResult(login.intent, shadowOf(oauth).getResultCode(), shadowOf(oauth).getResultIntent());
		idle();
		// After login the composer is started with a plain start, not for a result.
		Intent compose = shadowOf(activity).getNextStartedActivity();
		assertEquals(ComposerActivity.class.getName(), compose.getComponent().getClassName());
		return Robolectric.buildActivity(ComposerActivity.class, compose).setup().get();
	}

	@Test
	public void callToTheChosenRepresentativeSavesThePhoneNumberAndCompletesOnceLongEnough() {
		// Granted before launch, so permission checks for phone state report granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		AppActivity activity = launchAs(DEMO);
		openAction(activity, 5);
		takeAction(activity);
		View find = screen(activity, "DynamicActionFragment");
		find.findViewById(R.id.buttonSearch).performClick();
		View select = screen(activity, "DynamicSelectFragment");
		RecyclerView list = select.findViewById(R.id.recyclerView);
		waitFor(() -> list.getChildCount() == 1 && shownTexts(list).contains("Robin Placeholder"));
		list.getChildAt(0).performClick();
		waitFor(() -> select.findViewById(R.id.actionButton).isShown());
		select.findViewById(R.id.actionButton).performClick();
		View call = screen(activity, "CallActionFragment");
		EditText phone = call.findViewById(R.id.phoneNumber);
		// Waits for the phone field to be prefilled from the user before replacing it.
		waitFor(() -> phone.getText().length() > 0);
		// Too short a number, which must show the phone-number error.
		phone.setText("12");
		call.findViewById(R.id.startCallButton).performClick();
		waitFor(() -> shown(activity).contains(activity.getString(R.string.call_enter_phone_number_error)));
		phone.setText("20 7946 0018");
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// long enough, but no key press connected it
		call(activity, call, telephony, () -> {
			// The server is told the call key was not pressed, and its clock moves 60 s during the
			// call.
			server.callKeyNotPressed(DEMO, 5);
			server.advanceClock(60);
		});
		// The entered number is saved on the user in international form; spaces are removed before
		// comparing, e.g. 20 7946 0018 is stored as +442079460018.
		assertEquals("+442079460018", server.user(DEMO).optString("phone_number").replace(" ", ""));
		assertTrue(server.requests().contains("POST /v1/actions/calls/5/start_call?contact_id=3"));
		waitFor(() -> shown(activity).contains(activity.getString(R.string.call_action_error_incorrect_conversation)));
		// A call with no clock advance ends as too short; the next one, with 60 s, completes for
		// 15 points.
		call(activity, call, telephony, () -> { });
		waitFor(() -> shown(activity).contains(activity.getString(R.string.call_action_error_not_enough_time)));
		call(activity, call, telephony, () -> server.advanceClock(60));
		assertCompleted(activity, 15);
	}

	/** Starts the call, lets the server's call ring the phone and hangs up after what happens during the call. */
	private static void call(AppActivity activity, View call, TelephonyManager telephony, Runnable during) {
		// The start screen must be back before each call, including after a failed one.
		waitFor(() -> call.findViewById(R.id.enterPhoneNumberContainer).isShown());
		call.findViewById(R.id.startCallButton).performClick();
		waitFor(() -> call.findViewById(R.id.callNotesContainer).isShown());
		// RINGING then IDLE, with `during` run between them, stands for a call that rang and
		// ended. Moving the server clock inside `during` lengthens that call.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		idle();
		during.run();
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		idle();
	}

	@Test
	public void leaveMessageSendsTheFilledFormAndOffersToShareTheImage() {
		AppActivity activity = launchAs(DEMO);
		openAction(activity, 7);
		takeAction(activity);
		View sheet = screen(activity, "LeaveMessageActionFragment");
		View form = sheet.findViewById(R.id.naturalLanguageForm);
		// The button stays disabled until the form is filled.
		assertFalse(sheet.findViewById(R.id.takeActionButton).isEnabled());
		fillForm(form, "drink tap water");
		waitFor(() -> sheet.findViewById(R.id.takeActionButton).isEnabled());
		sheet.findViewById(R.id.takeActionButton).performClick();
		// Sending opens the dialog fragment tagged GlobalFragmentDialog; the completed page and
		// the request body are checked after it.
		View dialog = screen(activity, "GlobalFragmentDialog");
		assertTrue(shownTexts(dialog).contains(activity.getString(R.string.leave_message_dialog_title)));
		assertCompleted(activity, 5);
		String body = server.lastRequestBody("/v1/actions/7/complete");
		assertTrue(body, body.contains("I pledge to drink tap water because water is a right"));
	}

	@Test
	public void pickedPhotoIsUploadedAndCompletesTheActionButATooLargeOneFails() throws Exception {
		// Registered before launch so an app is there to handle the image pick.
		installHandler(Intent.ACTION_GET_CONTENT, "image/*");
		AppActivity activity = launchAs(DEMO);
		openAction(activity, 8);
		takeAction(activity);
		View sheet = screen(activity, "UploadImageActionFragment");
		sheet.findViewById(R.id.openGalleryContainer).performClick();
		Intent pick = answer(activity, new Intent().setData(contentUri("big.png", new byte[1048577])));
		assertEquals("image/*", pick.getType());
		waitFor(() -> shown(activity).contains(activity.getString(R.string.upload_image_error)));
		byte[] photo = "PNG photo of trees".getBytes();
		sheet.findViewById(R.id.openGalleryContainer).performClick();
		// A small photo is then picked through the same button. Its bytes must reach the server
		// under the key named in the completion request.
		answer(activity, new Intent().setData(contentUri("trees.png", photo)));
		assertCompleted(activity, 8);
		assertTrue(Arrays.equals(photo, server.uploadedFile(uploadedKey(8))));
	}

	@Test
	public void recordedVideoIsUploadedAndCompletesTheAction() throws Exception {
		// Video capture handler, registered with no data type.
		installHandler(MediaStore.ACTION_VIDEO_CAPTURE, null);
		AppActivity activity = launchAs(DEMO);
		openAction(activity, 9);
		takeAction(activity);
		View sheet = screen(activity, "UploadVideoActionFragment");
		sheet.findViewById(R.id.takePhotoContainer).performClick();
		byte[] video = "MP4 thank-you video".getBytes();
		Intent record = answer(activity, new Intent().setData(contentUri("thanks.mp4", video)));
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
		assertCompleted(activity, 12);
		// The stored key keeps the .mp4 extension and holds the same bytes.
		assertTrue(uploadedKey(9).endsWith(".mp4"));
		assertTrue(Arrays.equals(video, server.uploadedFile(uploadedKey(9))));
	}
}
