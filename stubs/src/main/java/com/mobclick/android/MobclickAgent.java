// Stand-in for the publisher's analytics SDK class MobclickAgent: reports are only logged.
package com.mobclick.android;

import android.content.Context;
import android.util.Log;

/**
 * Unlike Umeng's agent, which records and uploads sessions and events, these methods only log or
 * do nothing.
 */
public class MobclickAgent {
	static final String TAG = "MobclickAgent";

	public static void setDebugMode(boolean debug)
	{
	}

	public static void setSessionContinueMillis(long millis)
	{
	}

	public static void onError(Context context)
	{
	}

	public static void setAutoLocation(boolean auto)
	{
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi)
	{
	}

	public static void update(Context context, long interval)
	{
	}

	public static void setDefaultReportPolicy(Context context, int policy)
	{
	}

	public static void updateOnlineConfig(Context context)
	{
	}

	public static void onResume(Context context)
	{
		Log.i(TAG, "onResume");
	}

	public static void onPause(Context context)
	{
		Log.i(TAG, "onPause");
	}

	public static void onEvent(Context context, String event)
	{
		Log.i(TAG, "onEvent " + event);
	}
}
