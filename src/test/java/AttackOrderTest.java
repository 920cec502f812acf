import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// Issue 3 and job 16: combat units ordered onto a distant enemy drive to it, fire, and kill it;
// a shell aimed close by lands.
public class AttackOrderTest
{
  @Test
  public void orderedOntoDistantEnemyDrivesThereAndFires()
  {
    BattleCanvas battle = Emulator.startMission(0, 1, 1);
    Tile tank = (Tile)battle.units.elementAt(0);
    Tile enemy = (Tile)battle.units.elementAt(battle.findUnitAt(12, 11));
    int startX = tank.pixelX, startY = tank.pixelY;
    battle.keyPressed(Emulator.HASH);
    Emulator.cursorTo(battle, 12, 11);
    battle.keyPressed(Emulator.FIRE);
    Emulator.waitFor("the enemy hit", () -> enemy.hp < enemy.maxHp, 30000);
    assertTrue(tank.pixelX != startX || tank.pixelY != startY);
    Emulator.waitFor("the enemy killed", () -> !battle.units.contains(enemy), 30000);
    assertTrue(battle.killCount == 1 && battle.debris.size() == 1);
  }

  @Test
  public void shellAimedUnderSixPixelsAwayLandsAtOnce()
  {
    assertFalse(new LineStepper(0, 100, 100, 103, 104, null).advance());
  }
}
