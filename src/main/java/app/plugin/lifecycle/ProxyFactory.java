package app.plugin.lifecycle;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import adsdk.mediation.core.api.ad.AdSlot;
import adsdk.mediation.core.api.config.AdConfig;
import app.plugin.events.Receiver;

/**
 * Factory that builds every plugin-side ad and lifecycle object for the host.
 */
public interface ProxyFactory {

    ActivityHost createNotification(Context context, AdConfig config, String appId, String adUnitId,
            String extra, Receiver listener);

    ViewPlugin createBannerView(Context context, String appId, String adUnitId, String extra);

    ResultListener createInterstitial(Context context, String appId, String adUnitId, String extra, Receiver listener);

    PluginContainer createRewardedAd(Context context, String appId, String adUnitId, String extra, Receiver listener);

    FloatingWindow createFullscreenAd(AdSlot slot, Activity activity, String appId, String adUnitId, String extra,
            Receiver listener);

    /**
     * Builds a listener tied to one ad unit and the activity that shows it.
     */
    ActivityLifecycleListener createLifecycleListener(String adUnitId, Activity activity);

    /**
     * Builds the handler that receives a host service's lifecycle callbacks.
     */
    ServiceLifecycle createServiceHandler(Service service);

    /**
     * Applies a JSON configuration to the factory.
     */
    void applyConfig(JSONObject config);

    /**
     * Builds a URL string from the given parameter map.
     */
    String buildUrl(Map<String, Object> params);

    ActivityPlugin createSplashAd(Activity activity, String appId, String adUnitId, String extra, Receiver listener);

    /**
     * Maps a key to the value the plugin uses for it.
     */
    String resolveKey(String key);
}
