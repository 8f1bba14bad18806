/*
 * Tests GameStateManager's board logic directly, with no scenes running: group finding in same,
 * the drop and shift-left moves with their lists downs and lefts, the end check, scores and
 * targets, and the save and load round trip. Each test gets a new manager on a bare Activity.
 * tearDown turns music and sound off, because those PubSoundPool flags are static and would
 * otherwise leak into the next test.
 */
package com.evnenix.poppig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Board rules of GameStateManager on a 5x5 board, colours 1..3, 0 = empty. */
@RunWith(RobolectricTestRunner.class)
public class GameStateManagerTest {

	/**
	 * (0,0), (0,1) and (1,0) form a group of three 1s; (0,2), (1,1), (1,2) and (2,2) form four 2s;
	 * (0,4) is a lone 1; rows 3 and 4 are empty.
	 */
	static final int[][] GROUPS = {
		{1, 1, 2, 3, 1},
		{1, 2, 2, 3, 2},
		{3, 3, 2, 1, 2},
		{0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0}};

	Activity activity;
	GameStateManager gs;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).get();
		gs = new GameStateManager(activity);
	}

	@After
	public void tearDown() {
		PubSoundPool.ib_music = false;
		PubSoundPool.setSound(false);
	}

	@Test
	public void findSameMarksTheConnectedGroup() {
		gs.screen = GROUPS;
		// Cells of the found group are marked 2 in same, and the rest are 0.
		assertEquals(4, gs.findSame(0, 2));
		assertEquals(2, gs.same[2][2]);
		assertEquals(0, gs.same[0][1]);
		// A lone cell still counts as a group of 1.
		assertEquals(1, gs.findSame(0, 4));
		int[][] lone = gs.same;
		// An empty cell gives 0 and leaves same alone: the same array object, still holding the
		// lone-cell marks.
		assertEquals(0, gs.findSame(3, 0));
		assertSame(lone, gs.same);
		assertEquals(2, lone[0][4]);
	}

	@Test
	public void gravityDropsCellsIntoHoles() {
		// The board is set after loadGame and resetScreen, so the moves act on this board and not
		// on a loaded one.
		gs.loadGame();
		gs.resetScreen();
		gs.screen = new int[][] {
			{1, 1, 0, 2, 0},
			{0, 2, 0, 2, 1},
			{2, 3, 0, 2, 0},
			{0, 0, 0, 2, 0},
			{3, 0, 0, 2, 0}};
		// getMoveDown gives the row a cell lands on, not the distance: the 1 at (0,0) has two
		// holes below and lands on row 2, and the 3 at (4,0) stays on row 4.
		assertEquals(3, gs.getMoveDown(1, 1));
		assertEquals(2, gs.getMoveDown(0, 0));
		assertEquals(3, gs.getMoveDown(2, 0));
		assertEquals(4, gs.getMoveDown(4, 0));
		gs.lefts = new ArrayList<int[]>();
		// Only drops cells: column 2 stays empty, and lefts, set to a list just before, comes back
		// null.
		gs.calculateClearDown();
		assertArrayEquals(new int[][] {
			{0, 0, 0, 2, 0},
			{0, 0, 0, 2, 0},
			{1, 1, 0, 2, 0},
			{2, 2, 0, 2, 0},
			{3, 3, 0, 2, 1}}, gs.screen);
		// Six cells move: three in column 1, two in column 0 and one in column 4. Cells already
		// resting, like (4,0), and the full column 3 have no entry; the first entry matches the 1
		// at (0,0) going to row 2.
		assertEquals(6, gs.downs.size());
		assertArrayEquals(new int[] {0, 0, 2, 0, 1, 2}, gs.downs.get(0));
		assertNull(gs.lefts);
	}

	@Test
	public void emptyColumnsCloseToTheLeft() {
		gs.loadGame();
		gs.resetScreen();
		gs.screen = new int[][] {
			{0, 0, 0, 0, 0},
			{0, 0, 0, 0, 0},
			{1, 0, 2, 0, 0},
			{1, 0, 2, 0, 3},
			{2, 0, 3, 0, 1}};
		// getMoveLeft gives the column a column ends up in: 4 goes to 2, 2 goes to 1 and 0 stays
		// at 0; an empty column gives -1.
		assertEquals(2, gs.getMoveLeft(4));
		assertEquals(1, gs.getMoveLeft(2));
		assertEquals(0, gs.getMoveLeft(0));
		assertEquals(-1, gs.getMoveLeft(3));
		gs.calculateClearLeft();
		assertArrayEquals(new int[][] {
			{0, 0, 0, 0, 0},
			{0, 0, 0, 0, 0},
			{1, 2, 0, 0, 0},
			{1, 2, 3, 0, 0},
			{2, 3, 1, 0, 0}}, gs.screen);
		// One entry for each cell that shifts: three from column 2 and two from column 4.
		assertEquals(5, gs.lefts.size());
	}

	@Test
	public void isEndOnlyWithoutAPair() {
		gs.screen = GROUPS;
		assertFalse(gs.isEnd());
		int[][] board = new int[5][5];
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				// A 1/2 checkerboard has no two equal neighbours, so the game is over.
				board[i][j] = (i + j) % 2 + 1;
			}
		}
		gs.screen = board;
		assertTrue(gs.isEnd());
		// (4,4) turns from 1 into 2 and now pairs with the 2 at (3,4).
		board[4][4] = 2;
		assertFalse(gs.isEnd());
		gs.screen = new int[][] {
			{1, 0, 1, 0, 1},
			{0, 1, 0, 1, 0},
			{0, 0, 0, 0, 0},
			{0, 0, 0, 0, 0},
			{0, 0, 0, 0, 0}};
		// Equal colours only touch diagonally here, and empty cells never pair.
		assertTrue(gs.isEnd());
	}

	@Test
	public void scores() {
		assertEquals(0, gs.getSameScore());
		gs.screen = GROUPS;
		gs.findSame(0, 0);
		// Three cells give 45: the values fit 5 × (2k + 1) for the k-th cell, so 5 + 15 + 25 = 45.
		assertEquals(45, gs.getSameScore());
		assertEquals(5, gs.of_get_same_score(0));
		assertEquals(25, gs.of_get_same_score(2));

		assertEquals(1000, gs.getTargerScore(1, 1));
		assertEquals(3000, gs.getTargerScore(1, 2));
		assertEquals(5800, gs.getTargerScore(1, 3));
		assertEquals(7800, gs.getTargerScore(2, 4));
		gs.gamelevel = 3;
		assertEquals(5800, gs.getTargerScore());

		gs.gamemodel = 2;
		// Model 2's bonus is about double model 1's: 2000 against 1000 for a cleared board, and
		// 1385 against 692 with 3 cells left. With 10 or more cells left the bonus is 0.
		assertEquals(2000, gs.getAwardScore(0));
		assertEquals(1385, gs.getAwardScore(3));
		assertEquals(0, gs.getAwardScore(10));
		assertEquals(0, gs.getAwardScore(12));
		gs.gamemodel = 1;
		assertEquals(1000, gs.getAwardScore(0));
		assertEquals(692, gs.getAwardScore(3));
		assertEquals(0, gs.getAwardScore(10));
	}

	@Test
	public void saveAndLoadRoundTrip() {
		gs.gamemodel = 2;
		gs.gamestate = 1;
		gs.gamelevel = 3;
		gs.score_current = 4321;
		gs.score_max = 9000;
		gs.score_max_today = 5000;
		gs.screen = GROUPS;
		gs.saveGameData(false);

		GameStateManager other = new GameStateManager(activity);
		// Saves are kept per model, so this manager sees model 2's save only once its gamemodel is
		// 2.
		assertFalse(other.loadGame());
		other.gamemodel = 2;
		assertTrue(other.loadGame());
		assertArrayEquals(GROUPS, other.screen);
		assertEquals(3, other.gamelevel);
		// score_target is not stored but worked out from level 3, giving 5800.
		assertEquals(5800, other.score_target);
		assertEquals(4321, other.score_current);
		assertEquals(9000, other.score_max);
		assertEquals(5000, other.score_max_today);

		// Saving with true stores a fresh game (empty board, level 1, score 0), while the best
		// score survives.
		gs.saveGameData(true);
		assertTrue(other.loadGame());
		assertArrayEquals(new int[5][5], other.screen);
		assertEquals(1, other.gamelevel);
		assertEquals(0, other.score_current);
		assertEquals(9000, other.score_max);

		// With gamestate 4, the lost state seen in GameJobsTest, loadGame returns false and the
		// level stays 1.
		gs.gamestate = 4;
		gs.saveGameData(true);
		assertFalse(other.loadGame());
		assertEquals(1, other.gamelevel);
	}
}
