import static org.junit.Assert.assertTrue;

import com.sincetimes.billing.midp.TrialOnLaunches;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts RedAlarm behind a paid trial in MicroEmulator's Headless start, and drives it by keys.
final class Emulator
{
  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
  static final int STAR = 42, HASH = 35;

  static RedAlarm startPaid()
  {
    TrialOnLaunches.setPaid(true);
    Headless.main(new String[] {"--appclassloader", "system", "RedAlarm"});
    return (RedAlarm)MIDletBridge.getCurrentMIDlet();
  }

  // Leaves the splash by a key and shows the hidden title menu at its top item.
  static MainCanvas titleMenu(RedAlarm game)
  {
    MainCanvas title = game.mainCanvas;
    title.keyPressed(FIRE);
    title.keyPressed(SOFT_LEFT);
    return title;
  }

  // Starts the mission and waits for the end of any briefing.
  static BattleCanvas startMission(int map, int difficulty, int mode)
  {
    BattleCanvas battle = launch(map, difficulty, mode);
    waitFor("the briefing over", () -> !battle.alarm.briefingShown, 20000);
    return battle;
  }

  // From the title menu through mission setup: map (0-4), difficulty (0-3), mode (0 skirmish, 1 epic).
  static BattleCanvas launch(int map, int difficulty, int mode)
  {
    RedAlarm game = startPaid();
    MainCanvas title = titleMenu(game);
    title.keyPressed(FIRE);
    keys(title, RIGHT, map);
    title.keyPressed(DOWN);
    keys(title, RIGHT, (difficulty + 3) % 4);
    title.keyPressed(DOWN);
    keys(title, RIGHT, mode);
    title.keyPressed(SOFT_LEFT);
    BattleCanvas battle = game.battleCanvas;
    waitFor("the battle shown", () -> game.display.getCurrent() == battle, 5000);
    return battle;
  }

  static void keys(MainCanvas canvas, int key, int times)
  {
    for (int i = 0; i < times; i++) canvas.keyPressed(key);
  }

  static void keys(BattleCanvas canvas, int key, int times)
  {
    for (int i = 0; i < times; i++) canvas.keyPressed(key);
  }

  // Moves the cursor by arrow keys onto the map cell (x, y).
  static void cursorTo(BattleCanvas battle, int x, int y)
  {
    while (battle.cursorX + battle.viewX < x) battle.keyPressed(RIGHT);
    while (battle.cursorX + battle.viewX > x) battle.keyPressed(LEFT);
    while (battle.cursorY + battle.viewY < y) battle.keyPressed(DOWN);
    while (battle.cursorY + battle.viewY > y) battle.keyPressed(UP);
  }

  // Selects the base vehicle at (1, 1) twice, so it deploys as the HQ there.
  static void deployHq(BattleCanvas battle)
  {
    cursorTo(battle, 1, 1);
    battle.keyPressed(FIRE);
    battle.keyPressed(FIRE);
    waitFor("the HQ", () -> battle.cells[1][1].index == 0, 5000);
  }

  // Battle menu, build/demolish, on (x, y); for a build, item picks power plant 0, refinery 1, factory 2.
  static void buildOrDemolish(BattleCanvas battle, int x, int y)
  {
    cursorTo(battle, x, y);
    battle.keyPressed(SOFT_LEFT);
    battle.keyPressed(DOWN);
    battle.keyPressed(FIRE);
  }

  static void build(BattleCanvas battle, int x, int y, int item)
  {
    buildOrDemolish(battle, x, y);
    keys(battle, DOWN, item);
    battle.keyPressed(FIRE);
    waitFor("the building", () -> battle.cells[x][y].index == item + 1, 5000);
  }

  static int pixel(Image image, int x, int y)
  {
    int[] rgb = new int[1];
    image.getRGB(rgb, 0, 1, x, y, 1, 1);
    return rgb[0] & 0xFFFFFF;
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
