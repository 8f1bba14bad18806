// Stand-in for the WiEngine engine class of that name: a cross-fade into the next scene, no effect here.
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class CrossFadeTransition extends TransitionScene {

	public static CrossFadeTransition make_2(float duration, Scene next) {
		return new CrossFadeTransition();
	}
}
