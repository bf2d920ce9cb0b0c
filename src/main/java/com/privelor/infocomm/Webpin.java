/*
 * Asks for a web username and password, checks them against a login service and stores the result.
 * changepin builds the login URL from the two fields and starts UploadData. UploadData copies that
 * URL when it is created, shows a progress bar while InternetText fetches the reply off the main
 * thread, and then reads the reply. Known failure texts produce a toast; any other reply is saved
 * together with the typed password, and Applicationpin is opened.
 */
package com.privelor.infocomm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class Webpin extends AppCompatActivity {

	DatabaseHandler db;
	/**
	 * Set by changepin just before UploadData is created, because UploadData copies it into urlss
	 * when it is built.
	 */
	String url;
	String text;
	int chk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webpin);
		db = new DatabaseHandler(this);

		byte[] data = Base64.decode(db.getLogo(), Base64.NO_WRAP);
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		ImageView image = (ImageView) findViewById(R.id.logoimageview);
		image.setImageBitmap(bmp);
	}

	/**
	 * Takes a View argument so it can serve as an onClick handler; both fields must hold text once
	 * trimmed.
	 */
	public void changepin(View v) {
		EditText webusername = (EditText) findViewById(R.id.webusername);
		EditText webpass = (EditText) findViewById(R.id.webpass);
		if (webusername.getText().toString().trim().length() > 0
				&& webpass.getText().toString().trim().length() > 0) {
			// The username is trimmed but the password is not, and each is passed through
			// Uri.encode so characters such as & or spaces cannot break the query string.
			url = "http://service.example/soft/users/android_login/?username="
					+ Uri.encode(webusername.getText().toString().trim()) + "&password="
					+ Uri.encode(webpass.getText().toString());
			UploadData task = new UploadData();
			task.execute("");
		} else {
			db.customToast("Enter Username & password...", false);
		}
	}

	private class UploadData extends AsyncTask<String, Void, String> {
		String data;
		LinearLayout layoutContainer;
		ProgressBar progressBar1;
		/**
		 * Initialised when the task is built, so it holds the url that changepin set just before.
		 */
		String urlss = url;

		@Override
		protected void onPreExecute() {
			progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
			// The form is hidden while the request runs, so the button cannot be pressed again
			// until onPostExecute shows it.
			progressBar1.setVisibility(View.VISIBLE);
			layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
			layoutContainer.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... urls) {
			data = InternetText.getText(urlss);
			Log.d("TEXT", data);
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar1.setVisibility(View.GONE);
			layoutContainer.setVisibility(View.VISIBLE);

			// The connection message is matched exactly, but the credentials message only as a
			// substring, and a blank or whitespace-only reply counts as empty.
			if (result.equals("Check Internet Connection...")) {
				db.customToast("Please check your internet connection.", false);
			} else if (result.contains("Invalid User Credentials")) {
				db.customToast("Please Enter Currect Login Details.", false);
			} else if (result.trim().isEmpty()) {
				db.customToast("Please Contact Service Provider", false);
			} else {
				// The whole reply is stored with the untrimmed password from the field.
				db.setuserdetails(result, ((EditText) findViewById(R.id.webpass)).getText().toString());
				Intent i = new Intent(getApplicationContext(),
						Applicationpin.class);
				// CLEAR_TOP with the "Parent" extra tells Applicationpin it was opened from this
				// screen; finish() removes Webpin from the stack.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("Parent", "Webpin");
				startActivity(i);
				finish();
			}
		}
	}
}
