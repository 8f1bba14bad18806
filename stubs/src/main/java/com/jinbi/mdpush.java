// Stand-in for the publisher's push SDK class mdpush.
package com.jinbi;

import android.app.Activity;

public class mdpush {
	static mdpush sInstance = null;

	public static mdpush instance()
	{
		if (sInstance == null)
		{
			sInstance = new mdpush();
		}
		return sInstance;
	}

	public void InitPush(Activity activity)
	{
	}

	public void startPush(Activity activity)
	{
	}
}
