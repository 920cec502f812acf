import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

// Job 18: fog over every cell, cleared by own units, hiding enemies and blacked on the minimap.
public class FogTest
{
  @Test
  public void ownUnitsClearFogWhichHidesEnemiesAndBlacksTheMinimap()
  {
    BattleCanvas battle = Emulator.startMission(1, 0, 0);
    Emulator.waitFor("the fog cleared", () -> !battle.cells[2][2].fogged, 5000);
    assertTrue(battle.cells[5][5].fogged);
    Tile enemy = new Tile(1, 5, 5, 1, 0);
    enemy.selected = true;
    battle.units.addElement(enemy);
    Image screen = Image.createImage(176, 220);
    battle.paint(screen.getGraphics());
    int hidden = Emulator.pixel(screen, 101, 100);
    battle.cells[5][5].fogged = false;
    battle.paint(screen.getGraphics());
    assertNotEquals(hidden, Emulator.pixel(screen, 101, 100));
    battle.units.removeElement(enemy);
    battle.keyPressed(Emulator.SOFT_LEFT);
    Emulator.keys(battle, Emulator.DOWN, 2);
    battle.keyPressed(Emulator.FIRE);
    battle.paint(screen.getGraphics());
    assertEquals(0, Emulator.pixel(screen, 6 * 4 + 1, 6 * 4 + 1));
    assertEquals(0xFFFFFF, Emulator.pixel(screen, 2 * 4 + 1, 2 * 4 + 1));
    assertFalse(battle.cells[2][2].fogged);
  }
}
