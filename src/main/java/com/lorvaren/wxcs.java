/*
 * Static helper that sets up a game's main activity and handles its lifecycle. onCreate must run
 * first: it stores the activity in s_MainActivity, which nearly every other method reads. It then
 * reads the channel from manifest meta-data, sets up Umeng analytics, loads stored preferences,
 * may start a background config read, starts the ad and push services, and begins a repeating
 * handler loop. onResume and onPause report sessions. onDestroy stops the loop, saves and cleans
 * up ads, clears s_MainActivity and, outside Midi builds, exits the process.
 */
package com.lorvaren;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.base.MyCoder;
import com.base.umengutility;
import com.download.GameSelector;
import com.feedback.NotificationType;
import com.feedback.UMFeedbackService;
import com.jinbi.YoumiAd;
import com.jinbi.kgpush;
import com.jinbi.mdpush;
import com.jinbi.myofferwall;
import com.mobclick.android.MobclickAgent;
import com.mobclick.android.UmengConstants;
import com.ui.localAdView;

import java.util.Calendar;

/** wxcs 游戏通用功能的集合类：渠道识别、友盟统计、配置读取、广告和退出对话框等。
 *  */

public class wxcs {
	public static final boolean defaultHP = false ;
	public static wxcs mWxcs = null;
	public static boolean sistest = false;
	public static boolean sbIsAdshowBt = true; //是否支持显示广告按钮
	public static String s_strServer ="";
	/**
	 * Loaded from the "reflashtime" preference in onCreate and clamped to at least 1.
	 */
	static int s_nReflashInterval = 1;
	//这儿自己修改广告版本号
	static String sVersion = "game/newgame2"; //支持广告配置的版本号
	public static String sPakName ="mygame";
	public static String sVersionConfig="1";
	static boolean sIsShowfa = false;
	
	/**
	 * Preference key for the time of the last config read; onCreate appends sVersionConfig, which
	 * gives "LastReadConfigFile1" by default.
	 */
	static String strConfigName ="LastReadConfigFile";
	static boolean mbIsShowVponAlon = false; //单独显示vpon？
	static boolean mbIsShowQQFirst = false;  //是否优先显示QQ精灵

	public static boolean s_bIsVideoDBInit = false;  //数据库是否初始化好了
	
	/**
	 * Filled from PackageInfo.versionCode by initMedia; stays 1 if the package lookup fails.
	 */
	public static int sVersionCode = 1;
	public static boolean sbIsHimarket = true;
	public static boolean sbIsNormal = true; //是否是普通的google play
	public static boolean sbIsAndroid = false;
	
	public static boolean sbIsGfan = false; //是否是gfan
	public static void Log(String tag, String text)
	{
		utility.Log(tag, text);
	}
	
	/**
	 * 主线程Handler
	 */
	static Handler mHandler = new Handler() {
	};
	
