/*
 * Splash layer that shows a full-window background, then loads sounds and effect textures on a
 * thread from Director.runThread and asks the activity to open the main layer. Loading starts from
 * jOnEnterTransitionDidFinish, which the engine calls because the constructor registers this
 * object for its callbacks. The splash stays up for at least 1.5 seconds plus a 0.3 second
 * scheduled delay.
 */
package com.evnenix.poppig;

import android.util.Log;

import com.evnenix.popfruit.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

/**
 * 启动画面。
 * 在后台加载声音和纹理，加载完毕之后再打开主界面。
 */
public class  PubLayerSplash extends Layer implements INodeVirtualMethods {

	SameStarActivity act;
	long loadStartTime;//读取时间
	public PubLayerSplash(SameStarActivity a) {  
		act=a;
		WYSize size=Director.getInstance().getWindowSize();
		Texture2D tex_back=Texture2D.makePNG(R.drawable.background_splash);
		Sprite sp=Sprite.make(tex_back);
		sp.setAnchor(0,0);
		sp.setPosition(0,0);
		sp.setContentSize(size.width, size.height);
		sp.setAutoFit(true);
		this.addChild(sp);
		
		// Registers this object so the engine routes its draw and enter/exit callbacks to the j*
		// overrides below.
		setJavaVirtualMethods(this);   

		autoRelease(true);
	}
	
	/**
	 * 加载真实资源。
	 */
	public void stardLoad(){
		Director.getInstance().runThread(new Runnable() {
			
			@Override
			public void run() {
				loadStartTime=System.currentTimeMillis();
				PubSoundPool.preLoad(Director.getInstance().getContext());
				PubTextureManager.get().preLoad(Director.getInstance().getContext());//加载和特效有关的东西
				// The elapsed load time in seconds decides the wait: a 0.4 second load runs a 1.1
				// second DelayTime before scheduling, while a load of 1.5 seconds or more
				// schedules at once; either path then waits 0.3 seconds.
				float elapsed=(System.currentTimeMillis()-loadStartTime)/1000f;
	        	if(elapsed>=1.5f){
	        		// The activity method is named by a string, so it must keep the name
	        		// ts_openMainLayer and a single float parameter; 0 is passed as the argument.
	        		scheduleOnce(new TargetSelector(act,"ts_openMainLayer(float)",new Object[]{0}), 0.3f);
	        	}else{
	        		 DelayTime dt=(DelayTime)DelayTime.make(1.5f-elapsed).autoRelease();
	        		 dt.setCallback(new Action.Callback() {
						
						@Override
						public void onUpdate(int actionPointer, float t) {
							
						}
						
						@Override
						public void onStop(int actionPointer) {
							scheduleOnce(new TargetSelector(act,"ts_openMainLayer(float)",new Object[]{0}), 0.3f);
						}
						
						@Override
						public void onStart(int actionPointer) {
							
						}
					});
	        		 runAction(dt);
	        	}
			}
		});
		
		
	}
	@Override
	public void jDraw() {
		 
		
	}
	@Override
	public void jOnEnter() {
		Log.d("loading", ">>>>>>>>>>jOnEnter");
		
	}
	@Override
	public void jOnEnterTransitionDidFinish() {
		Log.d("loading", ">>>>>>>>>>>jOnEnterTransitionDidFinish");
		stardLoad();
		
		
	}
	@Override
	public void jOnExit() {
		
		Log.d("loading", ">>>>>>>>>>>>jOnExit");
	}
	
	/**
	 * Runs both preloads directly on the calling thread, with no timing and no hand-off to the
	 * main layer.
	 */
	public void ts_loadSound(float dt){
		PubSoundPool.preLoad(Director.getInstance().getContext());
		PubTextureManager.get().preLoad(Director.getInstance().getContext());//加载和特效有关的东西
	
		
	}
}
