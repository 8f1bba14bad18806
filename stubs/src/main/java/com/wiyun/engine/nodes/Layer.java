// Stand-in for the WiEngine engine class of that name: a node that can take touches and keys.
package com.wiyun.engine.nodes;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class Layer extends Node {

	boolean touchEnabled;
	boolean keyEnabled;

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public void setKeyEnabled(boolean enabled) {
		keyEnabled = enabled;
	}

	public boolean isKeyEnabled() {
		return keyEnabled;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyKeyDown(KeyEvent event) {
		return false;
	}
}
