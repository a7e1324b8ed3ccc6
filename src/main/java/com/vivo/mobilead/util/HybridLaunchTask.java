/*
 * Worker job queued by HybridAdHelper.launchHybridAd that sends an ad's exposure link to the
 * Hybrid platform. The request carries the link's target and extra data plus one fixed parameter.
 * Completion goes to HybridLaunchCallback, which reads adInfo, type, index and context back from
 * this task; type and index are the styleType and btnType used to pick the button item.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdLinkInfo;
import com.vivo.hybrid.sdk.Hybrid;
import com.vivo.hybrid.sdk.Request;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public final class HybridLaunchTask extends SafeRunnable {

    public final AdInfo adInfo;
    public final Context context;
    public final int type;
    public final int index;

    public HybridLaunchTask(AdInfo adInfo, Context context, int type, int index) {
        this.adInfo = adInfo;
        this.context = context;
        this.type = type;
        this.index = index;
    }

    @Override
    public void safelyRun() {
        // Needs non-null exposure info, which canLaunchAdItem checks before launchHybridAd queues
        // this task.
        AdLinkInfo linkInfo = adInfo.getExposureInfo();
        Request request = new Request(StringDecoderAlt.decode(new byte[]{}, 4));
        request.addParam(StringDecoderAlt.decode(new byte[]{}, 234), linkInfo.getTarget());
        request.addParam(StringDecoderAlt.decode(new byte[]{}, 85), linkInfo.getExtra());
        request.addParam(StringDecoder.decode(new byte[]{}, 186), StringDecoderAlt.decode(new byte[]{}, 94));
        Hybrid.execute(context, request, new HybridLaunchCallback(this));
    }
}
