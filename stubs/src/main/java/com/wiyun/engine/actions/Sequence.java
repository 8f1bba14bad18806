// Stand-in for the WiEngine engine class of that name: its actions one after another.
package com.wiyun.engine.actions;

import java.util.ArrayList;

import com.wiyun.engine.nodes.Node;

public class Sequence extends IntervalAction {

	ArrayList<FiniteTimeAction> actions = new ArrayList<FiniteTimeAction>();

	// nulls are skipped
	public static Sequence make(FiniteTimeAction... actions) {
		Sequence s = new Sequence();
		for (FiniteTimeAction a : actions) {
			if (a != null) {
				s.actions.add(a);
				s.duration += a.getDuration();
			}
		}
		return s;
	}

	@Override
	protected void apply(Node target) {
		for (FiniteTimeAction a : actions) {
			a.apply(target);
		}
	}
}
