package com.lorvaren;

/** RunThread 在后台线程里运行一个 Runnable。
 *  */
public class RunThread extends Thread {
	public RunThread(Runnable run)
	{
		super(run);
	}
}
