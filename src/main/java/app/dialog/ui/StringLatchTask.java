/*
 * Runnable carrying a string, a string array and a CountDownLatch into its native run. A thread
 * awaiting the latch blocks until the count reaches zero. The manager argument is dropped.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;

import java.util.concurrent.CountDownLatch;

public class StringLatchTask implements Runnable {
 static {
  dXEk7eyMH.classes2Init0(51);
 }

 public final String value;
 public final String[] strings;
 public final CountDownLatch latch;

 public StringLatchTask(PayManager manager, String value, String[] strings, CountDownLatch latch) {
  this.value = value;
  this.strings = strings;
  this.latch = latch;
 }

 @Override
 public  native void run();
}
