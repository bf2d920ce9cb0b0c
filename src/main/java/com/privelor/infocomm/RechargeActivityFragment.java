/*
 * Shows a recharge or bill-payment screen for one operator, picked from the fragment arguments and
 * looked up in the local DatabaseHandler. For most operator types a single button steps through
 * proceed, confirm and continue states, and the confirm step sends the request over the network or
 * as an SMS through UploadData. For postpaid operators whose type id is neither "0" nor "1", the
 * screen instead chains Get_Form, Get_Form_pcno_list and Get_Form_billing_list to download field
 * definitions and lookup lists. FormCreate then builds the inputs, and Submit posts the filled
 * form. Three bouncing text views started by waveAnimation act as the busy indicator while a
 * request runs.
 */
package com.privelor.infocomm;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.info.Info_Utility_FormData;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Registers itself as the listener for all four view animations, but every callback is empty, so
 * the slides and fades only move views and trigger nothing afterwards.
 */
@SuppressLint("NewApi")
public class RechargeActivityFragment extends Fragment implements Animation.AnimationListener {

	public static int quit = 0;
	String[] color = { "#71cafd", "#fd71d4", "#fd7171", "#effda2", "#fddea2",
			"#a2fdac" };
	TextView lbl_mobile, lbl_otheramount;
	LinearLayout layout_recharge_processing;
	EditText mobile;
	EditText amount;
	LinearLayout containerlayout;
	RelativeLayout recharge_details;
	View rootView;
	Animation animSlideUp, animSlideDown, animFadein, animFadeout;
	/**
	 * Checked against "2" in the confirm step, where that value clears the amount and sends
	 * nothing.
	 */
	String optype = "0";
	/**
	 * Operator code and name come from the database; mobile and amount are captured when the
	 * proceed step passes validation. All four feed the summary label and the request template.
	 */
	String rr_opcode = "", rr_opname = "", rr_amount = "", rr_mobile = "";
	Button btn_rechage_proceed, btn_proceed;
	/**
	 * proceed, confirm and continue_next are the button captions for the current operator type.
	 * The click handler works out the flow's state by comparing the button text with them, so the
	 * three must stay distinct. url holds the filled request template, which UploadData reads and
	 * then rewrites.
	 */
	String proceed, confirm, continue_next, otpname, otptypename, otptypeid,
			otpurl, url;
	String subscriber_count;
	EditText et_mobile, et_amount;
	/**
	 * Each pc_no_list row holds one value (PC_VAL). Each billing_no_list row holds BU_ID, BU_VAL
	 * and BU_DESTNAME at indices 0, 1 and 2.
	 */
	List<List<String>> pc_no_list, billing_no_list;
	TextView error_mobile, error_amount;
	/**
	 * Replaced on every waveAnimation call; the cancel paths act only when all three have been
	 * created.
	 */
	private ObjectAnimator waveOneAnimator;
	private ObjectAnimator waveTwoAnimator;
	private ObjectAnimator waveThreeAnimator;
	private Random random = new Random();
	/**
	 * Colour palette for the text badge shown when an operator has no logo.
	 */
	List<String> list = new ArrayList<String>();

	/**
	 * Operator type and id from db.getCode indices 1 and 2. A type of "Post" selects the
	 * downloaded-form flow, and the id is sent with the form request and with Submit.
	 */
	private String rr_optype = "", rr_opid = "";
	ScrollView scroll_containt, scroll_containt1;
	/**
	 * Field definitions from Get_Form, kept in the same order as the rows FormCreate adds to
	 * containerlayout, so child i of the layout describes IUF.get(i).
	 */
	ArrayList<Info_Utility_FormData> IUF = new ArrayList<Info_Utility_FormData>();
	/**
	 * FormCreate reassigns these for every row it inflates, so after it finishes they point at the
	 * views of the last row.
	 */
	RadioGroup radiogroupPaymentMethod;
	LinearLayout paymentdetailslayout;
	EditText et_paymentdetails;

