/*
 * Mode-selection screen with two entries, normal and timed, drawn as highlighted labels over the
 * Diamond board images. UP and DOWN move the selection within 0..1 without wrapping. FIRE stores
 * the selection in Game.mode and diverts to the pay screen when that mode's time is used up and
 * its message bit is clear. Otherwise it creates the shared Game on first use, restarts it and
 * switches MainCanvas to GAME.
 */
import com.FeatherSnake.Canvas;

import javax.microedition.lcdui.Graphics;

public class ModeSet implements
        Canvas {
    MainCanvas game;

    int bgX = 4;
    int bgY = 4;
    /**
     * The screen width, used to centre the labels; it matches the 176-pixel area filled in paint.
     */
    static int m_width = 176;

    ModeSet(MainCanvas g) {
        game = g;
    }

    protected void keyPressed(int action) {
        switch (action) {
            case MainCanvas.UP:
                select--;
                if (select < 0)
                    select = 0;
                break;
            case MainCanvas.DOWN:
                select++;
                if (select > 1)
                    select = 1;
                break;
            case MainCanvas.FIRE:
            	
            {
            	// Set before the time check, so Game.mode holds the chosen mode even when the pay
            	// screen is shown instead.
            	Game.mode = select;

            	// The check uses == 0, which works because MainCanvas.paint and GameOver pin
            	// exhausted time at exactly 0.
            	if((game.m_msgrecord & game.m_record[select]) == 0 && game.m_remaintime[select] == 0)
            	{
					game.changeCanvas(7);
            		break;
            	}

                // The Game is built only on the first entry; later entries reuse it and only call
                // startGame.
                if(!game.getIsGame())
                {
                    game.createGame();
                }

                game.startGame();
                game.changeCanvas(MainCanvas.GAME);
                break;
            }
        }
    }


    /**
     * Index of the highlighted mode, 0 for normal and 1 for timed; it is kept between visits.
     */
    int select = 0;


    public void paint(Graphics g) {
        // Selection 0 uses board2 as the background and selection 1 uses board; in both the
        // highlighted label is red and the other white.
        if (select == 0) {
            g.setColor(255, 255, 255);
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 176, 208);
            g.drawImage(Diamond.board2, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(Diamond.board1, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(Diamond.life, 0, 176, Graphics.TOP | Graphics.LEFT);
            g.setColor(255, 0, 0);
            g.drawString("普通模式", m_width / 2, 95, Graphics.TOP | Graphics.HCENTER);
            g.setColor(255, 255, 255);
            g.drawString("时间模式", m_width / 2, 120, Graphics.TOP | Graphics.HCENTER);
        }
        if (select == 1) {
            g.setColor(255, 255, 255);
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 176, 208);
            g.drawImage(Diamond.board, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(Diamond.board1, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(Diamond.life, 0, 176, Graphics.TOP | Graphics.LEFT);
            g.setColor(255, 255, 255);
            g.drawString("普通模式", m_width / 2, 95, Graphics.TOP | Graphics.HCENTER);
            g.setColor(255, 0, 0);
            g.drawString("时间模式", m_width / 2, 120, Graphics.TOP | Graphics.HCENTER);

        }
        g.setColor(255, 0, 255);
        g.drawString("模式选择", m_width / 2, 50, Graphics.TOP | Graphics.HCENTER);
    }


}
