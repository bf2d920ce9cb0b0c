/*
 * Shows the bank list from DatabaseHandler.getBanks as rows in table123, with each bank's text
 * followed by a spacer row that holds a newline. Constructing the fragment marks it in the static
 * MainActivity.strs.
 */
package com.privelor.infocomm;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

@SuppressLint({ "NewApi", "ValidFragment" })
public class BankDetailFragment extends Fragment {
	View rootView;
	DatabaseHandler db;
	public BankDetailFragment() {
		MainActivity.strs="bankdetails";
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		String name="";
		super.onCreate(savedInstanceState);	
		rootView = inflater.inflate(R.layout.fragment_bank_detail, container,false);
		db=new DatabaseHandler(getActivity());
		TextView tv=(TextView)rootView.findViewById(R.id.bankdetail);
		String[] array=new DatabaseHandler(getActivity()).getBanks();
		// Each pass adds two rows to the table in order, so n banks give 2n rows.
		for(int i=0;i<array.length;i++)
		{
			name=array[i];
			TableLayout linearLayout = (TableLayout) rootView.findViewById(R.id.table123);
			// Rows are inflated from temptext with no parent and given full-width, wrap-height
			// table params; any compound drawables from that layout are cleared.
			TextView txt1 = (TextView) getActivity().getLayoutInflater().inflate(R.layout.temptext,null); 
			txt1.setText(name);
			txt1.setCompoundDrawables(null, null, null, null);
			TableLayout.LayoutParams params=new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
			txt1.setLayoutParams(params);
			linearLayout.addView(txt1);
			
			 TextView txt11 = new TextView(getActivity());
	         txt11.setText("\n");
	            TableLayout.LayoutParams params1=new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
	    		txt11.setLayoutParams(params1);
	         linearLayout.addView(txt11);
			
		}
		// After the loop, name holds the last bank in the array, or stays empty when the array has
		// none, and only that value goes into the bankdetail view.
		tv.setText(name);
		return rootView;
	}
}
