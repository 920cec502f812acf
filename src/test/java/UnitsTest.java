import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// Jobs 9, 15 and 17 (selection and orders, repair, the enemy), and damage by kind.
public class UnitsTest
{
  @Test
  public void fireStarHashAndKindKeysSelectAndOrderUnits()
  {
    BattleCanvas battle = Emulator.startMission(0, 1, 1);
    Tile tank = (Tile)battle.units.elementAt(0), other = (Tile)battle.units.elementAt(1);
    Tile repair = (Tile)battle.units.elementAt(2);
    Emulator.cursorTo(battle, 1, 1);
    battle.keyPressed(Emulator.FIRE);
    assertTrue(tank.selected);
    Emulator.cursorTo(battle, 4, 3);
    battle.keyPressed(Emulator.FIRE);
    assertEquals(4, tank.column);
    assertEquals(3, tank.row);
    battle.keyPressed(Emulator.STAR);
    assertEquals(1, battle.selectedUnit);
    assertFalse(tank.selected);
    battle.keyPressed(Emulator.HASH);
    assertTrue(tank.selected && other.selected && !repair.selected);
    battle.keyPressed(Emulator.HASH);
    assertFalse(tank.selected || other.selected);
    battle.keyPressed(49);
    Emulator.cursorTo(battle, 5, 5);
    battle.keyPressed(Emulator.FIRE);
    assertTrue(tank.column == 5 && tank.row == 5 && other.column == 5 && other.row == 5);
    battle.keyPressed(Emulator.SOFT_RIGHT);
    assertFalse(tank.selected || other.selected);
    assertEquals(-1, battle.selectedUnit);
    assertEquals(-1, battle.pendingType);
  }

  @Test
  public void repairVehicleHealsAnAdjacentUnitThenBuilding()
  {
    BattleCanvas battle = Emulator.startMission(0, 1, 1);
    Tile tank = (Tile)battle.units.elementAt(0);
    tank.hp = 98;
    battle.cells[2][2].index = 1;
    battle.cells[2][2].health = 22;
    Emulator.waitFor("the tank repaired", () -> tank.hp == 100, 5000);
    Emulator.waitFor("the building repaired", () -> battle.cells[2][2].health == 24, 5000);
  }

  @Test
  public void enemyFactorySendsAUnitForTheFirstPlayerBuilding()
  {
    BattleCanvas battle = Emulator.startMission(1, 3, 0);
    Emulator.deployHq(battle);
    Emulator.waitFor("an enemy unit heading for the HQ", () -> battle.units.size() > 0
      && ((Tile)battle.units.elementAt(0)).column == 1 && ((Tile)battle.units.elementAt(0)).row == 1, 30000);
    assertEquals(1, ((Tile)battle.units.elementAt(0)).group);
  }

  @Test
  public void enemyTicksGoOnAfterARestartAtAShorterTickDelay() throws InterruptedException
  {
    BattleCanvas battle = Emulator.startMission(1, 0, 0);
    Thread.sleep(6000);
    EndTest.win(battle);
    MainCanvas title = battle.alarm.mainCanvas;
    Emulator.waitFor("mission setup", () -> battle.alarm.display.getCurrent() == title, 5000);
    title.keyPressed(Emulator.UP);
    Emulator.keys(title, Emulator.RIGHT, 3);
    title.keyPressed(Emulator.SOFT_LEFT);
    assertEquals(20, battle.tickDelay);
    Emulator.waitFor("an enemy tick", () -> battle.spawnTicks > 0, 6000);
  }

  @Test
  public void enemyTurnsOnAPlayerUnitInSight()
  {
    BattleCanvas battle = Emulator.startMission(0, 1, 1);
    Tile tank = (Tile)battle.units.elementAt(0);
    Tile enemy = (Tile)battle.units.elementAt(battle.findUnitAt(12, 11));
    tank.pixelX = 200;
    tank.pixelY = 220;
    tank.column = 10;
    tank.row = 11;
    Emulator.waitFor("the enemy turning", () -> enemy.column == 10 && enemy.row == 11, 5000);
  }

  @Test
  public void damageDependsOnShellAndKind()
  {
    BattleCanvas battle = Emulator.startMission(1, 0, 0);
    Tile vehicle = (Tile)battle.units.elementAt(0);
    Tile heavy = new Tile(3, 5, 5, 1, 0), rocket = new Tile(4, 7, 5, 1, 0), tank = new Tile(1, 9, 5, 1, 0);
    battle.units.addElement(heavy);
    battle.units.addElement(rocket);
    battle.units.addElement(tank);
    battle.applyDamage(0, 5, 5, 0, vehicle);
    battle.applyDamage(1, 7, 5, 0, vehicle);
    battle.applyDamage(0, 1, 1, 0, vehicle);
    assertEquals(98, heavy.hp);
    assertEquals(91, rocket.hp);
    assertEquals(100, vehicle.hp);
    tank.hp = 4;
    battle.applyDamage(0, 9, 5, 0, vehicle);
    assertFalse(battle.units.contains(tank));
    assertEquals(1, battle.killCount);
    assertEquals(1, battle.debris.size());
    battle.applyDamage(1, 14, 10, 0, vehicle);
    assertEquals(22, battle.cells[14][10].health);
    battle.cells[14][10].health = 1;
    battle.applyDamage(0, 14, 10, 0, vehicle);
    assertEquals(-1, battle.cells[14][10].index);
    assertEquals(1, battle.destroyedBuildings);
    assertEquals(0, battle.result);
  }
}
