/*
 * A Runnable pairing a PayManager2 with a product id String; both are final, set once here and
 * read by native run.
 */
package app.dialog.ui;

import android.support.util.dXEk7eyMH;

public class ProductTask implements Runnable {
    public final String productId;
    public final PayManager2 payManager;

    static {
        dXEk7eyMH.classes2Init0(1051);
    }

    @Override
    public native void run();

    public ProductTask(PayManager2 payManager2, String productId2) {
        this.payManager = payManager2;
        this.productId = productId2;
    }
}
