/*
 * Singleton that serves config values from ConfigCache and refreshes them from the server.
 * fetchConfig queues a callback, then either answers queued callbacks at once or also sends a
 * request through loadFromServer. That request's listener saves the parsed map into the cache,
 * records the time and dispatches again. Callbacks always run on the main looper, and the queue is
 * cleared after each dispatch. init must run before any other method, since it creates the cache,
 * queue and handler.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ApiUrls;
import com.vivo.unionsdk.SharedPrefsManager;
import com.vivo.unionsdk.network.DataLoadError;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataRequest;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.session.AccountCookieSync;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class ConfigManager {

    private Context context;
    private Handler mainHandler;

    private ConfigCache cache;

    private List<Callback2> callbacks;

    private boolean loading;

    /**
     * The stored interval is multiplied by unitMillis, so the default 60 × 60000 ms gives one
     * hour.
     */
    private static long defaultIntervalSec = 60;
    private static long unitMillis = 60000;

    public interface Callback2 {
        void onUpdate();
    }

    private static class SingletonHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();
    }

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return ConfigManager.SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        // Using the application context keeps the singleton from holding an activity; Vector gives
        // synchronized adds from caller threads.
        this.context = context.getApplicationContext();
        this.cache = new ConfigCache(this.context);
        this.callbacks = new Vector();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 读取配置，先查内存缓存
     */
    public String getConfig(String key, String defValue) {
        return this.cache.get(key, defValue);
    }

    /**
     * 加载服务, 回调的时机不一定准确
     * 如果有key回调必须一定要返回
     */
    public void fetchConfig(String key, Callback2 callback) {
        LOG.i(StringDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 209) + key);
        if (callback != null) {
            this.callbacks.add(callback);
        }
        boolean needLoad = false;
        // A plain substring test decides membership in the stored key string, so a key contained
        // in a longer listed key also matches.
        String keys = cache.get(StringDecoderAlt.decode(new byte[]{}, 178), "");
        if (!TextUtils.isEmpty(key) && keys.contains(key)) {
            LOG.i(StringDecoderAlt.decode(new byte[]{}, 145), StringDecoderAlt.decode(new byte[]{}, 242));
            needLoad = true;
        }
        long timestamp = SharedPrefsManager.getInstance(context).getTimestamp();
        try {
            // Integer.parseInt of a non-numeric stored value throws; it is logged and needLoad
            // stays as it was. A stored "5" gives 300000 ms.
            long defIntervalTime = Integer.parseInt(cache.get(StringDecoderAlt.decode(new byte[]{}, 20),
                    String.valueOf(defaultIntervalSec))) * unitMillis;
            LOG.i(StringDecoder.decode(new byte[]{}, 151), StringDecoderAlt.decode(new byte[]{}, 62) + defIntervalTime);
            LOG.i(StringDecoderAlt.decode(new byte[]{}, 104), StringDecoderAlt.decode(new byte[]{}, 7) + timestamp);
            LOG.i(StringDecoder.decode(new byte[]{}, 49), StringDecoderAlt.decode(new byte[]{}, 162) + System.currentTimeMillis());
            // True while the last fetch time plus the interval is still ahead of now; with
            // timestamp 0 and one hour, 3600000 is long past, so it stays false.
            needLoad = needLoad || (timestamp + defIntervalTime > System.currentTimeMillis());
        } catch (Exception e) {
            LOG.e(StringDecoderAlt.decode(new byte[]{}, 30), StringDecoderAlt.decode(new byte[]{}, 242) + e);
        }
        // In this case no request is sent and queued callbacks get the cached values.
        if (needLoad) {
            // 有必要则先回调一次
            dispatchCallbacks();
            return;
        }
        // 过期则先使用旧的存储
        if (timestamp != 0) {
            dispatchCallbacks();
        }
        // 加载网络配置
        loadFromServer(key);
    }

    /**
     * Callbacks run on the UI thread in queue order; clearing afterwards makes each fire once,
     * including any added after the post but before it runs.
     */
    private void dispatchCallbacks() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Callback2 callback : callbacks) {
                    callback.onUpdate();
                }
                callbacks.clear();
            }
        });
    }

    private void loadFromServer(String key) {
        // The requested key and the last account are sent as values under decoded parameter names.
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 193), StringDecoderAlt.decode(new byte[]{}, 167));

        params.put(StringDecoder.decode(new byte[]{}, 81), key);

        params.put(StringDecoderAlt.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 227));

        // On API 29 and later, a value is read through a fresh ConfigCache whose empty map sends
        // the read straight to storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String cachedValue = new ConfigCache(context).get(StringDecoderAlt.decode(new byte[]{}, 104), "");
            params.put(StringDecoder.decode(new byte[]{}, 242), cachedValue);
        }
        String lastAccount = AccountCookieSync.getInstance(context).getLastAccount();
        params.put(StringDecoderAlt.decode(new byte[]{}, 40), lastAccount);

        DataRequest.sendRequest(ApiUrls.jointUrl1, params, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                // The map is built by the ConfigParser passed below.
                Map<String, String> pairs = (Map<String, String>) response.getData();
                if (pairs != null) {
                    cache.saveAll(pairs);
                }
                // Both outcomes dispatch, so queued callbacks are answered even when the request
                // fails; the timestamp is only updated on success.
                dispatchCallbacks();
                // 更新时间戳
                SharedPrefsManager.getInstance(context).setTimestamp(System.currentTimeMillis());
                loading = false;
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                LOG.i(StringDecoderAlt.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 63) + error.toString());
                dispatchCallbacks();
                loading = false;
            }

        }, new ConfigParser(context));
    }

}
