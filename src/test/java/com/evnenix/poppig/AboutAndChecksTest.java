/*
 * Both tests start the whole app through GameRun, so the splash has finished and the main menu is
 * running before anything is checked.
 */
package com.evnenix.poppig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.brinonor.BrinonorActivity;
import com.evnenix.popfruit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The about text, and the signature check that keeps the rating prompt back. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndChecksTest {

	@Test
	public void aboutTextNamesAppVersionAndAuthor() {
		BrinonorActivity activity = GameRun.start();
		assertEquals(activity.getString(R.string.app_name) + "\n\nVersion:1.0\nAuthor:SunnyBrook  2013.01",
				PubAbout.of_get_about_info(activity));
	}

	@Test
	public void refusedSignatureKeepsRatingPromptBack() {
		BrinonorActivity activity = GameRun.start();
		// Precondition: the signature check fails for this package here, and the rest of the test
		// builds on that.
		assertFalse(Keys.isVerifyKey(activity, activity.getPackageName()));
		LayerMain menu = (LayerMain) GameRun.runningLayer();
		GameRun.tap(activity, menu.rButtonLevel1);
		LayerGame game = (LayerGame) GameRun.runningLayer();
		// Three ad calls with delay 0; after a second of idle, show_count is 3 and still no alert
		// dialog exists.
		for (int i = 0; i < 3; i++) {
			game.ts_show_ad(0);
		}
		GameRun.idle(1);
		assertEquals(3, game.show_count);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
