package app.plugin.host;

import android.content.Context;

import java.lang.ref.WeakReference;

import adsdk.mediation.core.bridge.runtime.callback.listener.ProxyListener;
import adsdk.mediation.core.bridge.runtime.host.ServiceHost;
import adsdk.mediation.core.bridge.runtime.remote.plugin.RemotePlugin;
import adsdk.mediation.core.bridge.runtime.util.ProxyUtil;

/**
 * Host-side holder that lazily builds the remote plugin proxy from the first attached service.
 */
public class ProxyHolder implements HostComponent {

    public ProxyHolder(Context context, ProxyListener listener) {
        new WeakReference<>(context);
        new WeakReference<>(listener);
    }

    public RemotePlugin cachedPlugin;

    /**
     * A null service is ignored and leaves any cached plugin unchanged.
     */
    public void attachService(ServiceHost service) {
        if (service == null)
            return;
        // Resolve the remote plugin once and reuse it afterwards
        if (cachedPlugin == null) {
            // Only the first non-null service's delegate is used, and later services never replace
            // the cached proxy.
            cachedPlugin = ProxyUtil.create(service.getDelegate(), RemotePlugin.class);
        }
        RemotePlugin plugin = cachedPlugin;
    }
}
