package com.FeatherSnake;

import javax.microedition.lcdui.Graphics;

/**
 * A screen that MainCanvas paints in its place.
 */
public interface Canvas {
	public void paint(Graphics g);
}
