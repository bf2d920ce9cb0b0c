/*
 * Changes an existing application PIN from inside the main screen. The old PIN must match the one
 * stored by DatabaseHandler, and the new PIN must be typed twice with at least four characters. On
 * success the PIN is saved, MainActivity is started and the hosting activity finishes.
 */
package com.privelor.infocomm;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

@SuppressLint("NewApi")
public class ApplicationpinFragment extends Fragment{
	View rootView;
	TextView txt_skip;
	TextView textapppin;
	String parent;
	DatabaseHandler db;
	EditText newpin,retypepin;
	EditText oldpin;
	Button btn_proceed;
	public ApplicationpinFragment() {
		// Records this screen in the static MainActivity.strs as soon as the fragment is
		// constructed, before any view exists.
		MainActivity.strs="changeapppin";
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_applicationpin, container,false);
		db=new DatabaseHandler(getActivity());
		btn_proceed=((Button)rootView.findViewById(R.id.btn_proceed));
		btn_proceed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button handler calls changepin directly with no view, then hides the soft
				// keyboard using the button's window token.
				changepin(null);
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(btn_proceed.getApplicationWindowToken(), 0);
			}
		});
		oldpin=(EditText)rootView.findViewById(R.id.oldpin);
		newpin=(EditText)rootView.findViewById(R.id.newpin);
		retypepin=(EditText)rootView.findViewById(R.id.retypepin);
		return rootView;
	}
	public void changepin(View v) {
		// Format is checked before the old PIN, so a short or mismatched new PIN reports the
		// format message even when the old PIN is also wrong.
		if (newpin.getText().toString().equals(retypepin.getText().toString()) && !newpin.getText().toString().equals("") && newpin.getText().toString().length()>=4) {
			// The entered old PIN is compared with the stored PIN as a plain string; only an exact
			// match lets the change go through.
			if(!oldpin.getText().toString().equals(db.getApp_pin()))
			{
				db.customToast("Wrong Old Pin",false);
			}
			else
			{
				db.changeApp_pin(newpin.getText().toString());
				db.customToast("Pin Saved!!!",true);
				Intent i=new Intent(getActivity(),MainActivity.class);
				startActivity(i);
				db.close();
				getActivity().finish();	
			}
		}
		else
		{
			db.customToast("Retype password and Minimum 4 characters",false);
		}
	}
}
