package com.privelor.infocomm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import portal.Portal;

/** First start, login, the app PIN; then the set-up's and login's failures and the PIN rules. */
public class StartTest extends AppTestBase {

	@Test
	public void firstStartFillsTheTablesThenShowsLogin() {
		MobiSuiteInit init = Robolectric.buildActivity(MobiSuiteInit.class).setup().get();

		assertStarted(Webpin.class, init);
		DatabaseHandler db = db();
		assertArrayEquals(portal.vmns.toArray(), db.getVmns());
		assertEquals("9223300001", db.getVmn());
		assertArrayEquals(new String[] { "Retailer", "Distributor" }, db.getPlanName());
		assertEquals(2, db.getBanks().length);
		assertEquals(portal.web.get("FURL"), db.getWeb("5"));
		assertEquals("RC #OPCODE# #MOBILE# #AMOUNT#", db.getWeb("13"));
		assertFalse(db.getLogo().isEmpty());
		assertEquals(6, db.getOptypearr().size());
		assertArrayEquals(new String[] { "Airtel", "Vodafone" }, db.getOperator("1"));
		assertArrayEquals(new String[] { "Airtel Postpaid" }, db.getOperator("0"));
		assertEquals(DatabaseHandler.BASEURL, db.getUrlCode());

		db.updateDlt();
		assertEquals(0, db.getVmns().length);
		assertEquals(0, db.getBanks().length);
		assertTrue(db.getLogo().isEmpty());
	}

	@Test
	public void setUpWithoutConnectionHidesTheLoaderAndRetries() {
		portal.stop();
		MobiSuiteInit init = Robolectric.buildActivity(MobiSuiteInit.class).setup().get();
		View loader = init.findViewById(R.id.loadingevent);
		waitFor(() -> loader.getVisibility() == View.GONE);
		assertNull(shadowOf(init).getNextStartedActivity());

		portal = reseed(Portal.SEED, null);
		clickText(init, "Retry");
		assertStarted(Webpin.class, init);
	}

	@Test
	public void setUpAnswerNoDataIsToasted() throws Exception {
		portal.stop();
		portal = reseed(Portal.SEED, "web|");
		MobiSuiteInit init = Robolectric.buildActivity(MobiSuiteInit.class).setup().get();
		waitFor(() -> "Please check internet connection or enter correct code...".equals(toast()));
		assertEquals(View.GONE, init.findViewById(R.id.loadingevent).getVisibility());
		assertNull(shadowOf(init).getNextStartedActivity());
	}

	@Test
	public void loginStoresTheProfileThenAsksForThePin() {
		setUpDone();
		Webpin webpin = Robolectric.buildActivity(Webpin.class).setup().get();
		type(webpin, R.id.webusername, "demo");
		type(webpin, R.id.webpass, "demo123");
		clickText(webpin, "Login");

		Intent next = started(webpin);
		assertEquals(Applicationpin.class.getName(), next.getComponent().getClassName());
		assertEquals("Webpin", next.getStringExtra("Parent"));
		String[] profile = db().getUserDetails();
		assertEquals("1001", profile[2]);
		assertEquals("demo", profile[3]);
		assertEquals("demo123", profile[4]);
		assertEquals("9876543210", profile[6]);
	}

	@Test
	public void loginFailures() {
		setUpDone();
		Webpin webpin = Robolectric.buildActivity(Webpin.class).setup().get();
		clickText(webpin, "Login");
		assertEquals("Enter Username & password...", toast());

		type(webpin, R.id.webusername, "demo");
		type(webpin, R.id.webpass, "wrong");
		clickText(webpin, "Login");
		waitFor(() -> "Please Enter Currect Login Details.".equals(toast()));

		portal.stop();
		clickText(webpin, "Login");
		waitFor(() -> "Please check your internet connection.".equals(toast()));
		assertNull(shadowOf(webpin).getNextStartedActivity());
		assertEquals("", db().getUserDetails()[3]);
	}

	@Test
	public void pinIsStoredAndOpensTheMainScreen() {
		loggedIn();
		Applicationpin pin = Robolectric.buildActivity(Applicationpin.class,
				new Intent().putExtra("Parent", "Webpin")).setup().get();
		type(pin, R.id.newpin, "4321");
		type(pin, R.id.retypepin, "4321");
		clickText(pin, "Save PIN");

		assertEquals("Pin Saved!!!", toast());
		assertStarted(MainActivity.class, pin);
		assertEquals("4321", db().getApp_pin());
	}

	@Test
	public void pinRulesAndSkip() {
		loggedIn();
		Applicationpin pin = Robolectric.buildActivity(Applicationpin.class,
				new Intent().putExtra("Parent", "Webpin")).setup().get();
		type(pin, R.id.newpin, "4321");
		type(pin, R.id.retypepin, "4322");
		clickText(pin, "Save PIN");
		assertEquals("Retype password and Minimum 4 characters", toast());
		type(pin, R.id.newpin, "432");
		type(pin, R.id.retypepin, "432");
		clickText(pin, "Save PIN");
		assertEquals("Retype password and Minimum 4 characters", toast());
		assertNull(shadowOf(pin).getNextStartedActivity());

		click(pin, R.id.txt_skip);
		assertStarted(MainActivity.class, pin);
	}

	@Test
	public void laterStartGoesThroughThePinToTheMainScreen() {
		loggedIn();
		MobiSuiteInit init = Robolectric.buildActivity(MobiSuiteInit.class).setup().get();
		Intent next = started(init);
		assertEquals(Applicationpin.class.getName(), next.getComponent().getClassName());

		Applicationpin pin = Robolectric.buildActivity(Applicationpin.class, next).setup().get();
		assertStarted(MainActivity.class, pin);
		assertTrue(portal.commands.isEmpty());
	}

	/** A new portal from the seed, less the lines that start with drop. */
	static Portal reseed(String seed, String drop) {
		try {
			Path copy = Files.createTempFile("seed", ".txt");
			List<String> lines = Files.readAllLines(Path.of(seed));
			if (drop != null) {
				lines.removeIf(l -> l.startsWith(drop));
			}
			Files.write(copy, lines);
			return Portal.start(copy);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
