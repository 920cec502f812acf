import static org.junit.Assert.assertTrue;

import org.junit.Test;

// Issue 3: a combat unit ordered onto a distant enemy unit drives to it and fires once in range.
public class AttackOrderTest
{
  @Test
  public void orderedOntoDistantEnemyDrivesThereAndFires()
  {
    RedAlarm game = Emulator.startPaid();
    BattleCanvas battle = Emulator.startMission(game, 0, 1, 1);
    Emulator.waitForPlay(game);
    Tile tank = (Tile)battle.units.elementAt(0);
    Tile enemy = (Tile)battle.units.elementAt(battle.findUnitAt(12, 11));
    int startX = tank.pixelX, startY = tank.pixelY;
    battle.keyPressed(35);
    Emulator.cursorTo(battle, 12, 11);
    battle.keyPressed(Emulator.FIRE);
    Emulator.waitFor("the enemy hit", () -> enemy.hp < enemy.maxHp, 30000);
    assertTrue(tank.pixelX != startX || tank.pixelY != startY);
  }
}
