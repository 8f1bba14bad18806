// Stand-in for the WiEngine engine class of that name: ends at the target position.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class MoveTo extends IntervalAction {

	float fromX, fromY, toX, toY;

	public static MoveTo make(float d, float fromX, float fromY, float toX, float toY) {
		MoveTo a = new MoveTo();
		a.duration = d;
		a.fromX = fromX;
		a.fromY = fromY;
		a.toX = toX;
		a.toY = toY;
		return a;
	}

	@Override
	protected void apply(Node target) {
		target.setPosition(toX, toY);
	}
}
