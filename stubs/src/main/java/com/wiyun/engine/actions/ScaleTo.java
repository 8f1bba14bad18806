// Stand-in for the WiEngine engine class of that name: ends at the target scale.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class ScaleTo extends IntervalAction {

	float fromScale, toScale;

	public static ScaleTo make(float d, float fromScale, float toScale) {
		ScaleTo a = new ScaleTo();
		a.duration = d;
		a.fromScale = fromScale;
		a.toScale = toScale;
		return a;
	}

	@Override
	public ScaleTo reverse() {
		return make(duration, toScale, fromScale);
	}

	@Override
	protected void apply(Node target) {
		target.setScale(toScale, toScale);
	}
}
