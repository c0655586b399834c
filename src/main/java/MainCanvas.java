/*
 * Serves as the single full-screen canvas and dispatcher. A static screen code picks which screen
 * object gets key presses and paint calls, and changeCanvas switches it from anywhere. While
 * loading, each paint draws the progress bar, runs one loadData step and requests another repaint,
 * so the screens are built over successive frames. The last step starts MyThread, which every 10
 * ms ticks the game when in GAME and forces a repaint. The remaining time per mode and the message
 * flags are static and shared with GameOver and ModeSet.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class MainCanvas extends Canvas
{
	public static final int WELCOME = 0;
	public static final int GAME = 1;
	public static final int HISCORE = 2;
	public static final int GAME_OVER = 3;
	public static final int OPTION = 4;
	public static final int LOAD_GAME = 5;
	public static final int MODESET = 6;
	public MIDlet mid;
	public Game game;
	/**
	 * The current screen code; 7 selects the pay screen and has no named constant.
	 */
	private static int canvas;

	/**
	 * Marker codes that myGetGameAction returns for soft keys, so they pass through the same
	 * switches as the game actions.
	 */
	static final int LEFTSOFT = 90000001;
	static final int RIGHTSOFT = 90000002;

	Diamond diamond;
    WelCome welcome;
    Option1 option;
	GameOver gameOver;
	LoadGame loadGame;
	ModeSet modeSet;

	PayCanvas m_paycanvas;
	
	SoundPlayer m_sound;
	boolean m_soundon;

	static Rms m_rms;

	private MyThread thread;
	
	boolean isGame = false;

	private boolean loading;
	/**
	 * The loading step counter; it starts at -1, so the first loadData call only advances the bar.
	 */
	private int curLoadProgress = -1;
	private Load loader;
	
	/**
	 * m_remaintime counts paint calls of play left per mode, indexed by Game.mode. m_record gives
	 * each mode's bit in m_msgrecord (1 for mode 0, 2 for mode 1), and a mode's limit is enforced
	 * only while its bit is clear.
	 */
	static int[] m_remaintime;
	static int[] m_record = {1, 2};
	static int m_msgrecord;

	public MainCanvas(MIDlet aMid) {
		this.mid = aMid;
		m_soundon = true;
		m_sound = new SoundPlayer();
		m_sound.start_background();
		
		m_paycanvas = new PayCanvas(this);
		
		m_rms = new Rms();
		m_msgrecord = m_rms.LoadMsgRecord(); 
		// The loaders return -1 when no record exists, so the defaults are no flags and 100 * 60 =
		// 6000 ticks per mode.
		if(m_msgrecord == -1)
			m_msgrecord = 0;

		m_remaintime = new int[2];
		m_remaintime[0] = m_rms.LoadRemainTimeOneRecord(); 
		m_remaintime[1] = m_rms.LoadRemainTimeTowRecord(); 
		if(m_remaintime[0] == -1)
			m_remaintime[0] = 100 * 60;
		if(m_remaintime[1] == -1)
			m_remaintime[1] = 100 * 60;
		
        loader = new Load(20, 100, 136, 10);
        loading = true;
		
		setFullScreenMode(true); // press key ,the commandleft /right not show.

		// The thread is created here but only started at loading step 5, so go() never runs before
		// the screens exist.
		thread = new MyThread(this);
	}


	public static void changeCanvas(int canvas1) {
		canvas = canvas1;
	}

	public void continueGame() {
		game.continueGame();
	}

	public void createGame() {
		game = new Game(this);
		
		isGame = true;
	}
	
	public boolean getIsGame(){
		return isGame;
	}

	/**
	 * Only GAME gets a logic tick; the other screens change only on key presses. serviceRepaints
	 * waits for the pending paint, so the loop never runs ahead of drawing.
	 */
	private void go() {
		switch(canvas) {

			case GAME:
				game.act();
		}
		repaint();
		serviceRepaints();
	}

	protected void keyPressed(int keyCode) {
		try{
			// Game actions are computed once here; the pay screen alone receives the raw keyCode.
			int action = myGetGameAction(keyCode);
			switch(canvas) {
            case GAME:
				game.keyPressed(action);
				repaint();
				break;
            case WELCOME:
                welcome.keyPressed(action);
                repaint();
				break;
			case OPTION:
				option.keyPressed(action, keyCode);
				repaint();
				break;
			case GAME_OVER:
				gameOver.keyPressed(action);
				repaint();
				break;
			case LOAD_GAME:
				loadGame.keyPressed(action);
				repaint();
				break;
			case MODESET:
				modeSet.keyPressed(action);
				repaint();
				break;
			case 7:
				m_paycanvas.keyPressed(keyCode);
				repaint();
				break;
		}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	protected void keyReleased(int keyCode) {
		switch (canvas) {
		case GAME:
			// Only the game sees key releases, and it gets the raw keyCode rather than a game
			// action.
			game.keyReleased(keyCode);
			break;
		}
	}

	public void loadData()
	{
		// Advances one step per paint. Steps -1 to 4 each add 100 / 6 = 16, reaching 96; step 5
		// sets 100 and starts the tick thread; step 6 marks the bar complete. Loading therefore
		// takes seven paint calls.
		switch(curLoadProgress)
        {
        case -1:
        	curLoadProgress ++;
        	loader.inc(100 / 6);
        	break;
        case 0:
		loader.inc(100 / 6);
        	curLoadProgress ++;
        	break;
        case 1:
        	welcome = new WelCome(this);
		loader.inc(100 / 6);
        	curLoadProgress ++;
        	break;
        case 2:
        	option = new Option1(this);
        	loader.inc(100 / 6);
        	curLoadProgress ++;
        	break;
        case 3:
        	modeSet = new ModeSet(this);
        	// Constructing Diamond runs its static initialiser, which loads its images; the
        	// instance itself is dropped.
        	diamond = new Diamond();
		diamond = null;
		loader.inc(100 / 6);
        	curLoadProgress ++;
        	break;
        case 4:
		loader.inc(100 / 6);
			curLoadProgress ++;
        	break;
        case 5:
        	thread.start();
        	loader.setPercent(100);
        	curLoadProgress ++;
        	break;
        case 6:
        	loader.complete();
        	break;
        }

	}

	// map the soft key codes to LEFTSOFT / RIGHTSOFT
	public int myGetGameAction(int keyCode)
	{
		// Raw codes of 22 or 21, either sign, are treated as the left and right soft keys before
		// the platform's game-action mapping is consulted.
		if(keyCode==22 || keyCode==-22)
			return LEFTSOFT;
		if(keyCode==21 || keyCode==-21)
			return RIGHTSOFT;
		return getGameAction(keyCode);
	}
	
	

	public void pause() {
		// Pausing only affects play; the flag is left alone on other screens.
		if (canvas == GAME)
			game.pause = true;
	}

	public void paint(Graphics g) {

            if(loading)
            {
                loader.draw(g);
                loadData();
                if(loader.isComplete())
                    loading = false;
                repaint();
            }
            else
            {
                switch(canvas) {
                case GAME:
                        
                        // Each GAME paint uses one tick of the current mode's time. When the time
                        // reaches zero and that mode's bit is clear, it is pinned at 0, both times
                        // are saved, and the pay screen takes over; the game is still painted for
                        // this one frame.
                        m_remaintime[Game.mode] --;
                        if(m_remaintime[Game.mode] <= 0 && (m_msgrecord & m_record[Game.mode]) == 0)
                        {
                        	m_remaintime[Game.mode] = 0;
                    		m_rms.SaveRemainTimeOneRecord(m_remaintime[0]);
                    		m_rms.SaveRemainTimeTowRecord(m_remaintime[1]);
                        
	                        changeCanvas(7);
                        }
	                    game.paint(g);
                        break;
                case WELCOME:
                        welcome.paint(g);
                        break;
                case OPTION:
                {
                        option.paint(g);
                        break;
                }
                case GAME_OVER:
                    gameOver.paint(g);
                        break;
                case LOAD_GAME:
                	loadGame.paint(g);
                	break;
                case MODESET:
                	modeSet.paint(g);
                	break;
                case 7:
                	m_paycanvas.paint(g);
                	break;

                }
            }
	}



	public void start() {
	}

	public void startGame() {
		game.startGame();
	}

	static class MyThread extends Thread {
		private final MainCanvas owner;

		MyThread(MainCanvas owner) {
			this.owner = owner;
		}

		/**
		 * The loop never exits; an exception in a tick is printed and the next tick still runs.
		 */
		public void run() {
		for (;;) {
			try {
				Thread.sleep(10);
				owner.go();
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}


}
