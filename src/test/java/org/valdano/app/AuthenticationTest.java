package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Test;
import org.valdano.app.activity.AppActivity;

/** B1 intro and B2 email login, from the app's start with no stored token. */
public class AuthenticationTest extends AppTest {

	private AppActivity start() {
		AppActivity activity = launch();
		waitFor(() -> appNavController(activity).getCurrentDestination() != null);
		return activity;
	}

	private static int destination(AppActivity activity) {
		return appNavController(activity).getCurrentDestination().getId();
	}

	private static void type(AppActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
		idle();
	}

	@Test
	public void introPagesSwipeAndOpenSignUpAndLogin() {
		AppActivity activity = start();
		ViewPager pages = activity.findViewById(R.id.viewPager);
		assertEquals(4, pages.getAdapter().getCount());
		pages.setCurrentItem(3);
		idle();
		activity.findViewById(R.id.signUpButton).performClick();
		idle();
		assertEquals(R.id.signUpFragment, destination(activity));
		activity.onBackPressed();
		idle();
		activity.findViewById(R.id.loginButton).performClick();
		idle();
		assertEquals(R.id.loginFragment, destination(activity));
	}

	@Test
	public void emailLoginChecksFieldsThenLogsInAgainstTheServer() {
		AppActivity activity = start();
		activity.findViewById(R.id.loginButton).performClick();
		idle();
		assertFalse(activity.findViewById(R.id.submitButton).isEnabled());
		type(activity, R.id.emailEditText, "bad");
		type(activity, R.id.passwordEditText, "12");
		assertTrue(activity.findViewById(R.id.submitButton).isEnabled());

		activity.findViewById(R.id.submitButton).performClick();
		idle();
		assertNotNull(((TextInputLayout) activity.findViewById(R.id.emailInputLayout)).getError());
		assertNotNull(((TextInputLayout) activity.findViewById(R.id.passwordInputLayout)).getError());

		type(activity, R.id.emailEditText, "demo@example.com");
		type(activity, R.id.passwordEditText, "wrong1");
		activity.findViewById(R.id.submitButton).performClick();
		waitFor(() -> shownTexts(activity.getWindow().getDecorView()).contains("Unable to log in"));
		assertEquals(R.id.loginFragment, destination(activity));

		type(activity, R.id.passwordEditText, "Demo1234");
		activity.findViewById(R.id.submitButton).performClick();
		waitFor(() -> destination(activity) == R.id.mainFragment);
		assertTrue(server.requests().toString().contains("/v1/me/login"));
	}
}
