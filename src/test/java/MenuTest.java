/*
 * Walks the main menu with keys: the selection wraps at both ends, the first entry opens mode
 * select, the next opens options, and a later one ends the MIDlet, seen as canvas.mid no longer
 * being the emulator's current MIDlet.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

	@Test
	public void menuWrapsOpensItsScreensAndExits() throws Exception {
		MainCanvas canvas = Phone.start();
		Phone.press(Phone.UP);
		// UP from the first of four entries wraps to the last, index 3.
		assertEquals(3, canvas.welcome.select);
		Phone.press(Phone.DOWN);
		assertEquals(0, canvas.welcome.select);
		Phone.press(Phone.FIRE);
		assertEquals(MainCanvas.MODESET, Phone.screen());

		MainCanvas.changeCanvas(MainCanvas.WELCOME);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals(MainCanvas.OPTION, Phone.screen());

		MainCanvas.changeCanvas(MainCanvas.WELCOME);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		assertSame(canvas.mid, MIDletBridge.getCurrentMIDlet());
		Phone.press(Phone.FIRE);
		assertNotSame(canvas.mid, MIDletBridge.getCurrentMIDlet());
	}
}
