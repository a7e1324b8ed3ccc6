package vendor.security.sdk.core.engine;

import android.content.Context;

/**
 * Stand-in for the security SDK's engine (the SDK and its token service are not part of this project). The engine
 * can't start here: a start listener is told that it failed, and no token is given.
 */
public final class SecurityEngine {
    private static final SecurityEngine INSTANCE = new SecurityEngine();
    private static Context context;
    private static String appKey;

    /** Told how the engine's start went. */
    public interface StartListener {
        void onStartFailed(Exception e);

        void onStartSuccess();
    }

    private SecurityEngine() {
    }

    public static void init(Context ctx, String key) {
        context = ctx;
        appKey = key;
    }

    public static void setStartListener(StartListener listener) {
        if (listener != null) {
            listener.onStartFailed(new IllegalStateException("the security service is not available"));
        }
    }

    public static SecurityEngine getInstance() {
        return INSTANCE;
    }

    public String getToken(String extra) {
        throw new IllegalStateException("the security engine has not started");
    }

    public String getAppToken(String key) {
        throw new IllegalStateException("the security engine has not started");
    }
}
