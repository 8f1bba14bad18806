// Stand-in for the WiEngine engine class of that name: an action applies its end state at once.
package com.wiyun.engine.actions;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

public class Action extends BaseWYObject {

	public interface Callback {

		void onStart(int actionPointer);

		void onStop(int actionPointer);

		void onUpdate(int actionPointer, float t);
	}

	Callback callback;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public float getDuration() {
		return 0;
	}

	// called by Node.runAction: end state now, onStop after the duration
	public void start(Node target) {
		apply(target);
		if (callback != null) {
			callback.onStart(0);
			Director.getInstance().runDelayed(new Runnable() {
				@Override
				public void run() {
					callback.onStop(0);
				}
			}, getDuration());
		}
	}

	// sets the end state on the target
	protected void apply(Node target) {
	}
}
