// Stand-in for the WiEngine engine class of that name: hides the node at once.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Hide extends FiniteTimeAction {

	public static Hide make() {
		return new Hide();
	}

	@Override
	protected void apply(Node target) {
		target.setVisible(false);
	}
}