	/**
	 * Records this screen's tag in MainActivity.strs as soon as the fragment is constructed,
	 * before any view exists.
	 */
	public RechargeActivityFragment() {
		MainActivity.strs = "rechageFragment";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	private DatabaseHandler db;
	ProgressDialog mProgressDialog;
	
	
	/**
	 * DEFAULT_METHOD value read by DownloadOperatorPayMethods and compared with each method's
	 * position.
	 */
	String defaultMethod;
	/**
	 * Builds the whole screen and picks one of the two flows. Expects arguments carrying otpname,
	 * otpurl, otptypename and otptypeid; the operator name must already exist in the database so
	 * that getCode can return its code, type and id.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = inflater.inflate(R.layout.fragment_recharge, container,
				false);
		db = new DatabaseHandler(getActivity());

		// Appends the six colours on every view creation. The list grows, but every colour stays
		// equally likely.
		list.add("#71cafd");
		list.add("#fb8fdb");
		list.add("#fd7171");
		list.add("#9e5e2e");
		list.add("#d89d2b");
		list.add("#58c463");
		
		hangoutTvOne = (TextView) rootView.findViewById(R.id.hangoutTvOne);
		hangoutTvTwo = (TextView) rootView.findViewById(R.id.hangoutTvTwo);
		hangoutTvThree = (TextView) rootView.findViewById(R.id.hangoutTvThree);

		TextView txt_view_code = (TextView) rootView
				.findViewById(R.id.myImageViewText);
		lbl_mobile = (TextView) rootView.findViewById(R.id.lbl_mobile);

		mobile = (EditText) rootView.findViewById(R.id.txt_mobile);
		mobile.setText("");
		amount = (EditText) rootView.findViewById(R.id.txt_amount);
		amount.setText("");

		lbl_otheramount = (TextView) rootView
				.findViewById(R.id.lbl_otheramount);

		recharge_details = (RelativeLayout) rootView
				.findViewById(R.id.recharge_details);
		scroll_containt = (ScrollView) rootView
				.findViewById(R.id.scroll_containt);
		scroll_containt1 = (ScrollView) rootView
				.findViewById(R.id.scroll_containt1);
		et_mobile = (EditText) rootView.findViewById(R.id.et_mobile);
		et_amount = (EditText) rootView.findViewById(R.id.et_amount);
		error_mobile = (TextView) rootView.findViewById(R.id.error_mobile);
		error_amount = (TextView) rootView.findViewById(R.id.error_amount);
		layout_recharge_processing = (LinearLayout) rootView
				.findViewById(R.id.layout_recharge_processing);

		pc_no_list = new ArrayList<List<String>>();
		billing_no_list = new ArrayList<List<String>>();

		animSlideUp = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_up);
		animSlideUp.setAnimationListener(this);
		animSlideDown = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_down);
		animSlideDown.setAnimationListener(this);
		animFadein = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
		animFadein.setAnimationListener(this);
		animFadeout = AnimationUtils.loadAnimation(getActivity(),R.anim.fade_out);
		animFadeout.setAnimationListener(this);

		Bundle arguments = getArguments();
		if (arguments != null) {
			otpname = arguments.getString("otpname");
			otpurl = arguments.getString("otpurl");
			otptypename = arguments.getString("otptypename");
			// Normalises the type name to a capital first letter and lower-case rest, e.g.
			// "PREPAIDMOBILE" becomes "Prepaidmobile". An empty name would make substring throw.
			// Later comparisons use equalsIgnoreCase, so they still match.
			String otypname = (otptypename.substring(0, 1)).toUpperCase()
					+ (otptypename.substring(1, otptypename.length()))
							.toLowerCase();
			otptypename = otypname;
			otptypeid = arguments.getString("otptypeid");

			rr_opname = otpname;
			// getCode returns code, type and id at indices 0, 1 and 2; it is called once for each
			// value.
			rr_opcode = db.getCode("" + rr_opname)[0];
			rr_optype = db.getCode("" + rr_opname)[1];
			rr_opid = db.getCode("" + rr_opname)[2];
		}

		ImageView img_logo_recharge = (ImageView) rootView
				.findViewById(R.id.img_operator);

		
		// A logo value other than "N/A" or empty means the operator has an image, which Picasso
		// loads from otpurl. fit() sizes it to the ImageView once that view has been measured.
		if (!db.getOpLogo("" + rr_opname).equals("N/A")
				&& !db.getOpLogo("" + rr_opname).equals("")) {//if logo here
			txt_view_code.setVisibility(View.GONE);
			img_logo_recharge.setVisibility(View.VISIBLE);
			Log.d("urlImg", otpurl);
			
			Picasso.with(getActivity()).load(otpurl).fit()
					.into(img_logo_recharge);

		} else {//no logo here
			txt_view_code.setVisibility(View.VISIBLE);
			img_logo_recharge.setVisibility(View.GONE);
			// Without a logo, the operator code is shown as text on the shared shape drawable.
			txt_view_code.setText(db.getCode(rr_opname)[0]);

			txt_view_code.setBackgroundResource(R.drawable.shape);
			GradientDrawable gd = (GradientDrawable) txt_view_code
					.getBackground().getCurrent();

			// Picks a random palette colour. The eight radii are x/y pairs for the four corners,
			// giving each corner a 10-pixel rounding.
			gd.setColor(Color.parseColor(getRandomList(list)));
			gd.setCornerRadii(new float[] { 10, 10, 10, 10, 10, 10, 10, 10 });

		}
		img_logo_recharge.setBackgroundResource(R.drawable.shape);

		TextView lbl_start_recharge = (TextView) rootView
				.findViewById(R.id.lbl_start_recharge);

		TextView op_type = (TextView) rootView.findViewById(R.id.lbl_op_type);
		op_type.setText(otptypename);
		// Same capitalisation rule as the type name, applied to the operator name for the heading.
		lbl_start_recharge.setText(otpname.substring(0, 1).toUpperCase()
				+ otpname.substring(1, otpname.length()).toLowerCase());

		// Downloaded-form flow: a postpaid operator whose type id is not "0" or "1" hides the
		// fixed recharge inputs and shows the dynamic container instead.
		if (rr_optype.equals("Post") && !otptypeid.equals("0")
				&& !otptypeid.equals("1")) {
			scroll_containt.setVisibility(View.GONE);
			scroll_containt1.setVisibility(View.VISIBLE);
			
			btn_proceed = (Button) rootView.findViewById(R.id.btn_proceed);
			containerlayout = (LinearLayout) rootView.findViewById(R.id.container);
			
			btn_proceed.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// chk starts true and is set false by any failed check. Every field is still
					// visited, so all error labels update in one press.
					boolean chk = true;
					if (et_mobile.getText().toString().isEmpty()) {
						error_mobile.setVisibility(View.VISIBLE);
						error_mobile.setText("Please enter Cust. No./CA Id.");
						chk = false;
					} else {
						error_mobile.setVisibility(View.GONE);
						error_mobile.setText("");
					}

					// Reads each row by the index it shares with IUF. The control read depends on
					// the field's display name: a spinner, an autocomplete box, a date label or
					// the plain edit text.
					for (int i = 0; i < containerlayout.getChildCount(); i++) {
						
						// every field's value is taken; only a required one must be filled
						boolean required = IUF.get(i).REQUIRED.equals("1");
						View tempViewGroup1 = containerlayout
								.getChildAt(i);
	
						EditText editText = (EditText) tempViewGroup1
								.findViewById(R.id.editText);
						Spinner sp = (Spinner) tempViewGroup1
								.findViewById(R.id.pcno);
						TextView error_text = (TextView) tempViewGroup1
								.findViewById(R.id.error_text);
							
						TextView textView1 = (TextView) tempViewGroup1
								.findViewById(R.id.textView1);
							
						AutoCompleteTextView autoComplete = (AutoCompleteTextView) tempViewGroup1
								.findViewById(R.id.autoComplete);
							
						// The PC number comes from the spinner's selection. It is an error only
						// when nothing is selected and the field is required.
						if (IUF.get(i).DisplayName.toLowerCase().equals("pc no.")) {
							Info_Utility_FormData infoutility = IUF.get(i);
							if (sp.getSelectedItem() != null) {
								infoutility.Field_Value(""+sp.getSelectedItem().toString());
							} else if (required) {
								error_text.setVisibility(View.VISIBLE);
								error_text.setText("Please Enter " + IUF.get(i).DisplayName);
								chk = false;
							}
						}
						else if(IUF.get(i).DisplayName.equals("Billing Unit"))
						{
							if(!autoComplete.getText().toString().isEmpty())
							{
								// Maps the typed display name back to its BU_VAL. For example,
								// with a row ["7", "BU07", "North Zone"], typing "North Zone"
								// stores "BU07". Text matching no row leaves the field's earlier
								// value unchanged.
								for (int j = 0; j < billing_no_list.size(); j++) {
									if(billing_no_list.get(j).get(2).equals(autoComplete.getText().toString()))
									{
										IUF.get(i).Field_Value(billing_no_list.get(j).get(1));break;
									}
										
								}
									
								error_text.setVisibility(View.GONE);
								error_text.setText("");
							}
							else if (required)
							{
								error_text.setVisibility(View.VISIBLE);
								error_text.setText("Please Enter " + IUF.get(i).DisplayName);
								chk = false;
							}
								
								
						}
						else if(IUF.get(i).DisplayName.toLowerCase().contains("date"))
						{
							// Date fields take the text written by the date picker, which is empty
							// until a date is chosen.
							if (textView1.getText().toString().isEmpty() && required) {
								error_text.setVisibility(View.VISIBLE);
								error_text.setText("Please Enter " + IUF.get(i).DisplayName);
								chk = false;
							} 
								
							else {
								IUF.get(i).Field_Value(""+textView1.getText().toString());
								error_text.setVisibility(View.GONE);
								error_text.setText("");
							}
						}
						else {
							if (editText.getText().toString().isEmpty() && required) {
								error_text.setVisibility(View.VISIBLE);
								error_text.setText("Please Enter " + IUF.get(i).DisplayName);
								chk = false;
							} else {
								IUF.get(i).Field_Value(""+editText.getText().toString());
								error_text.setVisibility(View.GONE);
								error_text.setText("");
							}
						}
	
					}

					// The amount is checked after the form fields, so its error shows together
					// with theirs.
					if (et_amount.getText().toString().isEmpty()) {
						error_amount.setVisibility(View.VISIBLE);
						error_amount.setText("Please enter amount");
						chk = false;
					} else {
						error_amount.setVisibility(View.GONE);
						error_amount.setText("");
					}

					// Only a fully valid form shows the busy overlay and starts Submit with the
					// customer number and amount. Submit reads the other values from IUF.
					if (chk) {
						
						layout_recharge_processing.setVisibility(View.VISIBLE);
						waveAnimation();
						new Submit().execute(et_mobile.getText().toString(), et_amount.getText()
								.toString());
						
						 
					}
				}
			});
			
			// Starts the download chain that fills IUF and the lookup lists and then builds the
			// form rows.
			new Get_Form().execute();
		}
		else
		{
			scroll_containt.setVisibility(View.VISIBLE);
			scroll_containt1.setVisibility(View.GONE);
			// Each operator type sets its own label, hint and three button captions. Any type not
			// listed falls back to the recharge wording.
			if (otptypename.equalsIgnoreCase("PREPAIDMOBILE")) {
				lbl_mobile.setText(otptypename + " Number");
				proceed = "Proceed to Recharge";
				confirm = "Confirm Recharge";
				continue_next = "Continue Recharge";
			} else if (otptypename.equalsIgnoreCase("DTH")) {
				lbl_mobile.setText("Recharge a " + otptypename + " Connection");
				mobile.setHint("Subscriber ID");
				proceed = "Proceed to Recharge";
				confirm = "Confirm Recharge";
				continue_next = "Continue Recharge";
			} else if (otptypename.equalsIgnoreCase("Datacard")) {
				lbl_mobile.setText("Recharge Your " + otptypename);
				mobile.setHint("Data Card Number");
				proceed = "Proceed to Recharge";
				confirm = "Confirm Recharge";
				continue_next = "Continue Recharge";
			} else if (otptypename.equalsIgnoreCase("BILLPAY")) {
				lbl_mobile.setText("Pay Your Bill");
				mobile.setHint("Enter Payee Mobile Number");
				proceed = "Proceed to Pay Bill";
				confirm = "Confirm Pay Bill";
				continue_next = "Pay Another Bill";
			} else if (otptypename.equalsIgnoreCase("UTILITY")) {
				lbl_mobile.setText("Pay Bill for " + otpname);
				mobile.setHint("Coustomer Account Number");
				proceed = "Proceed to Pay Bill";
				confirm = "Confirm Pay Bill";
				continue_next = "Pay Another Bill";
			} else if (otptypename.equalsIgnoreCase("INSURENCE")) {
				lbl_mobile.setText(otpname);
				mobile.setHint("Enter ID");
				proceed = "Proceed to Pay Bill";
				confirm = "Confirm Pay Bill";
				continue_next = "Pay Another Bill";
			} else {
				lbl_mobile.setText(otptypename + " Number");
				proceed = "Proceed to Recharge";
				confirm = "Confirm Recharge";
				continue_next = "Continue Recharge";
	
			}
	
			btn_rechage_proceed = (Button) rootView
					.findViewById(R.id.btn_recharge_proceed);
			btn_rechage_proceed.setText(proceed);
	
			btn_rechage_proceed.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The button text records the step: proceed validates the input, confirm sends
					// the request, and continue_next leaves for the home screen.
					if (btn_rechage_proceed.getText().equals(proceed)) {
						InputMethodManager imm;
						rr_amount = amount.getText() + "";
						rr_mobile = mobile.getText() + "";
						// Hides the soft keyboard so the sliding summary is not covered.
						imm = (InputMethodManager) getActivity().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								btn_rechage_proceed.getApplicationWindowToken(), 0);
	
						// Mobile is checked before amount, so at most one error shows per press.
						// Only when both are filled does the button move to the confirm caption.
						if (rr_mobile.equalsIgnoreCase("")
								|| rr_mobile == null) {
							mobile.setError("Please Enter Mobile no.");
						} else if (rr_amount.equalsIgnoreCase("")
								|| rr_amount == null) {
							amount.setError("Please Enter Amount");
						} else {
							btn_rechage_proceed.setText(confirm);
	
							recharge_details.startAnimation(animSlideDown);
	
							mobile.setVisibility(View.GONE);
							amount.setVisibility(View.GONE);
							lbl_otheramount.setVisibility(View.GONE);
							// Replaces the label with a one-line summary, e.g. "Prepaidmobile
							// Xyz--Mo.123--Rs.50" for type Prepaidmobile, operator Xyz, mobile 123
							// and amount 50.
							lbl_mobile.setText(otptypename + " " + rr_opname
									+ "--Mo." + rr_mobile+"--Rs." + rr_amount);
						}
					} else if (btn_rechage_proceed.getText().equals(confirm)) {
	
						// Method to Confirm Recharge
	
						btn_rechage_proceed.setText(continue_next);
						// Hides the input area while the request runs. UploadData's onPostExecute
						// shows it again with the result.
						scroll_containt.setVisibility(View.GONE);
						recharge_details.startAnimation(animSlideUp);
	
						if (optype.equalsIgnoreCase("2")) {
							rr_amount = "";
							Toast.makeText(
									getActivity(),
									"if condition true" + rr_opcode
											+ rr_mobile + rr_amount,
									Toast.LENGTH_LONG).show();
						} else {
							// Fills the RECHARGE template from the database by replacing the
							// #OPCODE#, #MOBILE# and #AMOUNT# placeholders. UploadData then either
							// wraps the result in a web request or sends it as SMS text.
							url = db.getWeb(DatabaseHandler.RECHARGE)
									.replace("#OPCODE#", rr_opcode)
									.replace("#MOBILE#", rr_mobile + "")
									.replace("#AMOUNT#", rr_amount + "");
							UploadData task = new UploadData();
							task.execute("");
							layout_recharge_processing.setVisibility(View.VISIBLE);
							waveAnimation();
						}
					} else if (btn_rechage_proceed.getText().equals(continue_next)) {
	
						// Returns to the home fragment with a card-flip animation. Adding to the
						// back stack lets Back reopen this screen.
						Fragment fragment = new MainActivity1Fragment("home");
						FragmentManager fragmentManager = getActivity()
								.getFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager
								.beginTransaction().setCustomAnimations(
										R.anim.card_flip_right_in,
										R.anim.card_flip_right_out,
										R.anim.card_flip_left_in,
										R.anim.card_flip_left_out);
						fragmentTransaction.replace(R.id.frame_container, fragment);
						fragmentTransaction.addToBackStack(null);
						fragmentTransaction.commit();
					}
				}
	
			});
		}
		
		return rootView;
	}

	/**
	 * Returns a uniformly random element. An empty list makes Random.nextInt throw
	 * IllegalArgumentException.
	 */
	public String getRandomList(List<String> list) {
		int index = random.nextInt(list.size());
		return list.get(index);
	}

	private TextView hangoutTvOne;

	private TextView hangoutTvTwo;

	private TextView hangoutTvThree;

	/**
	 * Stops all three bounce animators and detaches their listeners. It does nothing unless
	 * waveAnimation has run at least once.
	 */
	public void waveAnimationCancel() {
		if (waveOneAnimator!=null && waveTwoAnimator!=null && waveThreeAnimator!=null) {
			waveOneAnimator.cancel();
			waveOneAnimator.removeAllListeners();

			waveTwoAnimator.cancel();
			waveTwoAnimator.removeAllListeners();

			waveThreeAnimator.cancel();
			waveThreeAnimator.removeAllListeners();
		}
	}

	/**
	 * Bounces the three text views 40 pixels up and back forever. Each half-swing takes 300 ms,
	 * and REVERSE repeat makes the return trip. Fresh animators are created on every call and
	 * replace the fields.
	 */
	public void waveAnimation() {
		final PropertyValuesHolder tvOne_Y = PropertyValuesHolder.ofFloat(
				TextView.TRANSLATION_Y, -40f);

		final PropertyValuesHolder tvOne_X = PropertyValuesHolder
				.ofFloat(TextView.TRANSLATION_X, 0);
		waveOneAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvOne,
				tvOne_X, tvOne_Y);
		waveOneAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		waveOneAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		waveOneAnimator.setDuration(300);
		waveOneAnimator.start();

		final PropertyValuesHolder tvTwo_Y = PropertyValuesHolder.ofFloat(
				TextView.TRANSLATION_Y, -40);
		final PropertyValuesHolder tvTwo_X = PropertyValuesHolder
				.ofFloat(TextView.TRANSLATION_X, 0);
		waveTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvTwo,
				tvTwo_X, tvTwo_Y);
		waveTwoAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		waveTwoAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		waveTwoAnimator.setDuration(300);
		// The 100 ms and 200 ms start delays stagger the views into a wave.
		waveTwoAnimator.setStartDelay(100);
		waveTwoAnimator.start();

