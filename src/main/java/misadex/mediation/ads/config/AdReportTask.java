/*
 * A Runnable carrying one AdInfo, fixed at construction, for the natively implemented run to act
 * on.
 */
package misadex.mediation.ads.config;

import android.support.util.dXEk7eyMH;

import com.vivo.ad.model.AdInfo;

public class AdReportTask implements Runnable {

    public final AdInfo adInfo;

    static {
        dXEk7eyMH.classes2Init0(763);
    }

    public AdReportTask(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public native void run();
}
