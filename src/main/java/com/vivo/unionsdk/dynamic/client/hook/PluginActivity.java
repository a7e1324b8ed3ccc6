/*
 * Activity base that takes its assets, resources and theme from ClientContext instead of its own
 * base context, so subclasses resolve UI data through that context. getClassLoader logs a line and
 * returns the class loader of PluginHostLoader when Helpers.isDynamicEnv() reports true. When that
 * check is false or throws, it falls back to the normal Activity class loader.
 */
package com.vivo.unionsdk.dynamic.client.hook;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.vivo.unionsdk.dynamic.client.internal.ClientContext;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import app.codec2.SecondaryStringDecoder;
import app.codec2.StringDecoder;

public class PluginActivity extends Activity {
    @Override
    public AssetManager getAssets() {
        return ClientContext.getAppContext().getAssets();
    }

    @Override
    public Resources getResources() {
        // Resources come from ClientContext.getResources() directly, while assets and theme go
        // through getAppContext(), so each override depends on ClientContext already being set up.
        return ClientContext.getResources();
    }

    @Override
    public Resources.Theme getTheme() {
        return ClientContext.getAppContext().getTheme();
    }

    @Override
    public ClassLoader getClassLoader() {
        try {
            // In the dynamic environment classes are loaded through the SDK's own class loader
            if (Helpers.isDynamicEnv()) {
                String tag = SecondaryStringDecoder.decode(new byte[]{}, 59);
                LOG.i(tag, StringDecoder.decode(new byte[]{}, 176) + PluginActivity.class.getClassLoader());
                // The returned loader is the one that loaded PluginHostLoader, while the log line
                // above reports PluginActivity's own loader.
                return PluginHostLoader.class.getClassLoader();
            }
        } catch (Exception e) {
            // On any exception the fallback loader is logged before the return below hands it
            // back, so the caller never sees the exception.
            String log = StringDecoder.decode(new byte[]{}, 143) + super.getClassLoader();
            LOG.e(SecondaryStringDecoder.decode(new byte[]{}, 78), log);
        }
        return super.getClassLoader();
    }
}
