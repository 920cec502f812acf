import com.sincetimes.billing.midp.TrialOnLaunches;

import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class RedAlarm extends MIDlet
{
  public static final String[][] messages = {
        {"选中机动单位后，",
         "用光标点击目的地",
         "即可完成移动动作",
         "基地车快速选择两",
         "下会自动展开成我",
         "军指挥部。要想快",
         "速选择所有战斗单",
         "位,请按下#号键。",
         "最后，祝您在游戏",
         "中愉快！"},
        {"此次战役的目标是",
         "消灭敌军所有的战",
         "斗单位！为了证明",
         "你的忠诚和实力，",
         "战斗吧！"},
        {"此次战役的目标是",
         "摧毁敌军3个建筑",
         "物和2个战斗单位",
         "为了荣耀而战！"},
        {"你已经成为了我军",
         "的中坚力量！此次",
         "战役的目标是摧毁",
         "敌军所有的建筑物",
         "和战斗单位！"},
        {"胜利在召唤你！敌",
         "军在做最后的垂死",
         "挣扎，让他们尝尝",
         "绝望的滋味吧！请",
         "摧毁所有敌军！"},
        {"在你英勇的表现之",
         "下，我军赢得了此",
         "次战争的全面胜利",
         "迎来了短暂的和平",
         "时期。但邪恶势力",
         "依旧在世界的某个",
         "角落里蠢蠢欲动，",
         "策划着下一个阴谋",
         "当战争的火光重现",
         "的那天，你将再次",
         "投入到这无比荣耀",
         "的战斗中去！"},
  };

	public Display display;
	Random random = new Random();
	public MainCanvas mainCanvas;
	public boolean active;

  private static boolean isMasTrialStarted = false;
	
	int wave;
	int difficulty;
	int mode;
	public boolean briefingShown=false;
  
	public BattleCanvas battleCanvas;
  public LevelLoader levelLoader;

  protected void startApp() throws MIDletStateChangeException
  {
	    if(!isMasTrialStarted)
	    {
	    	// The check runs only once per class load because the flag is static, so later
	    	// startApp calls skip it. If the check fails, the MIDlet is destroyed and startMainApp
	    	// is never reached.
	    	if (!TrialOnLaunches.checkOnLaunchesBilling(this))
		    {
		        notifyDestroyed();
		        return;
		    }
	    	isMasTrialStarted = true;
	    }
	    startMainApp();	   
  }
  
  public RedAlarm()
  {
	  display = Display.getDisplay(this);	
	  mainCanvas = new MainCanvas(this);	  
	  active = true;	
	  // Display must be set before showTitle. resetGame also creates levelLoader here, while
	  // battleCanvas is still null.
	  resetGame();
      showTitle();	  
  }
  
  public void pauseApp()
  {
  }
  
  public void destroyApp(boolean b)
  {
  }
	
  public int randomInt(int i)
  {
	if(i==0) return 0;
    // The unsigned shift clears the sign bit, so the result is never negative, for example 0..4
    // for i = 5. The zero check avoids division by zero.
    return (random.nextInt()>>>1) % i;
  }

  public void startMainApp()
  {
	  
  }
  
  public void showAlert(String message)
  {
    Alert a = new Alert("信息：", message, null, AlertType.INFO);
    a.setTimeout(Alert.FOREVER);
    display.setCurrent(a);
  }
  
  public Image loadImage(String s)
  {
	  try
	  {
    // Paths get the "/res" prefix, so s should start with "/". A missing image yields null rather
    // than an exception.
    return Image.createImage("/res" + s);
	  }catch(Exception e)
	  {
		  System.out.println("No pic" + s);
		  return null;
	  }
  }

  public void nextWave()
  {
    // Wave 3 is the last. Instead of loading another level, it shows the story screen.
    if(wave == 3)
    {
      mainCanvas.loading = false;
      mainCanvas.mapSelectShown = false;
      mainCanvas.storyShown = true;
      display.setCurrent(mainCanvas);
    }
    else 
    {
      wave++;
      // The level number is one above the already incremented wave, so wave 0 becomes 1 and loads
      // level 2.
      levelLoader.loadLevel(wave + 1, difficulty, mode);
      if(battleCanvas != null)
      {
        display.setCurrent(battleCanvas);
        battleCanvas.repaint();
      }
      briefingShown =true;
    }
  }

  public void resumeMission()
  {
    // Unlike nextWave, this passes wave itself as the level number.
    levelLoader.loadLevel(wave, difficulty, mode);
    if(battleCanvas != null)display.setCurrent(battleCanvas);
  }
 
  public void showTitle()
  {
    mainCanvas.loading = false;
    display.setCurrent(mainCanvas);
  }
	
  public void resetGame()
  {
    wave = 0;
    difficulty = 0;
    mode = 0;
    // levelLoader is created only while battleCanvas is null.
    if(battleCanvas == null)levelLoader = new LevelLoader(this);
  }

  public void quit()
  {
	  exitApp();
  }
	
  public void exitApp()
  {
    destroyApp(true);
    notifyDestroyed();
  }

}
