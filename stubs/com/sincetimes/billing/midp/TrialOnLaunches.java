// Stand-in for the billing SDK's launch-trial check, which no registry serves. It answers
// unpaid; only a test's own call to setPaid may change that.
package com.sincetimes.billing.midp;

import javax.microedition.midlet.MIDlet;

public class TrialOnLaunches
{
  private static boolean paid = false;

  public static boolean checkOnLaunchesBilling(MIDlet midlet)
  {
    return paid;
  }

  public static void setPaid(boolean p)
  {
    paid = p;
  }
}
