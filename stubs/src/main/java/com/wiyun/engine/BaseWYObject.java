// Stand-in for the WiEngine engine class of that name: the base of all engine objects, no native memory.
package com.wiyun.engine;

public class BaseWYObject {

	public BaseWYObject autoRelease() {
		return this;
	}

	public void autoRelease(boolean b) {
	}
}
