/*
 * Tracks a loading percentage held within 0..100 and paints the loading screen: black background,
 * centred logo, a "Loading..." label and a bar whose fill is proportional to the percentage. The
 * completion flag is separate from the percentage and is set only by complete(); MainCanvas polls
 * it to leave the loading state.
 */
import javax.microedition.lcdui.Graphics;

public class Load {
    private int startX;//进度条X轴初始值，与左边的距离
    private int startY;//进度条Y轴初始值，与上边的距离
    private int width;//进度条的宽度
    private int height;//进度条的高度
    private int curPercent;//当前进度
    private boolean complete;

    Load(int aStartX, int aStartY, int aWidth, int aHeight) {
        startX = aStartX;
        startY = aStartY;
        width = aWidth;
        height = aHeight;
    }

    /**
        * 设置 已完成
     */
    public void complete(){
        // Reaching 100 percent does not set this; the caller has to call complete() as well.
        complete = true;
    }

    /**
       * 减少 进度条
        * @param decPercent
     */
    public void dec(int decPercent){
        // A negative amount is ignored, and the result never drops below 0.
        if(decPercent < 0) return;
        curPercent -= decPercent;
        if(curPercent < 0) curPercent = 0;
    }

    /**
       * 绘制
        * @param g
     */
    public void draw(Graphics g){
        g.setColor(0, 0, 0);
        // The screen size is fixed at 176 by 208 here, so the logo is centred at 88,104.
        g.fillRect(0,0,176,208);
        g.drawImage(ForeLine.logo,176/2,208/2,Graphics.VCENTER | Graphics.HCENTER);
        int barOffset = 20;
        g.setColor(0, 0, 220 );
        g.drawString("Loading...",startX,174,Graphics.TOP | Graphics.LEFT);
      g.drawRect(startX, 174 + barOffset, width, height);
      // The fill starts one pixel inside the outline and spans (width - 2) * percent / 100; with
      // width 136 at 50 percent that is 134 * 50 / 100 = 67 pixels.
      g.setColor(0, 0, 200);
      //画进度块
      g.fillRect(startX + 1, 175 + barOffset,
            (width - 2) * curPercent / 100, height - 1);
    }

    /**
       * 返回当前进度
     */
    public int getPercent(){
        return curPercent;
    }

    /**
       * 增加进度
        * @param incPercent
     */
    public void inc(int incPercent){
        // A negative amount is ignored, and the result is capped at 100.
        if(incPercent < 0){
            return;
        }
        curPercent += incPercent;
        if(curPercent > 100)
          curPercent = 100;
    }

    /**
       * 进度条是否已经完成
     */
    public boolean isComplete(){
        return complete;
    }

    /**
       * 设置当前进度
        * @param percent
     */
    public void setPercent(int percent){
        // An out-of-range value is ignored rather than clamped, unlike in inc and dec.
        if( (percent >= 0) && (percent <= 100))
          curPercent = percent;
    }

}
