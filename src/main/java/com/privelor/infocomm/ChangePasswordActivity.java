/*
 * Changes the user's web password. changepassword checks the three fields against the stored user
 * details. It then fills the shared url and type fields and starts UploadData, which sends the
 * request by SMS or over the internet and handles the reply on the UI thread. A successful web
 * reply leads on to the Webpin screen, where a new web pin is set.
 */
package com.privelor.infocomm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

public class ChangePasswordActivity extends Activity{

	TextView lbl_start_recharge;
	TextView txt_invalid;
	ImageButton img_back;
	ScrollView scrollView1;
	DatabaseHandler db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_chngpasswd);		
		db=new DatabaseHandler(this);
	}
	public void changepassword(View v)
	{		
	EditText oldpin=(EditText)findViewById(R.id.txt_oldpasswd);
	EditText newpin=(EditText)findViewById(R.id.txt_newpasswd);
	EditText retypepin=(EditText)findViewById(R.id.txt_confirmpasswd);	
	String[] webpin=db.getUserDetails();
	// The new password must be non-empty and typed the same twice. The old one must equal entry 4
	// of getUserDetails, and entry 3 supplies the username sent in the request.
	if (newpin.getText().toString().equals(retypepin.getText().toString()) && !newpin.getText().toString().equals("")) {
		if (oldpin.getText()!=null && oldpin.getText().toString().equals(webpin[4])) {
				if (oldpin.getText()!=null && oldpin.getText().toString().equals(webpin[4]) && newpin.getText().toString().equals(retypepin.getText().toString())) {
					// Each value is passed through DatabaseHandler.urlEncoding before it joins the
					// query string.
					url="http://recharge-portal.example/soft/users/android_change_password/?username="+DatabaseHandler.urlEncoding(db.getUserDetails()[3])+"&password="+DatabaseHandler.urlEncoding(oldpin.getText().toString())+"&new_password="+DatabaseHandler.urlEncoding(newpin.getText().toString());
					type="ChangePassword";
					UploadData task = new UploadData();
					task.execute("");	
					((Button)findViewById(R.id.btn_proceed)).setTag("Please Wait...");
				}				
		}else{
			db.customToast("Please Enter Correct Old Password", false);
		}
	}
	else
	{
		db.customToast("Retype same password", false);
	}
	}
	/**
	 * changepassword writes these before the task starts and UploadData reads them, so both must
	 * be set before execute is called.
	 */
	String url,type;
	private class UploadData extends AsyncTask<String, Void, String> {
		Context context;
		String data;
		/**
		 * 0 means the result is only a message to show; 1 means it is a web reply for
		 * onPostExecute to interpret.
		 */
		int chk=0;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... urls) {
			context = ChangePasswordActivity.this;
			String data="";
			String[] string=db.getUserDetails();
			// without a user id or outside web mode the request goes out by SMS
			if(string[0].equals("") || !db.getMode().equals("2"))
			{
				// The request text goes out as an SMS to the number from getVmn, with every "MTU "
				// removed. No reply is awaited, so a fixed success message is returned.
				db.sendSMS(db.getVmn(), url.replaceAll("MTU ", ""));
				chk=0;
				data=": successfull...";
			}
			else
			{
				// In web mode the reply body is fetched. Only a reply other than the
				// connection-failure text is marked for interpretation.
				data = InternetText.getText(url);
				if (data == "Check Internet Connection...") {
					data = "Check Internet Connection or Set sms mode...";
					chk=0;
				} else
				{	chk=1;
				}	
				Log.d("data", data);	
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (chk==0) {
					db.customToast(result.trim(), false);
				}else{
						// Any web reply that contains "success" counts as done: the user is sent
						// to Webpin through intentcall with 2, and this screen closes. The exact
						// text "Invalid UserId or passwords." gets its own toast, and other
						// replies show nothing.
						if(type.equalsIgnoreCase("ChangePassword") && result.contains("success")){
							db.customToast("Please Configure Your New Web Pin...", false);
							DatabaseHandler.intentcall(ChangePasswordActivity.this, Webpin.class, 2);
							finish();
						}
						else if(result.trim().equals("Invalid UserId or passwords.")){
							db.customToast("Invalid UserId or passwords.", false);
						}
				}
			} catch (Exception e) {
			}
		}

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After super has handled the back press, MainActivity is started, so back always lands on
		// the main screen.
		Intent i=new Intent(ChangePasswordActivity.this,MainActivity.class);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		startActivity(i);
		finish();
	}
}
