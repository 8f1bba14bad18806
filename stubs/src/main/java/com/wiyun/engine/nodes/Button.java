// Stand-in for the WiEngine engine class of that name: a button node that names its callback.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYRect;

public class Button extends Node {

	Node normal, selected, disabled, focused;
	Object target;
	String callbackName;
	float clickScale = 1;

	public static Button make(Node normal, Node selected, Node disabled, Node focused, Object target, String callbackName) {
		Button b = new Button();
		b.normal = normal;
		b.selected = selected;
		b.disabled = disabled;
		b.focused = focused;
		b.target = target;
		b.callbackName = callbackName;
		return b;
	}

	public void setTextureRect(WYRect normal, WYRect selected, WYRect disabled, WYRect focused) {
	}

	public void setClickScale(float scale) {
		clickScale = scale;
	}
}
