// Stand-in for the WiEngine engine class of that name: a bitmap font, not parsed here.
package com.wiyun.engine.utils;

import com.wiyun.engine.BaseWYObject;

public class BitmapFont extends BaseWYObject {

	public static BitmapFont loadFont(int resId, int x) {
		return new BitmapFont();
	}
}
