// Stand-in for the WiEngine engine class of that name: a stretchable texture node; nothing is drawn.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class NinePatchSprite extends Node {

	public static NinePatchSprite make(Texture2D tex, WYRect patchRect) {
		return new NinePatchSprite();
	}
}
