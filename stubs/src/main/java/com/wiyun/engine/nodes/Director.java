// Stand-in for the WiEngine engine class of that name: a scene stack; timed work runs on the main looper.
package com.wiyun.engine.nodes;

import java.util.ArrayList;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

public class Director {

	private static Director instance;

	Context context;
	Handler handler;
	ArrayList<Scene> scenes = new ArrayList<Scene>();

	public static Director getInstance() {
		if (instance == null) {
			instance = new Director();
		}
		return instance;
	}

	public void attachInView(View v) {
		context = v.getContext();
		handler = new Handler(Looper.getMainLooper());
		scenes.clear();
	}

	public Context getContext() {
		return context;
	}

	/**
	 * This stub reads the display metrics, whereas WiEngine reports the size of its GL surface.
	 */
	public WYSize getWindowSize() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return WYSize.make(dm.widthPixels, dm.heightPixels);
	}

	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x, getWindowSize().height - y);
	}

	public void runWithScene(Scene scene) {
		scenes.clear();
		scenes.add(scene);
		enter(scene);
	}

	public void replaceScene(Scene scene) {
		exit(scenes.get(scenes.size() - 1));
		scenes.set(scenes.size() - 1, scene);
		enter(scene);
	}

	public void pushScene(Scene scene) {
		if (!scenes.isEmpty()) {
			exit(scenes.get(scenes.size() - 1));
		}
		scenes.add(scene);
		enter(scene);
	}

	public void popScene() {
		exit(scenes.remove(scenes.size() - 1));
		if (!scenes.isEmpty()) {
			enter(scenes.get(scenes.size() - 1));
		}
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	/**
	 * This stub posts to the main looper, whereas WiEngine runs the runnable on its OpenGL thread.
	 */
	public void runThread(Runnable r) {
		handler.post(r);
	}

	// delay in seconds; negative means now
	public void runDelayed(Runnable r, float delay) {
		handler.postDelayed(r, Math.round(Math.max(0, delay) * 1000));
	}

	private void enter(Node node) {
		if (node.javaVirtualMethods != null) {
			node.javaVirtualMethods.jOnEnter();
			node.javaVirtualMethods.jOnEnterTransitionDidFinish();
		}
		for (Node child : node.getChildren()) {
			enter(child);
		}
	}

	private void exit(Node node) {
		if (node.javaVirtualMethods != null) {
			node.javaVirtualMethods.jOnExit();
		}
		for (Node child : node.getChildren()) {
			exit(child);
		}
	}
}
