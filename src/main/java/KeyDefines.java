/*
 * Holds the global key codes as mutable statics. They start at negative defaults. Init remaps them
 * all to Canvas game actions and the MainCanvas soft-key markers, and defineKeys changes them one
 * at a time. Every reader sees the latest mapping.
 */
import javax.microedition.lcdui.Canvas;

public class KeyDefines {
    public static int KEY_UP = -1;
    public static int KEY_DOWN = -2;
    public static int KEY_LEFT = -3;
    public static int KEY_RIGHT = -4;
    public static int KEY_SHOOT_A = -5;
    public static int KEY_SHOOT_B = -7;
    public static int KEY_PAUSE = -6;

    public static void Init(){
        KEY_UP = Canvas.UP;
        KEY_DOWN = Canvas.DOWN;
        KEY_LEFT = Canvas.LEFT;
        KEY_RIGHT = Canvas.RIGHT;
        KEY_SHOOT_A = Canvas.FIRE;
        // The soft keys use MainCanvas's marker codes, the values myGetGameAction returns for
        // soft-key presses instead of a game action.
        KEY_SHOOT_B = MainCanvas.LEFTSOFT;
        KEY_PAUSE = MainCanvas.RIGHTSOFT;
    }

    public static void defineKeys(int keyType, int keyCode) {
        // keyType follows the field order, 0 for up through 6 for pause; any other value leaves
        // every key unchanged.
        switch(keyType) {
            case 0:
                KEY_UP = keyCode;
                break;
            case 1:
                KEY_DOWN = keyCode;
                break;
            case 2:
                KEY_LEFT = keyCode;
                break;
            case 3:
                KEY_RIGHT = keyCode;
                break;
            case 4:
                KEY_SHOOT_A = keyCode;
                break;
            case 5:
                KEY_SHOOT_B = keyCode;
                break;
            case 6:
                KEY_PAUSE = keyCode;
                break;
        }
    }

}
