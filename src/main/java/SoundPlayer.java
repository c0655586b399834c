/*
 * Plays the /wav/back.mid resource as background MIDI. The constructor creates one Player from it,
 * start_background loops it, stopall stops it only while it is started, and close releases it. If
 * creation fails, Player_background stays null and the other methods fail inside their own catch
 * blocks.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class SoundPlayer 
{
   
    DataInputStream Dis_background;
    
       
    /**
     * The single player every method acts on; null if the constructor could not create it.
     */
    Player Player_background;
     
   
   
     boolean sound_background = false;
     
  
	//constructor
    public SoundPlayer() 
    {
        DataInputStream Dis_background = new DataInputStream(getClass().getResourceAsStream("/wav/back.mid"));
       
        try 
        {  
            	    Player_background =Manager.createPlayer(Dis_background, "audio/midi");
        }
        catch(MediaException ex) 
        {
                     System.out.println("加载声音文件失败");
                     ex.printStackTrace();
         }
       catch(IOException ex) 
         {
         }
     }

  
  
    public void close()    //close  all of players
    {
        try
        {
            Player_background.close();
        }
        catch(Exception ex)
        {
            System.out.println("close all of player  error");
        }
    }
    
   
    
   
    public void start_background()
    {
        try
        {
            // A loop count of -1 repeats without end. setLoopCount throws IllegalStateException on
            // a started player, so a second call falls into the catch without restarting.
            Player_background.setLoopCount(-1);
            Player_background.start();
        }
        catch(Exception ex)
        {
            
        }
    }
    
  
   public void stopall() {  //stop  all of players    
    	try{
    		
                if((Player_background!=null)&&(Player_background.getState()==Player.STARTED))
                Player_background.stop(); 
        }catch(Exception ex)
        {
            System.out.println("stop all of player  error");
        }
    }
    
}
