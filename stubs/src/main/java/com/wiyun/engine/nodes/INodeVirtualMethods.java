// Stand-in for the WiEngine engine class of that name: the Java callbacks a node registers.
package com.wiyun.engine.nodes;

public interface INodeVirtualMethods {

	void jDraw();

	void jOnEnter();

	void jOnEnterTransitionDidFinish();

	void jOnExit();
}
