package app.plugin.lifecycle;

import android.app.Activity;

import adsdk.core.shared.api.listeners.VideoAdListener;
import adsdk.core.shared.plugin.view.AdContainer;

/**
 * Plugin object that needs an activity attached before it is shown.
 */
public interface PluginContainer extends PluginInfo {

    void setListener(VideoAdListener listener);

    /**
     * Check this before calling show.
     */
    boolean isReady();

    void attachActivity(Activity activity);

    void show();

    void setCallback(AdContainer listener);

    void setVisible(boolean visible);

}
