/*
 * Loads the logo once at class initialisation; Load.draw paints it centred.
 */
import javax.microedition.lcdui.Image;

class ForeLine {
	static Image logo;

	public ForeLine() {
	}

	static {
		try {

			logo = Image.createImage("/img/logo.png");

		} catch (Exception e) {
		}

	}

}
