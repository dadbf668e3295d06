package com.dorvenix.douquanshop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shop.ShopServer;

/** Starts the app as its users do: the shop stand-in serves a data folder and the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

	/**
	 * -Dshop.data picks another sample folder; the default stubs/data is relative to the working
	 * directory.
	 */
	static final File SAMPLE = new File(System.getProperty("shop.data", "stubs/data"));

	/** What the app's threads threw and didn't catch: on a device each of these stops the app. */
	static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

	static {
		// Set once per JVM, and the list is not cleared between tests, so a crash stays visible to
		// every later check.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
	}

	/** Points the app's feed at a shop stand-in serving the folder. */
	static void serve(File folder) throws Exception {
		// Each call starts a new server on a new port; earlier servers are not stopped.
		Contant.mainPath = ShopServer.start(folder) + "mobile/";
	}

	/** Starts the activity that the manifest names as the launcher. */
	static ActivityController<? extends Activity> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage gives null if the manifest names no launcher, and the next
		// line then throws.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<?> launcher = Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup();
	}

	/** Starts the launcher against the sample shop and waits until the feed has filled the home screen. */
	static Activity filledHome() throws Exception {
		serve(SAMPLE);
		Activity home = launch().get();
		assertTrue("the feed did not fill the home screen", waitFor(10, () -> name(home, R.id.good11).length() > 0));
		return home;
	}

	/** The product name that a card shows. */
	static String name(Activity screen, int card) {
		return ((TextView) screen.findViewById(card).findViewById(R.id.textname)).getText().toString();
	}

	/** Runs the main looper until done holds or the seconds have passed; returns done's last answer. */
	static boolean waitFor(double seconds, BooleanSupplier done) throws InterruptedException {
		// A wall-clock deadline; 4.5 seconds becomes 4500 ms.
		long deadline = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			// Idling the main looper runs work posted from other threads, so results reach the
			// views while the test waits.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// done is asked once more, so a condition met right at the deadline still counts.
		return done.getAsBoolean();
	}

	/** Taps the view and returns the intent it started. */
	static Intent tap(View view) {
		view.performClick();
		// getNextStartedActivity removes the intent it returns and gives null if no activity was
		// started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
