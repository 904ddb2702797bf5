/*
 * Static helpers that walk the app's screens under Robolectric: they start the main screen, build
 * the screen another one started from that very intent, pick an options item by title, deliver a
 * finished screen's result and poll the main looper. getNextStartedActivity takes each intent off
 * the queue, so a started screen can be followed only once.
 */
package eu.pelmeria.android.egeocompassgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

import java.util.function.BooleanSupplier;

/** Drives the app's screens as a user would, from its own start. */
final class Screens {
	private Screens() {
	}

	static EGEOCompassGS start() {
		return Robolectric.setupActivity(EGEOCompassGS.class);
	}

	/** Shows the screen that {@code from} started last, after checking that it is of that class. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Picks the options menu item with that title. */
	static void menu(Activity activity, int titleId) {
		// Calling onCreateOptionsMenu directly fills the menu without any action bar, and the
		// first item with a matching title is picked.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		String title = activity.getString(titleId);
		for (int i = 0; i < menu.size(); i++) {
			if (title.contentEquals(menu.getItem(i).getTitle())) {
				activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
				return;
			}
		}
		fail("No menu item " + title);
	}

	/** Hands the result that screen set back to the caller that started it. */
	static void returnResult(Activity caller, Activity screen) {
		assertTrue(screen.isFinishing());
		// receiveResult finds the request code from the screen's start intent, so the screen must
		// be built from the intent the caller started, as next does.
		shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
	}

	/** Runs the main looper until the condition holds, for work done on other threads. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// The loop polls for up to 20 s, idling before each check and sleeping 10 ms between
		// checks.
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("Timed out");
			}
			Thread.sleep(10);
		}
	}
}
