/*
 * Plays the real game in the shared emulator with boards written into game.diamond as digit
 * strings, one colour per digit, so each swap's runs, score and progress are known. deal() sets
 * the board and a scripted Refill under the game's lock. pick() and swap() steer the cursor with
 * the arrow keys and FIRE. idle() waits until every animation and lock flag clears. hasRun and
 * hasMove judge dealt boards: three equal cells in a line, and one neighbour swap that makes such
 * a line.
 */
import static org.junit.Assert.*;

import java.util.Random;

import org.microemu.MIDletBridge;

import org.junit.Before;
import org.junit.Test;

/** Mode select and play, with known boards set inside synchronized (game) and played with keys. */
public class PlayTest {
	MainCanvas canvas;
	Game game;

	// no run and no move; colours 4 to 6 are left for the gems that drop in
	static final String[] DEAD = { "01010101", "23232323", "01010101", "23232323", "01010101",
			"23232323", "01010101", "23232323" };
	// one move: swap 6,7 with 7,7
	static final String[] BASE = { "01010101", "23232323", "01010101", "23232323", "01010101",
			"23232323", "01010103", "23232330" };
	// swap 0,2 with 1,2: row 0 runs three
	static final String[] ROW = top("00110101", "23032323");
	// swap 2,0 with 2,1: column 0 runs three
	static final String[] COLUMN = top("01010101", "03232323", "10010101");
	// swap 0,2 with 1,2: row 0 runs four
	static final String[] FOUR = top("00102101", "23032323");
	// swap 0,2 with 0,3: row 0 and column 2 run three from the corner 0,2
	static final String[] CORNER = top("00100101", "23032323");

	/**
	 * Copies BASE and replaces its first rows, so each such board keeps the BASE move at the
	 * bottom and differs only at the top.
	 */
	static String[] top(String... rows) {
		String[] board = (String[]) BASE.clone();
		System.arraycopy(rows, 0, board, 0, rows.length);
		return board;
	}

	/**
	 * True when every cell equals the digit in the same place.
	 */
	boolean is(String[] rows) {
		for (int r = 0; r < 8; r++)
			for (int c = 0; c < 8; c++)
				if (game.diamond[r][c] != rows[r].charAt(c) - '0')
					return false;
		return true;
	}

	/** Hands out the given colours to the gems that drop in, then random ones. */
	static class Refill extends Random {
		int[] colours;
		int next;

		Refill(int... colours) {
			this.colours = colours;
		}

		/**
		 * Only nextInt() is scripted; the dropped gems take their colours from it, and once the
		 * list is used up the values are random again.
		 */
		public int nextInt() {
			return next < colours.length ? colours[next++] : super.nextInt();
		}
	}

	@Before
	public void emulator() throws Exception {
		canvas = Phone.start();
		// A large time in both modes keeps the trial from running out mid-test and opening the pay
		// screen.
		MainCanvas.m_remaintime[0] = MainCanvas.m_remaintime[1] = 6000;
	}

	void deal(String[] rows, int... refill) {
		// Holding the game's lock keeps the canvas thread from running a frame on a half-written
		// board.
		synchronized (game) {
			for (int r = 0; r < 8; r++)
				for (int c = 0; c < 8; c++)
					game.diamond[r][c] = rows[r].charAt(c) - '0';
			game.ran = new Refill(refill);
			// No half-made pick carries over, and the timer's frame count starts again.
			game.pressNum = 0;
			game.times2 = 0;
		}
	}

	/** Moves the cursor to row r, column c with the arrow keys, and presses FIRE there. */
	void pick(int r, int c) {
		// One arrow press per step; rows are chooseX and columns are chooseY.
		while (game.chooseX != r)
			Phone.press(game.chooseX < r ? Phone.DOWN : Phone.UP);
		while (game.chooseY != c)
			Phone.press(game.chooseY < c ? Phone.RIGHT : Phone.LEFT);
		Phone.press(Phone.FIRE);
	}

	void swap(int r1, int c1, int r2, int c2) {
		pick(r1, c1);
		pick(r2, c2);
	}

	void idle() throws Exception {
		// Read under the lock so all six flags come from the same frame.
		Phone.until(() -> {
			synchronized (game) {
				return !game.changeDiamond && !game.isDispear && !game.win && !game.canBeginNext
						&& !game.gameBegin && !game.keyLock;
			}
		});
	}

