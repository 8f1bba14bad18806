// Stand-in for the WiEngine engine class of that name: keeps the font resource id, no parsing.
package com.wiyun.engine.utils;

import com.wiyun.engine.BaseWYObject;

public class BitmapFont extends BaseWYObject {

	int resId;

	public static BitmapFont loadFont(int resId, int x) {
		BitmapFont f = new BitmapFont();
		f.resId = resId;
		return f;
	}
}
