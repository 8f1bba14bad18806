// Stand-in for the WiEngine engine class of that name: shakes and ends where it started here.
package com.wiyun.engine.actions;

public class Shake extends IntervalAction {

	public static Shake make(float d, float radius) {
		Shake a = new Shake();
		a.duration = d;
		return a;
	}
}
