// Stand-in for the WiEngine engine class of that name: the rect of each character in an atlas texture.
package com.wiyun.engine.nodes;

import java.util.HashMap;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.types.WYRect;

public class CharMap extends BaseWYObject {

	HashMap<Character, WYRect> rects = new HashMap<Character, WYRect>();

	public static CharMap make() {
		return new CharMap();
	}

	public void mapChar(WYRect rect, char c) {
		rects.put(c, rect);
	}
}
