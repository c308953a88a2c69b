/*
 * Tests three paths that start outside the current screen: the share after a pledge, the reminder
 * alarm and push messages. Each one launches or relaunches AppActivity with an intent. It waits,
 * through waitForScreen, until the deep link has opened its screen, then checks the posted
 * notification, the shared intent or the nav arguments.
 */
package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.google.firebase.messaging.RemoteMessage;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.valdano.app.activity.AppActivity;
import org.valdano.app.alarm.ActionReminderReceiver;
import org.valdano.app.push.MessagingService;
import org.valdano.data.model.action.ActionReminder;
import org.valdano.data.repository.user.UserRepository;

/** The global dialog share, the reminder alarm and push messages (the in-app update: AppUpdateTest). */
public class SystemJobsTest extends AppTest {

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Waits for the app to choose its first screen, then for the delayed link to open the given one. */
	private static void waitForScreen(AppActivity activity, int destination) {
		// The first wait lets the app choose its start screen. The second advances delayed tasks
		// until the link has navigated to the given screen.
		waitFor(() -> appNavController(activity).getCurrentDestination() != null);
		waitForDelayed(() -> appNavController(activity).getCurrentDestination().getId() == destination);
	}

	@Test
	public void sharingAPledgeSendsItsTextImageAndHashtags() throws Exception {
		// The goTo and contentId extras deep-link to action 7.
		AppActivity activity = launchLoggedIn(new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
				.putExtra("goTo", "actions").putExtra("contentId", "7"));
		waitForScreen(activity, R.id.actionDetailFragment);
		waitFor(() -> shownButton(activity.getWindow().getDecorView(), "Make my pledge") != null);
		shownButton(activity.getWindow().getDecorView(), "Make my pledge").performClick();
		waitFor(() -> fragment(activity, "LeaveMessageActionFragment") != null && fragment(activity, "LeaveMessageActionFragment").getView() != null);
		View form = fragment(activity, "LeaveMessageActionFragment").requireView().findViewById(R.id.naturalLanguageForm);
		AutoCompleteTextView dropdown = form.findViewById(R.id.exposedDropdown);
		// Passing false sets the dropdown's text without filtering or showing its list.
		dropdown.setText("water is a right", false);
		editText(form).setText("drink tap water");
		View takeAction = fragment(activity, "LeaveMessageActionFragment").requireView().findViewById(R.id.takeActionButton);
		// The take-action button is enabled only once both parts of the form are filled.
		assertTrue(takeAction.isEnabled());
		takeAction.performClick();
		waitFor(() -> fragment(activity, "GlobalFragmentDialog") != null && fragment(activity, "GlobalFragmentDialog").getView() != null);
		fragment(activity, "GlobalFragmentDialog").requireView().findViewById(R.id.submitButton).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The message comes from the body sent to the complete endpoint. The share text must be
		// that message, the background image's address and the hashtag.
		String message = new JSONObject(server.lastRequestBody("/v1/actions/7/complete")).getString("message");
		assertTrue(message, message.contains("drink tap water") && message.contains("water is a right"));
		assertEquals(message + " https://images.example/messages/water-bg.jpg #WaterForAll", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void reminderAlarmPostsTheNotificationAndItsTapOpensTheAction() throws Exception {
		launchLoggedIn();
		Application app = RuntimeEnvironment.getApplication();
		UserRepository users = KoinJavaComponent.get(UserRepository.class);
		// A reminder stored for action 3 lets the check below confirm that firing the alarm
		// removes it.
		users.addActionReminder(new ActionReminder(3, "2030-01-01T09:00"));
		assertNotNull(notifications().getNotificationChannel("actionReminder"));

		// The alarm ActionNotAvailableDialog sets fires this broadcast.
		Intent alarm = new Intent(app, ActionReminderReceiver.class).putExtra("action", "showNotification")
				.putExtra("id", 3).putExtra("title", "Sign: books for every classroom");
		// The broadcast is sent as the PendingIntent that the alarm would fire. The notification
		// id then equals the action id, 3.
		PendingIntent.getBroadcast(app, 3, alarm, PendingIntent.FLAG_UPDATE_CURRENT).send();
		waitFor(() -> shadowOf(notifications()).getNotification(3) != null);

		Notification notification = shadowOf(notifications()).getNotification(3);
		assertEquals("actionReminder", notification.getChannelId());
		assertEquals(app.getString(R.string.action_reminder_notification_title), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Sign: books for every classroom", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertNull(users.getActionReminder(3));

		// The tap starts an activity from the application. That intent is relaunched as a new
		// AppActivity to check where it leads.
		notification.contentIntent.send();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		AppActivity opened = launchLoggedIn(shadowOf(app).getNextStartedActivity());
		waitForScreen(opened, R.id.actionDetailFragment);
		assertEquals(3, appNavController(opened).getCurrentBackStackEntry().getArguments().getInt("gcActionId"));
	}

	@Test
	public void pushMessagePostsANotificationWhoseTapOpensItsLink() {
		launchLoggedIn();
		MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
		Map<String, String> data = new HashMap<>();
		data.put("title", "Festival tickets");
		service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
		// With a title only, no notification is posted; adding a body and a link below gives
		// exactly one.
		assertEquals(0, shadowOf(notifications()).size());

		data.put("body", "The draw closes tonight.");
		data.put("goTo", "event");
		data.put("contentId", "1");
		service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
		assertEquals(1, shadowOf(notifications()).size());
		Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("genericNotifications", notification.getChannelId());
		assertNotNull(notifications().getNotificationChannel("genericNotifications"));
		assertEquals("Festival tickets", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("The draw closes tonight.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// The content PendingIntent's saved intent is launched, as a tap would.
		AppActivity opened = launchLoggedIn(shadowOf(notification.contentIntent).getSavedIntent());
		waitForScreen(opened, R.id.eventDetailFragment);
		assertEquals(1, appNavController(opened).getCurrentBackStackEntry().getArguments().getInt("eventId"));
	}

	private static Fragment fragment(AppActivity activity, String tag) {
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * Searches depth-first for a Button whose text matches and that isShown, which also needs
	 * every ancestor to be visible.
	 */
	private static View shownButton(View view, String text) {
		if (view instanceof android.widget.Button && text.contentEquals(((android.widget.Button) view).getText()) && view.isShown()) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = shownButton(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static EditText editText(View view) {
		// AutoCompleteTextView extends EditText, so it is skipped to reach the form's plain text
		// field.
		if (view instanceof EditText && !(view instanceof AutoCompleteTextView)) return (EditText) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = editText(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}
}
