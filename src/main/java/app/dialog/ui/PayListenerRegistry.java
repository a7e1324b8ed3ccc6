/*
 * Registry of PayStateListener objects held in a CopyOnWriteArrayList. That list type lets
 * iteration run over a snapshot while listeners are added or removed on other threads. A static
 * native method returns a PayListenerRegistry, and the public static instance field starts null.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;

import app.sdk.base.lifecycle.event.listener.pay.PayStateListener;
import app.sdk.order.model.OrderListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class PayListenerRegistry {
 public static PayListenerRegistry instance;
 public CopyOnWriteArrayList<PayStateListener> listeners = new CopyOnWriteArrayList<>();
 static {
  dXEk7eyMH.classes2Init0(204);
 }

 public static   native PayListenerRegistry o0O0O0oo();

 public  native void Oo0oOO(OrderListener listener);

 public  native void o0OOooo0(OrderListener listener);
}
