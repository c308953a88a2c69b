/*
 * Checks that a token stored under the older default-preferences key moves to the user store on
 * start. The app must then open on the main screen without a new login.
 */
package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.valdano.app.activity.AppActivity;

/** A token in the default preferences moves to the user store, and the app opens logged in. */
public class SessionTest extends AppTest {

	private static SharedPreferences userPreferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userPreferences", Context.MODE_PRIVATE);
	}

	@Test
	public void legacyTokenMovesToTheUserStoreAndTheAppOpensLoggedIn() {
		// The token is written under the old key in the default preferences, as an earlier install
		// would have left it.
		SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		String token = server.tokenFor("demo@example.com");
		defaults.edit().putString("PREFERENCE_USER_TOKEN", token).commit();
		AppActivity activity = launch();
		waitFor(() -> appNavController(activity).getCurrentDestination() != null);
		assertEquals(R.id.mainFragment, appNavController(activity).getCurrentDestination().getId());
		// The old key must be removed, and the same token must be stored under apiTokenKey.
		assertNull(defaults.getString("PREFERENCE_USER_TOKEN", null));
		assertEquals(token, userPreferences().getString("apiTokenKey", null));
	}
}
