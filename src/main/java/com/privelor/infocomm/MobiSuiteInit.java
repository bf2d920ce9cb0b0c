/*
 * Startup screen that either routes at once to a PIN screen or first downloads setup data.
 * Depending on db.getWeb(LONGCODE), it opens Webpin when user detail 3 is empty and Applicationpin
 * otherwise, then finishes. If not, initstart runs UploadData up to three times in sequence, with
 * chk 0, 1 and 2 choosing the remote endpoint and the setInit, setInit2 or setInit3 call that
 * stores the reply. After the third reply the same routing runs. A background thread animates a
 * loading label while each request runs.
 */
package com.privelor.infocomm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MobiSuiteInit extends AppCompatActivity {

	DatabaseHandler db;
	EditText code;
	Dialog checknet;
	InternetText cd;
	private RelativeLayout relativeView;
	/**
	 * doInBackground stores the reply in text, and onPostExecute reads this field rather than its
	 * result parameter.
	 */
	String text, url;
	/**
	 * Step counter of 0, 1 or 2 that picks the endpoint; it is set before each execute and read on
	 * both threads.
	 */
	int chk;
	Boolean Internet = false;

	Context c;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobi_suite_init);

		db = new DatabaseHandler(this);
		cd = new InternetText(getApplicationContext());
		relativeView = (RelativeLayout) findViewById(R.id.loadingevent);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		c = MobiSuiteInit.this;

		db.getLog();
		String[] str = db.getUserDetails();

		// Reads indices up to 7, so the details array must have at least eight entries.
		Log.d("SRT!", str[0] + str[2] + str[3] + str[4] + str[5] + str[6] + str[7]);

		if (db.getWeb(DatabaseHandler.LONGCODE)!="")
		{
			if(str[3].equals(""))
			{
				Intent i = new Intent(c, Webpin.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				// Finishing here keeps Back on the PIN screen from returning to this startup
				// screen.
				finish();
			}
			else
			{
				Intent i = new Intent(c, Applicationpin.class);
				i.putExtra("Parent","MobiSuitInit");
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				finish();
			}

		}
		else
		initstart(null);

	}

	/**
	 * The View parameter lets a layout click call this method; it is unused. Resetting chk to 0
	 * makes a retry restart from the first step.
	 */
	public void initstart(View view) {
		chk = 0;
		UploadData ud = new UploadData();
		ud.execute("");
	}

	/**
	 * Leaves chk as it is; the caller sets the next step before calling.
	 */
	public void initsecond() {
		UploadData ud = new UploadData();
		ud.execute("");

	}

	/**
	 * An AsyncTask instance can execute only once, so each step builds a new UploadData.
	 */
	private class UploadData extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// chk = 0 for get_XML

			if (chk == 0)
				url = "http://topup-service.example/soft/users/get_xml";
			else if (chk == 1)
				url = "http://topup-service.example/soft/operators/get_operators";
			else if (chk == 2)
				url = "http://topup-service.example/soft/operators/get_op_types";

			// onPostExecute treats an exact reply of "Check Internet Connection..." as a failed
			// fetch.
			text = InternetText.getText(url);
			return text;
		}

		@Override
		protected void onPostExecute(String result) {
			// Any exception here is dropped, leaving the screen in whatever state it had reached.
			try {
				// Each of the three error replies hides the loading view and starts no further
				// step; for example, a failure at chk 1 never requests step 2.
				if (text.equals("Check Internet Connection...")) {
					relativeView.setVisibility(View.GONE);
				} else if (text.contains("NO DATA FUOUND")) {
					db.customToast("Please check internet connection or enter correct code...", false);
					relativeView.setVisibility(View.GONE);
				} else if (text.equals("")) {
					db.customToast("Please Contact Service Provider", false);
					relativeView.setVisibility(View.GONE);
				} else {
					if (chk == 0) {
						db.setInit(text);
						// Only the first step stores the URL code after saving its reply.
						db.setURLCode(DatabaseHandler.BASEURL);

						Log.d("chk0",text);

						chk = 1;
						initsecond();

					} else if (chk == 1) {
						db.setInit2(text);
						// The view is hidden here, but onPreExecute of step 2 shows it again.
						relativeView.setVisibility(View.GONE);

						chk = 2;
						initsecond();
					} else {

						Log.d("chk2", text);
						db.setInit3(text);

						String[] str = db.getUserDetails();
						Log.d("SRT!", str[0] + str[2] + str[3] + str[4] + str[5] + str[6]);

						// If this check fails, no PIN screen opens and no further request is sent.
						if (db.getWeb(DatabaseHandler.LONGCODE)!="")
						{
							if(str[3].equals(""))
							{
								Intent i = new Intent(c, Webpin.class);
								startActivity(i);
								overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
								finish();
							}
							else
							{
								Intent i = new Intent(c, Applicationpin.class);
								i.putExtra("Parent","MobiSuitInit");
								startActivity(i);
								overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
								finish();
							}

						}

					}
				}

			} catch (Exception l) {

			}

		}

		@Override
		protected void onPreExecute() {
			relativeView.setVisibility(View.VISIBLE);
			loading(null);
		}
	}

	/**
	 * Sleeps 50 ms twenty times while i climbs by 100 to 2000, so each call animates for about one
	 * second on its own thread.
	 */
	private void loading(View view) {
		Thread t = new Thread() {

			@Override
			public void run() {
				int i = 0;
				// Trace: i from 0 to 400 shows "Loading.", 500 to 900 shows "Loading..", and 1500
				// to 1900 shows "Loading...".
				while (i < 2000) {
					try {
						sleep(50);
						if (i < 500) {
							setText("Loading.");
						} else if (i >= 500 && i < 1000) {
							setText("Loading..");
						} else if (i >= 1500) {
							setText("Loading...");
						}

						i += 100;

					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
		};
		t.start();

	}

	/**
	 * Views may only be changed on the UI thread, so the loading thread posts each label change
	 * through runOnUiThread.
	 */
	private void setText(final CharSequence text) {
		runOnUiThread(new Runnable() {
			public void run() {
				((TextView) findViewById(R.id.loadingeventtext)).setText(text);
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		// After the normal Back handling, System.exit ends the whole process.
		System.exit(0);
	}

}
