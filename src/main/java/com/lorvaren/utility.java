/*
 * Every read and write goes through getPreferences, so all keys share the one private file named
 * by PREFERENCES_NAME; the single instance is created on the first Instance call.
 */
package com.lorvaren;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/** utility 日志和保存在一个配置文件里的整数、开关。
 *  */
public class utility {
	/**
	 * Logging stays off while this is 0; any positive value sends Log text to logcat at debug
	 * level.
	 */
	public static int DEBUG_MODE = 0;
	static final String PREFERENCES_NAME = "lorvaren_config";
	static utility mUtility = null;
	Activity mActivity = null;

	public static void Log(String tag, String text)
	{
		if ( DEBUG_MODE > 0)
			android.util.Log.d(tag, text);
	}

	public static utility Instance()
	{
		if ( mUtility == null)
			mUtility = new utility();
		return mUtility;
	}

	SharedPreferences getPreferences(Context ctx)
	{
		return ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public int getIntPreferencesValue(Context ctx, String key, int nDefault)
	{
		return getPreferences(ctx).getInt(key, nDefault);
	}

	public void SaveIntPreference(Context ctx, String key, int nValue)
	{
		// commit writes synchronously and returns only once the value is stored.
		getPreferences(ctx).edit().putInt(key, nValue).commit();
	}

	public boolean getBoolPreferencesValue(Context ctx, String key, boolean bDefault)
	{
		// The default comes back only when the key is absent; a key stored as an int cannot be
		// read as a boolean.
		return getPreferences(ctx).getBoolean(key, bDefault);
	}

	public void setActivity(Activity a)
	{
		mActivity = a;
	}

	public void OnDestroy()
	{
		mActivity = null;
	}
}
