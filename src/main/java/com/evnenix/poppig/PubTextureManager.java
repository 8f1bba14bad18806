/*
 * A process-wide singleton that loads every PNG texture the game draws into public static fields,
 * so other code reads them directly without going through an instance. get() creates the one
 * instance on first use, and preLoad must run before any texture field or array is read, since
 * each stays null until then. The class also implements the engine's ResourceDecoder interface,
 * whose decode returns null for every key. Two six-slot arrays hold the plain and selected images
 * of each tile kind and share one index.
 */
package com.evnenix.poppig;

import android.content.Context;

import com.evnenix.popfruit.R;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.ResourceDecoder;

public class PubTextureManager implements ResourceDecoder{
	
	/**
	 * Shared instance; null until the first get() call, then reused for the life of the process.
	 */
	private static PubTextureManager manager;
	
	public static Texture2D particle_fire;
	public static Texture2D particle_stars1;
	public static Texture2D particle_stars2;
	public static Texture2D particle_explode;
	
	public static Texture2D bg_menu;
	public static Texture2D bg_game;

	public static Texture2D panel_home_title;
	public static Texture2D panel_game;
	public static Texture2D panel_up;
	
	public static Texture2D button_music;
	public static Texture2D button_music_disabled;
	public static Texture2D button_sound;
	public static Texture2D button_sound_disabled;
	public static Texture2D button_exit;
	public static Texture2D button_score;
	
	public static Texture2D button_level1;
	public static Texture2D button_level2;
	public static Texture2D button_level3;
	
	public static Texture2D help_1;
	public static Texture2D help_2;
	public static Texture2D help_3;
	
	public static Texture2D label_pass_level;
	
	public static Texture2D label_combo_1;
	public static Texture2D label_combo_2;
	public static Texture2D label_combo_3;
	public static Texture2D label_combo_4;
	
	public static Texture2D label_effect_nextlevel;
	public static Texture2D label_effect_lose;
	
	public static Texture2D number;
	
	/**
	 * Indexed by tile kind: slot 0 holds pic_none and slots 1 to 5 hold s1 to s5, while
	 * pictures_selected mirrors this with sk1 to sk5, so one index picks both the plain and the
	 * selected image.
	 */
	public static Texture2D[] pictures;
	public static Texture2D[] pictures_selected;
	
	
	/**
	 * The key argument is ignored and null is returned for every input, including an empty array.
	 */
	public byte[] decode(byte[] key) {
		// Resources are not decoded
		return null;
	}
	
	/**
	 * Set only by preLoad; static, so every instance sees the same value.
	 */
	static int keyLength = 0;

	/**
	 * Lazily creates the instance on the first call and returns that same object on every later
	 * call; there is no locking around the null check.
	 */
	public static PubTextureManager get() {
		if (manager==null){
			manager = new PubTextureManager();
		}
		return manager;
	}


	/**
	 * Builds each texture with Texture2D.makePNG from a drawable resource id and stores it in the
	 * static fields; calling it again replaces every field and both arrays with newly made
	 * textures. The context argument is not read.
	 */
	public void preLoad (Context context) {
		
		// Stores 6, the character count of the literal.
		keyLength = "123456".length();
		
		particle_fire = Texture2D.makePNG(R.drawable.particle_fire);
		particle_stars1 = Texture2D.makePNG(R.drawable.particle_stars1);
		particle_stars2 = Texture2D.makePNG(R.drawable.particle_stars2);
		particle_explode = Texture2D.makePNG(R.drawable.particle_explode);
		bg_menu = Texture2D.makePNG(R.drawable.background_menu);
		bg_game = Texture2D.makePNG(R.drawable.background_main);
		
		panel_home_title = Texture2D.makePNG( R.drawable.panel_home_title);
		panel_game = Texture2D.makePNG(R.drawable.panel_game);
		panel_up = Texture2D.makePNG(R.drawable.panel_up);
		
		button_music = Texture2D.makePNG( R.drawable.button_music);
		button_music_disabled = Texture2D.makePNG( R.drawable.button_music_disabled);
		button_sound = Texture2D.makePNG(R.drawable.button_sound);
		button_sound_disabled = Texture2D.makePNG(R.drawable.button_sound_disabled);
		button_exit = Texture2D.makePNG(R.drawable.button_exit);
		button_score = Texture2D.makePNG(R.drawable.button_score);
		
		button_level1 = Texture2D.makePNG(R.drawable.button_level1);
		button_level2 = Texture2D.makePNG(R.drawable.button_level2);
		button_level3 = Texture2D.makePNG(R.drawable.button_level3);
		
		label_pass_level = Texture2D.makePNG(R.drawable.label_pass_level);
		
		label_combo_1 = Texture2D.makePNG(R.drawable.label_combo_1);
		label_combo_2 = Texture2D.makePNG(R.drawable.label_combo_2);
		label_combo_3 = Texture2D.makePNG(R.drawable.label_combo_3);
		label_combo_4 = Texture2D.makePNG(R.drawable.label_combo_4);
		
		label_effect_nextlevel = Texture2D.makePNG(R.drawable.label_effect_nextlevel);
		label_effect_lose = Texture2D.makePNG(R.drawable.label_effect_lose);
		
		number = Texture2D.makePNG(R.drawable.number);
		
		// Fresh arrays on each call; six slots cover slot 0 plus the five tile images.
		pictures = new Texture2D[6];
		pictures_selected = new Texture2D[6];
		
		pictures[0] = Texture2D.makePNG(R.drawable.pic_none);
		pictures[1] = Texture2D.makePNG( R.drawable.s1);
		pictures[2] = Texture2D.makePNG( R.drawable.s2);
		pictures[3] = Texture2D.makePNG( R.drawable.s3);
		pictures[4] = Texture2D.makePNG( R.drawable.s4);
		pictures[5] = Texture2D.makePNG( R.drawable.s5);
		
		// Slot 0 of the selected array uses the same pic_none drawable, loaded as a separate
		// texture.
		pictures_selected[0] = Texture2D.makePNG( R.drawable.pic_none);
		pictures_selected[1] = Texture2D.makePNG( R.drawable.sk1);
		pictures_selected[2] = Texture2D.makePNG( R.drawable.sk2);
		pictures_selected[3] = Texture2D.makePNG( R.drawable.sk3);
		pictures_selected[4] = Texture2D.makePNG( R.drawable.sk4);
		pictures_selected[5] = Texture2D.makePNG( R.drawable.sk5);		
		
	}
	

}
