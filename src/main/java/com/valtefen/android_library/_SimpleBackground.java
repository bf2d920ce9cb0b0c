package com.valtefen.android_library;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

// execute(url, method, fields): the answer reaches onPostExecute(String) as it came; callers override it
// and dismiss the dialog
public class _SimpleBackground extends AsyncTask<Object, Void, String>
{
	public Dialog dialog;

	public _SimpleBackground(Activity context)
	{
		// The loader is made here and shown in onPreExecute. This class never dismisses it.
		dialog = _Function.getloadingdialog(context);
	}

	@Override
	public void onPreExecute()
	{
		dialog.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Object... arg0)
	{
		Log.i("", "Updated Url==" + arg0[0]);
		try
		{
			// The arguments are positional: url, method, fields. A wrong type throws
			// ClassCastException, which is caught below.
			return _Function.Multipartdatasend((String) arg0[0], (String) arg0[1], (Bundle) arg0[2]);
		}
		catch (Exception e)
		{
			Log.i("", "error in case==" + e);
			// Any failure reaches onPostExecute as null, so overrides must handle null.
			return null;
		}
	}
}
