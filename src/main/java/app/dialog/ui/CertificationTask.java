/*
 * A Runnable that keeps one PayManager2 for its native run method; the constructor only stores it.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;

public class CertificationTask implements Runnable {
    public final PayManager2 payManager;

    static {
        dXEk7eyMH.classes2Init0(903);
    }

    @Override
    public native void run();

    public CertificationTask(PayManager2 payManager2) {
        this.payManager = payManager2;
    }
}
