/*
 * A single test checks the state right after GameRun.start, which idles three seconds so the
 * splash can finish and hand over to the menu.
 */
package com.evnenix.poppig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brinonor.BrinonorActivity;
import com.ui.localAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the splash loads, then the main menu runs with the ad banner below it. */
@RunWith(RobolectricTestRunner.class)
public class BrinonorActivityTest {

	@Test
	public void startLoadsAndOpensMainMenu() {
		BrinonorActivity activity = GameRun.start();

		LayerMain menu = (LayerMain) GameRun.runningLayer();
		// GL y grows upward, so level 1 sits highest, then levels 2 and 3, with exit below them.
		assertTrue(menu.rButtonLevel1.midY() > menu.rButtonLevel2.midY());
		assertTrue(menu.rButtonLevel2.midY() > menu.rButtonLevel3.midY());
		assertTrue(menu.rButtonLevel3.midY() > menu.rButtonExit.midY());
		// The sprite is centred on its tap rect, so what is drawn is what gets hit.
		assertEquals(menu.rButtonLevel1.midX(), menu.sButtonLevel1.getPositionX(), 0.01);
		assertEquals(menu.rButtonLevel1.midY(), menu.sButtonLevel1.getPositionY(), 0.01);
		assertTrue(menu.isTouchEnabled());

		// Loading is done: the sound pool is ready and the textures, including index 5 of the
		// selected pictures, are loaded.
		assertTrue(PubSoundPool.ib_ready);
		assertNotNull(PubTextureManager.bg_menu);
		assertNotNull(PubTextureManager.pictures_selected[5]);

		ViewGroup content = activity.findViewById(android.R.id.content);
		// Child 0 of the content view is the GL view that GameRun taps; child 1 must be the ad
		// view, visible and pinned to the bottom.
		View ad = content.getChildAt(1);
		assertTrue(ad instanceof localAdView);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
	}
}
