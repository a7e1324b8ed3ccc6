package com.vivo.unionsdk.plugin;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.ui.UnionActivityDelegate;

import java.util.Map;

/**
 * 模块插件接口，用于支持初始化以及创建模块 UI 组建。
 */
public interface PluginModule {

    /**
     * 模块初始化。
     */
    void initialize(Context context);

    /**
     * 创建模块 UI。
     */
    UnionActivityDelegate createUi(int type, Activity ctx, Map<String, String> params);
}
