/*
 * Reads an integer from the app config under a decoded key, with a default of 1, and discards the
 * value.
 */
package app.image.decode;

import sdk.core.impl.internal.base.runtime.AppProvider;
import app.codec2.StringDecoder;

/**
 * 服务状态守护器
 */
public class ServiceGuard {

    /**
     * 按配置键查询状态
     */
    public static boolean checkInitialized() {
        String errorMessage = StringDecoder.decode(new byte[]{}, 155);
        AppProvider.getInstance()
                .getConfig()
                .getInt(errorMessage, 1);
        throw null;
    }

}
