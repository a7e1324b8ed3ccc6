/*
 * Builds the ISdkClient for the SDK. load() schedules a 5000 ms fallback on the UI thread and
 * starts loadClient() on a worker thread. loadClient() tries a plugin client when config and
 * platform allow, otherwise or on failure the built-in ClientPolicyImpl. Both paths report through
 * the shared callback field, which is cleared after use. The sourceType passed along is 0 for the
 * plugin, 1 for default with no plugin attempt, 2 for default after a failed plugin attempt, and 3
 * for the timeout. Each create method also replaces degradeClient and registers it as the crash
 * handler.
 */
package com.vivo.unionsdk.clientloader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.client.loader.plugin.PluginLoader;
import com.vivo.unionsdk.cache2.ReportRecord;
import com.vivo.unionsdk.cache2.ReportRecords;
import com.vivo.unionsdk.report.wifi.WifiReporter;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class SdkClientLoader {
    /**
     * Overwritten by whichever create method ran last; this is what getClient() returns, not the
     * client handed to the callback.
     */
    private ISdkClient degradeClient;

    /**
     * 使用插件客户端
     *
     * @param context    app context
     * @param targetInfo 目标信息
     * @return client客户端
     */
    private ISdkClient createPluginClient(Context context, ReportRecord targetInfo, int gameCode)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // A failed install returns null, which loadClient() records as sourceType 2.
        if (!PluginLoader.installPlugin(context, targetInfo)) {
            return null;
        }
        //生成类加载器
        ClassLoader classLoader = PluginLoader.loadPlugin(context, targetInfo);
        //根据类加载器，实例化策略类
        IClientPolicy clientPolicy = (IClientPolicy) Class.forName(StringDecoder.decode(new byte[]{}, 141),
                false, classLoader).newInstance();
        // Class.forName uses initialize=false with the plugin class loader, and newInstance needs
        // a public no-arg constructor. Its exceptions reach createClientSafely().
        degradeClient = clientPolicy.createDegradeClient(context);
        ActivityInfoProvider activityInfoProvider = ActivityInfoProvider.getInstance();
        activityInfoProvider.setCrashHandler(degradeClient);
        SparseArray<ActivityInfo> activityIds = activityInfoProvider.getActivityInfos(context);
        //策略类生成客户端
        return clientPolicy.createClient(context, StringDecoderAlt.decode(new byte[]{}, 127), activityIds, gameCode);
    }

    /**
     * 使用默认的客户端
     *
     * @param context context
     */
    private ISdkClient createDefaultClient(Context context, int gameCode) {
        //生成内置客户端
        IClientPolicy clientPolicy = new ClientPolicyImpl();
        // Same sequence as the plugin path, so the crash handler follows the built-in policy here.
        degradeClient = clientPolicy.createDegradeClient(context);
        ActivityInfoProvider activityInfoProvider = ActivityInfoProvider.getInstance();
        activityInfoProvider.setCrashHandler(degradeClient);
        SparseArray<ActivityInfo> activityIds = activityInfoProvider.getActivityInfos(context);
        return clientPolicy.createClient(context, StringDecoderAlt.decode(new byte[]{}, 5), activityIds, gameCode);
    }

    /**
     * Returns null until one of the create methods has run.
     */
    public ISdkClient getClient() {
        return degradeClient;
    }

    /**
     * Cleared after the first notification so a later path finds it null and stays silent.
     */
    private ClientReadyCallback callback;

    public void load(final Context context, ClientReadyCallback callback, final int gameCode) {
        this.callback = callback;
        //超时未加载完成时使用默认客户端
        final SafetyTask task = new SafetyTask() {
            @Override
            public void doTask() {
                if (SdkClientLoader.this.callback != null) {
                    // Runs only if the worker has not removed this task within 5000 ms, or if it
                    // fires before that removal.
                    SdkClientLoader.this.callback.onClientReady(createDefaultClient(context, gameCode), 3);
                    SdkClientLoader.this.callback = null;
                }
            }
        };
        ThreadUtils.runOnUiThread(5000L, task);
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                loadClient(context, gameCode);
                // Removal comes after loadClient(), so a load longer than 5000 ms still lets the
                // timeout notify first. The client built here is then dropped, because the
                // callback is already null.
                ThreadUtils.removeFromUiThread(task);
            }
        });
    }

    private void loadClient(Context context, int gameCode) {
        ISdkClient client = null;
        // Stays 1 unless a latest report record exists and a plugin attempt is made.
        int sourceType = 1;
        // The feature counts as enabled only when the stored config equals the decoded value. An
        // absent entry uses the decoded default.
        boolean isOpenSdkEnable = TextUtils.equals(ConfigManager.getInstance().getConfig(StringDecoderAlt.decode(new byte[]{}, 28),
                StringDecoderAlt.decode(new byte[]{-11}, 196)),
                StringDecoderAlt.decode(new byte[]{}, 88));
        String sVersion = ConfigManager.getInstance().getConfig(StringDecoderAlt.decode(new byte[]{}, 88), String.valueOf(23));
        // An unparsable value also falls back to 23. For example, a config of 26 on an API 24
        // device skips the plugin path.
        int version = Helpers.stringToInt(sVersion, 23);
        if (Helpers.isThirdApp() && isOpenSdkEnable && Build.VERSION.SDK_INT >= version) {
            if (!Helpers.isVivoMobile()) {
                WifiReporter.reportIfWifi(context);
            }
            //获取到最新的包的信息
            ReportRecord reportRecord = ReportRecords.getInstance(context).getLatest();
            // With no record, no stability report is sent and the default client is built with
            // sourceType 1.
            if (null != reportRecord) {
                //最新包
                LOG.d(StringDecoderAlt.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 23) + reportRecord.packageName);
                //根据最新的包生成 插件客户端
                client = createClientSafely(context, reportRecord, gameCode);
                if (client != null) {
                    //生成插件客户端
                    sourceType = 0;
                } else {
                    //再次生成默认的客户端
                    sourceType = 2;
                }
                // Reports 0 for a plugin client or 2 when the plugin attempt gave null.
                StabilityReporter.report(context, sourceType, reportRecord.packageName, 1);
            }
        }
        if (null == client) {
            //生成默认的客户端
            LOG.d(StringDecoderAlt.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 20));
            client = createDefaultClient(context, gameCode);
        }
        if (SdkClientLoader.this.callback != null) {
            SdkClientLoader.this.callback.onClientReady(client, sourceType);
            SdkClientLoader.this.callback = null;
        }
    }

    /**
     * Catches every Throwable, including linkage errors from loading plugin classes, reports it to
     * CrashReporter and returns null so loadClient() falls back.
     */
    private ISdkClient createClientSafely(Context context, ReportRecord targetInfo, int gameCode) {
        try {
            return createPluginClient(context, targetInfo, gameCode);
        } catch (Throwable t) {
            CrashReporter.getInstance().report(t, false);
            return null;
        }
    }

    public interface ClientReadyCallback {
        /**
         * @param client     客户端
         * @param sourceType 源类型
         */
        void onClientReady(ISdkClient client, int sourceType);
    }
}
