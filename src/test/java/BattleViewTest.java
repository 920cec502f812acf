import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// Jobs 7, 8 and the battle menu of job 19: briefing, cursor and view, browse, continue and return.
public class BattleViewTest
{
  @Test
  public void briefingHoldsTheBattleThenPlayStarts()
  {
    BattleCanvas battle = Emulator.launch(0, 1, 1);
    RedAlarm game = battle.alarm;
    assertTrue(game.briefingShown);
    battle.keyPressed(Emulator.SOFT_LEFT);
    assertFalse(battle.mainMenuOpen);
    Emulator.waitFor("the second pair of lines", () -> battle.frame >= 10, 5000);
    Emulator.waitFor("play", () -> !game.briefingShown, 10000);
    assertEquals(0, battle.frame);
    battle.keyPressed(Emulator.SOFT_LEFT);
    assertTrue(battle.mainMenuOpen);
  }

  @Test
  public void cursorScrollsTheViewToTheMapEdgeAndZeroCentresOnHq()
  {
    BattleCanvas battle = Emulator.startMission(1, 0, 0);
    Emulator.deployHq(battle);
    Emulator.keys(battle, Emulator.RIGHT, 30);
    Emulator.keys(battle, Emulator.DOWN, 30);
    assertEquals(8, battle.cursorX);
    assertEquals(battle.mapCols - battle.visibleCols, battle.viewX);
    assertEquals(10, battle.cursorY);
    assertEquals(battle.mapRows - battle.visibleRows, battle.viewY);
    battle.keyPressed(48);
    assertEquals(0, battle.viewX);
    assertEquals(0, battle.viewY);
    battle.keyPressed(Emulator.SOFT_LEFT);
    Emulator.keys(battle, Emulator.DOWN, 2);
    battle.keyPressed(Emulator.FIRE);
    assertTrue(battle.scrollMode);
    Emulator.keys(battle, Emulator.RIGHT, 30);
    assertEquals(battle.mapCols - battle.visibleCols, battle.viewX);
    battle.keyPressed(Emulator.FIRE);
    assertFalse(battle.scrollMode);
  }

  @Test
  public void battleMenuWrapsContinuesAndReturnsToTitle()
  {
    BattleCanvas battle = Emulator.startMission(1, 0, 0);
    battle.keyPressed(Emulator.SOFT_LEFT);
    assertTrue(battle.menuActive);
    battle.keyPressed(Emulator.UP);
    assertEquals(3, battle.mainMenuIndex);
    battle.keyPressed(Emulator.DOWN);
    battle.keyPressed(Emulator.FIRE);
    assertFalse(battle.mainMenuOpen);
    assertFalse(battle.menuActive);
    battle.keyPressed(Emulator.SOFT_LEFT);
    battle.keyPressed(Emulator.UP);
    battle.keyPressed(Emulator.FIRE);
    MainCanvas title = battle.alarm.mainCanvas;
    Emulator.waitFor("the title", () -> battle.alarm.display.getCurrent() == title, 5000);
    assertTrue(title.menuShown);
    assertFalse(title.mapSelectShown);
  }
}
