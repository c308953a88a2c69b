package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowLooper;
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

	@Test
	public void resetPasswordChecksTheEmailAndShowsTheServersAnswer() {
		AppActivity activity = start();
		activity.findViewById(R.id.loginButton).performClick();
		idle();
		activity.findViewById(R.id.forgotPasswordButton).performClick();
		idle();
		assertEquals(R.id.forgotPasswordFragment, destination(activity));
		type(activity, R.id.emailEditText, "bad");
		activity.findViewById(R.id.submitButton).performClick();
		idle();
		assertNotNull(((TextInputLayout) activity.findViewById(R.id.emailInputLayout)).getError());

		type(activity, R.id.emailEditText, "nobody@example.com");
		activity.findViewById(R.id.submitButton).performClick();
		waitFor(() -> shownTexts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.error_generic_unknown)));

		type(activity, R.id.emailEditText, "demo@example.com");
		activity.findViewById(R.id.submitButton).performClick();
		waitFor(() -> shownTexts(activity.getWindow().getDecorView()).contains("We sent an email to demo@example.com"));
	}

	@Test
	public void signUpChecksFieldsThenOnboardsWithChosenCauses() {
		AppActivity activity = start();
		activity.findViewById(R.id.signUpButton).performClick();
		idle();
		type(activity, R.id.firstNameEditText, "Ann");
		type(activity, R.id.lastNameEditText, "Lee");
		type(activity, R.id.emailEditText, "ann@gmial.com");
		type(activity, R.id.passwordEditText, "abc");
		type(activity, R.id.postalCodeEditText, "12345");
		View terms = ((ViewGroup) activity.findViewById(R.id.termsTextView).getParent()).getChildAt(0);
		terms.performClick();
		idle();
		activity.findViewById(R.id.submitButton).performClick();
		idle();
		assertNotNull(((TextInputLayout) activity.findViewById(R.id.passwordInputLayout)).getError());

		type(activity, R.id.passwordEditText, "abc123");
		activity.findViewById(R.id.submitButton).performClick();
		waitFor(() -> ((TextInputLayout) activity.findViewById(R.id.emailInputLayout)).getError() != null);
		assertTrue(((TextInputLayout) activity.findViewById(R.id.emailInputLayout)).getError().toString().contains("ann@gmail.com"));

		type(activity, R.id.emailEditText, "ann@gmail.com");
		activity.findViewById(R.id.submitButton).performClick();
		waitFor(() -> destination(activity) == R.id.userPreferencesBasicSelectionFragment);
		RecyclerView causes = activity.findViewById(R.id.recyclerview);
		waitFor(() -> causes.getChildCount() > 0);
		causes.getChildAt(0).performClick();
		idle();
		activity.findViewById(R.id.submitButton).performClick();
		waitFor(() -> destination(activity) == R.id.userPreferencesBasicConfirmationFragment);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		waitFor(() -> ((TextView) activity.findViewById(R.id.title)).getText().toString()
			.equals(activity.getString(R.string.user_preferences_basic_title_rewards)));
		activity.findViewById(R.id.skipButton).performClick();
		waitFor(() -> destination(activity) == R.id.onboardingCompletedFragment);
		assertEquals(1, server.followedIssueIds("ann@gmail.com").size());
		activity.findViewById(R.id.exploreAppButton).performClick();
		waitFor(() -> destination(activity) == R.id.mainFragment);
	}
}
