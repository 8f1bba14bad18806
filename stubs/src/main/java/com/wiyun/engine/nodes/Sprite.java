// Stand-in for the WiEngine engine class of that name: a node showing a texture.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {

	Texture2D texture;
	boolean autoFit;

	public static Sprite make(Texture2D tex) {
		Sprite s = new Sprite();
		s.texture = tex;
		return s;
	}

	public void setTexture(Texture2D tex) {
		texture = tex;
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setAutoFit(boolean autoFit) {
		this.autoFit = autoFit;
	}
}
