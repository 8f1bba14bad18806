// Stand-in for the publisher's push SDK class kgpush: nothing is shown; calls are only logged.
package com.jinbi;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class kgpush {
	static final String TAG = "kgpush";
	public static String sKgId = "";
	static kgpush sInstance = null;

	public static kgpush instance()
	{
		if (sInstance == null)
		{
			sInstance = new kgpush();
		}
		return sInstance;
	}

	public void showmedia(Context context, View view, boolean show)
	{
		Log.i(TAG, "showmedia");
	}

	public void showkuzai(Context context)
	{
		Log.i(TAG, "showkuzai");
	}

	public void showkuzai(Context context, View view, boolean show)
	{
		Log.i(TAG, "showkuzai");
	}

	public void pushkg(Context context, View view, boolean show)
	{
		Log.i(TAG, "pushkg");
	}
}
