import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

// ***************************************************************************
// Class: GameTickTask
// 
// Description: A class that extends TimerTask (in java.util).
// Calls various repaint or logic related methods at regular time intervals.
// ***************************************************************************

class GameTickTask extends TimerTask {

	// Reference to the creating canvas in order to access aspects of it.
	BattleCanvas gameCanvas;
	
	// Counters for tick delay
	int frameCount = 0;
	int tickCount = 0;
	
	// Constructor
	public GameTickTask(BattleCanvas gc) {
		gameCanvas = gc;
		frameCount = 0;
		tickCount = 0;
	}
	
	// Run
	public void run() {
		
		// No update if currently in the menu or if cut-scenes
		if (!gameCanvas.menuActive && !gameCanvas.alarm.briefingShown) {
			
			// Proceed only if a tick delay is set
			if (gameCanvas.tickDelay >= 0) {
			
				// onTick fires when frameCount reaches tickDelay, or has passed it after a new
				// battle set a shorter delay. Counting then restarts at 1, because the increment
				// below runs after the reset. With tickDelay 3 the first call comes on the 4th run
				// and then on every 3rd run. A negative tickDelay skips onTick, but the updates
				// below still run.
				if (frameCount >= gameCanvas.tickDelay) {
					gameCanvas.onTick();
					frameCount = 0;
				}
				
				++frameCount;
			}
			
			// Constant update methods
			gameCanvas.updateUnits();
			gameCanvas.revealAllUnits();
			gameCanvas.tickProduction();
			
			// No tick-delay for the build range.
			if (gameCanvas.showBuildRange)
				++tickCount;
			
			// Range viewable for only 30 frames. Get rid of it.
			if (tickCount == 30) {
				// The build range stays shown for 30 runs counted while showBuildRange is set.
				gameCanvas.showBuildRange = false;
				tickCount = 0;
			}
		}
			
		// While the briefing is shown (cut-scenes), manage the frame count
		if (gameCanvas.alarm.briefingShown) {
			// Five frames are allowed per message: with 4 messages the cut-scene ends at frame 15.
			// This check follows the update block, so updates resume on the next run.
			++gameCanvas.frame;
			
			// When frame reaches the last one in the messages array, finish cut-scene
			if (gameCanvas.frame == (RedAlarm.messages[gameCanvas.alarm.wave].length - 1)*5) {
				gameCanvas.frame = 0;
				gameCanvas.alarm.briefingShown = false;
			}
		}
		
		// Repaint and force a serviceRepaints()
		((Canvas) gameCanvas).repaint();
		((Canvas) gameCanvas).serviceRepaints();
	}
}
