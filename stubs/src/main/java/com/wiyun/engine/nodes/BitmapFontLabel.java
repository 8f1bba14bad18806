// Stand-in for the WiEngine engine class of that name: text in a bitmap font; nothing is drawn.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.BitmapFont;

public class BitmapFontLabel extends Node {

	public static BitmapFontLabel make(BitmapFont font, String text) {
		return new BitmapFontLabel();
	}

	public void setLineSpacing(float spacing) {
	}
}
