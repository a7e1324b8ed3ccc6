package app.bridge;

import app.bridge.sdk.SdkCore;

/**
 * Resolves a class name that the app's config gives: one that starts with a dot is relative to the
 * app's package, as in the manifest.
 */
public class NativeBridge {

    private static final NativeBridge INSTANCE = new NativeBridge();

    public static NativeBridge getInstance() {
        return INSTANCE;
    }

    public String resolve(String name) {
        if (name != null && name.startsWith(".")) {
            return SdkCore.getInstance().getContext().getPackageName() + name;
        }
        return name;
    }
}
