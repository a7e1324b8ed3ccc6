package sdk.core.impl.internal.base.runtime;

import android.content.Context;
import android.widget.Toast;

import app.bridge.sdk.SdkCore;
import app.popup.PopupHelper;
import sdk.core.impl.internal.base.runtime.net.NetworkHandler;

/**
 * What the image and network helpers take from the app: its context, its config, toasts, library
 * loading, and a network handler when one is set.
 */
public class AppProvider {

    private static final AppProvider INSTANCE = new AppProvider();

    public NetworkHandler networkHandler;

    public static AppProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return SdkCore.getInstance().getContext();
    }

    public Config getConfig() {
        return new Config();
    }

    public NetworkHandler getNetworkHandler() {
        return networkHandler;
    }

    public Toaster getToaster() {
        return new Toaster();
    }

    public Loader getLoader() {
        return new Loader();
    }

    /** Values of the app's config. */
    public static class Config {
        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(PopupHelper.getButtonCount().getConfigValue(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public class Toaster {
        public void showToast(String text, int duration) {
            Toast.makeText(getContext(), text, duration).show();
        }
    }

    /** Loads the app's native libraries. */
    public static class Loader {
        public void load(String library, int flags) {
            System.loadLibrary(library);
        }
    }
}
