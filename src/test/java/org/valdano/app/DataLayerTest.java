/*
 * End-to-end tests from the UI through the server and the local store. A new user signs up, picks
 * a cause, logs out, fails and then succeeds at logging in, and sees points awarded on the server.
 * A restart with the server unreachable must still show the session and points. Other tests cover
 * a stored token that the server rejects and a login against an unreachable server. A final test
 * checks the avatar's size and pixels. The "valdano.server" system property is pointed at a closed
 * local port and always restored in finally; the token lives under "apiTokenKey" in the
 * userPreferences file.
 */
package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.valdano.app.activity.AppActivity;
import org.valdano.app.main.MainTabs;
import org.valdano.app.profile.preferences.ContentPreferencesAdapter;
import org.valdano.data.model.common.Followable;
import org.valdano.data.model.content.Issue;

/**
 * The data layer end to end: a new user's session, points and causes against the server and in the SQL
 * store; HTTP errors mapped to UnauthorizedError and NetworkError; image loading with Glide's transforms.
 */
public class DataLayerTest extends AppTest {

	private static SharedPreferences userPreferences() {
		// This is the same preferences file that EventTest writes a token into to log in as
		// another account.
		return RuntimeEnvironment.getApplication().getSharedPreferences("userPreferences", Context.MODE_PRIVATE);
	}

	private static void waitForDestination(AppActivity activity, int id) {
		// The null check lets polling go on while the navigation graph has no destination yet.
		waitFor(() -> appNavController(activity).getCurrentDestination() != null && destination(activity) == id);
	}

	private static void type(AppActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
		idle();
	}

	private static void click(AppActivity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** The points on the rewards tab (each tab item holds the points view; only the rewards tab shows it). */
	private static String pointsShown(AppActivity activity) {
		// Each bottom-navigation item holds a points view, so the lookup goes through the rewards
		// item's own view. It returns null until that item exists.
		View rewardsTab = activity.findViewById(R.id.bottomNavigationView).findViewById(MainTabs.REWARDS.getItemId());
		TextView points = rewardsTab == null ? null : rewardsTab.findViewById(R.id.pointsTabText);
		return points == null ? null : points.getText().toString();
	}

	/** An address on this machine where nothing listens. */
	private static String unreachableServer() throws IOException {
		// Port 0 lets the system pick a free port. try-with-resources closes the socket on return,
		// so nothing listens on the returned address.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return "http://127.0.0.1:" + socket.getLocalPort();
		}
	}

	@Test
	public void newUserSignsUpLogsOutAndBackInAndKeepsPointsAcrossARestart() throws Exception {
		String email = "sam.new@gmail.com";
		// The activity is built without any token, so the flow starts on the intro screen with its
		// sign-up button.
		ActivityController<AppActivity> first = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = first.get();
		waitFor(() -> appNavController(activity).getCurrentDestination() != null);
		click(activity, R.id.signUpButton);
		type(activity, R.id.firstNameEditText, "Sam");
		type(activity, R.id.lastNameEditText, "New");
		type(activity, R.id.emailEditText, email);
		type(activity, R.id.passwordEditText, "abc123");
		type(activity, R.id.postalCodeEditText, "12345");
		((ViewGroup) activity.findViewById(R.id.termsTextView).getParent()).getChildAt(0).performClick();
		click(activity, R.id.submitButton);
		waitForDestination(activity, R.id.userPreferencesBasicSelectionFragment);
		RecyclerView causes = activity.findViewById(R.id.recyclerview);
		waitFor(() -> causes.getChildCount() > 0);
		// The first cause's text is kept, so the preferences screen later has to show exactly this
		// one issue as followed.
		String cause = shownTexts(causes.getChildAt(0)).trim();
		causes.getChildAt(0).performClick();
		click(activity, R.id.submitButton);
		waitForDestination(activity, R.id.userPreferencesBasicConfirmationFragment);
		// Three seconds of looper time let the confirmation page advance to the rewards title.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		waitFor(() -> ((TextView) activity.findViewById(R.id.title)).getText().toString()
			.equals(activity.getString(R.string.user_preferences_basic_title_rewards)));
		click(activity, R.id.skipButton);
		waitForDestination(activity, R.id.onboardingCompletedFragment);
		click(activity, R.id.exploreAppButton);
		waitForDestination(activity, R.id.mainFragment);

		click(activity, R.id.userProfile);
		waitForDestination(activity, R.id.profileFragment);
		click(activity, R.id.logoutButton);
		waitForDestination(activity, R.id.introFragment);
		// Logging out must remove the stored token.
		assertNull(userPreferences().getString("apiTokenKey", null));

