/*
 * Drives the app's glue code through Robolectric: the quit dialog and its extra button, the ad
 * banner, the background ad-config read, the channel flags, the lifecycle hooks and the ad
 * heights. The stubbed SDKs only write log lines, so the helpers read ShadowLog to count or fetch
 * their calls. Tests set static fields on wxcs and the other glue classes before GameRun.start,
 * and reset restores them after each test.
 */
package com.lorvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.base.umengutility;
import com.brinonor.BrinonorActivity;
import com.download.GameSelector;
import com.evnenix.poppig.GameRun;
import com.evnenix.poppig.LayerMain;
import com.evnenix.poppig.PubFun3;
import com.ui.localAdView;
import com.wiyun.engine.types.WYRect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/** The publisher glue: quit dialog, ad banner, ad config read, channel and lifecycle, ad heights. */
@RunWith(RobolectricTestRunner.class)
public class WxcsTest {

	/**
	 * A file: URL to stubs/adconfig under the working directory, ending in a slash, so the config
	 * read takes its values from local files.
	 */
	static final String SERVER = "file:" + new File("stubs/adconfig").getAbsolutePath() + "/";

	/**
	 * These statics can carry over into the next test in the same run, so each is set back; a
	 * leftover s_strServer, for instance, would make emptyServerStoresNothing find a server.
	 */
	@After
	public void reset() {
		wxcs.s_strServer = "";
		message.m_boLoadFinish = false;
		GameSelector.bIsSvrFirst = false;
		wxcs.s_MainActivity = null;
		wxcs.sMaxWindowsHeight = 800;
		umengutility.sIsforMidi = false;
	}

	/**
	 * Each showmedia call in the kgpush stub writes one such line under its tag, so counting lines
	 * counts calls.
	 */
	static long showmediaCalls() {
		return ShadowLog.getLogsForTag("kgpush").stream().filter(l -> l.msg.equals("showmedia")).count();
	}

