package app.plugin.lifecycle;

import adsdk.mediation.core.api.callback.AdCallback;
import adsdk.mediation.core.api.listener.AdEventListener;
import adsdk.mediation.core.bridge.result.ResultData;

/**
 * Notification ad controlled through priority, timeout and flags.
 */
public interface ActivityHost {

    void setPriority(int priority);

    void setTimeout(int timeout);

    void attachHost(AdCallback listener);

    void registerListener(AdEventListener listener);

    void notifyState(int state, ResultData listener);

    void setFlags(int flags);
}
