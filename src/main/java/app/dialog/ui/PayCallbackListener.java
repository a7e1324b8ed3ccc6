/*
 * Implements PayManager2.PayCallback for a stored PayManager. One native callback takes a PayAgent
 * and the other takes PayParams.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;

import com.pay.agent.PayAgent;

public class PayCallbackListener implements PayManager2.PayCallback {
 static {
  dXEk7eyMH.classes2Init0(408);
 }

 public final PayManager manager;

 public PayCallbackListener(PayManager manager) {
  this.manager = manager;
 }

 @Override
 public  native void o0O0O0oo(PayAgent params);

 @Override
 public  native void Oo0oOO(PayParams params);
}
