/*
 * Shows a scrolling text screen that offers to unlock the current mode by sending a charged
 * message, and repaints itself every 300 ms from a timer. paint builds the message and passes it
 * to DrawString. DrawString calls TestString to wrap the text into m_drawString lines, then draws
 * the visible window starting at m_startLine. TestString caches the last text in m_recordString,
 * so repaints of the same message keep the scroll position that UP and DOWN change through
 * UpString and DownString. A successful payment or the right soft key stops the timer and switches
 * canvas.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class PayCanvas extends Canvas 
{
	MainCanvas game;

	static String[] modename = {"教学模式","迷图模式","计时模式","编辑模式"};
	static String m_softkey[]={"右软键","左软键"};
	/**
	 * These values lie far outside the MIDP game action codes, so myGetGameAction can return them
	 * alongside getGameAction results without a clash.
	 */
	final static int LEFTSOFT =  90000001;
	final static int RIGHTSOFT =  90000002;
	
	MsgPay m_msgpay = null;
	int m_startLine;                   //当前显示内容的最顶部行数
	int m_countLine;                   //当前显示的文字总共的行数
	String[] m_drawString;             //当前显示的文字信息
								      
	int m_hlines;			           //显示区域包括的行数

	String m_recordString = "";

	TimerTask task = null;
	Timer timer = null;

	boolean m_needReset;

	/**
	 * When true, DrawString leaves the current clip as it is instead of clipping to the text box.
	 */
	boolean m_onlythisgameuse_notclip = false;

	PayCanvas(MainCanvas game)
	{
		setFullScreenMode(true);
		m_msgpay = new MsgPay();
		// The repaint timer starts as soon as the canvas is built and runs until stopTimer is
		// called.
		startTimer();
		this.game = game;
	}

	public boolean CanDown()
	{
		if(m_drawString == null)
			return false;

		// True while lines remain below the visible window: with 10 lines, m_hlines 6 and
		// m_startLine 3, 3 + 6 < 10 holds; at m_startLine 4 it no longer does.
		if((m_startLine+m_hlines) < m_drawString.length)
			return true;


		return false;
	}

	public boolean CanUp()
	{
		if(m_drawString == null)
			return false;

		if(m_startLine > 0)
			return true;


		return false;
	}

	public void DownString()
	{
		if(m_startLine+m_hlines < m_drawString.length)
			m_startLine++;

	}

	public void DrawString(Graphics g, String str, int x, int y, int width, int height)
	{
		TestString(g,str,x,y,width,height);

		if(!m_onlythisgameuse_notclip)
			g.setClip(x,y,width,height);

		// Draws up to m_hlines + 1 lines from m_startLine, spaced font height + 1 apart; when
		// clipping is on, any part below the box is cut off.
		for(int i = m_startLine; i < m_drawString.length && i < m_startLine + m_hlines + 1; i++)
		{
			g.drawString(m_drawString[i], x, y, Graphics.LEFT | Graphics.TOP);
			y += g.getFont().getHeight()+1;
		}
		g.setClip(0,0,220,220);
	}


	public void ResetDrawString()
	{
		m_needReset = true;
		m_startLine = 0;
		m_countLine = 0;
	}

	public void TestString(Graphics g, String str, int x, int y, int width, int height)
	{
		int startpos,endpos=0;
		int countline;

		// Lines the box can hold: paint's 158-pixel box with a 14-pixel font gives 158 / 16 = 9.
		m_hlines = (height / (g.getFont().getHeight() + 2));

		if(str == null)
		{
			str = "  ";
		}
		else
		{
			// The two padding spaces mean the end-of-text branch, which leaves out the character
			// at endpos, leaves out only padding.
			str += "  ";
		}

		if(m_recordString != null)
		{

			// Same text as last time: the existing lines and scroll position are kept, which lets
			// scrolling survive each timer repaint.
			if(m_recordString.compareTo(str) == 0)
			{
				return;
			}
			else
			{
				ResetDrawString();
				m_recordString = str;
			}
		}
		else
		{
			m_recordString = str;
		}

		String[] tempString = new String[100];

		startpos = 0;
		countline = 0;
		// At most 99 lines are collected, within the 100-slot buffer; text past that is dropped.
		for (endpos = 0; endpos < str.length() && countline <= 98; endpos++)
		{
			String sub;			
			// A '^' ends the line and is kept in neither line.
			if(str.charAt(endpos) == '^')
			{
				sub = str.substring(startpos, endpos);
				startpos = endpos + 1;
				tempString[countline++] = sub;
			}
			else if (endpos == str.length() - 1)
			{
				//到末尾了
				sub = str.substring(startpos, endpos);
				tempString[countline++] = sub;
				break;
			}
			else if (g.getFont().stringWidth(sub = str.substring(startpos, endpos)) >= width)
			{
				// Once the run from startpos reaches the box width, the line keeps the characters
				// before endpos - 1 and the next line restarts at endpos - 1.
				sub = str.substring(startpos, endpos-1);
				startpos = endpos-1;
				//填充字符串数组，代表一行字符串
				tempString[countline++] = sub;
			}
		}

		if(m_drawString != null)
		{
			for(int i = 0; i < m_drawString.length; i++)
			{
				m_drawString[i] = null;
			}
			m_drawString = null;
		}

		if(m_drawString == null)
		{
			// Sized to the lines found, so m_drawString.length is the line count the scroll checks
			// use.
			m_drawString = new String[countline];

			for(int i = 0; i < m_drawString.length; i++)
			{
				m_drawString[i] = tempString[i];
			}
		}

		m_countLine = countline;

		if(tempString != null)
		{
			for(int i = 0; i < tempString.length; i++)
			{
				tempString[i] = null;
			}
			tempString = null;
		}
	}

	public void UpString()
	{
		if(m_startLine > 0)
			m_startLine--;

	}

	public int getHeight()
	{
		return 208;
	}

	public int getWidth()
	{
		return 176;
	}

	protected void keyPressed(int key)
	{
		int keycode = myGetGameAction(key);
		if(keycode ==FIRE ||
			keycode == LEFTSOFT)
		{
			// Only a result of 0 from payOneYuan goes on; any other value leaves this screen up
			// with the timer still running.
			if(m_msgpay.payOneYuan() == 0)
			{
				// A game is created and started only if none is running; the mode's record is then
				// appended to the stored record string and saved before the switch to canvas 1.
				if(!game.getIsGame())
				{
					game.createGame();
					game.game.startGame();
				}
				MainCanvas.m_msgrecord += MainCanvas.m_record[Game.mode];
				MainCanvas.m_rms.SaveMsgRecord(MainCanvas.m_msgrecord);
				MainCanvas.changeCanvas(1);
				stopTimer();
			}
		}
		else if(keycode == RIGHTSOFT)
		{
			stopTimer();
			MainCanvas.changeCanvas(6);
		}
		else if(keycode == UP)
			UpString();
		else if(keycode == DOWN)
			DownString();

	}

	public int myGetGameAction(int key) 
	{
			// Key codes 22 and 21, of either sign, map to the soft-key constants; every other key
			// goes through the standard game action mapping.
			switch(key) 
			{
				case 22:
				case -22:
					return LEFTSOFT;

				case 21:
				case -21:
					return RIGHTSOFT;
			}
		return getGameAction(key);
	}

	protected void paint(Graphics g)
	{
		g.setClip(0,0,getWidth(),getHeight());

		// The '^' forces a line break in TestString, which puts the second sentence on a line of
		// its own.
		String temp = "您已经在此模式下试玩了5分钟,如果想继续玩请按"+m_softkey[0]+"发送短信永久开通（收费一元）。按"+m_softkey[1]+"返回.^欢迎加入示例游戏玩家群：12345678。";

		g.setColor(0x000000);
		g.fillRect(0,0,getWidth(),getHeight());

		g.setColor(0xffffff);
		DrawString(g,temp,10,20,getWidth()-20,getHeight()-50);

		g.setColor(0x87e1ff);
		// A 23-pixel bar along the bottom holds the two soft-key labels.
		g.fillRect(0,getHeight()-23,getWidth(),23);

		g.setColor(0x000000);
		g.drawString("取消", 4, getHeight()-20, Graphics.TOP | Graphics.LEFT );
		g.drawString("发送", getWidth()-4, getHeight()-20, Graphics.TOP | Graphics.RIGHT );
	}


	/**
	 * Holds the canvas and asks it to repaint on each timer tick.
	 */
	static class Task extends TimerTask
	{
		private final PayCanvas canvas;  
		Task(PayCanvas canvas) 
		{  
			super();
			this.canvas = canvas;
		}

		public void run()
		{    
			canvas.repaint(); 
		}
	}

	public void startTimer()
	{
		timer = new Timer();

		task = new Task(this);
		// The first run happens at once, then one every 300 ms.
		timer.schedule(task,0,300);
	}

	public void stopTimer()
	{
		// A cancelled Timer cannot be reused, so restarting the repaints needs startTimer, which
		// builds a new Timer and Task.
		timer.cancel();
	}
}
