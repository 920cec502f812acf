import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

// Jobs 2 to 6: the title menu, help, sound, exit and mission setup.
public class TitleScreensTest
{
  RedAlarm game = Emulator.startPaid();
  MainCanvas title = game.mainCanvas;

  @Test
  public void titleMenuShowsAtTopWrapsAndOpensItems()
  {
    title.keyPressed(Emulator.FIRE);
    Emulator.keys(title, Emulator.DOWN, 2);
    assertFalse(title.menuShown);
    title.keyPressed(Emulator.SOFT_LEFT);
    assertTrue(title.menuShown);
    assertEquals(0, title.selectedIndex);
    title.keyPressed(Emulator.UP);
    assertEquals(3, title.selectedIndex);
    title.keyPressed(Emulator.DOWN);
    assertEquals(0, title.selectedIndex);
    title.keyPressed(Emulator.DOWN);
    title.keyPressed(Emulator.FIRE);
    assertTrue(title.soundShown);
    title.keyPressed(Emulator.FIRE);
    title.keyPressed(Emulator.DOWN);
    title.keyPressed(Emulator.SOFT_LEFT);
    assertTrue(title.infoShown);
  }

  @Test
  public void helpPagesWrapAndGoBackAtPageOne()
  {
    Emulator.titleMenu(game);
    Emulator.keys(title, Emulator.DOWN, 2);
    title.keyPressed(Emulator.FIRE);
    title.keyPressed(Emulator.LEFT);
    assertEquals(3, title.storyPage);
    title.keyPressed(Emulator.RIGHT);
    title.keyPressed(Emulator.RIGHT);
    assertEquals(1, title.storyPage);
    title.keyPressed(Emulator.SOFT_RIGHT);
    assertFalse(title.infoShown);
    assertTrue(title.menuShown);
    assertEquals(0, title.storyPage);
  }

  @Test
  public void soundSettingTogglesAndGoesBack()
  {
    Emulator.titleMenu(game);
    title.keyPressed(Emulator.DOWN);
    title.keyPressed(Emulator.FIRE);
    title.keyPressed(Emulator.LEFT);
    assertFalse(title.soundOn);
    title.keyPressed(Emulator.RIGHT);
    assertTrue(title.soundOn);
    title.keyPressed(Emulator.SOFT_LEFT);
    assertFalse(title.soundShown);
    assertTrue(title.menuShown);
  }

  @Test
  public void exitEndsTheMidlet()
  {
    Emulator.titleMenu(game);
    title.keyPressed(Emulator.UP);
    // The key's own repaint waits for the emulator's event thread, which ends with the MIDlet.
    Thread press = new Thread(() -> title.keyPressed(Emulator.FIRE));
    press.setDaemon(true);
    press.start();
    Emulator.waitFor("the MIDlet ended", () -> !(MIDletBridge.getCurrentMIDlet() instanceof RedAlarm), 5000);
  }

  @Test
  public void missionSetupWrapsGoesBackAndStartsSkirmish()
  {
    Emulator.titleMenu(game);
    title.keyPressed(Emulator.FIRE);
    title.keyPressed(Emulator.UP);
    assertEquals(2, title.cursorRow);
    title.keyPressed(Emulator.LEFT);
    assertEquals(1, title.modeIndex);
    title.keyPressed(Emulator.RIGHT);
    title.keyPressed(Emulator.DOWN);
    title.keyPressed(Emulator.LEFT);
    assertEquals(4, title.mapIndex);
    title.keyPressed(Emulator.DOWN);
    Emulator.keys(title, Emulator.RIGHT, 3);
    assertEquals(0, title.difficultyIndex);
    title.keyPressed(Emulator.SOFT_RIGHT);
    assertFalse(title.mapSelectShown);
    title.keyPressed(Emulator.FIRE);
    assertTrue(title.mapSelectShown);
    title.keyPressed(Emulator.LEFT);
    assertEquals(3, title.difficultyIndex);
    title.keyPressed(Emulator.SOFT_LEFT);
    BattleCanvas battle = game.battleCanvas;
    Emulator.waitFor("the battle shown", () -> game.display.getCurrent() == battle, 5000);
    assertEquals(20, battle.mapCols);
    assertEquals(20, battle.tickDelay);
    assertEquals(1, battle.units.size());
    assertEquals(0, ((Tile)battle.units.elementAt(0)).kind);
    assertFalse(game.briefingShown);
  }

  @Test
  public void epicLoadsMapOneWithItsBriefingWhateverMapIsChosen()
  {
    Emulator.titleMenu(game);
    title.keyPressed(Emulator.FIRE);
    Emulator.keys(title, Emulator.RIGHT, 3);
    Emulator.keys(title, Emulator.UP, 1);
    title.keyPressed(Emulator.RIGHT);
    title.keyPressed(Emulator.SOFT_LEFT);
    BattleCanvas battle = game.battleCanvas;
    assertEquals(18, battle.mapCols);
    assertEquals(15, battle.mapRows);
    assertEquals(6, battle.units.size());
    assertTrue(game.briefingShown);
  }

  @Test
  public void waitBoxPaintsOverMissionSetup()
  {
    Emulator.titleMenu(game);
    title.keyPressed(Emulator.FIRE);
    Image screen = Image.createImage(176, 220);
    title.paint(screen.getGraphics());
    int bottomBar = Emulator.pixel(screen, 150, 200);
    title.loading = true;
    title.paint(screen.getGraphics());
    title.loading = false;
    assertNotEquals(bottomBar, Emulator.pixel(screen, 150, 200));
  }
}
