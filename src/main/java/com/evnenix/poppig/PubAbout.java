/*
 * Builds the text for an about message from the app name, the installed package's version name and
 * a fixed author line, read through the Android package manager.
 */
package com.evnenix.poppig;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.evnenix.popfruit.R;

public class PubAbout {
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// A null version name is turned into an empty string here.
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	public static String of_get_about_info(final Context context) {
		String strRet = context.getString(R.string.app_name)
				+ "\n\nVersion:" + getAppVersionName(context)
				+ "\nAuthor:SunnyBrook  2013.01";
		return strRet;
	}
}
