/*
 * Implements OrderCallback, and its native method receives an OrderDetail together with a
 * ContactInfo. The PayManager constructor argument is ignored.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;

import app.order.callback.OrderCallback;
import app.order.model.ContactInfo;
import app.order.model.OrderDetail;

public class SubPayResultCallback implements OrderCallback {
 static {
  dXEk7eyMH.classes2Init0(306);
 }

 public SubPayResultCallback(PayManager manager) {

 }

 @Override
 public  native void Oo0oOO(OrderDetail order, ContactInfo contact);
}
