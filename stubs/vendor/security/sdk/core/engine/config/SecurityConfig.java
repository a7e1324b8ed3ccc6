package vendor.security.sdk.core.engine.config;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the security SDK's settings (the SDK is not part of this project): keeps what it is given. */
public final class SecurityConfig {
    static boolean debug;
    static final Map<String, Boolean> collectOptions = new HashMap<>();

    private SecurityConfig() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setCollectOptions(Map<String, Boolean> options) {
        collectOptions.clear();
        collectOptions.putAll(options);
    }
}
