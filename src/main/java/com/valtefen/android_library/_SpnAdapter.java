/*
 * Spinner adapter that shows each CharSequence in the lbl_spn text view of the cell layout and
 * reuses rows through a ViewHolder kept as the row's tag. Only getView is overridden, so the
 * opened dropdown still uses the platform simple_spinner_dropdown_item layout passed to super.
 */
package com.valtefen.android_library;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class _SpnAdapter extends ArrayAdapter<CharSequence>{

	public ArrayList<CharSequence> entries;
	public Activity activity;
	
	public _SpnAdapter(Activity context,ArrayList<CharSequence> array_list) {
		super(context, android.R.layout.simple_spinner_dropdown_item, array_list);
		entries = array_list;
		activity = context;
		
	}
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        CharSequence custom = entries.get(position);
        ViewHolder holder;
        // A new row is inflated only when none is recycled. Its holder is stored as the tag, so
        // later calls skip findViewById.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.cell, null);
            holder = new ViewHolder();
            try {
				holder.item1 = (TextView) v.findViewById(R.id.lbl_spn);
            } catch (Exception e) {
				e.printStackTrace();
			}
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // A null entry sets empty text, so a recycled row does not keep the previous item's label.
        if (custom != null ) {
        	try {
				holder.item1.setText(custom);			
        	}catch (Exception e) {
				e.printStackTrace();
			}
        } else {
        	holder.item1.setText("");
        }
        return v;
    }
	
    public class ViewHolder {
        public TextView item1; 
    }

}
