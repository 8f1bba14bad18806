// Stand-in for the WiEngine engine class of that name: waits, changes nothing.
package com.wiyun.engine.actions;

public class DelayTime extends IntervalAction {

	public static DelayTime make(float d) {
		DelayTime a = new DelayTime();
		a.duration = d;
		return a;
	}
}
