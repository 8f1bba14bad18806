/*
 * Runs the main menu layer: a stretched background, a title, button sprites, and touch and key
 * handlers that turn a hit into an action. The constructor makes every sprite before
 * PubFaceService.layerMainInitRect(this), and wyTouchesBegan tests the r* rects that call sets. A
 * level tap stores the model in the shared GameStateManager and pushes a game scene over this one.
 * The music and sound toggles flip PubSoundPool's flags, save them through PubFun3 and redraw the
 * button pictures.
 */
package com.evnenix.poppig;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evnenix.popfruit.R;
import com.lorvaren.wxcs;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

/**
 * 主菜单：三个关卡按钮、音乐和音效开关、退出。
 */
public class LayerMain extends PubLayer implements INodeVirtualMethods {

	GameStateManager gameState;
	Sprite sButtonScore, sButtonMusic, sButtonSound, sButtonExit;
	Sprite sButtonLevel1, sButtonLevel2, sButtonLevel3;
	/**
	 * Tap areas in GL coordinates (y up), tested in a fixed order, so where two overlap the one
	 * earlier in that chain wins.
	 */
	WYRect rButtonMusic, rButtonSound, rButtonExit;
	WYRect rButtonLevel1, rButtonLevel2, rButtonLevel3;

	// Rects and positions come from PubFaceService.layerMainInitRect.
	public LayerMain(GameStateManager pgameState) {
		gameState = pgameState;
		WYSize size = Director.getInstance().getWindowSize();
		Sprite background = Sprite.make(PubTextureManager.bg_menu);
		background.setAnchor(0, 0);
		background.setPosition(0, 0);
		background.setContentSize(size.width, size.height);
		background.setAutoFit(true);
		addChild(background, 0);
		// The title rect starts at 60% of the height and is 25% tall; on an 800-unit window it
		// spans y 480 to 680 with the sprite centred at 580, at z 1 between the background (0) and
		// the buttons (2).
		of_create_label_sprite(WYRect.make(0, size.height * 0.6f, size.width, size.height * 0.25f),
				PubTextureManager.panel_home_title, 1);

		sButtonScore = of_create_button(PubTextureManager.button_score);
		sButtonMusic = of_create_button(PubTextureManager.button_music);
		sButtonSound = of_create_button(PubTextureManager.button_sound);
		sButtonExit = of_create_button(PubTextureManager.button_exit);
		sButtonLevel1 = of_create_button(PubTextureManager.button_level1);
		sButtonLevel2 = of_create_button(PubTextureManager.button_level2);
		sButtonLevel3 = of_create_button(PubTextureManager.button_level3);
		PubFaceService.layerMainInitRect(this);

		setTouchEnabled(true);
		setKeyEnabled(true);
		// Registers this object for the j* callbacks, so jOnEnter runs again when the game scene
		// is popped and this scene is current once more.
		setJavaVirtualMethods(this);
	}

	private Sprite of_create_button(Texture2D tex) {
		Sprite sprite = Sprite.make(tex);
		addChild(sprite, 2);
		return sprite;
	}

	public void resetButtonPicStatus() {
		sButtonMusic.setTexture(PubSoundPool.ib_music ? PubTextureManager.button_music : PubTextureManager.button_music_disabled);
		sButtonSound.setTexture(PubSoundPool.get_sound() ? PubTextureManager.button_sound : PubTextureManager.button_sound_disabled);
	}

	//进入游戏, LayerGame.of_exit 回到这里
	public void of_start_game(int model) {
		// Set before LayerGame is built, so that layer reads the chosen model (1 to 3) from the
		// shared state.
		gameState.gamemodel = model;
		Scene scene = Scene.make();
		scene.addChild(new LayerGame(gameState));
		// pushScene keeps the menu scene underneath, so this same LayerMain instance comes back
		// when the game scene is popped.
		Director.getInstance().pushScene(scene);
	}

	public void onButtonMusicClicked() {
		PubSoundPool.ib_music = !PubSoundPool.ib_music;
		PubFun3.of_save_key(gameState.actMain, "ibmusic", PubSoundPool.ib_music);
		if (PubSoundPool.ib_music) {
			PubSoundPool.play(gameState.actMain, R.raw.bg);
		} else {
			PubSoundPool.stop();
		}
		resetButtonPicStatus();
	}

	public void onButtonSoundClicked() {
		PubSoundPool.setSound(!PubSoundPool.get_sound());
		PubFun3.of_save_key(gameState.actMain, "ibsound", PubSoundPool.get_sound());
		resetButtonPicStatus();
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// Touch events have y down; convertToGL gives the y-up point the rects are in.
		WYPoint location = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (rButtonLevel1.containsPoint(location)) {
			of_start_game(1);
		} else if (rButtonLevel2.containsPoint(location)) {
			of_start_game(2);
		} else if (rButtonLevel3.containsPoint(location)) {
			of_start_game(3);
		} else if (rButtonMusic.containsPoint(location)) {
			onButtonMusicClicked();
		} else if (rButtonSound.containsPoint(location)) {
			onButtonSoundClicked();
		} else if (rButtonExit.containsPoint(location)) {
			wxcs.quit(gameState.actMain);
		}
		// Always true, so the layer claims every touch, whether it hit a button or not.
		return true;
	}

	@Override
	public boolean wyKeyDown(KeyEvent key) {
		if (key.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			wxcs.quit(gameState.actMain);
			return true;
		}
		return super.wyKeyDown(key);
	}

	// Shows the switches' state each time the menu comes back.
	@Override
	public void jOnEnter() {
		resetButtonPicStatus();
	}

	@Override
	public void jDraw() {
	}

	@Override
	public void jOnEnterTransitionDidFinish() {
	}

	@Override
	public void jOnExit() {
	}
}
