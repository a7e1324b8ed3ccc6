/*
 * Loads a native ad stream through a proxy created by the base loader and reports results to an
 * AdLoadCallback. Events from the proxy arrive at EventAdapter, which wraps each loaded item in
 * NativeAdWrapper or maps an error code before calling the callback. Keywords, status, click and
 * fail values, and item requests made before the proxy is ready, are kept in fields and replayed
 * onto it in onProxyCreated.
 */
package ads.nativead;

import android.content.Context;

import com.adsdk.ads.api.AbstractAdLoader;
import com.adsdk.ads.plugin.container.AdContainer;
import com.adsdk.ads.plugin.error.AdErrorCode;
import app.plugin.events.AdEvent;
import app.plugin.events.Receiver;
import app.plugin.lifecycle.ProxyFactory;
import app.plugin.lifecycle.ResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告加载器，支持整个流的加载以及单独item的加载
 */
public class NativeAdLoader extends AbstractAdLoader {
    public AdContainer container;
    public volatile int statusCode;
    public volatile int clickCode;
    public String failReason;
    public List<String> keywords;
    public AdLoadCallback callback;
    public EventAdapter eventAdapter;
    public List<Integer> pendingCodes = new ArrayList<>();

    /**
     * Type 100 carries the loaded items and 101 an integer error code; other types, a null
     * callback, a null or empty list and a null code are all ignored.
     */
    public static class EventAdapter implements Receiver {
        public AdLoadCallback callback;

        public EventAdapter(AdLoadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void dispatchTo(AdEvent event) {
            if (callback != null) {
                switch (event.getType()) {
                    case 100:
                        // The list payload is read unchecked and each element is treated as
                        // PayParams.
                        List<PayParams> data = event.getData(List.class);
                        if (data != null && data.size() > 0) {
                            List<PayParams> wrapped = new ArrayList<>();
                            for (PayParams d : data) {
                                wrapped.add(new NativeAdWrapper(d));
                            }
                            callback.onADLoaded(wrapped);
                        }
                        break;
                    case 101:
                        Integer code = event.getData(Integer.class);
                        if (code != null) {
                            callback.onNoAD(AdErrorCode.fromCode(code));
                        }
                        break;
                }
            }
        }
    }

    /**
     * 默认的广告源信息流
     *
     * @param context  上下文
     * @param adCode   广告位
     * @param callback 广告加载回调
     */
    public NativeAdLoader(Context context, String adCode, AdLoadCallback callback) {
        this.callback = callback;
        // eventAdapter is set before init so that it already exists if createProxy runs during
        // init.
        this.eventAdapter = new EventAdapter(callback);
        init(context, adCode);
    }

    public NativeAdLoader(Context context, String appCode, AdLoadCallback callback, String adCode) {
        this.callback = callback;
        this.eventAdapter = new EventAdapter(callback);
        initWithAppCode(context, appCode, adCode);
    }

    /**
     * 加载对应位置的广告，代理尚未就绪时先记录该位置，待就绪后再加载
     *
     * @param index 对应的item位置
     */
    public void loadAd(int index) {
        dispatchItem(index, true);
    }

    /**
     * 设置广告相关的关键字
     *
     * @param keywords 广告关键字
     */
    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
        // Only reaches the proxy once it exists; otherwise the stored keywords are sent later from
        // onProxyCreated.
        if (proxy != null && keywords != null) {
            ((ResultListener) proxy).onListLoaded(keywords);
        }
    }

    @Override
    public Object createProxy(Context context, ProxyFactory factory, String appCode, String appSign, String appName) {
        // Passing eventAdapter routes the proxy's load and error events back to the callback.
        return factory.createInterstitial(context, appCode, appSign, appName, eventAdapter);
    }

    @Override
    public void onProxyCreated(Object o) {
        ResultListener res = (ResultListener) o;
        // These values go to the proxy even if never set, so the defaults 0, 0 and null are sent.
        res.onClicked(clickCode);
        res.onStatusChanged(statusCode);
        res.onFailed(failReason);
        if (keywords != null) {
            setKeywords(keywords);
        }
        // Replays queued indexes with cache false, so a replay never queues again; an index queued
        // twice is dispatched twice.
        for (Integer code : pendingCodes) {
            dispatchItem(code, false);
        }
    }

    /**
     * Requests made before initialization are dropped, not queued. Once the proxy is ready, a set
     * container sends onItemChanged and a null one sends onClosed for the index; before that, only
     * calls with cache true record the index in pendingCodes.
     */
    public final void dispatchItem(int index, boolean cache) {
        if (!isInitialized()) {
            return;
        }
        if (isProxyReady()) {
            if (proxy != null) {
                if (container != null) {
                    ((ResultListener) proxy).onItemChanged(index, container);
                } else {
                    ((ResultListener) proxy).onClosed(index);
                }
            }
        } else {
            if (cache) {
                pendingCodes.add(index);
            }
        }
    }

    @Override
    public void onLoadFailed(int code) {
        if (callback != null) {
            callback.onNoAD(AdErrorCode.fromCode(code));
        }
    }
}
