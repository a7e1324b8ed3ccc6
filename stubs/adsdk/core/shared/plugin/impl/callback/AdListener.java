package adsdk.core.shared.plugin.impl.callback;

import java.util.Map;

/**
 * Stand-in for the renamed third-party ad SDK's ad listener contract, which is not part of this project.
 */
public interface AdListener {
    AdEventDispatcher getListener();

    int getBidPrice();

    void reportBidPrice(int winPrice);

    Map<String, Object> getExtras();
}
