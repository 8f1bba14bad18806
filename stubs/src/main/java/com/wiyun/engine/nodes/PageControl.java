// Stand-in for the WiEngine engine class of that name: a paging node with a callback.
package com.wiyun.engine.nodes;

public class PageControl extends Node {

	public interface IPageControlCallback {

		void onPageChanged(int pageControl, int index);

		void onPagePositionChanged(int pageControl, int page, float offset);

		void onPageClicked(int index, int position);
	}

	IPageControlCallback callback;

	public static PageControl make() {
		return new PageControl();
	}

	public void setCallback(IPageControlCallback callback) {
		this.callback = callback;
	}
}
