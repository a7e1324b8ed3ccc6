/*
 * Click listener with the same four captured fields as DialogCancelListener: a manager, a dialog,
 * pay parameters and a string. They are all set once in the constructor and read by the native
 * onClick.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class DialogPayClickListener implements View.OnClickListener {
 static {
  dXEk7eyMH.classes2Init0(478);
 }

 public  final PayManager manager;
 public final OptionDialog dialog;
 public final PayParams payParams;
 public final String value;

 public DialogPayClickListener(PayManager manager, OptionDialog dialog, PayParams payParams, String value) {
  this.manager = manager;
  this.dialog = dialog;
  this.payParams = payParams;
  this.value = value;
 }

 @Override
 public  native void onClick(View v);
}
