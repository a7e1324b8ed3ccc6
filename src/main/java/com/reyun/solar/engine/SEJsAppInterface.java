package com.reyun.solar.engine;

import android.webkit.JavascriptInterface;

import com.reyun.solar.engine.utils.Objects;
import com.reyun.solar.engine.utils.store.NativeInteractiveH5Util;
import com.reyun.solar.engine.utils.store.PresetPropertiesUtil;
import com.reyun.solar.engine.utils.store.RecordEventUtil;
import com.reyun.solar.engine.utils.store.UrlUtil;

import org.json.JSONObject;

/**
 * The object a web page reaches as "SE_APP_JS_Bridge". The page calls getNativeData with a URL
 * whose "funcName" parameter names its JS function; the SDK remembers that function, answers
 * with the preset properties, and later pushes data changes to it.
 */
public final class SEJsAppInterface {

    public static final String TAG = "SolarEngineSDK.SEJsAppInterface";

    public volatile String jsFunction;
    public volatile Object webView;

    public String getJsFunction() {
        return jsFunction;
    }

    public Object getWebView() {
        return webView;
    }

    public void setWebView(Object webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void getNativeData(String url) {
        if (Objects.isEmpty(url)) {
            Global.getInstance().getLogger().logError(TAG, "get Js scheme is null");
            return;
        }
        String function = UrlUtil.analysisUrl(url);
        if (Objects.isEmpty(function)) {
            Global.getInstance().getLogger().logError(TAG, "js function is null");
            RecordEventUtil.composeRecordLogEvent(20010, "js function is null", null, TAG, "getNativeData()", 0);
            return;
        }
        jsFunction = function;
        RecordEventUtil.composeRecordLogEvent(20011, url, null, TAG, "getNativeData()", 0);
        JSONObject data = PresetPropertiesUtil.getPresetProperties();
        String text = Objects.isNull(data) ? "{}" : data.toString();
        String jsCode = function + "('" + text.replace("\\", "\\\\").replace("'", "\\'") + "')";
        if (Objects.isNotNull(webView)) {
            NativeInteractiveH5Util.webviewEvaluateJs(webView, jsCode);
            RecordEventUtil.composeRecordLogEvent(20012, "send appData to js success", null, TAG, "getNativeData()", 0);
        }
    }
}
