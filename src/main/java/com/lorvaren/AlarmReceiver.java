/*
 * Reacts only to broadcasts whose action is "short"; comparing from the literal means an intent
 * with a null action is simply ignored.
 */
package com.lorvaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jinbi.kgpush;

/** AlarmReceiver 收到 wxcs.onDestroy 设置的闹钟后显示推送。
 *  */
public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if ( "short".equals(intent.getAction()))
			kgpush.instance().showmedia(context, null, false);
	}
}
