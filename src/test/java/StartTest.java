import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sincetimes.billing.midp.TrialOnLaunches;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Job 1: the trial check comes first; behind it, the splash gives way to the title menu.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest
{
  static void start()
  {
    Headless.main(new String[] {"--appclassloader", "system", "RedAlarm"});
  }

  @Test
  public void a_unpaidTrialEndsTheMidlet()
  {
    start();
    assertFalse(MIDletBridge.getCurrentMIDlet() instanceof RedAlarm);
  }

  @Test
  public void b_paidSplashGivesWayToTitleMenu() throws InterruptedException
  {
    TrialOnLaunches.setPaid(true);
    start();
    RedAlarm game = (RedAlarm)MIDletBridge.getCurrentMIDlet();
    MainCanvas title = game.battleCanvas;
    assertFalse(title.started);
    for (int i = 0; i < 100 && !title.menuShown; i++) Thread.sleep(100);
    assertSame(title, game.display.getCurrent());
    assertTrue(title.started);
    assertTrue(title.menuShown);
  }
}
