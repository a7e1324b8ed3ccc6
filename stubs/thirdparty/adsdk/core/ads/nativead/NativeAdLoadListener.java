package thirdparty.adsdk.core.ads.nativead;

import java.util.List;

import thirdparty.adsdk.core.common.util.AdError;

/** Stand-in for the renamed third-party native-ad SDK's load callback. */
public interface NativeAdLoadListener {
    void onADLoaded(List<PayParams> ads);

    void onNoAD(AdError error);
}
