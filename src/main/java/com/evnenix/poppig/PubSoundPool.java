/*
 * Global sound state: preLoad creates a SoundPool on the music stream, loads the effect clips and
 * keeps their returned IDs in static fields, and playAction plays one by ID at the device's
 * current music volume. Background music uses a single looping MediaPlayer that play replaces and
 * stop halts. Effects need ib_sound and music needs ib_music; both start false, so nothing sounds
 * until they are turned on.
 */
package com.evnenix.poppig;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.evnenix.popfruit.R;

/**
 * 
 * 管理声音
 * 
 *
 */
public class PubSoundPool {
	public static SoundPool spool;
	public static int sound_blitz;
	public static int sound_cheers2;
	public static int sound_cheers;
	public static int sound_fireworks_01;
	public static int sound_fireworks_02;
	public static int sound_fireworks_03;
	public static int sound_gameover;
	public static int sound_isgreat;
	public static int sound_knock;
	public static int sound_pop_star;
	public static int sound_select;
	public static int sound_clear;
	public static int sound_target_achieved;
	public static int sound_reward;
	public static int sound_menu;
	public static Context c;
	public static AudioManager mgr;
	/**
	 * Set true only after every load call returned without throwing; playAction checks it together
	 * with spool.
	 */
	public static boolean ib_ready=false;
	public static boolean ib_sound=false;
	public static boolean ib_music=false;
	public static float streamVolumeMax;
	//背景音乐
	public static MediaPlayer mp;
	public static int ii_current_backmusic;
	public static void preLoad(Context ac){
		
		c=ac;
		mgr=(AudioManager)c.getSystemService(Context.AUDIO_SERVICE);      
		streamVolumeMax=mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);      
		try{
			// Up to 20 effects can play at once; the last argument is the sample-rate conversion
			// quality.
			spool=new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
			
			// Each load returns an ID used later by playAction, and the clip itself finishes
			// loading asynchronously.
			sound_blitz=spool.load(c, R.raw.sound_blitz, 0);
			sound_cheers2=spool.load(c, R.raw.sound_cheers2, 0);
			sound_cheers=spool.load(c, R.raw.sound_cheers,0);
			sound_fireworks_01=spool.load(c, R.raw.sound_fireworks_01, 0);
			sound_fireworks_02=spool.load(c, R.raw.sound_fireworks_02, 0);
			sound_fireworks_03=spool.load(c, R.raw.sound_fireworks_03, 0);
			sound_gameover=spool.load(c, R.raw.sound_gameover, 0);
			sound_isgreat=spool.load(c, R.raw.sound_isgreat, 0);
			sound_knock=spool.load(c, R.raw.sound_knock, 0);
			sound_pop_star=spool.load(c, R.raw.sound_pop_star, 0);
			sound_select=spool.load(c, R.raw.sound_select, 0);
			
			sound_clear=spool.load(c, R.raw.sound_clear, 0);
			sound_target_achieved=spool.load(c, R.raw.sound_stage, 0);
			sound_reward=spool.load(c, R.raw.sound_reward, 0);
			ib_ready=true;
		}catch(Exception e){
			ib_ready=false;
		}
		
	}
	public static  void playAction(int i){
		if(!ib_sound){
			return;
		}
		if(!ib_ready||spool==null){
			return;
		}
		float volumeCurrent=0.8f;
		if(streamVolumeMax>0){
			// Scales by the music stream's current level; for example volume 6 of a 15 maximum
			// gives 0.4 on both channels, and 0.8 is used when the maximum is 0.
			volumeCurrent= mgr.getStreamVolume(AudioManager.STREAM_MUSIC);      
			volumeCurrent/= streamVolumeMax;
		}
		// Priority 0, loop 0 plays once, and rate 1 is normal speed.
		spool.play(i, volumeCurrent, volumeCurrent, 0, 0, 1);
	}
	
	public static void setSound(boolean t){
		ib_sound=t;
	}
	public static boolean get_sound(){
		return ib_sound ;
	}
	
	public static void play(Context c, int resid) {
		if(!ib_music){
			return;
		}
        try {
           // Stops and releases the previous track first so that only one background player runs at a time.
           stop();
           if (mp!=null) {
               mp.release();
           }
           // If create fails it returns null, the following setLooping call throws, and the empty
           // catch leaves no music playing.
           mp=MediaPlayer.create(c, resid);
           ii_current_backmusic=resid;
           mp.setLooping(true);
           mp.start();
        } catch (Exception e) {}
    }

    public static void stop() {
    	if (mp!=null) {
    		try {
                // Only a playing player is paused and stopped; the player object is kept and is
                // released by the next play call.
                if (mp.isPlaying()) {
                    mp.pause();
                    mp.stop();
                }
            } catch (Exception e) { }
    	}
    	
        
    }

}
