// Stand-in for the publisher's ad SDK class YoumiAd: no ads; clicks are only logged.
package com.jinbi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

/**
 * Every void call but OnAdClick is empty; CreateLayout gives a blank View.
 */
public class YoumiAd {
	static YoumiAd sInstance = null;

	public static YoumiAd instance()
	{
		if (sInstance == null)
		{
			sInstance = new YoumiAd();
		}
		return sInstance;
	}

	public void InitAd(Activity activity, Handler handler)
	{
	}

	public void NotifyPoint()
	{
	}

	public void savePoint()
	{
	}

	public void OnDestroy(Activity activity)
	{
	}

	public void CleanAd()
	{
	}

	public View CreateLayout(Context context)
	{
		return new View(context);
	}

	public void OnAdClick()
	{
		Log.i("YoumiAd", "OnAdClick");
	}
}
