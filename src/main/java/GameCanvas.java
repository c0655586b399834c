/*
 * Declares the key, lifecycle, per-tick act and paint calls that a game screen provides.
 */
import javax.microedition.lcdui.Graphics;

interface GameCanvas {
    public void keyPressed(int keyType);
    public void keyReleased(int keyType);
    public void continueGame();
    public void pauseGame();
    public void startGame();
    public void loadGame();

    public void act();
    public void paint(Graphics g);

}
