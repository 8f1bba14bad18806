// Stand-in for the WiEngine engine class of that name: repeats an action; leaves the node as it is here.
package com.wiyun.engine.actions;

public class RepeatForever extends Action {

	IntervalAction action;

	public static RepeatForever make(IntervalAction action) {
		RepeatForever a = new RepeatForever();
		a.action = action;
		return a;
	}
}
