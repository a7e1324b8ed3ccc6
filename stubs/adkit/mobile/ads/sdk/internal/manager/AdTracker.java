package adkit.mobile.ads.sdk.internal.manager;

import adkit.mobile.ads.sdk.callback.AdCallback;
import adkit.mobile.ads.sdk.internal.common.AdType;
import adkit.mobile.ads.sdk.internal.common.LoadListener;
import adkit.mobile.ads.sdk.internal.common.RequestInfo;

/**
 * Stand-in for the renamed third-party ad SDK's request tracker, which is not part of this project.
 */
public class AdTracker {
    private static final AdTracker INSTANCE = new AdTracker();
    public String posId;

    public static AdTracker getInstance() {
        return INSTANCE;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    /** Without the SDK's server no report is sent. */
    public void trackReport(AdType type, LoadListener listener, String sessionId, String requestId, String adToken,
                            RequestInfo info, String adSlot, AdCallback callback, int count) {
    }
}
