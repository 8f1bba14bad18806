/*
 * A LinearLayout that sets itself up as an ad banner once, during construction. The constructors
 * call setView, which runs InitAdview2 at most once per instance; that method reads static flags
 * and stored preferences to choose a show rate and which ad keys stay non-empty. It then either
 * hides the whole view when MyCoder reports a valid key, or fills it with a child layout holding
 * one or two ad views and schedules two delayed Handler messages that onDestroy later removes.
 * OnPause and OnResume only toggle mbIsActivity, and the static bisstartpush keeps the push call
 * to at most once per process.
 */
package com.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.base.MyCoder;
import com.base.umengutility;
import com.imgview.AdViewInterface;
import com.imgview.AdViewLayout;
import com.jinbi.YoumiAd;
import com.jinbi.kgpush;
import com.mobclick.android.MobclickAgent;
import com.lorvaren.utility;
import com.lorvaren.wxcs;

public class localAdView extends LinearLayout {
	
	public static final int LAYOUT_MIN = 0;
	public static final int LAYOUT_TOP = 1;
	public static final int LAYOUT_BOOTOM = 2;
	
	static final int MSG_CHANGEADVIEW = 20;
	public static final int MSG_TIMER = 16;
	
	Activity m_context = null;
	 
	int mnLayout = LAYOUT_MIN;
	boolean mbIsMainActivity = false;
	
	float mfdensity = 1.0f;
	int mnsuitableHeight = 75;
	
	ViewGroup mLocalAdview = null;
	
	View closebt = null;
	
	LinearLayout mQQLinearLayout = null;
	LinearLayout mLinearLayout = null;
	
	View mQQadView = null;
	
	ViewGroup mAdViewLayout = null;
	
	View mOtherAdview = null;
	
	AdViewLayout mVponAdview = null;
	
	LinearLayout mVponLinearLayout = null;
	
	LinearLayout mBottomAdLayout = null;
	
	
	boolean mbIsShowQQFirst = false;
	
	static boolean bisstartpush = false;
	
	int CHANGADTIME = 1000;
	
	boolean mbIsAtBt = false;
	
	int mQQAdShowTime = 0;
	int mOtherAdShowTime = 0;
	int mVponAdShowTime = 0;
	
	boolean m_bHasShowOther = false;
	boolean m_bHasShowVpon = false;
	boolean m_bHasShowAirAd = false;
	
	boolean m_bShowAirVponOnce = false;
	
	int mAdShowState = 1;
	
	int nNoAdCount = 0;
	
	boolean mbIsActivity = false;
	
	int mnMaxAdvieHeight = 0;
	
	int mMinCount = 0;
	
	boolean mbIsQQIn = false;
	
	int mnPauseTimes = 0;
	
	long mnLastSetTime = 0;
	
	boolean mbIsShowqq = false;
	
