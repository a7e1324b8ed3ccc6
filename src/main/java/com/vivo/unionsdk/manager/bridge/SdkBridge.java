package com.vivo.unionsdk.manager.bridge;

import com.vivo.unionsdk.open.shared.ISdkClient;

/** The SDK client in use, as the init queue was handed it, for the SDK's own pages to call back into. */
public class SdkBridge {
    private static final SdkBridge INSTANCE = new SdkBridge();
    private ISdkClient unionApi;

    public static SdkBridge getInstance() {
        return INSTANCE;
    }

    public ISdkClient getUnionApi() {
        return unionApi;
    }

    public void setUnionApi(ISdkClient client) {
        this.unionApi = client;
    }
}