		final PropertyValuesHolder tvThree_Y = PropertyValuesHolder.ofFloat(
				TextView.TRANSLATION_Y, -40f);

		final PropertyValuesHolder tvThree_X = PropertyValuesHolder
				.ofFloat(TextView.TRANSLATION_X, 0);
		waveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(
				hangoutTvThree, tvThree_X, tvThree_Y);
		waveThreeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		waveThreeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		waveThreeAnimator.setDuration(300);
		waveThreeAnimator.setStartDelay(200);
		waveThreeAnimator.start();
	}

	

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Sends the recharge request built in the confirm step. It fetches a URL when the user has a
	 * login and the stored mode is "2", and otherwise sends an SMS. The returned text becomes the
	 * summary label.
	 */
	private class UploadData extends AsyncTask<String, Void, String> {
		String data;
		Context context;
		int chk = 0;

		protected String doInBackground(String... urls) {
			// Stores the current activity in the task's context field; the task's shown code does
			// not read it afterwards.
			context = getActivity();
			String[] userDetails = db.getUserDetails();

			// Web mode needs a non-empty user name (getUserDetails index 3) and mode "2". Index 4
			// is the password and index 6 the sender, each URL-encoded.
			if (!userDetails[3].equals("")
					&& db.getMode().equals("2")){
				String encodedPassword = db.urlEncoding(userDetails[4]);
				// The filled template becomes the ace_msg parameter, with spaces turned into %20,
				// appended to the base address that getWeb("5") returns.
				url = db.getWeb("5") + "?ace_msg="+url.replace(" ", "%20")+"&username="
						+db.urlEncoding(userDetails[3])+"&password="+encodedPassword+"&ace_sender="+db.urlEncoding(userDetails[6])+"&mode=GPRS";
				// keep the password out of the log
				String logUrl = url.replace("&password=" + encodedPassword, "&password=***");
				Log.i("","check my url in send===" + logUrl);
				Log.d("chk",""+logUrl);
				data = InternetText.getText(url);
				if (data == "Check Internet Connection...") {
					data = "Check Internet Connection or Set sms mode...";
					chk = 0;
				} else {
					chk = 1;

				}

				// In web mode the server's reply text is returned as the result.
				Log.d("data", data);
				return data;
			} else {
				// SMS mode strips every "MTU " prefix from the template, sends it to the number
				// from getVmn, and returns a fixed confirmation string.
				Log.i("","check url in case of msg==" + db.getVmn() + "----" + url.replaceAll("MTU ", ""));
				DatabaseHandler.sendSMS(db.getVmn(), url.replaceAll("MTU ", ""));
				Log.d("chk",""+url.replaceAll("MTU ", ""));
				chk = 0;
			}
			return ": successfull...";
		}

		protected void onPreExecute() {
		}

		/**
		 * Runs on the UI thread: it stops the busy indicator, brings the input area back with a
		 * slide, and writes the trimmed result into the summary label. Any exception here is
		 * swallowed, so the screen may stay partly updated.
		 */
		protected void onPostExecute(String result) {
			try {
				if (waveOneAnimator!=null && waveTwoAnimator!=null && waveThreeAnimator!=null) {
					waveOneAnimator.cancel();
					waveOneAnimator.removeAllListeners();

					waveTwoAnimator.cancel();
					waveTwoAnimator.removeAllListeners();

					waveThreeAnimator.cancel();
					waveThreeAnimator.removeAllListeners();
				}
				
				layout_recharge_processing.setVisibility(View.GONE);

				scroll_containt.setVisibility(View.VISIBLE);
				recharge_details.startAnimation(animSlideDown);

				lbl_mobile.setText(result.trim());
			} catch (Exception e) {

			}
		}
	}

	
	String actbbillingno;
	/**
	 * Inflates one row per IUF entry and chooses its input control by display name: a spinner for
	 * "pc no.", an autocomplete box for "Billing Unit", a tap-to-pick date label for names
	 * containing "date", and otherwise the edit text. It must run only after IUF and both lookup
	 * lists are filled.
	 */
	public void FormCreate() {
		for (int i = 0; i < IUF.size(); i++) {
			// Inflating with the container as parent but not attached gives correct layout params.
			// The row is attached at the end of the loop.
			final ViewGroup tempViewGroup = (ViewGroup) LayoutInflater
					.from(getActivity()).inflate(R.layout.row_edittext,
							containerlayout, false);
			final AutoCompleteTextView  autoComplete = (AutoCompleteTextView) tempViewGroup.findViewById(R.id.autoComplete);
			EditText editText = (EditText) tempViewGroup
					.findViewById(R.id.editText);
			TextView lbl_text = (TextView) tempViewGroup
					.findViewById(R.id.lbl_text);
			final TextView textView1 = (TextView) tempViewGroup
					.findViewById(R.id.textView1);
			Spinner spinner = (Spinner) tempViewGroup.findViewById(R.id.pcno);
			radiogroupPaymentMethod = (RadioGroup) tempViewGroup.findViewById(R.id.methodradiogroup);
			paymentdetailslayout = (LinearLayout) tempViewGroup.findViewById(R.id.paymentdetalislayout);
			et_paymentdetails = (EditText) tempViewGroup.findViewById(R.id.et_paymentdetails);

			lbl_text.setText(IUF.get(i).DisplayName);
			editText.setHint(IUF.get(i).DisplayName);

			// IS_NEUMERIC "1" restricts the edit text to the number keyboard; any other value
			// allows free text.
			if (IUF.get(i).IS_NEUMERIC.equals("1")) {
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else {
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
			}

			// The spinner lists the PC_VAL of each pc_no_list row, in download order.
			if (IUF.get(i).DisplayName.toLowerCase().equals("pc no.")) {
				editText.setVisibility(View.GONE);
				spinner.setVisibility(View.VISIBLE);

				List<String> list = new ArrayList<String>();
				for (int pc = 0; pc < pc_no_list.size(); pc++) {
					list.add(pc_no_list.get(pc).get(0));
				}
				ArrayAdapter<String> pcNoAdapter = new ArrayAdapter<String>(
						getActivity(), R.layout.row_text_dialog_spinner, list);
				pcNoAdapter
						.setDropDownViewResource(R.layout.row_text_dialog_spinner);
				spinner.setAdapter(pcNoAdapter);
			}
			else if(IUF.get(i).DisplayName.equals("Billing Unit"))
			{
				editText.setVisibility(View.GONE);
				autoComplete.setVisibility(View.VISIBLE);
				
				// Suggestions show BU_DESTNAME (index 2). The proceed handler maps the chosen name
				// back to BU_VAL.
				List<String> list = new ArrayList<String>();
				for (int bi = 0; bi < billing_no_list.size(); bi++) {
					list.add(billing_no_list.get(bi).get(2));
				}

				ArrayAdapter aAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, list);
				autoComplete.setAdapter(aAdapter);
				// A threshold of 1 starts suggesting after the first typed character.
				autoComplete.setThreshold(1);
				autoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Records the tapped suggestion's display name.
						actbbillingno = (String) parent.getItemAtPosition(position);
					}
				});

			}
			

			// This check stands apart from the chain above, so any field whose name contains
			// "date" gets the picker label in place of the edit text.
			if(IUF.get(i).DisplayName.toLowerCase().contains("date"))
			{
				

				InputMethodManager im = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				textView1.setHint(IUF.get(i).DisplayName);
				editText.setVisibility(View.GONE);
				textView1.setVisibility(View.VISIBLE);
				textView1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
				    // The calendar starts at the current date on each tap, so the dialog opens on
				    // today.
				    final Calendar myCalendar = Calendar.getInstance();

					DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
						
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							myCalendar.set(Calendar.YEAR, year);
							// monthOfYear is zero-based, like Calendar.MONTH, so picker month 2 is
							// printed as "03" in the yyyy-MM-dd text.
							myCalendar.set(Calendar.MONTH, monthOfYear);
							myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

							String myFormat = "yyyy-MM-dd";
							SimpleDateFormat sdf = new SimpleDateFormat(
									myFormat, Locale.US);

							textView1.setText(sdf.format(myCalendar.getTime()));
						}
					};

					
						new DatePickerDialog(getActivity(), date,
								myCalendar.get(Calendar.YEAR),
								myCalendar.get(Calendar.MONTH),
								myCalendar.get(Calendar.DAY_OF_MONTH)).show();
					}
				});
			}

			editText.setSingleLine();
			// Appending at the current child count keeps the row order equal to the IUF order,
			// which the proceed handler relies on.
			containerlayout.addView(tempViewGroup, containerlayout.getChildCount());
		}
	}
	
	/**
	 * Second link of the form chain: downloads the PC number list and then starts the billing-unit
	 * download.
	 */
	public class Get_Form_pcno_list extends AsyncTask<Void, Void, String>
    {
   	 String url,text;
	 @Override
	    protected String doInBackground(Void... params) {
		 	url = "http://recharge.example/soft//operators/get_mseb_pc_numbers/";
		    
		    text = InternetText.getText(url);
		    
		    return text;
	 }
	 @Override
	    protected void onPostExecute(String result) {
		 
		 // The next task starts before this list is parsed. That is still in order, because both
		 // onPostExecute calls run on the UI thread and the next one cannot run until this one
		 // returns.
		 new Get_Form_billing_list().execute();
		 
		 // The connection-failure text, an empty reply, or a reply containing "NO DATA FUOUND" is
		 // shown as a toast and adds no rows. The chain still continues.
		 if(text.equals("Check Internet Connection...") || text.equals("") || text.contains("NO DATA FUOUND")){
				db.customToast(text,false);
			}else{
				XMLParser xml_parser = new XMLParser();
				NodeList nl = xml_parser.getDomElement(text).getElementsByTagName("ROW");
				for (int i = 0; i < nl.getLength(); i++) {
					List<String> temp = new ArrayList<String>();
					Element e = (Element) nl.item(i);
					temp.add(xml_parser.getValue(e, "PC_VAL"));
					
					pc_no_list.add(temp);
				}
			}
	    }
    }
	
	/**
	 * Last link of the form chain: downloads the billing units, ends the busy indicator and builds
	 * the form rows.
	 */
	public class Get_Form_billing_list extends AsyncTask<Void, Void, String>
    {
   	 String url,text;
    
	 @Override
	    protected String doInBackground(Void... params) {
		 	url = "http://recharge.example/soft//operators/get_mseb_bill_units/";
		    
		    text = InternetText.getText(url);
		    
		    return text;
	 }
	 @Override
	    protected void onPostExecute(String result) {
		 // The indicator stops here even when the download fails, so a failed fetch ends with no
		 // rows and no overlay.
		 layout_recharge_processing.setVisibility(View.GONE);
		 waveAnimationCancel();
		 
		 if(text.equals("Check Internet Connection...") || text.equals("") || text.contains("NO DATA FUOUND")){
				db.customToast(text,false);
			}else{
				XMLParser xml_parser = new XMLParser();
				NodeList nl = xml_parser.getDomElement(text).getElementsByTagName("ROW");
				for (int i = 0; i < nl.getLength(); i++) {
					List<String> temp = new ArrayList<String>();
					Element e = (Element) nl.item(i);
					temp.add(xml_parser.getValue(e, "BU_ID"));
					temp.add(xml_parser.getValue(e, "BU_VAL"));
					temp.add(xml_parser.getValue(e, "BU_DESTNAME"));
					
					billing_no_list.add(temp);
				}
				// The only call to FormCreate, reached only after a billing reply parses. By then
				// Get_Form and the PC task have already finished their onPostExecute.
				FormCreate();
			}
	    }
    }
	
	/**
	 * First link of the form chain: shows the busy indicator, downloads the field definitions for
	 * rr_opid into IUF, and starts the PC number download.
	 */
	public class Get_Form extends AsyncTask<Void, Void, String>
    {
   	 String url,text;
   	 @Override
	    protected void onPreExecute() {
		    super.onPreExecute();
		
		    layout_recharge_processing.setVisibility(View.VISIBLE);
		    waveAnimation();
		    
		    // Clearing on the UI thread before the download keeps IUF from mixing field
		    // definitions from two runs.
		    IUF.clear();
	    }
   	 
	 @Override
	    protected String doInBackground(Void... params) {
		 	url = "http://recharge.example/soft//operators/get_liasonin_forms"+"?opid="+rr_opid;
		    
		    text = InternetText.getText(url);
		    
		    return text;
	 }
	 @Override
	    protected void onPostExecute(String result) {
		 
		 // Starts the next link first; parsing below still completes before that task's
		 // onPostExecute can run.
		 new Get_Form_pcno_list().execute();
		 

		 if(text.equals("Check Internet Connection...") || text.equals("") || text.contains("NO DATA FUOUND")){
				db.customToast(text,false);
			}else{
				XMLParser xml_parser = new XMLParser();
				// Each FIELDS element becomes one Info_Utility_FormData, holding display name,
				// field name, required and numeric flags, length limits and comment.
				NodeList nl = xml_parser.getDomElement(text).getElementsByTagName("FIELDS");
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);

					List<String> temp = new ArrayList<String>();
					Info_Utility_FormData data = new Info_Utility_FormData();
					data.Count(xml_parser.getValue(e, "Count"));
					data.DisplayName(xml_parser.getValue(e, "DisplayName"));
					data.FieldName(xml_parser.getValue(e, "FieldName"));
					data.REQUIRED(xml_parser.getValue(e, "REQUIRED"));
					data.IS_NEUMERIC(xml_parser.getValue(e, "IS_NEUMERIC"));
					data.min_len(xml_parser.getValue(e, "min_len"));
					data.max_len(xml_parser.getValue(e, "max_len"));
					data.special_comment(xml_parser.getValue(e, "special_comment"));
					IUF.add(data);
					
				}
			}

	    }
    }
	
	/**
	 * Fetches an operator's payment methods and adds one radio button per method to the group from
	 * FormCreate's last row. The default method is checked, and the details field shows when a
	 * method is chosen.
	 */
	public class DownloadOperatorPayMethods extends AsyncTask<String, Void, Void> {
		
		String data;
		HashMap<String, String> mylist = new HashMap<String, String>();
		@Override
		protected void onPreExecute() {
			
			// Blocks the screen with a progress dialog until onPostExecute cancels it.
			mProgressDialog = new ProgressDialog(getActivity());
			// Set progressdialog title
			mProgressDialog.setTitle("Get Payment Methods.");
			// Set progressdialog message
			mProgressDialog.setMessage("Loading more...");
			mProgressDialog.setIndeterminate(false);
			// Show progressdialog
			mProgressDialog.show();
		 
		}
		
		protected Void doInBackground(String... params) {
			
			try {

				// params[0] is the operator code. Any exception is swallowed and leaves data null.
				data = InternetText.getText("http://recharge.example/soft//get_operator_pay_methods.php?opcode="+params[0]);

			} catch (Exception e) {

			}
			
			return null;
		}

		protected void onPostExecute(Void args) {
			
			mProgressDialog.cancel();
			if (data != "Check Internet Connection...") {

				XMLParser xml_parser = new XMLParser();
				String xml = data;
				// getting DOM element
				Document doc = xml_parser.getDomElement(xml);

				// DEFAULT_METHOD is read from the first XMLDATA element.
				Element e = (Element) doc.getElementsByTagName("XMLDATA").item(0);

				defaultMethod = xml_parser.getValue(e, "DEFAULT_METHOD");
				NodeList nl = doc.getElementsByTagName("METHOD_DETAILS");
				Log.d("XMLLength",""+nl.getLength());
				if (nl.getLength() > 0) {
					// This loop runs exactly once; it sets up the group before the buttons are
					// added.
					for (int row = 0; row < 1; row++) {
						
						radiogroupPaymentMethod.setOrientation(LinearLayout.VERTICAL);
						// Shows the details field whenever the checked id is not 0 and hides it
						// otherwise.
						radiogroupPaymentMethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
				        {
				            public void onCheckedChanged(RadioGroup group,int checkedId) {
				                
				                View radioButton = radiogroupPaymentMethod.findViewById(checkedId);
				                int index = radiogroupPaymentMethod.indexOfChild(radioButton);
				                int selectedId = radiogroupPaymentMethod.getCheckedRadioButtonId();
				                
				                if (selectedId!=0) {
									paymentdetailslayout.setVisibility(View.VISIBLE);
								
				                }else {
				                	paymentdetailslayout.setVisibility(View.GONE);
								}
				                
				              
				            }
				        });
						
						for (int i = 0; i < nl.getLength(); i++) {
							
							Element e1 = (Element) nl.item(i);
							
							mylist.put(xml_parser.getValue(e1, "METHODNAME"), xml_parser.getValue(e1, "METHODID"));
							
							RadioButton rdbtn = new RadioButton(getActivity());
							// Each button's view id is its METHODID, so METHODID must parse as an
							// integer or parseInt throws NumberFormatException.
							rdbtn.setId(Integer.parseInt(xml_parser.getValue(e1, "METHODID")));
							rdbtn.setText(xml_parser.getValue(e1, "METHODNAME"));
							
							// DEFAULT_METHOD is compared with the button's position, not its id;
							// "1" checks the second method listed.
							if (defaultMethod.equals(""+i)) {
								rdbtn.setChecked(true);
							}
							
							radiogroupPaymentMethod.addView(rdbtn, radiogroupPaymentMethod.getChildCount());
							
						}//end for
						
						// A default of "0" leaves the details field in whatever state the listener
						// last set.
						if (!defaultMethod.equals("0")) {
							paymentdetailslayout.setVisibility(View.VISIBLE);
						}
						
					}//end for row
					
					Log.d("XMLLength",""+mylist);
					
				}//end outer if
			} 

			// Copies the method names, the map's keys, into a list in HashMap iteration order.
			ArrayList<String> templist = new ArrayList<>();
			templist.addAll(mylist.keySet());

		}
	}
	
	/**
	 * Posts the filled dynamic form. The body carries operator id, customer number, one pair per
	 * IUF field and the amount; the reply's RESPONSE text is shown in a dialog.
	 */
	public class Submit extends AsyncTask<String, Void, String>
    {
		
		String data;
		
		@Override
		protected String doInBackground(String... values) {
			
			
			HttpClient httpclient = new DefaultHttpClient();
			String[] string = db.getUserDetails();

			// User name and password come from getUserDetails indices 3 and 4 and are URL-encoded
			// into the query string; the form values travel in the body.
			String url = "http://recharge.example/soft/transactions/sendBillpayments/?username="+db.urlEncoding(string[3])+"&password="+db.urlEncoding(string[4]);
			
			HttpPost httppost = new HttpPost(url);
			
			// Create a response handler
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			System.out.print(string);

			try {
				// Add your data
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				
				String ste_op_id = rr_opid;
				nameValuePairs.add(new BasicNameValuePair("operator_id", ste_op_id));
				
				String ste_mobile = values[0];
				nameValuePairs.add(new BasicNameValuePair("requested_mob", ste_mobile));
				
				// Uses each field's FieldName as the parameter name and its last stored
				// Field_Value, in IUF order.
				for (int i = 0; i < IUF.size(); i++) {
					
					String ste_Field_Name = IUF.get(i).FieldName;
					String ste_Field_Val = IUF.get(i).Field_Value;
					
					nameValuePairs.add(new BasicNameValuePair(ste_Field_Name, ste_Field_Val));
					
				}
				
				
				String ste_amount = values[1];
				nameValuePairs.add(new BasicNameValuePair("original_amount", ste_amount));
				
				
				
				// UrlEncodedFormEntity sends the pairs as an application/x-www-form-urlencoded
				// body.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Execute HTTP Post Request

				data = httpclient.execute(httppost, responseHandler);
				System.out.println("Responce   " + data);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The connection manager is shut down whether or not the request failed. A failure,
			// including BasicResponseHandler throwing on a status of 300 or above, leaves data
			// null.
			httpclient.getConnectionManager().shutdown();
			return data;
		}
		
	 @Override
	    protected void onPostExecute(String result) {
		 layout_recharge_processing.setVisibility(View.GONE);
		 waveAnimationCancel();
		 // A null result means no reply was read, so only the indicator stops and a toast is
		 // shown.
		 if (result == null) {
			 db.customToast("Check Internet Connection...", false);
			 return;
		 }
    
		 XMLParser xml_parser = new XMLParser();
			String xml = result;
			// getting DOM element
			Document doc = xml_parser.getDomElement(xml);

			// STATUS and RESPONSE are read from the first XMLDATA element of the reply.
			NodeList pre = doc.getElementsByTagName("XMLDATA");
			Element pre_e = (Element) pre.item(0);
		 
		 String status = xml_parser.getValue(pre_e, "STATUS");
		 String msg = xml_parser.getValue(pre_e, "RESPONSE");
		 
		 // A message containing "success" in any case counts as completed; anything else is shown
		 // with an OK that leaves the form in place for another try.
		 if(msg.toLowerCase().contains("success")){
			 
			 AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setCancelable(false);
				builder.setMessage(msg);
	            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                	// Going home this way does not add to the back stack, so Back does not
	                	// return to the submitted form.
	                	getFragmentManager().beginTransaction()
						.replace(R.id.frame_container, new MainActivity1Fragment("home")).commit();
	                }
	            });
	            
				AlertDialog dialog =  builder.create();

				dialog.show();
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setCancelable(false);
			builder.setMessage(msg);
			// This OK button only dismisses the dialog; the entered values stay in the form.
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					
				}
			});
			
			AlertDialog dialog =  builder.create();
			dialog.show();
		}
		 
	    }
    }
}
