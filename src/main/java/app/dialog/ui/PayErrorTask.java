/*
 * A Runnable pairing a PayManager2 with the PayParams it works on; both are final, set once here
 * and read by native run.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;

public class PayErrorTask implements Runnable {
    public final PayParams params;
    public final PayManager2 payManager;

    static {
        dXEk7eyMH.classes2Init0(610);
    }

    @Override
    public native void run();

    public PayErrorTask(PayManager2 payManager2, PayParams params2) {
        this.payManager = payManager2;
        this.params = params2;
    }
}
