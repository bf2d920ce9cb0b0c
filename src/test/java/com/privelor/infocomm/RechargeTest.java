/*
 * Exercises recharge and bill payment from the home screen. openOperator taps a category and then
 * an operator. proceedAndConfirm fills the number and amount and clicks the same button twice:
 * once to reach the confirm step and once to send. Results are read from the screen's labels and
 * alerts and from the portal's balances and transactions. In SMS mode the SMS shadow is checked
 * instead, and the portal must receive no command. The bill tests first wait until the form built
 * from the portal's lists has five rows.
 */
package com.privelor.infocomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import portal.Portal;

/** Recharge by number and amount, the bill form; SMS mode, a short balance, required fields. */
public class RechargeTest extends AppTestBase {

	/**
	 * Positions in the home category grid. Position 4's first operator opens the bill form.
	 */
	static final int PREPAID = 0, UTILITY = 4;

	/** Home screen: taps a category, then one of its operators. */
	static MainActivity openOperator(int category, int operator) {
		MainActivity main = mainScreen();
		((GridView) main.findViewById(R.id.category)).performItemClick(null, category, 0);
		// Idling after each tap lets the fragment swap finish before the next view lookup.
		idle();
		((GridView) main.findViewById(R.id.grid_op)).performItemClick(null, operator, 0);
		idle();
		return main;
	}

	static void proceedAndConfirm(MainActivity main, String number, String amount) {
		type(main, R.id.txt_mobile, number);
		type(main, R.id.txt_amount, amount);
		click(main, R.id.btn_recharge_proceed);
		// The label changes only when validation passes, so this confirms the first click did not
		// stop at a field error.
		assertEquals("Confirm Recharge", text(main, R.id.btn_recharge_proceed));
		click(main, R.id.btn_recharge_proceed);
	}

	@Test
	public void rechargeIsSentAndItsAnswerShown() {
		// The odd password checks that the recharge request encodes the credentials.
		loggedInWithOddPassword();
		MainActivity main = openOperator(PREPAID, 0);
		assertEquals("Airtel", text(main, R.id.lbl_start_recharge));
		assertEquals("Proceed to Recharge", text(main, R.id.btn_recharge_proceed));

		proceedAndConfirm(main, "9876500001", "100");
		waitFor(() -> text(main, R.id.lbl_mobile).contains("successful"));
		assertTrue(text(main, R.id.lbl_mobile).startsWith("Recharge of Rs.100.00 on 9876500001 (Airtel)"));
		// A 100 recharge takes the balance from 5000.00 to 4900.00.
		assertEquals("4900.00", portal.account("demo").balance.toString());
		Portal.Transaction last = portal.transactions.get(portal.transactions.size() - 1);
		assertEquals("9876500001", last.reloadno);
		assertEquals("Airtel", last.operator);
		assertEquals("Continue Recharge", text(main, R.id.btn_recharge_proceed));
	}

	@Test
	public void emptyNumberOrAmountMarksTheField() {
		loggedIn();
		MainActivity main = openOperator(PREPAID, 0);
		click(main, R.id.btn_recharge_proceed);
		// Empty fields are flagged one at a time on their own EditText, and nothing is sent.
		assertEquals("Please Enter Mobile no.", ((EditText) main.findViewById(R.id.txt_mobile)).getError().toString());
		type(main, R.id.txt_mobile, "9876500001");
		click(main, R.id.btn_recharge_proceed);
		assertEquals("Please Enter Amount", ((EditText) main.findViewById(R.id.txt_amount)).getError().toString());
		// The button stays on its first label, so the confirm step was never reached.
		assertEquals("Proceed to Recharge", text(main, R.id.btn_recharge_proceed));
	}

	@Test
	public void shortBalanceIsRefusedAndNothingDebited() {
		loggedIn();
		MainActivity main = openOperator(PREPAID, 0);
		// 9000 is more than the 5000.00 balance, so the portal refuses it.
		proceedAndConfirm(main, "9876500001", "9000");
		waitFor(() -> text(main, R.id.lbl_mobile).startsWith("Insufficient balance"));
		// The balance is unchanged, so nothing was debited for the refused recharge.
		assertEquals("5000.00", portal.account("demo").balance.toString());
	}

	@Test
	public void smsModeSendsAnSmsToTheVmnInsteadOfARequest() {
		// Mode "1" is SMS mode, as AccountTest shows.
		loggedIn().setMode("1");
		MainActivity main = openOperator(PREPAID, 0);
		proceedAndConfirm(main, "9876500001", "100");
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		waitFor(() -> sms.getLastSentTextMessageParams() != null);
		assertEquals("9223300001", sms.getLastSentTextMessageParams().getDestinationAddress());
		// The SMS goes to the first VMN and carries the operator code, number and amount separated
		// by spaces.
		assertEquals("RC AT 9876500001 100", sms.getLastSentTextMessageParams().getText());
		waitFor(() -> text(main, R.id.lbl_mobile).equals(": successfull..."));
		// In SMS mode the portal must have received no command.
		assertTrue(portal.commands.isEmpty());
	}

