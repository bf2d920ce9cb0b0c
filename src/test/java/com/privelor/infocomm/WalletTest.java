package com.privelor.infocomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;

/** The e-wallet, fund transfer, fund request, recharge complaint; the transfer lookup's failure. */
public class WalletTest extends AppTestBase {

	@Test
	public void walletShowsBalanceThenLastOrdersAndItsButtonsOpenRequestAndTransfer() {
		loggedInWithOddPassword();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_e_wallest);
		waitFor(() -> ((ListView) main.findViewById(R.id.last_orders)).getAdapter() != null);

		assertEquals("5000.00 INR", text(main, R.id.txt_Result));
		assertEquals("Last orders of demo ", text(main, R.id.txt_head));
		ListView orders = (ListView) main.findViewById(R.id.last_orders);
		assertEquals(3, orders.getAdapter().getCount());
		assertTrue(orders.getAdapter().getItem(0).toString().startsWith("#5003 1045678901 Tata Sky"));

		click(main, R.id.btn_request);
		assertNotNull(main.findViewById(R.id.requestspinner));
		drawer(main, R.id.nav_e_wallest);
		waitFor(() -> ((ListView) main.findViewById(R.id.last_orders)).getAdapter() != null);
		click(main, R.id.btn_transfer);
		assertNotNull(main.findViewById(R.id.fundtranfer));
	}

	@Test
	public void fundTransferLooksUpTheUserThenMovesTheMoney() {
		loggedIn();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_fund_tramsfer);
		type(main, R.id.mobilenumber, "9822012345");
		main.findViewById(R.id.fundtranfer).requestFocus();
		waitFor(() -> main.findViewById(R.id.user_details).getVisibility() == View.VISIBLE);
		assertEquals("Ravi Kumar", text(main, R.id.txt_name));
		assertEquals("ravi", text(main, R.id.fundtranfer));

		type(main, R.id.fundtranferamt, "200");
		type(main, R.id.fundremark, "stock money");
		click(main, R.id.btn_set);
		assertEquals("Amount: 200 INR Transfer to Id: ravi", text(main, R.id.textconfirm));
		assertEquals("Confirm Transfer", text(main, R.id.btn_set));
		click(main, R.id.btn_set);
		waitFor(() -> text(main, R.id.textconfirm).contains("transferred"));

		assertEquals("Rs.200.00 transferred to ravi (Ravi Kumar) for stock money. Your balance: Rs.4800.00",
				text(main, R.id.textconfirm));
		assertEquals("4800.00", portal.account("demo").balance.toString());
		assertEquals("1400.00", portal.account("ravi").balance.toString());
	}

	@Test
	public void fundTransferRules() {
		loggedIn();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_fund_tramsfer);
		click(main, R.id.btn_set);
		assertEquals("Please Fill All fields", toast());

		type(main, R.id.mobilenumber, "9000000099");
		main.findViewById(R.id.fundtranfer).requestFocus();
		waitFor(() -> main.findViewById(R.id.mobilenumber).isEnabled());
		assertEquals("No user found with mobile '9000000099' or user id ''.", toast());
		assertEquals("", text(main, R.id.mobilenumber));
		assertEquals(View.GONE, main.findViewById(R.id.user_details).getVisibility());

		type(main, R.id.fundtranfer, "ravi");
		type(main, R.id.fundtranferamt, "5");
		click(main, R.id.reset);
		assertEquals("", text(main, R.id.fundtranfer));
		assertEquals("", text(main, R.id.fundtranferamt));
		assertEquals("5000.00", portal.account("demo").balance.toString());
	}

	@Test
	public void fundRequestIsSentThenHome() {
		loggedIn();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_e_wallest);
		waitFor(() -> ((ListView) main.findViewById(R.id.last_orders)).getAdapter() != null);
		click(main, R.id.btn_request);
		Spinner banks = (Spinner) main.findViewById(R.id.requestspinner);
		assertEquals("State Bank", banks.getAdapter().getItem(0));
		assertEquals(2, banks.getAdapter().getCount());

		click(main, R.id.btn_set);
		assertEquals("Please Enter Amount", toast());
		type(main, R.id.requestamt, "500");
		click(main, R.id.btn_set);
		waitFor(() -> main.findViewById(R.id.category) != null);
		assertEquals(1, portal.requests.size());
		assertEquals("NL", portal.requests.get(0).bankcode);
		assertEquals("500.00", portal.requests.get(0).amount.toString());
	}

	@Test
	public void complaintIsSentAndItsAnswerToasted() {
		loggedIn();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_refund_request);
		click(main, R.id.btn_set);
		assertEquals("Please Enter Transaction Id", toast());

		type(main, R.id.transactionid, "5002");
		click(main, R.id.btn_set);
		waitFor(() -> toast().startsWith("Complaint"));
		assertEquals("Complaint 1 registered for transaction 5002 (Rs.99.00 on 9876500012, Refunded).", toast());
		assertEquals(5002, portal.complaints.get(0).txnid);
	}
}
