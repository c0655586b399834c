/*
 * Drives the options screen with keys. Toggling music stops and restarts the background Player.
 * Redefining the keys stores each pressed game action into KeyDefines in the order listed. A new
 * game then obeys that mapping.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class OptionTest {

	@Test
	public void musicSwitchesAndDefinedKeysPlay() throws Exception {
		MainCanvas canvas = Phone.start();
		Player music = canvas.m_sound.Player_background;
		MainCanvas.changeCanvas(MainCanvas.OPTION);

		// 设置音乐, then 关 (off) and 开 (on)
		Phone.press(Phone.FIRE);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		// One FIRE turns the music off and stops the Player; the two presses after it select the
		// setting again and turn it on.
		assertFalse(canvas.m_soundon);
		assertFalse(music.getState() == Player.STARTED);
		Phone.press(Phone.FIRE);
		Phone.press(Phone.FIRE);
		assertTrue(canvas.m_soundon);
		assertEquals(Player.STARTED, music.getState());

		// 设置按键: left, right, up, down, select, main menu, pause
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		int[] keys = { Phone.RIGHT, Phone.LEFT, Phone.DOWN, Phone.UP, Canvas.GAME_A, Canvas.GAME_B,
				Canvas.GAME_C };
		for (int i = 0; i < keys.length; i++)
			Phone.press(keys[i]);
		// Each pressed key went into the slot being defined, so the arrows end up swapped: right
		// now moves left.
		assertEquals(Phone.RIGHT, KeyDefines.KEY_LEFT);
		assertEquals(Phone.LEFT, KeyDefines.KEY_RIGHT);
		assertEquals(Phone.DOWN, KeyDefines.KEY_UP);
		assertEquals(Phone.UP, KeyDefines.KEY_DOWN);
		assertEquals(Canvas.GAME_A, KeyDefines.KEY_SHOOT_A);
		assertEquals(Canvas.GAME_B, KeyDefines.KEY_SHOOT_B);
		assertEquals(Canvas.GAME_C, KeyDefines.KEY_PAUSE);

		// 返回
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals(MainCanvas.WELCOME, Phone.screen());

		Game game = Phone.play(0);
		Phone.press(Phone.RIGHT);
		// RIGHT now acts as left, so from column 0 the cursor wraps to column 7; UP acts as down
		// and moves to row 1.
		assertEquals(7, game.chooseY);
		Phone.press(Phone.UP);
		assertEquals(1, game.chooseX);
		Phone.press(Canvas.GAME_A);
		assertEquals(1, game.pressNum);
		Phone.press(Canvas.GAME_C);
		assertTrue(game.pause);
		Phone.press(Canvas.GAME_B);
		// GAME_B, now the main-menu key, leaves play even while the game is paused.
		assertEquals(MainCanvas.WELCOME, Phone.screen());
	}
}
