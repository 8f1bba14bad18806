// Stand-in for the ad SDK interface AdViewInterface.
package com.imgview;

public interface AdViewInterface {
	void onDisplayAd();

	void onClickAd();
}
