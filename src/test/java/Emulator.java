import static org.junit.Assert.assertTrue;

import com.sincetimes.billing.midp.TrialOnLaunches;

import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts RedAlarm behind a paid trial in MicroEmulator's Headless start, and drives it by keys.
final class Emulator
{
  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

  static RedAlarm startPaid()
  {
    TrialOnLaunches.setPaid(true);
    Headless.main(new String[] {"--appclassloader", "system", "RedAlarm"});
    RedAlarm game = (RedAlarm)MIDletBridge.getCurrentMIDlet();
    waitFor("title menu", () -> game.battleCanvas.menuShown, 10000);
    return game;
  }

  // From the title menu through mission setup: map (0-4), difficulty (0-3), mode (0 skirmish, 1 epic).
  static BattleCanvas startMission(RedAlarm game, int map, int difficulty, int mode)
  {
    MainCanvas title = game.battleCanvas;
    title.selectedIndex = 0;
    title.keyPressed(FIRE);
    for (int i = 0; i < map; i++) title.keyPressed(RIGHT);
    title.keyPressed(DOWN);
    for (int i = 1; i < difficulty; i++) title.keyPressed(RIGHT);
    if (difficulty == 0) title.keyPressed(LEFT);
    title.keyPressed(DOWN);
    for (int i = 0; i < mode; i++) title.keyPressed(RIGHT);
    title.keyPressed(SOFT_LEFT);
    BattleCanvas battle = game.resultCanvas;
    waitFor("battle shown", () -> game.display.getCurrent() == battle, 5000);
    return battle;
  }

  static void waitForPlay(RedAlarm game)
  {
    waitFor("briefing over", () -> !game.advanced, 20000);
  }

  static void keys(BattleCanvas battle, int key, int times)
  {
    for (int i = 0; i < times; i++) battle.keyPressed(key);
  }

  // Moves the cursor by arrow keys onto the map cell (x, y).
  static void cursorTo(BattleCanvas battle, int x, int y)
  {
    while (battle.cursorX + battle.viewX < x) battle.keyPressed(RIGHT);
    while (battle.cursorX + battle.viewX > x) battle.keyPressed(LEFT);
    while (battle.cursorY + battle.viewY < y) battle.keyPressed(DOWN);
    while (battle.cursorY + battle.viewY > y) battle.keyPressed(UP);
  }

  static void waitFor(String what, BooleanSupplier condition, long millis)
  {
    long end = System.currentTimeMillis() + millis;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
    {
      try
      {
        Thread.sleep(50);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        break;
      }
    }
    assertTrue("timed out waiting for " + what, condition.getAsBoolean());
  }
}
