/*
 * Runs an options screen in three modes, a three-entry option list, a sound on/off submenu and a
 * seven-step key definition sequence, chosen by the flags isOption, setSound and isDefineKey.
 * keyPressed receives an already decoded game action, moves the shared select index or confirms,
 * and flips those flags. paint draws only the sections whose flags are set. Sound choices write
 * the sound flag on the MainCanvas and start or stop its sound player. Key choices are handed one
 * at a time to KeyDefines.defineKeys.
 */
import com.FeatherSnake.Canvas;

import javax.microedition.lcdui.Graphics;

public class Option1 implements Canvas {
	/**
	 * Each handled transition leaves exactly one of isOption, setSound and isDefineKey set; that
	 * flag decides both which block of keyPressed reacts and what paint draws.
	 */
	boolean isDefineKey = false;
	/**
	 * Runs from 0 to 6; paint shows the prompt for this step, and keyPressed stores the pressed
	 * action in the matching slot and then advances it.
	 */
	int keyDefineStep = 0;
	boolean isOption = true;
	
    protected void keyPressed(int action, int keyCode)
    {
    	// UP moves the highlight back, DOWN moves it forward and FIRE confirms; select wraps over
    	// the three entries.
    	if( isOption )
    	{
	    	switch( action )
	    	{
	    	case MainCanvas.UP:
	    		// Adding 3 before the modulo keeps the result non-negative: from 0, UP gives (0 -
	    		// 1 + 3) % 3 = 2, the last entry.
	    		select = (select - 1 + 3) % 3;
	    		break;
	    	case MainCanvas.DOWN:
	    		select = (select + 1 + 3) % 3;
	    		break;
	    	case MainCanvas.FIRE:
	    		System.out.println( "select=" + select);
		    	switch( select ){
	    		case 0:
	    			setSound = true;
	    			isOption = false;
	    			// Clearing action stops the sound block below from acting on this same
	    			// confirm press, because setSound is now true.
	    			select = action = 0;
	    			break;
	    		case 1:
	    			isDefineKey = true;
	    			isOption = false;
	    			select = action = 0;
	    			// Returning here keeps this FIRE press from being taken as the first key by
	    			// the definition block below.
	    			return;
	    		case 2:
	    			// isOption stays set and select stays 2, so if this object is shown again it
	    			// opens on the option list.
	    			MainCanvas.changeCanvas(MainCanvas.WELCOME);
	    			break;
	    		}
	    		break;
	    	}
    	}
    	
    	if( setSound )
    	{
	    	switch( action ){
	    	case MainCanvas.UP:
				// Only two entries, on and off: from 0, UP gives (0 - 1 + 2) % 2 = 1.
				select = (select - 1 + 2) % 2;
	    		break;
	    	case MainCanvas.DOWN:
				select = (select + 1 + 2) % 2;
	    		break;
	    	case MainCanvas.FIRE:
	    		switch( select )
	    		{
	    		case 0:
	    			setSound = false;
	    			isOption = true;
	    			// Background music is started only when sound was off, so choosing on twice
	    			// does not start it a second time.
	    			if( game.m_soundon == false )
	    			{
	    				game.m_soundon = true;
	    				game.m_sound.start_background();
	    			}
	    			select = 0;
	    			break;
	    		case 1:
	    			setSound = false;
	    			isOption = true;
	    			game.m_soundon = false;
	    			game.m_sound.stopall();
	    			select = 0;
	    			break;
	    		}
	    		break;
	    	}
    	}
    	
    	// Any game action is accepted at each step, the same one included. Steps follow the prompt
    	// order drawn in paint, but the slot numbers passed to defineKeys run 2, 3, 0, 1, 4, 5, 6.
    	if( isDefineKey )
    	{
    		// keys are defined in order: left, right, up, down, select, main menu, pause
    		switch( keyDefineStep )
    		{
    		case 0:
    			KeyDefines.defineKeys( 2, action );
    			keyDefineStep = 1;
    			break;
    		case 1:
    			KeyDefines.defineKeys( 3, action );
    			keyDefineStep = 2;
    			break;
    		case 2:
    			KeyDefines.defineKeys( 0, action );
    			keyDefineStep = 3;
    			break;
    		case 3:
    			KeyDefines.defineKeys( 1, action );
    			keyDefineStep = 4;
    			break;
    		case 4:
    			KeyDefines.defineKeys( 4, action );
    			keyDefineStep = 5;
    			break;
    		case 5:
    			KeyDefines.defineKeys( 5, action );
    			keyDefineStep = 6;
    			break;
    		case 6:
    			KeyDefines.defineKeys( 6, action );
    			isDefineKey = false;
    			keyDefineStep = 0;
    			isOption = true;
    			select = 0;
    			break;
    		}
    	}
    }

