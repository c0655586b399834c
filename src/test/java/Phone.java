import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MainProg once in MicroEmulator's headless mode inside the test JVM, and hands
 * the tests its MainCanvas.
 */
class Phone {
	static MainCanvas canvas;

	static synchronized MainCanvas start() throws Exception {
		if (canvas == null) {
			Thread emulator = new Thread() {
				public void run() {
					Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "MainProg" });
				}
			};
			emulator.setDaemon(true);
			emulator.start();
			long end = System.currentTimeMillis() + 20000;
			while (canvas == null || ((Boolean) field("loading").get(canvas)).booleanValue()) {
				if (System.currentTimeMillis() > end)
					throw new IllegalStateException("the MIDlet did not finish loading");
				Thread.sleep(20);
				if (MIDletBridge.getCurrentMIDlet() != null) {
					Object current = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
					if (current instanceof MainCanvas)
						canvas = (MainCanvas) current;
				}
			}
		}
		return canvas;
	}

	static Field field(String name) throws Exception {
		Field f = MainCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** The id of the screen MainCanvas shows. */
	static int screen() throws Exception {
		return field("canvas").getInt(null);
	}

	/** Presses the key that the device maps to a game action. */
	static void press(int gameAction) {
		canvas.keyPressed(canvas.getKeyCode(gameAction));
	}

	interface Check {
		boolean done() throws Exception;
	}

	/** Waits, at most five seconds, until the check holds while the canvas thread plays on. */
	static void until(Check check) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!check.done()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(2);
		}
	}

	/** Chooses a mode on the mode-select screen with its keys. */
	static void choose(int mode) {
		MainCanvas.changeCanvas(MainCanvas.MODESET);
		press(mode == 0 ? UP : DOWN);
		press(FIRE);
	}

	/** Chooses a mode and waits for the board to drop in. */
	static Game play(int mode) throws Exception {
		choose(mode);
		until(() -> screen() == MainCanvas.GAME && !canvas.game.gameBegin);
		return canvas.game;
	}

	static final int UP = Canvas.UP, DOWN = Canvas.DOWN, LEFT = Canvas.LEFT, RIGHT = Canvas.RIGHT,
			FIRE = Canvas.FIRE;
}
