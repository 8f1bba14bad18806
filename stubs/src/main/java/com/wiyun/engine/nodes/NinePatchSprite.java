// Stand-in for the WiEngine engine class of that name: a stretchable texture node.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class NinePatchSprite extends Node {

	Texture2D texture;
	WYRect patchRect;

	public static NinePatchSprite make(Texture2D tex, WYRect patchRect) {
		NinePatchSprite s = new NinePatchSprite();
		s.texture = tex;
		s.patchRect = patchRect;
		return s;
	}
}
