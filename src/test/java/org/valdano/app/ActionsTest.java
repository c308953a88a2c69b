package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.valdano.app.activity.AppActivity;
import org.valdano.data.model.action.ActionType;

/** E1-E7 and E17: the Actions tab, a cause's actions, search, action detail, check-in, reminders and take action. */
public class ActionsTest extends AppTest {

	private static int destination(AppActivity activity) {
		return appNavController(activity).getCurrentDestination().getId();
	}

	private static String screen(AppActivity activity) {
		return shownTexts(activity.getWindow().getDecorView());
	}

	/** The shown text view with exactly this text, or null. */
	private static View find(View view, String text) {
		if (!view.isShown()) return null;
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Taps the shown text as a user would: the click lands on the nearest clickable view holding it. */
	private static void tap(AppActivity activity, String text) {
		waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
		View view = find(activity.getWindow().getDecorView(), text);
		while (!view.isClickable()) view = (View) view.getParent();
		view.performClick();
		idle();
	}

	/** Scrolls the list item by item until the text shows. */
	private static void scrollTo(AppActivity activity, RecyclerView list, String text) {
		for (int i = 0; i < list.getAdapter().getItemCount() && find(list, text) == null; i++) {
			list.scrollToPosition(i);
			idle();
		}
	}

	private static void later(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/** The page the action detail pager shows. */
	private static View page(AppActivity activity) {
		ViewPager2 pager = activity.findViewById(R.id.viewPager);
		return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
	}

	private AppActivity openActionsTab() {
		AppActivity activity = launchLoggedIn();
		activity.findViewById(R.id.actionsFragment).performClick();
		waitFor(() -> screen(activity).contains("Safe Water Now"));
		return activity;
	}

	/** Opens an action from its cause's row on the Actions tab. */
	private AppActivity openAction(String cause, String title) {
		AppActivity activity = openActionsTab();
		scrollTo(activity, activity.findViewById(R.id.recyclerview), cause);
		RecyclerView row = (RecyclerView) ((View) find(activity.getWindow().getDecorView(), cause).getParent().getParent()).findViewById(R.id.categoryRecyclerView);
		scrollTo(activity, row, title);
		tap(activity, title);
		waitFor(() -> destination(activity) == R.id.actionDetailFragment && screen(activity).contains(title));
		return activity;
	}

	@Test
	public void e1LibraryShowsCampaignsChallengesAndCausesAndOpensThem() {
		AppActivity activity = openActionsTab();
		assertTrue(screen(activity).contains("Teach Every Child"));
		assertTrue(screen(activity).contains("Meat-free Monday"));
		RecyclerView library = activity.findViewById(R.id.recyclerview);
		scrollTo(activity, library, "Clean Water");
		assertTrue(screen(activity).contains("How much do you know about water?"));
		scrollTo(activity, library, "Climate & Nature");
		assertTrue(screen(activity).contains("Protect local rivers"));
		library.scrollToPosition(0);
		tap(activity, "Safe Water Now");
		waitFor(() -> destination(activity) == R.id.actionDetailFragment && screen(activity).contains("How much do you know about water?"));
		System.out.println("E1 DETAIL:\n" + screen(activity));
	}

	@Test
	public void e4UnknownActionShowsNotFoundAndGoesBack() {
		AppActivity activity = launchLoggedIn();
		appNavController(activity).navigate(Uri.parse("https://app.example.com/actions/999"));
		waitFor(() -> destination(activity) == R.id.mainFragment && screen(activity).contains("This action could not be found"));
	}

	@Test
	@Config(shadows = ShadowLocationServices.class)
	public void e5CheckInAskesForLocationThenCompletesWithTheFix() {
		AppActivity activity = openAction("Climate & Nature", "Check in at the river clean-up");
		page(activity).findViewById(R.id.takeActionButton).performClick();
		waitFor(() -> screen(activity).contains("Riverside Park") && screen(activity).contains("Old Mill Bridge"));
		activity.findViewById(R.id.checkInButton).performClick();
		waitFor(() -> screen(activity).contains("Location access is needed to check in."));
		System.out.println("E5 DENIED:\n" + screen(activity));

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		activity.findViewById(R.id.checkInButton).performClick();
		idle();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(51.5010);
		fix.setLongitude(-0.1240);
		fix.setTime(System.currentTimeMillis());
		shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
		waitFor(() -> screen(activity).contains("Action completed!"));
		assertTrue(server.completedActionIds("demo@example.com").contains(6));
		assertTrue(server.lastRequestBody("/v1/actions/6/complete/").contains("51.501"));
	}
}