	Handler mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
			}
		};
	
	/**
	 * The context must be an Activity or the cast throws ClassCastException. mBgImg is assigned
	 * before setView because InitAdview2 reads it; density is read afterwards, so the height
	 * buckets give 38, 50, 75 or 100, e.g. density 2.0 falls to the last branch and yields 100.
	 */
	public localAdView(Context context, int bgImg, int nLayout, boolean bIsMain) {
		super(context);
		
		mbIsMainActivity = bIsMain;
		m_context = (Activity)context;
		
		mBgImg = bgImg;
		mnLayout = nLayout;
		setView();
		
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics(); 
		mfdensity = dm.density;
		if (mfdensity <= 0.75){
			mnsuitableHeight = 38;
		}else if (mfdensity <= 1.0f){
			mnsuitableHeight = 50;
		}else if (mfdensity <= 1.5){
			mnsuitableHeight = 75;
		}else {
			mnsuitableHeight = 100;
		}
	
	}
	
	/**
	 * Layout-inflation path: mBgImg stays 0 and mnsuitableHeight keeps its default of 75.
	 */
	public localAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_context = (Activity)context;
		setView();
	}
	
	
	void setView() {
		InitAdview2();

	}
	
	void ReSize1()
	{
		
	}
	
	void ReSize(){
		
	}
	
	/**
	 * Applies a floor of 40, e.g. a reported 30 becomes 40 while 60 stays 60.
	 */
	int getMaxAdHeight(){
		
		int nHeight = wxcs.getMaxAdHeight();
		
		nHeight = Math.max(40, nHeight);
		
		return nHeight;
	}
	
	void ChangeAdView(){
		

	}
	
	/**
	 * Drops both pending delayed messages so none are delivered after the view is torn down.
	 */
	public void onDestroy(){
		mHandler.removeMessages(MSG_TIMER);
		mHandler.removeMessages(MSG_CHANGEADVIEW);		
	}
	
	public void OnPause() {	
		mbIsActivity = false;
	}

	public void OnResume() {
		mbIsActivity = true;
	}
	
	int mBgImg = 0;
	
	/**
	 * Parses the SDK string and returns true for API level 14 or higher.
	 */
	public static boolean IsHightLevel(){
		 
		if(Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			return true;
		}
		
		return false;
	
	}

	
	String mStrVponKey = "";
	String mStrAirAdKey = "";
	String mStrQQKey = "";
	
	int mbgColor = Color.WHITE;
	
	/**
	 * Yields 0 for null or unparsable input, e.g. "42" gives 42 and "12a" gives 0.
	 */
	int str2int(String nstr)
	{
		int n = 0;
		if (nstr != null)
		{
			try {
						n = Integer.parseInt(nstr);
				} catch (Exception e)
				{
	
				}
		}
		
			
		return n;
	}
	
     /**
      * nshowddrate is a percent threshold compared with the current milliseconds modulo 100 (0 to
      * 99): 0 never picks the alternate view, and 100 or more always does.
      */
     int nshowddrate = 100;
	 int defaulrate =  101;
	 boolean bisShowDDAd = false;
	 
	 boolean bisDomoOnly = false;
	 
	 int mnstarttime = 0;
	 
	 boolean bNeedReset = true;
	 
	 /**
	  * Measured in seconds since the stored first-startup time.
	  */
	 int MaxDelayTime =  1000; 

	 boolean bisinit = false;
	
	public void InitAdview2(){
		
		// Later calls return here, so the setup below runs once per instance.
		if (bisinit)
		{
			return;
		}
		bisinit = true;
		
		// Returns after bisinit is set, leaving this view with no children.
		if (umengutility.sIsforMidi)
		{
			return;
		}
		
		
		if(wxcs.sbIsAndroid && umengutility.sIsfor91)
		{
			umengutility.sIsfor91 = true;
		}
		else
		{
			umengutility.sIsfor91 = false;
		}
		
		// Delay window: 1000 seconds by default, 200 when sbIsGfan is false, and 0 when isNotDelay
		// holds, since that check comes last.
		if(!wxcs.sbIsGfan) 
		{
			MaxDelayTime =  200; 
		}
		
		if(umengutility.instance().isNotDelay(m_context))
		{
			MaxDelayTime =  0;
		}
		
		
		bisShowDDAd = false;

		if (!wxcs.sbIsHimarket)
		{
			defaulrate = 0;
		}
   
	    
	    // A stored "showddrate" overrides the default of 101, or of 0 when sbIsHimarket is false.
	    nshowddrate = utility.Instance().getIntPreferencesValue(m_context, "showddrate", defaulrate);
	    
	    
	    mnstarttime = utility.Instance().getIntPreferencesValue(m_context, "startup", 0);
	    
	    // First run: stores the current time in epoch seconds, and later runs reuse it.
	    if(mnstarttime == 0)
	    {
	    	mnstarttime = (int) (System.currentTimeMillis() / 1000);
	    	utility.Instance().SaveIntPreference(m_context, "startup", mnstarttime);
	    }
	    
	    
	    // Within the window the rate becomes 102, e.g. stored startup T, now T+150 and a window of
	    // 200 gives 102, which always shows the alternate view and clears both keys below.
	    if (Math.abs(System.currentTimeMillis() / 1000 - mnstarttime ) <= MaxDelayTime)
	    {
	    	nshowddrate = 102;	    	
	    }
	    
	    // Checked after the window so the test flag wins and forces the rate to 0.
	    if (wxcs.sistest)
		{
			nshowddrate = 0;
		}
	
		mStrVponKey = "";
		mStrAirAdKey = "";
		mStrQQKey = "YOUR_ADVIEW_SDK_KEY";
		    
		bisDomoOnly = false;
		
		if(wxcs.sbIsAndroid && !umengutility.sIsfor91)
		{
	
			int domoonly = utility.Instance().getIntPreferencesValue(m_context, "domoonly", 0);
			// With the stored default of 0, any non-negative sVersionCode passes, so the YoumiAd
			// branch is skipped.
			if (wxcs.sVersionCode >= domoonly)
			{
				mStrVponKey = "";
				mStrAirAdKey = "";
				mStrQQKey = "YOUR_ADVIEW_SDK_KEY";
				bisDomoOnly = true;
			} 
			
		}
		
		
		mbIsShowqq = umengutility.instance().IsShowqq();

		mbIsShowqq = true;
		
		if (mQQLinearLayout != null)
		{
			mQQLinearLayout.removeAllViews();
		}
		mbIsActivity = true;
		mLinearLayout = new LinearLayout(m_context);
		mQQLinearLayout = new LinearLayout(m_context);
		mVponLinearLayout = new LinearLayout(m_context);
		mBottomAdLayout = new LinearLayout(m_context);

		mAdViewLayout = this;
		
		if (mAdViewLayout != null)
		{
			mAdViewLayout.removeAllViews();
			
			// A valid key hides the view and schedules no messages or ad views.
			if (MyCoder.instance().isKeyValid(m_context))
			{
				if (closebt != null)
				{
					closebt.setVisibility(View.GONE);
				}
				this.setVisibility(View.GONE);				
			}
			else
			{
				mHandler.sendEmptyMessageDelayed(MSG_TIMER, 1000);
				mHandler.sendEmptyMessageDelayed(MSG_CHANGEADVIEW, CHANGADTIME);
				

				mQQadView = null;
				mOtherAdview = null;
				mVponAdview = null;
				
		    	
		    	if (!bisDomoOnly)
		    	{
		    		View AdView = YoumiAd.instance().CreateLayout(m_context);
					
					// Example: with a rate of 50, a time ending in 37 ms shows the alternate view
					// and one ending in 63 does not.
					if (System.currentTimeMillis() % 100 < nshowddrate)
					{
						mOtherAdview = AdView;
						bisShowDDAd = true;
						
						// A rate of 99 or more clears mStrQQKey; above 100 it also clears
						// mStrVponKey.
						if (nshowddrate >= 99) 
						{
							mStrQQKey = ""; 
						}
						if (nshowddrate > 100) 
						{ 
							mStrVponKey = ""; 
						}
					}
				
		    	}
		    	
				
				// Always true here because mQQadView was just reset to null.
				if ( mQQadView == null)
				{
					mQQadView = new AdViewLayout(m_context, mStrQQKey);
				}
				 
				
				mQQLinearLayout.addView(mQQadView);
				if (bisShowDDAd)
				{
					mQQLinearLayout.addView(mOtherAdview);
				}
				
				
				mVponAdview = new  AdViewLayout(m_context,mStrVponKey);				
				
				
				// Fallback view built from mStrAirAdKey; it is not added to any layout in this
				// method.
				if(mOtherAdview == null)
				{
					bisShowDDAd = false;
					mOtherAdview = new  AdViewLayout(m_context,mStrAirAdKey);
				}
				
				// The listener goes on the mStrVponKey view and the mStrQQKey view, but not on the
				// fallback view.
				mVponAdview.setAdViewInterface(adListen);
				
				if ( mQQadView != null)
				{
					if (mQQadView instanceof AdViewLayout)
					{
						((AdViewLayout) mQQadView).setAdViewInterface(adListen);
					}
				}
				
				
				if(mBgImg != 0)
				{
					mnBgColor = 0xFFEFBF60;
				}
				
				mnBgColor = mbgColor;
				
				
				// Only mQQLinearLayout is attached to this view; the other containers stay
				// detached.
				mAdViewLayout.addView(mQQLinearLayout);

				
				mVponAdview.setMinimumHeight(0);
				
				
				if (IsHightLevel())
				{
					mVponLinearLayout.setVisibility(View.GONE);
				}
				
				mAdViewLayout.invalidate();
				
				
				 // Runs only once the delay window has passed, e.g. with a window of 0 any elapsed
				 // time over 0 s qualifies, and bisstartpush is set only if isKuguoOn is true.
				 if (!bisstartpush && Math.abs(System.currentTimeMillis() / 1000 - mnstarttime ) > MaxDelayTime) 
				{
				 if (umengutility.instance().isKuguoOn(m_context) )
					 {
						 bisstartpush = true;
						 kgpush.instance().showkuzai(m_context);
					 }
				}
			}
		}
	}
	
	int mnBgColor = 0xFF336666;
	/**
	 * Click handler shared by the ad views above: logs a "qqclick" event and notifies umengutility
	 * and YoumiAd, while display events are ignored.
	 */
	AdViewInterface adListen = new AdViewInterface() {
		
		@Override
		public void onDisplayAd() {
			
		}	
		
		@Override
		public void onClickAd(){
			MobclickAgent.onEvent(m_context, "qqclick");
			umengutility.instance().OnAdClick();
			YoumiAd.instance().OnAdClick();
		}
	
	};
	
}
