/*
 * Checks that PubFun3 keeps per-level best scores, a daily best, on/off switches and a launch
 * count in stored preferences, with a bare Robolectric activity as the context. The two layout
 * tests start the game through GameRun, check the menu layer's rects, tap its Level1 rect and then
 * check the game layer's rects. Expected values are design units times f, the window width over
 * 480, so a 480-wide window expects the design numbers unchanged.
 */
package com.evnenix.poppig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.wiyun.engine.types.WYRect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** PubFun3's stored values, and PubFaceService's menu and game layouts on a narrow and a wide window. */
@RunWith(RobolectricTestRunner.class)
public class PubFun3AndFaceTest {

	@Test
	public void storedBestScoresSwitchesAndLaunchCount() {
		Activity c = Robolectric.buildActivity(Activity.class).get();
		// Each save returns the best kept for that level: 300 leaves 500 in place, 700 replaces
		// it, and a level never saved reads 0.
		assertEquals(500, PubFun3.of_save_maxscore(c, 2, 500));
		assertEquals(500, PubFun3.of_save_maxscore(c, 2, 300));
		assertEquals(700, PubFun3.of_save_maxscore(c, 2, 700));
		assertEquals(700, PubFun3.of_read_maxscore(c, 2));
		assertEquals(0, PubFun3.of_read_maxscore(c, 1));

		int today = PubFun3.of_get_today_number();
		assertEquals(100, PubFun3.of_save_maxscore_today(c, 1, 100));
		assertEquals(100, PubFun3.of_save_maxscore_today(c, 1, 50));
		assertEquals(100, PubFun3.of_read_maxscore_today(c, 1));
		assertEquals(0, PubFun3.of_read_maxscore_today(c, 2));
		// Moving the shadow clock one day raises the day number, which empties today's best for
		// level 1 while the all-time 700 for level 2 survives.
		ShadowSystemClock.advanceBy(Duration.ofDays(1));
		assertTrue(PubFun3.of_get_today_number() > today);
		assertEquals(0, PubFun3.of_read_maxscore_today(c, 1));
		assertEquals(700, PubFun3.of_read_maxscore(c, 2));

		// A switch never saved reads true, and saving one leaves the others true.
		assertTrue(PubFun3.of_get_key(c, "ibmusic"));
		PubFun3.of_save_key(c, "ibmusic", false);
		assertFalse(PubFun3.of_get_key(c, "ibmusic"));
		assertTrue(PubFun3.of_get_key(c, "ibsound"));

		// The count starts at 0, and each save adds one and returns the new total.
		assertEquals(0, PubFun3.of_read_times(c));
		assertEquals(1, PubFun3.of_save_times(c));
		assertEquals(2, PubFun3.of_save_times(c));
		assertEquals(2, PubFun3.of_read_times(c));
	}

	@Test
	public void narrowWindowShiftsTheGameDown() {
		// Robolectric's default window is 320 by 470, so f is 2/3.
		float f = 320f / 480;
		Activity activity = GameRun.start();
		LayerMain menu = (LayerMain) GameRun.runningLayer();
		checkMenu(menu, f, 470, 63.625f);

		GameRun.tap(activity, menu.rButtonLevel1);
		LayerGame game = (LayerGame) GameRun.runningLayer();
		// The board sits 50 units lower than its scaled place: 93 × 2/3 − 50 = 12. It is still 320
		// wide, so 64-unit boxes give five per row, as 480 / 96 does on the wide window.
		assertRect(game.rMain, 0, 93 * f - 50, 320, 320);
		assertEquals(64, game.boxlength, 0.01);
		assertRect(game.rPanelGame, 0, 0, 320, 640 * f);
		// The top bar touches the window top: 470 − 69 × 2/3 = 424, and it is 46 high.
		assertRect(game.rtop, 0, 470 - 69 * f, 320, 69 * f);
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void wideWindowKeepsTheDesign() {
		Activity activity = GameRun.start();
		LayerMain menu = (LayerMain) GameRun.runningLayer();
		checkMenu(menu, 1, 800, 127.5f);

		GameRun.tap(activity, menu.rButtonLevel1);
		LayerGame game = (LayerGame) GameRun.runningLayer();
		assertRect(game.rMain, 0, 93, 480, 480);
		assertEquals(96, game.boxlength, 0.01);
		assertRect(game.rPanelGame, 0, 75, 480, 640);
		assertRect(game.rtop, 0, 800 - 69, 480, 69);
	}

	/** Exit at the bottom, then Level3, Level2, Level1 every 85 design units; switches centred on their sprites. */
	private static void checkMenu(LayerMain menu, float f, float height, float exitY) {
		// x is the buttons' centre, 282 design units, and each rect is built from it and the
		// scaled size, so on the narrow window a button is 140 × 44 and starts at x 118.
		float x = 240 * f + 42 * f;
		float w = 210 * f;
		float h = 66 * f;
		assertRect(menu.rButtonExit, x - w / 2, exitY - h / 2, w, h);
		assertRect(menu.rButtonLevel3, x - w / 2, exitY + 85 * f - h / 2, w, h);
		assertRect(menu.rButtonLevel2, x - w / 2, exitY + 170 * f - h / 2, w, h);
		assertRect(menu.rButtonLevel1, x - w / 2, exitY + 255 * f - h / 2, w, h);
		assertEquals(exitY, menu.sButtonExit.getPositionY(), 0.01);
		assertRect(menu.rButtonMusic, 300 * f, height - 100 * f, 76 * f, 76 * f);
		assertEquals(menu.rButtonMusic.midX(), menu.sButtonMusic.getPositionX(), 0.01);
		assertEquals(menu.rButtonMusic.midY(), menu.sButtonMusic.getPositionY(), 0.01);
		assertEquals(menu.rButtonSound.midX(), menu.sButtonSound.getPositionX(), 0.01);
		assertFalse(menu.sButtonScore.isVisible());
	}

	private static void assertRect(WYRect r, float x, float y, float w, float h) {
		assertEquals(x, r.minX(), 0.01);
		assertEquals(y, r.minY(), 0.01);
		assertEquals(w, r.size.width, 0.01);
		assertEquals(h, r.size.height, 0.01);
	}
}