	/**
	 * These boards use colours 0 to 3, so counting 4 and up counts the gems that dropped in from
	 * Refill.
	 */
	int count(int colourFrom) {
		int n = 0;
		for (int r = 0; r < 8; r++)
			for (int c = 0; c < 8; c++)
				if (game.diamond[r][c] >= colourFrom)
					n++;
		return n;
	}

	/**
	 * Looks for three equal cells to the right of or below any cell; c < 6 and r < 6 keep the
	 * third cell on the board.
	 */
	static boolean hasRun(int[][] b) {
		for (int r = 0; r < 8; r++)
			for (int c = 0; c < 8; c++)
				if (c < 6 && b[r][c] == b[r][c + 1] && b[r][c] == b[r][c + 2]
						|| r < 6 && b[r][c] == b[r + 1][c] && b[r][c] == b[r + 2][c])
					return true;
		return false;
	}

	/**
	 * Tries each swap with the right neighbour (d = 0) or the lower one (d = 1) on a copy and asks
	 * hasRun; for 0,0 that is 0,1 and then 1,0.
	 */
	static boolean hasMove(int[][] b) {
		for (int r = 0; r < 8; r++)
			for (int c = 0; c < 8; c++)
				for (int d = 0; d < 2; d++) {
					int r2 = r + d, c2 = c + 1 - d;
					if (r2 > 7 || c2 > 7)
						continue;
					// Fresh row copies for each swap, so b itself is never changed.
					int[][] t = new int[8][];
					for (int i = 0; i < 8; i++)
						t[i] = (int[]) b[i].clone();
					t[r][c] = b[r2][c2];
					t[r2][c2] = b[r][c];
					if (hasRun(t))
						return true;
				}
		return false;
	}

	@Test
	public void modeSelectClampsAndStartsTheChosenMode() throws Exception {
		MainCanvas.changeCanvas(MainCanvas.MODESET);
		Phone.press(Phone.UP);
		Phone.press(Phone.UP);
		// Mode select clamps at both ends instead of wrapping like the main menu.
		assertEquals(0, canvas.modeSet.select);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		assertEquals(1, canvas.modeSet.select);
		Phone.press(Phone.FIRE);
		assertEquals(1, Game.mode);
		assertEquals(MainCanvas.GAME, Phone.screen());
		assertEquals(40, canvas.game.winThisLevel);
		assertFalse(hasRun(canvas.game.diamond));
	}

	@Test
	public void normalPlaySwapsClearsAndRefills() throws Exception {
		game = Phone.play(0);
		deal(ROW);
		swap(0, 2, 1, 2);
		idle();
		// A single run of three scores at least 5 and moves the bar at least 1; drops may chain
		// into more.
		assertTrue(game.totalScore >= 5);
		assertTrue(game.startPos >= 1);
		// Every refilled cell holds one of the seven colours 0 to 6.
		for (int r = 0; r < 8; r++)
			for (int c = 0; c < 8; c++)
				assertTrue(game.diamond[r][c] >= 0 && game.diamond[r][c] < 7);
	}

	@Test
	public void timerBarLosesAPointEverySixtyFrames() throws Exception {
		game = Phone.play(1);
		assertEquals(20, game.startPos);
		assertEquals(40, game.winThisLevel);
		int frames;
		synchronized (game) {
			// Resetting the frame count and reading the time under one lock makes both start from
			// the same frame.
			game.times2 = 0;
			frames = MainCanvas.m_remaintime[1];
		}
		Phone.until(() -> game.startPos == 19);
		frames -= MainCanvas.m_remaintime[1];
		// The mode's time falls once per frame, so its change counts frames; the margin allows for
		// polling.
		assertTrue("" + frames, frames >= 59 && frames <= 66);
	}

	@Test
	public void softKeysPauseAndLeaveSavingTheTime() throws Exception {
		game = Phone.play(0);
		// -21 pauses the game, and arrows do nothing while it is paused.
		canvas.keyPressed(-21);
		assertTrue(game.pause);
		int row = game.chooseX;
		Phone.press(Phone.DOWN);
		assertEquals(row, game.chooseX);
		canvas.keyPressed(-21);
		assertFalse(game.pause);
		canvas.keyPressed(-22);
		assertEquals(MainCanvas.WELCOME, Phone.screen());
		// Leaving with -22 saves the trial time; a frame may pass between the save and this read.
		assertTrue(Math.abs(new Rms().LoadRemainTimeOneRecord() - MainCanvas.m_remaintime[0]) <= 1);
		assertTrue(MainCanvas.m_remaintime[0] < 6000);
	}

