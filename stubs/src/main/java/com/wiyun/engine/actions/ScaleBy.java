// Stand-in for the WiEngine engine class of that name: multiplies the node's scale.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class ScaleBy extends IntervalAction {

	float scale;

	public static ScaleBy make(float d, float scale) {
		ScaleBy a = new ScaleBy();
		a.duration = d;
		a.scale = scale;
		return a;
	}

	@Override
	public ScaleBy reverse() {
		return make(duration, 1 / scale);
	}

	@Override
	protected void apply(Node target) {
		target.setScale(target.getScaleX() * scale, target.getScaleY() * scale);
	}
}
