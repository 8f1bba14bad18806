package com.evnenix.poppig;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.brinonor.BrinonorActivity;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYRect;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Starts the app and drives it as a player does: taps on the content view, keys, time. */
public class GameRun {

	public static ActivityController<BrinonorActivity> startController() {
		// any media plays (an hour long), so the background music can be seen running
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		ActivityController<BrinonorActivity> controller = Robolectric.buildActivity(BrinonorActivity.class).setup();
		idle(3);
		return controller;
	}

	public static BrinonorActivity start() {
		return startController().get();
	}

	public static void idle(double seconds) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	public static Node runningLayer() {
		return Director.getInstance().getRunningScene().getChildren().get(0);
	}

	/** A tap at a point in GL coordinates (y up), as the screen's touch (y down) gives it. */
	public static void tap(Activity activity, float x, float y) {
		float screenY = Director.getInstance().getWindowSize().height - y;
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, screenY, 0);
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(event);
		shadowOf(getMainLooper()).idle();
	}

	public static void tap(Activity activity, WYRect rect) {
		tap(activity, rect.midX(), rect.midY());
	}

	public static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(getMainLooper()).idle();
	}
}
