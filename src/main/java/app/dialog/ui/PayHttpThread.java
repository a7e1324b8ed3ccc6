/*
 * Thread that carries a string and a raw HashMap into its native run. The PayManager constructor
 * argument is discarded, so run has no manager reference of its own.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;

import java.util.HashMap;

public class PayHttpThread extends Thread {
 static {
  dXEk7eyMH.classes2Init0(508);
 }

 public final String value;
 public final HashMap params;

 public PayHttpThread(PayManager manager,
                      String value,
                      HashMap params) {
  this.value = value;
  this.params = params;
 }

 @Override
 public  native void run();
}
