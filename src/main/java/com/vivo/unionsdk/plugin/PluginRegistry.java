/*
 * Holds plugin modules in registration order and initializes them. ModuleLoader fills it through
 * register and then calls startAll, and getModules exposes the same list to other callers.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class PluginRegistry {

    private List<PluginModule> modules;

    private PluginRegistry() {
        this.modules = new ArrayList<PluginModule>();
    }

    public static PluginRegistry getInstance() {
        return Holder.getInstance();
    }

    /**
     * 向注册表中添加加载的模块，每个模块均需要能够支持初始化以及创建模块 UI 等操作。
     * 
     * @param module 模块
     */
    public void register(PluginModule module) {
        // There is no duplicate check, so registering the same module twice makes startAll
        // initialize it twice.
        this.modules.add(module);
    }

    public List<PluginModule> getModules() {
        // This returns the backing list itself, so changes made by callers affect the registry.
        return this.modules;
    }

    /**
     * 初始化各个模块。
     */
    public void startAll(Context context) {
        for (PluginModule module : this.modules) {
            try {
                module.initialize(context);
            } catch (Throwable tr) {
                LOG.e(StringDecoderAlt.decode(new byte[] {}, 11), StringDecoder.decode(new byte[] {}, 190), tr);
                CrashReporter.getInstance().report(tr, false);
            }
        }
    }

    /**
     * static inner class singleton
     */
    public static class Holder {
        private static final PluginRegistry instance = new PluginRegistry();

        public static PluginRegistry getInstance() {
            return Holder.instance;
        }

    }
}
