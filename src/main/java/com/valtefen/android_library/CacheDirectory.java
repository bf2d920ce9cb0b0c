/*
 * Builds a cache subdirectory path, using the app's external cache when storage is mounted or not
 * removable, and the internal cache otherwise.
 */
package com.valtefen.android_library;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;

import java.io.File;

@TargetApi(9)
public class CacheDirectory {

	public static File getDiskCacheDir(Context context, String uniqueName) {
		final String cachePath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ? getExternalCacheDir(context).getPath() : context.getCacheDir().getPath();
		// This only forms the File path; the directory is not created here.
		return new File(cachePath + File.separator + uniqueName);
	}

	private static File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}
	
}
