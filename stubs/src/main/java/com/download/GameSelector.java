// Stand-in for the publisher's SDK activity GameSelector ("more games"): a plain empty Activity.
package com.download;

import android.app.Activity;

public class GameSelector extends Activity {
	public static boolean bIsSvrFirst = false;
}