		click(activity, R.id.loginButton);
		type(activity, R.id.emailEditText, email);
		type(activity, R.id.passwordEditText, "wrong123");
		click(activity, R.id.submitButton);
		waitFor(() -> shownTexts(activity.getWindow().getDecorView()).contains("Unable to log in"));
		server.awardPoints(email, 15); // earned on the website meanwhile
		type(activity, R.id.passwordEditText, "abc123");
		click(activity, R.id.submitButton);
		waitForDestination(activity, R.id.mainFragment);
		// The 15 points were given on the server after logout, so showing them proves that login
		// fetched fresh points.
		waitFor(() -> "15".equals(pointsShown(activity)));

		click(activity, R.id.userProfile);
		waitForDestination(activity, R.id.profileFragment);
		click(activity, R.id.preferencesContainer);
		waitForDestination(activity, R.id.contentPreferencesFragment);
		RecyclerView issues = activity.findViewById(R.id.issuesRecyclerview);
		List<String> followed = new ArrayList<>();
		waitFor(() -> {
			followed.clear();
			if (issues.getAdapter() != null) {
				for (Followable f : ((ContentPreferencesAdapter) issues.getAdapter()).getList()) {
					// The cast to Issue requires every followed item in this list to be an Issue.
					if (f.isFollowed()) followed.add(((Issue) f).getTitle());
				}
			}
			return !followed.isEmpty();
		});
		assertEquals(Arrays.asList(cause), followed);

		// The app starts again while the server can't be reached: the session and points come from the SQL store.
		first.pause().stop().destroy();
		GlobalContextExtKt.stopKoin();
		// The property is set before init runs, so the restarted app gets the closed port and can
		// only use its stored data.
		System.setProperty("valdano.server", unreachableServer());
		try {
			AppDependencies.INSTANCE.init((App) RuntimeEnvironment.getApplication());
			AppActivity again = launch();
			waitForDestination(again, R.id.mainFragment);
			waitFor(() -> "15".equals(pointsShown(again)));
		} finally {
			// The real server's address is restored for the tests that follow.
			System.setProperty("valdano.server", server.baseUrl());
		}
	}

	@Test
	public void aTokenTheServerNoLongerKnowsEndsTheSession() {
		// commit() writes synchronously, so the launch below already finds the unknown token.
		userPreferences().edit().putString("apiTokenKey", "token-the-server-never-issued").commit();
		AppActivity activity = launch();
		waitForDestination(activity, R.id.mainFragment);
		Intent[] restart = new Intent[1];
		// The assignment inside the lambda keeps the first activity start, which must relaunch
		// AppActivity with FLAG_ACTIVITY_CLEAR_TASK.
		waitFor(() -> (restart[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(AppActivity.class.getName(), restart[0].getComponent().getClassName());
		assertTrue((restart[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertNull(userPreferences().getString("apiTokenKey", null));
		AppActivity restarted = launch();
		// With the token cleared, the relaunch starts on the intro screen.
		waitForDestination(restarted, R.id.introFragment);
	}

	@Test
	public void unreachableServerShowsTheGenericError() throws IOException {
		System.setProperty("valdano.server", unreachableServer());
		try {
			AppActivity activity = launch();
			waitForDestination(activity, R.id.introFragment);
			click(activity, R.id.loginButton);
			type(activity, R.id.emailEditText, "demo@example.com");
			type(activity, R.id.passwordEditText, "Demo1234");
			click(activity, R.id.submitButton);
			waitFor(() -> shownTexts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.error_generic_unknown)));
			// The user stays on the login fragment and sees error_generic_unknown.
			assertEquals(R.id.loginFragment, destination(activity));
		} finally {
			System.setProperty("valdano.server", server.baseUrl());
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void avatarIsLoadedCenterCroppedAndRounded() {
		// avery's avatar is 8 x 4 pixels: blue, red in the middle half, blue.
		userPreferences().edit().putString("apiTokenKey", server.tokenFor("avery@example.com")).commit();
		AppActivity activity = launch();
		waitForDestination(activity, R.id.mainFragment);
		ImageView avatar = activity.findViewById(R.id.userProfile);
		// The drawable becomes a BitmapDrawable once Glide has delivered the transformed image.
		waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
		Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
		// The bitmap is exactly the view's size, as center cropping fills the view.
		assertEquals(avatar.getWidth(), shown.getWidth());
		assertEquals(avatar.getHeight(), shown.getHeight());
		// Rounding leaves the top-left corner fully transparent.
		assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
		// A point a quarter across and halfway down lies clear of the rounded corners and inside
		// the kept middle part, which is red.
		assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
	}
}
