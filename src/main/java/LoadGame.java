/*
 * Screen object that MainCanvas routes to when the canvas code is LOAD_GAME; the constructor,
 * loadData, keyPressed and paint all have empty bodies.
 */
import javax.microedition.lcdui.Graphics;

public class LoadGame {
	private Img img;
	private static final int MENUSOUND = 1;
	private int menuSound;
	private static final int STARTX = 30;
	private static final int STARTY = 92;
	private static final int GAP = 35;
	private static final int MAX_EPISODE= 4;

	int[] hiscore;
	int episode;
	int complete;
	int pos;
	int select;

	public void loadData(){
	}

	LoadGame() {
	}

	protected void keyPressed(int action) {
	}

	public void paint(Graphics g) {
	}
}
