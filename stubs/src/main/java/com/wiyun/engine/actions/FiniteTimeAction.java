// Stand-in for the WiEngine engine class of that name: an action with a duration.
package com.wiyun.engine.actions;

public class FiniteTimeAction extends Action {

	float duration;

	@Override
	public float getDuration() {
		return duration;
	}
}
