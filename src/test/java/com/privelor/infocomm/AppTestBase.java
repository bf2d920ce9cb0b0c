package com.privelor.infocomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import portal.Portal;

/** Each test runs against a fresh portal stand-in on 127.0.0.1:80, seeded from stubs/portal/seed.txt. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * This is a new instance for every test, so no state is shared between tests.
	 */
	protected Portal portal;

	@Before
	public void startPortal() throws Exception {
		// Every test starts from the seed file, so changes a test makes to accounts or balances
		// don't leak into the next one.
		portal = Portal.start(Paths.get(Portal.SEED));
	}

	@After
	public void stopPortal() {
		portal.stop();
	}

	/**
	 * This runs only tasks already queued on the main looper. It does not wait for background
	 * threads.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds: background work runs on real threads. */
	static void waitFor(BooleanSupplier condition) {
		// Gives up after 20 seconds.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				// The 30 ms pause gives background threads time to post their results.
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * A new handler on each call over the app's own database, so it sees whatever the app wrote.
	 */
	static DatabaseHandler db() {
		return new DatabaseHandler(RuntimeEnvironment.getApplication());
	}

	/** The first start's set-up, as MobiSuiteInit stores it. */
	static DatabaseHandler setUpDone() {
		DatabaseHandler db = db();
		// Each answer is fetched live from the portal, so this needs the portal started by
		// startPortal().
		db.setInit(InternetText.getText(DatabaseHandler.URLINIT));
		db.setURLCode(DatabaseHandler.BASEURL);
		db.setInit2(InternetText.getText(DatabaseHandler.URLOPTR));
		db.setInit3(InternetText.getText(DatabaseHandler.URLOP_TYPE));
		return db;
	}

	/** Set-up and the login of the seed's "demo", as Webpin stores it. */
	static DatabaseHandler loggedIn() {
		return loggedIn("demo123");
	}

	static DatabaseHandler loggedIn(String password) {
		DatabaseHandler db = setUpDone();
		// The password travels in the query string, so it is URL-encoded here just as the login
		// request does it.
		db.setuserdetails(InternetText.getText(DatabaseHandler.LOGIN_URL + "?username=demo&password="
				+ DatabaseHandler.urlEncoding(password)), password);
		return db;
	}

	/** As loggedIn(), with a password that a URL must encode, given to the portal's "demo" first. */
	DatabaseHandler loggedInWithOddPassword() {
		// Set on the portal first, so the login below succeeds with it.
		portal.account("demo").password = "dem&o 1+2";
		return loggedIn("dem&o 1+2");
	}

	static MainActivity mainScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// idle() lets the first fragment attach before the test looks up its views.
		idle();
		return main;
	}

	/** Taps a drawer item, as the user does. */
	static void drawer(MainActivity main, int navId) {
		NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
		// This runs the drawer's selection listener, as a tap would.
		nav.getMenu().performIdentifierAction(navId, 0);
		idle();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Clicks the view that shows this text (buttons bound by android:onClick have no id of their own). */
	static void clickText(Activity a, String text) {
		// Depth-first from the decor view covers the whole window. The first match wins.
		View v = find(a.getWindow().getDecorView(), text);
		if (v == null) {
			fail("no view shows " + text);
		}
		v.performClick();
		idle();
	}

	static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the latest toast: DatabaseHandler.customToast's own view, or a plain one. */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		// customToast puts its text in R.id.text. Plain toasts fall back to the shadow's text.
		if (t.getView() != null && t.getView().findViewById(R.id.text) != null) {
			return ((TextView) t.getView().findViewById(R.id.text)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	static Intent started(Activity a) {
		// The start may follow a background answer, so this waits. getNextStartedActivity then
		// consumes it, so each start can be asserted only once.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	static void assertStarted(Class<?> expected, Activity from) {
		assertEquals(expected.getName(), started(from).getComponent().getClassName());
	}
}
