/*
 * Runs a multipart request off the UI thread behind a loading dialog, then parses the reply as a
 * JSON array. The constructors build the dialog and check connectivity; onPreExecute shows the
 * dialog unless it is disabled, doInBackground sends arg0 items 0 to 2 through
 * _Function.Multipartdatasend, and onPostExecute dismisses the dialog. The parsed array and a
 * status/msg list are kept in static fields. Callers read them through the static getters after
 * the task finishes, and a later task overwrites them.
 */
package com.valtefen.android_library;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;

public class _CommonBackground extends AsyncTask<Object, Void, Object>
{
	public Dialog dialog;
	public String response = null;
	public Activity context;
	public boolean checkinternet = false;
	public static JSONArray json;

	public String status, msg;
	public static ArrayList<String> statusarr;
	boolean dialogDisable;

	public _CommonBackground(Activity context)
	{
		this.context = context;
		dialog = _Function.getloadingdialog(context);
		// Connectivity is checked once, when the task is built, not when it runs.
		checkinternet = _Function.isInternetConnection(context);

	}

	public _CommonBackground(Activity context, boolean disable)
	{
		this.context = context;
		this.dialogDisable = disable;
		dialog = _Function.getloadingdialog(context);
		checkinternet = _Function.isInternetConnection(context);
	}

	@Override
	protected Object doInBackground(Object... arg0)
	{
		Log.i("", "Updated Url==" + arg0[0]);
		if (checkinternet)
		{
			try
			{
				// The arguments must be two Strings and then a Bundle; a wrong type throws
				// ClassCastException, which the catch turns into the failure payload.
				response = _Function.Multipartdatasend((String) arg0[0], (String) arg0[1], (Bundle) arg0[2]);
			}
			catch (Exception e)
			{
				Log.i("", "error in case==" + e);
				e.printStackTrace();
				// no response: fall back to a failure payload
				response = "[{\"status\":\"false\",\"data\":[[]],\"msg\":\"Error 404\"}]";
			}
			Log.i("", "response in case==" + response);

			statusarr = new ArrayList<String>();

			if (response != null)
			{
				try
				{
					Log.i("", "my respo==" + response);
					json = new JSONArray(response);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// not the previous task's array: status and msg stay null
					json = null;
				}

				try
				{
					// When json is null this throws and is caught, so status stays null.
					status = json.getJSONObject(0).getString("status");
					Log.i("", "status...==" + status);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				try
				{
					msg = json.getJSONObject(0).getString("msg");
					Log.i("", "msg....==" + msg);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				Log.i("" + status, "chiklu===" + msg);

				// With a non-null response the list ends up with two entries, status at index 0
				// and msg at index 1, and either may be null.
				statusarr.add(status);
				statusarr.add(msg);
				Log.i("", "status arr size==" + statusarr.size());

			}
		} else
		{
			dialog.dismiss();
			Log.i("", "hellllll2222==Internet Connection error, Please try Again");
			try
			{
				cancel(false);
			}
			catch (Exception e)
			{
				Log.i("", "err==" + e);
				e.printStackTrace();
			}
		}
		super.onPostExecute(json);
		return json;
	}

	@Override
	public void onPreExecute()
	{
		if(!dialogDisable)
			dialog.show();
		super.onPreExecute();

	}

	@Override
	public void onPostExecute(Object args)
	{
		dialog.dismiss();
		Log.i("", "helllllllll");
		super.onPostExecute(args);

	}

	public static JSONArray getjasonarray()
	{
		return json;
	}

	public static ArrayList<String> getstatusarraylist()
	{
		return statusarr;
	}
}
