/*
 * Shows a registration screen that either sends a new user's details to the server or moves an
 * existing user on to the next screen. onCreate draws the stored logo, wires two buttons and keeps
 * a DatabaseHandler that the button handlers and registernewuser share. registernewuser checks the
 * two mobile fields, packs the form into a Bundle and starts a _CommonBackground request. Its
 * onPostExecute reads the status list and shows an alert; on success it leads to Webpin once the
 * alert's OK button is pressed. The existing-user button goes to Webpin when the stored details
 * have an empty value at index 3, otherwise to MainActivity.
 */
package com.privelor.infocomm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.android_library._CommonBackground;
import com.valtefen.android_library._Function;

import java.util.ArrayList;

public class UserRegistrationActivity extends Activity {
	/**
	 * Created in onCreate, so it must not be used before then; it is read both by the button
	 * listeners and by the background callback.
	 */
	DatabaseHandler db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_registration);
		db = new DatabaseHandler(this);

		// The logo is stored as Base64 text; NO_WRAP means it is read as one line with no line
		// breaks, and the decoded bytes become a Bitmap.
		byte[] data = Base64.decode(db.getLogo(), Base64.NO_WRAP);
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		ImageView image = (ImageView) findViewById(R.id.logoimageview);
		image.setImageBitmap(bmp);
		// When a web value is stored under key "1", the default title text is cleared.
		if (!db.getWeb("1").equals("")) {
			((TextView) findViewById(R.id.text_title)).setText("");
		}

		Button btn_regme = (Button) findViewById(R.id.btn_regme);
		Button btn_existinguser = (Button) findViewById(R.id.btn_existinguser);
		btn_regme.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				registernewuser();
			}
		});
		btn_existinguser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Index 3 of the stored user details is what tells a user with saved web
				// credentials apart from one who still has to set them.
				if (db.getUserDetails()[3].equals("")) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"Web Id & Password not set", Toast.LENGTH_SHORT);
					// Places the toast near the top, centred, 100 pixels down, and tints its view
					// with a custom colour.
					toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 100);
					View view = toast.getView();
					view.setBackgroundColor(Color.parseColor("#c1711d"));
					toast.show();
					DatabaseHandler.intentcall(UserRegistrationActivity.this,
							Webpin.class, 1);
					// finish() after each navigation drops this screen from the back stack, so
					// Back does not return to registration.
					finish();
				} else {
					DatabaseHandler.intentcall(UserRegistrationActivity.this,MainActivity.class, 1);
					finish(); 
				}
			}
		});
	}

	public void registernewuser() {
		EditText txt_name = (EditText) findViewById(R.id.txt_name);
		EditText txt_mobile = (EditText) findViewById(R.id.txt_mobile);
		EditText txt_confmobile = (EditText) findViewById(R.id.txt_confmobile);
		EditText txt_email = (EditText) findViewById(R.id.txt_email);
		// The mobile number needs at least 9 characters and must match the confirm field exactly;
		// for example "98765432" (8 characters) is refused even if both fields agree.
		if (txt_mobile.getText() != null && txt_confmobile != null &&txt_mobile.getText().length()>8 &&
				txt_confmobile.getText().toString().equals(txt_mobile.getText().toString())) {
			String url = db.getUrlCode() + "/register_app_user.php";

			Bundle b = new Bundle();
			// The "" + prefix turns each Editable into a String before it is stored.
			b.putString("name", "" + txt_name.getText());
			b.putString("email", "" + txt_email.getText());
			b.putString("mobile", "" + txt_mobile.getText());
			// The stored LONGCODE web value is sent with the form under the key "un".
			b.putString("un", "" + db.getWeb(DatabaseHandler.LONGCODE));
			Log.i("", "Reg ME is clicked.." + b.getString("name") + "--"
					+ b.getString("email") + "--" + b.getString("mobile"));

			_CommonBackground _commonbackground = new _CommonBackground(this) {
				@Override
				public void onPostExecute(Object json1) {
					try {
						ArrayList<String> arraylist = new ArrayList<String>();
						ArrayList<String> getstatusarray = getstatusarraylist();
						try {
							Log.i("" + getstatusarray.get(0), "getstatusarray===" + getstatusarray.size());
						} catch (Exception e) {
							Log.e("", "error in get status==" + e);
							e.printStackTrace();
						}

						// Index 0 of the status list holds the outcome flag and index 1 the
						// server's message, which is shown as is when the flag is "false".
						if (getstatusarray.get(0).equalsIgnoreCase("false")) {
							Log.i("", "login false");
		
							 
							_Function.showAlert(UserRegistrationActivity.this,
									getResources().getString(R.string.app_name),
									getstatusarray.get(1));
						} else {

							try {
								String userid = json.getJSONObject(0).getString("userid");

							} catch (Exception e) {
								Log.i("", "check error in user==" + e);
								e.printStackTrace();
							}
							try {
								String pass = json.getJSONObject(0).getString(
										"password");
							} catch (Exception e) {
								Log.i("", "check error in pass==" + e);
								e.printStackTrace();
							}

							// On success the user is told to check their email, then sent to set
							// up the web pin.
							_Function.showAlert(UserRegistrationActivity.this,
									getResources().getString(R.string.app_name),
									"Please check your email & Configuration your web-pin..!!");
							
							try {
								// The listener is attached only after showAlert has been called,
								// so the OK tap leads to Webpin with code 2 and closes this
								// screen.
								_Function.btn_ok.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										Log.i("", "ok is clicked....");
										DatabaseHandler.intentcall(UserRegistrationActivity.this,Webpin.class,2);
								         finish();
									}
								});

							} catch (Exception e) {
								Log.i("", "error in btn==" + e);
								e.printStackTrace();
							}


						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Runs after the outer try/catch, so the dialog is dismissed even when reading
					// the response throws.
					dialog.dismiss();
				}
			};

			// The request is made as a GET to the register_app_user.php path under the stored URL
			// code, with the Bundle fields as its data.
			_commonbackground.execute(url, "GET", b);

		} else {
			// Any failed mobile check, including a number that is too short, gets this same
			// message.
			_Function.showAlert(this,
					getResources().getString(R.string.app_name),
					"Retype same confirm mobile number");

		}

	}

}
