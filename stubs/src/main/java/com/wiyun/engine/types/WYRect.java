// Stand-in for the WiEngine engine class of that name: a rectangle from its lower-left origin and size.
package com.wiyun.engine.types;

public class WYRect {

	public WYPoint origin;
	public WYSize size;

	public static WYRect make(float x, float y, float w, float h) {
		WYRect r = new WYRect();
		r.origin = WYPoint.make(x, y);
		r.size = WYSize.make(w, h);
		return r;
	}

	public float minX() {
		return origin.x;
	}

	public float minY() {
		return origin.y;
	}

	public float maxX() {
		return origin.x + size.width;
	}

	public float maxY() {
		return origin.y + size.height;
	}

	public float midX() {
		return origin.x + size.width / 2;
	}

	public float midY() {
		return origin.y + size.height / 2;
	}

	// min edges inside, max edges outside
	public boolean containsPoint(WYPoint p) {
		return p.x >= minX() && p.x < maxX() && p.y >= minY() && p.y < maxY();
	}
}
