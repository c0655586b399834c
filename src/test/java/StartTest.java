/*
 * Checks that start-up ends on the main menu with the welcome screen built and the background
 * music Player created and started.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {

	@Test
	public void loadingEndsOnTheMainMenuWithTheMusicStarted() throws Exception {
		MainCanvas canvas = Phone.start();
		assertEquals(MainCanvas.WELCOME, Phone.screen());
		assertNotNull(canvas.welcome);
		assertNotNull(canvas.m_sound.Player_background);
		assertEquals(Player.STARTED, canvas.m_sound.Player_background.getState());
	}
}
