/*
 * Sizes the image arrays used by the game and loads the nine ball images and the mini board; every
 * other array stays empty. imgBall is static, so each new Img replaces the array that all callers,
 * including GameOver, read.
 */
import javax.microedition.lcdui.Image;

class Img {
    public static Image[] imgBall;
    public Image[] imgFish;
    public Image[] imgPointer;
    public Image[] imgWarnT;
    public Image[][] imgBreakBall = new Image[8][3];
    public Image[] imgStone;
    public Image[] imgPattern;
    public Image   imgGameover;
    public Image   imgBack;
    public Image   imgBoard;
    public Image   imgMiniBoard;
    public Image   imgMask;

    public Img() {
        imgBall = new Image[9];
        imgFish = new Image[8];
        imgPointer = new Image[12];
        imgWarnT = new Image[5];
        // Replaces the array already built by the field initialiser.
        imgBreakBall = new Image[8][3];
        imgStone = new Image[10];
        imgPattern = new Image[12];
        try {
            for (int i = 0; i < imgBall.length; i++){
              imgBall[i] = Image.createImage("/img/ball" + i + ".png");
            }
            imgMiniBoard = Image.createImage("/img/miniboard.png");
        } catch(Exception e) {
        	e.printStackTrace();
        }
    }

}
