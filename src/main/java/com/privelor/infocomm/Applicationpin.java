/*
 * Lets the user set an application PIN of at least four characters, typed twice, and stores it
 * through DatabaseHandler before it opens MainActivity. The "Parent" intent extra picks the mode.
 * From "MobiSuitInit", the screen is bypassed when a PIN is already stored. From "MainActivity1",
 * the skip link is hidden, and the title and the back key return to MainActivity. changepin takes
 * a View, so it has the shape of a click handler.
 */
package com.privelor.infocomm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressWarnings("deprecation")
public class Applicationpin extends Activity{
	TextView txt_skip;
	String parent;
	DatabaseHandler db;
	EditText newpin,retypepin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applicationpin);
		db=new DatabaseHandler(this);	
		newpin=(EditText)findViewById(R.id.newpin);
		retypepin=(EditText)findViewById(R.id.retypepin);
		// The logo is kept in the database as a Base64 string; it is decoded to bytes and then to
		// a bitmap for the header image.
		byte[] data = Base64.decode(db.getLogo(), Base64.NO_WRAP);
	    Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
	    ImageView image=(ImageView)findViewById(R.id.logoimageview);
	    image.setImageBitmap(bmp);
		txt_skip=(TextView)findViewById(R.id.txt_skip);
		txt_skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getApplicationContext(),MainActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
				finish();
			}
		});
		Intent intent=getIntent();
		parent=intent.getStringExtra("Parent");
		if(parent.equals("MobiSuitInit"))
		{
			// Any non-empty stored PIN sends the user straight on to MainActivity, so first-time
			// setup only appears while no PIN is stored.
			if(!db.getApp_pin().equals("")){
				Intent i=new Intent(this,MainActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
				finish();
			}
		}
		else if(parent.equals("MainActivity1")){
			txt_skip.setVisibility(View.GONE);
			TextView text_title=(TextView)findViewById(R.id.text_title);
			text_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i=new Intent(getApplicationContext(),MainActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
					overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);	
				}
			});
		}
	}
	public void changepin(View v) {
		// All checks must pass: the two fields match and the new PIN has at least four characters.
		// For example "123"/"123" is rejected, "1234"/"1235" is rejected, and "1234"/"1234" is
		// saved.
		if (newpin.getText().toString().equals(retypepin.getText().toString()) && !newpin.getText().toString().equals("") && newpin.getText().toString().length()>=4) {
			db.changeApp_pin(newpin.getText().toString());
			db.customToast("Pin Saved!!!",true);
			Intent i=new Intent(Applicationpin.this,MainActivity.class);
			startActivity(i);
			db.close();
			Applicationpin.this.finish();
		}
		else
		{
			db.customToast("Retype password and Minimum 4 characters",false);
		}
	}
	@Override
	public void onBackPressed() {
		// For any other parent the press is consumed without calling super, so back does not leave
		// this screen.
		if(parent.equals("MainActivity1"))
		{
			startActivity(new Intent(this,MainActivity.class));
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			finish();
		}
	}
}
