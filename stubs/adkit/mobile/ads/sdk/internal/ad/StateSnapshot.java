package adkit.mobile.ads.sdk.internal.ad;

import java.util.Map;

/**
 * Stand-in for the renamed third-party ad SDK's view of one loaded ad, which is not part of this project.
 */
public interface StateSnapshot {
    boolean isReady();

    String getAdUnitId();

    Map<String, Object> getParams();

    int getAdSource();

    int getStatus();

    String getRequestId();

    String getSpaceId();

    int getPrice();

    String getAdId();
}
