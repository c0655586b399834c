/*
 * Entry point: builds the canvas, which starts loading and its sound, sets the default key codes
 * and shows the canvas. pauseApp forwards to MainCanvas.pause.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainProg extends MIDlet {
    private MainCanvas canvas;
    public Display display;

	public MainProg() {
        canvas = new MainCanvas(this);
		KeyDefines.Init();
		display = Display.getDisplay(this);
		display.setCurrent(canvas);
	}

	public void startApp() {

	}

	public void pauseApp() {
		canvas.pause();

	}

	public void destroyApp(boolean unconditional) {
		display.setCurrent(null);
	}

}
