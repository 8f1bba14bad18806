// Stand-in for the WiEngine engine class of that name: ends fully opaque.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class FadeIn extends IntervalAction {

	public static FadeIn make(float d) {
		FadeIn a = new FadeIn();
		a.duration = d;
		return a;
	}

	@Override
	protected void apply(Node target) {
		target.setAlpha(255);
	}
}
