/*
 * Checks that a launch with no stored session token lands on the intro screen, with both the
 * sign-up and login buttons showing.
 */
package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.valdano.app.activity.AppActivity;

/** The launcher chooses the first screen from the stored session. */
public class AppStartTest extends AppTest {

	@Test
	public void withoutStoredTokenTheIntroScreenShows() {
		AppActivity activity = launch();
		// The destination is read only once the nav controller has one; before that,
		// getCurrentDestination returns null.
		waitFor(() -> appNavController(activity).getCurrentDestination() != null);
		assertEquals(R.id.introFragment, appNavController(activity).getCurrentDestination().getId());
		assertTrue(activity.findViewById(R.id.signUpButton).isShown());
		assertTrue(activity.findViewById(R.id.loginButton).isShown());
	}
}
