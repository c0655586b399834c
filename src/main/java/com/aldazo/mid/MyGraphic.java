/*
 * Draws onto a MIDP Graphics using logical coordinates, scaling each by canvas size over logical
 * size in integer arithmetic before passing it on; colour setting passes through unchanged.
 */
package com.aldazo.mid;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Wraps a Graphics and scales logical coordinates to the canvas size.
 */
public class MyGraphic {
	private Graphics graphic;
	/**
	 * Logical width and height are divisors in every scaling step, so they must be non-zero.
	 */
	private int canvasWidth, canvasHeight, logicalWidth, logicalHeight, startX,
			startY;

	public MyGraphic(Graphics g, int canvasWidth, int canvasHeight,
			int logicalWidth, int logicalHeight) {
		this.graphic = g;
		this.canvasWidth = canvasWidth;
		this.canvasHeight = canvasHeight;
		this.logicalWidth = logicalWidth;
		this.logicalHeight = logicalHeight;
	}

	public void drawImage(Image img, int x, int y, int n, int m) {
		// Multiplying before dividing keeps precision: with canvas width 240 and logical width
		// 100, x = 50 gives 50 * 240 / 100 = 120; the anchor n reaches Graphics unchanged.
		graphic.drawImage(img, startY + x * canvasWidth / logicalWidth, startY
				+ y * canvasHeight / logicalHeight, n);
	}

	public void drawImage(Image img, int x, int y, int n) {
		graphic.drawImage(img, startY + x * canvasWidth / logicalWidth, startY
				+ y * canvasHeight / logicalHeight, n);
	}

	public void drawLine(int x, int y, int x2, int y2) {
		graphic.drawLine(startY + x * canvasWidth / logicalWidth, startY + y
				* canvasHeight / logicalHeight, x2 * canvasWidth / logicalWidth,
				y2 * canvasHeight / logicalHeight);
	}

	public void drawRect(int x, int y, int w, int h) {
		// Width and height use the same ratios but get no offset, being sizes rather than
		// positions.
		graphic.drawRect(startY + x * canvasWidth / logicalWidth, startY + y
				* canvasHeight / logicalHeight, w * canvasWidth / logicalWidth,
				h * canvasHeight / logicalHeight);
	}

	public void fillRect(int x, int y, int w, int h) {
		graphic.fillRect(startY + x * canvasWidth / logicalWidth, startY + y
				* canvasHeight / logicalHeight, w * canvasWidth / logicalWidth,
				h * canvasHeight / logicalHeight);
	}

	public void setColor(int rgb) {
		graphic.setColor(rgb);
	}
}