	/**
	 * The activity registered by onCreate. onDestroy sets it to null, so calls made after that get
	 * a null context.
	 */
	public static Activity s_MainActivity = null;
	static boolean m_bReadConfigTimeOut = false;
	
	
 	/**
	 * 读取渠道和版本信息
	 */
	private static void initMedia()
	{
        // The channel string comes from the UMENG_CHANNEL meta-data entry. If there is no
        // meta-data Bundle, the channel stays empty, and an empty channel matches none of the
        // substring checks.
        try {
			ApplicationInfo ai = s_MainActivity.getPackageManager().getApplicationInfo(s_MainActivity.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			String myApiKey = "";
			if (bundle != null)
			{
				myApiKey = bundle.getString("UMENG_CHANNEL");
			}
			{
		    	PackageInfo pInfo = s_MainActivity.getPackageManager().getPackageInfo(s_MainActivity.getPackageName(), 0); 
		    	if (pInfo != null)
		            sVersionCode = pInfo.versionCode;        
		        String strName = "com.";
		        strName+="android";
		        strName+="free.";
		        strName+="fkji";
		        strName+="mub";
		        sPakName = pInfo.packageName;
		        
		        // The flags are reset before matching. "himarket" is tested first, so a channel
		        // containing both "himarket" and "gfan" sets only sbIsHimarket. A channel such as
		        // "android_x" sets both sbIsAndroid and sbIsHimarket.
		        sbIsNormal =false;
				sbIsAndroid = false;		
				sbIsGfan = false;
		        sbIsHimarket = false;
		        if ( myApiKey!= null && !myApiKey.contains("himarket") && !myApiKey.contains("gfan") && !myApiKey.contains("android"))
		        {
		        	sbIsNormal = true;
		        }
		        if (myApiKey!= null&&myApiKey.contains("himarket"))
		        {
		        	sbIsHimarket =true;
		        }
		        else if ( myApiKey!= null && myApiKey.contains("android"))
		        {
		        	sbIsAndroid = true;
		        	sbIsHimarket = true;
		        }
		        else if ( myApiKey!= null && myApiKey.contains("gfan"))
		        {
		        	sbIsGfan = true;
		        }
			}
	        // This overrides the channel result, so after any lookup that throws no exception
	        // sbIsNormal ends up true, whatever the channel.
	        sbIsNormal = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * more
	 */ 
	public static void showMore(Context ctx)
	{
		// Does nothing when ctx is null.
		if ( ctx!= null)
		{
			Intent in = new Intent(ctx,GameSelector.class);		
			 ctx.startActivity(in);
		}
	}	
	
	/**
	 * if show more game
	 */ 
	public static boolean IsShowMore(Context ctx)
	{
		boolean result =false;
		// In Midi builds the result is always false. Otherwise it is true if umengutility allows
		// it, or once at least 200 seconds have passed since the time stored under "firststart".
		// Because the difference is taken as an absolute value, a clock moved back 200 s also
		// counts.
		if ( umengutility.sIsforMidi ==false)
		{
			if (umengutility.instance().isShowMore(ctx) )
			{
				result = true;
			}
			else
			{
				int nLastTime = utility.Instance().getIntPreferencesValue(ctx, "firststart", 0);
				int nCurTime = (int)( System.currentTimeMillis()/1000);
				
				// 0 means no time has been stored yet. The first call stores the current second,
				// so that call gets a difference of 0 and returns false; a call 250 s later gets
				// 250 and returns true.
				if ( nLastTime ==0) 
				{
					nLastTime = nCurTime;
					utility.Instance().SaveIntPreference(ctx, "firststart", nCurTime);
				}
				int nDiff = nCurTime - nLastTime;
				int nTs1 = 200;
				nDiff = Math.abs(nDiff);
				if ( nDiff >=nTs1 )
				{
					result = true;
				}
			}
		}
		return result;
	}
	
	public static void quit(final Context ctx)
	{
		if ( mHandler != null)
		{
			// Posting to mHandler builds the dialog on that handler's looper, so quit can be
			// called from other threads. A null ctx falls back to s_MainActivity.
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					if ( ctx == null) 
					{
						quit2(s_MainActivity);
					}
					else
						quit2(ctx);
				}
			});
		}
	}
	
