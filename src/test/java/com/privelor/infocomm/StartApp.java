package com.privelor.infocomm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portal.Portal;

/**
 * Starts the app as Android does, under Robolectric: the portal stand-in, then the launcher activity
 * MobiSuiteInit, its set-up, and the screen it leads to, printed with what it shows.
 * Not a test (the test command leaves it out): README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Portal portal = Portal.start(Paths.get(System.getProperty("portal.seed", Portal.SEED)));
		try {
			Activity init = Robolectric.buildActivity(MobiSuiteInit.class).setup().get();
			long end = System.currentTimeMillis() + 30000;
			while (shadowOf(init).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			Intent next = shadowOf(init).getNextStartedActivity();
			DatabaseHandler db = new DatabaseHandler(init);
			System.out.println("Set-up stored: " + db.getVmns().length + " VMNs, " + db.getPlanName().length + " plans, "
					+ db.getBanks().length + " banks, " + db.getOptypearr().size() + " categories, commands to "
					+ db.getWeb("5"));
			Activity screen = next == null ? init
					: Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
							.setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("Screen reached: " + screen.getClass().getSimpleName());
			print(screen.getWindow().getDecorView());
		} finally {
			portal.stop();
		}
	}

	static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String kind = v instanceof EditText ? "field" : v instanceof android.widget.Button ? "button" : "text";
			String shown = t.getText().length() > 0 ? t.getText().toString() : String.valueOf(t.getHint());
			System.out.println("  " + kind + ": " + shown);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
