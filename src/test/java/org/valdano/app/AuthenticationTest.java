/*
 * Runs the sign-in and onboarding screens through their visible controls. Each step is checked by
 * nav destination, shown text, input errors, the requests and bodies the shared server records,
 * and the consent rows in the app's database. The Facebook tests keep the SDK from going online
 * and answer its login activity with a result parcel built by hand. One test also calls the
 * screen's Facebook success callback directly through reflection. Consent either comes from the
 * dialog during the flow or is stored through UserRepository before the flow starts.
 */
package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.functions.Function1;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import androidx.viewpager.widget.ViewPager;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.After;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.valdano.app.activity.AppActivity;
import org.valdano.app.authentication.signup.SignUpFragment;
import org.valdano.app.utils.facebook.FacebookHelper;
import org.valdano.data.Database;
import org.valdano.data.entities.DbGpdrCompliance;
import org.valdano.data.model.user.GdprCompliance;
import org.valdano.data.repository.user.UserRepository;

/** The intro, email login, Facebook login and sign-up with the consent dialog, password reset, email sign-up, the choice of causes and the end of onboarding, from the app's start with no stored token. */
public class AuthenticationTest extends AppTest {

	private AppActivity start() {
		AppActivity activity = launch();
		// destination() reads the nav controller's current destination, so the test waits until
		// there is one before acting.
		waitFor(() -> appNavController(activity).getCurrentDestination() != null);
		return activity;
	}

	private static void type(AppActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
		// Idling after each text change runs the watchers that enable the submit button and clear
		// or set field state.
		idle();
	}

	@Test
	public void introPagesSwipeAndOpenSignUpAndLogin() {
		AppActivity activity = start();
		ViewPager pages = activity.findViewById(R.id.viewPager);
		// The intro has four pages, and the last one is index 3.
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
		// Submit stays disabled while the fields are empty and becomes enabled once both hold
		// text, even invalid text. The format errors only show up after a tap.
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
		// A well-formed email with the wrong password reaches the server. Its refusal is shown as
		// text and the screen stays on login.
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
		// An unknown address gets the generic error, while a known one gets the server's
		// confirmation naming the address.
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
		// The terms checkbox is the first child of the terms text's parent.
		View terms = ((ViewGroup) activity.findViewById(R.id.termsTextView).getParent()).getChildAt(0);
		terms.performClick();
		idle();
		activity.findViewById(R.id.submitButton).performClick();
		idle();
		// "abc" is rejected before anything is sent, while "abc123" passes the local password
		// check.
		assertNotNull(((TextInputLayout) activity.findViewById(R.id.passwordInputLayout)).getError());

		type(activity, R.id.passwordEditText, "abc123");
		activity.findViewById(R.id.submitButton).performClick();
		// The mistyped domain leads to an email error that suggests the corrected address. The
		// code waits for it because it does not appear immediately after the tap.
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
		activity.onBackPressed();
		// The clock is moved three seconds so any delayed steps of the confirmation screen run
		// before the test waits to be back on the selection screen.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		waitFor(() -> destination(activity) == R.id.userPreferencesBasicSelectionFragment);
		activity.findViewById(R.id.submitButton).performClick();
		waitFor(() -> destination(activity) == R.id.userPreferencesBasicConfirmationFragment);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		waitFor(() -> ((TextView) activity.findViewById(R.id.title)).getText().toString()
			.equals(activity.getString(R.string.user_preferences_basic_title_rewards)));
		activity.findViewById(R.id.skipButton).performClick();
		waitFor(() -> destination(activity) == R.id.onboardingCompletedFragment);
		// Even though the causes were submitted twice, the server records one followed cause for
		// the new account.
		assertEquals(1, server.followedIssueIds("ann@gmail.com").size());
		activity.findViewById(R.id.exploreAppButton).performClick();
		waitFor(() -> destination(activity) == R.id.mainFragment);
	}

	/** The Facebook SDK runs here without reaching out: its background tasks don't run, and https goes to a closed port. */
	private static void keepFacebookSdkOffline() {
		// The SDK's background tasks are dropped, and https goes through a proxy on a local port
		// that is expected to be closed, so the SDK's network calls fail at once.
		FacebookSdk.setExecutor(task -> { });
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", "9");
	}

