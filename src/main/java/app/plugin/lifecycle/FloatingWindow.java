package app.plugin.lifecycle;

import adsdk.mediation.core.api.listener.AdEventListener;
import adsdk.mediation.core.bridge.result.ResultData;

/**
 * Floating ad window whose focus changes are forwarded from the host.
 */
public interface FloatingWindow extends PluginInfo {

    void setWindowFlags(int flags);

    void setHost(AdEventListener host);

    void setEventCallback(ResultData callback);

    void destroy();

    void onWindowFocusChanged(boolean hasFocus);

    void hide();

}
