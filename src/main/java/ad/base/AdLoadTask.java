/*
 * A Runnable that pairs one BaseAd with one AdParam, both fixed at construction, so that the
 * natively implemented run can act on them later.
 */
package ad.base;

import android.support.util.dXEk7eyMH;

public class AdLoadTask implements Runnable {
    public final BaseAd baseAd;
    public final AdParam adParam;

    static {
        dXEk7eyMH.classes2Init0(643);
    }

    public AdLoadTask(BaseAd baseAd, AdParam adParam) {
        this.baseAd = baseAd;
        this.adParam = adParam;
    }

    @Override
    public native void run();
}
