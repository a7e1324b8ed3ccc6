/*
 * Click listener that binds a PayManager, the PayParams and an OptionDialog. Its native onClick
 * receives only the clicked View, so these three final fields carry everything else it works with.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;
import android.view.View;

public class ClickPayListener implements View.OnClickListener {
 static {
  dXEk7eyMH.classes2Init0(542);
 }

 public final PayManager manager;
 public final PayParams payParams;
 public final OptionDialog dialog;

 public ClickPayListener(PayManager manager, PayParams payParams, OptionDialog dialog) {
  this.manager = manager;
  this.payParams = payParams;
  this.dialog = dialog;
 }

 @Override
 public  native void onClick(View v);
}
