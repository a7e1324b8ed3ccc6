package thirdparty.adsdk.core.ads.nativead;

import thirdparty.adsdk.core.common.util.AdError;

/** Stand-in for the renamed third-party native-ad SDK's show/click callback. */
public interface NativeAdEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
