// Stand-in for the WiEngine engine class of that name: a text node; nothing is drawn.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor3B;

public class Label extends Node {

	String text;

	public static Label make(String text, float fontSize) {
		return make(text, fontSize, 0);
	}

	public static Label make(String text, float fontSize, int style) {
		Label l = new Label();
		l.text = text;
		return l;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setColor(WYColor3B color) {
	}
}
