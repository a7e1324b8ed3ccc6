/*
 * Runnable that carries a string array and a CountDownLatch into its native run. Any thread
 * awaiting that latch stays blocked until its count reaches zero. The manager argument is not
 * stored.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;

import java.util.concurrent.CountDownLatch;

public class StringArrayLatchTask implements Runnable {
 static {
  dXEk7eyMH.classes2Init0(797);
 }

 public final String[] strings;
 public final CountDownLatch latch;

 public StringArrayLatchTask(PayManager manager, String[] strings, CountDownLatch latch) {
  this.strings = strings;
  this.latch = latch;
 }

 @Override
 public  native void run();
}
