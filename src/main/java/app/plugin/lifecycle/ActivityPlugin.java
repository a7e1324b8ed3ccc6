package app.plugin.lifecycle;

import android.app.Activity;

import adsdk.mediation.core.api.callback.AdCallback;
import adsdk.mediation.core.api.listener.AdEventListener;
import adsdk.mediation.core.bridge.result.ResultData;

/**
 * Activity-bound ad plugin with an explicit load, show and destroy sequence.
 */
public interface ActivityPlugin extends PluginInfo {

    void setStatusListener(ResultData listener);

    void setAnimation(int animResId);

    void loadAd();

    void addListener(AdEventListener plugin);

    void setEventHandler(AdCallback listener);

    void setFlags(int flags);

    /**
     * Bind and unbind are expected with the same activity instance.
     */
    void bindActivity(Activity activity);

    void unbindActivity(Activity activity);

    void showAds();

    void close();

    void destroy();

}
