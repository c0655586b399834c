/*
 * Draws the title menu and handles its keys for MainCanvas. The static block loads the backdrop
 * and eight item images once per class load: menu[0..3] are drawn for the selected item and
 * menu[4..7] for the others. keyPressed moves select, and on FIRE it asks MainCanvas to switch
 * screens, sends a platform request and exits, or exits. paint draws the backdrop and, while
 * isSetting is false, the four items.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WelCome 
{
    MainCanvas game;
    static Image back;
     boolean first=true;
     boolean isSetting = false, isModeSet = false;
    /**
     * Items are centred on half this width, x = 88.
     */
    static  int  m_screenwidth=176;
    int select=0;
    private int menuSound;
    static Image menu[];
    static 
    {
        try 
        {
            back=Image.createImage("/img/begin3.png");
            menu=new Image[8];
            menu[0]=Image.createImage("/img/menu0.png");
            menu[1]=Image.createImage("/img/menu1.png");
            menu[2]=Image.createImage("/img/menu2.png");
            menu[3]=Image.createImage("/img/menu3.png");
            menu[4]=Image.createImage("/img/menu01.png");
            menu[5]=Image.createImage("/img/menu11.png");
            menu[6]=Image.createImage("/img/menu21.png");
            menu[7]=Image.createImage("/img/menu31.png");
         }
         catch(Exception exception) 
         {
            exception.printStackTrace();
         }
     }
    WelCome(MainCanvas maincanvas)
    {
        
        isSetting = false;
        isModeSet = false;
        game = maincanvas;
     }

    /**
     * UP moves to the previous item and DOWN to the next, both wrapping between 0 and 3; FIRE acts
     * on the current item.
     */
    protected void keyPressed(int action) 
    {
        try
        {
           // action is compared with the Canvas game-action constants, so the caller must pass a
           // game action, not a raw key code.
           switch (action)
           {
                 case Canvas.UP:
                    select--;
                    if(select < 0)
                        {
                           select = 3;
                        }
                    break;

            case Canvas.DOWN:
                    select++;
                    if(select > 3)
                        {
                            select = 0;
                        }
                    break;
                  
            case Canvas.FIRE:
                    switch (select) 
                    {
                    case 0:
                        MainCanvas.changeCanvas(MainCanvas.MODESET);
                        break;
                    case 1:
                         MainCanvas.changeCanvas(MainCanvas.OPTION);
                        break;
                    case 2:
                        // The platform request goes out before notifyDestroyed, since MIDP lets a
                        // device defer such a request until the MIDlet exits.
                        game.mid.platformRequest("http://wap.publisher.example");
                        game.mid.notifyDestroyed();
                        break;
                    case 3:
                        game.mid.notifyDestroyed();
                        break;
                    }
                    break;

                }
         }
        catch(Exception exception) 
        {
            exception.printStackTrace();
        }
     }

    public void paint(Graphics g)
    {
            try 
             {
                // When menuSound is 1 it is reset to -1; no other value changes it here.
                switch(menuSound) 
                {
                        case 1:
                                menuSound = -1;
                                break;
        	     }
                g.drawImage(back, 0, 0, Graphics.TOP | Graphics.LEFT);
              
                if(!isSetting)
                {
                
                    // Item i is drawn from menu[i] when selected and from menu[i + 4] otherwise,
                    // with rows 25 pixels apart starting at y 88.
                    if(select==0)
                        g.drawImage(menu[0], m_screenwidth/2,88, Graphics.TOP | Graphics.HCENTER);
                    else
                        g.drawImage(menu[4], m_screenwidth/2,88, Graphics.TOP | Graphics.HCENTER);

                    if(select==1)
                        g.drawImage(menu[1], m_screenwidth/2,113, Graphics.TOP | Graphics.HCENTER);
                    else
                        g.drawImage(menu[5], m_screenwidth/2,113, Graphics.TOP | Graphics.HCENTER);
                  
                
                    if(select==2)
                        g.drawImage(menu[2], m_screenwidth/2,138, Graphics.TOP | Graphics.HCENTER);
                    else
                         g.drawImage(menu[6], m_screenwidth/2,138, Graphics.TOP | Graphics.HCENTER);
                    
                     if(select==3)
                        g.drawImage(menu[3], m_screenwidth/2,163, Graphics.TOP | Graphics.HCENTER);
                     else
                         g.drawImage(menu[7], m_screenwidth/2,163, Graphics.TOP | Graphics.HCENTER);

                }
         }catch(Exception exception) 
         {
               exception.printStackTrace();
         }
   }
}
