/*
 * Shows per-operator transaction totals for the logged-in user. On view creation it seeds today's
 * date and checks connectivity. It then has getTransactiondata fetch an XML summary in the
 * background and parse each ROW element into an Info_Summary appended to arr_summary. MyAdapter
 * shows that list in a new ListView added to the transaction layout, and a gray-headed table of
 * the same rows is also built. The date picker listeners keep from and to dates in the year, month
 * and day fields.
 */
package com.privelor.infocomm;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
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
import com.info.Info_Summary;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressLint("NewApi")
public class SummaryActivity extends Fragment implements View.OnClickListener{

	View rootView;
	private DatabaseHandler db;
	ArrayList<Info_Summary> arr_summary;
	ArrayList<Info_Summary> arr_summary_off;
	Bundle bun;
	ListView lv;
	ImageView img_view;
	String loginId,currentDateandTime;
	MyAdapter myAdap;
	TextView tvOperator,tvSuccess,tvRefunded,tvInProcess,tvProfit;
	/**
	 * Sent as the "page" request value; nothing in this class changes it from 0.
	 */
	int current_page = 0;
	
	LinearLayout ll;
	
	/**
	 * Header order must match the cells in createTableLayoutSumm, where the "Refunded" column
	 * shows Fail_AMOUNT.
	 */
	String[] row_header = {"Sno.","Operator","Pending","Refunded","Success"};
	
	EditText etFromDate,etToDate;

	private int yearFrom, yearTo;
	
	/**
	 * These ids are the cases onCreateDialog switches on to pick the from or to picker.
	 */
	static final int DATE_PICKER_ID_FROM = 1111,DATE_PICKER_ID_TO = 2222 ;
	private int monthFrom, monthTo;
	private int dayFrom, dayTo;
	
