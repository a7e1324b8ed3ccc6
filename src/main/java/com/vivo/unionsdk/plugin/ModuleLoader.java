/*
 * Instantiates the plugin modules named in a map, then starts them. Each key with the required
 * prefix must map to a class name whose class implements PluginModule and has a no-argument
 * constructor. The new instance is registered with PluginRegistry, and after every entry has been
 * tried, all registered modules are initialized.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;
import java.util.Set;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class ModuleLoader {

    public static void loadModules(Context context, Map<String, String> moduleMap) {
        Set<String> keys = moduleMap.keySet();
        for (String key : keys) {
            if (!TextUtils.isEmpty(key) && key.startsWith(StringDecoderAlt.decode(new byte[] {}, 182))) {
                String value = moduleMap.get(key);
                if (!TextUtils.isEmpty(value)) {
                    try {
                        Class<?> moduleClz = Class.forName(value);
                        PluginModule module = (PluginModule) moduleClz.newInstance();
                        PluginRegistry.getInstance().register(module);
                    } catch (Exception ex) {
                        String msg = StringDecoder.decode(new byte[] {}, 151) + value + StringDecoder.decode(new byte[] {}, 41);
                        LOG.e(StringDecoder.decode(new byte[] {}, 120), msg, ex);
                        CrashReporter.getInstance().report(ex, false);
                    }
                }
            }
        }

        // 初始化模块。
        PluginRegistry.getInstance().startAll(context);
    }
}
