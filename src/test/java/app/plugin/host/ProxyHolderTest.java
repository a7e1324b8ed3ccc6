package app.plugin.host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsdk.mediation.core.bridge.runtime.host.ServiceHost;
import adsdk.mediation.core.bridge.runtime.remote.plugin.RemotePlugin;

@RunWith(RobolectricTestRunner.class)
public class ProxyHolderTest {

    @Test
    public void theFirstServiceAttachedGivesTheOnePluginProxyKept() {
        ProxyHolder holder = new ProxyHolder(RuntimeEnvironment.getApplication(), null);
        holder.attachService(null);
        assertNull(holder.cachedPlugin);

        holder.attachService(new ServiceHost(new Object()));
        RemotePlugin plugin = holder.cachedPlugin;
        assertNotNull(plugin);
        holder.attachService(new ServiceHost(new Object()));
        assertSame(plugin, holder.cachedPlugin);
    }
}
