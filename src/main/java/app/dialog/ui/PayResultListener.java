/*
 * Implements PayManager.PayResultCallback with a native handler for a code and a message. The
 * manager passed in is not kept.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;

public class PayResultListener implements PayManager.PayResultCallback {
 static {
  dXEk7eyMH.classes2Init0(364);
 }

 public PayResultListener(PayManager manager) {

 }

 @Override
 public  native void Oo0oOO(int code, String message);
}
