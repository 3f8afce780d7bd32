package com.caldato.cmaps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import campusserver.CampusServer;

import com.caldato.cmaps.android.activity.MainActivity;
import com.mapbox.mapboxsdk.views.MapView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The campus server stand-in on a free port, and the waits and look-ups the screen tests share.
 */
public class AppTestSupport {

	private static CampusServer server;

	/** Starts the stand-in once and points the app at it. */
	public static CampusServer server() throws Exception {
		if (server == null) {
			// Port 0 lets the system pick a free port; one server is started per JVM and reused by
			// every test.
			server = CampusServer.start(0);
		}
		// Set on every call, since a test may have pointed DOMAIN elsewhere.
		CMapsGlobals.DOMAIN = server.domain();
		return server;
	}

	/** Starts the app on its main screen with an empty history and waits for the campuses. */
	public static ActivityController<MainActivity> startMain() throws Exception {
		server();
		CMapsGlobals.appPackageName = "com.caldato.cmaps.android.hhu";
		// Reads and then clears the history, so each test starts with none.
		CMapsGlobals.readHistoryAll();
		CMapsGlobals.clearHistory();
		// Emptied so that the wait below sees only the campuses loaded by this start.
		CMapsGlobals.areas.clear();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Waits for both campuses the server sends.
		await(() -> CMapsGlobals.areas.size() == 2);
		return main;
	}

	/** Runs the main looper until the condition holds, the worker threads answering meanwhile. */
	public static void await(Callable<Boolean> done) throws Exception {
		// At most 200 rounds, each with 50 ms of looper time and 20 ms of real sleep, about 4 s of
		// real time before failing.
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// The real sleep lets the server and worker threads answer; idling the looper alone
			// does not wait for them.
			Thread.sleep(20);
		}
		// Checked once more, so a condition met during the last round still passes.
		assertTrue("timed out", done.call());
	}

	/** Lets the screen settle: messages, worker threads and delayed posts. */
	public static void settle() throws Exception {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}

	/** The first view under root showing the text that a click does something on. */
	public static View withText(View root, String text) {
		// Only text views with a click listener match, so a plain label with the same text is
		// skipped.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.hasOnClickListeners()) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the view showing the text. */
	public static void click(Activity activity, String text) {
		View v = withText(activity.getWindow().getDecorView(), text);
		assertTrue("no view shows " + text, v != null && v.performClick());
	}

	/** Hands the intent the screen started last to the running activity, as Android does for a singleTop one. */
	public static void deliver(ActivityController<?> to, Activity from) throws Exception {
		// Taking the intent consumes it, so the next call sees the one started after it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails if the screen started a different activity than the one being handed the intent.
		assertEquals(to.get().getClass().getName(), intent.getComponent().getClassName());
		to.newIntent(intent);
		settle();
	}

	/** Clicks the detail button of the map bubble shown on the 3D map. */
	public static void clickBubbleDetail(Activity main) {
		((MapView) main.findViewById(R.id.mapview)).getCurrentTooltip().getView().findViewById(R.id.btnTooltipDeatil).performClick();
	}

	/** Starts the activity the screen asked for last, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("nothing started", intent != null);
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
