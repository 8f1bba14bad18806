// Stand-in for the WiEngine engine class of that name: ends fully transparent.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class FadeOut extends IntervalAction {

	public static FadeOut make(float d) {
		FadeOut a = new FadeOut();
		a.duration = d;
		return a;
	}

	@Override
	protected void apply(Node target) {
		target.setAlpha(0);
	}
}
