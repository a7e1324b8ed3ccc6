/*
 * Implements PayManager2.PayObserver for a stored PayManager, with two native callbacks: one takes
 * PayParams and the other takes no arguments.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;

public class TradeIdCallback implements PayManager2.PayObserver {
 static {
  dXEk7eyMH.classes2Init0(793);
 }

 public final PayManager manager;

 public TradeIdCallback(PayManager manager) {
  this.manager = manager;
 }

 @Override
 public  native void o0O0O0oo(PayParams params);

 @Override
 public  native void Oo0oOO();
}
