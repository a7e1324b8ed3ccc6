package adsdk.core.shared.plugin.impl.provider;

import adsdk.core.shared.plugin.impl.callback.AdAsyncCallback;

/**
 * Stand-in for the renamed third-party ad SDK's SDK provider, which is not part of this project.
 */
public class AdSdkProvider {
    /** The SDK that prepares the reward page is not here: each request fails with this code. */
    public static final int NO_SDK = 5003;

    public AdSdkProvider getProvider() {
        return this;
    }

    public void request(AdAsyncCallback<Void> callback) {
        callback.onFailure(NO_SDK);
    }
}
