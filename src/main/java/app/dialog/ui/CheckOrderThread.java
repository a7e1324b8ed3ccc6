/*
 * Thread that keeps a PayManager and a string, both fixed at construction, for its native run body
 * to use once the thread is started.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;

public class CheckOrderThread extends Thread {
 static {
  dXEk7eyMH.classes2Init0(803);
 }

 public final String value;
 public final PayManager manager;

 public CheckOrderThread(PayManager manager, String value) {
  this.manager = manager;
  this.value = value;
 }

 @Override
 public  native void run();
}
