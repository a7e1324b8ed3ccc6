package vendor.ads.sdk.view.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import vendor.ads.sdk.comm.error.AdError;

/** Stand-in for the renamed third-party banner SDK's view. The SDK is not here: every load answers no fill. */
public class BannerAdView extends FrameLayout {
    private final BannerAdViewListener listener;
    private int refreshInterval;

    public BannerAdView(Activity activity, String positionId, BannerAdViewListener listener) {
        super(activity);
        this.listener = listener;
    }

    public BannerAdView(Activity activity, String positionId, BannerAdViewListener listener, Object extra, String bidToken) {
        this(activity, positionId, listener);
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setSize(int size) {
    }

    public void load() {
        if (listener != null) {
            listener.onNoAD(new AdError(5004, "no fill"));
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
