// Stand-in for the WiEngine engine class of that name: shows the node at once.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Show extends FiniteTimeAction {

	public static Show make() {
		return new Show();
	}

	@Override
	protected void apply(Node target) {
		target.setVisible(true);
	}
}
