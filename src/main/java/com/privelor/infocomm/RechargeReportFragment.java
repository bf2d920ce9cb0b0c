/*
 * Loads the transaction records of the login stored in DatabaseHandler from a server as XML, page
 * by page, and shows them in a ListView added to the inflated layout. onCreateView builds the list
 * and, when online, asks getTransactiondata for page 0. That method runs a background request; its
 * onPostExecute parses each TRANSACTIONINFO element into an Info_Transaction, appends it to
 * arr_transaction, and rebinds a MyAdapter that reads that list by position. Scrolling to the
 * bottom bumps current_page and calls getTransactiondata again, so arr_transaction, current_page,
 * preLast and the shared bun tie the requests together.
 */
package com.privelor.infocomm;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.android_library._Function;
import com.valtefen.android_library._SimpleBackground;
import com.info.Info_Transaction;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Suppresses lint warnings about calls newer than the minimum API level for the whole class.
 */
@SuppressLint("NewApi")
public class RechargeReportFragment extends Fragment
{
	static final int DATE_PICKER_ID_FROM = 1111;
	static final int DATE_PICKER_ID_TO = 2222;
	View rootView;
	LinearLayout ll;
	/**
	 * Backing list for MyAdapter; the shown code only appends to it, so each new page's rows
	 * follow the earlier ones.
	 */
	ArrayList<Info_Transaction> arr_transaction;
	private DatabaseHandler db;
	/**
	 * Reassigned on every getView call, so these hold only the views of the most recently bound
	 * row.
	 */
	TextView tvReloadNo, tvReloadAmt, tvStatus, tvOperator, tvtxnno, tvoptxnno, tvSNo, tvUpdatedTime;
	EditText etFromDate, etToDate;
	ListView lv;

	/**
	 * lastItem value of the scroll that last started a page load; starts at 0.
	 */
	private int preLast;
	/**
	 * Page number sent to the server, starting at 0 and raised before each further request.
	 */
	int current_page = 0;
	/**
	 * Shared by the first request and the scroll-triggered ones; putString overwrites the same two
	 * keys each time.
	 */
	Bundle bun;
	String loginId;
	MyAdapter myAdap;

	public RechargeReportFragment()
	{
		MainActivity.strs = "Transaction";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Not attached here; the fragment system adds the returned view to container.
		rootView = inflater.inflate(R.layout.fragment_transation, container, false);
		db = new DatabaseHandler(getActivity());

		ll = (LinearLayout) rootView.findViewById(R.id.layout_transaction);
		arr_transaction = new ArrayList<Info_Transaction>();

		// The list is built in code and added to layout_transaction rather than declared in the
		// layout.
		lv = new ListView(getActivity().getBaseContext());
		lv.setDividerHeight(4);
		ll.addView(lv);

		bun = new Bundle();
		loginId = db.getUserDetails()[3];
		// Sets both the from and to date fields to today.
		currentDate();

		// Without a connection only a toast is shown and the list stays empty.
		if (_Function.isInternetConnection(getActivity()))
		{
			bun.putString("loginid", "" + db.getUserDetails()[3]);
			bun.putString("page", String.valueOf(current_page));
			getTransactiondata(bun);
		}
		else
		{
			Toast.makeText(getActivity(), "Please check the internet", Toast.LENGTH_LONG).show();
		}
		return rootView;
	}

	private int yearFrom, monthFrom, dayFrom, yearTo, monthTo, dayTo;

