// Stand-in for the WiEngine engine class of that name: a PNG resource whose pixel size is read from its bounds.
package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Director;

public class Texture2D extends BaseWYObject {

	int resId;
	BitmapFactory.Options bounds;

	public static Texture2D makePNG(int resId) {
		Texture2D t = new Texture2D();
		t.resId = resId;
		return t;
	}

	public int getPixelWidth() {
		return getBounds().outWidth;
	}

	public int getPixelHeight() {
		return getBounds().outHeight;
	}

	// read on first use
	BitmapFactory.Options getBounds() {
		if (bounds == null) {
			bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(Director.getInstance().getContext().getResources(), resId, bounds);
		}
		return bounds;
	}
}
