/*
 * Shows a plain list of three help entries and opens Webview for the tapped one. The extras are
 * the entry's label and the page address that the local DatabaseHandler gives for its id. LABELS
 * and WEB_IDS are parallel arrays read by list position, so they must keep the same length and
 * order.
 */
package com.privelor.infocomm;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

// Help: FAQ, terms and support, each shown in Webview from the page the portal named
public class HelpFragment extends Fragment {

	static final String[] LABELS = { "FAQ", "Terms & Conditions", "Support" };
	static final String[] WEB_IDS = { "3", "2", "4" };

	/**
	 * Sets the static MainActivity.strs to "help" as soon as the fragment is constructed, before
	 * it is attached to any activity.
	 */
	public HelpFragment() {
		MainActivity.strs = "help";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final DatabaseHandler db = new DatabaseHandler(getActivity());
		ListView list = new ListView(getActivity());
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, LABELS));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(getActivity(), Webview.class);
				// The list position indexes both arrays. Tapping row 1 sends the label "Terms &
				// Conditions" and whatever db.getWeb returns for "2".
				i.putExtra("url", db.getWeb(WEB_IDS[position]));
				i.putExtra("name", LABELS[position]);
				startActivity(i);
			}
		});
		return list;
	}
}
