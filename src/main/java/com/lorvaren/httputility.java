/*
 * A lazily created singleton that fetches a URL's body as text, using the time-out set by
 * initPara.
 */
package com.lorvaren;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/** httputility 读取一个地址的文本。
 *  */
public class httputility {
	static httputility mHttputility = null;
	/**
	 * Zero until initPara runs, and for URLConnection a zero time-out means waiting without limit.
	 */
	int mnTimeOut = 0;

	public static httputility Instance()
	{
		if ( mHttputility == null)
			mHttputility = new httputility();
		return mHttputility;
	}

	public void initPara()
	{
		// 20000 ms, that is 20 seconds, used for both the connect and each read.
		mnTimeOut = 20000;
	}

	/**
	 * Gives null on any failure: a bad address, no answer within the time-out, or a read error.
	 */
	public String getUrlText(String strUrl)
	{
		try {
			URLConnection conn = new URL(strUrl).openConnection();
			conn.setConnectTimeout(mnTimeOut);
			conn.setReadTimeout(mnTimeOut);
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int n;
				while ((n = in.read(buf)) > 0)
					out.write(buf, 0, n);
				// Decoded as UTF-8 whatever charset the server declares.
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
