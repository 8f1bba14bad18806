package com.lorvaren;

import android.app.Activity;

import java.io.IOException;
import java.io.StringReader;

/** zeroconfig 读取广告配置，把读到的值和读取时间保存下来。
 *  */
public class zeroconfig {
	static zeroconfig mZeroconfig = null;
	//wxcs 和 localAdView 读取的配置项
	static final String[] CONFIG_KEYS = {"reflashtime", "showddrate", "domoonly"};

	public static zeroconfig instance()
	{
		if ( mZeroconfig == null)
			mZeroconfig = new zeroconfig();
		return mZeroconfig;
	}

	/**
	 * With null text the config is read from wxcs.s_strServer + wxcs.sVersion. Returns null when
	 * nothing could be read; then nothing is stored.
	 */
	public usergameconfig doAfterLoadConfig(Activity ctx, String strText) throws IOException
	{
		if ( strText == null)
			strText = httputility.Instance().getUrlText(wxcs.s_strServer + wxcs.sVersion);
		if ( strText == null)
			return null;
		usergameconfig config = new usergameconfig();
		config.load(new StringReader(strText));
		for (String key : CONFIG_KEYS)
		{
			String value = config.getProperty(key);
			if ( value != null)
				utility.Instance().SaveIntPreference(ctx, key, Integer.parseInt(value.trim()));
		}
		utility.Instance().SaveIntPreference(ctx, wxcs.strConfigName, (int)( System.currentTimeMillis()/1000));
		return config;
	}
}
