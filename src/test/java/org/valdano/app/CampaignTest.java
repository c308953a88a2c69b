/*
 * Robolectric tests of the campaign detail screen, opened through MainNavigator against the test
 * server. The first test completes action 1 through the API before launch. It then reads the About
 * text, switches to the Impact tab, checks the share chooser's text, and follows Take action to
 * the next action. The second test opens an unknown id, then opens a campaign while the server is
 * stopped. Each case must show its own alert and return to the main fragment.
 */
package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.navigation.NavController;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.valdano.app.activity.AppActivity;
import org.valdano.app.main.MainNavigator;

/** Campaign detail: About and Impact tabs, share, Take action with progress, and the alerts that go back. */
public class CampaignTest extends AppTest {

	@Test
	public void firstOpenCampaignShowsItsTabsAndTakesTheNextAction() throws Exception {
		// Completing action 1 beforehand is what makes the progress read 1 of 3 and leaves action
		// 2 as the next one, which the last assertion expects.
		assertEquals(201, apiPost("actions/1/complete", "{}"));
		AppActivity activity = launchLoggedIn();
		// as the event screen's "go to campaign" opens it: no id, with the Take action button
		new MainNavigator(appNavController(activity)).campaignSelected(null, null, true, null);
		// Waiting for the progress label ensures the campaign has loaded before the whole screen
		// text is read.
		waitFor(() -> screen(activity).contains("Next action (1/3)"));
		String about = screen(activity);
		assertTrue(about, about.contains("Safe Water Now") && about.contains("Schools without water lose days of learning."));

		TabLayout tabs = activity.findViewById(R.id.tabLayout);
		// Index 1 selects the second tab, whose content arrives asynchronously, hence the wait for
		// the pledge count.
		tabs.getTabAt(1).select();
		waitFor(() -> screen(activity).contains("10,000 pledges"));
		assertTrue(screen(activity).contains("Campaign launched"));

		activity.findViewById(R.id.shareButton).performClick();
		// The share button starts a chooser, so the real share intent is read from the chooser's
		// EXTRA_INTENT extra.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.share_email_text)));

		activity.findViewById(R.id.takeActionButton).performClick();
		waitFor(() -> destination(activity) == R.id.actionDetailFragment);
		// the next action not yet done, in the campaign's order
		assertEquals(2, appNavController(activity).getCurrentBackStackEntry().getArguments().getInt("gcActionId"));
	}

	@Test
	public void missingOrUnreachableCampaignGoesBackWithItsAlert() throws Exception {
		AppActivity activity = launchLoggedIn();
		NavController nav = appNavController(activity);
		// With id 99 the test expects the no-campaigns-available message, which differs from the
		// not-found message used when the server is down.
		new MainNavigator(nav).campaignSelected(99, null, true, null);
		waitFor(() -> screen(activity).contains(activity.getString(R.string.campaign_error_no_campaigns_available)));
		assertEquals(R.id.mainFragment, destination(activity));

		// Stopping the server makes the fetch fail, so this case checks the
		// campaign_error_not_found alert instead.
		server.stop();
		try {
			new MainNavigator(nav).campaignSelected(null, null, true, null);
			waitFor(() -> screen(activity).contains(activity.getString(R.string.campaign_error_not_found)));
			assertEquals(R.id.mainFragment, destination(activity));
		} finally {
			// Restarting in finally keeps the server running for later tests even when an
			// assertion above fails.
			startServer();
		}
	}
}
