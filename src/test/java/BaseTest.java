import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

// Jobs 10 to 14: HQ, build, demolish, produce, harvest; and the alerts that refuse them.
public class BaseTest
{
  BattleCanvas battle = Emulator.startMission(1, 0, 0);

  @Test
  public void baseVehicleSelectedTwiceBecomesHqWithItsRange()
  {
    Emulator.deployHq(battle);
    assertEquals(0, battle.units.size());
    assertEquals(0, battle.cells[1][1].owner);
    assertEquals(24, battle.cells[1][1].health);
    assertTrue(battle.cells[1][4].inBaseRange);
    assertFalse(battle.cells[5][5].inBaseRange);
    assertTrue(battle.showBuildRange);
  }

  @Test
  public void powerPlantIsBuiltInRangeAndAddsMaxPower()
  {
    Emulator.deployHq(battle);
    Emulator.build(battle, 2, 1, 0);
    assertEquals(800, battle.money);
    assertEquals(3, battle.maxPower);
  }

  @Test
  public void demolishConfirmedRefundsHalfAndTakesBackPower()
  {
    Emulator.deployHq(battle);
    Emulator.build(battle, 2, 1, 0);
    Emulator.buildOrDemolish(battle, 2, 1);
    assertTrue(battle.demolishOpen);
    battle.keyPressed(Emulator.FIRE);
    assertEquals(-1, battle.cells[2][1].index);
    assertEquals(900, battle.money);
    assertEquals(1, battle.maxPower);
  }

  @Test
  public void factoryProducesAVehicleBesideIt()
  {
    Emulator.deployHq(battle);
    Emulator.build(battle, 2, 1, 0);
    Emulator.build(battle, 1, 2, 2);
    battle.keyPressed(Emulator.FIRE);
    assertTrue(battle.produceMenuOpen);
    battle.keyPressed(Emulator.DOWN);
    battle.keyPressed(Emulator.FIRE);
    assertEquals(300, battle.money);
    Emulator.waitFor("the vehicle sent below the factory", () -> battle.units.size() == 1
      && ((Tile)battle.units.elementAt(0)).row == 3, 15000);
    assertEquals(1, ((Tile)battle.units.elementAt(0)).kind);
  }

  @Test
  public void refineryHarvesterLoadsOreAndPaysIt()
  {
    Emulator.deployHq(battle);
    Emulator.build(battle, 2, 2, 1);
    assertEquals(700, battle.money);
    Emulator.waitFor("a load paid", () -> battle.money > 700, 30000);
    assertEquals(750, battle.money);
    assertEquals(250, battle.cells[3][3].ore);
  }

  @Test
  public void spentOreCellBecomesPlainGroundAndItsLoadIsPaid()
  {
    Emulator.deployHq(battle);
    battle.cells[3][3].ore = 2;
    Emulator.build(battle, 2, 2, 1);
    Emulator.waitFor("a load paid", () -> battle.money > 700, 30000);
    assertEquals(702, battle.money);
    assertEquals(0, battle.cells[3][3].count);
  }

  @Test
  public void alertsRefuseRangeHqPowerAndMoney()
  {
    Emulator.deployHq(battle);
    Emulator.buildOrDemolish(battle, 8, 8);
    battle.keyPressed(Emulator.FIRE);
    assertEquals("此地无法修建建筑物！", alert());
    Emulator.buildOrDemolish(battle, 1, 1);
    assertEquals("主城不能拆除!", alert());
    Emulator.build(battle, 1, 2, 2);
    battle.keyPressed(Emulator.FIRE);
    battle.keyPressed(Emulator.FIRE);
    assertEquals("电力不足,无法生产武器!", alert());
    Emulator.build(battle, 2, 1, 2);
    Emulator.buildOrDemolish(battle, 3, 1);
    Emulator.keys(battle, Emulator.DOWN, 2);
    battle.keyPressed(Emulator.FIRE);
    assertEquals("金钱不足，无法建造该建筑物！", alert());
    Emulator.cursorTo(battle, 1, 2);
    battle.keyPressed(Emulator.FIRE);
    battle.keyPressed(Emulator.FIRE);
    assertEquals("金钱不足，无法生产武器！", alert());
    assertEquals(200, battle.money);
    assertFalse(battle.menuActive);
  }

  // Reads the alert on screen and dismisses it back to the battle.
  String alert()
  {
    RedAlarm game = battle.alarm;
    Emulator.waitFor("an alert", () -> game.display.getCurrent() instanceof Alert, 5000);
    String text = ((Alert)game.display.getCurrent()).getString();
    game.display.setCurrent(battle);
    Emulator.waitFor("the battle back", () -> game.display.getCurrent() == battle, 5000);
    return text;
  }
}
