/*
 * Click listener that captures a PayManager, an OptionDialog, PayParams and a string when it is
 * built. Its native onClick gets only the View, so all other context comes from these four final
 * fields.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class DialogCancelListener implements View.OnClickListener {
 static {
  dXEk7eyMH.classes2Init0(156);
 }

 public final PayManager manager;
 public final OptionDialog dialog;
 public final PayParams payParams;
 public final String value;

 public DialogCancelListener(PayManager manager, OptionDialog dialog, PayParams payParams, String value) {
  this.manager = manager;
  this.dialog = dialog;
  this.payParams = payParams;
  this.value = value;
 }

 @Override
 public  native void onClick(View v);
}
