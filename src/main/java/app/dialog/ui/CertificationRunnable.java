/*
 * Runnable that keeps the PayManager passed to it so that its native run can act on that manager.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;

public class CertificationRunnable implements Runnable {
 static {
  dXEk7eyMH.classes2Init0(15);
 }

 public final PayManager manager;

 public CertificationRunnable(PayManager manager) {
  this.manager = manager;
 }

 @Override
 public  native void run();
}
