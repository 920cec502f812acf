import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

class AnimationTask extends TimerTask
{
  MainCanvas canvas;

  public AnimationTask(MainCanvas canvas)
  {
    this.canvas = canvas;
  }
  
  public void run()
  {
	  if(!canvas.storyShown)
	  {
	  //step through the intro screens, then stop the task
	  canvas.screenState++;
    if(canvas.screenState == 2)
	{ 
		((Canvas)canvas).repaint();
	((Canvas)canvas).serviceRepaints();
	} 
	else if(canvas.screenState == 4)
	{
		canvas.started = true;
		((Canvas)canvas).repaint();
		((Canvas)canvas).serviceRepaints();
	}
	else if(canvas.screenState == 6)
	{
		canvas.menuShown = true;
		((Canvas)canvas).repaint();
		((Canvas)canvas).serviceRepaints();
		this.cancel();
	}
	  }
    else
	{
		((Canvas)canvas).repaint();
		((Canvas)canvas).serviceRepaints();
	}
  }

}