	public static void quit2(final Context ctx)
	{
		if ( ctx != null)
		{
			 // The negative button only dismisses the dialog. The positive button calls
			 // System.exit(0) straight away, without finishing the activities.
			 AlertDialog.Builder builder = new AlertDialog.Builder(ctx)  
			  .setTitle("\u63d0\u793a") 
			  .setMessage("\u786e\u5b9a\u8981\u9000\u51fa\u5417\uff1f")  
			  .setNegativeButton("\u5426", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			})
			.setPositiveButton("\u662f", new  DialogInterface.OnClickListener() {  
			  public void onClick(DialogInterface dialog, int whichButton)   
			  {     
				  System.exit(0);
				  
			  }  
			});  
			{
				// The neutral "more games" button is added only when IsShowMore allows it.
				if (IsShowMore(ctx))
					builder = builder.setNeutralButton("\u66f4\u591a\u6e38\u620f", new  DialogInterface.OnClickListener() {    
					 	public void onClick(DialogInterface dialog, int whichButton)   
					 	{    
					 		Intent in = new Intent();
					 		// This sets GameSelector.bIsSvrFirst before launching, which showMore
					 		// does not do.
					 		GameSelector.bIsSvrFirst = true;
					 		in.setClass(ctx, GameSelector.class);
				
					 		ctx.startActivity(in);
					 	  }  
					 	});  
			}
			  builder.show();  
		}
	}

	public static void ShowMessage(String msg)
	{
		
	}
	public static boolean s_bIsDestroy = false;
	static boolean bIsFirstIn = true;
	public static void onCreate(Activity a_MainActivity) 
	{
		// Calling again with the same activity does nothing; a new activity instance reruns all
		// setup. s_MainActivity must be assigned before initMedia and InitUmeng, which both read
		// it.
		if ( s_MainActivity != a_MainActivity )
		{
			s_MainActivity = a_MainActivity;
			initMedia();
			InitUmeng();
			strConfigName = "LastReadConfigFile"+sVersionConfig;
			s_nReflashInterval = utility.Instance().getIntPreferencesValue(s_MainActivity,"reflashtime", 1);
			s_nReflashInterval = Math.max(1,s_nReflashInterval);
			s_bIsVideoDBInit =  utility.Instance().getBoolPreferencesValue(s_MainActivity, "IsVideoDBInit", false);
			utility.Instance().setActivity(s_MainActivity);
			httputility.Instance().initPara();
			int nLastTime = utility.Instance().getIntPreferencesValue(s_MainActivity,strConfigName, 0);
			int nCurTime = (int)( System.currentTimeMillis()/1000);
			// The background read runs when the stored time is more than 4 days (345600 s) away in
			// either direction. With nothing stored yet, the value is 0, so the gap is huge and
			// the read runs. DEBUG_MODE below -1 forces it.
			if ( Math.abs(nCurTime -nLastTime ) > 4*3600*24 ||utility.DEBUG_MODE < -1)
			{
				RunThread run = new RunThread( new ConfigReadRunnable());
				run.start();
			}
			// YoumiAd receives mHandler for its own callbacks.
			YoumiAd.instance().InitAd(s_MainActivity,mHandler);
			MobclickAgent.onResume(s_MainActivity);
			if ( umengutility.sIsforMidi)
			{
				mdpush.instance().InitPush(s_MainActivity);		
				mdpush.instance().startPush(s_MainActivity);
			}
			
			// Message 120 posts itself again every 20 s, so showmedia repeats. The first run is 5
			// s after onCreate. A later onCreate or onDestroy removes the loop that runs.
			if ( mHandler2 != null)
				mHandler2.removeMessages(120);
			mHandler2 = new Handler() {
			    @Override
			    public void handleMessage(Message msg) {
			      super.handleMessage(msg);
			      if (120 == msg.what) {
			    	  mHandler2.sendEmptyMessageDelayed(120, 20*1000);
			    	  kgpush.instance().showmedia(s_MainActivity,null,false);			    	
			      }
			    }
			  };
		   // The kgpush calls run only when the offer wall's delay check passes. sKgId is set
		   // before the two calls that follow.
		   if ( myofferwall.instance().isdelayok(s_MainActivity))
		   {
			   kgpush.sKgId = "YOUR_KG_ID";
			   kgpush.instance().showkuzai(s_MainActivity,null,false);	
			   kgpush.instance().pushkg(s_MainActivity,null,false);
		   }
			  // This starts the loop; each later run reschedules itself before it calls showmedia.
			  mHandler2.sendEmptyMessageDelayed(120, 5*1000);	
		    
		}
	}
	static Handler mHandler2 = null;
	/**
	 * Uses s_MainActivity rather than a parameter, so the report goes to whichever activity
	 * onCreate last stored.
	 */
	public static void onResume() {
		MobclickAgent.onResume(s_MainActivity);
	}
	static void doAfterLoadConfig()
	{
		OnLoadFinish(true);
	}
	//读取配置完成
	static void OnLoadFinish(boolean isLoad) 
	{
		YoumiAd.instance().NotifyPoint();
	}
	public static void onPause() {
		MobclickAgent.onPause(s_MainActivity);
	}
	/**
	 * 初始化友盟SDK相关设置
	 */
	static void InitUmeng()
	{
		/**
		 * 关闭调试模式
		 */
		MobclickAgent.setDebugMode(false);
		// With this setting, an app resumed within 30 s of pausing is counted as the same
		// analytics session.
		MobclickAgent.setSessionContinueMillis(30000);
		MobclickAgent.onError(s_MainActivity);
		MobclickAgent.setAutoLocation(false);
		UmengConstants.enableCacheInUpdate = false;  
		/**
		 * 有新的反馈回复时以对话框提示用户
		 */
			UMFeedbackService.enableNewReplyNotification(s_MainActivity, NotificationType.AlertDialog);
		// Update checks run only on Wi-Fi, at most once per 24 h (86,400,000 ms).
		MobclickAgent.setUpdateOnlyWifi(true);
		// 每天检查一次更新
			MobclickAgent.update(s_MainActivity, 24 * 3600 * 1000);
			MobclickAgent.setDefaultReportPolicy(s_MainActivity, 1);
			MobclickAgent.updateOnlineConfig(s_MainActivity);	
		umengutility.instance().init(s_MainActivity);
	}
	public static  void CleanDB(Activity a_MainActivity) 
	{
		
	}
	public static  void onDestroy() 
	{
		// The 120 loop is stopped first, so showmedia cannot fire while the ad objects are being
		// torn down. Points are saved before the ad is destroyed and cleaned.
		if ( mHandler2 != null)
			mHandler2.removeMessages(120);
		YoumiAd.instance().savePoint();
		YoumiAd.instance().OnDestroy(s_MainActivity);
		umengutility.CleanCache(s_MainActivity);
		YoumiAd.instance().CleanAd();
		// The alarm branch runs only for a non-normal channel with an invalid key. Since initMedia
		// leaves sbIsNormal true after a successful lookup, this branch is reached only if that
		// lookup failed.
		if (sbIsNormal == false && MyCoder.instance().isKeyValid(s_MainActivity) == false)
		{
			Intent intent = new Intent(s_MainActivity,AlarmReceiver.class);
			intent.setAction("short");
			PendingIntent sender = PendingIntent.getBroadcast(s_MainActivity, 0, intent, 0);
			Calendar calendar = Calendar.getInstance(); 
			calendar.setTimeInMillis(System.currentTimeMillis());
			// Calendar.SECOND is the unit here, so this adds 3,600,000 seconds, about 41.7 days.
			calendar.add(Calendar.SECOND, 1000*60*60); 
			AlarmManager alarm=(AlarmManager)s_MainActivity.getSystemService(Activity.ALARM_SERVICE);      
			// RTC_WAKEUP can wake the device to deliver the "short" broadcast to AlarmReceiver.
			alarm.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
			s_bIsDestroy = true;
			s_MainActivity = null;
			utility.Instance().OnDestroy();
			// In Midi builds the process keeps running after this, with s_MainActivity null.
			if ( umengutility.sIsforMidi == false)
			{
				System.exit(0);
			}
		}
		else
		{
			s_bIsDestroy = true;
			s_MainActivity = null;
			utility.Instance().OnDestroy();
			if ( umengutility.sIsforMidi == false)
				System.exit(0);
		}

	}
	/**
	 * Defaults to 800 until initMaxWindowsHeight reads the display.
	 */
	static int sMaxWindowsHeight = 800;
	static void initMaxWindowsHeight()
	{
		//获取窗口管理器
		if ( s_MainActivity != null)
		{
			WindowManager windowManager = s_MainActivity.getWindowManager();
			//获得当前窗体界面对象
			Display display = windowManager.getDefaultDisplay();
			//获取屏幕的宽和高
			int width=display.getWidth();
			int height=display.getHeight();
			// Taking the longer side makes the value the same in either orientation: a 480x800
			// screen gives 800 whether it is in portrait or landscape.
			sMaxWindowsHeight = Math.max(width, height);
		}
	}
	//根据屏幕的高来获取
	public static int getMaxAdHeight()
	{
		// Screens under 400 px get 40, screens from 400 to 700 px get 54, and larger screens get
		// 81. For example, 480 gives 54 and 1280 gives 81.
		int result = 50;
		initMaxWindowsHeight();
		if ( sMaxWindowsHeight < 400)
			result = 40;
		else if ( sMaxWindowsHeight <= 700)
			result = 54;
		else if ( sMaxWindowsHeight <= 800)
			result = 81;
		else
			result = 81;
		return result;
	}
	public static void AddAdview(final Activity ctx, View adview) 
	{	
		if ( ctx != null)
		{
			// Only when adview is null is a view created and attached.
			if ( adview == null)
			{
				adview = new localAdView(ctx, null);
				// The ad is pinned to the bottom.
				FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				localLayoutParams.bottomMargin =0;
				localLayoutParams.gravity = Gravity.BOTTOM;
				ctx.addContentView(adview, localLayoutParams);
			}
		}
	}
	
	final int LOADTIMEOUT = 20000;
	View mAdView = null;
	
	public wxcs() 
	{
		super();
	}
	
	/**
	 * 读取配置
	 */
	static class ConfigReadRunnable implements Runnable
	{
		
		public ConfigReadRunnable() 
		{
			super();
		}

		/**
		 * Runs on a RunThread, so OnLoadFinish and YoumiAd.NotifyPoint are called off the main
		 * thread. m_boLoadFinish is set only for a non-null config, while OnLoadFinish runs either
		 * way. Any exception is printed and swallowed, so a failed read ends the thread quietly.
		 */
		public void run() 
		{
	        usergameconfig mConfig ;
			try {
				mConfig = zeroconfig.instance().doAfterLoadConfig(s_MainActivity, null);
				if ( mConfig != null)
				{
					message.m_boLoadFinish = true;
				}
				OnLoadFinish(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
