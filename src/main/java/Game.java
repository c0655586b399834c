/*
 * Runs an 8x8 match-three game on a J2ME Canvas in one of two modes, chosen by the static mode
 * field. keyPressed moves a wrapping cursor and picks two gems; moving swaps them and keeps the
 * swap only if gain then finds a run of three anywhere on the board, after which setWin marks the
 * run, scores it and starts a chain of frame-driven stages. Each unpaused paint call runs the
 * first active stage for one frame, checked in a fixed order: level intro, swap slide, vanish,
 * falling through moveDiamond, level clear, then the idle board and game over. When the board
 * settles, moveDiamond turns the chain length into progress, and isWin and isLive choose between
 * next level, a new board and game over. keyPressed and paint are both synchronized on this
 * object, so a key is never handled in the middle of a frame.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Game extends Canvas {
    /**
     * Board indexed [row][column]. Values 0 to 6 index Diamond.diamond; a gem cleared by setWin
     * holds -(color+1), so -1 to -7, and a cell emptied by moveDiamond holds -1. Any negative cell
     * counts as a gap for moveDiamond and setScore; most draw loops skip it, and only the vanish
     * stage draws it, in color -v-1.
     */
    int[][] diamond;
    public static final int bgX = 4;
    public static final int bgY = 4;
    /**
     * Pixel origin of cell (0,0). Cell (r,c) is drawn with its top-left at (startX +
     * c*diamondSize, startY + r*diamondSize), so the column sets x and the row sets y.
     */
    public static final int startX = 5;
    public static final int startY = 5;
    /**
     * Cell pitch in pixels. Example: cell (7,7) starts at 5 + 7*21 = 152 on both axes.
     */
    static int diamondSize = 21;
    Random ran = new Random();
    /**
     * 0 while no first gem is picked, 1 after the first fire press; only a successful second press
     * sets it back to 0.
     */
    int pressNum = 0;
    /**
     * Cursor cell: chooseX is the row and chooseY the column, the reverse of screen x and y.
     */
    int chooseX;
    int chooseY;
    /**
     * Frame counter shared by every animation stage. Each stage counts it up from 0 and resets it
     * to 0 as it ends, so the next stage also starts from 0.
     */
    int times = 0;
    /**
     * Cursor wobble phase, cycling 0 to 12, one step per frame.
     */
    int times1 = 0;
    /**
     * Timer-mode frames since startPos last dropped; reaching redusTime takes one point off.
     */
    int times2 = 0;
    int fallColor = -1;
    /**
     * Per-frame scratch value: the column stagger during the level intro and the extra pixel
     * offset given to each vanishing gem.
     */
    int speed = 0;
    /**
     * True from setWin until the board has settled with no new run; while it is set each frame
     * runs one moveDiamond step.
     */
    boolean win;
    /**
     * Vanish animation of the cleared gems, 8 frames, set by setWin.
     */
    boolean isDispear;
    boolean isDG;
    boolean isChange;
    /**
     * Swap slide animation, 6 frames, set by keyPressed after a swap that made a run. paint checks
     * it before isDispear, so the slide plays before the vanish.
     */
    boolean changeDiamond;
    /**
     * Colors of the two swapped gems, drawn sliding during the swap animation.
     */
    int changeColor1;
    int changeColor2;
    /**
     * The progress bar starts at (lifeStartX, lifeStartY), is lifeHight pixels high and
     * startPos*110/winThisLevel pixels wide, so it is 110 pixels once the target is met.
     */
    static int lifeStartX = 33;
    static int lifeStartY = 196;
    static int lifeHight = 4;
    /**
     * 0 runs nomalMode, where targets grow per level; 1 runs timerMode, where progress drains over
     * time. It is static, so every Game instance shares it, and it must be set before startGame,
     * which picks the level setup by it.
     */
    public static int mode = 1;
    /**
     * Picks the timer-mode intro caption: true shows the level number, false shows NO MOVE after
     * isLive replaced a board that had no move.
     */
    boolean levelBegin;
    /**
     * Set by isLive when no move is left in normal mode, or when startPos has run out in timer
     * mode; paint then plays the game-over overlay.
     */
    boolean isDead;
    int level;
    /**
     * Progress target for the level. It also divides the bar width each frame, so startGame has to
     * set it before the first paint.
     */
    int winThisLevel;
    boolean isWinTheLevel;
    /**
     * Timer mode: frames between one-point drops of startPos, set per level by setWinThisLevel1.
     */
    int redusTime;
    /**
     * Points of the latest clear, shown rising from the first matched cell.
     */
    int score;
    int totalScore;
    /**
     * Row and column of the first matched cell of the latest clear, where the score text appears.
     */
    int scorePosX;
    int scorePosY;
    MainCanvas mainCanvas;
    /**
     * Copy of the board taken by setWin after the swap, with both swapped cells set to -1, used to
     * draw the still gems under the sliding pair.
     */
    int[][] temDiamond;
    int[][] temStore;
    int[][] temDiamond1;
    /**
     * Row and column of the first picked gem.
     */
    int storeX;
    int storeY;
    /**
     * Level progress. Normal mode counts it up from 0 toward winThisLevel; timer mode starts it at
     * winThisLevel/2, takes one point every redusTime frames, and isLive ends the game once it is
     * 0 or less.
     */
    int startPos;
    /**
     * Number of clears in the current chain: setWin adds one per clear, and moveDiamond turns it
     * into progress and resets it once the board settles.
     */
    int temStartPos;
    /**
     * Set while clears fall, during level clear and during game over, so keyPressed ignores keys.
     */
    boolean keyLock;
    /**
     * Set by isWin when the target is met; starts the level-clear stage.
     */
    boolean canBeginNext;
    boolean pause;
    /**
     * Set by hasMoving to play the intro in which the new board drops in row by row.
     */
    boolean gameBegin;
    int key;

    /**
     * Builds the arrays only: the board stays all 0 until startGame or hasMoving fills it, and
     * winThisLevel stays 0 until startGame sets it.
     */
    public Game(MainCanvas mainCanvas) {
        canBeginNext = false;
        key = 0;
        levelBegin = true;
        isDG = true;
        changeColor1 = -1;
        changeColor2 = -1;
        level = 1;
        pause = false;
        isDead = false;
        isWinTheLevel = false;
        this.mainCanvas = mainCanvas;
        diamond = new int[8][8];
        temDiamond = new int[8][8];
        temDiamond1 = new int[8][8];
        // List of matched cells, one {row, column} pair per entry. The first entry whose row is -1
        // ends the list, so every unused entry must stay -1. gain appends three entries per run.
        // The 8x8 board holds at most 6 runs in each of its 8 rows and 8 columns, 96 runs, and one
        // more entry keeps the -1 that ends the list.
        temStore = new int[96 * 3 + 1][2];
        for (int i = 0; i < temStore.length; i++) {
            for (int j = 0; j < temStore[i].length; j++) {
                temStore[i][j] = -1; //初始化移动信息
            }
        }
        this.setFullScreenMode(true); //设置全屏
    }

    /**
     * Calls MainCanvas.changeCanvas(MainCanvas.WELCOME) about every 10 ms forever. An exception is
     * printed and the loop goes on.
     */
    static class MyThread extends Thread { //刷新线程
        private final Game game;

        MyThread(Game game) {
            this.game = game;
        }

        public void run() {
            while (true) {
                try {
                    Thread.sleep(10);
                    MainCanvas.changeCanvas(MainCanvas.WELCOME);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void act() {

    }

    /**
     * Swaps the first pick with the cursor cell and reports whether gain now finds any run. The
     * swap is left in place either way; moving undoes it on false, and on true the cells that gain
     * stored wait in temStore for setWin.
     */
    private boolean changeDiamond() { //交换钻石颜色
        int itemp = diamond[storeX][storeY];
        diamond[storeX][storeY] = diamond[chooseX][chooseY];
        diamond[chooseX][chooseY] = itemp;
        return gain();
    }

    public void continueGame() { //暂时没用的

    }

    /**
     * Appends every horizontal and then every vertical run of three to temStore and returns
     * whether it found one. A longer run is stored as overlapping triples: four equal gems in a
     * row give triples at columns 0-2 and 1-3, six entries with two cells repeated. Writing always
     * starts at entry 0, so temStore must hold only -1 entries before each call; setWin restores
     * that after reading.
     */
    private boolean gain() { //判断连续三个颜色相同

        int store = 0;
        int j;

        for (int row = 0; row < diamond.length; row++) { //横长一排三个相同的处理
            for (j = 0; j < diamond[row].length; j++) {
                // Columns 6 and 7 cannot start a horizontal triple.
                if (j + 2 < diamond[row].length) { //判断是不是两个钻石后面也是一样的颜色
//如果是水平的连续三个钻石相同的情况
                    if ((diamond[row][j] == diamond[row][j + 1])
                            && (diamond[row][j] == diamond[row][j + 2])) {
//这时将连续相同的钻石的坐标行列存储在数组里面
                        temStore[store][0] = row;
                        temStore[store][1] = j;
                        store++;
                        temStore[store][0] = row;
                        temStore[store][1] = j + 1;
                        store++;
                        temStore[store][0] = row;
                        temStore[store][1] = j + 2;
                        store++;
                    } //有则标记在临时存放数组里面
                }
            }
        }

        // Vertical entries follow the horizontal ones, so a cell in both a row run and a column
        // run is stored twice.
        for (int row = 0; row < diamond.length; row++) { //判断竖排三个钻石是否相同
//如果是判断竖排三个钻石是否相同
            for (j = 0; j < diamond[row].length; j++) {
                if (row + 2 < diamond.length) {
                    if ((diamond[row][j] == diamond[row + 1][j])
                            && (diamond[row][j] == diamond[row + 2][j])) {
//同样存放坐标
                        temStore[store][0] = row;
                        temStore[store][1] = j;
                        store++;
                        temStore[store][0] = row + 1;
                        temStore[store][1] = j;
                        store++;
                        temStore[store][0] = row + 2;
                        temStore[store][1] = j;
                        store++;
                    } //如果一样则记住坐标，同样存在临时数组里
                }
            }
        }

        return store != 0;
    } //判断有无可以消的，如果有返回ture

    /**
     * Deals random boards until one has no run and a ready move, then sets gameBegin so the intro
     * plays. A board passes when columns 0 to 3 of some row read A A B A, or four consecutive rows
     * of column 0 read A A B A going down or going up; swapping the B with its outer neighbor then
     * makes a run. Each inner loop leaves through break or return at its first column, so only
     * those shapes are tested, and each failed pass calls noThree for a fresh board.
     */
    private void hasMoving() { //判断有无可以动的地方
        do {

            noThree(); //先判断有无三个一样的，保证无法消的情况下随机生成钻石

            for (int row = 0; row < diamond.length; row++) {
                for (int column = 0; column < diamond[row].length; column++) {
                    if (column + 3 < diamond[row].length) {
                        if ((diamond[row][column] == diamond[row][column + 1])
                                && (diamond[row][column] != diamond[row][column + 2])
                                && (diamond[row][column] == diamond[row][column + 3])) { //寻找可以动的钻石
                            gameBegin = true; //找到一个即可退出

                            return;
                        }
                        break;

                    } else if (column <= 2) {
                        continue;
                    } else if ((diamond[row][column] == diamond[row][column - 1])
                            && (diamond[row][column] == diamond[row][column - 3])
                            && (diamond[row][column] != diamond[row][column - 2])) {
                        gameBegin = true;

                        return;
                    } else {
                        break;
                    }

                }

            }

            for (int row = 0; row < diamond.length; row++) {
                for (int column = 0; column < diamond[row].length; column++) {
                    if (row + 3 < diamond.length) {
                        if ((diamond[row][column] == diamond[row + 1][column])
                                && (diamond[row][column] == diamond[row + 3][column])
                                && (diamond[row][column] != diamond[row + 2][column])) {
                            gameBegin = true;

                            return;

                        }
                        break;

                    } else if (row <= 2) {
                        continue;
                    } else if ((diamond[row][column] == diamond[row - 1][column])
                            && (diamond[row][column] == diamond[row - 3][column])
                            && (diamond[row][column] != diamond[row - 2][column])) {
                        gameBegin = true;

                        return;
                    } else {
                        break;
                    }

                }
            }

        } while (true);
    }

    /**
     * Returns true as soon as any horizontal or vertical run of three equal values exists, without
     * storing it.
     */
    private boolean hasThree() { //有无三个颜色相同钻石

        for (int row = 0; row < diamond.length; row++) {
            for (int column = 0; column < diamond[row].length; column++) {
                if (column + 2 < diamond[row].length) {
                    if ((diamond[row][column] == diamond[row][column + 1])
                            && (diamond[row][column] == diamond[row][column + 2])) {
                        return true;
                    }
                }

            }

        }
        for (int row = 0; row < diamond.length; row++) {
            for (int column = 0; column < diamond[row].length; column++) {
                if (row + 2 < diamond.length) {
                    if ((diamond[row][column] == diamond[row + 1][column])
                            && (diamond[row][column] == diamond[row + 2][column])) {
                        return true;

                    }
                }

            }

        }
        return false;
    }

    private void isLive() { //试探性交换钻石，用以判断有无可消的情况，如果有可以游戏，无则结束
        // Normal mode: tries every horizontal and then every vertical adjacent swap, checks
        // hasThree and swaps back before returning, so the board ends as it started. If no swap
        // makes a run, the game is over.
        if (mode == 0) {
            int temps;

            for (int row = 0; row < diamond.length; row++) {
                for (int column = 0; column < diamond[row].length - 1; column++) { //横向判断可消钻石
                    temps = diamond[row][column];
                    diamond[row][column] = diamond[row][column + 1];
                    diamond[row][column + 1] = temps;
                    if (hasThree()) { //有三个则结束
                        temps = diamond[row][column + 1];
                        diamond[row][column + 1] = diamond[row][column];
                        diamond[row][column] = temps;
                        return;
                    }
                    temps = diamond[row][column + 1]; //无则撤销尝试
                    diamond[row][column + 1] = diamond[row][column];
                    diamond[row][column] = temps;

                }

            }

            for (int row = 0; row < diamond.length - 1; row++) {
                for (int column = 0; column < diamond[row].length; column++) { //竖向同上

                    temps = diamond[row][column];
                    diamond[row][column] = diamond[row + 1][column];
                    diamond[row + 1][column] = temps;
                    if (hasThree()) {
                        temps = diamond[row][column];
                        diamond[row][column] = diamond[row + 1][column];
                        diamond[row + 1][column] = temps;
                        return;
                    }
                    temps = diamond[row][column];
                    diamond[row][column] = diamond[row + 1][column];
                    diamond[row + 1][column] = temps;
                }
            }

            isDead = true;
        }

        // Timer mode: progress at 0 or below ends the game, but the swap test still runs. When no
        // swap helps, hasMoving deals a new board and levelBegin is cleared so the intro caption
        // reads NO MOVE instead of the level.
        if (mode == 1) {
            if (startPos <= 0) {
                isDead = true;
            }
            int temps;

            for (int row = 0; row < diamond.length; row++) {
                for (int column = 0; column < diamond[row].length - 1; column++) {
                    temps = diamond[row][column];
                    diamond[row][column] = diamond[row][column + 1];
                    diamond[row][column + 1] = temps;
                    if (hasThree()) {
                        temps = diamond[row][column + 1];
                        diamond[row][column + 1] = diamond[row][column];
                        diamond[row][column] = temps;
                        return;
                    }
                    temps = diamond[row][column + 1];
                    diamond[row][column + 1] = diamond[row][column];
                    diamond[row][column] = temps;

                }

            }

            for (int row = 0; row < diamond.length - 1; row++) {
                for (int column = 0; column < diamond[row].length; column++) {

                    temps = diamond[row][column];
                    diamond[row][column] = diamond[row + 1][column];
                    diamond[row + 1][column] = temps;
                    if (hasThree()) {
                        temps = diamond[row][column];
                        diamond[row][column] = diamond[row + 1][column];
                        diamond[row + 1][column] = temps;
                        return;
                    }
                    temps = diamond[row][column];
                    diamond[row][column] = diamond[row + 1][column];
                    diamond[row + 1][column] = temps;
                }
            }

            hasMoving();

            levelBegin = false;
            return;

        }

    }

    /**
     * Once progress reaches the target it advances the level, clamps progress to the target so the
     * bar is exactly full, and starts the level-clear stage; the new target is set only when that
     * stage ends.
     */
    private void isWin() { //判断是否闯关成功
        if (startPos >= winThisLevel) {
            level++;

            startPos = winThisLevel;
            canBeginNext = true;

            return;
        }

    }

    /**
     * Handles one key under the same lock as paint. Fire picks a first gem and a second fire press
     * tries the swap, arrows move the cursor with wrap-around, and KEY_SHOOT_B leaves the game.
     */
    public synchronized void keyPressed(int key) { //监听按键，存放
        // The pause key still resumes a game that the MIDlet's pause stopped while input was
        // locked.
        if (keyLock && !(pause && key == KeyDefines.KEY_PAUSE)) {
            return;
        }
        if (key == KeyDefines.KEY_PAUSE) {
            pause = !pause;
        }
        // While paused only the pause and main-menu keys act.
        if (pause && key != KeyDefines.KEY_SHOOT_B) {
            return;
        }
        if (key == KeyDefines.KEY_SHOOT_A) { //选中/交换钻石
            // First press: remember the cursor cell as the first pick.
            if (pressNum == 0) {
                storeX = chooseX;
                storeY = chooseY;
                pressNum++;

                return;
            }

            // Second press: moving swaps only with an orthogonal neighbor that makes a run. On
            // success setWin has marked the run and the slide starts; on failure pressNum stays 1
            // and moving has made the cursor cell the new first pick, so the next press is again a
            // second press.
            if (pressNum == 1) {
                if (moving()) { //move判定是否可移动
                    setWin();
                    changeDiamond = true;
                    pressNum--;

                    return;
                }
                return;
            }
        }

        if (key == KeyDefines.KEY_LEFT) { //移动光标
            chooseY--;
            if (chooseY < 0) {
                // The cursor wraps around the square board.
                chooseY = diamond.length - 1;
            }
        }
        if (key == KeyDefines.KEY_RIGHT) {
            chooseY++;
            if (chooseY > diamond.length - 1) {
                chooseY = 0;
            }
        }
        if (key == KeyDefines.KEY_DOWN) {
            chooseX++;
            if (chooseX > diamond.length - 1) {
                chooseX = 0;
            }
        }
        if (key == KeyDefines.KEY_UP) {
            chooseX--;
            if (chooseX < 0) {
                chooseX = diamond.length - 1;
            }
        }
        if (key == KeyDefines.KEY_SHOOT_B) {
            // Saves the remaining time for the current mode, slot 0 for mode 0 and slot 1
            // otherwise, raised to 0 if negative, before changing to MainCanvas.WELCOME.
            if (mode == 0) {
                if (MainCanvas.m_remaintime[0] < 0) {
                    MainCanvas.m_remaintime[0] = 0;
                }
                MainCanvas.m_rms.SaveRemainTimeOneRecord(MainCanvas.m_remaintime[0]);
            } else {
                if (MainCanvas.m_remaintime[1] < 0) {
                    MainCanvas.m_remaintime[1] = 0;
                }
                MainCanvas.m_rms.SaveRemainTimeTowRecord(MainCanvas.m_remaintime[1]);
            }
            MainCanvas.changeCanvas(MainCanvas.WELCOME);
        }
    }

    public void keyReleased(int key) {
        this.key = 0;
    }

    public void loadGame() {
    }

    /**
     * One falling step per frame. Rows are scanned from the top down; each negative cell takes the
     * gem directly above and leaves -1 there, and a gap in row 0 gets a new random color 0 to 6.
     * The row above was already scanned, so a gap rises one row per call. Example: a single gap at
     * row 7 of a column climbs through rows 6 to 0 on seven calls and is refilled on the eighth.
     */
    private void moveDiamond() { //移动钻石，逐个检查钻石位置，往下填充，，钻石空时产生新的随机颜色
        boolean hasMoving = false;
        for (int row = 0; row < diamond.length; row++) {
            for (int column = 0; column < diamond[row].length; column++) {
                // Cleared markers and -1 gaps are both negative, so a marker pulled down still
                // counts as a gap on the next frame.
                if (diamond[row][column] < 0) {
                    if (row - 1 >= 0) {
                        diamond[row][column] = diamond[row - 1][column];
                        diamond[row - 1][column] = -1;
                    } else {
                        diamond[row][column] = Math.abs(ran.nextInt() % 7);
                    }

                    hasMoving = true;
                }

            }

        }

        // Any change this frame means the board is still falling; settlement is checked on a later
        // frame.
        if (hasMoving) {
            return; //移动过钻石，再次移动钻石
        }

        // Settled: runs formed by the fall are cleared as the next link of the same chain, so
        // temStartPos keeps growing.
        if (gain()) { //没有可移动的了，判断是否还能消除
            setWin(); //能消除，再消除
            return;
        } //如果gain假，说明不能消除了
        // Chain bonus: link i adds 1 for i up to 3, i for links 4 and 5, and 3i from link 6 on.
        // Example: a chain of 4 adds 1+1+1+4 = 7; a chain of 6 adds 7+5+18 = 30.
        for (int i = 1; i <= temStartPos; i++) { //不能消除了，根据计分规则计分
            if (i > 5) {
                startPos += 2 * i;
            }
            if (i > 3) {
                startPos += i;
            } else {
                startPos++;
            }
        }
        // Resetting the chain count here makes the next move's chain start again at link 1.
        temStartPos = 0;
        win = false; //消除结束
        // Input stays locked from the clear in setWin until the board has fully settled.
        keyLock = false;
        // isWin runs first, so the target check sees the bonus just added; isLive then tests the
        // settled board for a possible move.
        isWin(); //判定可否过关
        isLive(); //判断是否有可消的颜色
    }

    /**
     * Accepts the second pick only when the cursor is orthogonally adjacent to the first pick; the
     * edge branches reduce to that. Example: first pick (3,3) accepts (2,3), (4,3), (3,2) and
     * (3,4) and rejects (4,4) and (3,3) itself. An adjacent swap that makes no run is undone, and
     * whenever it returns false the cursor cell becomes the new first pick.
     */
    private boolean moving() {
        boolean isChoose;
        isChoose = false;

        if (storeY - 1 < 0) {
            if (((chooseX == storeX) && (chooseY == (storeY + 1)))) {
                isChoose = true;
            }
        }
        if (storeY + 1 > diamond.length - 1) {
            if (((chooseX == storeX) && (chooseY == (storeY - 1)))) {
                isChoose = true;
            }
        } else {
            if (((chooseX == storeX) && ((chooseY == (storeY + 1)) || (chooseY == (storeY - 1))))) {
                isChoose = true;
            }
        }

        if (storeX - 1 < 0) {
            if (((chooseY == storeY) && (chooseX == (storeX + 1)))) {
                isChoose = true;
            }
        }
        if (storeX + 1 > diamond.length - 1) {
            if (((chooseY == storeY) && (chooseX == (storeX - 1)))) {
                isChoose = true;
            }
        } else {
            if (((chooseY == storeY) && ((chooseX == (storeX + 1)) || (chooseX == (storeX - 1))))) {
                isChoose = true;
            }
        }

        if (!isChoose) {
            storeX = chooseX;
            storeY = chooseY;
            return false;
        }

        if (changeDiamond()) {
            return true;
        } else {
            // No run: swap back so the board is as it was before the press.
            int itemp = diamond[storeX][storeY];
            diamond[storeX][storeY] = diamond[chooseX][chooseY];
            diamond[chooseX][chooseY] = itemp;
            storeX = chooseX;
            storeY = chooseY;
            return false;
        }
    }

    /**
     * Fills the board with random colors until a fill has no horizontal or vertical run of three;
     * three is reset each pass, so it counts the runs of the current fill only.
     */
    private void noThree() {
        boolean hasThree = true;
        int three = 0;
        while (hasThree) {
            three = 0;

            setDiamond();
            for (int row = 0; row < diamond.length; row++) {
                for (int column = 0; column < diamond[row].length; column++) {
                    if (column + 2 < diamond[row].length) {
                        if ((diamond[row][column] == diamond[row][column + 1])
                                && (diamond[row][column] == diamond[row][column + 2])) {
                            three++;

                        }
                    }

                }

            }
            for (int row = 0; row < diamond.length; row++) {
                for (int column = 0; column < diamond[row].length; column++) {
                    if (row + 2 < diamond.length) {
                        if ((diamond[row][column] == diamond[row + 1][column])
                                && (diamond[row][column] == diamond[row + 2][column])) {
                            three++;

                        }
                    }

                }

            }
            if (three == 0) {
                break;
            }

        }
        return;
    }

    /**
     * Draws one normal-mode frame and advances the first active stage in the order intro, swap
     * slide, vanish, fall, level clear; each active stage returns early. With none active it draws
     * the idle board with the cursor and then the game-over overlay if isDead is set. Any
     * exception is printed and ends the frame.
     */
    private void nomalMode(Graphics g) {
        try {
            // times1 runs 0 to 12 and picks one of four one-pixel cursor wobble offsets.
            this.times1++;
            if (this.times1 == 13) {
                this.times1 = 0;
            }

            if (this.isDG) {
                this.isDG = false;
            }

            // Clears the 176x208 screen before each frame's layers.
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 176, 208);

            // board2 is the normal-mode backdrop; timerMode draws board instead.
            g.drawImage(Diamond.board2, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(Diamond.board1, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(Diamond.life, 0, 176, Graphics.TOP | Graphics.LEFT);
            g.setColor(255, 255, 255);
            g.drawString("" + level, 13, 186, Graphics.TOP | Graphics.LEFT); //写关卡
            g.drawString("" + startPos, 152, 186, Graphics.TOP | Graphics.LEFT); //写进度值
            if (gameBegin) {
                // Frames 0 to 39 draw no gems, only the caption and bar. Frames 40 to 49 drop rows
                // 7, 5, 3 and 1: column c gets speed c+1, so y = -21 + (y0 + 21) * (times - 40 -
                // speed) / (9 - speed) stays at or above -21 before that column starts and reaches
                // y0 = startY + row*21 at frame 49 for every column. Example, row 7 column 7:
                // speed 8, frame 48 gives y = -21, frame 49 gives 152.
                if ((times >= 40) && (times < 50)) {
                    for (int row = diamond.length - 1; row >= 0; row = row - 2) {
                        speed = 0;
                        for (int column = 0; column < diamond[row].length; column++) {
                            speed++;
                            g.drawImage(Diamond.diamond[diamond[row][column]],
                                    startX + diamondSize * column,
                                    (-diamondSize) + (startY + row * diamondSize + diamondSize) * (times - speed - 40) / (9 - speed),
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }

                // From frame 50 rows 7, 5, 3 and 1 stay in place while rows 6, 4, 2 and 0 drop the
                // same way, columns right to left, all landing at frame 59; the intro ends when
                // times reaches 60.
                if (times >= 50) {
                    for (int row = diamond.length - 1; row >= 0; row = row - 2) {
                        for (int column = 0; column < diamond[row].length; column++) {
                            g.drawImage(Diamond.diamond[diamond[row][column]],
                                    startX + diamondSize * column, startY + row * diamondSize,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    for (int row = diamond.length - 2; row >= 0; row = row - 2) {
                        speed = 0;
                        for (int column = diamond[row].length - 1; column >= 0; column--) {
                            speed++;
                            g.drawImage(Diamond.diamond[diamond[row][column]],
                                    startX + diamondSize * column,
                                    (-diamondSize) + (startY + row * diamondSize + diamondSize) * (times - 50 - speed) / (9 - speed),
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                times++;
                if (times == 60) {
                    gameBegin = false;
                    times = 0;
                    speed = 0;
                }
                g.setColor(255, 255, 255);

                g.drawString("LEVEL " + level, 68, 88, Graphics.TOP | Graphics.LEFT);
                g.setColor(0, 255, 0);
                // Bar width is progress scaled to 110 pixels: startPos 25 of a 50 target draws 55
                // pixels.
                g.fillRect(lifeStartX, lifeStartY, startPos * 110 / winThisLevel, lifeHight);
                g.setColor(255, 255, 0);
                g.drawString("" + totalScore, 40, 180, Graphics.TOP | Graphics.LEFT);
                return;
            }
            // Swap slide over frames 0 to 5: changeColor1 moves from the cursor cell to the first
            // pick and changeColor2 the other way, one fifth of the distance per frame, over the
            // snapshot temDiamond, whose two swapped cells are -1 and so are skipped.
            if (changeDiamond) {
                g.drawImage(Diamond.diamond[changeColor1],
                        startX + chooseY * diamondSize
                            + (storeY * diamondSize - chooseY * diamondSize) * times / 5,
                        startY + chooseX * diamondSize
                            + (storeX * diamondSize - chooseX * diamondSize) * times / 5,
                        Graphics.TOP | Graphics.LEFT);
                g.drawImage(Diamond.diamond[changeColor2],
                        startX + storeY * diamondSize
                            + (chooseY * diamondSize - storeY * diamondSize) * times / 5,
                        startY + storeX * diamondSize
                            + (chooseX * diamondSize - storeX * diamondSize) * times / 5,
                        Graphics.TOP | Graphics.LEFT);
                for (int row = temDiamond.length - 1; row >= 0; row--) {
                    for (int column = 0; column < temDiamond[row].length; column++) {
                        if ((temDiamond[row][column] >= 0)
                                    && (temDiamond[row][column] < Diamond.diamond.length)) {
                            g.drawImage(Diamond.diamond[temDiamond[row][column]],
                                    startX + diamondSize * column, startY + row * diamondSize,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                times++;
                if (times == 6) {
                    changeDiamond = false;
                    times = 0;
                }
                g.setColor(0, 255, 0);
                g.fillRect(lifeStartX, lifeStartY, startPos * 110 / winThisLevel, lifeHight);
                g.setColor(255, 255, 0);
                g.drawString("" + totalScore, 40, 180, Graphics.TOP | Graphics.LEFT);
                return;
            }
            // Vanish over frames 0 to 7: uncleared gems stay put, and a cleared cell -(c+1) is
            // drawn in color c sliding from its cell toward y = 400 - speed, where speed grows by
            // 40 for each cleared cell scanned from the bottom row up. Example: a first cleared
            // cell in row 7 goes from y 152 to 400 by frame 7, and the next aims at 360.
            if (isDispear) {
                speed = 0;
                for (int row = diamond.length - 1; row >= 0; row--) {
                    for (int column = 0; column < diamond[row].length; column++) {
                        if ((diamond[row][column] >= 0)
                                    && (diamond[row][column] < Diamond.diamond.length)) {
                            int index = diamond[row][column];
                            g.drawImage(Diamond.diamond[index],
                                    startX + diamondSize * column, startY + row * diamondSize,
                                    Graphics.TOP | Graphics.LEFT);
                        } else {
                            int index = Math.abs(diamond[row][column]) - 1;
                            g.drawImage(Diamond.diamond[index],
                                    startX + diamondSize * column,
                                    startY + row * diamondSize
                                    + (400 - this.speed - (startY + row * diamondSize)) * times / 7,
                                    Graphics.TOP | Graphics.LEFT);
                            this.speed += 40;
                        }
                    }
                }
                g.setColor(255, 255, 0);

                // The chain's score rises 20 pixels from the first matched cell: 20*times/7 is 20
                // at frame 7.
                g.drawString("" + score, startX + scorePosY * diamondSize,
                    startY + scorePosX * diamondSize - 20 * times / 7,
                        Graphics.TOP | Graphics.LEFT);
                times++;
                if (times == 8) {
                    isDispear = false;
                    speed = 0;
                    times = 0;
                }
                g.setColor(0, 255, 0);
                g.fillRect(lifeStartX, lifeStartY, this.startPos * 110 / this.winThisLevel, lifeHight);
                g.setColor(255, 255, 0);
                g.drawString("" + totalScore, 40, 180, Graphics.TOP | Graphics.LEFT);
                return;
            }
            // Fall stage: one moveDiamond step per frame, drawing only non-negative cells so gaps
            // show empty. moveDiamond clears win once the board settles, which ends this stage.
            if (win) {
                moveDiamond();
                for (int row = 0; row < diamond.length; row++) {
                    for (int column = 0; column < diamond[row].length; column++) {
                        if ((diamond[row][column] >= 0)
                                    && (diamond[row][column] < Diamond.diamond.length)) {
                            g.drawImage(Diamond.diamond[diamond[row][column]],
                                    startX + diamondSize * column, startY + row * diamondSize,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                g.setColor(0, 255, 0);
                g.fillRect(lifeStartX, lifeStartY, startPos * 110 / winThisLevel, lifeHight);
                g.setColor(255, 255, 0);
                g.drawString("" + totalScore, 40, 180, Graphics.TOP | Graphics.LEFT);
                return;
            }
            // Level clear: locks keys and shakes each gem by -1 to 1 pixel for 20 frames, then
            // sets the next target, which restarts progress at 0, and deals a fresh board with its
            // intro.
            if (canBeginNext) {
                keyLock = true;
                g.setColor(0, 255, 0);

                g.fillRect(lifeStartX, lifeStartY, startPos * 110 / winThisLevel, lifeHight);
                for (int row = diamond.length - 1; row >= 0; row--) {
                    for (int column = 0; column < diamond[row].length; column++) {
                        if ((diamond[row][column] >= 0)
                                    && (diamond[row][column] < Diamond.diamond.length)) {
                            g.drawImage(Diamond.diamond[diamond[row][column]],
                                    startX + diamondSize * column + ran.nextInt() % 2,
                                    startY + row * diamondSize + ran.nextInt() % 2,
                                    Graphics.TOP | Graphics.LEFT);

                        }
                    }
                }
                g.setColor(255, 255, 255);

                g.drawString("ROAND CLEAR", 68, 88, Graphics.TOP | Graphics.LEFT);
                times++;
                if (times == 20) {
                    keyLock = false;
                    times = 0;
                    canBeginNext = false;
                    setWinThisLevel();
                    hasMoving();
                }
                return;

            }
            g.setColor(255, 255, 0);
            // Idle board: a frame marks the cursor cell, and its gem is nudged one pixel left, up,
            // right or down while times1 is 0-3, 4-6, 7-9 and 10-12.
            for (int row = 0; row < diamond.length; row++) {
                for (int column = 0; column < diamond[row].length; column++) {
                    if ((diamond[row][column] >= 0)
                            && (diamond[row][column] < Diamond.diamond.length)) {
                        if ((row == chooseX) && (column == chooseY)) {
                            g.drawRect(startX + diamondSize * column - 2,
                                startY + row * diamondSize - 2, diamondSize, diamondSize);
                            if (times1 <= 3) {
                                g.drawImage(Diamond.diamond[diamond[row][column]],
                                        startX + diamondSize * column - 1,
                                    startY + row * diamondSize,
                                        Graphics.TOP | Graphics.LEFT);

                            }
                            if ((times1 > 3) && (times1 <= 6)) {
                                g.drawImage(Diamond.diamond[diamond[row][column]],
                                    startX + diamondSize * column,
                                        startY + row * diamondSize - 1,
                                        Graphics.TOP | Graphics.LEFT);
                            }
                            if ((times1 > 6) && (times1 <= 9)) {
                                g.drawImage(Diamond.diamond[diamond[row][column]],
                                    startX + diamondSize * column + 1,
                                    startY + row * diamondSize,
                                        Graphics.TOP | Graphics.LEFT);
                            }
                            if (times1 > 9) {
                                g.drawImage(Diamond.diamond[diamond[row][column]],
                                        startX + diamondSize * column,
                                    startY + row * diamondSize + 1,
                                        Graphics.TOP | Graphics.LEFT);
                            }
                        } else {
                            g.drawImage(Diamond.diamond[diamond[row][column]],
                                startX + diamondSize * column, startY + row * diamondSize,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
            }
            g.setColor(255, 255, 0);
            g.drawString("" + totalScore, 40, 180, Graphics.TOP | Graphics.LEFT);

            g.setColor(0, 255, 0);
            g.fillRect(lifeStartX, lifeStartY, startPos * 110 / winThisLevel, lifeHight);

            // Drawn over the finished board each frame. After 50 frames it unlocks input and calls
            // MainCanvas.changeCanvas(MainCanvas.WELCOME).
            if (isDead) {
                keyLock = true;
                for (int row = diamond.length - 1; row >= 0; row--) {
                    for (int column = 0; column < diamond[row].length; column++) {
                        if ((diamond[row][column] >= 0)
                                && (diamond[row][column] < Diamond.diamond.length)) {
                            g.drawImage(Diamond.diamond[diamond[row][column]],
                                startX + diamondSize * column + ran.nextInt() % 2,
                                startY + row * diamondSize + ran.nextInt() % 2,
                                    Graphics.TOP | Graphics.LEFT);

                        }
                    }
                }
                g.setColor(255, 255, 255);
                g.drawString("GAME OVER", 68, 88, Graphics.TOP | Graphics.LEFT);
                times++;
                if (times == 50) {
                    keyLock = false;
                    times = 0;
                    isDead = false;
                    MainCanvas.changeCanvas(MainCanvas.WELCOME);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * While paused it draws only the red pause text and calls neither mode routine, so animations
     * and the timer-mode drain stand still.
     */
    public synchronized void paint(Graphics g) {
        if (pause) {
            g.setColor(255, 0, 0);
            g.drawString("暂停中", 70, 100, Graphics.TOP | Graphics.LEFT);
            return;
        }
        if (mode == 0) {
            nomalMode(g);
        }
        if (mode == 1) {
            timerMode(g);
        }
    }

    public void pauseGame() {
    }

    /**
     * Math.abs of nextInt() % 7 yields 0 to 6 for any int, since the remainder lies in -6 to 6.
     */
    private void setDiamond() {
        for (int row = 0; row < diamond.length; row++) {
            for (int column = 0; column < diamond[row].length; column++) {
                diamond[row][column] = Math.abs(ran.nextInt() % 7);
            }
        }
    }

    /**
     * Counts the negative cells, so it must run after setWin has marked the run and raised
     * temStartPos; a cell shared by two triples counts once. score = level * 5 * chainLink *
     * (cells - 2). Example: level 2, second link, 4 cells gives 2*5*2*2 = 40. Progress gains 2 per
     * cell beyond three, capped at the target: 5 cells add 4.
     */
    private void setScore() {
        int scores = 0;
        for (int row = 0; row < diamond.length; row++) {
            for (int column = 0; column < diamond[row].length; column++) {
                if (diamond[row][column] < 0) {
                    scores++;
                }

            }

        }
        score = (level) * 5 * temStartPos * (scores - 2);

        startPos = startPos + (scores - 3) * 2;
        if (startPos > winThisLevel) {
            startPos = winThisLevel;
        }
        totalScore += score;
    }

    /**
     * Turns the run stored in temStore into a clear: counts a chain link, snapshots the board for
     * the swap slide, marks each stored cell as -(color+1), locks keys, scores, and starts the
     * vanish and fall stages. A cell stored twice by overlapping triples is marked once, because
     * only non-negative cells are changed.
     */
    private void setWin() {
        int store = 0;
        // The board is already swapped: changeColor1 is the gem that slides from the cursor cell
        // to the first pick, so it now lies in the first pick's cell.
        changeColor1 = diamond[storeX][storeY];
        changeColor2 = diamond[chooseX][chooseY];
        // One more link in the chain; setScore and the settle bonus in moveDiamond both read it.
        temStartPos++;
        for (int i = 0; i < diamond.length; i++) {
            for (int j = 0; j < diamond[i].length; j++) {
                temDiamond[i][j] = diamond[i][j];
            }
        }
        // The two swapped cells are blanked in the snapshot because the slide draws them
        // separately.
        temDiamond[chooseX][chooseY] = -1;
        temDiamond[storeX][storeY] = -1;
        // The score text is placed at the first stored cell, so temStore must already hold a run
        // here.
        scorePosX = temStore[0][0];
        scorePosY = temStore[0][1];
        while (temStore[store][0] != -1) {
            boolean isOne = false;

            if ((diamond[temStore[store][0]][temStore[store][1]] >= 0)) {
                diamond[temStore[store][0]][temStore[store][1]] =
                    (- (diamond[temStore[store][0]][temStore[store][1]] + 1));
            }
            // Resetting each read entry keeps every unused entry -1 for the next gain.
            temStore[store][0] = -1;
            temStore[store][1] = -1;
            store++;
        }
        win = true;
        // No key may act on the cleared cells while they swap, vanish and fall.
        keyLock = true;

        setScore();
        isDispear = true;
    }

    /**
     * Normal-mode target: 50, 70, 80, then 90 from level 4 on; progress restarts at 0.
     */
    private void setWinThisLevel() {
        switch (level) {
            case 1: {
                winThisLevel = 50;

                break;
            }
            case 2: {
                winThisLevel = 70;

                break;
            }
            case 3: {
                winThisLevel = 80;

                break;
            }
            case 4: {
                winThisLevel = 90;

                break;
            }
        }
        if (level > 4) {
            winThisLevel = 90;
        }
        startPos = 0;
    }

    /**
     * Timer-mode level setup: the target stays 40 while the drain speeds up, one point every 60,
     * 50, 40, 30, 20 and 15 frames for levels 1 to 6 and every 10 from level 7 on. Progress starts
     * at 20, half the target, so at level 1 it empties after 20 * 60 = 1200 counted frames without
     * clears.
     */
    private void setWinThisLevel1() {
        switch (level) {
            case 1: {
                winThisLevel = 40;

                redusTime = 60;
                break;
            }
            case 2: {
                winThisLevel = 40;

                redusTime = 50;
                break;
            }
            case 3: {
                winThisLevel = 40;

                redusTime = 40;
                break;
            }
            case 4: {
                winThisLevel = 40;

                redusTime = 30;
                break;
            }
            case 5: {
                winThisLevel = 40;

                redusTime = 20;
                break;
            }
            case 6: {
                winThisLevel = 40;

                redusTime = 15;
                break;
            }
            case 7: {
                winThisLevel = 40;

                redusTime = 10;
                break;
            }
        }
        if (level > 7) {
            winThisLevel = 40;

            redusTime = 10;
        }
        startPos = winThisLevel / 2;
    }

    /**
     * Starts a new game at level 1: hasMoving deals a board with a ready move and sets gameBegin
     * for the intro, then the stage flags and scores are cleared and the level target is set for
     * the current mode. The cursor and pressNum are not reset.
     */
    public void startGame() {
        gameBegin = false;
        hasMoving();
        fallColor = -1;
        speed = 0;
        keyLock = false;
        win = false;
        isDispear = false;
        isWinTheLevel = false;
        isDG = true;
        isChange = false;
        changeDiamond = false;
        level = 1;
        score = 0;
        totalScore = 0;
        levelBegin = true;
        isDead = false;

        if (mode == 0) {
            setWinThisLevel();
        }
        if (mode == 1) {
            setWinThisLevel1();
        }

    }

    /**
     * Timer-mode version of nomalMode with the same stage order plus a drain: each frame adds to
     * times2, and every redusTime frames startPos drops by one and isLive runs, which can end the
     * game. The intro, slide, vanish and fall stages each cancel that frame's increment with
     * times2--, while level-clear and idle frames count. The bar turns red below a third of the
     * target, startPos under 13 for 40.
     */
    private void timerMode(Graphics g) {
        try {
            this.times2++;
            if (this.times2 >= this.redusTime) {
                this.times2 = 0;
                this.startPos--;
                isLive();
            }
            this.times1++;
            if (this.times1 == 13) {
                this.times1 = 0;
            }

            if (this.isDG) {
                this.isDG = false;
            }

            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 176, 208);

            // board is the timer-mode backdrop.
            g.drawImage(Diamond.board, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(Diamond.board1, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(Diamond.life, 0, 176, Graphics.TOP | Graphics.LEFT);
            g.setColor(255, 255, 255);
            g.drawString("" + level, 13, 186, Graphics.TOP | Graphics.LEFT);
            g.drawString("" + startPos, 152, 186, Graphics.TOP | Graphics.LEFT);

            if (gameBegin) {
                // Cancels this frame's drain increment while the intro plays.
                times2--;
                if ((times >= 40) && (times < 50)) {
                    for (int row = diamond.length - 1; row >= 0; row = row - 2) {
                        speed = 0;
                        for (int column = 0; column < diamond[row].length; column++) {
                            speed++;
                            g.drawImage(Diamond.diamond[diamond[row][column]],
                                startX + diamondSize * column,
                                (-diamondSize)
                                + (startY + row * diamondSize + diamondSize)
                                * (times - 40 - speed)
                                / (9 - speed),
                                Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }

                if ((times >= 50) && (times < 60)) {
                    for (int row = diamond.length - 1; row >= 0; row = row - 2) {
                        for (int column = 0; column < diamond[row].length; column++) {
                            g.drawImage(Diamond.diamond[diamond[row][column]],
                                    startX + diamondSize * column, startY + row * diamondSize,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    for (int row = diamond.length - 2; row >= 0; row = row - 2) {
                        speed = 0;
                        for (int column = diamond[row].length - 1; column >= 0; column--) {
                            speed++;
                            g.drawImage(Diamond.diamond[diamond[row][column]],
                                startX + diamondSize * column,
                                (-diamondSize)
                                + (startY + row * diamondSize + diamondSize)
                                    * (times - 50 - speed)
                                    / (9 - speed),
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                times++;
                if (times == 60) {
                    gameBegin = false;
                    times = 0;
                    speed = 0;
                }
                g.setColor(255, 255, 255);
                if (levelBegin) {
                    g.drawString("LEVEL " + level, 68, 88, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawString("NO MOVE", 68, 88, Graphics.TOP | Graphics.LEFT);

                }
                if (startPos < winThisLevel / 3) {
                    g.setColor(255, 0, 0);

                    g.fillRect(lifeStartX, lifeStartY, startPos * 110 / winThisLevel, lifeHight);
                } else {
                    g.setColor(0, 255, 0);

                    g.fillRect(lifeStartX, lifeStartY, startPos * 110 / winThisLevel, lifeHight);
                }
                g.setColor(255, 255, 0);
                g.drawString("" + totalScore, 40, 180, Graphics.TOP | Graphics.LEFT);
                return;
            }
            if (changeDiamond) {
                times2--;
                g.drawImage(Diamond.diamond[changeColor1],
                        startX + chooseY * diamondSize
                                + (storeY * diamondSize - chooseY * diamondSize) * times / 5,
                        startY + chooseX * diamondSize
                                + (storeX * diamondSize - chooseX * diamondSize) * times / 5,
                        Graphics.TOP | Graphics.LEFT);
                g.drawImage(Diamond.diamond[changeColor2],
                        startX + storeY * diamondSize
                                + (chooseY * diamondSize - storeY * diamondSize) * times / 5,
                        startY + storeX * diamondSize
                                + (chooseX * diamondSize - storeX * diamondSize) * times / 5,
                        Graphics.TOP | Graphics.LEFT);
                for (int row = temDiamond.length - 1; row >= 0; row--) {
                    for (int column = 0; column < temDiamond[row].length; column++) {
                        if ((temDiamond[row][column] >= 0)
                                && (diamond[row][column] < Diamond.diamond.length)) {
                            g.drawImage(Diamond.diamond[temDiamond[row][column]],
                                    startX + diamondSize * column, startY + row * diamondSize,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                times++;
                if (times == 6) {
                    changeDiamond = false;
                    times = 0;
                }
                if (startPos < winThisLevel / 3) {
                    g.setColor(255, 0, 0);

                    g.fillRect(lifeStartX, lifeStartY, startPos * 110 / winThisLevel, lifeHight);
                } else {
                    g.setColor(0, 255, 0);

                    g.fillRect(lifeStartX, lifeStartY, startPos * 110 / winThisLevel, lifeHight);
                }
                g.setColor(255, 255, 0);
                g.drawString("" + totalScore, 40, 180, Graphics.TOP | Graphics.LEFT);
                return;
            }
            if (isDispear) {
                speed = 0;
                times2--;
                for (int row = diamond.length - 1; row >= 0; row--) {
                    for (int column = 0; column < diamond[row].length; column++) {
                        if ((diamond[row][column] >= 0)
                            && (diamond[row][column] < Diamond.diamond.length)) {
                            int index = diamond[row][column];
                            g.drawImage(Diamond.diamond[index],
                                    startX + diamondSize * column, startY + row * diamondSize,
                                    Graphics.TOP | Graphics.LEFT);
                        } else {
                            int index = Math.abs(diamond[row][column]) - 1;
                            g.drawImage(Diamond.diamond[index],
                                startX + diamondSize * column,
                                startY + row * diamondSize
                                    + (400 - speed - (startY + row * diamondSize))
                                    * times / 7,
                                    Graphics.TOP | Graphics.LEFT);
                            speed += 40;
                        }
                    }
                }
                g.setColor(255, 255, 0);
                g.drawString("" + score, startX + scorePosY * diamondSize,
                    startY + scorePosX * diamondSize - 20 * times / 7,
                        Graphics.TOP | Graphics.LEFT);
                times++;
                if (times == 8) {
                    isDispear = false;
                    speed = 0;
                    times = 0;
                }

                if (startPos < winThisLevel / 3) {
                    g.setColor(255, 0, 0);

                    g.fillRect(lifeStartX, lifeStartY, startPos * 110 / winThisLevel, lifeHight);
                } else {
                    g.setColor(0, 255, 0);

                    g.fillRect(lifeStartX, lifeStartY, startPos * 110 / winThisLevel, lifeHight);
                }
                g.setColor(255, 255, 0);
                g.drawString("" + totalScore, 40, 180, Graphics.TOP | Graphics.LEFT);
                return;
            }
            if (win) {
                times2--;
                moveDiamond();
                for (int row = 0; row < diamond.length; row++) {
                    for (int column = 0; column < diamond[row].length; column++) {
                        if ((diamond[row][column] >= 0)
                                && (diamond[row][column] < Diamond.diamond.length)) {
                            g.drawImage(Diamond.diamond[diamond[row][column]],
                                startX + diamondSize * column, startY + row * diamondSize,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                if (startPos < winThisLevel / 3) {
                    g.setColor(255, 0, 0);

                    g.fillRect(lifeStartX, lifeStartY, startPos * 110 / winThisLevel, lifeHight);
                } else {
                    g.setColor(0, 255, 0);

                    g.fillRect(lifeStartX, lifeStartY, startPos * 110 / winThisLevel, lifeHight);
                }
                g.setColor(255, 255, 0);
                g.drawString("" + totalScore, 40, 180, Graphics.TOP | Graphics.LEFT);
                return;
            }
            if (canBeginNext) {
                keyLock = true;
                if (startPos < winThisLevel / 3) {
                    g.setColor(255, 0, 0);

                    g.fillRect(lifeStartX, lifeStartY, startPos * 110 / winThisLevel, lifeHight);
                } else {
                    g.setColor(0, 255, 0);

                    g.fillRect(lifeStartX, lifeStartY, startPos * 110 / winThisLevel, lifeHight);
                }
                for (int row = diamond.length - 1; row >= 0; row--) {
                    for (int column = 0; column < diamond[row].length; column++) {
                        if ((diamond[row][column] >= 0)
                                && (diamond[row][column] < Diamond.diamond.length)) {
                            g.drawImage(Diamond.diamond[diamond[row][column]],
                                    startX + diamondSize * column + ran.nextInt() % 2,
                                    startY + row * diamondSize + ran.nextInt() % 2,
                                    Graphics.TOP | Graphics.LEFT);

                        }
                    }
                }
                g.setColor(255, 255, 255);

                g.drawString("ROAND CLEAR", 68, 88, Graphics.TOP | Graphics.LEFT);
                times++;
                // Unlike normal mode, the next level is set by setWinThisLevel1 and levelBegin is
                // restored so the intro shows the level number again.
                if (times == 20) {
                    keyLock = false;
                    times = 0;
                    canBeginNext = false;
                    setWinThisLevel1();
                    hasMoving();
                    levelBegin = true;
                }
                return;

            }
            g.setColor(255, 255, 0);
            for (int row = 0; row < diamond.length; row++) {
                for (int column = 0; column < diamond[row].length; column++) {
                    if ((diamond[row][column] >= 0)
                        && (diamond[row][column] < Diamond.diamond.length)) {
                        if ((row == chooseX) && (column == chooseY)) {
                            g.drawRect(startX + diamondSize * column - 2,
                                    startY + row * diamondSize - 2, diamondSize, diamondSize);
                            if (times1 <= 3) {
                                g.drawImage(Diamond.diamond[diamond[row][column]],
                                        startX + diamondSize * column - 1,
                                        startY + row * diamondSize,
                                        Graphics.TOP | Graphics.LEFT);

                            }
                            if ((times1 > 3) && (times1 <= 6)) {
                                g.drawImage(Diamond.diamond[diamond[row][column]],
                                    startX + diamondSize * column, startY + row * diamondSize - 1,
                                        Graphics.TOP | Graphics.LEFT);
                            }
                            if ((times1 > 6) && (times1 <= 9)) {
                                g.drawImage(Diamond.diamond[diamond[row][column]],
                                        startX + diamondSize * column + 1,
                                        startY + row * diamondSize,
                                        Graphics.TOP | Graphics.LEFT);
                            }
                            if (times1 > 9) {
                                g.drawImage(Diamond.diamond[diamond[row][column]],
                                        startX + diamondSize * column,
                                    startY + row * diamondSize + 1,
                                        Graphics.TOP | Graphics.LEFT);
                            }
                        } else {
                            g.drawImage(Diamond.diamond[diamond[row][column]],
                                    startX + diamondSize * column, startY + row * diamondSize,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
            }
            g.setColor(255, 255, 0);
            g.drawString("" + totalScore, 40, 180, Graphics.TOP | Graphics.LEFT);

            if (startPos < winThisLevel / 3) {
                g.setColor(255, 0, 0);

                g.fillRect(lifeStartX, lifeStartY, startPos * 110 / winThisLevel, lifeHight);
            } else {
                g.setColor(0, 255, 0);

                g.fillRect(lifeStartX, lifeStartY, startPos * 110 / winThisLevel, lifeHight);
            }

            // Game-over overlay: 40 frames here against 50 in normal mode, then input unlocks and
            // MainCanvas.changeCanvas(MainCanvas.WELCOME) runs.
            if (isDead) {
                keyLock = true;
                for (int row = diamond.length - 1; row >= 0; row--) {
                    for (int column = 0; column < diamond[row].length; column++) {
                        if ((diamond[row][column] >= 0)
                                && (diamond[row][column] < Diamond.diamond.length)) {
                            g.drawImage(Diamond.diamond[diamond[row][column]],
                                    startX + diamondSize * column + ran.nextInt() % 2,
                                    startY + row * diamondSize + ran.nextInt() % 2,
                                    Graphics.TOP | Graphics.LEFT);

                        }
                    }
                }
                g.setColor(255, 255, 255);
                g.drawString("GAME OVER", 68, 88, Graphics.TOP | Graphics.LEFT);
                times++;
                if (times == 40) {

                    times = 0;
                    isDead = false;
                    keyLock = false;
                    MainCanvas.changeCanvas(MainCanvas.WELCOME);
                }
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
