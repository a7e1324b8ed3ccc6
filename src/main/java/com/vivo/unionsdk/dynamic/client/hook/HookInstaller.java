/*
 * Installs the Instrumentation wrapper into the current ActivityThread by reflection and builds a
 * Context whose resources combine a plugin archive with the host app's package, then publishes
 * that context through ClientContext. loadPluginAsync runs both steps on a worker thread and then
 * posts the caller's task to the UI thread. Outside the dynamic environment it skips hooking and
 * loading and runs the task directly. If resource setup throws, the plain context is published
 * instead, so ClientContext is set either way.
 */
package com.vivo.unionsdk.dynamic.client.hook;

import android.annotation.SuppressLint;
import android.app.Instrumentation;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.client.internal.ClientContext;
import com.vivo.unionsdk.dynamic.client.internal.FallbackResources;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class HookInstaller {

    /**
     * 安装Hook。
     */
    public static void init() {
        hookInstrumentation();
    }

    @SuppressLint("DiscouragedPrivateApi")
    private static void createPluginContext(Context context, String pluginPath) {
        PluginHostLoader loader = null;
        try {
            AssetManager assetManager = AssetManager.class.newInstance();
            Method method = AssetManager.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 145), String.class);
            // Both the plugin path and the host APK's sourceDir are added to the same
            // AssetManager, so resources from either resolve through the single FallbackResources
            // built below.
            method.invoke(assetManager, pluginPath);
            method.invoke(assetManager, context.getApplicationInfo().sourceDir);

            Resources resource = context.getResources();
            Resources resources = new FallbackResources(context, assetManager, resource.getDisplayMetrics(), resource.getConfiguration());
            loader = new PluginHostLoader(context, resources);
            LOG.d(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 54));
        } catch (Exception e) {
            LOG.e(StringDecoderAlt.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 77) + pluginPath, e);
        }

        // loader is still null only when a step above threw; in that case the unwrapped context
        // becomes the app context.
        ClientContext.setAppContext(loader != null ? loader : context);
    }

    /**
     * 加载插件。
     * @param context 上下文。
     * @param pluginPath 插件路径。
     */
    public static void loadPlugin(Context context, String pluginPath) {
        createPluginContext(context, pluginPath);
    }

    /**
     * 异步加载插件。
     * @param context 上下文。
     * @param pluginPath 插件路径。
     * @param task 加载完毕后执行的任务。
     */
    public static void loadPluginAsync(final Context context, final String pluginPath, final SafetyTask task) {
        // Outside the dynamic environment the task runs synchronously on the calling thread, with
        // no hook installed and no plugin loaded.
        if (!Helpers.isDynamicEnv()) {
            ClientContext.setAppContext(context);
            task.run();
            return;
        }

        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                HookInstaller.init();
                // With an empty or null path the method returns before loadPlugin, so
                // ClientContext is not set here and the task is never posted.
                if (TextUtils.isEmpty(pluginPath)) {
                    return;
                }

                HookInstaller.loadPlugin(context, pluginPath);
                ThreadUtils.runOnUiThread(task);
            }
        });
    }

    private static void hookInstrumentation() {
        try {
            // Gets the current ActivityThread instance from a static method, then swaps its
            // Instrumentation field for a wrapper around the existing one. From then on, activity
            // creation passes through ActivityRedirectInstrumentation first.
            Class activityThreadClass = Class.forName(StringDecoderAlt.decode(new byte[]{}, 174));
            Method method = activityThreadClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 40));

            Object target = method.invoke(null);

            Field mInstrumentation = activityThreadClass.getDeclaredField(StringDecoderAlt.decode(new byte[]{}, 153));
            mInstrumentation.setAccessible(true);

            Instrumentation instrumentation = (Instrumentation) mInstrumentation.get(target);
            mInstrumentation.set(target, new ActivityRedirectInstrumentation(instrumentation));
        } catch (Exception e) {
            // Failures are reported rather than rethrown, so init returns normally and activities
            // keep being created by the unwrapped Instrumentation.
            CrashReporter.getInstance().report(e, true);
        }
    }
}
