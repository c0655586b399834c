/*
 * Draws into mutable images of the running emulator and reads single pixels back. It checks that
 * MyGraphic maps a 176 by 208 logical space onto a 240 by 320 image. It also checks that Load
 * keeps its percent within 0 to 100 and paints its outline, fill and background in different
 * colours.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.aldazo.mid.MyGraphic;

/** MyGraphic's scaling and the loading bar, drawn into images of the running emulator. */
public class DrawingTest {

	/**
	 * Reads one pixel as ARGB and masks off the alpha byte, so results compare with plain 0xRRGGBB
	 * colours.
	 */
	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	@Test
	public void myGraphicScalesLogicalCoordinatesToTheCanvas() throws Exception {
		Phone.start();
		Image image = Image.createImage(240, 320);
		MyGraphic graphic = new MyGraphic(image.getGraphics(), 240, 320, 176, 208);
		graphic.setColor(0xff0000);
		// 88,104 22x26 of 176x208 is 120,160 30x40 of 240x320
		graphic.fillRect(88, 104, 22, 26);
		assertEquals(0xff0000, pixel(image, 120, 160));
		assertEquals(0xff0000, pixel(image, 149, 199));
		// Each of these three lies one pixel past an edge of the scaled 30 by 40 block and keeps
		// the white of a new image.
		assertEquals(0xffffff, pixel(image, 119, 160));
		assertEquals(0xffffff, pixel(image, 150, 199));
		assertEquals(0xffffff, pixel(image, 120, 200));
	}

	@Test
	public void loadingBarProgressAndDrawing() throws Exception {
		Phone.start();
		Load load = new Load(20, 100, 136, 10);
		load.inc(30);
		load.dec(10);
		// 30 in and 10 out leaves 20.
		assertEquals(20, load.getPercent());
		load.setPercent(50);
		assertEquals(50, load.getPercent());
		assertFalse(load.isComplete());
		// complete() only sets the flag: the drawing below still fills half the bar.
		load.complete();
		assertTrue(load.isComplete());

		// the fill starts one pixel inside the outline: 134 * 50 / 100 = 67 pixels
		Image image = Image.createImage(176, 208);
		load.draw(image.getGraphics());
		assertEquals(0x0000c8, pixel(image, 21, 196));
		assertEquals(0x0000c8, pixel(image, 87, 196));
		// The pixel just past the 67 filled ones is black, so the bar paints its own background
		// rather than leaving the image white.
		assertEquals(0x000000, pixel(image, 88, 196));
		assertEquals(0x0000dc, pixel(image, 20, 196));
	}

	@Test
	public void loadingBarIgnoresNegativesAndStaysInRange() throws Exception {
		Load load = new Load(20, 100, 136, 10);
		// Negative steps are ignored rather than moving the bar the other way.
		load.inc(-5);
		load.dec(-5);
		assertEquals(0, load.getPercent());
		load.dec(10);
		assertEquals(0, load.getPercent());
		load.inc(150);
		assertEquals(100, load.getPercent());
		// Out-of-range values are dropped, not clamped, so 100 stays; 0 itself is accepted below.
		load.setPercent(101);
		load.setPercent(-1);
		assertEquals(100, load.getPercent());
		load.setPercent(0);
		assertEquals(0, load.getPercent());
	}
}
