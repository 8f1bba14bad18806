// Stand-in for the publisher's offer-wall SDK class myofferwall: its switch answers off.
package com.jinbi;

import android.app.Activity;

public class myofferwall {
	static myofferwall sInstance = null;

	public static myofferwall instance()
	{
		if (sInstance == null)
		{
			sInstance = new myofferwall();
		}
		return sInstance;
	}

	public boolean isdelayok(Activity activity)
	{
		return false;
	}
}
