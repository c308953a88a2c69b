/*
 * Drives AppActivity's in-app update handling with Play Core's FakeAppUpdateManager and checks
 * which update screen the store ends up showing. start() puts the store into the activity before
 * any lifecycle callback runs. resume() repeats the pause and resume cycle, so a test can change
 * the store's state and see what the activity does on its next resume.
 */
package org.valdano.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import kotlin.LazyKt;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.valdano.app.activity.AppActivity;
import org.valdano.app.utils.AppUpdateActivity;

/** With Play's fake manager as the store, a mandatory update starts the immediate flow and an optional one is offered once. */
public class AppUpdateTest extends AppTest {

	/**
	 * JUnit makes a new test instance for each test method, so every test begins with a store that
	 * has no update until the test sets one.
	 */
	private final FakeAppUpdateManager store = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());

	/** Starts AppActivity with the fake store in place of the manager AppUpdateActivity would build. */
	private ActivityController<AppActivity> start() throws Exception {
		ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class);
		// app.get() must be an AppUpdateActivity for this set to succeed. The field holds a Lazy,
		// and it is replaced before setup() runs create and resume, so the activity's first read
		// of its manager already gets the store.
		Field manager = AppUpdateActivity.class.getDeclaredField("appUpdateManager$delegate");
		manager.setAccessible(true);
		manager.set(app.get(), LazyKt.lazyOf(store));
		app.setup();
		idle();
		return app;
	}

	private static void resume(ActivityController<AppActivity> app) {
		app.pause().resume();
		idle();
	}

	@Test
	public void mandatoryUpdateStartsTheImmediateFlowOnEveryResume() throws Exception {
		// The optional-update test sets no priority, so priority 5 is what makes this update
		// mandatory here: the immediate flow opens and the flexible confirmation dialog does not.
		store.setUpdateAvailable(2);
		store.setUpdatePriority(5);
		ActivityController<AppActivity> app = start();
		assertTrue(store.isImmediateFlowVisible());
		assertFalse(store.isConfirmationDialogVisible());
		store.userRejectsUpdate();
		resume(app);
		assertTrue(store.isImmediateFlowVisible());
	}

	@Test
	public void optionalUpdateIsOfferedOnceAndItsBannerInstallsIt() throws Exception {
		store.setUpdateAvailable(2);
		ActivityController<AppActivity> app = start();
		assertTrue(store.isConfirmationDialogVisible());
		store.userRejectsUpdate();
		resume(app);
		assertFalse(store.isConfirmationDialogVisible());
		// Once the user declines version 2 it is not offered again, but a newer version code is
		// offered again.
		store.setUpdateAvailable(3);
		resume(app);
		assertTrue(store.isConfirmationDialogVisible());
		store.userAcceptsUpdate();
		store.downloadStarts();
		store.downloadCompletes();
		// Runs the main-looper work queued by the completed download before the banner is looked
		// up.
		idle();
		View content = app.get().findViewById(android.R.id.content);
		assertTrue(shownTexts(content).contains(app.get().getString(R.string.update_banner_title)));
		ArrayList<View> buttons = new ArrayList<>();
		content.findViewsWithText(buttons, app.get().getString(R.string.update_banner_button), View.FIND_VIEWS_WITH_TEXT);
		// Clicking the first view that carries the banner's button text must complete the update,
		// which the store reports as its install splash screen.
		buttons.get(0).performClick();
		assertTrue(store.isInstallSplashScreenVisible());
	}
}
