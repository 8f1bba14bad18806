/*
 * End-to-end tests that start the app with GameRun and play it through taps, the back key and idle
 * time. Most tests first store a game in the per-model save file with saveBoard, so opening a
 * level loads a known board. tapCell turns a board cell into a tap point, and answerExitDialog
 * leaves or stays through the exit dialog. Assertions then read the shared GameStateManager, the
 * layers' sprites and texts, and the saved preferences.
 */
package com.evnenix.poppig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.brinonor.BrinonorActivity;
import com.evnenix.popfruit.R;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Main menu, play, level end, save and resume, started and played as a player does. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

	// column 0 and (4,1) form a group of 6 of colour 1; (0,4) is a lone cell
	static final int[] BOARD = {
		1, 3, 2, 3, 2,
		1, 2, 3, 3, 3,
		1, 3, 2, 3, 2,
		1, 2, 3, 2, 3,
		1, 1, 2, 3, 2};
	// the same board once the group is cleared: column 1 fell by one, then all closed to the left
	static final int[] CLEARED = {
		0, 2, 3, 2, 0,
		3, 3, 3, 3, 0,
		2, 2, 3, 2, 0,
		3, 3, 2, 3, 0,
		2, 2, 3, 2, 0};

	/**
	 * Seeds a game in progress (gamestate 1) in model's own file, "samestar.save." plus the model
	 * number. Cell k is stored under the key row_col, so k = 7 is stored as "1_2".
	 */
	static void saveBoard(int model, int level, int score, int[] cells) {
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
				.getSharedPreferences("samestar.save." + model, Context.MODE_PRIVATE).edit();
		editor.putInt("gamestate", 1).putInt("gamelevel", level).putInt("score_current", score);
		for (int k = 0; k < cells.length; k++) {
			editor.putInt(k / 5 + "_" + k % 5, cells[k]);
		}
		editor.commit();
	}

	static SharedPreferences saved(int model) {
		return RuntimeEnvironment.getApplication().getSharedPreferences("samestar.save." + model, Context.MODE_PRIVATE);
	}

	/**
	 * Flattens the board row by row, in the same order as BOARD and CLEARED, so whole boards
	 * compare with assertArrayEquals.
	 */
	static int[] screen(GameStateManager g) {
		int[] cells = new int[25];
		for (int k = 0; k < 25; k++) {
			cells[k] = g.screen[k / 5][k % 5];
		}
		return cells;
	}

	/**
	 * Taps the chosen menu rect, then idles 2.5 seconds so the game layer is running before it is
	 * returned.
	 */
	static LayerGame openLevel(Activity activity, WYRectPick pick) {
		GameRun.tap(activity, pick.rect((LayerMain) GameRun.runningLayer()));
		GameRun.idle(2.5);
		return (LayerGame) GameRun.runningLayer();
	}

	/**
	 * Picks one of LayerMain's rect fields, so a test can say which level button to tap.
	 */
	interface WYRectPick {
		com.wiyun.engine.types.WYRect rect(LayerMain menu);
	}

	static void tapCell(Activity activity, LayerGame game, int row, int col) {
		// Centre of cell (row, col) in GL units: x grows with the column from the board's left
		// edge and y falls with the row from its top edge, so row 0 is the top row. With boxlength
		// 60 and rMain starting at x 0, column 1 is hit at x 90.
		GameRun.tap(activity, game.rMain.minX() + (col + 0.5f) * game.boxlength,
				game.rMain.maxY() - (row + 0.5f) * game.boxlength);
	}

	/** A failed game: the menu runs again and the game is saved as lost, back at level 1. */
	static void assertFailedBackInMenu(int model) {
		assertTrue(GameRun.runningLayer() instanceof LayerMain);
		assertEquals(4, saved(model).getInt("gamestate", 0));
		assertEquals(1, saved(model).getInt("gamelevel", 0));
		assertEquals(0, saved(model).getInt("score_current", -1));
	}

	/**
	 * Back on a running game opens the exit dialog titled "Alert". The chosen button is pressed,
	 * and 0.1 s of idle lets its result take effect: positive leaves the game, negative stays in
	 * it.
	 */
	static void answerExitDialog(Activity activity, int button) {
		GameRun.back(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Alert", shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.msg_exit_current_game), shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		GameRun.idle(0.1);
	}

	@Test
	public void levelButtonsOpenTheirGameModel() {
		BrinonorActivity activity = GameRun.start();
		// Index model - 1 picks the button, so level button n must open game model n.
		WYRectPick[] levels = {m -> m.rButtonLevel1, m -> m.rButtonLevel2, m -> m.rButtonLevel3};
		for (int model = 1; model <= 3; model++) {
			LayerGame game = openLevel(activity, levels[model - 1]);
			assertEquals(model, game.gameState.gamemodel);
			assertEquals(1, game.gameState.gamestate);
			// Leaving through the dialog pops back to the same menu, ready for the next button.
			answerExitDialog(activity, AlertDialog.BUTTON_POSITIVE);
			assertTrue(GameRun.runningLayer() instanceof LayerMain);
		}
	}

	@Test
	public void musicAndSoundButtonsFlipSaveAndShowTheirState() {
		BrinonorActivity activity = GameRun.start();
		LayerMain menu = (LayerMain) GameRun.runningLayer();
		assertTrue(PubSoundPool.mp.isPlaying());

		// Both switches start on, so one tap each turns them off.
		GameRun.tap(activity, menu.rButtonMusic);
		GameRun.tap(activity, menu.rButtonSound);
		assertFalse(PubSoundPool.ib_music);
		assertFalse(PubSoundPool.mp.isPlaying());
		assertFalse(PubFun3.of_get_key(activity, "ibmusic"));
		assertFalse(PubSoundPool.get_sound());
		assertFalse(PubFun3.of_get_key(activity, "ibsound"));
		assertSame(PubTextureManager.button_music_disabled, menu.sButtonMusic.getTexture());
		assertSame(PubTextureManager.button_sound_disabled, menu.sButtonSound.getTexture());

		// music back on from the game's own button: the menu shows it when it comes back
		LayerGame game = openLevel(activity, m -> m.rButtonLevel1);
		// This is the game layer's own music button, not the menu's; the menu shows the change
		// only when it is current again.
		GameRun.tap(activity, game.rButtonMusic);
		answerExitDialog(activity, AlertDialog.BUTTON_POSITIVE);
		// The same instance is running again: the game scene was popped, and no new menu was
		// built.
		assertSame(menu, GameRun.runningLayer());
		assertSame(PubTextureManager.button_music, menu.sButtonMusic.getTexture());
		assertEquals(R.raw.bg, PubSoundPool.ii_current_backmusic);
		assertTrue(PubSoundPool.mp.isPlaying());

		// Sound was left off, so this tap turns it back on.
		GameRun.tap(activity, menu.rButtonSound);
		assertTrue(PubFun3.of_get_key(activity, "ibsound"));
		assertSame(PubTextureManager.button_sound, menu.sButtonSound.getTexture());
	}

	@Test
	public void tapSelectsAGroupAndASecondTapClearsIt() {
		saveBoard(1, 1, 0, BOARD);
		BrinonorActivity activity = GameRun.start();
		LayerGame game = openLevel(activity, m -> m.rButtonLevel1);
		GameStateManager g = game.gameState;
		assertArrayEquals(BOARD, screen(g));

		// (0,4) is a lone 2 among 3s, and a single cell starts no selection.
		tapCell(activity, game, 0, 4);
		assertEquals(0, g.downtimes);

		tapCell(activity, game, 4, 1);
		assertEquals(1, g.downtimes);
		// The scores asserted in this class fit 5 × n² for a group of n cells: the 6-cell group
		// gives 180, 15 cells give 1125 and 20 give 2000.
		assertEquals(180, g.score_selecting);
		assertEquals("180", game.numberScoreSelecting.getText());
		assertTrue(game.numberScoreSelecting.isVisible());
		// (2,0) is in the group and shows colour 1's selected picture; (2,2), a 2 outside the
		// group, keeps its plain picture.
		assertSame(PubTextureManager.pictures_selected[1], g.sprites[2][0].getTexture());
		assertSame(PubTextureManager.pictures[2], g.sprites[2][2].getTexture());

		// a tap outside the group drops the selection
		tapCell(activity, game, 0, 4);
		assertEquals(0, g.downtimes);
		assertSame(PubTextureManager.pictures[1], g.sprites[2][0].getTexture());

		tapCell(activity, game, 4, 1);
		// A second tap on a different cell of the same group clears it, since all of column 0
		// belongs to that group.
		tapCell(activity, game, 0, 0);
		// One second lets the drop and the shift to the left finish.
		GameRun.idle(1);
		assertArrayEquals(CLEARED, screen(g));
		assertEquals(180, g.score_current);
		assertTrue(g.score_max >= 180 && g.score_max_today >= 180);
		assertTrue(shadowOf(PubSoundPool.spool).wasResourcePlayed(R.raw.sound_cheers));
		// (0,0) and all of column 4 are empty after the shift, so their sprites are hidden; (1,0)
		// now holds the 3 that came from column 1.
		assertFalse(g.sprites[0][0].isVisible());
		assertFalse(g.sprites[2][4].isVisible());
		assertSame(PubTextureManager.pictures[3], g.sprites[1][0].getTexture());
		assertTrue(g.sprites[1][0].isVisible());

		// an empty cell selects nothing
		tapCell(activity, game, 0, 0);
		assertEquals(0, g.downtimes);
		GameRun.idle(2);
		// The score text is checked only after two more seconds of idle.
		assertEquals("180", game.numberCurrentScore.getText());
	}

	@Test
	public void passingTheTargetGivesTheBonusAndTheNextLevel() {
		// Twenty 1s fill rows 0 to 3, and the bottom row has no two equal neighbours, so clearing
		// the 20 ends the level with 5 cells left.
		saveBoard(1, 1, 0, new int[] {
			1, 1, 1, 1, 1,
			1, 1, 1, 1, 1,
			1, 1, 1, 1, 1,
			1, 1, 1, 1, 1,
			2, 3, 2, 3, 2});
		BrinonorActivity activity = GameRun.start();
		LayerGame game = openLevel(activity, m -> m.rButtonLevel1);
		GameStateManager g = game.gameState;
		tapCell(activity, game, 0, 0);
		tapCell(activity, game, 0, 0);
		GameRun.idle(0.5);
		// 20 cells give 5 × 400 = 2000, past level 1's target of 1000.
		assertEquals(2000, g.score_current);
		assertTrue(game.sPassPicture.isVisible());
		boolean fireworks = false;
		for (Node node : game.getChildren()) {
			fireworks |= node instanceof ParticleFlower;
		}
		assertTrue(fireworks);

		// After 12 s, the bonus for 5 leftover cells has been added and level 2 runs in the same
		// layer, with target 3000 and a full new board.
		GameRun.idle(12);
		assertSame(game, GameRun.runningLayer());
		assertEquals(2000 + g.getAwardScore(5), g.score_current);
		assertEquals(2, g.gamelevel);
		assertEquals(3000, g.score_target);
		assertFalse(game.sPassPicture.isVisible());
		for (int cell : screen(g)) {
			assertTrue(cell > 0);
		}
	}

	@Test
	public void missingTheTargetEndsTheGameAndReturnsToTheMenu() {
		// Level 2 with 100 points. Only (0,0) and (0,1) match, and with them gone no pair is left.
		saveBoard(1, 2, 100, new int[] {
			1, 1, 2, 3, 2,
			3, 2, 3, 2, 3,
			2, 3, 2, 3, 2,
			3, 2, 3, 2, 3,
			2, 3, 2, 3, 2});
		BrinonorActivity activity = GameRun.start();
		LayerGame game = openLevel(activity, m -> m.rButtonLevel1);
		tapCell(activity, game, 0, 0);
		tapCell(activity, game, 0, 0);
		// 100 + 20 = 120 is far below level 2's 3000, so after 15 s the game counts as lost.
		GameRun.idle(15);
		assertFailedBackInMenu(1);
	}

	@Test
	public void aGameOpenedAfterOneThatPassedItsTargetMustReachItsOwn() {
		// Model 1: the 15 2s in the top three rows clear for 5 × 225 = 1125, past the level-1
		// target of 1000, while a pair of 3s below keeps the game going.
		saveBoard(1, 1, 0, new int[] {
			2, 2, 2, 2, 2,
			2, 2, 2, 2, 2,
			2, 2, 2, 2, 2,
			1, 3, 3, 1, 3,
			3, 1, 2, 1, 2});
		// one pair of 3s, in the top row
		saveBoard(2, 3, 50, new int[] {
			1, 2, 3, 3, 1,
			2, 3, 1, 2, 3,
			3, 1, 2, 3, 1,
			1, 2, 3, 1, 2,
			2, 3, 1, 2, 3});
		BrinonorActivity activity = GameRun.start();
		LayerGame game = openLevel(activity, m -> m.rButtonLevel1);
		tapCell(activity, game, 0, 0);
		tapCell(activity, game, 0, 0);
		GameRun.idle(3);
		assertEquals(1125, game.gameState.score_current);
		assertTrue(game.sPassPicture.isVisible());
		answerExitDialog(activity, AlertDialog.BUTTON_POSITIVE);

		// Model 2 at 50 points: its only pair adds 20, which makes 70 and leaves no moves, so the
		// pass reached in model 1 must not carry over.
		game = openLevel(activity, m -> m.rButtonLevel2);
		tapCell(activity, game, 0, 2);
		tapCell(activity, game, 0, 2);
		GameRun.idle(15);
		assertFailedBackInMenu(2);
	}

	@Test
	public void leavingAGameSavesItAndTheLevelButtonResumesIt() {
		// Model 2, level 3, 500 points on BOARD; clearing the 6-cell group makes it 500 + 180 =
		// 680.
		saveBoard(2, 3, 500, BOARD);
		BrinonorActivity activity = GameRun.start();
		LayerGame game = openLevel(activity, m -> m.rButtonLevel2);
		tapCell(activity, game, 4, 1);
		tapCell(activity, game, 4, 1);
		GameRun.idle(3);

		// Negative keeps the same game running; positive then leaves it and writes the save.
		answerExitDialog(activity, AlertDialog.BUTTON_NEGATIVE);
		assertSame(game, GameRun.runningLayer());
		answerExitDialog(activity, AlertDialog.BUTTON_POSITIVE);
		assertTrue(GameRun.runningLayer() instanceof LayerMain);
		assertEquals(680, saved(2).getInt("score_current", 0));
		assertEquals(3, saved(2).getInt("gamelevel", 0));

		// Reopening model 2 loads the saved board, score and level instead of starting a new game.
		game = openLevel(activity, m -> m.rButtonLevel2);
		assertArrayEquals(CLEARED, screen(game.gameState));
		assertEquals(680, game.gameState.score_current);
		assertEquals(3, game.gameState.gamelevel);
	}

	@Test
	public void pausingSavesTheGameExceptDuringAClear() {
		saveBoard(3, 1, 0, BOARD);
		ActivityController<BrinonorActivity> controller = GameRun.startController();
		BrinonorActivity activity = controller.get();
		LayerGame game = openLevel(activity, m -> m.rButtonLevel3);
		// The saved data is wiped after loading, so any key found later can only come from
		// onPause.
		saved(3).edit().clear().commit();

		tapCell(activity, game, 4, 1);
		tapCell(activity, game, 4, 1);
		// A pause in the middle of a clear writes nothing, and it stops the music.
		controller.pause();
		assertFalse(saved(3).contains("gamestate"));
		assertFalse(PubSoundPool.mp.isPlaying());

		controller.resume();
		// Resume restarts the music, and 3 s lets the clear finish.
		GameRun.idle(3);
		assertTrue(PubSoundPool.mp.isPlaying());
		controller.pause();
		// Paused again with no clear running, the game is saved: state 1, score 180, and cell
		// (4,0) holding the 2 that CLEARED has there.
		assertEquals(1, saved(3).getInt("gamestate", 0));
		assertEquals(180, saved(3).getInt("score_current", 0));
		assertEquals(2, saved(3).getInt("4_0", 0));
	}
}
