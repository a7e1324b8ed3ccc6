/*
 * Runnable with a native run body.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;

public class GameExitRunnable implements Runnable {
 static {
  dXEk7eyMH.classes2Init0(855);
 }

 /**
  * The PayManager argument is accepted but not stored.
  */
 public GameExitRunnable(PayManager manager) {
 }

 @Override
 public  native void run();
}
