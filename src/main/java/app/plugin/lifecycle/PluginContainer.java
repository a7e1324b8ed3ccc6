package app.plugin.lifecycle;

import android.app.Activity;

import adsdk.mediation.core.api.listener.AdEventListener;
import adsdk.mediation.core.bridge.result.ResultData;

/**
 * Plugin object that needs an activity attached before it is shown.
 */
public interface PluginContainer extends PluginInfo {

    void setListener(AdEventListener listener);

    /**
     * Check this before calling show.
     */
    boolean isReady();

    void attachActivity(Activity activity);

    void show();

    void setCallback(ResultData listener);

    void setVisible(boolean visible);

}
