// Stand-in for the WiEngine engine class of that name: an action that runs over its duration.
package com.wiyun.engine.actions;

public class IntervalAction extends FiniteTimeAction {

	public IntervalAction reverse() {
		return this;
	}
}
