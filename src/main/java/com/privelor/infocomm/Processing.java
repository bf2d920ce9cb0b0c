/*
 * Sends one request built from the intent extras "type" and "url" and shows the reply. When user
 * detail 3 is non-empty and getMode returns "2", the background task builds an HTTP GET URL from
 * stored web entries, the password and the mobile number and fetches it. Otherwise it sends the
 * url text by SMS to the number from getVmn and reports success. The result is split on commas
 * into a list when type is "Orders" and shown as plain text otherwise, after which the progress
 * bar is hidden.
 */
package com.privelor.infocomm;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class Processing extends Activity {

    DatabaseHandler db;
    String data, url, type;
    /**
     * Static; set to 1 only after an online reply that differs from the connection-error text, and
     * to 0 in every other case.
     */
    static int chk;
    TextView txt_processing;
    Context c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processing);

        db = new DatabaseHandler(this);
        Bundle b = getIntent().getExtras();
        c = Processing.this;
        chk = 0;

        // Without extras nothing is sent, and the progress bar keeps spinning.
        if (b != null) {
            type = b.getString("type");
            url = b.getString("url");

            UploadData ud = new UploadData();
            ud.execute("");
        }
    }

    private class UploadData extends AsyncTask<String, Void, String> {
        /**
         * Filled in doInBackground and used only by alert.
         */
        Context context;
        ListView last_orders;
        ArrayAdapter<String> adapter;
        String[] s;

        TextView txt_Result;
        ProgressBar progressbar;
        String res;

        @Override
        protected String doInBackground(String... params) {

            String result;
            context = c;

            String[] str = db.getUserDetails();

            // Both conditions are needed for the online path; any other mode goes by SMS.
            if (!str[3].equals("") && db.getMode().equals("2")) {

                String encodedPassword = db.urlEncoding(str[4]);
                // Example with base B from entry "5", message key M and mobile key N:
                // B?M=<url>&Password=<encoded>&N=<encoded mobile>&mode=GPRS. Only spaces in url
                // become %20.
                url = db.getWeb("5") + "?" + db.getWeb(DatabaseHandler.MSGVAR) + "=" + url.replace(" ", "%20") + "&Password=" + encodedPassword+"&" + db.getWeb(DatabaseHandler.MOBVAR) + "=" + db.urlEncoding(str[6]) + "&mode=GPRS";

                // The password is masked before the URL is logged
                String loggedUrl = url.replace("&Password=" + encodedPassword + "&", "&Password=***&");

                // The logged form has the encoded password swapped for "***"; the builder above
                // always puts "&" after it, which the replace relies on.
                Log.i("", "check my url in send===" + loggedUrl);

                Log.d("chk", loggedUrl);
                data = InternetText.getText(url);

                if (data == "Check Internet Connection...") {
                    // The error text is prefixed with the request type, as in "<type>: Check
                    // Internet Connection or Set sms mode...".
                    data = type + ": Check Internet Connection or Set sms mode...";
                    chk = 0;
                } else {
                    chk = 1;
                }
                Log.d("data", data);
               return data;
            } else {

                Log.i("","check url in case of msg=="+db.getVmn()+"----"+url.replaceAll("MTU ", ""));

                // Every "MTU " is removed before sending; for example "MTU 5 9" is sent as "5 9".
                String vmn=db.getVmn();

                DatabaseHandler.sendSMS(vmn, url.replaceAll("MTU ", ""));
                Log.d("chk", url.replaceAll("MTU ", ""));
                chk = 0;
                // Success is reported once sendSMS returns, since no reply is awaited on this
                // path.
                result = type + ": successfull...";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                Log.d("type", type);
                txt_Result = (TextView) findViewById(R.id.txt_Result);
                last_orders = (ListView) findViewById(R.id.last_orders);
                progressbar = (ProgressBar) findViewById(R.id.progressBar1);
                res = result;

                // The reply is trimmed and then split on commas, so "a,b,c " gives three rows.
                if (type.equalsIgnoreCase("Orders")) {
                    s = result.trim().split(",");
                    last_orders.setVisibility(View.VISIBLE);
                    txt_Result.setVisibility(View.GONE);

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(Processing.this, android.R.layout.simple_list_item_1, s);
                    for (int i = 0; i < s.length; i++) {
                        Log.d("" + i, s[i]);
                    }

                    last_orders.setAdapter(adapter);
                } else {
                    last_orders.setVisibility(View.GONE);
                    txt_Result.setVisibility(View.VISIBLE);
                    txt_Result.setText(result.trim());
                }

                // Hidden in both branches; an exception thrown earlier skips this and leaves it
                // visible.
                progressbar.setVisibility(View.GONE);

            }
            catch (Exception e){}
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * Uses the context stored in doInBackground, so calling it before that step has run passes
         * a null context.
         */
        public void alert(String message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
