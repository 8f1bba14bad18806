// Stand-in for the publisher's SDK class umengutility: its switches answer off; clicks are logged.
package com.base;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Every switch answers false; init and CleanCache do nothing; OnAdClick only logs.
 */
public class umengutility {
	public static boolean sIsforMidi = false;
	public static boolean sIsfor91 = false;
	static umengutility sInstance = null;

	public static umengutility instance()
	{
		if (sInstance == null)
		{
			sInstance = new umengutility();
		}
		return sInstance;
	}

	public void init(Activity activity)
	{
	}

	public static void CleanCache(Context context)
	{
	}

	public boolean isShowMore(Context context)
	{
		return false;
	}

	public boolean isNotDelay(Context context)
	{
		return false;
	}

	public boolean IsShowqq()
	{
		return false;
	}

	public void OnAdClick()
	{
		Log.i("umengutility", "OnAdClick");
	}

	public boolean isKuguoOn(Context context)
	{
		return false;
	}
}
