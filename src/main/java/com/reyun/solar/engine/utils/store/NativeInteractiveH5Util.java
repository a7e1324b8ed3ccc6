/*
 * Connects an SDK JavaScript interface object to a page in a standard Android WebView or in an X5
 * WebView. The setup methods enable JavaScript and DOM storage, store the view on the interface
 * object and register it under "SE_APP_JS_Bridge". The X5 path does all of this through
 * reflection. The notify methods wrap a key/value in a JSON string and escape it into a
 * single-quoted argument. They then call the page's registered function name on the stored view
 * through a posted Runnable. Until a setup method has stored a view, the notify methods send
 * nothing.
 */
package com.reyun.solar.engine.utils.store;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.SEJsAppInterface;
import com.reyun.solar.engine.utils.Objects;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeInteractiveH5Util {

    public final static String TAG = "SolarEngineSDK.JsGetThroughH5Util";

    /**
     * 通知h5相关数据变化
     *
     * @param nKey   自定义key
     * @param nValue 自定义value
     */
    public static void notifyJsDataChange(String nKey, String nValue) {
        // With no interface object there is nowhere to send the data, so the call is dropped
        // silently.
        SEJsAppInterface seJsAppInterface = Global.getInstance().getSeJsAppInterface();
        if (Objects.isNull(seJsAppInterface)) {
            return;
        }

        String jsFunction = seJsAppInterface.getJsFunction();
        // If no page function name is registered, nothing is sent.
        if (Objects.isNotEmpty(jsFunction)) {
            // For key "a" and value "b" this yields {"a":"b"}, so the code becomes
            // fn('{"a":"b"}').
            String notifyJsData = updateJsMainData(nKey, nValue);
            if (Objects.isEmpty(notifyJsData)) {
                return;
            }
            // 转义后放入单引号的 js 字符串
            String jsCode = jsFunction + "('" + notifyJsData.replace("\\", "\\\\").replace("'", "\\'") + "')";
            Object webView = seJsAppInterface.getWebView();
            if (Objects.isNotNull(webView)) {
                webviewEvaluateJs(webView, jsCode);
            }
        }
    }

    /**
     * 通知h5触发事件的属性
     *
     * @param nKey   自定义的key
     * @param nValue 自定义的value
     */
    public static void notifyJsPropertiesDataChange(String nKey, Object nValue) {
        SEJsAppInterface seJsAppInterface = Global.getInstance().getSeJsAppInterface();
        if (Objects.isNull(seJsAppInterface)) {
            return;
        }

        String jsFunction = seJsAppInterface.getJsFunction();
        if (Objects.isNotEmpty(jsFunction)) {
            // Key "price" with value 3 becomes {"properties":{"price":3}}. The escaping and
            // dispatch that follow match notifyJsDataChange.
            String notifyJsData = updateJsPropertiesData(nKey, nValue);
            if (Objects.isEmpty(notifyJsData)) {
                return;
            }
            // 转义后放入单引号的 js 字符串
            String jsCode = jsFunction + "('" + notifyJsData.replace("\\", "\\\\").replace("'", "\\'") + "')";
            Object webView = seJsAppInterface.getWebView();
            if (Objects.isNotNull(webView)) {
                webviewEvaluateJs(webView, jsCode);
            }
        }
    }

    /**
     * 设置原生与h5交互桥梁
     *
     * @param webview 需要设置的webview
     */
    @SuppressLint({"SetJavaScriptEnabled", "LongLogTag"})
    public static void setNativeJsBridge(WebView webview) {

        if (Objects.isNull(webview)) {
            Log.e(TAG, "webview is null");
            return;
        }

        WebSettings webSettings = webview.getSettings();
        // JavaScript must be enabled, or the registered interface and the evaluated calls have no
        // effect on the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        SEJsAppInterface seJsAppInterface = Global.getInstance().getSeJsAppInterface();
        // The view is stored on the shared interface object so that later notify calls can find
        // it.
        seJsAppInterface.setWebView(webview);
        // The page reaches the interface object as the global "SE_APP_JS_Bridge".
        webview.addJavascriptInterface(seJsAppInterface, "SE_APP_JS_Bridge");
    }

    /**
     * 将数据传到h5的方法
     *
     * @param webview  webview
     * @param jsCodeStr 传入的js指令
     */
    @SuppressLint("LongLogTag")
    public static void webviewEvaluateJs(Object webview, String jsCodeStr) {
        // A standard WebView is handled directly. Any other object is handled only if it is an X5
        // WebView. If the X5 class is not on the classpath, the call is dropped silently.
        if (webview instanceof WebView) {
            webviewPostEvaluateJs(webview, jsCodeStr);
        } else {
            try {
                Class<?> mX5WebView = Class.forName("com.tencent.smtt.sdk.WebView");
                if (mX5WebView.isInstance(webview)) {
                    x5WebviewEvaluateJs(webview, jsCodeStr);
                }
            } catch (ClassNotFoundException ignored) {

            }
        }
    }


    /**
     * 数据传输给js
     *
     * @param webview   webview
     * @param jsCodeStr 传输给js的数据
     */
    public static void webviewPostEvaluateJs(Object webview, String jsCodeStr) {
        // The call is posted to the view's message queue so that evaluateJavascript runs on its UI
        // thread. The result callback is null, so any return value is discarded. Failures are
        // reported as a record event.
        if (webview instanceof WebView) {
            ((WebView) webview).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((WebView) webview).evaluateJavascript(jsCodeStr, null);
                    } catch (Exception e) {
                        RecordEventUtil.composeRecordLogEvent(20013, "send appData to js failed! excetion :" + e.toString(), null, "SolarEngineSDK.JsGetThroughH5Util", "webviewEvaluateJs()", 0);
                    }
                }
            });
        }
    }

    /**
     * 将数据传给h5方法
     *
     * @param x5Webview 设置 JsBridge 的x5Webview 对象
     * @param jsCodeStr 调用js接口的字符串
     */
    @SuppressLint("LongLogTag")
    public static void x5WebviewEvaluateJs(Object x5Webview, String jsCodeStr) {
        try {
            // Because evaluateJavascript(String, ValueCallback) is looked up at runtime, there is
            // no compile-time dependency on the X5 classes.
            Class<?> x5Class = x5Webview.getClass();
            Class<?> valueCallbackClass = Class.forName("com.tencent.smtt.sdk.ValueCallback");
            Method method = x5Class.getMethod("evaluateJavascript", new Class<?>[]{String.class, valueCallbackClass});

            // If the object is not a View, this cast throws and the outer catch only logs it.
            View view = (View) x5Webview;
            view.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        // A null callback means the script's result is ignored.
                        method.invoke(x5Webview, jsCodeStr, null);
                    } catch (Exception e) {
                        RecordEventUtil.composeRecordLogEvent(20013, "send appData to js failed! excetion :" + e.toString(), null, "SolarEngineSDK.JsGetThroughH5Util", "webviewEvaluateJs()", 0);
                    }
                }
            });

        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "x5Webview evaluate js failed: " + e.toString());
        }
    }

    /**
     * 设置js接口
     *
     * @param x5Webview 设置 JsBridge 的x5Webview 对象
     */

    @SuppressLint({"SetJavaScriptEnabled", "LongLogTag"})
    public static void setX5JsBridge(Object x5Webview) {

        if (Objects.isNull(x5Webview)) {
            Log.e(TAG, "webview is null");
            return;
        }
        try {
            Class<?> x5WebViewClass = x5Webview.getClass();

            // get method
            Method method = x5WebViewClass.getMethod("addJavascriptInterface", new Class<?>[]{Object.class, String.class});
            Method getSettingsMethod = x5WebViewClass.getMethod("getSettings", new Class<?>[]{});

            Object webSettingsObject = getSettingsMethod.invoke(x5Webview);
            Class<?> seClass = webSettingsObject.getClass();

            // setDomStorageEnabled
            Method setDomStorageEnabledMethod = seClass.getDeclaredMethod("setDomStorageEnabled", new Class<?>[]{boolean.class});
            setDomStorageEnabledMethod.setAccessible(true);
            setDomStorageEnabledMethod.invoke(webSettingsObject, new Object[]{true});

            // setJavaScriptEnabled
            Method setJavaScriptEnabledMethod = webSettingsObject.getClass().getDeclaredMethod("setJavaScriptEnabled", new Class<?>[]{boolean.class});
            setJavaScriptEnabledMethod.setAccessible(true);
            setJavaScriptEnabledMethod.invoke(webSettingsObject, new Object[]{true});

            // The interface is registered last, so any earlier reflection failure leaves the
            // bridge unregistered and no view stored.
            SEJsAppInterface seJsAppInterface = Global.getInstance().getSeJsAppInterface();
            seJsAppInterface.setWebView(x5Webview);
            method.invoke(x5Webview, seJsAppInterface, "SE_APP_JS_Bridge");
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(TAG, "setX5JsBridge failed: " + e.toString());
        }

    }

    /**
     * 修改需要传递给js的数据
     *
     * @param nKey   自定义的key
     * @param nValue 自定义的value
     */
    public static String updateJsMainData(String nKey, String nValue) {
        JSONObject notifyJsData = null;
        try {
            notifyJsData = new JSONObject();
            // An empty key gives "{}". That string is non-empty, so the caller still sends
            // fn('{}'). A null value removes the key in org.json, which also gives "{}".
            if (Objects.isNotEmpty(nKey)) {
                notifyJsData.put(nKey, nValue);
            }
        } catch (JSONException ignored) {
            // An empty result makes the notify caller return without calling the page.
            notifyJsData = null;
        }

        return Objects.isNull(notifyJsData) ? "" : notifyJsData.toString();
    }

    /**
     * 修改需要传递给js的触发事件的属性
     *
     * @param nKey   自定义的key
     * @param nValue 自定义的value
     */
    public static String updateJsPropertiesData(String nKey, Object nValue) {
        JSONObject notifyJsData = null;
        try {
            notifyJsData = new JSONObject();
            JSONObject properties = new JSONObject();
            // There is no empty-key check here, so "" becomes a real key. A null key or a
            // non-finite number makes put throw, and the method then returns "".
            properties.put(nKey, nValue);
            notifyJsData.put("properties", properties);
        } catch (JSONException ignored) {
            notifyJsData = null;
        }

        return Objects.isNull(notifyJsData) ? "" : notifyJsData.toString();
    }

}
