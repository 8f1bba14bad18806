// Stand-in for the WiEngine engine class of that name: text drawn from an atlas texture; nothing is drawn.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class AtlasLabel extends Node {

	String text;

	public static AtlasLabel make(String text, Texture2D tex, CharMap map) {
		AtlasLabel l = new AtlasLabel();
		l.text = text;
		return l;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setAlignment(int alignment) {
	}
}
