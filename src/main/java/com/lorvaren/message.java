package com.lorvaren;

/** message 后台读取的状态。
 *  */
public class message {
	//配置是否读取成功
	public static boolean m_boLoadFinish = false;
}
