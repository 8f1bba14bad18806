// Stand-in for the WiEngine engine class of that name: a dialog's pop-up effect, does nothing here.
package com.wiyun.engine.dialog;

import com.wiyun.engine.BaseWYObject;

public class DialogPopupTransition extends BaseWYObject {

	public static DialogPopupTransition make() {
		return new DialogPopupTransition();
	}
}