	@Test
	public void pausingTheMIDletPausesPlayOnly() throws Exception {
		game = Phone.play(1);
		MIDletBridge.getMIDletAccess(canvas.mid).pauseApp();
		// pauseApp pauses a running game, freezing both the bar and the timer count.
		assertTrue(game.pause);
		int bar, times;
		synchronized (game) {
			bar = game.startPos;
			times = game.times2;
		}
		Thread.sleep(1000);
		assertEquals(bar, game.startPos);
		assertEquals(times, game.times2);
		canvas.keyPressed(-21); // the pause key resumes, as after pausing by hand
		assertFalse(game.pause);
		// and it resumes a game paused in the middle of a clear
		deal(ROW, 4, 5, 6);
		swap(0, 2, 1, 2);
		MIDletBridge.getMIDletAccess(canvas.mid).pauseApp();
		canvas.keyPressed(-21);
		assertFalse(game.pause);
		idle();
		MainCanvas.changeCanvas(MainCanvas.WELCOME);
		// Off the game screen, pauseApp leaves the game's pause flag alone.
		MIDletBridge.getMIDletAccess(canvas.mid).pauseApp();
		assertEquals(MainCanvas.WELCOME, Phone.screen());
		assertFalse(game.pause);
	}

	@Test
	public void runsClearTheirCellsOnce() throws Exception {
		game = Phone.play(0);
		String[][] boards = { ROW, COLUMN, FOUR, CORNER };
		int[][] swaps = { { 0, 2, 1, 2 }, { 2, 0, 2, 1 }, { 0, 2, 1, 2 }, { 0, 2, 0, 3 } };
		// These are the cells each board clears: the corner shares one cell, so a row and a column
		// of three make 5.
		int[] cells = { 3, 3, 4, 5 };
		for (int i = 0; i < boards.length; i++) {
			deal(boards[i], 4, 5, 6, 4, 5, 6);
			swap(swaps[i][0], swaps[i][1], swaps[i][2], swaps[i][3]);
			// At level 1 the score is 5 per cell beyond two, taken as the swap is made: 5, 5, 10,
			// 15.
			assertEquals(5 * (cells[i] - 2), game.score);
			idle();
			// Each cleared cell is refilled exactly once with a scripted colour of 4 or more.
			assertEquals(cells[i], count(4));
			assertFalse(game.isDead);
		}
		// keys pressed while the cleared cells still show touch nothing: they are not swapped again
		deal(ROW, 4, 5, 6);
		// Holding the lock keeps the clear on screen while the presses pick the cleared cells 0,2
		// and 0,1.
		synchronized (game) {
			swap(0, 2, 1, 2);
			Phone.press(Phone.UP);
			Phone.press(Phone.FIRE);
			Phone.press(Phone.LEFT);
			Phone.press(Phone.FIRE);
		}
		assertEquals(5, game.score);
		idle();
	}

