/*
 * Implements PayManager2.ResultHandler for a stored PayManager, and its native handler receives
 * PayParams.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;

public class PayParamsCallback implements PayManager2.ResultHandler {
 static {
  dXEk7eyMH.classes2Init0(957);
 }

 public final PayManager manager;

 public PayParamsCallback(PayManager manager) {
  this.manager = manager;
 }

 @Override
 public  native void Oo0oOO(PayParams params);
}