	public static int quit=0;
	String firstTime;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_transation,
				container, false);
		db=new DatabaseHandler(getActivity());
		
		ll= (LinearLayout)rootView.findViewById(R.id.layout_transaction);
		arr_summary = new ArrayList<Info_Summary>();
		// This first ListView stays empty; the result handler adds a second one that carries the
		// adapter, so the layout holds both.
		lv = new ListView(getActivity().getBaseContext());
		lv.setDividerHeight(4);
		ll.addView(lv);
		bun=new Bundle();
		// The login id is user detail 3, while the request URL uses detail 2 as the username.
		loginId=db.getUserDetails()[3];
		
		currentDate();
		// Without a connection no request is made, and the list stays empty apart from the toast.
		if(_Function.isInternetConnection(getActivity())){
			bun.putString("loginid",""+db.getUserDetails()[3]);
		    bun.putString("page", String.valueOf(current_page));
		    getTransactiondata(bun);
		    
		}else{
			 Toast.makeText(getActivity(), "Please check the internet",Toast.LENGTH_LONG).show(); 
		}
		return rootView;
    }
	
	
	
	/**
	 * Both ranges start at today; Calendar.MONTH is zero-based, so March is stored as 2.
	 */
	public void currentDate()
	{
		Calendar cl = Calendar.getInstance();
		
		yearFrom = cl.get(Calendar.YEAR);
		monthFrom=cl.get(Calendar.MONTH);
		dayFrom=cl.get(Calendar.DAY_OF_MONTH);
		
		yearTo = cl.get(Calendar.YEAR);
		monthTo=cl.get(Calendar.MONTH);
		dayTo=cl.get(Calendar.DAY_OF_MONTH);
		
	}

	/**
	 * Returns null for any id other than the two picker ids.
	 */
	protected Dialog onCreateDialog(int id) {
	    switch (id) {
	    case DATE_PICKER_ID_FROM:
	        return new DatePickerDialog(getActivity(), pickerListenerFrom, yearFrom, monthFrom,dayFrom);
	    case DATE_PICKER_ID_TO:
	        return new DatePickerDialog(getActivity(), pickerListenerTo, yearTo, monthTo,dayTo);
	    }
	    return null;
	}
	
	private DatePickerDialog.OnDateSetListener pickerListenerFrom = new DatePickerDialog.OnDateSetListener() {
	    
	    // The month is shown plus one because picker months are zero-based, so month 0 shows as 1.
	    // Month and day are not zero-padded, and a trailing space follows the day.
	    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			yearFrom = selectedYear;
			monthFrom = selectedMonth;
			dayFrom = selectedDay;
			
			etFromDate.setText(new StringBuilder().append(yearFrom).append("-")
			.append(monthFrom + 1).append("-").append(dayFrom).append(" "));
	    }
	};
	
	private DatePickerDialog.OnDateSetListener pickerListenerTo = new DatePickerDialog.OnDateSetListener() {
	    
	    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			yearTo = selectedYear;
			monthTo = selectedMonth;
			dayTo = selectedDay;
			
			 etToDate.setText(new StringBuilder().append(yearTo).append("-")
			   .append(monthTo + 1).append("-").append(dayTo).append(" "));
	    }
	};
		
	
	/**
	 * The bundle holding loginid and page goes with the URL and the "GET" method to
	 * _SimpleBackground, whose onPostExecute below parses the reply.
	 */
	public void getTransactiondata(Bundle bun) {
		String[] userdetails = db.getUserDetails();

		new _SimpleBackground(getActivity()) {
			@Override
			public void onPostExecute(String reponse) {
				XMLParser parser = new XMLParser();
				String xml = reponse; 
				Document doc = parser.getDomElement(xml); 
				// no answer, or the screen was left before it came
				if (doc == null || getActivity() == null) {
					dialog.dismiss();
					return;
				}
				// Each ROW element becomes one Info_Summary, with its fields read from child tags
				// of the same names.
				NodeList nl = doc.getElementsByTagName("ROW"); 
				
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					Info_Summary infosumm = new Info_Summary();
					infosumm.OPERATOR= parser.getValue(e, "OPERATOR"); 
					infosumm.Success_AMOUNT = parser.getValue(e, "SUCCESS_AMOUNT");
					infosumm.Fail_AMOUNT = parser.getValue(e, "FAIL_AMOUNT");
					infosumm.Pending_AMOUNT = parser.getValue(e, "PENDING_AMOUNT");
					infosumm.LOGO = parser.getValue(e, "LOGO");
					
				
					// Entries are appended and never cleared, so a second call would list every
					// operator twice.
					arr_summary.add(infosumm);
				}
				
				Log.w("","arr_transaction size=="+arr_summary.size());
				
				createTableLayoutSumm(row_header,arr_summary);
				
				
				// This local ListView shadows the field, and its adapter is backed by arr_summary
				// itself. The layout is looked up through the activity rather than rootView.
				ListView lv = new ListView(getActivity().getBaseContext());
				lv.setDividerHeight(4);
				myAdap = new MyAdapter(getActivity().getBaseContext());
				lv.setAdapter(myAdap);
				
				LinearLayout ll= (LinearLayout)getActivity().findViewById(R.id.layout_transaction);
				ll.addView(lv);

				dialog.dismiss(); 
			}
		}.execute("http://recharge-portal.example/soft/transactions/get_summery_transactions/?username="+userdetails[2],
						"GET", bun); 
	}
	
	/**
	 * Builds a gray header row, then one row per entry with a 1-based serial number. The 1 px
	 * margins around white cells let the black row background show as grid lines. The loop bound
	 * reads the field arr_summary while the cells read the arrSummary parameter, and the only call
	 * here passes that same list.
	 */
	private TableLayout createTableLayoutSumm(String [] row_header,ArrayList<Info_Summary> arrSummary){
    	TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams();
    	TableLayout tableLayout = new TableLayout(getActivity());
    	tableLayout.setBackgroundColor(Color.WHITE);
    	
    		TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams();
    		tableRowParams.setMargins(1, 1, 1, 1);
    		tableRowParams.weight = 1;
    		
    		Log.w("","arr transaction size=="+arrSummary.size());

    		TableRow rowheading = new TableRow(getActivity());
    			rowheading.setBackgroundColor(Color.GRAY);
    			
    			for(int k=0;k < row_header.length;k++){
    				rowheading.addView(setRowTextHeading(""+row_header[k]),tableRowParams);
    			}
    		  		
    		tableLayout.addView(rowheading);
    			
    		for (int i = 0; i < arr_summary.size(); i++) {
    			TableRow tableRow = new TableRow(getActivity());
    			tableRow.setBackgroundColor(Color.BLACK);
    			
    			tableRow.addView(setRowText(""+(i+1)),tableRowParams);
    			tableRow.addView(setRowText(arrSummary.get(i).OPERATOR),tableRowParams);
    			tableRow.addView(setRowText(arrSummary.get(i).Pending_AMOUNT),tableRowParams);
    			tableRow.addView(setRowText(arrSummary.get(i).Fail_AMOUNT),tableRowParams);
    			tableRow.addView(setRowText(arrSummary.get(i).Success_AMOUNT),tableRowParams);
    			
    			tableLayout.addView(tableRow,tableLayoutParams);
    		}
    		return tableLayout;
    	}
	
	
    /**
     * Body cells use black text at about 75% alpha (0xbf) on white.
     */
    public TextView setRowText(String mytext) {
    	TextView textView = new TextView(getActivity());
		textView.setPadding(3, 1, 3, 1);
		textView.setText(mytext);
		textView.setTextColor(Color.parseColor("#bf000000"));
		textView.setBackgroundColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}
    
    /**
     * Heading cells use white text on the same gray as the header row.
     */
    public TextView setRowTextHeading(String mytext) {
    	TextView textView = new TextView(getActivity());
		textView.setPadding(3, 3, 3, 3);
		textView.setText(mytext);
		textView.setTextColor(Color.parseColor("#FFFFFF"));
		textView.setBackgroundColor(Color.GRAY);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}
    
    
    /**
     * The super constructor is given custom_lv_summary and arr_summary, but getView inflates
     * custom_lv_summary_ll itself, so only the list is taken from the super call.
     */
    private class MyAdapter extends ArrayAdapter {
    	ImageLoader imgloader;
		View row;
		Cursor cGet = null;

		public MyAdapter(Context context) {
			super(context, R.layout.custom_lv_summary, arr_summary);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			row = convertView;
			imgloader = ImageLoader.getInstance();
			// Inflates only when no row is offered for reuse; the text views are looked up again
			// on every call and stored in fragment fields.
			if (row == null) {
				row = getActivity().getLayoutInflater().inflate(R.layout.custom_lv_summary_ll, parent, false);
			}
			
			tvOperator = (TextView) row.findViewById(R.id.tvOperator);
			tvInProcess = (TextView) row.findViewById(R.id.tvInProcess);
			tvRefunded = (TextView) row.findViewById(R.id.tvRefunded);
			tvSuccess = (TextView) row.findViewById(R.id.tvSuccess);
			img_view=(ImageView) row.findViewById(R.id.ivLogo);
			
			tvOperator.setText(""+arr_summary.get(position).OPERATOR);
			tvSuccess.setText("Success: "+arr_summary.get(position).Success_AMOUNT);
			tvRefunded.setText("Fail: "+arr_summary.get(position).Fail_AMOUNT);
			tvInProcess.setText("Pending: "+arr_summary.get(position).Pending_AMOUNT);
			
			Log.d("get Summery in",""+tvOperator.getText()+tvSuccess.getText()+tvRefunded.getText()+tvInProcess.getText());
			
			// A logo is loaded only for a non-empty LOGO, and a null LOGO would throw here.
			if (!arr_summary.get(position).LOGO.equals("")) {
				Picasso.with(getActivity()).load(arr_summary.get(position).LOGO).into(img_view);
			}
			
			row.setPadding(0, 15, 0, 15);
			
			// Even positions get a light gray background and odd positions get white, which
			// stripes the list.
			if(position%2==0){
			row.setBackgroundColor(Color.parseColor("#f0eeee"));
			}else{row.setBackgroundColor(Color.parseColor("#ffffff"));}

			return row;
		}
	}



	@Override
	public void onClick(View v) {
		
		
	}
	
	
	/**
	 * True when the text is empty or only whitespace, for example "  ".
	 */
	private boolean isEmpty(EditText etText) {
	    if (etText.getText().toString().trim().length() > 0)
	        return false;

	    return true;
	}
    
}
