package vendor.ads.sdk.view.banner;

import vendor.ads.sdk.comm.error.AdError;

/** Stand-in for the renamed third-party banner SDK's callback. */
public interface BannerAdViewListener {
    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onNoAD(AdError adError);
}