	/** The MSEB bill form, built once the portal's fields, PC numbers and billing units arrived. */
	static LinearLayout openBillForm(MainActivity main) {
		LinearLayout form = (LinearLayout) main.findViewById(R.id.container);
		// The form has five rows only after all three portal lists have arrived, hence the wait.
		waitFor(() -> form.getChildCount() == 5);
		return form;
	}

	/**
	 * Every editable row keeps its input under the id editText.
	 */
	static void fill(LinearLayout form, int row, String text) {
		((TextView) form.getChildAt(row).findViewById(R.id.editText)).setText(text);
	}

	@Test
	public void billIsPaidOnThePortalsForm() {
		loggedInWithOddPassword();
		MainActivity main = openOperator(UTILITY, 0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.scroll_containt1).getVisibility());
		LinearLayout form = openBillForm(main);
		assertEquals("Consumer Name", ((TextView) form.getChildAt(0).findViewById(R.id.lbl_text)).getText().toString());
		// Row 1 is a spinner offering 3 PC numbers.
		assertEquals(3, ((android.widget.Spinner) form.getChildAt(1).findViewById(R.id.pcno)).getAdapter().getCount());

		fill(form, 0, "Asha Patil");
		fill(form, 4, "7788");
		((TextView) form.getChildAt(2).findViewById(R.id.autoComplete)).setText("Pune Rural");
		// Tapping the date label opens a DatePickerDialog, which becomes the latest dialog.
		form.getChildAt(3).findViewById(R.id.textView1).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 11 shows as 12 in the label.
		picker.updateDate(2026, 11, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2026-12-01", ((TextView) form.getChildAt(3).findViewById(R.id.textView1)).getText().toString());
		type(main, R.id.et_mobile, "110022334455");
		type(main, R.id.et_amount, "250");
		click(main, R.id.btn_proceed);

		// DatePickerDialog is itself an AlertDialog, so the wait skips it to reach the payment's
		// answer.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof DatePickerDialog));
		AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(answer).getMessage().toString().contains("accepted successfully"));
		// Paying 250 from 5000.00 leaves 4750.00.
		assertEquals("4750.00", portal.account("demo").balance.toString());
		Portal.Transaction last = portal.transactions.get(portal.transactions.size() - 1);
		assertEquals("110022334455", last.reloadno);
		assertEquals("MSEB", last.operator);
		RechargeActivityFragment billForm = (RechargeActivityFragment) main.getFragmentManager().findFragmentById(R.id.frame_container);
		// The fragment keeps each row's entry in IUF, so row 4's value is readable after sending.
		assertEquals("7788", billForm.IUF.get(4).Field_Value);
	}

	@Test
	public void billFormChecksItsRequiredFields() {
		loggedIn();
		MainActivity main = openOperator(UTILITY, 0);
		LinearLayout form = openBillForm(main);
		int before = portal.transactions.size();
		click(main, R.id.btn_proceed);

		// Proceeding with everything empty shows inline errors under the number and amount fields.
		assertEquals("Please enter Cust. No./CA Id.", text(main, R.id.error_mobile));
		assertEquals("Please enter amount", text(main, R.id.error_amount));
		TextView consumer = (TextView) ((ViewGroup) form.getChildAt(0)).findViewById(R.id.error_text);
		assertEquals(View.VISIBLE, consumer.getVisibility());
		assertEquals("Please Enter Consumer Name", consumer.getText().toString());
		assertEquals("Please Enter Billing Unit",
				((TextView) form.getChildAt(2).findViewById(R.id.error_text)).getText().toString());
		// Row 4 is optional, so its error stays hidden.
		assertEquals(View.GONE, form.getChildAt(4).findViewById(R.id.error_text).getVisibility());
		// Idling lets any posted work run before the test asserts that no alert and no transaction
		// appeared.
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(before, portal.transactions.size());

		fill(form, 0, "Asha Patil");
		((TextView) form.getChildAt(2).findViewById(R.id.autoComplete)).setText("Pune Rural");
		((TextView) form.getChildAt(3).findViewById(R.id.textView1)).setText("2026-12-01");
		type(main, R.id.et_mobile, "110022334455");
		type(main, R.id.et_amount, "250");
		// With the portal stopped, the request fails and InternetText.getText's fallback text is
		// toasted.
		portal.stop();
		click(main, R.id.btn_proceed);
		waitFor(() -> "Check Internet Connection...".equals(toast()));
	}

	@Test
	public void billFormWithoutPcNumbersAsksForOne() {
		// PC numbers are cleared before login, so the form is built with an empty PC list.
		portal.pcNumbers.clear();
		loggedIn();
		MainActivity main = openOperator(UTILITY, 0);
		LinearLayout form = openBillForm(main);
		click(main, R.id.btn_proceed);
		// With no PC number to pick, proceeding flags row 1.
		assertEquals("Please Enter PC No.", ((TextView) form.getChildAt(1).findViewById(R.id.error_text)).getText().toString());
	}
}
