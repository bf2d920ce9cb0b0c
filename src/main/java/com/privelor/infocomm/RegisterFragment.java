/*
 * Registers a new user through one button that moves through three steps: the first tap shows the
 * typed name and mobile number for confirmation, the second fills the stored register template and
 * sends it, and the third returns to the home fragment. The button's label is the only record of
 * the step, so the three label texts decide what a tap does. Sending goes through query, which
 * stores the type and url fields and starts an UploadData task. That task either calls a web
 * endpoint or sends an SMS, depending on the stored mode and user details. While it runs, three
 * text views bounce in a staggered wave, and onPostExecute cancels the wave before showing the
 * result.
 */
package com.privelor.infocomm;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint("NewApi")
public class RegisterFragment extends Fragment{

	private TextView hangoutTvTwo;
    private TextView hangoutTvThree;
	private TextView hangoutTvOne;
	private ObjectAnimator waveOneAnimator;
	private ObjectAnimator waveTwoAnimator;
	private ObjectAnimator waveThreeAnimator;
	private AnimatorSet animatorSet1;
	
	View rootView;
	Spinner spinner;
	Button btn_proceed;
	EditText mobile,spon;
	
	/**
	 * Writes "registerFragment" into the shared static MainActivity.strs on every construction,
	 * before any view of this fragment exists.
	 */
	public RegisterFragment(){
		MainActivity.strs="registerFragment";
	}

