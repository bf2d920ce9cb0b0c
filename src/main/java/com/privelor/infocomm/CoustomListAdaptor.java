/*
 * Shows a string array as a list, one coustom_list row per entry, with each entry's text trimmed.
 */
package com.privelor.infocomm;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CoustomListAdaptor extends ArrayAdapter{
	
	Context context;
	String[] data;

	public CoustomListAdaptor(Activity act, String[] data) {
		super(act, R.layout.coustom_list, data);	
		this.data=data;
		this.context=act;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is not reused, so each displayed
		// item builds its own view.
		View single_row = inflater.inflate(R.layout.coustom_list, null, true);
		TextView textView = (TextView) single_row.findViewById(R.id.textView);
		textView.setText(data[position].trim());		
		return single_row;
	}
}
