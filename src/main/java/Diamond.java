/*
 * Loads the diamond-screen images into static fields, once, when the class is first initialised;
 * ModeSet draws them directly. A failed load is swallowed, and every field not yet loaded stays
 * null.
 */
import javax.microedition.lcdui.Image;

class Diamond {

	static Image[] diamond=new Image[7];
	static Image board,board1,board2;
	static Image life;

	public Diamond() {
	}

	static {
		try {
			board2 = Image.createImage("/img/diamond/board2.png");
			board = Image.createImage("/img/diamond/board.png");
			board1 = Image.createImage("/img/diamond/board1.png");
			life = Image.createImage("/img/diamond/life.png");

			for (int j = 0; j < diamond.length; j++) {

					diamond[j] = Image.createImage("/img/diamond/diamand" + (j)
							+ ".png");
			}

		} catch (Exception e) {
		}

	}

}
