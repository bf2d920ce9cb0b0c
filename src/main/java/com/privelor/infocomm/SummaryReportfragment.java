/*
 * Shows the user's transaction totals. onCreateView builds a request address from the stored user
 * details and starts an UploadData task. The task's constructor shows a processing panel and
 * starts three staggered bouncing text animations. doInBackground fetches the reply only when a
 * web id is stored and the mode is "2", and records success in the static chk. onPostExecute
 * parses the XML into the total and amount views when chk is 1, otherwise shows the message as a
 * toast, then stops the animations and hides the panel.
 */
package com.privelor.infocomm;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressLint("NewApi")
public class SummaryReportfragment extends Fragment implements  View.OnClickListener{

	View rootView;

	private ObjectAnimator waveOneAnimator;
	private ObjectAnimator waveTwoAnimator;
	private ObjectAnimator waveThreeAnimator;
	private TextView hangoutTvOne;
	private TextView hangoutTvTwo;
	private TextView hangoutTvThree;
	LinearLayout layout_recharge_processing;
	/**
	 * Holds the background result; it starts as the mode hint so that hint is what gets returned
	 * when no request is made.
	 */
	String data;
	String type,url;
    public static int quit=0;
    private DatabaseHandler db;
    /**
     * Set by doInBackground to 1 only when a reply was fetched and to 0 otherwise; onPostExecute
     * reads it to choose between parsing and a toast. Being static, it is shared by every instance
     * of this fragment.
     */
    static int chk = 0;
	public SummaryReportfragment() {
		// Stores this screen's tag in the shared MainActivity.strs as soon as the object is
		// constructed, before any view exists.
		MainActivity.strs="summery";
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.activity_tabss1,container,false);
		db = new DatabaseHandler(getActivity());
		type="Summery";
        // The third entry of the stored user details is appended as the username query value
        // without encoding.
        url="http://recharge-portal.example/soft/transactions/get_summery_transactions/?username="+db.getUserDetails()[2];

        
        // The task's constructor looks up views in rootView, so it must be created only after the
        // inflate above.
        UploadData task=new UploadData(type,url);
		task.execute("");
		return rootView;
	}


	
	/**
	 * Moves each dot view up by 40 pixels and back, with infinite reversing repeats of 300 ms.
	 * Start delays of 0, 100 and 200 ms offset the three views so they move as a wave. The
	 * animators are kept in fields so onPostExecute can cancel them.
	 */
	public void waveAnimation(){
		PropertyValuesHolder tvOne_Y = PropertyValuesHolder
				.ofFloat(View.TRANSLATION_Y, -40);
		PropertyValuesHolder tvOne_X = PropertyValuesHolder
				.ofFloat(View.TRANSLATION_X, 0);

		waveOneAnimator = ObjectAnimator.ofPropertyValuesHolder(
				hangoutTvOne, tvOne_X, tvOne_Y);
		waveOneAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		waveOneAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		waveOneAnimator.setDuration(300);
		waveOneAnimator.start();

		// For Two textview
		PropertyValuesHolder tvTwo_Y = PropertyValuesHolder
				.ofFloat(View.TRANSLATION_Y, -40);
		PropertyValuesHolder tvTwo_X = PropertyValuesHolder
				.ofFloat(View.TRANSLATION_X, 0);

		waveTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(
				hangoutTvTwo, tvTwo_X, tvTwo_Y);
		waveTwoAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		waveTwoAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		waveTwoAnimator.setDuration(300);
		waveTwoAnimator.setStartDelay(100);
		waveTwoAnimator.start();

		// For Third texView
		PropertyValuesHolder tvThree_Y = PropertyValuesHolder
				.ofFloat(View.TRANSLATION_Y, -40);
		PropertyValuesHolder tvThree_X = PropertyValuesHolder
				.ofFloat(View.TRANSLATION_X, 0);

		waveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(
				hangoutTvThree, tvThree_X, tvThree_Y);
		waveThreeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		waveThreeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		waveThreeAnimator.setDuration(300);
		waveThreeAnimator.setStartDelay(200);
		waveThreeAnimator.start();
	}

	private class UploadData extends AsyncTask<String, Void, String>{

		/**
		 * Runs on the calling thread when the task is created, so the panel is visible and
		 * animating before the background work starts.
		 */
		public UploadData(String type, String url) {
			layout_recharge_processing = (LinearLayout) rootView.findViewById(R.id.layout_recharge_processing);
			layout_recharge_processing.setVisibility(View.VISIBLE);

			hangoutTvOne = (TextView) rootView.findViewById(R.id.hangoutTvOne);
			hangoutTvTwo = (TextView) rootView.findViewById(R.id.hangoutTvTwo);
			hangoutTvThree = (TextView) rootView.findViewById(R.id.hangoutTvThree);
			waveAnimation();
		}

		@Override
		protected String doInBackground(String... params) {
			// no request without a web id or outside GPRS mode
			chk=0;
			// This is the default result when the user detail at index 3 is empty or the mode is
			// not "2". chk then stays 0, so onPostExecute shows it as a toast.
			data="Set GPRS mode and Try again.";
			if(!db.getUserDetails()[3].equals("")){
				if(db.getMode().equals("2")){
					data = InternetText.getText(url);
					Log.d("data",data);
					if(data=="Check Internet Connection..."){
						data=type+": Check Internet Connection or Set sms mode...";
						chk=0;
					}else{
						chk=1;
					}
				}
			}
			return data;
		}

		protected void onPreExecute(String URL) {

		}
		@Override
		protected void onPostExecute(String result){

			if(chk==1){
				XMLParser parser = new XMLParser();//creating xml parser object.
				String xml= result;
				Document doc = parser.getDomElement(xml);//getting dom element
		        String TotalSuccess=null,TotalFail=null,
		        		TotalPending=null,Amount=null;
		        String []Type1=new String[2];
		        String []Amount1=new String[2];
		        String []Rows1=new String[2];
				
		        // Each XMLDATA element overwrites the three totals, so the last one wins. With
		        // none, the totals stay null and the views show "null INR".
		        NodeList nl = doc.getElementsByTagName("XMLDATA");
				NodeList inl1 = doc.getElementsByTagName("DebitNote");
				NodeList inl2 = doc.getElementsByTagName("Transfer");
				Log.d("",""+nl.getLength());
				
				for (int i = 0; i < nl.getLength(); i++) {
						
					Element e = (Element) nl.item(i);
				  
					TotalSuccess=parser.getValue(e, "TotalSuccess");
					TotalFail=parser.getValue(e, "TotalFail");
					TotalPending=parser.getValue(e, "TotalPending");
				}
				Log.d("inl1",""+inl1.getLength());

				// Only the last DebitNote's Amount is kept and shown in txtamount3. Its Type and
				// Rows values are read but discarded.
				if(inl1.getLength()>0){
					for (int j = 0; j < inl1.getLength(); j++) {
						
						Element e1 = (Element) inl1.item(j);
					  
						parser.getValue(e1, "Type");
						Amount = parser.getValue(e1, "Amount");
						parser.getValue(e1, "Rows");
						
					}
					((TextView) rootView.findViewById(R.id.txtamount3)).setText(Amount+" INR");
				}
				Log.d("inl2",""+inl2.getLength());
				
				// Transfer entries fill the three arrays by position; txtamount1 and txtamount2
				// show the first two amounts. With a single Transfer element, the second view
				// shows "null INR".
				if(inl2.getLength()>0){
					
					for (int k = 0; k < inl2.getLength(); k++) {
						
						Element e2 = (Element) inl2.item(k);
					  
						Type1[k] = parser.getValue(e2, "Type");
						Amount1[k] = parser.getValue(e2, "Amount");
						Rows1[k] = parser.getValue(e2, "Rows");
					}
					((TextView) rootView.findViewById(R.id.txtamount1)).setText(Amount1[0]+" INR");
					((TextView) rootView.findViewById(R.id.txtamount2)).setText(Amount1[1]+" INR");
				}
				
				((TextView) rootView.findViewById(R.id.txtsuccess)).setText(TotalSuccess+" INR");
				((TextView) rootView.findViewById(R.id.txtfail)).setText(TotalFail+" INR");
				((TextView) rootView.findViewById(R.id.txtpendding)).setText(TotalPending+" INR");

			}else{
				// With chk 0 the result is the hint or error text, so it is shown unparsed.
				db.customToast(result,false);
			}

			// The animators exist once the constructor has run waveAnimation. Cancelling them
			// stops the infinite repeats before the panel is hidden.
			if(waveOneAnimator!=null && waveTwoAnimator!=null && waveThreeAnimator!=null){
				waveOneAnimator.cancel();
				waveOneAnimator.removeAllListeners();
				waveTwoAnimator.cancel();
				waveTwoAnimator.removeAllListeners();
				waveThreeAnimator.cancel();
				waveThreeAnimator.removeAllListeners();
				
			}
			
			layout_recharge_processing.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		
	}

	
}