	@After
	public void clearProxy() {
		// The proxy is a JVM-wide system property, so it is cleared after each test to keep other
		// tests' https traffic unaffected.
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	/** Answers the SDK's login activity as it does after the user logs in with Facebook (null token: the login failed). */
	private static void answerFacebookLogin(AppActivity activity, String token) throws Exception {
		// Takes the intent the SDK started for a result and checks that it is the SDK's login
		// activity before answering it.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
		Parcelable request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
		Parcel result = Parcel.obtain();
		// The values are written in the order the SDK's result reads them back from a parcel. A
		// success carries a token for user id "1001" with the public_profile and email
		// permissions; a failure carries no token and an error message.
		result.writeString(token == null ? "ERROR" : "SUCCESS");
		result.writeParcelable(token == null ? null : new AccessToken(token, FacebookSdk.getApplicationId(), "1001",
			Arrays.asList("public_profile", "email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null), 0);
		result.writeString(token == null ? "Login failed" : null);
		result.writeString(null);
		result.writeParcelable(request, 0);
		result.writeInt(-1);
		result.writeInt(-1);
		// Rewinds the parcel so that createFromParcel reads from its start and not from where the
		// writes ended.
		result.setDataPosition(0);
		// the SDK's result class is not public: its parcel form is what the login activity hands back
		Parcelable.Creator<?> results = (Parcelable.Creator<?>) Class.forName("com.facebook.login.LoginClient$Result").getField("CREATOR").get(null);
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
			new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) results.createFromParcel(result)));
		// Runs the SDK's callback and the screen's reaction to it on the main looper.
		idle();
	}

	private static boolean shows(AppActivity activity, int text) {
		return shownTexts(activity.getWindow().getDecorView()).contains(activity.getString(text));
	}

	@Test
	public void facebookLoginAsksForConsentFirstThenConnectsOnTheServer() throws Exception {
		keepFacebookSdkOffline();
		AppActivity activity = start();
		activity.findViewById(R.id.loginButton).performClick();
		idle();
		activity.findViewById(R.id.facebookLoginButton).performClick();
		answerFacebookLogin(activity, "fb-login-token");
		waitFor(() -> destination(activity) == R.id.gdprDialogFragment);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.nextButton).performClick();
		// Pressing next without ticking the boxes keeps the consent dialog open.
		idle();
		assertEquals(R.id.gdprDialogFragment, destination(activity));
		dialog.findViewById(R.id.close).performClick();
		waitFor(() -> destination(activity) == R.id.loginFragment);
		// String.valueOf keeps this check working when no connect request was ever made and
		// lastRequestBody gives null.
		assertFalse(String.valueOf(server.lastRequestBody("/v1/users/facebook_connect")).contains("fb-login-token"));
		// Closing the dialog stores no consent row.
		assertTrue(KoinJavaComponent.get(Database.class).getGdprComplianceQueries().selectAll().executeAsList().isEmpty());

		activity.findViewById(R.id.facebookLoginButton).performClick();
		answerFacebookLogin(activity, "fb-login-token");
		waitFor(() -> destination(activity) == R.id.gdprDialogFragment);
		Dialog consent = ShadowDialog.getLatestDialog();
		consent.findViewById(R.id.emailCheckbox).performClick();
		consent.findViewById(R.id.privacyCheckbox).performClick();
		consent.findViewById(R.id.nextButton).performClick();
		waitFor(() -> destination(activity) == R.id.mainFragment);
		String body = server.lastRequestBody("/v1/users/facebook_connect");
		// Ticking both boxes sends the token with email_opt_in true, and the same consent is
		// stored locally.
		assertTrue(body, body.contains("fb-login-token") && body.contains("\"email_opt_in\":true"));
		DbGpdrCompliance stored = KoinJavaComponent.get(Database.class).getGdprComplianceQueries().selectAll().executeAsOne();
		assertTrue(stored.isAccepted() && stored.getEmailOptIn());
	}

	@Test
	public void facebookSignUpShowsTheSdksErrorsThenWithStoredConsentConnectsAndOnboards() throws Exception {
		keepFacebookSdkOffline();
		AppActivity activity = start();
		activity.findViewById(R.id.signUpButton).performClick();
		idle();
		activity.findViewById(R.id.facebookLoginButton).performClick();
		answerFacebookLogin(activity, null);
		waitFor(() -> shows(activity, R.string.error_login_facebook));

		// The SDK always gives a token with a success; the screen's own callback also covers a success without one.
		Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.appNavHostFragment)
			.getChildFragmentManager().getPrimaryNavigationFragment();
		Field onSuccess = FacebookHelper.class.getDeclaredField("onSuccess");
		onSuccess.setAccessible(true);
		((Function1<Object, ?>) onSuccess.get(((SignUpFragment) screen).getViewModel().getFacebookHelper())).invoke(null);
		waitFor(() -> shows(activity, R.string.error_login_facebook_empty_token));

		// With consent already stored before the login, the next Facebook sign-up goes straight to
		// connecting and onboarding. The test expects no consent dialog on the way.
		KoinJavaComponent.get(UserRepository.class).setGdprCompliance(new GdprCompliance(System.currentTimeMillis(), true, false));
		activity.findViewById(R.id.facebookLoginButton).performClick();
		answerFacebookLogin(activity, "fb-signup-token");
		waitFor(() -> destination(activity) == R.id.userPreferencesBasicSelectionFragment);
		assertTrue(server.lastRequestBody("/v1/users/facebook_connect").contains("fb-signup-token"));
	}
}
