package org.valdano.app;

import org.junit.Test;
import org.valdano.app.activity.AppActivity;

/**
 * The README's start command: launches the app under Robolectric against the stand-ins and prints
 * what the screen shows. Not part of the test run (run with -Dtest=StartApp).
 */
public class StartApp extends AppTest {

	@Test
	public void start() {
		AppActivity activity = launch();
		waitFor(() -> appNavController(activity).getCurrentDestination() != null);
		int screen = appNavController(activity).getCurrentDestination().getId();
		System.out.println("Screen: " + activity.getResources().getResourceEntryName(screen));
		System.out.println(shownTexts(activity.getWindow().getDecorView()));
	}
}
