/*
 * Drives the account screens end to end. Each test prepares the local database with AppTestBase
 * helpers and opens a screen through the drawer or Robolectric. It then types into fields, clicks,
 * and checks the resulting toast, alert or started activity, along with what the portal or
 * DatabaseHandler ends up holding. Steps that wait for a network answer use waitFor, because
 * requests run on real background threads; plain clicks only need the main looper idled. Several
 * tests reuse one screen, first with failing input and then with passing input, so the order of
 * steps inside a test matters.
 */
package com.privelor.infocomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.valtefen.android_library._CommonBackground;
import com.valtefen.android_library._Function;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Password, app PIN, mode, VMN, login inside the app, downline and app user registration. */
public class AccountTest extends AppTestBase {

	@Test
	public void passwordChangeOnThePortalThenLoginAgain() {
		loggedIn();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_change_password);
		type(main, R.id.txt_oldpasswd, "wrong");
		type(main, R.id.txt_newpasswd, "fresh1");
		type(main, R.id.txt_confirmpasswd, "fresh1");
		click(main, R.id.btn_proceed);
		assertEquals("Please Enter Correct Old Password", toast());
		// Only the old and confirm fields are retyped. New stays "fresh1", so the confirm value
		// "fresh2" trips the mismatch rule rather than the old-password rule.
		type(main, R.id.txt_oldpasswd, "demo123");
		type(main, R.id.txt_confirmpasswd, "fresh2");
		click(main, R.id.btn_proceed);
		assertEquals("Retype same password", toast());

