// Stand-in for the WiEngine engine class of that name: a plain focusable View that hands touches and keys to the running scene's layers.
package com.wiyun.engine.opengl;

import java.util.List;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;

public class WYGLSurfaceView extends View {

	public WYGLSurfaceView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	// topmost layer first; the first that returns true consumes the touch
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Scene scene = Director.getInstance().getRunningScene();
		if (event.getAction() == MotionEvent.ACTION_DOWN && scene != null) {
			List<Node> children = scene.getChildren();
			for (int i = children.size() - 1; i >= 0; i--) {
				Node node = children.get(i);
				if (node instanceof Layer && ((Layer) node).isTouchEnabled() && ((Layer) node).wyTouchesBegan(event)) {
					break;
				}
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Scene scene = Director.getInstance().getRunningScene();
		if (scene != null) {
			List<Node> children = scene.getChildren();
			for (int i = children.size() - 1; i >= 0; i--) {
				Node node = children.get(i);
				if (node instanceof Layer && ((Layer) node).isKeyEnabled() && ((Layer) node).wyKeyDown(event)) {
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
