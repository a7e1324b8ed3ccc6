/*
 * A Runnable carrying a PayManager2 and an int pay type, both final and fixed at construction, for
 * its native run.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;

public class PayTypeTask implements Runnable {
    public final int payType;
    public final PayManager2 payManager;

    static {
        dXEk7eyMH.classes2Init0(190);
    }

    @Override
    public native void run();

    public PayTypeTask(PayManager2 payManager2, int payType2) {
        this.payManager = payManager2;
        this.payType = payType2;
    }
}
