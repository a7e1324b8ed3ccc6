package thirdparty.adsdk.core.ads.nativead;

import android.content.Context;

import thirdparty.adsdk.core.common.util.AdError;

/** Stand-in for the renamed third-party native-ad SDK's loader. The SDK is not here: every load answers no fill. */
public class NativeAdManager {
    private final NativeAdLoadListener listener;

    public NativeAdManager(Context context, String positionId, NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public NativeAdManager(Context context, String positionId, NativeAdLoadListener listener, String token) {
        this(context, positionId, listener);
    }

    public void loadAds(int count) {
        if (listener != null) {
            listener.onNoAD(new AdError(5004, "no fill"));
        }
    }
}
