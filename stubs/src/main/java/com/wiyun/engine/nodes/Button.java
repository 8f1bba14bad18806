// Stand-in for the WiEngine engine class of that name: a button node; nothing here presses it.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYRect;

public class Button extends Node {

	public static Button make(Node normal, Node selected, Node disabled, Node focused, Object target, String callbackName) {
		return new Button();
	}

	public void setTextureRect(WYRect normal, WYRect selected, WYRect disabled, WYRect focused) {
	}

	public void setClickScale(float scale) {
	}
}
