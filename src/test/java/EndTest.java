import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

// Job 19: victory and defeat, the result, and where each leads.
public class EndTest
{
  // Leaves the enemy one building at 1 health and no units, then a shell destroys it.
  static void win(BattleCanvas battle)
  {
    for (int i = battle.units.size() - 1; i >= 0; i--)
      if (((Tile)battle.units.elementAt(i)).group == 1) battle.units.removeElementAt(i);
    int lastX = -1, lastY = -1;
    for (int x = 0; x < battle.mapCols; x++)
      for (int y = 0; y < battle.mapRows; y++)
        if (battle.cells[x][y].index != -1 && battle.cells[x][y].owner == 1)
        {
          if (lastX != -1) battle.cells[lastX][lastY].index = -1;
          lastX = x;
          lastY = y;
        }
    battle.cells[lastX][lastY].health = 1;
    battle.applyDamage(0, lastX, lastY, 0, new Tile(1, 0, 0, 0, 1));
  }

  @Test
  public void skirmishVictoryShowsResultThenMissionSetup()
  {
    BattleCanvas battle = Emulator.startMission(1, 0, 0);
    win(battle);
    assertEquals(-1, battle.result);
    assertEquals(1, battle.destroyedBuildings);
    MainCanvas title = battle.alarm.mainCanvas;
    Emulator.waitFor("mission setup", () -> battle.alarm.display.getCurrent() == title, 5000);
    assertTrue(title.mapSelectShown);
  }

  @Test
  public void epicVictoryLeadsToNextWaveAndAfterTheLastToTheEpilogue()
  {
    BattleCanvas battle = Emulator.launch(0, 1, 1);
    RedAlarm game = battle.alarm;
    win(battle);
    assertEquals(2, game.wave);
    assertEquals(0, battle.result);
    assertEquals(20, battle.mapCols);
    assertTrue(game.briefingShown);
    Vector factories = new Vector();
    battle.collectSpawnPoints(factories);
    assertEquals(3, factories.size());
    assertEquals(1, battle.cells[16][16].index);
    win(battle);
    assertEquals(3, game.wave);
    win(battle);
    MainCanvas title = game.mainCanvas;
    Emulator.waitFor("the epilogue", () -> game.display.getCurrent() == title, 5000);
    assertTrue(title.storyShown);
    title.keyPressed(Emulator.FIRE);
    assertTrue(title.menuShown && !title.storyShown);
  }

  @Test
  public void defeatShowsResultThenMissionSetupEvenInEpic()
  {
    BattleCanvas battle = Emulator.launch(0, 1, 1);
    battle.units.removeElementAt(2);
    battle.units.removeElementAt(1);
    Tile last = (Tile)battle.units.elementAt(0);
    last.hp = 1;
    battle.applyDamage(1, last.gridX(), last.gridY(), 1, new Tile(1, 0, 0, 1, 0));
    assertEquals(-2, battle.result);
    MainCanvas title = battle.alarm.mainCanvas;
    Emulator.waitFor("mission setup", () -> battle.alarm.display.getCurrent() == title, 5000);
    assertTrue(title.mapSelectShown);
  }
}
