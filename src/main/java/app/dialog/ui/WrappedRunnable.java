/*
 * Runnable that keeps another Runnable for its native run to use. The PayManager constructor
 * argument is not stored.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;

public class WrappedRunnable implements Runnable {
 static {
  dXEk7eyMH.classes2Init0(328);
 }

 public final Runnable runnable;

 public WrappedRunnable(PayManager manager, Runnable runnable) {
  this.runnable = runnable;
 }

 @Override
 public  native void run();
}
