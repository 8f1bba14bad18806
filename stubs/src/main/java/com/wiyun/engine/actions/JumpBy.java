// Stand-in for the WiEngine engine class of that name: jumps and lands where it started here.
package com.wiyun.engine.actions;

public class JumpBy extends IntervalAction {

	public static JumpBy make(float d, float x, float y, float height, int jumps) {
		JumpBy a = new JumpBy();
		a.duration = d;
		return a;
	}
}
