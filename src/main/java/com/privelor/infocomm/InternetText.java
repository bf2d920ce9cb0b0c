package com.privelor.infocomm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.valtefen.android_library._Function;

public class InternetText {

	public InternetText(Context context) {
	}

	// the body of the answer at url; the literal "Check Internet Connection..." when it can't be had
	public static String getText(String url) {
		try {
			// A GET with an empty Bundle adds no query parameters, so url is requested exactly as
			// given.
			return _Function.Multipartdatasend(url, "GET", new Bundle());
		} catch (Exception e) {
			Log.e("InternetText", url + ": " + e);
			return "Check Internet Connection...";
		}
	}
}