	/**
	 * Throws if nothing has been logged under the tag, because get(-1) is out of range.
	 */
	static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.get(logs.size() - 1).msg;
	}

	static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	/**
	 * Tests pass -1 as the default, which tells a preference that was never stored from a stored
	 * value.
	 */
	static int pref(String key, int def) {
		return utility.Instance().getIntPreferencesValue(RuntimeEnvironment.getApplication(), key, def);
	}

	/**
	 * Joins every live RunThread for up to 5 s each, so their work has ended before the asserts
	 * run; a thread that has already ended is not listed.
	 */
	static void joinReads() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof RunThread) {
				t.join(5000);
			}
		}
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Replaces the app's meta-data bundle so the next activity onCreate reads the given
	 * UMENG_CHANNEL, which means it must run before that activity is created.
	 */
	static void setChannel(String channel) {
		Context app = RuntimeEnvironment.getApplication();
		Bundle meta = new Bundle();
		meta.putString("UMENG_CHANNEL", channel);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
	}

	@Test
	public void menuExitAndBackOpenQuitDialog() throws Exception {
		BrinonorActivity activity = GameRun.start();
		// rButtonExit is package-private in com.evnenix.poppig, so this test, in another package,
		// reads it by reflection.
		Field exit = LayerMain.class.getDeclaredField("rButtonExit");
		exit.setAccessible(true);
		GameRun.tap(activity, (WYRect) exit.get(GameRun.runningLayer()));
		AlertDialog d = dialog();
		assertTrue(d.isShowing());
		assertEquals("\u63d0\u793a", shadowOf(d).getTitle().toString());
		assertEquals("\u5426", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals("\u662f", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// The neutral button stays hidden because firststart was recorded only just now.
		assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GameRun.idle(0);
		assertFalse(d.isShowing());

		// Moving firststart 210 s back lets the dialog opened by the back key show the neutral
		// button.
		utility.Instance().SaveIntPreference(activity, "firststart", now() - 210);
		GameRun.back(activity);
		Button more = dialog().getButton(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("\u66f4\u591a\u6e38\u620f", more.getText().toString());
		more.performClick();
		GameRun.idle(0);
		assertTrue(GameSelector.bIsSvrFirst);
		assertEquals(GameSelector.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreGamesShowsFrom200SecondsAfterFirstStart() {
		Context ctx = RuntimeEnvironment.getApplication();
		// The first check records firststart as now and answers false; 190 s later it still
		// answers false and 210 s later true, so the switch lies between the two.
		assertFalse(wxcs.IsShowMore(ctx));
		assertTrue(Math.abs(pref("firststart", 0) - now()) < 5);
		utility.Instance().SaveIntPreference(ctx, "firststart", now() - 190);
		assertFalse(wxcs.IsShowMore(ctx));
		utility.Instance().SaveIntPreference(ctx, "firststart", now() - 210);
		assertTrue(wxcs.IsShowMore(ctx));
	}

	@Test
	public void adBannerReportsClicks() throws Exception {
		BrinonorActivity activity = GameRun.start();
		ViewGroup ad = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		assertTrue(ad instanceof localAdView);
		assertEquals(View.VISIBLE, ad.getVisibility());
		((ViewGroup) ad.getChildAt(0)).getChildAt(0).performClick();
		// One click yields three log lines: the analytics event qqclick, then OnAdClick from both
		// the umengutility stub and the YoumiAd stub.
		assertEquals("onEvent qqclick", lastLog("MobclickAgent"));
		assertEquals("OnAdClick", lastLog("umengutility"));
		assertEquals("OnAdClick", lastLog("YoumiAd"));
		// on a first run the rate is 102, so the Youmi ad is picked and must be in the banner
		Field youmi = localAdView.class.getDeclaredField("mOtherAdview");
		// mOtherAdview is private, so it is read by reflection and its parent is compared with the
		// banner's inner group.
		youmi.setAccessible(true);
		assertEquals(ad.getChildAt(0), ((View) youmi.get(ad)).getParent());
	}

	@Test
	public void startReadsAdConfigFromServer() throws Exception {
		wxcs.s_strServer = SERVER;
		GameRun.start();
		// Polls for up to 50 × 100 ms, that is 5 s, until the background read sets m_boLoadFinish.
		for (int i = 0; i < 50 && !message.m_boLoadFinish; i++) {
			Thread.sleep(100);
		}
		assertTrue(message.m_boLoadFinish);
		// These values come from the files under stubs/adconfig, and strConfigName holds the time
		// of the read in seconds.
		assertEquals(2, pref("reflashtime", -1));
		assertEquals(30, pref("showddrate", -1));
		assertEquals(5, pref("domoonly", -1));
		assertTrue(Math.abs(pref(wxcs.strConfigName, 0) - now()) < 10);
	}

	@Test
	public void emptyServerStoresNothing() throws Exception {
		GameRun.start();
		joinReads();
		assertFalse(message.m_boLoadFinish);
		assertEquals(-1, pref("reflashtime", -1));
		assertEquals(0, pref(wxcs.strConfigName, 0));
	}

	@Test
	public void recentReadSkipsTheRead() throws Exception {
		wxcs.s_strServer = SERVER;
		String key = "LastReadConfigFile" + wxcs.sVersionConfig;
		// A read marked as three days old under the versioned key makes start skip the read, so
		// nothing is stored even though SERVER is set.
		utility.Instance().SaveIntPreference(RuntimeEnvironment.getApplication(), key, now() - 3 * 24 * 3600);
		GameRun.start();
		joinReads();
		assertFalse(message.m_boLoadFinish);
		assertEquals(-1, pref("reflashtime", -1));
	}

	@Test
	public void channelAndLifecycle() {
		setChannel("gfan");
		ActivityController<BrinonorActivity> controller = GameRun.startController();
		assertTrue(wxcs.sbIsGfan);
		assertFalse(wxcs.sbIsHimarket);
		// The MobclickAgent stub logs each lifecycle call, so its newest line shows which call was
		// forwarded.
		controller.pause();
		assertEquals("onPause", lastLog("MobclickAgent"));
		controller.resume();
		assertEquals("onResume", lastLog("MobclickAgent"));
		umengutility.sIsforMidi = true; // a Midi build's destroy leaves the process running
		controller.pause().stop().destroy();
		// The log is cleared after destroy, so 30 s without a showmedia line shows that the loop
		// stopped with the activity.
		ShadowLog.clear();
		GameRun.idle(30);
		assertEquals(0, showmediaCalls());
	}

	@Test
	public void channelFlags() {
		setChannel("android");
		wxcs.onCreate(Robolectric.buildActivity(Activity.class).create().get());
		// android sets both the android and himarket flags, while himarket_gfan sets himarket
		// alone, so containing gfan in the name does not set the gfan flag.
		assertTrue(wxcs.sbIsAndroid && wxcs.sbIsHimarket && !wxcs.sbIsGfan);
		setChannel("himarket_gfan");
		wxcs.onCreate(Robolectric.buildActivity(Activity.class).create().get());
		assertTrue(wxcs.sbIsHimarket && !wxcs.sbIsGfan && !wxcs.sbIsAndroid);
		// only the last activity's showmedia loop runs: at 5 s, then every 20 s
		ShadowLog.clear();
		GameRun.idle(30);
		// Within 30 s the loop fires at 5 s and 25 s; the next call, at 45 s, falls outside.
		assertEquals(2, showmediaCalls());
	}

	@Test
	public void adHeightsFollowScreenSize() {
		wxcs.s_MainActivity = Robolectric.buildActivity(Activity.class).create().get();
		// These are the heights for Robolectric's default 320 by 470 window, then for 240 by 320
		// and for 480 by 800.
		assertEquals(54, wxcs.getMaxAdHeight());
		RuntimeEnvironment.setQualifiers("w240dp-h320dp");
		assertEquals(40, wxcs.getMaxAdHeight());
		RuntimeEnvironment.setQualifiers("w480dp-h800dp");
		assertEquals(81, wxcs.getMaxAdHeight());
		assertEquals(100, PubFun3.of_get_ad_height(720), 0);
		assertEquals(75, PubFun3.of_get_ad_height(480), 0);
		assertEquals(50, PubFun3.of_get_ad_height(320), 0);
		assertEquals(38, PubFun3.of_get_ad_height(240), 0);
	}
}
