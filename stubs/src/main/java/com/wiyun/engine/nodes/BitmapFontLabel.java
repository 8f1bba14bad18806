// Stand-in for the WiEngine engine class of that name: text in a bitmap font.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.BitmapFont;

public class BitmapFontLabel extends Node {

	BitmapFont font;
	String text;
	float lineSpacing;

	public static BitmapFontLabel make(BitmapFont font, String text) {
		BitmapFontLabel l = new BitmapFontLabel();
		l.font = font;
		l.text = text;
		return l;
	}

	public void setLineSpacing(float spacing) {
		lineSpacing = spacing;
	}
}
