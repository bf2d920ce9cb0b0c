/*
 * Static helpers shared by the screens: a connectivity check, a loading dialog the user cannot
 * cancel, an alert with its own OK button, and an HTTP call that returns the response body as
 * text. Multipartdatasend does its network I/O on the calling thread; _SimpleBackground calls it
 * from doInBackground. showAlert replaces the static btn_ok on each call, so btn_ok refers to the
 * button of the most recent alert.
 */
package com.valtefen.android_library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class _Function {

	// the OK button of the last alert; callers may replace its click listener
	public static Button btn_ok;

	public static boolean isInternetConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Returns false when there is no active network and also when one exists but is not
		// connected.
		return info != null && info.isConnected();
	}

	public static Dialog getloadingdialog(Activity activity) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage("Loading...");
		// The back key cannot dismiss this dialog, so whoever shows it must dismiss it.
		dialog.setCancelable(false);
		return dialog;
	}

	public static void showAlert(Activity activity, String title, String msg) {
		btn_ok = new Button(activity);
		btn_ok.setText(android.R.string.ok);
		final AlertDialog alert = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
				.setView(btn_ok).setCancelable(false).create();
		// The listener is attached after create() so it can close this particular alert. A caller
		// that replaces btn_ok's listener also takes over dismissing the alert.
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
		alert.show();
	}

	/**
	 * Sends the fields to url and returns the answer's body. "GET" puts them in the query string;
	 * any other method posts them as multipart/form-data.
	 */
	public static String Multipartdatasend(String url, String method, Bundle fields) throws Exception {
		HttpURLConnection con;
		if (method.equals("GET")) {
			StringBuilder query = new StringBuilder(url);
			// If url already has a query, the fields are added with '&'. For example, "a?x=1" with
			// field k=v becomes "a?x=1&k=v". With no fields the url is used unchanged.
			char sep = url.contains("?") ? '&' : '?';
			for (String key : fields.keySet()) {
				query.append(sep).append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(fields.get(key)), "UTF-8"));
				sep = '&';
			}
			con = (HttpURLConnection) new URL(query.toString()).openConnection();
		} else {
			String boundary = "----" + System.currentTimeMillis();
			StringBuilder body = new StringBuilder();
			for (String key : fields.keySet()) {
				// Each part carries only a name and the raw value. Values are not encoded, and the
				// whole body is sent as UTF-8 bytes.
				body.append("--").append(boundary).append("\r\n")
						.append("Content-Disposition: form-data; name=\"").append(key).append("\"\r\n\r\n")
						.append(fields.get(key)).append("\r\n");
			}
			body.append("--").append(boundary).append("--\r\n");
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = con.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
		}
		// HttpURLConnection throws here for status codes of 400 and above, so such answers reach
		// the caller as an exception, not as a body.
		InputStream in = con.getInputStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			answer.write(buf, 0, n);
		}
		in.close();
		// The body is decoded as UTF-8 whatever charset the server declares.
		return answer.toString("UTF-8");
	}
}
