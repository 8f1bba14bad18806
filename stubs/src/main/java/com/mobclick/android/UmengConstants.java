// Stand-in for the publisher's analytics SDK class UmengConstants.
package com.mobclick.android;

public class UmengConstants {
	public static boolean enableCacheInUpdate = false;
}
