package org.valdano.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import apistub.ApiServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valdano.app.activity.AppActivity;

/**
 * Runs the app as Android starts it (App, AppActivity, Koin) against the API server stand-in,
 * which the `valdano.server` setting points the HTTP clients at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static ApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ApiServer.start();
		System.setProperty("valdano.server", server.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.clearProperty("valdano.server");
	}

	@After
	public void stopKoin() {
		GlobalContextExtKt.stopKoin();
	}

	protected AppActivity launch() {
		return launch(null);
	}

	/** Starts AppActivity with the given intent (null: the launcher's). */
	protected AppActivity launch(Intent intent) {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	/**
	 * Starts the app with the demo user's session stored, as after a login, and waits for the main screen;
	 * then lets 100 ms pass, as before a user's first tap, so that the main screen's tab preload is back on Home.
	 */
	protected AppActivity launchLoggedIn() {
		AppActivity activity = launchLoggedIn(null);
		waitFor(() -> appNavController(activity).getCurrentDestination() != null
				&& appNavController(activity).getCurrentDestination().getId() == R.id.mainFragment);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return activity;
	}

	/** Sets up server state as the demo user, as another device of theirs would: POSTs the body, returns the status. */
	protected static int apiPost(String path, String json) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/v1/" + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		c.setRequestProperty("Authorization", "Token " + server.tokenFor("demo@example.com"));
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		int status = c.getResponseCode();
		c.disconnect();
		return status;
	}

	/** Starts the app with the demo user's session stored and the given intent; the caller waits for the screen it leads to. */
	protected AppActivity launchLoggedIn(Intent intent) {
		RuntimeEnvironment.getApplication().getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
				.edit().putString("apiTokenKey", server.tokenFor("demo@example.com")).commit();
		return launch(intent);
	}

	/** Runs what the main looper has queued. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (network calls run on other threads). */
	protected static void waitFor(BooleanSupplier condition) {
		waitFor(condition, AppTest::idle);
	}

	/** As {@link #waitFor(BooleanSupplier)}, also moving the main looper's clock on, for work the app posts delayed. */
	protected static void waitForDelayed(BooleanSupplier condition) {
		waitFor(condition, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
	}

	private static void waitFor(BooleanSupplier condition, Runnable step) {
		long end = System.currentTimeMillis() + 60_000;
		while (true) {
			step.run();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 60 s");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Clicks the view and waits for the screen's state to change twice: the click's own change, then the server's
	 * answer that the click asked for (as the filter sheets' result counts, which a later count must not race).
	 */
	protected static void clickAndWaitForTheAnswer(View view, LiveData<?> state) {
		int[] changes = {-1}; // the observer gets the current state first
		Observer<Object> counter = value -> changes[0]++;
		state.observeForever(counter);
		view.performClick();
		waitFor(() -> changes[0] >= 2);
		state.removeObserver(counter);
	}

	protected static NavController appNavController(AppActivity activity) {
		return Navigation.findNavController(activity, R.id.appNavHostFragment);
	}

	protected static int destination(AppActivity activity) {
		return appNavController(activity).getCurrentDestination().getId();
	}

	/** The texts the activity's window shows, in layout order. */
	protected static String screen(AppActivity activity) {
		return shownTexts(activity.getWindow().getDecorView());
	}

	/** The shown text view with exactly this text, or null. */
	protected static View withText(View view, String text) {
		if (!view.isShown()) return null;
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The texts of the shown text views, in layout order. */
	protected static String shownTexts(View view) {
		StringBuilder out = new StringBuilder();
		collectTexts(view, out);
		return out.toString();
	}

	private static void collectTexts(View view, StringBuilder out) {
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
		}
	}
}
