// Stand-in for the WiEngine engine class of that name: the rect of each character in an atlas texture; nothing is drawn.
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.types.WYRect;

public class CharMap extends BaseWYObject {

	public static CharMap make() {
		return new CharMap();
	}

	public void mapChar(WYRect rect, char c) {
	}
}
