// Stand-in for the WiEngine engine class of that name: an in-engine dialog; show adds it to the running scene.
package com.wiyun.engine.dialog;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.TargetSelector;

public class Dialog extends Node {

	public static Dialog make_3() {
		return new Dialog();
	}

	public Dialog setBackground(Node background) {
		return this;
	}

	public Dialog setBackgroundPadding(float left, float top, float right, float bottom) {
		return this;
	}

	public Dialog setTitle(Node title) {
		return this;
	}

	public Dialog setContent(Node content) {
		return this;
	}

	public Dialog addTwoColumnsButton(Node b1, Node t1, TargetSelector s1, Node b2, Node t2, TargetSelector s2) {
		return this;
	}

	public Dialog setTransition(DialogPopupTransition transition) {
		return this;
	}

	public Dialog setBackKeyEquivalentButtonIndex(int index) {
		return this;
	}

	/**
	 * Unlike WiEngine's dialog, the setters here store nothing and show ignores withAnimation.
	 */
	public void show(boolean withAnimation) {
		Director.getInstance().getRunningScene().addChild(this);
	}
}
