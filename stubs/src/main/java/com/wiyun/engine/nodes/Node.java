// Stand-in for the WiEngine engine class of that name: a scene-graph node with no rendering.
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

/**
 * Keeps a plain node tree in Java fields and draws nothing. Children are kept sorted by z, each
 * child links to its parent, and transform values are only stored. A delayed call goes through
 * Director and fires only if the node's root is still the running scene.
 */
public class Node extends BaseWYObject {

	ArrayList<Node> children = new ArrayList<Node>();
	Node parent;
	int zOrder;
	int tag = -1;
	float x, y;
	float anchorX = 0.5f, anchorY = 0.5f;
	float width, height;
	boolean visible = true;
	float scaleX = 1, scaleY = 1;
	int alpha = 255;
	INodeVirtualMethods javaVirtualMethods;

	public static Node from(int pointer) {
		return null;
	}

	public void addChild(Node child) {
		addChild(child, 0, -1);
	}

	public void addChild(Node child, int z) {
		addChild(child, z, -1);
	}

	// kept in z order; equal z keeps the order of adding
	public void addChild(Node child, int z, int tag) {
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z) {
			i--;
		}
		children.add(i, child);
		child.onAddedToParent();
	}

	// hook for nodes that act once they have a parent
	protected void onAddedToParent() {
	}

	public void removeChild(Node child, boolean cleanup) {
		if (children.remove(child)) {
			child.parent = null;
		}
	}

	public void removeChildByTag(int tag, boolean cleanup) {
		Node child = getChildByTag(tag);
		if (child != null) {
			removeChild(child, cleanup);
		}
	}

	public Node getChildByTag(int tag) {
		for (Node child : children) {
			if (child.tag == tag) {
				return child;
			}
		}
		return null;
	}

	public List<Node> getChildren() {
		return new ArrayList<Node>(children);
	}

	public Node getParent() {
		return parent;
	}

	public boolean isRunning() {
		Node root = this;
		while (root.parent != null) {
			root = root.parent;
		}
		return root == Director.getInstance().getRunningScene();
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint p) {
		setPosition(p.x, p.y);
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	/**
	 * Sums raw positions up the parent chain and ignores anchor and scale, whereas a real engine
	 * node would go through each ancestor's full transform.
	 */
	public WYPoint getAbsolutePosition() {
		WYPoint p = WYPoint.make(0, 0);
		for (Node n = this; n != null; n = n.parent) {
			p.x += n.x;
			p.y += n.y;
		}
		return p;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setContentSize(float w, float h) {
		width = w;
		height = h;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}

	public void setScale(float s) {
		setScale(s, s);
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getAlpha() {
		return alpha;
	}

	public void runAction(Action action) {
		action.start(this);
	}

	// a node that has left the running scene drops its timers
	public void scheduleOnce(final TargetSelector sel, float delay) {
		Director.getInstance().runDelayed(new Runnable() {
			@Override
			public void run() {
				if (isRunning()) {
					sel.invoke();
				}
			}
		}, delay);
	}

	public void setJavaVirtualMethods(INodeVirtualMethods methods) {
		javaVirtualMethods = methods;
	}

	public String getName() {
		return getClass().getSimpleName();
	}
}
