/*
 * Shows a remote page whose URL and title arrive as Intent extras "url" and "name". onCreate draws
 * the logo at fixed sizes and routes link clicks through shouldOverrideUrlLoading. It then starts
 * UploadData, which fetches the page text off the main thread and loads it into the WebView as
 * HTML.
 */
package com.privelor.infocomm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

public class Webview extends Activity {
	WebView webView;
	String text, pageUrl;
	TextView apt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		DatabaseHandler db = new DatabaseHandler(this);

		byte[] data = Base64.decode(db.getLogo(), Base64.NO_WRAP);
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		ImageView image = (ImageView) findViewById(R.id.logoimage);
		image.setImageBitmap(bmp);
		// Width and height are forced to the DatabaseHandler constants instead of the layout's own
		// sizes.
		image.getLayoutParams().height=DatabaseHandler.LOGO_HEIGHT;
		image.getLayoutParams().width=DatabaseHandler.LOGO_WIDTH;
		if (!db.getWeb("1").equals("")) {
			((TextView) findViewById(R.id.title)).setText("");
		}

		webView = (WebView) findViewById(R.id.webviewtext);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return Webview.this.shouldOverrideUrlLoading(view, url);
			}
		});
		Bundle extras = getIntent().getExtras();
		// Without extras, pageUrl stays null and the title is left unchanged.
		if (extras != null) {
			pageUrl = extras.getString("url");
			apt = (TextView) findViewById(R.id.app_title);
			apt.setText(extras.getString("name"));
		}

		UploadData task = new UploadData();
		task.execute("");
	}

	/**
	 * URLs containing "firstdroid" return false so the WebView loads them itself; any other URL is
	 * loaded here into the same view and true is returned, so both kinds stay inside the app.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.contains("firstdroid")) {
			return false;
		} else {
			view.loadUrl(url);
			return true;
		}
	}

	private class UploadData extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... url) {
			text = InternetText.getText(pageUrl);
			return text;
		}

		@Override
		protected void onPostExecute(String result) {
			// The fetched text is given to loadData as text/html with no encoding named, so
			// relative links in it have no base URL.
			webView.loadData(result, "text/html", null);
		}
	}
}
