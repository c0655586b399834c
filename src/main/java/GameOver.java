/*
 * Runs the game-over menu of four entries. UP and DOWN move a wrapping selection. FIRE first saves
 * the current mode's remaining time to the record store, clamped at zero, and then switches
 * MainCanvas to the chosen screen. paint draws the background and a ball marker whose height
 * follows the selection.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameOver {
	MainCanvas game;
	int select;
	private Image back;
	private static final int MENUSOUND = 1;
	/**
	 * Set by each handled key and cleared by the next paint; nothing else here reads it.
	 */
	private int menuSound;
	private Img img;

	GameOver(MainCanvas g, Img im) {

		this.img = im;

		try {
			back = Image.createImage("/img/gameover.png");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		game = g;
	}

	protected void keyPressed(int action) {
		switch (action) {
		case Canvas.UP:
			menuSound = MENUSOUND;
			select--;
			// Wraps around, so UP from entry 0 selects entry 3 and DOWN from 3 selects 0.
			if (select < 0)
				select = 3;
			break;
		case Canvas.DOWN:
			menuSound = MENUSOUND;
			select++;
			if (select > 3)
				select = 0;
			break;
		case Canvas.FIRE:
			menuSound = MENUSOUND;
			if(Game.mode == 0)
			{
				if(MainCanvas.m_remaintime[0] < 0)
					MainCanvas.m_remaintime[0] = 0;

				game.m_rms.SaveRemainTimeOneRecord(MainCanvas.m_remaintime[0]);
			}
			else
			{
				if(MainCanvas.m_remaintime[1] < 0)
					MainCanvas.m_remaintime[1] = 0;

				game.m_rms.SaveRemainTimeTowRecord(MainCanvas.m_remaintime[1]);
			}

			// Entry 0 restarts the game before returning to it, while entry 1 returns to GAME
			// without restarting.
			switch (select) {
			case 0:
				game.startGame();
				MainCanvas.changeCanvas(MainCanvas.GAME);
				break;
			case 1:
				MainCanvas.changeCanvas(MainCanvas.GAME);
				break;
			case 2:
				game.repaint();
				MainCanvas.changeCanvas(MainCanvas.HISCORE);
				break;
			case 3:
				MainCanvas.changeCanvas(MainCanvas.WELCOME);
				break;
			}
		}
	}

	public void paint(Graphics g) {
		switch (menuSound) {

		case MENUSOUND:
			menuSound = -1;
			break;

		default:
		}

		g.drawImage(back, 0, 0, Graphics.TOP | Graphics.LEFT);

		// The marker sits 31 pixels lower per entry, e.g. entry 2 is drawn at y = 73 + 62 = 135.
		g.drawImage(img.imgBall[1], 37, 73 + select * 31,
				Graphics.TOP | Graphics.LEFT);

	}

	public void setContinue() {

		// Preselects entry 1, the choice that resumes play without calling startGame.
		select = 1;
	}

}
