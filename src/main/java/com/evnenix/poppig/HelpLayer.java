/*
 * Shows a help layer holding one PageControl that reports page events back to this layer; only the
 * position callback does any work, measuring how far the current page is dragged.
 */
package com.evnenix.poppig;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.types.WYSize;

public class HelpLayer extends PubLayer implements PageControl.IPageControlCallback {
	public HelpLayer() {
		Director.getInstance().getWindowSize();
		// 创建一个 PageControl 对象
		PageControl pc = PageControl.make();

		// 接收翻页事件
		pc.setCallback(this);

		// 将该 PageControl 添加
		this.addChild(pc);
	}

	@Override
	public void onPageChanged(int pageControl, int index) {
	}

	@Override
	public void onPagePositionChanged(int pageControl, int page, float offset) {
		WYSize sz = Director.getInstance().getWindowSize(); // 获得当前窗口的大小
		float distance = Math.abs(offset);
		// ratio is 0 for a centred page and 1 when it is offset by half the window width.
		float ratio = distance / (sz.width / 2);
		Node pageNode = Node.from(page); // 获得当前页
	}

	@Override
	public void onPageClicked(int index, int position) {
	}
}
