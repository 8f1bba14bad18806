// Stand-in for the publisher's SDK class MyCoder, a licence check: it never answers valid.
package com.base;

import android.content.Context;

public class MyCoder {
	static MyCoder sInstance = null;

	public static MyCoder instance()
	{
		if (sInstance == null)
		{
			sInstance = new MyCoder();
		}
		return sInstance;
	}

	public boolean isKeyValid(Context context)
	{
		return false;
	}
}