		// A password containing '&', a space and '+' checks that it reaches the portal unchanged,
		// so the request must encode it.
		type(main, R.id.txt_newpasswd, "fre&sh 1+");
		type(main, R.id.txt_confirmpasswd, "fre&sh 1+");
		click(main, R.id.btn_proceed);
		assertStarted(Webpin.class, main);
		assertEquals("Please Configure Your New Web Pin...", toast());
		assertEquals("fre&sh 1+", portal.account("demo").password);
	}

	@Test
	public void passwordChangeFromItsOwnActivity() {
		loggedIn();
		// Built on its own, outside MainActivity, to show that the same change flow and the move
		// to Webpin also hold there.
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		type(change, R.id.txt_oldpasswd, "demo123");
		type(change, R.id.txt_newpasswd, "fre&sh 1+");
		type(change, R.id.txt_confirmpasswd, "fre&sh 1+");
		click(change, R.id.btn_proceed);
		assertStarted(Webpin.class, change);
		assertEquals("fre&sh 1+", portal.account("demo").password);
	}

	@Test
	public void appPinChangeChecksTheOldPin() {
		loggedIn();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_change_app_pin);
		// The later step shows that 1234 is the stored PIN after loggedIn(), so 0000 must be
		// refused.
		type(main, R.id.oldpin, "0000");
		type(main, R.id.newpin, "5678");
		type(main, R.id.retypepin, "5678");
		click(main, R.id.btn_proceed);
		assertEquals("Wrong Old Pin", toast());
		type(main, R.id.oldpin, "1234");
		type(main, R.id.retypepin, "5679");
		click(main, R.id.btn_proceed);
		assertEquals("Retype password and Minimum 4 characters", toast());

		type(main, R.id.retypepin, "5678");
		click(main, R.id.btn_proceed);
		assertEquals("Pin Saved!!!", toast());
		assertStarted(MainActivity.class, main);
		// A successful change both restarts MainActivity and writes the new PIN through
		// DatabaseHandler.
		assertEquals("5678", db().getApp_pin());
	}

	@Test
	public void modeIsStored() {
		loggedIn();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_mode);
		// GPRS is preselected after a login. The stored mode is "1" for SMS and "2" for GPRS.
		assertTrue(((RadioButton) main.findViewById(R.id.gprs)).isChecked());
		((RadioButton) main.findViewById(R.id.sms)).setChecked(true);
		click(main, R.id.btn_set);
		assertEquals("SMS mode", toast());
		assertEquals("1", db().getMode());
		((RadioButton) main.findViewById(R.id.gprs)).setChecked(true);
		click(main, R.id.btn_set);
		assertEquals("2", db().getMode());
	}

	@Test
	public void gprsModeWithoutWebIdSendsToLogin() {
		// Set-up without a login has no web id, so choosing GPRS is refused and the user is sent
		// to Webpin.
		setUpDone();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_mode);
		((RadioButton) main.findViewById(R.id.gprs)).setChecked(true);
		click(main, R.id.btn_set);
		assertEquals("Web Id & Password not set", toast());
		assertStarted(Webpin.class, main);
	}

	@Test
	public void vmnChoiceIsStored() {
		loggedIn();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_vmn);
		RadioGroup vmns = (RadioGroup) main.findViewById(R.id.vmnradiogroup);
		// The set-up yields two VMN buttons, and the first one starts checked.
		assertEquals(2, vmns.getChildCount());
		assertEquals("9223300002", ((RadioButton) vmns.getChildAt(1)).getText().toString());
		assertTrue(((RadioButton) vmns.getChildAt(0)).isChecked());
		((RadioButton) vmns.getChildAt(1)).setChecked(true);
		click(main, R.id.btn_set);
		assertEquals("Vmn changed...", toast());
		assertEquals("9223300002", db().getVmn());

		// After the ms_vmn rows are deleted, reopening the screen shows an empty group. This shows
		// the screen rebuilds its buttons from that table each time it opens.
		db().getWritableDatabase().delete("ms_vmn", null, null);
		drawer(main, R.id.nav_vmn);
		assertEquals(0, ((RadioGroup) main.findViewById(R.id.vmnradiogroup)).getChildCount());
	}

	@Test
	public void loginAgainInsideTheApp() {
		loggedIn();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_webid);
		type(main, R.id.webusername, "demo");
		type(main, R.id.webpass, "nope");
		click(main, R.id.btn_login);
		// Login goes over the network, hence waitFor. The expected text must match the screen's
		// own spelling exactly.
		waitFor(() -> "Please Enter Currect Login Details.".equals(toast()));

		type(main, R.id.webusername, "ravi");
		type(main, R.id.webpass, "ravi123");
		click(main, R.id.btn_login);
		waitFor(() -> "Web Pin saved!!!".equals(toast()));
		idle();
		// After a successful login the screen moves on to the operator grid. Indices 3 and 4 of
		// getUserDetails hold the new web id and password.
		assertNotNull(main.findViewById(R.id.grid_op));
		assertEquals("ravi", db().getUserDetails()[3]);
		assertEquals("ravi123", db().getUserDetails()[4]);
	}

	@Test
	public void downlineRegistration() {
		loggedIn();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_registration);
		Spinner plans = (Spinner) main.findViewById(R.id.regspinner);
		assertEquals("Retailer", plans.getAdapter().getItem(0));
		assertEquals("Demo Retailer", text(main, R.id.sponserid));

		type(main, R.id.regname, "Meena Shah");
		type(main, R.id.regmobileno, "9000000001");
		click(main, R.id.btn_proceed);
		// The first click only shows a summary for confirmation; the second click sends the
		// registration.
		assertEquals("Add NeW User: Name-Meena Shah Mobile-9000000001", text(main, R.id.txt_confirm));
		click(main, R.id.btn_proceed);
		waitFor(() -> text(main, R.id.txt_confirm).contains("registered"));
		assertEquals("New Retailer Meena Shah registered under demo. User id: 9000000001, password sent to 9000000001.",
				text(main, R.id.txt_confirm));
		assertEquals("Meena Shah", portal.account("9000000001").name);
	}

	@Test
	public void downlineRegistrationErrorsAreToasted() {
		loggedIn();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_registration);
		type(main, R.id.regname, "Copy Cat");
		type(main, R.id.regmobileno, "9822012345");
		click(main, R.id.btn_proceed);
		click(main, R.id.btn_proceed);
		waitFor(() -> "Mobile Number already exist.".equals(toast()));
		// The portal still holds 3 accounts, so the refused duplicate added nothing.
		assertEquals(3, portal.accounts.size());

		// With ms_plancode emptied, the portal's refusal is shown in txt_confirm rather than as a
		// toast.
		db().getWritableDatabase().delete("ms_plancode", null, null);
		drawer(main, R.id.nav_registration);
		type(main, R.id.regname, "Meena Shah");
		type(main, R.id.regmobileno, "9000000001");
		click(main, R.id.btn_proceed);
		click(main, R.id.btn_proceed);
		waitFor(() -> text(main, R.id.txt_confirm).equals("Invalid plan code NL."));
	}

	@Test
	public void appUserSignUpThenLogin() {
		setUpDone();
		UserRegistrationActivity signUp = Robolectric.buildActivity(UserRegistrationActivity.class).setup().get();
		type(signUp, R.id.txt_name, "Kiran Rao");
		type(signUp, R.id.txt_mobile, "9000000005");
		type(signUp, R.id.txt_confmobile, "9000000005");
		type(signUp, R.id.txt_email, "kiran@example.com");
		click(signUp, R.id.btn_regme);

		// showAlert sets _Function.btn_ok, so waiting for it as well as a showing alert makes sure
		// the button being clicked belongs to this answer's alert.
		waitFor(() -> _Function.btn_ok != null && ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please check your email & Configuration your web-pin..!!", shadowOf(alert).getMessage().toString());
		assertEquals("Kiran Rao", portal.account("9000000005").name);
		assertEquals("kiran@example.com", portal.account("9000000005").email);
		// Clicking the stored OK button runs the listener the screen put on it, which opens
		// Webpin.
		_Function.btn_ok.performClick();
		assertStarted(Webpin.class, signUp);
	}

	@Test
	public void appUserSignUpRules() {
		loggedIn();
		UserRegistrationActivity signUp = Robolectric.buildActivity(UserRegistrationActivity.class).setup().get();
		type(signUp, R.id.txt_name, "Kiran Rao");
		type(signUp, R.id.txt_mobile, "9000000005");
		// The mobile mismatch is checked locally, so the alert is already there without waitFor.
		type(signUp, R.id.txt_confmobile, "9000000006");
		click(signUp, R.id.btn_regme);
		assertEquals("Retype same confirm mobile number",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		type(signUp, R.id.txt_mobile, "9822012345");
		type(signUp, R.id.txt_confmobile, "9822012345");
		click(signUp, R.id.btn_regme);
		waitFor(() -> "Mobile Number already exist.".equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// A refused registration must not start any activity.
		assertNull(shadowOf(signUp).getNextStartedActivity());

		// an answer that is not JSON: nothing of the previous answer is shown again
		int shown = ShadowDialog.getShownDialogs().size();
		// Points the registration request at a page whose answer is not JSON.
		db().setURLCode(DatabaseHandler.BASEURL + "pages/faq?");
		click(signUp, R.id.btn_regme);
		Dialog loader = ShadowDialog.getLatestDialog();
		waitFor(() -> !loader.isShowing());
		// Only the loader was added to the shown dialogs, so no alert reappeared from the previous
		// answer.
		assertEquals("only the loader", shown + 1, ShadowDialog.getShownDialogs().size());

		// With the portal stopped, the screen's alert reads "Error 404".
		portal.stop();
		click(signUp, R.id.btn_regme);
		waitFor(() -> "Error 404".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

		// a task whose caller keeps the library's own onPostExecute closes its loader too
		_CommonBackground plain = new _CommonBackground(signUp);
		plain.execute(DatabaseHandler.BASEURL + "register_app_user.php", "GET", new Bundle());
		// AsyncTask sets FINISHED only after onPostExecute has run, so the dialog check below sees
		// the task's final state.
		waitFor(() -> plain.getStatus() == AsyncTask.Status.FINISHED);
		assertFalse(plain.dialog.isShowing());

		// The existing-user button leaves registration for MainActivity.
		click(signUp, R.id.btn_existinguser);
		assertStarted(MainActivity.class, signUp);
	}
}
