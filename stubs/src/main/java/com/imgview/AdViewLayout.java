// Stand-in for the ad SDK view AdViewLayout: an empty view that reports clicks to its interface.
package com.imgview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AdViewLayout extends FrameLayout {
	AdViewInterface mAdViewInterface = null;

	public AdViewLayout(Context context, String key)
	{
		super(context);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (mAdViewInterface != null)
				{
					mAdViewInterface.onClickAd();
				}
			}
		});
	}

	public void setAdViewInterface(AdViewInterface adViewInterface)
	{
		mAdViewInterface = adViewInterface;
	}
}
