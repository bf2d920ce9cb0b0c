/*
 * Lists the user's transfer history. onCreateView adds a code-built ListView to the
 * layout_transaction container and, when a connection is available, calls getTransferReport. That
 * method runs a _SimpleBackground task whose onPostExecute parses each TRANSACTIONINFO element
 * into an Info_Transfer. Each entry is appended to the shared arr_transfer, and a MyAdapter is
 * then bound over that list. Separate date picker listeners format chosen from and to dates as
 * zero-padded text into two date fields.
 */
package com.privelor.infocomm;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.android_library._Function;
import com.valtefen.android_library._SimpleBackground;
import com.info.Info_Transfer;

import java.util.ArrayList;
import java.util.Calendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressLint("NewApi")
public class TransferReportFragment extends Fragment implements
		View.OnClickListener {
	View rootView;
    public static int quit=0;
	String toDate;
	String fromDate;

	EditText etFromDate, etToDate;
	/**
	 * onCreateDialog receives these ids to choose which date picker to open and which stored date
	 * it starts from.
	 */
	static final int DATE_PICKER_ID_FROM = 1111;
	static final int DATE_PICKER_ID_TO = 2222;
	/**
	 * Months here follow Calendar and count from 0; the listeners add 1 only when formatting the
	 * text.
	 */
	private int yearFrom;
	private int monthFrom;
	private int dayFrom;

	private int yearTo;
	private int monthTo;
	private int dayTo;

	String currentDateandTime;
	Bundle bun;
	private DatabaseHandler db;
	LinearLayout ll;
	ListView lv;
	ProgressDialog pDialog;
	MyAdapter myAdap;
	/**
	 * The adapter reads this list by position, and the parsing code appends to it, so both work on
	 * the same entries.
	 */
	ArrayList<Info_Transfer> arr_transfer;
	String loginId;
	EditText etReload;
	String reload_no;
	String[] row_header = { "Sno.", "Reload No.", "Operator", "ORG_AMOUNT",
			"Status", "Updated Time", "Inserted Time" };
	String dateRange;
	TextView tvSNo, credit_debit, tvOtherUser, tvReloadAmt, tvOperator,
			tvUpdatedTime, tvStatus;
	int current_page = 0;
	private int preLast;

	public TransferReportFragment() {
		MainActivity.strs = "TransferReport";
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_transation, container,
				false);
		db = new DatabaseHandler(getActivity());
		ll = (LinearLayout) rootView.findViewById(R.id.layout_transaction);
		
		// Created before any fetch so the parser has a list to append to.
		arr_transfer = new ArrayList<Info_Transfer>();
		// The list view is built in code with a 4-pixel divider and added to the container instead
		// of being inflated.
		lv = new ListView(getActivity().getBaseContext());
		lv.setDividerHeight(4);

		ll.addView(lv);

		bun = new Bundle();
		// Takes the user detail at index 3, the same entry getTransferReport sends as username.
		loginId=db.getUserDetails()[3];

		// Without a connection only a toast appears and the list stays empty.
		if (_Function.isInternetConnection(getActivity())) {
			getTransferReport(bun);
			
		} else
			Toast.makeText(getActivity(),
					"Please check the internet", Toast.LENGTH_LONG)
					.show();
		return rootView;
	}

	
	/**
	 * Sets both the from and to dates to today's device date, with the month counting from 0 as
	 * DatePickerDialog expects.
	 */
	public void currentDate() {
		Calendar cl = Calendar.getInstance();
		yearFrom = cl.get(Calendar.YEAR);
		monthFrom = cl.get(Calendar.MONTH);
		dayFrom = cl.get(Calendar.DAY_OF_MONTH);

		yearTo = cl.get(Calendar.YEAR);
		monthTo = cl.get(Calendar.MONTH);
		dayTo = cl.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Returns null for any id other than the two picker ids.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_PICKER_ID_FROM:
			dialog = new DatePickerDialog(getActivity(), pickerListenerFrom,
					yearFrom, monthFrom, dayFrom);
			break;
		case DATE_PICKER_ID_TO:
			dialog = new DatePickerDialog(getActivity(), pickerListenerTo,
					yearTo, monthTo, dayTo);
			break;
		}
		return dialog;
	}

	/**
	 * Writes the chosen date as yyyy-MM-dd followed by a space; for example, selectedMonth 2 and
	 * selectedDay 5 give the month "03" and the day "05". Only yearFrom is stored back, not the
	 * month or day.
	 */
	private DatePickerDialog.OnDateSetListener pickerListenerFrom = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			yearFrom = selectedYear;
			// Adds 1 because the picker reports months counting from 0.
			int month = selectedMonth + 1;
			String montkFromStr = String.valueOf(month);
			String dayFromStr = String.valueOf(selectedDay);
			Log.i("yearFrom", "" + yearFrom);
			if (month < 10)
				montkFromStr = "0" + montkFromStr;
			if (selectedDay < 10)
				dayFromStr = "0" + dayFromStr;
			etFromDate.setText(new StringBuilder().append(yearFrom).append("-")
					.append(montkFromStr).append("-").append(dayFromStr)
					.append(" "));
		}
	};
	/**
	 * Same formatting as the from listener, written to the to date field and storing only yearTo.
	 */
	private DatePickerDialog.OnDateSetListener pickerListenerTo = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			yearTo = selectedYear;
			int month = selectedMonth + 1;
			String montkToStr = String.valueOf(month);
			String dayToStr = String.valueOf(selectedDay);
			if (month < 10)
				montkToStr = "0" + montkToStr;
			if (selectedDay < 10)
				dayToStr = "0" + dayToStr;
			etToDate.setText(new StringBuilder().append(yearTo).append("-")
					.append(montkToStr).append("-").append(dayToStr)
					.append(" "));

		}
	};

	 public void getTransferReport(Bundle bun) {
		 // Entries 3 and 4 of the stored details are URL-encoded into the username and password
		 // query values.
		 String[] str= db.getUserDetails();
		 new _SimpleBackground(getActivity()) {
				@Override
				public void onPostExecute(String res) {		     	                
					XMLParser parser = new XMLParser();//creating xml parser object.
					String xml= res;
					Document doc = parser.getDomElement(xml);//getting dom element
					// An unparseable reply leaves the list unchanged, and only the dialog is
					// closed.
					if (doc == null) {
						dialog.dismiss();
						return;
					}
			        NodeList nl = doc.getElementsByTagName("TRANSACTIONINFO");
					// Entries are appended, so a second call adds to the earlier rows instead of
					// replacing them.
					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);  
						Info_Transfer infotrans=new Info_Transfer();
						infotrans.LOGINUSER=parser.getValue(e, "LOGINUSER");
						infotrans.OTHERUSER=parser.getValue(e, "OTHERUSER");
						infotrans.TRTYPE=parser.getValue(e, "TRTYPE");
						infotrans.AMOUNT=parser.getValue(e, "AMOUNT");
						infotrans.STATUS=parser.getValue(e, "STATUS");
						infotrans.INSERTEDTIME=parser.getValue(e, "INSERTEDTIME");
						arr_transfer.add(infotrans);
			            Log.w("","arr_transaction size=="+arr_transfer.size());
					}
					// A new adapter over the same list is made on each fetch, using the activity's
					// base context.
					myAdap = new MyAdapter(getActivity().getBaseContext());
					lv.setAdapter(myAdap);
					// progress dialog owned by the background task
					dialog.dismiss();
				
				}
			}.execute(
					"http://recharge-portal.example/soft/transactions/get_transfer_report/?username=" + DatabaseHandler.urlEncoding(str[3]) + "&password=" + DatabaseHandler.urlEncoding(str[4]),""
								,bun );
	}

	 

	private class MyAdapter extends ArrayAdapter {

		public MyAdapter(Context baseContext) {
			super(baseContext, R.layout.custom_lv_transfer_report, arr_transfer);

		}

		/**
		 * Reuses convertView when one is given, otherwise inflates the row layout. The view fields
		 * are looked up again for every row, so they always refer to the row most recently drawn.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				row = inflater.inflate(R.layout.custom_lv_transfer_report,
						parent, false);
			}

			tvSNo = (TextView) row.findViewById(R.id.tvSNo);
			credit_debit = (TextView) row.findViewById(R.id.credit_debit);
			tvOtherUser = (TextView) row.findViewById(R.id.tvOtherUser);
			tvReloadAmt = (TextView) row.findViewById(R.id.tvReloadAmt);
			tvOperator = (TextView) row.findViewById(R.id.tvOperator);
			tvUpdatedTime = (TextView) row.findViewById(R.id.tvUpdatedTime);
			tvStatus = (TextView) row.findViewById(R.id.tvStatus);
			// The serial number counts from 1: position 0 shows "1.".
			int sr_no = 1 + position;
			tvSNo.setText(sr_no + ".");
			credit_debit.setText(""
					+ arr_transfer.get(position).TRTYPE);
			tvOtherUser.setText(""
					+ arr_transfer.get(position).OTHERUSER);
			tvReloadAmt.setText("Amount: " + arr_transfer.get(position).AMOUNT);
			tvStatus.setText(""
					+ arr_transfer.get(position).STATUS);
			tvUpdatedTime.setText(""
					+ arr_transfer.get(position).INSERTEDTIME);

			// A TRTYPE of exactly "Cr" is coloured red; any other value is coloured green.
			if (arr_transfer.get(position).TRTYPE.equals("Cr"))
				credit_debit.setTextColor(Color.parseColor("#e80000"));
			else
				credit_debit.setTextColor(Color.parseColor("#16e800"));

			
			row.setPadding(0, 15, 0, 15);
			// Even positions get light grey and odd ones white, so the rows alternate in stripes.
			if (position % 2 == 0)
				row.setBackgroundColor(Color.parseColor("#f0eeee"));
			else
				row.setBackgroundColor(Color.parseColor("#ffffff"));
			return row;
		}
	}

	/**
	 * The click listener interface is implemented with no action.
	 */
	@Override
	public void onClick(View v) {

	}

}
