/*
 * Fragment version of the web-pin login: it reads a username and password, checks them against the
 * login service and saves the reply. The Login listener builds the URL and creates UploadData,
 * whose constructor swaps the form for a processing layout and starts waveAnimation, which makes
 * three text views bounce in a staggered wave. doInBackground fetches only when stored user
 * details and GPRS mode allow it; otherwise it returns a message with chk set to 0. onPostExecute
 * stops the animators, restores the form and either shows a toast or saves the details and
 * replaces the container with the home fragment.
 */
package com.privelor.infocomm;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

@SuppressLint("NewApi")
public class WebpinFragment extends Fragment{
	View rootView;
	DatabaseHandler db;
	String url;
	String text;
	int chk;
	private ObjectAnimator waveOneAnimator;
	private ObjectAnimator waveTwoAnimator;
	private ObjectAnimator waveThreeAnimator;
	private TextView hangoutTvOne;
	private TextView hangoutTvTwo;
	private TextView hangoutTvThree;
	EditText webusername;
	EditText webpass;
	EditText retypepin;
	Button Login;

	public WebpinFragment() {
		// Building the fragment records its name in the static MainActivity.strs, so MainActivity
		// can tell which screen is showing.
		MainActivity.strs = "webpinFragment";
	}
	
	@Override
	public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with attachToRoot false, because the fragment manager adds the view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_webpinfragment, container, false);
		db = new DatabaseHandler(getActivity());
		
		hangoutTvOne = (TextView) rootView.findViewById(R.id.hangoutTvOne);
		hangoutTvTwo = (TextView) rootView.findViewById(R.id.hangoutTvTwo);
		hangoutTvThree = (TextView) rootView.findViewById(R.id.hangoutTvThree);
		
	   webusername =(EditText) rootView.findViewById(R.id.webusername);
	   webpass =(EditText)rootView.findViewById(R.id.webpass);
	   retypepin =(EditText)rootView.findViewById(R.id.webretype);
	   Login =(Button)rootView.findViewById(R.id.btn_login);
	   Login.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
             // The fields are looked up again from rootView at click time; unlike Webpin, only the
             // username has to be non-empty.
             EditText		webusername =(EditText) rootView.findViewById(R.id.webusername);
             EditText	webpass =(EditText)rootView.findViewById(R.id.webpass);
			if (webusername.getText().toString().length() > 0) {
				url = "http://service.example/soft/users/android_login/?username="
						+ Uri.encode(webusername.getText().toString().trim()) + "&password="
						+ Uri.encode(webpass.getText().toString());
				// The fragment's url field is set just before this, and UploadData's urlss
				// initialiser copies that field when the task is built.
				UploadData task = new UploadData(url);
				task.execute("");
			} else {
				db.customToast("Enter Username & password...", false);
			}
			
		}
	});
		
		
				
		return rootView;
	}
	
	
    /**
     * Each view moves up 40 pixels over 300 ms and back again (REVERSE), forever, with start
     * delays of 0, 100 and 200 ms. At 100 ms the first view is a third of the way up while the
     * second is just starting, which gives a rippling wave. The animators are kept in fields so
     * onPostExecute can cancel them.
     */
    public void waveAnimation() {
        PropertyValuesHolder tvOne_Y =
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40);

        PropertyValuesHolder tvOne_X =
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);

        waveOneAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvOne, tvOne_X, tvOne_Y);
        waveOneAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveOneAnimator.setRepeatMode(ValueAnimator.REVERSE);
        waveOneAnimator.setDuration(300);
        waveOneAnimator.start();

        PropertyValuesHolder tvTwo_Y =
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40);

        PropertyValuesHolder tvTwo_X =
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);

        waveTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvTwo, tvTwo_X, tvTwo_Y);
        waveTwoAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveTwoAnimator.setRepeatMode(ValueAnimator.REVERSE);
        waveTwoAnimator.setDuration(300);
        waveTwoAnimator.setStartDelay(100);
        waveTwoAnimator.start();

        PropertyValuesHolder tvThree_Y =
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40);

        PropertyValuesHolder tvThree_X =
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);

        waveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvThree, tvThree_X, tvThree_Y);
        waveThreeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveThreeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        waveThreeAnimator.setDuration(300);
        waveThreeAnimator.setStartDelay(200);
        waveThreeAnimator.start();
    }
	
	private class UploadData extends AsyncTask<String, Void, String> {
		String data, urlss = url;
		int chk=0;
		 /**
		  * These field initialisers run before the constructor body, so rootView must already be
		  * inflated when the task is created.
		  */
		 ScrollView scroll_containt = (ScrollView) rootView
					.findViewById(R.id.scrollView1);
			LinearLayout layout_recharge_processing = (LinearLayout) rootView
					.findViewById(R.id.layout_recharge_processing);

		/**
		 * The processing view is shown and the wave started here, on the calling thread, because
		 * onPreExecute does nothing.
		 */
		public UploadData(String url) {
			 layout_recharge_processing.setVisibility(View.VISIBLE);
				scroll_containt.setVisibility(View.GONE);
				waveAnimation();
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... url) {
			// A request is made only when index 3 of the user details is not empty and the stored
			// mode is "2"; otherwise the GPRS message is returned with chk 0.
			if(!db.getUserDetails()[3].equals("") && db.getMode().equals("2")){
				data = InternetText.getText(urlss);
				if(data == "Check Internet Connection..."){
					chk= 0;
				}else{
					// chk 1 marks a reply to be parsed; chk 0 sends the text straight to the
					// toast.
					chk = 1;
				}
				Log.d("data",data);
			}else{
				data = "Set GPRS mode and Try again.";
				chk = 0;

			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// All three animators must exist before any is cancelled; removeAllListeners
				// detaches anything still attached to them.
				if (waveOneAnimator != null && waveTwoAnimator != null && waveThreeAnimator != null) {
		            waveOneAnimator.cancel();
		            waveOneAnimator.removeAllListeners();
		            waveTwoAnimator.cancel();
		            waveTwoAnimator.removeAllListeners();
		            waveThreeAnimator.cancel();
		            waveThreeAnimator.removeAllListeners();
		        }

				layout_recharge_processing.setVisibility(View.GONE);
				scroll_containt.setVisibility(View.VISIBLE);
				// When chk is 0 the result is itself the message shown, such as the GPRS notice.
				if(chk == 0){
					db.customToast(result, false);
				}else if (result.contains("Invalid User Credentials")) {
					db.customToast("Please Enter Currect Login Details.", false);
				}  else if (result.equals("")) {
					db.customToast("Please Contact Service Provider", false);
				} else {
					db.customToast("Web Pin saved!!!", true);
					// The reply is saved with the password as typed, then the home fragment
					// replaces this one in frame_container.
					db.setuserdetails(result, ((EditText) rootView.findViewById(R.id.webpass)).getText().toString());
					 getFragmentManager().beginTransaction() .replace(R.id.frame_container, new MainActivity1Fragment("home")).commit();

		       	     InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					// Hides the soft keyboard using the Login button's window token, since the
					// form has gone.
					imm.hideSoftInputFromWindow(Login.getApplicationWindowToken(), 0);

				}
			} catch (Exception e) {
			}
			}
		}
}