	/**
	 * One Calendar snapshot fills both triples, so from and to start equal; Calendar.MONTH is
	 * zero-based, so January gives 0.
	 */
	public void currentDate()
	{
		Calendar cl = Calendar.getInstance();
		yearFrom = cl.get(Calendar.YEAR);
		monthFrom = cl.get(Calendar.MONTH);
		dayFrom = cl.get(Calendar.DAY_OF_MONTH);

		yearTo = cl.get(Calendar.YEAR);
		monthTo = cl.get(Calendar.MONTH);
		dayTo = cl.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Sends loginid and page from bun, with the username from the third user-details entry in the
	 * query string; the response is handled in onPostExecute on the UI thread.
	 */
	public void getTransactiondata(Bundle bun)
	{
		String[] userDetails = db.getUserDetails();
		_SimpleBackground bg = new _SimpleBackground(getActivity())
		{

			@Override
			public void onPostExecute(String res)
			{
				try
				{

					XMLParser parser = new XMLParser();
					String xml = res;
					Document doc = parser.getDomElement(xml);
					// Each TRANSACTIONINFO element becomes one Info_Transaction, filled from its
					// child tags through parser.getValue.
					NodeList nl = doc.getElementsByTagName("TRANSACTIONINFO");

					for (int i = 0; i < nl.getLength(); i++)
					{
						Element e = (Element) nl.item(i);
						Info_Transaction infotrans = new Info_Transaction();
						infotrans.LOGINID = parser.getValue(e, "LOGINID");
						infotrans.RELOADNO = parser.getValue(e, "RELOADNO");
						infotrans.OPERATOR = parser.getValue(e, "OPERATOR");
						infotrans.AMOUNT = parser.getValue(e, "AMOUNT");
						infotrans.OPERATORLOGO = parser.getValue(e, "OPERATORLOGO");
						infotrans.USERDELIVERABLEAMOUNT = parser.getValue(e, "USERDELIVERABLEAMOUNT");
						infotrans.STATUS = parser.getValue(e, "STATUS");
						infotrans.UPDATEDTIME = parser.getValue(e, "UPDATEDTIME");
						infotrans.INSERTEDTIME = parser.getValue(e, "INSERTEDTIME");
						infotrans.TXNID = parser.getValue(e, "TXNID");
						infotrans.OPTXNID = parser.getValue(e, "OPTXNID");
						// Pages accumulate: a first page of 20 rows and a second of 20 leave 40
						// entries.
						arr_transaction.add(infotrans);
						Log.w("", "arr_transaction size==" + arr_transaction.size());
					}

					// Read before the adapter is replaced and restored by setSelectionFromTop, so
					// the list does not jump back to the top after a page loads.
					int currentPosition = lv.getFirstVisiblePosition();

					Button btnLoadMore = new Button(getActivity().getBaseContext());
					btnLoadMore.setText("Load More");

					myAdap = new MyAdapter(getActivity().getBaseContext());
					lv.setAdapter(myAdap);
					lv.setSelectionFromTop(currentPosition, 0);
					// A new listener replaces the old one after every response.
					lv.setOnScrollListener(new AbsListView.OnScrollListener()
					{

						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState)
						{
						}

						@Override
						public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
								int totalItemCount)
						{
							// Example: first visible 15 and 6 visible gives 21; with 21 rows in
							// total the bottom is showing.
							int lastItem = firstVisibleItem + visibleItemCount;

							if (lastItem == totalItemCount)
							{
								// A first page of 20 rows or fewer never triggers paging.
								if (totalItemCount > 20)
								{

									// onScroll fires repeatedly while the bottom is visible; with
									// 21 rows, preLast becomes 21 after the first load, and later
									// calls are skipped until the list grows.
									if (preLast != lastItem)
									{ // to avoid multiple calls for last item
										Log.d("Last", "Last");
										current_page++;
										Toast.makeText(getActivity().getBaseContext(),
												"Please wait...Loading...", Toast.LENGTH_SHORT).show();

										bun.putString("loginid", "" + db.getUserDetails()[3]);
										bun.putString("page", String.valueOf(current_page));
										getTransactiondata(bun);

										// Set right after the request starts, so repeat scroll
										// events at the same bottom are ignored while it runs.
										preLast = lastItem;
									}
								}
							}

						}

					});
					// A click advances current_page and requests that page with a fresh Bundle
					// instead of the shared bun.
					btnLoadMore.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View arg0)
						{
							current_page++;
							Toast.makeText(getActivity().getBaseContext(), "load more...", Toast.LENGTH_SHORT)
									.show();
							Bundle bunLoad = new Bundle();
							bunLoad.putString("loginid", "" + db.getUserDetails()[3]);
							bunLoad.putString("page", String.valueOf(current_page));
							getTransactiondata(bunLoad);
						}
					});
					// Closes the progress dialog that _SimpleBackground shows while the request
					// runs.
					dialog.dismiss();
				}
				catch (Exception ex)
				{
					// Rows parsed before the exception stay in arr_transaction; the dialog is
					// still closed.
					ex.printStackTrace();
					dialog.dismiss();
				}

			}
		};
		// Arguments are the address, the HTTP method and the parameter bundle.
		bg.execute("http://recharge-portal.example/soft/transactions/get_all_transactions/?username=" + userDetails[2], "GET", bun);
	}

	/**
	 * Builds a black TableLayout whose cells have 1-pixel margins, so the black shows between them
	 * as grid lines; weight 1 gives every column an equal share of the width. A gray header row
	 * comes first, then one row per transaction.
	 */
	private TableLayout createTableLayout(String[] row_header, ArrayList<Info_Transaction> arrTransactions)
	{

		TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams();
		TableLayout tableLayout = new TableLayout(getActivity());
		tableLayout.setBackgroundColor(Color.BLACK);

		TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams();
		tableRowParams.setMargins(1, 1, 1, 1);
		tableRowParams.weight = 1;

		Log.w("", "arr transaction size==" + arrTransactions.size());

		// Creation Table heading
		TableRow rowheading = new TableRow(getActivity());
		rowheading.setBackgroundColor(Color.GRAY);
		for (int k = 0; k < row_header.length; k++)
		{

			rowheading.addView(setRowTextHeading("" + row_header[k]), tableRowParams);
		}
		tableLayout.addView(rowheading);

		// The Table Body
		for (int i = 0; i < arrTransactions.size(); i++)
		{
			TableRow tableRow = new TableRow(getActivity());
			tableRow.setBackgroundColor(Color.BLACK);
			String status = arrTransactions.get(i).STATUS;
			// Serial numbers start at 1: index 0 shows "1".
			tableRow.addView(setRowText("" + (i + 1)), tableRowParams);
			tableRow.addView(setRowText(arrTransactions.get(i).RELOADNO), tableRowParams);
			tableRow.addView(setRowText(arrTransactions.get(i).OPERATOR), tableRowParams);
			tableRow.addView(setRowText(arrTransactions.get(i).AMOUNT), tableRowParams);
			tableRow.addView(setRowText(status), tableRowParams);
			tableRow.addView(setRowText(arrTransactions.get(i).UPDATEDTIME),
					tableRowParams);
			tableRow.addView(setRowText(arrTransactions.get(i).INSERTEDTIME),
					tableRowParams);
			tableRow.addView(setRowText(arrTransactions.get(i).INSERTEDTIME),
					tableRowParams);
			tableRow.addView(setRowText(arrTransactions.get(i).INSERTEDTIME),
					tableRowParams);

			tableLayout.addView(tableRow, tableLayoutParams);
		}

		return tableLayout;
	}

	/**
	 * Status words get white text on a colored background; any other text is dark on white, and
	 * all cells are centered.
	 */
	public TextView setRowText(String mytext)
	{

		TextView textView = new TextView(getActivity());
		textView.setPadding(3, 1, 3, 1);
		textView.setText(mytext);
		// String.matches must match the whole string, so only the exact words "Success",
		// "Refunded" and "Pending" count.
		if (mytext.matches("Success") || mytext.matches("Refunded") || mytext.matches("Pending"))
		{
			textView.setTextColor(Color.WHITE);
		}
		else
		{
			textView.setTextColor(Color.parseColor("#bf000000"));
		}

		if (mytext.matches("Success"))
		{
			textView.setBackgroundColor(Color.parseColor("#147a3d"));
		}
		else if (mytext.matches("Refunded"))
		{
			textView.setBackgroundColor(Color.parseColor("#ff253a"));
		}
		else if (mytext.matches("Pending"))
		{
			textView.setBackgroundColor(Color.parseColor("#ed7221"));
		}
		else
		{
			textView.setBackgroundColor(Color.WHITE);
		}

		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	/**
	 * Header cells use white text on gray with even 3-pixel padding.
	 */
	public TextView setRowTextHeading(String mytext)
	{

		TextView textView = new TextView(getActivity());
		textView.setPadding(3, 3, 3, 3);
		textView.setText(mytext);
		textView.setTextColor(Color.parseColor("#FFFFFF"));
		textView.setBackgroundColor(Color.GRAY);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	/**
	 * Returns true when the field holds only whitespace or nothing.
	 */
	private boolean isEmpty(EditText etText)
	{
		if (etText.getText().toString().trim().length() > 0)
			return false;
		else
			return true;
	}

	/**
	 * Built over arr_transaction itself, and getView reads that list directly by position.
	 */
	private class MyAdapter extends ArrayAdapter
	{
		ImageLoader imgloader;

		public MyAdapter(Context context)
		{
			super(context, R.layout.custom_lv_txn_ll, arr_transaction);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			View row = convertView;
			// A recycled row is reused; a new one is inflated only when none is offered.
			if (row == null)
			{
				LayoutInflater vi = getActivity().getLayoutInflater();
				row = vi.inflate(R.layout.custom_lv_txn_ll, parent, false);

			}

			tvSNo = (TextView) row.findViewById(R.id.tvSNo);
			tvtxnno = (TextView) row.findViewById(R.id.tvtxnno);
			tvoptxnno = (TextView) row.findViewById(R.id.tvoptxnno);
			tvReloadNo = (TextView) row.findViewById(R.id.tvReloadNo);
			tvReloadAmt = (TextView) row.findViewById(R.id.tvReloadAmt);
			tvOperator = (TextView) row.findViewById(R.id.tvOperator);
			tvUpdatedTime = (TextView) row.findViewById(R.id.tvUpdatedTime);
			tvStatus = (TextView) row.findViewById(R.id.tvStatus);
			ImageView img_view = (ImageView) row.findViewById(R.id.ivoperator);

			// Position 0 shows "1.".
			int sr_no = position + 1;

			tvSNo.setText(sr_no + ".");
			tvtxnno.setText("" + arr_transaction.get(position).TXNID);
			tvoptxnno.setText("" + arr_transaction.get(position).OPTXNID);
			tvOperator.setText("" + arr_transaction.get(position).OPERATOR);
			tvReloadNo.setText("" + arr_transaction.get(position).RELOADNO);
			tvReloadAmt.setText("Amount: " + arr_transaction.get(position).AMOUNT);
			tvStatus.setText("" + arr_transaction.get(position).STATUS);
			tvUpdatedTime.setText("" + arr_transaction.get(position).UPDATEDTIME);
			// "Success" and "Transfered" share one drawable, "Refunded" gets the red one, and
			// every other status, empty included, gets the yellow one.
			if (tvStatus.getText().toString().equals("Success")|| tvStatus.getText().toString().equals("Transfered"))
			{
				tvStatus.setBackgroundResource(R.drawable.textview_bg);
			}
			else if (tvStatus.getText().toString().equals("Refunded"))
			{
				tvStatus.setBackgroundResource(R.drawable.textview_bg_red);
			}
			else
			{
				tvStatus.setBackgroundResource(R.drawable.textview_bg_yellow);
			}

			// Picasso loads the logo into the row's ImageView only when a logo address is present.
			if (!arr_transaction.get(position).OPERATORLOGO.isEmpty())
			{
				Picasso.with(getActivity()).load(arr_transaction.get(position).OPERATORLOGO).into(img_view);
			}
			row.setPadding(0, 15, 0, 15);

			// Even positions get the first color and odd positions white, giving alternating row
			// shading.
			if (position % 2 == 0)
			{
				row.setBackgroundColor(Color.parseColor("#f0eeee"));
			}
			else
			{
				row.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			return row;

		}

	}

}
