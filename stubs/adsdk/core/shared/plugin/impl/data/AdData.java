package adsdk.core.shared.plugin.impl.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the renamed third-party ad SDK's loaded ad data, which is not part of this project.
 */
public class AdData extends StateSnapshot {
    public String appId;
    public int bidPrice;
    public int price;
    public int sourceType;
    public int timeoutSeconds;
    public String materialUrl;
    public String otherUrl;
    public String requestId;
    public boolean contentReady;
    public boolean preloaded;
    public final Map<String, Object> extras = new HashMap<>();
    public final List<AdData> children = new ArrayList<>();

    public String getAppId() {
        return appId;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public int getPrice() {
        return price;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public String getOtherUrl() {
        return otherUrl;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public int getChildCount() {
        return children.size();
    }

    public StateSnapshot getChild(int index) {
        return children.get(index);
    }
}
