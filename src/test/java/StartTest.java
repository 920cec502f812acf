import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Job 1: the trial check comes first; behind it, the splash gives way to the title menu.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest
{
  @Test
  public void a_unpaidTrialEndsTheMidlet()
  {
    Headless.main(new String[] {"--appclassloader", "system", "RedAlarm"});
    assertFalse(MIDletBridge.getCurrentMIDlet() instanceof RedAlarm);
  }

  @Test
  public void b_paidSplashGivesWayToTitleMenu()
  {
    RedAlarm game = Emulator.startPaid();
    MainCanvas title = game.mainCanvas;
    assertFalse(title.started);
    Emulator.waitFor("the logo", () -> title.screenState == 2, 5000);
    assertFalse(title.started);
    Emulator.waitFor("the title menu", () -> title.menuShown, 10000);
    assertTrue(title.started);
    Emulator.waitFor("the title shown", () -> game.display.getCurrent() == title, 5000);
  }

  @Test
  public void c_firstKeyLeavesTheSplashAtOnce()
  {
    MainCanvas title = Emulator.startPaid().mainCanvas;
    title.keyPressed(Emulator.FIRE);
    assertTrue(title.started);
    assertFalse(title.menuShown);
  }
}
