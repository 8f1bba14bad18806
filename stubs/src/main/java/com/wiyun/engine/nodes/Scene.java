// Stand-in for the WiEngine engine class of that name: the root node of a screen.
package com.wiyun.engine.nodes;

public class Scene extends Node {

	public static Scene make() {
		return new Scene();
	}
}
