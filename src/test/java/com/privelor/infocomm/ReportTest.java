package com.privelor.infocomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

/** Recharge, transfer and summary reports; a command sent through Processing. */
public class ReportTest extends AppTestBase {

	/** The list a report fragment adds to layout_transaction, once its answer is in. */
	static ListView reportList(MainActivity main) {
		LinearLayout holder = (LinearLayout) main.findViewById(R.id.layout_transaction);
		ListView list = (ListView) holder.getChildAt(0);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	static String field(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rechargeReportListsTheUsersTransactions() {
		loggedIn();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_recharge_report);
		ListView list = reportList(main);

		assertEquals(3, list.getAdapter().getCount());
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("1045678901", field(newest, R.id.tvReloadNo));
		assertEquals("Tata Sky", field(newest, R.id.tvOperator));
		assertEquals("Amount: 300.00", field(newest, R.id.tvReloadAmt));
		assertEquals("Pending", field(newest, R.id.tvStatus));
		assertEquals("5003", field(newest, R.id.tvtxnno));
	}

	@Test
	public void transferReportListsCreditsAndDebits() {
		loggedInWithOddPassword();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_transfer_report);
		ListView list = reportList(main);

		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Cr", field(row, R.id.credit_debit));
		assertEquals("dist", field(row, R.id.tvOtherUser));
		assertEquals("Amount: 2000.00", field(row, R.id.tvReloadAmt));
	}

	@Test
	public void summaryReportShowsTheTotals() {
		loggedIn();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_summery_report);
		waitFor(() -> text(main, R.id.txtsuccess).endsWith("INR"));

		assertEquals("149.00 INR", text(main, R.id.txtsuccess));
		assertEquals("99.00 INR", text(main, R.id.txtfail));
		assertEquals("300.00 INR", text(main, R.id.txtpendding));
		assertEquals("0.00 INR", text(main, R.id.txtamount1));
		assertEquals("2000.00 INR", text(main, R.id.txtamount2));
		assertEquals("0.00 INR", text(main, R.id.txtamount3));

		db().setMode("1");
		drawer(main, R.id.nav_summery_report);
		waitFor(() -> "Set GPRS mode and Try again.".equals(toast()));
	}

	@Test
	public void reportsWithoutAnAnswerCloseTheirLoader() {
		loggedIn();
		MainActivity main = mainScreen();
		portal.stop();
		drawer(main, R.id.nav_recharge_report);
		Dialog loader = ShadowDialog.getLatestDialog();
		waitFor(() -> !loader.isShowing());

		drawer(main, R.id.nav_transfer_report);
		Dialog transferLoader = ShadowDialog.getLatestDialog();
		waitFor(() -> !transferLoader.isShowing());
	}

	@Test
	public void processingSendsWithTheUsersPasswordAndMobileAndListsOrders() {
		DatabaseHandler db = loggedInWithOddPassword();
		Processing processing = Robolectric.buildActivity(Processing.class,
				new Intent().putExtra("type", "Orders").putExtra("url", db.getWeb(DatabaseHandler.LAST5))).setup().get();
		ListView orders = (ListView) processing.findViewById(R.id.last_orders);
		waitFor(() -> orders.getAdapter() != null);

		assertEquals(3, orders.getAdapter().getCount());
		assertEquals("Last orders of demo - #5003 1045678901 Tata Sky Rs.300.00 Pending", orders.getAdapter().getItem(0));
		assertEquals(View.GONE, processing.findViewById(R.id.txt_Result).getVisibility());
		assertEquals(View.GONE, processing.findViewById(R.id.progressBar1).getVisibility());
		assertEquals("LAST5", portal.commands.get(0));
	}

	@Test
	public void processingInSmsModeSendsAnSms() {
		DatabaseHandler db = loggedIn();
		db.setMode("1");
		Processing processing = Robolectric.buildActivity(Processing.class,
				new Intent().putExtra("type", "Balance").putExtra("url", db.getWeb("7"))).setup().get();
		waitFor(() -> text(processing, R.id.txt_Result).length() > 0);

		assertEquals("Balance: successfull...", text(processing, R.id.txt_Result));
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		assertEquals("9223300001", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("BAL", sms.getLastSentTextMessageParams().getText());
		assertTrue(portal.commands.isEmpty());
	}
}