	@Test
	public void swapsNeedANeighbourAndARun() throws Exception {
		game = Phone.play(0);
		deal(ROW);
		pick(0, 0);
		pick(2, 2);
		// 2,2 is no neighbour of 0,0, so nothing is swapped: the second pick replaces the first
		// and one pick stays counted.
		assertEquals(1, game.pressNum);
		assertEquals(2, game.storeX);
		assertEquals(2, game.storeY);
		pick(2, 3);
		assertEquals(3, game.storeY);
		// A neighbour that makes no run is not swapped either; the new cell becomes the pick and
		// the board is unchanged.
		assertFalse(game.changeDiamond);
		assertTrue(is(ROW));

		// on the edge: the right key wraps to column 0, which is no neighbour of column 7
		deal(top("01010103", "23232321", "01010103"));
		pick(1, 7);
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.FIRE);
		// Column 0 is not adjacent to column 7, so FIRE there only moves the pick.
		assertEquals(0, game.storeY);
		pick(0, 7);
		pick(1, 7);
		// Swapping 0,7 with 1,7 brings the 3 down into rows 1 to 3 of column 7, a run of three.
		assertTrue(game.changeDiamond);
		idle();
	}

	@Test
	public void scoreAndProgressFollowLevelChainAndCells() throws Exception {
		game = Phone.play(0);
		deal(CORNER, 4, 5, 6, 4, 5);
		game.level = 2;
		swap(0, 2, 0, 3);
		// The score is level × 5 × chain × (cells − 2): 2 × 5 × 1 × (5 − 2) = 30.
		assertEquals(2 * 5 * 1 * 3, game.score);
		assertEquals(4, game.startPos);
		idle();
		assertEquals(5, game.startPos);

		// a chain of four: the gems that drop in run again three times
		game = Phone.play(0);
		// Each triple in the refill lines up another run as it falls, and the last 4, 5, 6 ends
		// the chain; chain k scores 5 × k.
		deal(ROW, 4, 4, 4, 5, 5, 5, 6, 6, 6, 4, 5, 6);
		swap(0, 2, 1, 2);
		idle();
		assertEquals(5 + 10 + 15 + 20, game.totalScore);
		assertEquals(1 + 1 + 1 + 4, game.startPos);

		// fifteen runs in one clear: the fall lines up rows 3 to 7 five cells wide
		game = Phone.play(0);
		deal(new String[] { "56565056", "65656165", "56565256", "65600300", "56511511", "65622422",
				"56533533", "65644544" }, 3, 4, 3, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1,
				0, 1, 0, 1);
		swap(4, 5, 5, 5);
		idle();
		// The swap scores 5 at chain 1, then the fall clears 25 cells at chain 2: 1 × 5 × 2 × 23 =
		// 230.
		assertEquals(5 + 1 * 5 * 2 * (25 - 2), game.totalScore);
		assertEquals((25 - 3) * 2 + 1 + 1, game.startPos);

		// progress stops at the level's target
		deal(CORNER, 4, 5, 6, 4, 5);
		game.startPos = 47;
		swap(0, 2, 0, 3);
		// 47 plus this clear would pass the target of 50, so the bar stops at the target.
		assertEquals(50, game.startPos);
		idle();
	}

	@Test
	public void levelsRaiseTheirTargetsAndDealANewBoard() throws Exception {
		game = Phone.play(0);
		int[] normal = { 70, 80, 90, 90 };
		for (int i = 0; i < normal.length; i++) {
			deal(ROW, 4, 5, 6);
			// One below the target, so this clear finishes the level.
			game.startPos = game.winThisLevel - 1;
			swap(0, 2, 1, 2);
			idle();
			assertEquals(i + 2, game.level);
			// Normal-mode targets go to 70 and 80, then stop at 90.
			assertEquals(normal[i], game.winThisLevel);
			assertEquals(0, game.startPos);
			// A new board is dealt rather than the cleared one refilled with 4, 5 and 6.
			assertFalse(is(top("45610101", "23132323")));
		}
		game = Phone.play(1);
		int[] decay = { 50, 40, 30, 20, 15, 10, 10 };
		for (int i = 0; i < decay.length; i++) {
			deal(ROW, 4, 5, 6);
			game.startPos = 39;
			swap(0, 2, 1, 2);
			idle();
			assertEquals(i + 2, game.level);
			assertEquals(40, game.winThisLevel);
			// Mode 1 keeps its target of 40, but each level takes fewer frames per bar point: 50,
			// 40 and so on, never below 10.
			assertEquals(decay[i], game.redusTime);
			// Each new level starts with the bar at 19 or more.
			assertTrue(game.startPos >= 19);
		}
	}

	@Test
	public void stuckBoardsAndAnEmptyBarEndTheGame() throws Exception {
		game = Phone.play(0);
		// swap 0,2 with 1,2 leaves no move
		String[] stuck = { "00210101", "23032323", DEAD[2], DEAD[3], DEAD[4], DEAD[5], DEAD[6], DEAD[7] };
		deal(stuck, 4, 5, 6);
		swap(0, 2, 1, 2);
		Phone.until(() -> game.isDead);
		Phone.until(() -> Phone.screen() == MainCanvas.WELCOME);

		// the timer deals a stuck board again
		game = Phone.play(1);
		deal(DEAD);
		// One frame before the timer's tick, which replaces a board that has no move.
		game.times2 = game.redusTime - 1;
		Phone.until(() -> !game.levelBegin);
		assertTrue(hasMove(game.diamond));
		assertFalse(hasRun(game.diamond));
		idle();

		// and ends when the bar is empty
		game.startPos = 1;
		game.times2 = game.redusTime - 1;
		Phone.until(() -> game.isDead);
		Phone.until(() -> Phone.screen() == MainCanvas.WELCOME);
	}

	@Test
	public void dealtBoardsHaveNoRunAndAMove() throws Exception {
		// Twenty fresh deals through mode select, each checked for no run and at least one move.
		for (int i = 0; i < 20; i++) {
			MainCanvas.changeCanvas(MainCanvas.MODESET);
			Phone.press(Phone.FIRE);
			assertFalse(hasRun(canvas.game.diamond));
			assertTrue(hasMove(canvas.game.diamond));
		}
	}
}