	String type;
	String url;
	DatabaseHandler db;
	LinearLayout layout_recharge_processing;
	ScrollView scrollView1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_register, container, false);
		db=new DatabaseHandler(getActivity());
		hangoutTvOne=(TextView)rootView.findViewById(R.id.hangoutTvOne);
		hangoutTvTwo=(TextView)rootView.findViewById(R.id.hangoutTvTwo);
		hangoutTvThree=(TextView)rootView.findViewById(R.id.hangoutTvThree);
		spinner=(Spinner)rootView.findViewById(R.id.regspinner);
		// When the database returns no plan names no adapter is set, so getSelectedItem later
		// returns null and String.valueOf turns that into the text "null" before the plan code
		// lookup.
		String planNames[]=db.getPlanName();
		if(planNames.length>0)
		{
	       ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, planNames);
	       dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	       spinner.setAdapter(dataAdapter);
		}
		
		layout_recharge_processing=(LinearLayout)rootView.findViewById(R.id.layout_recharge_processing);
		scrollView1=(ScrollView)rootView.findViewById(R.id.scrollView1);
		btn_proceed=(Button)rootView.findViewById(R.id.btn_proceed);
		btn_proceed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The visible label is compared to choose the step, so these literals and the
				// setText calls below must be changed together.
				if(btn_proceed.getText().toString().equals("Register"))
				{
					 int len;
					    len= ((EditText)rootView.findViewById(R.id.regmobileno)).getText().toString().length();
						// An empty mobile number leaves the label at "Register", so the tap does
						// nothing; the name is not checked and may be empty.
						if(len>0){
							((LinearLayout)rootView.findViewById(R.id.loadingeventconfirm)).setVisibility(View.VISIBLE);
							((LinearLayout)rootView.findViewById(R.id.loadingevent2)).setVisibility(View.GONE);
						((TextView)rootView.findViewById(R.id.txt_confirm)).setText("Add NeW User: "+"Name-"+((EditText)rootView.findViewById(R.id.regname)).getText().toString()+" Mobile-"+((EditText)rootView.findViewById(R.id.regmobileno)).getText().toString());
						btn_proceed.setText("Register Confirm");
						}
						
				}else if(btn_proceed.getText().toString().equals("Register Confirm"))
				{
					
					
					// The three placeholders in the stored REGISTER template are replaced with raw
					// text; for example "REG #PLANCODE# #MOBILE# #NAME#" with plan P1, mobile
					// 9876543210 and name Ravi becomes "REG P1 9876543210 Ravi". Encoding happens
					// later, and only on the web path.
					String plancode=db.getPlanCodeByName(String.valueOf(spinner.getSelectedItem()));
					String mobile=((EditText)rootView.findViewById(R.id.regmobileno)).getText().toString();
					String name=((EditText)rootView.findViewById(R.id.regname)).getText().toString();
					query("Registration", db.getWeb(DatabaseHandler.REGISTER).replace("#PLANCODE#",plancode).replace("#MOBILE#", mobile).replace("#NAME#", name));
					layout_recharge_processing.setVisibility(View.VISIBLE);
					scrollView1.setVisibility(View.GONE);
					waveAnimation();
					// The label changes as soon as the task starts, so a further tap, even before
					// the reply arrives, takes the last branch and leaves this screen.
					btn_proceed.setText("Back To Home");
				}
				else
				{
					MainActivity1Fragment fragment = new MainActivity1Fragment("home");
					FragmentManager fragmentManager = getActivity().getFragmentManager();
			        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			        fragmentTransaction.replace(R.id.frame_container, fragment);
			        // Adding the replace to the back stack means Back returns to this registration
			        // screen.
			        fragmentTransaction.addToBackStack(null);
			        fragmentTransaction.commit();
				}
				
				
			}
			
		});
		
		// The sponsor id is taken from index 5 of the user details and made read-only by removing
		// its key listener, focus and clickability.
		String userDetails[]=db.getUserDetails();
		spon=(EditText)rootView.findViewById(R.id.sponserid);
		spon.setText(userDetails[5]);
		spon.setKeyListener(null); 
		spon.setFocusable(false);
		spon.setFocusableInTouchMode(false);
		spon.setClickable(false);
		
		
		return rootView;
	    }

	/**
	 * Does the same work as the confirm step but leaves the button label unchanged; its View
	 * parameter is not used.
	 */
	public void register(View v){
		
		String plancode=db.getPlanCodeByName(String.valueOf(spinner.getSelectedItem()));
		String mobile=((EditText)rootView.findViewById(R.id.regmobileno)).getText().toString();
		String name=((EditText)rootView.findViewById(R.id.regname)).getText().toString();
		query("Registration", db.getWeb(DatabaseHandler.REGISTER).replace("#PLANCODE#",plancode).replace("#MOBILE#", mobile).replace("#NAME#", name));
		layout_recharge_processing.setVisibility(View.VISIBLE);
		scrollView1.setVisibility(View.GONE);
		waveAnimation();
	}
	/**
	 * The task reads type and url from these fields, not from its arguments, so a second call
	 * before the task runs replaces the url the first would send. The return value is always the
	 * empty string.
	 */
	public String query(String type,String url)
	{
		this.type=type;
		this.url=url;
		UploadData upd = new UploadData();
		upd.execute("");
		return "";
	}
	
	private class UploadData extends AsyncTask<String, Void, String> {

		String data;
		Context context;
		/**
		 * 0 makes onPostExecute show the result as a toast; 1 marks a web reply that is checked
		 * against known error texts.
		 */
		int chk=0;

		/**
		 * URL-encodes as UTF-8 and then turns "+" into "%20", so "a b" becomes "a%20b" rather than
		 * "a+b"; if UTF-8 is reported unsupported, the raw value is returned.
		 */
		private String encodeParam(String value) {
			try {
				return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
			} catch (UnsupportedEncodingException e) {
				return value;
			}
		}
		@Override
        protected String doInBackground(String... urls) {
			// The web path is taken only when user detail 3 is non-empty and the mode is "2". The
			// whole template message is then wrapped as ace_msg, with sender (index 6), password
			// (index 4) and username (index 3), on the base from getWeb("5"). This overwrites the
			// shared url field.
			context=getActivity();
			String[] user_details=db.getUserDetails();
			if(!user_details[3].equals("") && db.getMode().equals("2")){
				
				String encodedPassword=encodeParam(user_details[4]);
				url=db.getWeb("5")+"?ace_sender="+encodeParam(user_details[6])+"&ace_msg="+encodeParam(url)+"&password="+encodedPassword+"&username="+encodeParam(user_details[3])+"&mode=GPRS";
				// the password is masked before the url goes to the log
				String loggedUrl=url.replace("&password="+encodedPassword, "&password=****");
				Log.i("","check my url in send==="+loggedUrl);
				Log.d("chk",loggedUrl);
				data=InternetText.getText(url);
				if(data==("Check Internet Connection..."))
				{
					data="Check Internet Connection or Set sms mode...";
					chk=0;
				}else{
					chk=1;
				}
				Log.d("data",data);
			}else{
				// On the SMS path every "MTU " is removed from the message before it is sent to
				// the number from getVmn. Because no reply is awaited, the result is a fixed
				// success text and chk is 0.
				Log.i("","check url in case of msg=="+db.getVmn()+"----"+url.replaceAll("MTU ", ""));
				db.sendSMS(db.getVmn(), url.replaceAll("MTU ", ""));
				Log.d("chk", url.replaceAll("MTU ", ""));
				chk=0;
				data=": successfull...";
			}
            return data;
        }
		
		
		
		@Override
        protected void onPostExecute(String result) {
			try{
				// Cancelling and dropping listeners on all three animators stops the infinite
				// wave; the null check covers the case where waveAnimation never ran.
				if(waveOneAnimator!=null && waveTwoAnimator!=null && waveThreeAnimator!=null){
			        waveOneAnimator.cancel();
			        waveOneAnimator.removeAllListeners();
			        waveTwoAnimator.cancel();
			        waveTwoAnimator.removeAllListeners();
			        waveThreeAnimator.cancel();
			        waveThreeAnimator.removeAllListeners();
				}
			layout_recharge_processing.setVisibility(View.GONE);
			scrollView1.setVisibility(View.VISIBLE);
			
			// Results with chk 0 and the known error replies go to a toast; any other web reply
			// replaces the confirmation text.
			if(chk==0)
			{
				db.customToast(result.trim(), false);
			}
			else{
				if(result.trim().equals("Invalid UserId or passwords."))
				{
					db.customToast("Invalid UserId or passwords.",false);
				}
				else if(result.trim().equals("Please enter correct mobile number.") || result.trim().equals("Mobile Number already exist."))
				{
					db.customToast(result.trim(), false);
				}else{
					((TextView)rootView.findViewById(R.id.txt_confirm)).setText(result.trim());
				}
				
			}
			
			}
			catch(Exception e){
				
			}

        	
			
		}
		
		
		
	 @Override
        protected void onPreExecute() {
        
        }

		


	}
	
	
	/**
	 * Each view moves to translationY -40 and back with its X held at 0, taking 300 ms each way
	 * and repeating forever. Start delays of 0, 100 and 200 ms offset the three views to form a
	 * wave. Each call creates new animators and overwrites the fields, so onPostExecute cancels
	 * only the latest set.
	 */
	public void waveAnimation()
	{
		
		 	PropertyValuesHolder tvOne_Y = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40f);
	        PropertyValuesHolder tvOne_X = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
	        waveOneAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvOne, tvOne_X, tvOne_Y);
	        waveOneAnimator.setRepeatCount(ValueAnimator.INFINITE);
	        waveOneAnimator.setRepeatMode(ValueAnimator.REVERSE);
	        waveOneAnimator.setDuration(300);
	        waveOneAnimator.start();

	        PropertyValuesHolder tvTwo_Y = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40f);
	        PropertyValuesHolder tvTwo_X = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
	        waveTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvTwo, tvTwo_X, tvTwo_Y);
	        waveTwoAnimator.setRepeatCount(ValueAnimator.INFINITE);
	        waveTwoAnimator.setRepeatMode(ValueAnimator.REVERSE);
	        waveTwoAnimator.setDuration(300);
	        waveTwoAnimator.setStartDelay(100);
	        waveTwoAnimator.start();

	        PropertyValuesHolder tvThree_Y = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40f);
	        PropertyValuesHolder tvThree_X = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
	        waveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvThree, tvThree_X, tvThree_Y);
	        waveThreeAnimator.setRepeatCount(ValueAnimator.INFINITE);
	        waveThreeAnimator.setRepeatMode(ValueAnimator.REVERSE);
	        waveThreeAnimator.setDuration(300);
	        waveThreeAnimator.setStartDelay(200);
	        waveThreeAnimator.start();

	}
	
	

	
}
