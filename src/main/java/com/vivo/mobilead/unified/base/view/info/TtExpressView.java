package com.vivo.mobilead.unified.base.view.info;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** The express view of a CSJ native express ad: it shows the SDK's rendered view and answers the ad's bidding. */
public class TtExpressView extends VivoNativeExpressView {
    public TtExpressView(Context context, TTNativeExpressAd expressAd, String requestId, String mediaId,
                         String positionId, IBidding ad) {
        super(context, expressAd == null ? null : expressAd.getExpressAdView(), ad);
    }
}