	/**
	 * Used only for centring: m_width / 2 = 88 is the HCENTER anchor x of every label drawn here.
	 */
	static int m_width = 176;
	boolean ok = true;
	/**
	 * Highlighted entry, shared by the option list (0 to 2) and the sound submenu (0 to 1); each
	 * switch into or out of a submenu resets it to 0.
	 */
	int select;
	boolean setSound = false;

	Option1(MainCanvas maincanvas) {
		// Kept so the sound state and sound player of the MainCanvas can be read and changed.
		game = maincanvas;
	}
	
	MainCanvas game;

	public void paint(Graphics g) {
		g.setColor(0xffffff);
		g.setColor(0x000000);
		// Clears the full 176 by 208 area before the background images; the life strip is drawn
		// from y = 176.
		g.fillRect(0, 0, 176, 208);
		g.drawImage(Diamond.board, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(Diamond.board1, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(Diamond.life, 0, 176, Graphics.TOP | Graphics.LEFT);
		if (isOption)
		{
		  // The selected entry is drawn red and the others white, on rows at y = 40, 70 and 100.
		  if (select == 0) { // "设置音乐"
		    g.setColor(0xff0000);
		    g.drawString("设置音乐", m_width / 2, 40, Graphics.TOP | Graphics.HCENTER);
		  } else {
		    g.setColor(0xffffff);
		    g.drawString("设置音乐", m_width / 2, 40, Graphics.TOP | Graphics.HCENTER);
		  }
	
		  if (select == 1) { // "设置按键"
		    g.setColor(0xff0000);
		    g.drawString("设置按键", m_width / 2, 70, Graphics.TOP | Graphics.HCENTER);
		  } else {
		    g.setColor(0xffffff);
		    g.drawString("设置按键", m_width / 2, 70, Graphics.TOP | Graphics.HCENTER);
		  }
	
		  if (select == 2) { // "返回"
		    g.setColor(0xff0000);
		    g.drawString("返回", m_width / 2, 100, Graphics.TOP | Graphics.HCENTER);
		  } else {
		    g.setColor(0xffffff);
		    g.drawString("返回", m_width / 2, 100, Graphics.TOP | Graphics.HCENTER);
		  }
		}
		
		if( setSound )
		{
			// The submenu title is drawn magenta where the first option row was, with on and off
			// on the two rows below it.
			g.setColor(0xff00ff);
			g.drawString( "设置音乐", m_width / 2, 40, Graphics.TOP | Graphics.HCENTER);
			
			if (select == 0) { // "设置开"
				g.setColor(0xff0000);
				g.drawString("设置  开", m_width / 2, 70, Graphics.TOP | Graphics.HCENTER);
			}else{
				g.setColor(0xffffff);
				g.drawString("设置  开", m_width / 2, 70, Graphics.TOP | Graphics.HCENTER);
			}
			
			if (select == 1) { // "设置关"
				g.setColor(0xff0000);
				g.drawString("设置  关", m_width / 2, 100, Graphics.TOP | Graphics.HCENTER);
			}else{
				g.setColor(0xffffff);
				g.drawString("设置  关", m_width / 2, 100, Graphics.TOP | Graphics.HCENTER);
			}
			
		}
		
		if( isDefineKey)
		{
			g.setColor( 0xff00ff );
			g.drawString( "设置按键", m_width / 2, 50, Graphics.TOP | Graphics.HCENTER );
			// The prompt at y = 80 follows keyDefineStep, so after each key press the next repaint
			// asks for the next control.
			switch( keyDefineStep )
			{
			case 0:
				g.setColor( 0xffffff );
				g.drawString( "左", m_width / 2, 80, Graphics.TOP | Graphics.HCENTER );
				break;
			case 1:
				g.setColor( 0xffffff );
				g.drawString( "右", m_width / 2, 80, Graphics.TOP | Graphics.HCENTER );
				break;
			case 2:
				g.setColor( 0xffffff );
				g.drawString( "上", m_width / 2, 80, Graphics.TOP | Graphics.HCENTER );
				break;
			case 3:
				g.setColor( 0xffffff );
				g.drawString( "下", m_width / 2, 80, Graphics.TOP | Graphics.HCENTER );
				break;
			case 4:
				g.setColor( 0xffffff );
				g.drawString( "选择", m_width / 2, 80, Graphics.TOP | Graphics.HCENTER );
				break;
			case 5:
				g.setColor( 0xffffff );
				g.drawString( "主菜单", m_width / 2, 80, Graphics.TOP | Graphics.HCENTER );
				break;
			case 6:
				g.setColor( 0xffffff );
				g.drawString( "暂停", m_width / 2, 80, Graphics.TOP | Graphics.HCENTER );
				break;
			}
		}
    }
}
