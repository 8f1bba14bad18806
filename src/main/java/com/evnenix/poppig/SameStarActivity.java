/*
 * Hosts the engine's GL view and moves it through its scenes: the splash runs first, then
 * ts_openMainLayer replaces it with the main menu and starts the background music. The single
 * GameStateManager made in onCreate goes to the menu and, through it, to each game layer it opens.
 */
package com.evnenix.poppig;

import android.app.Activity;
import android.os.Bundle;

import com.evnenix.popfruit.R;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.WYGLSurfaceView;

/**
 * 游戏主Activity：引擎视图、启动画面、主界面和背景音乐。
 */
public class SameStarActivity extends Activity {

	GameStateManager gameState;		//整个应用共用一个游戏数据

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WYGLSurfaceView view = new WYGLSurfaceView(this);
		setContentView(view);
		Director.getInstance().attachInView(view);
		gameState = new GameStateManager(this);

		Scene scene = Scene.make();
		scene.addChild(new PubLayerSplash(this));
		Director.getInstance().runWithScene(scene);
	}

	/**
	 * Called by PubLayerSplash through its signature string once loading is done.
	 */
	public void ts_openMainLayer(float t) {
		Scene scene = Scene.make();
		scene.addChild(new LayerMain(gameState));
		Director.getInstance().replaceScene(scene);
		PubSoundPool.play(this, R.raw.bg);
	}

	/**
	 * A game in progress is saved unless a clear is running.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Only layers directly in the running scene are checked, so a save happens only while a
		// game scene is on top and gamestate is 1.
		for (Node node : Director.getInstance().getRunningScene().getChildren()) {
			if (node instanceof LayerGame && ((LayerGame) node).ib_can_exit_and_savegame
					&& gameState.gamestate == 1) {
				gameState.saveGameData(false);
			}
		}
		PubSoundPool.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Zero is skipped, so resuming restarts music only when a track id is stored.
		if (PubSoundPool.ii_current_backmusic != 0) {
			PubSoundPool.play(this, PubSoundPool.ii_current_backmusic);
		}
	}
}
