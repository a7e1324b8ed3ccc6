package misadex.mediation.ads.config;

import android.support.util.dXEk7eyMH;

import com.vivo.ad.model.b;

public class AdReportTask implements Runnable {

    public final b adInfo;

    static {
        dXEk7eyMH.classes2Init0(763);
    }

    public AdReportTask(b adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public native void run();
}
