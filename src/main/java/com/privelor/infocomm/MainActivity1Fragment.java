/*
 * Builds one of several account screens, chosen by the static MainActivity.strs key when the view
 * is created: delivery mode, VMN choice, fund transfer, fund request, recharge help, operator
 * grid, balance with recent orders, and password change. Each screen method looks up widgets in
 * rootView and wires listeners, and any server action goes through processing, which starts an
 * UploadData task. The task shows a bouncing-dots overlay, sends the request by SMS or over HTTP
 * depending on stored user details and mode, and then routes the reply by its type string. The
 * fields type and url and the static chk flag are shared between processing, the task and the
 * result handling.
 */
package com.privelor.infocomm;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fragment whose layout and behaviour depend entirely on MainActivity.strs at onCreateView time;
 * its AnimationListener callbacks are empty.
 */
@SuppressLint({ "NewApi" ,"ValidFragment"}) public class MainActivity1Fragment extends Fragment implements AnimationListener {
	Dialog vmn, transfer, request, complain,mode;
	TextView reset;
	// type and url hold the last request handed to processing; data holds the last HTTP reply read
	// in doInBackground.
	String type, url, data, optypeid = "0", rr_opcode = "", rr_opname = "",
			rr_amount = "", rr_mobile = "", alertstring = null;
	int posss = 0;
	EditText mobilenumber, fundtranfer, fundtranferamt, fundremark, txt_mobile;
	LinearLayout Liner_mobilerow, Liner_confirm, user_details;
	Dialog dmobile;
	Dialog dconfirmation,dd;
	Button btn_set;
	TextView txt_processing,txt_name,txt_rank,textconfirm,txt_view;
	DatabaseHandler db;
	Context c;
	 View rootView;
	 LinearLayout liner_main,layout_recharge_processing;
	 GridView list_first;
	private ObjectAnimator waveOneAnimator, waveTwoAnimator, waveThreeAnimator;
	private AnimatorSet animatorSet1;
	private TextView hangoutTvOne, hangoutTvTwo, hangoutTvThree;
	// Result flag read by onPostExecute: 0 means the result is only a message to toast (an SMS
	// send or a connection failure), 1 means a server reply to interpret; it is static, so all
	// instances share it.
	static int chk;
	OperatorAdapter operatorAdapter;
	// Palette that getRandomList picks from to colour operator tiles that have no logo.
	String[] color = { "#71cafd", "#fd71d4", "#fd7171", "#effda2", "#fddea2",
			"#a2fdac" };
	private Random random = new Random();
	List<String> list = new ArrayList<String>();
	
	// Leaves MainActivity.strs untouched, so a fragment built this way shows whatever screen key
	// was last stored there.
	public MainActivity1Fragment() {

	}

	@SuppressLint("ValidFragment")
	public MainActivity1Fragment(String value) {
		MainActivity.strs = value;
	}

