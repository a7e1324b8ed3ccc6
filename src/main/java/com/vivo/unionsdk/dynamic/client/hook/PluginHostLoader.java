/*
 * A ContextWrapper that serves the supplied Resources, their AssetManager and a theme built from
 * them, in place of the base context's, while delegating everything else to the base context. In
 * the dynamic environment it also returns the class loader that loaded this class instead of the
 * base context's.
 */
package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class PluginHostLoader extends ContextWrapper {

    /**
     * Assigned only in the constructor; in HookInstaller it holds the FallbackResources built from
     * the plugin and host paths.
     */
    private Resources resources;
    /**
     * Created on the first successful getTheme call and reused after that.
     */
    private Resources.Theme theme;

    public PluginHostLoader(Context base, Resources resources) {
        super(base);
        this.resources = resources;
    }

    @Override
    public AssetManager getAssets() {
        return resources.getAssets();
    }

    @Override
    public ClassLoader getClassLoader() {
        try {
            if (!Helpers.isDynamicEnv()) {
                return super.getClassLoader();
            }

            LOG.i(StringDecoder.decode(new byte[]{}, 194), StringDecoderAlt.decode(new byte[]{}, 19) + PluginHostLoader.class.getClassLoader());
            return PluginHostLoader.class.getClassLoader();

        } catch (Exception e) {
            LOG.e(StringDecoderAlt.decode(new byte[]{}, 23), StringDecoderAlt.decode(new byte[]{}, 133) + super.getClassLoader());
            return super.getClassLoader();
        }
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public Resources.Theme getTheme() {
        try
        {
            if (theme == null) {
                theme = resources.newTheme();
                // Copies the base context's theme attributes into the new theme so styles already
                // applied there carry over. If creating or copying throws, that call returns the
                // base theme instead.
                theme.setTo(super.getTheme());
            }
            return theme;
        } catch (Exception e)
        {
            return super.getTheme();
        }
    }
}
