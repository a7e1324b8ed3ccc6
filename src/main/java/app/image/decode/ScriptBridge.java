/*
 * Forwards a string to gdtadv.getobjresult with the fixed arguments 398 and 1 and returns the
 * result cast to String; class initialisation first reads an integer config value and discards it.
 */
package app.image.decode;

import yaq.gdtadv;

import sdk.core.impl.internal.base.runtime.AppProvider;
import app.codec2.StringDecoderAlt;

public class ScriptBridge {
    static {
        AppProvider.getInstance()
                .getConfig()
                .getInt(StringDecoderAlt.decode(new byte[]{}, 235), 0);
        // 类初始化在此处总是失败
        if (true) {
            throw null;
        }
    }

    public static String invokeBridge(String input) throws BridgeException {
        String result = (String) gdtadv.getobjresult(398, 1, input);
        return result;
    }

    public static class BridgeException extends Exception {
    }

}