	@SuppressWarnings("unused")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Every screen method and the background task read settings and user details through this
		// handler.
		db=new DatabaseHandler(getActivity());
			// "orders" inflates the balance layout and runs balance, exactly like "balance"; with
			// no matching key rootView is left as it was, which is null on a first call.
			if (MainActivity.strs.equals("mode")) {
				rootView = inflater.inflate(R.layout.fragment_mode, container,
						false);
				mode(null);
			}  else if (MainActivity.strs.equals("vmn")) {

			rootView = inflater.inflate(R.layout.fragment_vmn,
					container, false);
			vmn(null);

		}  else if (MainActivity.strs.equals("transfer")) {

			rootView = inflater.inflate(R.layout.fragment_transfer,
					container, false);
			transfer(null);

		}  else if (MainActivity.strs.equals("request")) {

			rootView = inflater.inflate(R.layout.fragment_request,
					container, false);
			request(null);

		}  else if (MainActivity.strs.equals("complain")) {

			rootView = inflater.inflate(R.layout.fragment_complain,
					container, false);
			complain(null);

		}  else if (MainActivity.strs.equals("home")) {

			rootView = inflater.inflate(R.layout.fragment_home,
					container, false);
			home(null);

		}  else if (MainActivity.strs.equals("balance")) {

			rootView = inflater.inflate(R.layout.fragment_balance,
					container, false);
			balance(null);

		}else if (MainActivity.strs.equals("orders")) {

			rootView = inflater.inflate(R.layout.fragment_balance,
					container, false);
			balance(null);

		}else if (MainActivity.strs.equals("changePassword")) {

			rootView = inflater.inflate(R.layout.fragment_chngpasswd,
					container, false);
			changePassword(null);

		}
		return rootView;

	}
	
	// Pre-selects the stored delivery mode: "2" checks the GPRS button, any other value checks
	// SMS.
	public void mode(View v)
	{
		final Button btn_set ;
		btn_set = (Button) rootView.findViewById(R.id.btn_set);
		RadioButton radioGroup2 = (RadioButton) rootView.findViewById(R.id.sms);
		if(db.getMode().equals("2"))
		{
			radioGroup2 = (RadioButton) rootView.findViewById(R.id.gprs);
		}
		radioGroup2.setChecked(true);
		
		btn_set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RadioGroup radioGroup;
				
				 radioGroup = (RadioGroup) rootView
						.findViewById(R.id.radiogroup);
				int checkedRadioButton=0;
				try
				{
					// If the lookup throws, checkedRadioButton stays 0; that matches no case, so
					// the mode is left unchanged, as it also is for -1 when nothing is checked.
					checkedRadioButton = radioGroup.getCheckedRadioButtonId();
				}catch (Exception e) {
				}
			
				switch (checkedRadioButton) {
				case R.id.gprs:
				
					// GPRS needs a stored web id (user details index 3, which doInBackground later
					// sends as the username); without it the user is sent to Webpin and this
					// activity finishes instead of switching modes.
					if(db.getUserDetails()[3].equals(""))
					{
						db.customToast("Web Id & Password not set", false);
						startActivity( new Intent(getActivity(),  Webpin.class));
						getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
						getActivity().finish();
					}
					else
					{
						db.setMode("2");
						db.customToast("GPRS mode", false);
					}
						break;
				case R.id.sms:
					db.setMode("1");
					db.customToast("SMS mode", false);
					break;
				}
				
			}
		});
	}
	
	
	// Rebuilds the VMN radio group from the database and saves the chosen button id as the
	// selected VMN.
	public void vmn(View v)
	{
		
		RadioGroup radioGroup=(RadioGroup) rootView.findViewById(R.id.vmnradiogroup);  
		
		 String[] vmns = db.getVmns();
		  radioGroup.removeAllViews();
		
		  Log.d("","" +vmns.length);
		
		  for(int i=0;vmns!=null&&i<vmns.length;i++){
		   RadioButton rb=new RadioButton(rootView.getContext());
		   // Ids are 1-based positions, so the third number gets id 3 and choosing it stores "3"
		   // through setVmn; getVmnId is then expected to return that same id to re-check it.
		   rb.setId(i+1);
		   rb.setText(vmns[i]);
		   rb.setTextColor(Color.parseColor("#000000"));
		   radioGroup.addView(rb);
		   Log.i(i+"db vmn="+db.getVmn(),"check me VMN no"+vmns[i]);
		  }
		  
		   // The stored id is only checked when a view with that id exists in the layout.
		   if (rootView.findViewById(db.getVmnId()) != null) {
		   ((RadioButton) rootView.findViewById(db.getVmnId()))
		     .setChecked(true);
		   }
		   
		   final Button btn_set = (Button) rootView.findViewById(R.id.btn_set);
		   
		   btn_set.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		     int checkedRadioButton = radioGroup.getCheckedRadioButtonId();
		     // Saves only when the checked id belongs to one of the group's children; with nothing
		     // checked (-1) no child matches and nothing is stored.
		     for (int i = 0; i < radioGroup.getChildCount(); i++) {
		      
		      RadioButton btn = (RadioButton) radioGroup.getChildAt(i);
		        
		      if (btn.getId() == checkedRadioButton) {
		       String text = btn.getText().toString();
		       Log.d("checkedRadioButton", ""+text);
		       db.setVmn(""
		         + checkedRadioButton);
		       db.customToast("Vmn changed...", false);
		       break;
		       
		      }
		     }

		    }
		   });
	}

	// Fund transfer form driven by one button whose label is its state: "Transfer to User" shows a
	// confirmation, "Confirm Transfer" sends, "Back to Home" leaves, and "Back" (set after a
	// failed transfer) returns to the entry form.
	public void transfer(View v)
	{

		mobilenumber = (EditText) rootView.findViewById(R.id.mobilenumber);
		fundtranfer = (EditText) rootView.findViewById(R.id.fundtranfer);
		fundtranferamt = (EditText) rootView.findViewById(R.id.fundtranferamt);
		fundremark = (EditText) rootView.findViewById(R.id.fundremark);

		Liner_mobilerow = (LinearLayout) rootView.findViewById(R.id.Liner_mobilerow);
		Liner_confirm = (LinearLayout) rootView.findViewById(R.id.Liner_confirm);
		user_details = (LinearLayout) rootView.findViewById(R.id.user_details);
		// Recipient details stay hidden until a "details" lookup succeeds.
		user_details.setVisibility(View.GONE);
		btn_set = (Button) rootView.findViewById(R.id.btn_set);
		textconfirm = (TextView) rootView.findViewById(R.id.textconfirm);
		txt_name= (TextView) rootView.findViewById(R.id.txt_name);
		txt_rank = (TextView) rootView.findViewById(R.id.txt_rank);

		reset = (TextView)  rootView.findViewById(R.id.reset);
		// Clears the form and unlocks the mobile and username fields that a lookup disables.
		reset.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				user_details.setVisibility(View.GONE);
				mobilenumber.setText("");
				fundtranfer.setText("");
				fundtranferamt.setText("");
				fundremark.setText("");
				mobilenumber.setEnabled(true);
				fundtranfer.setEnabled(true);
			}
		});
		
		fundtranferamt.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean gainFocus) {	
				// When the amount field gains focus while the mobile or the username is still
				// empty, a recipient lookup runs and both fields are locked until the reply
				// arrives.
				if(gainFocus)
				{
					if ( (mobilenumber.getText().toString().equals("") && mobilenumber.getText().toString().length()<1 ) || (fundtranfer.getText().toString().equals("") && fundtranfer.getText().toString().length()<1 ))
					{
						// Lookup URL carries the raw mobile number and the URL-encoded username;
						// the "details" type makes doInBackground fetch it directly and
						// onPostExecute parse it as XML.
						url = "http://portal.example/soft/users/get_user/?mobile="+mobilenumber.getText().toString()+"&username="+db.urlEncoding(fundtranfer.getText().toString());
						Log.d("URL",""+url);
						processing("details",url);
						mobilenumber.setEnabled(false);
						fundtranfer.setEnabled(false);
						
					}
				}
				else
				{
					((View) v.getParent()).setBackgroundColor(Color.rgb(255, 255, 255));
				}
				
				
			}
		});
		
		fundtranfer.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean gainFocus) {	
				if(gainFocus)
				{
				// Entering the username field with a mobile already typed triggers the lookup with
				// whatever username text is present at that moment.
				if (!mobilenumber.getText().toString().equals("") && mobilenumber.getText().toString().length()>0)
				{
					url = "http://portal.example/soft/users/get_user/?mobile="+mobilenumber.getText().toString()+"&username="+db.urlEncoding(fundtranfer.getText().toString());
					Log.d("URL",""+url);
					processing("details",url);
					mobilenumber.setEnabled(false);
					fundtranfer.setEnabled(false);
				}
				}
				else
				{
					((View) v.getParent()).setBackgroundColor(Color.rgb(255, 255, 255));
				}
				
			}
		});
		
		

		mobilenumber.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean gainFocus) {
				if(gainFocus)
				{
					
					// Entering the mobile field with a username already typed triggers the lookup
					// the same way.
					if (!fundtranfer.getText().toString().equals("") && fundtranfer.getText().toString().length()>0 )
					{
						url = "http://portal.example/soft/users/get_user/?mobile="+mobilenumber.getText().toString()+"&username="+db.urlEncoding(fundtranfer.getText().toString());
						Log.d("URL",""+url);
						processing("details",url);
						mobilenumber.setEnabled(false);
						fundtranfer.setEnabled(false);
					}
				}
				else
				{
					((View) v.getParent()).setBackgroundColor(Color.rgb(255, 255, 255));
				}

			}
		});
		
		btn_set.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both the username and the amount must be non-empty in every button state,
				// including "Back to Home" and "Back".
				if(fundtranfer.getText().toString().length()>0 && fundtranferamt.getText().toString().length()>0)
				{
					if(btn_set.getText().equals("Transfer to User"))
					{
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						// Hides the soft keyboard before swapping the entry row for the
						// confirmation text.
						imm.hideSoftInputFromWindow(btn_set.getApplicationWindowToken(), 0);
						Liner_mobilerow.setVisibility(View.GONE);
						Liner_confirm.setVisibility(View.VISIBLE);
						btn_set.setText("Confirm Transfer");
						textconfirm.setText("Amount: "+fundtranferamt.getText().toString()+" INR Transfer to Id: "+ fundtranfer.getText().toString());
					}
					else if(btn_set.getText().equals("Confirm Transfer"))
					{
						// Fills the #MOBILE# and #AMOUNT# placeholders of the stored FUND_TRANSFER
						// template and appends the URL-encoded remark after a space.
						processing("Fund Transfer",
								db.getWeb(DatabaseHandler.FUND_TRANSFER).replace("#MOBILE#",	mobilenumber.getText().toString()).replace("#AMOUNT#", fundtranferamt.getText().toString())
									+ " "+db.urlEncoding(fundremark.getText().toString())
								
								);
						// Set straight away; onPostExecute changes it to "Back" unless the reply
						// contains "transferred".
						btn_set.setText("Back to Home");
					}
					else if(btn_set.getText().equals("Back to Home"))
					{
							getFragmentManager().beginTransaction().replace(R.id.frame_container, new HomeFragmentNew()).commit();
						
					}
					else if(btn_set.getText().equals("Back"))
					{
						Liner_mobilerow.setVisibility(View.VISIBLE);
						Liner_confirm.setVisibility(View.GONE);
						mobilenumber.setText("");
						fundtranfer.setText("");
						fundtranferamt.setText("");
						user_details.setVisibility(View.GONE);
						btn_set.setText("Transfer to User");
					}
				}
				else {
					db.customToast("Please Fill All fields", false);
				}
	
			}
		});
	}
	
	
	
	// Bank names from the database fill the spinner; the selected name is mapped back to a bank
	// code when sending.
	public void request(View v)     // fund request
	{
		Spinner spinner = (Spinner) rootView.findViewById(R.id.requestspinner);
		 ArrayAdapter<String> adapter = new ArrayAdapter<String>(rootView.getContext(), android.R.layout.simple_spinner_item, db.getFundRequest());
		 adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 spinner.setAdapter(adapter);	
	
		 final Button btn_set = (Button) rootView.findViewById(R.id.btn_set);
		 btn_set.setText("Request");
		 btn_set.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				if (((EditText)rootView.findViewById(R.id.requestamt)).getText().toString().length() > 0)
				{
				Spinner mySpinner =(Spinner)rootView.findViewById(R.id.requestspinner); 
				String bankcode=db.getBankCodeByName(mySpinner.getSelectedItem().toString());
				// Fills the #BANKCODE# and #AMOUNT# placeholders of the FUND_REQUEST template; a
				// "Fund Request" reply then returns to the home fragment.
				processing("Fund Request", db.getWeb(DatabaseHandler.FUND_REQUEST).replace("#BANKCODE#", bankcode).replace("#AMOUNT#", ((EditText)rootView.findViewById(R.id.requestamt)).getText().toString()));
				
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(btn_set.getApplicationWindowToken(), 0);
				}
				else {
					db.customToast("Please Enter Amount", false);
				}
			}
		});
		
	}
	
	
	// Sends a help request for one transaction by filling #TXNID# in the COMPLAINT template.
	public void complain(View v) // recharge help
	{
		final Button btn_set = (Button) rootView.findViewById(R.id.btn_set);
		btn_set.setText("Send");
		btn_set.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(((EditText)rootView.findViewById(R.id.transactionid)).getText().toString().length()>0)
				{
					processing("Recharge Help", 
							db.getWeb(DatabaseHandler.COMPLAINT).replace("#TXNID#", ((EditText)rootView.findViewById(R.id.transactionid)).getText().toString()));
					Log.d("Recharge Help", ""+db.getWeb(DatabaseHandler.COMPLAINT).replace("#TXNID#", ((EditText)rootView.findViewById(R.id.transactionid)).getText().toString()));
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(btn_set.getApplicationWindowToken(), 0);
				}
				else
				{
					db.customToast("Please Enter Transaction Id", false);
				}
					
			}
		});
		
		
	}
	
	//================================================for  Recharge img adapter=================================================================
		public void home(View v) {
			Log.d("chk", "enter home");
			final Spinner spn_optype = (Spinner) rootView.findViewById(R.id.spn_operatortype);
			spn_optype.setVisibility(View.GONE);
			
				list_first = (GridView) rootView.findViewById(R.id.grid_op);
				Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.grid_item_anim);
				// Each cell's animation starts 20% of the animation duration after its neighbour,
				// both by column and by row, so the grid fills in as a diagonal wave.
				GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, .2f, .2f);
				list_first.setLayoutAnimation(controller);
				
				operatorAdapter = new OperatorAdapter(getActivity(), R.id.grid_op);
				list_first.setAdapter(operatorAdapter);
				// getOperator is called again for the loop bound and for every item, so each
				// iteration queries the database twice.
				for (int k = 0; k < db.getOperator(""+MainActivity.optype).length; k++) {
								operatorAdapter.add(""+db.getOperator(""+MainActivity.optype)[k]);
							}
				OnItemClickListener oi = new OnItemClickListener() {

			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {
							
								
								Bundle mBundle = new Bundle();
								mBundle.putInt("pos", pos);
								// groups holds names in grid order, so the clicked position
								// indexes it directly; the logo URL and operator type go along in
								// the bundle.
								mBundle.putString("otpname", ""+operatorAdapter.groups.get(pos));
								mBundle.putString("otpurl",""+db.getOpLogo(""+operatorAdapter.groups.get(pos)));
								mBundle.putString("otptypename",MainActivity.optypename);
								mBundle.putString("otptypeid", MainActivity.optype);
								
								
								RechargeActivityFragment frrecharge = new RechargeActivityFragment();
								frrecharge.setArguments(mBundle);

								FragmentManager fragmentManager = getActivity().getFragmentManager();
				              			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
													.setCustomAnimations(
															R.anim.card_flip_right_in,
															R.anim.card_flip_right_out,
															R.anim.card_flip_left_in,
															R.anim.card_flip_left_out);
								
								fragmentTransaction.replace(R.id.frame_container, frrecharge);
								// Adding the transaction to the back stack lets Back return to
								// this grid, with the card-flip animations played in reverse.
								fragmentTransaction.addToBackStack(null);
								fragmentTransaction.commit();
								
							
					}
						};
				list_first.setOnItemClickListener(oi);
				
			}
		//=================Adapter====================================
		public class OperatorAdapter extends ArrayAdapter<String> {
			private TextView lbl_name;
			private ImageView img_child;
			private List<String> groups = new ArrayList<String>();
			int pos;
			ImageLoader imgloader;
			public OperatorAdapter(Context context, int textViewResourceId) {
				super(context, textViewResourceId);
			}

			@Override
			public void add(String object1) {
				
				// The base list and groups both get the item, which keeps positions in the base
				// adapter and in groups the same.
				super.add(object1);
				groups.add(object1);
			}

			@Override
			public int getCount() {
				return this.groups.size();
			}

			@Override
			public String getItem(int index) {
				return this.groups.get(index);
			}

			/**
			 * Reuses convertView when given; logo "N/A" shows a coloured text tile with the
			 * operator's first code, otherwise Picasso loads the logo into the image view on
			 * white.
			 */
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Log.i("", "in get view offfff.");
				imgloader=ImageLoader.getInstance();
				View row = convertView;
				String group;
				pos = position;
				if (row == null) {
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.cell_option1, parent, false);
				}

				group = getItem(position);
				lbl_name = (TextView) row.findViewById(R.id.lbl_name);
				img_child = (ImageView) row.findViewById(R.id.img_child);
				// txt_view is a fragment field, so it is overwritten by whichever row was bound
				// last.
				txt_view = (TextView) row.findViewById(R.id.myImageViewText);
				lbl_name.setText(group);

				
				if(db.getOpLogo(group)=="N/A")
				{
					Log.d("",db.getCode(group)[0]);
					txt_view.setVisibility(View.VISIBLE);
				img_child.setVisibility(View.GONE);
				txt_view.setText(db.getCode(group)[0]);
				txt_view.setBackgroundResource(R.drawable.shape);
				GradientDrawable gd = (GradientDrawable) txt_view
						.getBackground().getCurrent();
				// A new random colour is chosen every time a row is bound, so a tile's colour can
				// change when it scrolls back into view.
				gd.setColor(Color
						.parseColor(getRandomList(color)));
				// Eight radii, two per corner; all zero gives square corners.
				gd.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0, 0, 0 });
				}
				else
				{
				
						Picasso.with(getActivity())
						.load(db.getOpLogo(group))
						.fit()
						.into(img_child);
					img_child.setBackgroundResource(R.drawable.shape);
					GradientDrawable gd = (GradientDrawable) img_child
							.getBackground().getCurrent();
					gd.setColor(Color
							.parseColor("#ffffff"));
					gd.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0, 0, 0 });


				}
				return row;
			}
		}
		public String getRandomList(String[] list) {
			// nextInt(length) returns 0 to length-1, so with the six colours the index is 0 to 5;
			// an empty array makes nextInt throw IllegalArgumentException.
			int index = random.nextInt(list.length);
			return list[index];
		}
		
		// Validates the old, new and repeated password locally before asking the server to change
		// it.
		public void changePassword(View v) {
			
			final EditText oldpin = (EditText) rootView.findViewById(R.id.txt_oldpasswd);
			final EditText newpin = (EditText) rootView.findViewById(R.id.txt_newpasswd);
			final EditText retypepin = (EditText) rootView.findViewById(R.id.txt_confirmpasswd);
			Button btn_proceed = (Button) rootView.findViewById(R.id.btn_proceed);
			btn_proceed.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				String[] webpin = db.getUserDetails();
				// New and retyped values must match and be non-empty; the old value must equal
				// user details index 4, the stored password.
				if (newpin.getText().toString().equals(retypepin.getText().toString()) && !newpin.getText().toString().equals("")) {
					if (oldpin.getText() != null && oldpin.getText().toString().equals(webpin[4]))
					{
						
						if (oldpin.getText() != null&& oldpin.getText().toString().equals(webpin[4])&& newpin.getText().toString().equals(retypepin.getText().toString())) {
						
							// Username (index 3), old and new passwords are each URL-encoded; in
							// GPRS mode this full URL is fetched directly as a "ChangePassword"
							// request.
							url = "http://portal.example/soft/users/android_change_password/?username="+db.urlEncoding(db.getUserDetails()[3])
									+ "&password="+ db.urlEncoding(oldpin.getText().toString())
									+ "&new_password="+ db.urlEncoding(newpin.getText().toString());
							type = "ChangePassword";
							processing("ChangePassword", url);
							
			                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		    				imm.hideSoftInputFromWindow(btn_proceed.getApplicationWindowToken(), 0);
							
							v.setTag("Please Wait...");
						}
					} else {
						db.customToast("Please Enter Correct Old Password",false);
					}
				}
				else {
					db.customToast("Retype same password",false);
				}
					
				
				}
			});
			
		}
		
		// Requests the balance as soon as the screen opens; a Balance reply then triggers an
		// "Orders" request, so one visit makes two calls.
		public void balance(View v)
		{
			processing("Balance", db.getWeb(DatabaseHandler.BALANCE));
			Button btn_request = (Button) rootView.findViewById(R.id.btn_request);
			btn_request.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The one-argument constructor stores "request" in MainActivity.strs, which
					// picks the layout the new fragment inflates.
					getFragmentManager().beginTransaction().replace(R.id.frame_container, new MainActivity1Fragment("request")).commit();
				
					
				}
			});
			Button btn_transfer = (Button) rootView.findViewById(R.id.btn_transfer);
			btn_transfer.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getFragmentManager().beginTransaction().replace(R.id.frame_container, new MainActivity1Fragment("transfer")).commit();
				
					
				}
			});
		}
		
		public void processing(String temp_type,String temp_url) {
			// Resets chk and stores type and url in the fragment before building the task; the
			// task constructor touches views, so this must run on the UI thread after rootView is
			// inflated.
			chk = 0;
			type=temp_type;
			url=temp_url;
			UploadData task = new UploadData(type, url);
			task.execute("");
		}
		
		
		
		// Background request whose constructor shows the progress overlay and whose onPostExecute
		// interprets the reply by type.
		private class UploadData extends AsyncTask<String, Void, String> {
			ArrayAdapter<String> adapter;
			ProgressBar progressbar;
			TextView txt_Result,txt_head;
			String res,s[],s1[];
			ListView last_orders;
			Context context = null;
			String type, url;

			public UploadData(String type, String url) {
				this.type = type;
				this.url = url;
				layout_recharge_processing = (LinearLayout) rootView.findViewById(R.id.layout_recharge_processing);
				// The overlay is shown at construction, before execute, and hidden again in
				// onPostExecute.
				layout_recharge_processing.setVisibility(View.VISIBLE);
				hangoutTvOne = (TextView) rootView.findViewById(R.id.hangoutTvOne);
				hangoutTvTwo = (TextView) rootView.findViewById(R.id.hangoutTvTwo);
				hangoutTvThree = (TextView) rootView.findViewById(R.id.hangoutTvThree);
				
				// These four types hide the main form while waiting; onPostExecute shows it again
				// for the same four.
				if(type.equals("Recharge Help") || type.equals("Fund Request") || type.equals("Fund Transfer") || type.equals("ChangePassword")){
					liner_main=(LinearLayout) rootView.findViewById(R.id.liner_main);
					liner_main.setVisibility(View.GONE);
				}
				
				
				if(type.equals("details"))
				{
					// Semi-transparent black background keeps the transfer form visible behind the
					// overlay during a lookup.
					layout_recharge_processing.setBackgroundColor(Color.parseColor("#26000000"));
				}
				
				waveAnimation();
			}
			
			@Override
			protected String doInBackground(String... urls) {
				context = c;
				String[] string = db.getUserDetails();
				Log.d("type",type);
				// The SMS path is used when no web username is stored or the mode is not "2": the
				// request text, with "MTU " removed, is texted to the selected VMN, and "type:
				// successfull..." (for example "Balance: successfull...") is returned with chk 0
				// so it is only toasted.
				if (string[3].equals("") || !db.getMode().equals("2")) {

					Log.i("", "check url in case of msg==" + db.getVmn()+"----"+url.replaceAll("MTU ", ""));
					db.sendSMS(db.getVmn(), url.replaceAll("MTU ", ""));
					Log.d("chk", url.replaceAll("MTU ", ""));
					chk = 0;
					return type + ": successfull...";
				}
				else if(type.equals("details")||type.equals("ChangePassword"))
				{

					data = InternetText.getText(url);
					// A connection-failure reply becomes a type-prefixed hint with chk 0, so it is
					// only toasted; any other reply sets chk to 1 for parsing.
					if (data == "Check Internet Connection...") {

						data = type
								+ ": Check Internet Connection or Set sms mode...";
						chk = 0;
					} else {

						chk = 1;

					}
					Log.d("data",data);
					return data;
				}
				else
				{
					// Other types are message text wrapped into a gateway request built from web
					// entry "5" with sender (index 6), password (index 4) and username (index 3);
					// spaces in the message become %20, so "A B" is sent as "A%20B".
					url = db.getWeb("5")+ "?ace_sender="
							+ db.urlEncoding(string[6])+ "&ace_msg="
							+ url.replace(" ", "%20")
							+ "&password="
							+ db.urlEncoding(string[4]) + "&username="+ db.urlEncoding(string[3]) 
							+ "&mode="+ "GPRS";
				    
					data = InternetText.getText(url);
					if (data == "Check Internet Connection...") {

						data = type
								+ ": Check Internet Connection or Set sms mode...";
						chk = 0;
					} else {

						chk = 1;

					}
					Log.d("data",data);
				}
				return data;
			}

			@SuppressLint("CutPasteId")
			@Override
			protected void onPostExecute(String result) {
				try{
					 res=result;
					// The three wave animators run forever, so they are cancelled here and
					// stripped of listeners before the overlay is hidden.
					if (waveOneAnimator != null&&waveTwoAnimator != null&&waveThreeAnimator != null) {
					waveOneAnimator.cancel();
					waveOneAnimator.removeAllListeners();
					
					waveTwoAnimator.cancel();
					waveTwoAnimator.removeAllListeners();
					
					waveThreeAnimator.cancel();
					waveThreeAnimator.removeAllListeners();
					
					}
					
					layout_recharge_processing.setVisibility(View.GONE);
					if( type.equals("Recharge Help") ||  type.equals("Fund Request") || type.equals("ChangePassword") || type.equals("Fund Transfer") ){
						liner_main.setVisibility(View.VISIBLE);
					}
					
					// chk 0 means the result is a message only; for a failed lookup the transfer
					// form is also cleared and unlocked so the user can retype.
					if (chk == 0) {
						db.customToast(result.trim(), false);
						if(type.equalsIgnoreCase("details")){
							user_details.setVisibility(View.GONE);
							mobilenumber.setText("");
							fundtranfer.setText("");
							txt_name.setText("");
							txt_rank.setText("");
							mobilenumber.setEnabled(true);
							fundtranfer.setEnabled(true);
							fundtranfer.requestFocus();
						}
					} else if (chk == 1) {
					
												
						// A reply containing "Invalid" is only toasted, except for lookups, which
						// are parsed below.
						if (result.trim().contains("Invalid") && !type.equals("details")) 
						{
							db.customToast(result.trim(), false);					
						}
						
						else if(type.equals("details"))
						{ 
							
							 String KEY_ACCOUNTID = "USERNAME";
				             String KEY_MOBILE = "MOBILE";
				             String KEY_NAME = "NAME";
				             String KEY_RANK = "RANK";
							        XMLParser parser = new XMLParser();
							        String ACC = null,MOB=null,NAME=null,RANK=null;
							        // The lookup reply is XML; the RESPONSE of the first MAINTAG
							        // decides success, and the loop keeps the values from the last
							        // MAINTAG.
							        Document doc = parser.getDomElement(result); // getting DOM element
				            		NodeList nl = doc.getElementsByTagName("MAINTAG");
				            		
				            		String response =parser.getValue((Element) nl.item(0), "RESPONSE");
				            		
				            		if(response.contains("SUCCESS")){
				                        Log.d("",""+nl.getLength());
				            		for (int i = 0; i < nl.getLength(); i++) {
							            Element e = (Element) nl.item(i);
							            ACC = parser.getValue(e, KEY_ACCOUNTID);
							            MOB = parser.getValue(e, KEY_MOBILE);
							            NAME = parser.getValue(e, KEY_NAME);
							            RANK = parser.getValue(e, KEY_RANK);
							        }
							       
							        // The recipient is only shown when all four values are
							        // non-empty; focus then moves to the amount field.
							        if(ACC.length()>0&&MOB.length()>0&&NAME.length()>0&&RANK.length()>0 )
							        {
							        	mobilenumber.setText(MOB.trim());
							        	fundtranfer.setText(ACC.trim());
							        	txt_name.setText(NAME.trim());
							        	txt_rank.setText(RANK.trim());
							        	user_details.setVisibility(View.VISIBLE);
							        	fundtranferamt.requestFocus();
							        }
				            		}
				            		else
				            		{
				            			// On a failed lookup the server's RESPONSE text is toasted
				            			// and the form is cleared and unlocked.
				            			user_details.setVisibility(View.GONE);
				            			db.customToast(parser.getValue((Element) nl.item(0), "RESPONSE"), false);
				            			mobilenumber.setText("");
										fundtranfer.setText("");
										txt_name.setText("");
										txt_rank.setText("");
				            			mobilenumber.setEnabled(true);
										fundtranfer.setEnabled(true);
										fundtranfer.requestFocus();
				            		}
						}
						
						else if (type.equals("Orders") || type.equals("Balance") ) 
						{
							
							
							txt_Result = (TextView) rootView
									.findViewById(R.id.txt_Result);
							txt_head = (TextView) rootView
									.findViewById(R.id.txt_head);
							last_orders= (ListView) rootView
									.findViewById(R.id.last_orders);
							Log.d("type", type);
							Log.d("Result", result);
							res=result;
							// The exact invalid-credentials reply is shown in the result area
							// instead of being parsed.
							if (res.trim().equals("Invalid UserId or passwords."))
							{
								db.customToast(result.trim(), false);
								txt_Result.setText(result.trim());
							} 
							else if(type.equalsIgnoreCase("Orders")) 
							{
								last_orders.setVisibility(View.VISIBLE);
								txt_head.setVisibility(View.VISIBLE);
								Log.d("hello","" + result.trim().length());
								if (result.trim().length() > 0)
								{
									// Orders reply is split at the first "-": for "Last 5-A,B,C"
									// the heading is "Last 5" and the rows are "A", "B" and "C".
									s = result.trim().split("-", 2);
									txt_head.setText(s[0]);
									s1 = s[1].trim().split(",");
									CoustomListAdaptor adapter = new CoustomListAdaptor(getActivity(), s1);
									last_orders.setAdapter(adapter);
								} 
								else
								{
									txt_head.setText("No Records Available.");
								}
							}
							else {
								// Balance reply is split on single spaces and tokens 14 and 15 are
								// shown, so it needs at least 16 tokens; the Orders request is
								// then chained.
								String[] string = result.trim().split(" ");
								for (int i = 0; i < string.length; i++) {
									Log.d("" + i, "" + string[i]);
								}
								txt_Result.setText(string[14] + " "+ string[15]);
								processing("Orders", db.getWeb(DatabaseHandler.LAST5));
							}
						} 
						else 
						{
							
							if(type.equals("Fund Request")){
								
								// After a fund request the screen key becomes "Newhome" and the
								// home fragment replaces this one.
								MainActivity.strs="Newhome";
						    	getFragmentManager().beginTransaction()
								.replace(R.id.frame_container, new HomeFragmentNew()).commit();
								
							}
							else if (type.equalsIgnoreCase("ChangePassword") && (res.contains("success") || res.toLowerCase().contains("successfull"))) 
							{
									db.customToast("Please Configure Your New Web Pin...", true);
									db.intentcall(getActivity(), Webpin.class, 1);
									getActivity().finish();
								
							}
							else if(type.equals("Fund Transfer"))
							{
								// A reply with "transferred" is only displayed and the button
								// keeps "Back to Home"; any other reply sets "Back" so the next
								// tap returns to the entry form.
								if (type.equalsIgnoreCase("fund transfer") && res.toLowerCase().contains("transferred")) 
								{
									textconfirm.setText(result);
								}
								else
								{
									textconfirm.setText(result);
									btn_set.setText("Back");
									db.customToast(result.trim(), false);
								}
							}
							else if (!type.equals("details")) 
							{
								
								// Remaining types, such as Recharge Help, are toasted with the
								// true flag.
								db.customToast(result.trim(), true);
							}
						}
					}
				}
				catch (Exception e) {
				}

			}
		}

		// Empty AnimationListener callbacks.
		public void onAnimationEnd(Animation animation) {
			
		}

		public void onAnimationRepeat(Animation animation) {
			
		}

		public void onAnimationStart(Animation animation) {
			
		}
		
		
		
		// Moves each of the three dots up 40 pixels and back forever, 300 ms each way, with starts
		// staggered by 0, 100 and 200 ms so they bounce in turn; each call replaces the animator
		// fields that onPostExecute cancels.
		public void waveAnimation() {
			PropertyValuesHolder tvOne_Y = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40);
			// X translation is held at 0 so only the vertical motion shows.
			PropertyValuesHolder tvOne_X = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
			waveOneAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvOne,tvOne_X, tvOne_Y);
			waveOneAnimator.setRepeatCount(ValueAnimator.INFINITE);
			waveOneAnimator.setRepeatMode(ValueAnimator.REVERSE);
			waveOneAnimator.setDuration(300);
			waveOneAnimator.start();
			
			PropertyValuesHolder tvTwo_Y = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40);
			PropertyValuesHolder tvTwo_X = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
			waveTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvTwo,tvTwo_X, tvTwo_Y);
			waveTwoAnimator.setRepeatCount(ValueAnimator.INFINITE);
			waveTwoAnimator.setRepeatMode(ValueAnimator.REVERSE);
			waveTwoAnimator.setDuration(300);
			waveTwoAnimator.setStartDelay(100);
			waveTwoAnimator.start();
			
			PropertyValuesHolder tvThree_Y = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40);
			PropertyValuesHolder tvThree_X = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
			waveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvThree,tvThree_X, tvThree_Y);
			waveThreeAnimator.setRepeatCount(ValueAnimator.INFINITE);
			waveThreeAnimator.setRepeatMode(ValueAnimator.REVERSE);
			waveThreeAnimator.setDuration(300);
			waveThreeAnimator.setStartDelay(200);
			waveThreeAnimator.start();
						
		}

	
}
