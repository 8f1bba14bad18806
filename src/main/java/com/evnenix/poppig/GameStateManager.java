/*
 * Holds the board and scoring rules for a tile-clearing grid game. screen stores a colour id per
 * cell, with 0 for empty, and findSame flood-fills a group through adjacent and marks it in same.
 * Cells set to 0 become the holes that calculateClearDown fills by dropping tiles, and
 * calculateClearLeft then closes fully empty columns. Both shifts build the new layout in screen2
 * and copy it back. Level, scores and grid persist per game mode in SharedPreferences through
 * loadGame and saveGameData.
 */
package com.evnenix.poppig;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.wiyun.engine.nodes.Sprite;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameStateManager {
	Activity actMain;
	/**
	 * Keeps the activity for preference access and copies the stored ibmusic and ibsound values
	 * into PubSoundPool.
	 */
	GameStateManager(Activity ac){
		
		actMain = ac;
		PubSoundPool.ib_music=PubFun3.of_get_key(ac, "ibmusic");
		PubSoundPool.setSound(PubFun3.of_get_key(ac, "ibsound"));
	}
	
	/**
	 * Direction a step of adjacent came from; DEFAULT marks the starting cell so that no neighbour
	 * is skipped.
	 */
	private enum direction {
	    LEFT, RIGHT, UP, DOWN , DEFAULT

	}

	/**
	 * Scratch grid for the shift methods, allocated with screen and left all zero after each
	 * shift.
	 */
	private int[][] screen2  = null;


	int[][] screen;

	/**
	 * 1 when loadGame finds a game in progress; saved as is by saveGameData.
	 */
	int gamestate = 0;
	
	/**
	 * Picks the save file, and getAwardScore halves its bonus when this is 1.
	 */
	int gamemodel = 1;

	int gamelevel = 1;

	int score_target = 1000;

	int score_max = 0;

	int score_current = 0;
	int score_selecting = 0;

	int score_max_today = 0;

	boolean is_new_record=false;

	int[] colortypes;

	/**
	 * Cells visited by the current fill as "row,column" strings; rebuilt by every findSame on a
	 * non-empty cell.
	 */
	List<String> same_path;
	/**
	 * After findSame, cells of the found group hold 2 and all others 0.
	 */
	int[][] same;

	/**
	 * Pending left shifts as {fromRow, fromCol, toRow, toCol, id}.
	 */
	List<int[]> lefts;
	List<Integer> emptyColumns;

	/**
	 * Drops from the last calculateClearDown as {fromRow, col, toRow, col, id, distance}.
	 */
	List<int[]> downs;

	int downtimes = 0;

	int rowcount = 5;
	int columncount = 5;
	int colorcount = 3;

	int boxlength = 10;

	int startx = 0;
	int starty = 0;

	Sprite[][] sprites;

	boolean ibPassCurrentAim=false;
	
	private boolean isSameBitmapId(int a, int b) {
		return a == b;
	}


	/**
	 * Depth-first fill: an in-range, non-empty, unvisited cell with the given id is recorded, then
	 * its neighbours are visited except the one the call came from; the same_path check stops
	 * cycles.
	 */
	public void adjacent(int row, int column, int id, direction from) {
		if (row >= 0 && row < rowcount && column >= 0 && column < columncount
				&& screen[row][column] != 0
				&& !this.same_path.contains(row + "," + column)) {
			if (isSameBitmapId(id, screen[row][column])) {
				this.same_path.add(row + "," + column);
				same[row][column] = id;

				if (from != direction.DOWN) {
					adjacent(row - 1, column, id, direction.UP);// 判定上面

				}
				if (from != direction.RIGHT) {

					this.adjacent(row, column - 1, id, direction.LEFT);

				}
				if (from != direction.UP) {

					this.adjacent(row + 1, column, id, direction.DOWN);

				}

				if (from != direction.LEFT) {

					this.adjacent(row, column + 1, id, direction.RIGHT);

				}

			}
		}
	}

	void calculateClearDown() {
		// Clearing lefts makes the next calculateClearLeft measure the board as it stands after
		// this drop.
		lefts = null;
		

		downs = new ArrayList<int[]>();
		for (int i = 0; i < rowcount; i++) {
			for (int j = 0; j < columncount; j++) {

				int move = getMoveDown(i, j);

				if (move - i > 0 && screen[i][j] != 0) {
   
					int down[] = new int[6];
					down[0] = i;
					down[1] = j;
					down[2] = move;
					down[3] = j;
					down[4] = screen[i][j];
					down[5] = (move - i);
					downs.add(down);

				} else {
					screen2[i][j] = screen[i][j];
				}

			}
		}

		// Targets were empty cells, so writing moves after the in-place pass only replaces the 0
		// copied there.
		for (int q = 0; q < downs.size(); q++) {
			int[] down = downs.get(q);
			screen2[down[2]][down[3]] = down[4];
		}
		
		// Zeroing screen2 keeps it blank for the next shift.
		for (int i = 0; i < rowcount; i++) {
			for (int j = 0; j < columncount; j++) {
				screen[i][j]=screen2[i][j];
				
				screen2[i][j]=0;
			}	
		}

		

	}

	/**
	 * Slides tiles left over fully empty columns; a tile in an empty column is skipped since it
	 * holds 0. Example: with only column 1 empty, a tile in column 3 moves to column 2.
	 */
	void calculateClearLeft() {
		if(lefts==null){
			lefts=new ArrayList<int[]>();
			
			for (int i = 0; i < rowcount; i++) {
				for (int j = 0; j < columncount; j++) {

					int move = getMoveLeft(j);

					if(move!=-1){

						if (move > 0 && screen[i][j] != 0) {
							int left[] = new int[5];
							left[0] = i;
							left[1] = j;
							left[2] = i;
							left[3] = j-move;
							left[4] = screen[i][j];
							lefts.add(left);

						} else {
							screen2[i][j] = screen[i][j];
						}
					}

				}		
			}
			
		}
		
		for (int q = 0; q < lefts.size(); q++) {
			int[] left = lefts.get(q);
			screen2[left[2]][left[3]] = left[4];
		}
		
		for (int i = 0; i < rowcount; i++) {
			for (int j = 0; j < columncount; j++) {
				screen[i][j]=screen2[i][j];
				
				screen2[i][j]=0;
			}	
		}
		
		
	}

	/**
	 * Returns the group size, 1 for a lone tile, or 0 for an empty cell, which leaves same
	 * unchanged.
	 */
	public int findSame(int row, int column) {

		int num = 0;
		int id = screen[row][column];

		if (id > 0) {
			same_path = new ArrayList<String>();
			same = new int[rowcount][columncount];
			adjacent(row, column, id, direction.DEFAULT);

			for (int i = 0; i < rowcount; i++) {
				for (int j = 0; j < columncount; j++) {
					// Relabelling to 2 lets isInSamed and getSameScore test group membership
					// whatever the colour.
					if (same[i][j] == id) {
						same[i][j] = 2;
						num++;
					}

				}
			}
		}

		return num;
	}

	/**
	 * Bonus for few tiles left: (10 - num) * 205 - 50 when positive, else 0. Example: num 2 gives
	 * 1590, or 795 in mode 1; num 10 or more gives 0.
	 */
	public int getAwardScore(int num) {
		int original = (10 - num) * 100 + (10 - num) * 100 + (10 - num) * 5;
		if (original > 0) {
			original = original - 50;
		} else {
			original = 0;
		}

		return gamemodel==1?original / 2:original;
	}


	/**
	 * Returns the landing row: i plus the count of empty cells (id <= 0) at higher rows in column
	 * j, or i when none lies there. Example: with only row 3 empty, row 1 lands in row 2 and row 4
	 * stays.
	 */
	int getMoveDown(int i, int j) {
		List<Integer> emptyRows = new ArrayList<Integer>();
		for (int a = 0; a < rowcount; a++) {

			if (screen[a][j] <= 0) {
				emptyRows.add(a);
			}

		}
		int hole = 0;

		for (int a = 0; a < emptyRows.size(); a++) {
			if (emptyRows.get(a) > i) {
				hole++;
			}
		}

		return (emptyRows.size() > 0 && i > emptyRows.get(emptyRows.size() - 1)) ? i : (hole + i);

	}

	/**
	 * Returns the number of fully empty columns left of column i, or -1 when column i itself is
	 * empty; it also rebuilds emptyColumns.
	 */
	int getMoveLeft(int i) {
		int w = 0;
		emptyColumns=new ArrayList<Integer>();
		
		for(int a=0;a<rowcount;a++){
			int nb=0;
			for(int b=0;b<columncount;b++){
				// Here a is the column and b the row; the scan stops at the first tile.
				if(screen[b][a]==0){
					nb++;
				}else
					break;
			}
			if(nb==rowcount){
				emptyColumns.add(a);
			}
		}
		
		for (int q = 0; q < emptyColumns.size(); q++) {
			int emptyColumn = emptyColumns.get(q);
			if (i > emptyColumn) {
				w++;
			} else if (i == emptyColumn)
				return -1;

		}
		return w;
	}

	/**
	 * Sums 5, 15, 25, ... over the marked cells, which equals 5 * count * count. Example: 4 tiles
	 * give 80.
	 */
	public int getSameScore() {
		int score = 0;

		if (same == null)
			return score;

		int count = 0;
		for (int a = 0; a < rowcount; a++) {
			for (int b = 0; b < columncount; b++) {
				if (same[a][b] == 2)
					count++;
			}
		}

		int unit = 5;
		for (int i = 0; i < count; i++) {

			score += unit;

			unit += 10;
		}

		return score;
	}

	public int getTargerScore() {
		
		return getTargerScore(gamemodel, gamelevel);
	}
	/**
	 * Cumulative target: per-level amounts summed up to gamelevel, minus 1000. Example: level 3
	 * gives 2000 + 2000 + 2800 - 1000 = 5800.
	 */
	public int getTargerScore(int gamemodel,int gamelevel) {
		int score = 0;

		int ii = 2000;

		for (int i = 1; i <= gamelevel; i++) {
			if (i <= 2) {
				ii = 2000;

			} else if (i <= 7) {

				ii = 2000 + (i % 2) * 800;
			} else if (i <= 25) {

				ii = 2000 + (i % 4) * 800;
			}else if(i<=30){
				ii = 2000 + (i % 3) * 800;
			} else {
				ii = 2000 + (i % 4) * 800;

			}

			score += ii;

		}

		score = score - 1000;

		return score;
	}

	/**
	 * Each findSame overwrites same and same_path, so afterwards they describe the last group
	 * tested.
	 */
	public boolean isEnd() {
		boolean isfin = true;
		for (int i = 0; i < rowcount; i++) {
			for (int j = 0; j < columncount; j++) {

				if (screen[i][j] > 0) {
					if (findSame(i, j) >= 2) {
						isfin = false;
						break;
					}
				}
			}
		}
		return isfin;
	}

	public boolean isInSamed(int row, int column) {
		

		if (same == null)
			return false;
		if (row >= 0 && row < rowcount && column >= 0
				&& column < columncount) {
			return same[row][column] == 2;
		} else {
			return false;
		}
	}

	/**
	 * Returns true when the saved gamestate is 1, rebuilding the grid from "row_col" keys; ids run
	 * 1..colorcount so that 0 stays empty.
	 */
	public boolean loadGame() {
		boolean isGaming=false;
		String str="samestar.save."+gamemodel;
		SharedPreferences settings = actMain.getSharedPreferences(str, Context.MODE_PRIVATE);

		gamelevel = settings.getInt("gamelevel", 1);

		
		
		gamestate = settings.getInt("gamestate", 0);
		
		if(gamestate==1){
			isGaming=true;
			
			screen = new int[rowcount][columncount];
			screen2 = new int[rowcount][columncount];

			for (int a = 0; a < rowcount; a++) {
				for (int b = 0; b < columncount; b++) {
					screen[a][b] = settings.getInt(a + "_" + b, 0);
				}

			}
		}else {
			isGaming=false;
		}

		score_target =getTargerScore();
		

		score_current=settings.getInt("score_current",0);
		score_max_today =settings.getInt("score_max_today",0);
		score_max = settings.getInt("score_max", 0);

		colortypes = new int[colorcount];

		is_new_record = false;

		downtimes = 0;

		same = null;
		same_path = null;

		for (int i = 0; i < colorcount; i++) {
			colortypes[i] = i + 1;
		}

		return isGaming;
	}


	/**
	 * Returns 5 + 10 * same_number, the next term of getSameScore's series; 2 gives 25.
	 */
	public int of_get_same_score(int same_number) {
		int unit = 5;
		for (int i = 0; i < same_number; i++) {

			unit += 10;
		}

		return unit;
	}

	/**
	 * colortypes is filled only by loadGame, so loadGame must run first.
	 */
	public void resetScreen() {

		screen = new int[rowcount][columncount];
		screen2 = new int[rowcount][columncount];

		Random random = new Random();

		for (int a = 0; a < rowcount; a++) {
			for (int b = 0; b < columncount; b++) {
				int s_color = random.nextInt(colorcount);

				screen[a][b] = colortypes[s_color];
			}

		}

		downtimes = 0;

		same = null;
		same_path = null;

	}

	/**
	 * With isEnd, a zeroed grid, level 1 and score 0 are stored, so the next load starts over;
	 * commit writes synchronously.
	 */
	public void saveGameData(boolean isEnd){
		
		int score_current2=0;
		
		int gamelevel2=1;
		
		String str="samestar.save."+gamemodel;
		
		System.out.println(">>>>>>>>>>data>>>>>>>>saveGameData>>>str:"+str+"   gamestate:"+gamestate+"   gamelevel:"+gamelevel+"  score_max:"+score_max+"  score_current:"+score_current);

		SharedPreferences settings = actMain.getSharedPreferences(str, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("gamestate", gamestate);


		
		editor.putInt("score_max", score_max);
		
		editor.putInt("score_max_today", score_max_today);
		
		
		
		if(isEnd){
			
			gamelevel2=1;
			
			score_current2=0;
			
			for (int a = 0; a < rowcount; a++) {
				for (int b = 0; b < columncount; b++) {
					editor.putInt(a + "_" + b, 0);
				}

			}
			
		}else {
			gamelevel2=gamelevel;
			
			score_current2=score_current;

			for (int a = 0; a < rowcount; a++) {
				for (int b = 0; b < columncount; b++) {
					editor.putInt(a + "_" + b, screen[a][b]);
				}

			}

		}

		
		editor.putInt("gamelevel", gamelevel2);

		
		editor.putInt("score_current", score_current2);

		
		
		editor.commit();
		
	}
}
