/*
 * Extends WebViewClient for ad landing pages. It forwards page events to an optional WebCallBack,
 * passes JS-bridge URLs to the IBridge, and decides for every other navigation whether the WebView
 * loads it or an external activity is started. The constructors build a WebJsBridgeHandler and
 * read two modes from the ad's media config. In shouldOverrideUrlLoading, openMode chooses
 * launchDeepLink or launchIntent, and displayMode plus the view's click flag gate each launch
 * through WebDownloadHelper. Launch attempts are reported through AdReportUtil.reportUrlJump with
 * a status string built in a StringBuilder, and SSL errors open a WarningDialog whose buttons
 * proceed or cancel the load.
 */
package com.vivo.mobilead.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.webview.BridgeUtils;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.IBridge;
import com.vivo.ic.webview.WebCallBack;
import com.vivo.mobilead.unified.base.view.overlay.WebDownloadHelper;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.codec2.StringDecoder;
import app.codec2.TextDecoder;

public class AdWebViewClient extends WebViewClient {

    /**
     * Maps a URI scheme to the package that should receive it. getPackageForScheme reads it
     * through getSchemeMap, so a subclass can supply another table by overriding that method; as a
     * public static mutable map it is shared by all instances.
     */
    public static HashMap<String, String> schemeToPackage =
            new HashMap<String, String>() {
                {
                    put(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 194));
                    put(TextDecoder.decode(new byte[]{}, 5), TextDecoder.decode(new byte[]{}, 1));
                    put(TextDecoder.decode(new byte[]{}, 103), TextDecoder.decode(new byte[]{}, 188));
                    put(TextDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 57));
                }
            };
    /**
     * Compiled once in the static block. A full match means the URL is treated as a web address
     * and left to the WebView instead of being turned into an Intent.
     */
    public static final Pattern urlPattern;

    static {
        // 结果未被使用
        new HashMap<Integer, String>() {
            {
                put(2, StringDecoder.decode(new byte[]{}, 96));
                put(4, TextDecoder.decode(new byte[]{}, 90));
                put(5, TextDecoder.decode(new byte[]{}, 145));
                put(3, TextDecoder.decode(new byte[]{}, 90));
            }
        };
        urlPattern = Pattern.compile(TextDecoder.decode(new byte[]{}, 139));
    }

    /**
     * Receives decoded JS-bridge URLs in shouldOverrideUrlLoading; while null, bridge URLs fall
     * through to the normal routing.
     */
    private IBridge bridge;
    private WebJsBridgeHandler bridgeHandler;
    private Context context;
    private WebCallBack callBack;
    /**
     * displayMode defaults to 1 and openMode to 0, and only the AdInfo constructor changes them.
     * openMode 1 selects launchDeepLink; any other value selects launchIntent.
     */
    private int displayMode = 1;
    private int openMode = 0;
    private AdInfo adInfo;

    /**
     * Set from isInternalBrowser; when true, onPageFinished leaves the title view untouched.
     */
    private boolean hideTitle;

    /**
     * The base constructor runs first, so the bridge handler already exists before the ad data is
     * stored. With a null AdInfo or no media config, both modes keep their defaults.
     */
    public AdWebViewClient(Context context, IBridge bridge, CommonWebView webView, boolean isInternalBrowser, boolean hasTitleBar, AdInfo adInfo) {
        this(context, bridge, webView, isInternalBrowser, hasTitleBar);
        this.adInfo = adInfo;
        if (adInfo != null && adInfo.getMediaInfo() != null) {
            AdConfig mediaInfo = adInfo.getMediaInfo();
            displayMode = mediaInfo.getEndTime();
            openMode = mediaInfo.getStartTime();
        }
    }

    public AdWebViewClient(Context context, IBridge bridge, CommonWebView webView, boolean isInternalBrowser, boolean hasTitlebar) {
        this.context = context;
        this.bridge = bridge;
        // The handler must exist before attach and setBridge are called, and invokeBridgeMethod
        // and isBridgeReady later use it without a null check.
        bridgeHandler = createBridgeHandler();
        bridgeHandler.attach(context, webView);
        bridgeHandler.setBridge(bridge);
        hideTitle = isInternalBrowser;
    }

    /**
     * Returns the mapped package for the URL's scheme, or null when the scheme has no entry or
     * parsing throws. Callers leave the Intent's package unset when the result is null or empty.
     */
    public final String getPackageForScheme(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            HashMap<String, String> schemeToPackage = getSchemeMap();
            String packageName;
            if (schemeToPackage.containsKey(scheme)) {
                packageName = schemeToPackage.get(scheme);
                return packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public HashMap<String, String> getSchemeMap() {
        return schemeToPackage;
    }

    /**
     * Default handler whose share and login callbacks do nothing. A subclass overrides this to
     * supply the methods that invokeBridgeMethod looks up by reflection.
     */
    public WebJsBridgeHandler createBridgeHandler() {
        return new WebJsBridgeHandler() {
            @Override
            public void share(final String webView, final String cbId) {
            }

            @Override
            public void login(String webView, String cbId) {
            }
        };
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (callBack != null) {
            callBack.onPageFinished(url);
        }
        // The title is shown only when it is non-empty, hideTitle is false and the context is the
        // type that exposes a title TextView. For example, a 20-character title shows only its
        // first 13 characters.
        String title = webView.getTitle();
        if (!TextUtils.isEmpty(title) && !hideTitle && context instanceof VivoADSDKWebView) {
            TextView tv = ((VivoADSDKWebView) context).getTitleTextView();
            if (tv != null) {
                tv.setText(title.length() > 13 ? title.substring(0, 13) : title); // 截取前13个长度
            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        if (callBack != null) {
            callBack.onPageStarted(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The callback hears about the failing URL before the default error handling runs.
        if (callBack != null) {
            callBack.onReceiverdError(failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Asks the hook for a replacement bitmap. If one comes back, the response is built from
        // the MIME-type and encoding hooks, with the bitmap compressed at quality 100 in the
        // format getCompressFormat picks for the URL. A null bitmap, the default, lets the WebView
        // load the request normally.
        Bitmap bitmap = getInterceptBitmap(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders());
        if (bitmap != null) {
            String desc = getInterceptMimeType(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders());
            String encoding = getInterceptEncoding(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders());
            return new WebResourceResponse(
                    desc, encoding, bitmapToStream(bitmap, 100, request.getUrl().toString()));
        }
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Compresses the whole bitmap into memory and wraps a copy of the bytes in a new stream.
     * Closing the output stream afterwards does not affect the bytes already taken.
     */
    private InputStream bitmapToStream(Bitmap bitmap, int quality, String url) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap.CompressFormat format = getCompressFormat(url);
        bitmap.compress(format, quality, baos);
        InputStream bais = new ByteArrayInputStream(baos.toByteArray());
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bais;
    }

    public String getInterceptMimeType(String url, String method, Map<String, String> headers) {
        return TextDecoder.decode(new byte[]{}, 210);
    }

    /**
     * Returns null by default, so no request is intercepted unless a subclass overrides this.
     */
    public Bitmap getInterceptBitmap(String url, String method, Map<String, String> headers) {
        return null;
    }

    public String getInterceptEncoding(String url, String method, Map<String, String> headers) {
        return TextDecoder.decode(new byte[]{}, 142);
    }

    /**
     * JPEG for every URL by default; the resulting bytes carry no alpha channel.
     */
    public Bitmap.CompressFormat getCompressFormat(String url) {
        return Bitmap.CompressFormat.JPEG;
    }

    /**
     * Looks up a public method named methodName that takes two Strings on the handler's runtime
     * class, then invokes it with the web view id and the parameters; null or empty JSON is
     * replaced by an empty string. Any failure, such as no matching method or an exception inside
     * it, is sent back through sendResult(false, message, null), and null is returned.
     */
    public final Object invokeBridgeMethod(String methodName, String webViewId, String paramsJSON) {
        try {
            if (TextUtils.isEmpty(paramsJSON)) {
                paramsJSON = "";
            }
            Method method = bridgeHandler
                    .getClass()
                    .getMethod(methodName, new Class[]{String.class, String.class});
            return method.invoke(bridgeHandler, new Object[]{webViewId, paramsJSON});
        } catch (Exception e) {
            e.printStackTrace();
            bridgeHandler.sendResult(false, e.getMessage(), null);
        }

        return null;
    }

    public final boolean isBridgeReady() {
        return bridgeHandler.isReady();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error goes to the warning dialog, and the load stays pending until the handler
        // is told to proceed or cancel.
        showSslWarning(view, handler, error);
    }

    /**
     * Static entry used by the close button's listener to reach the private closeSslErrorPage of
     * the given client.
     */
    public static void onSslWarningClose(AdWebViewClient client, Activity context, WebView webView, SslErrorHandler handler, SslError error, WarningDialog dialog) {
        client.closeSslErrorPage(context, webView, handler, error, dialog);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        try {
            // Below API 26 this returns false, keeping the default handling of a gone renderer.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return false;
            }
            // When the renderer was killed rather than crashed, the WebView is detached and
            // destroyed, and returning true reports the event as handled. A crash, a null detail
            // or any exception ends in false.
            if (null != detail && !detail.didCrash()) { //系统主动杀死
                if (view != null) {
                    ViewParent viewParent = view.getParent(); //将webview父视图移除
                    if (viewParent instanceof ViewGroup) {
                        ViewGroup rootView = (ViewGroup) viewParent;
                        rootView.removeView(view);
                    }
                    view.destroy(); //尝试销毁webview
                }
                return true;
            }
        } catch (Exception e) {
            //捕获到异常，使应用app不会闪退崩溃
        }
        return false;
    }

    //https处理
    private void showSslWarning(final WebView webView, final SslErrorHandler handler, final SslError error) {
        try {
            // The dialog is shown only for a live Activity context. A finishing or destroyed
            // activity returns without touching the handler, while a non-Activity context or any
            // exception cancels the load.
            final Context context = webView.getContext();
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                final WarningDialog dialog = new WarningDialog((Activity) context);
                dialog.setCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSslWarningClose(AdWebViewClient.this, activity, webView, handler, error, dialog);
                    }
                });
                dialog.setContinueClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // proceed lets the failing page load; dismissing the dialog then triggers
                        // the dismiss listener registered below.
                        if (handler != null)
                            handler.proceed();
                        dialog.dismiss();
                    }
                });
                // Handles dismissals by cancelling the pending load on the same handler.
                dialog.setDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (handler != null)
                            handler.cancel();
                    }
                });
                dialog.show();
            } else {
                if (handler != null)
                    handler.cancel();
            }
        } catch (Exception e) {
            if (handler != null)
                handler.cancel();
        }
    }

    /**
     * Cancels the load, then decides by history size. An empty history finishes the activity. A
     * single entry whose URL differs from the failing URL dismisses the dialog and finishes the
     * activity only when the hit-test result has empty extra data. In every other case only the
     * dialog is dismissed; for example, one entry equal to error.getUrl() skips straight to the
     * final dismiss.
     */
    private void closeSslErrorPage(Activity context, WebView webView, SslErrorHandler handler, SslError error, WarningDialog dialog) {
        try {
            if (handler != null) {
                handler.cancel();
            }
            // 获得历史记录list
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            if (webBackForwardList != null) {
                if (webBackForwardList.getSize() == 0)//空白页直接关闭
                {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    context.finish();
                    return;
                } else if (webBackForwardList.getSize() == 1) {
                    String lastHistoryUrl = webBackForwardList.getItemAtIndex(0).getUrl();
                    if (!TextUtils.isEmpty(lastHistoryUrl) && !lastHistoryUrl.equals(error.getUrl())) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        final WebView.HitTestResult webHitTestResult = webView.getHitTestResult();
                        if (webHitTestResult != null) {
                            final String data = webHitTestResult.getExtra();
                            if (TextUtils.isEmpty(data)) {
                                context.finish();
                            }
                        }
                        return;
                    }
                }
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Bitmap bitmap = getInterceptBitmap(url, null, null);
        if (bitmap != null) {
            String desc = getInterceptMimeType(url, null, null);
            String encoding = getInterceptEncoding(url, null, null);
            return new WebResourceResponse(
                    desc, encoding, bitmapToStream(bitmap, 100, url));
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.d(StringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 167) + url);
        // 处理bridge
        if (bridge != null && BridgeUtils.isJsBridge(url)) {
            try {
                // If decoding or execution throws, the exception is printed and the URL continues
                // through the remaining checks instead of being consumed.
                final String decode = URLDecoder.decode(url, TextDecoder.decode(new byte[]{}, 169)); //解码url
                bridge.execute(decode);
                bridge.fetchJsMsgQueue();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callBack != null && callBack.shouldHandleUrl(url)) {
            return true;
        }
        // 自定义
        if (callBack != null && callBack.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        final StringBuilder appendStr = new StringBuilder();
        final boolean isClick;
        // The click flag comes from CommonWebView and is false for any other WebView type. It is
        // passed to WebDownloadHelper, which can block the launch.
        if (view instanceof CommonWebView) {
            isClick = ((CommonWebView) view).isClick();
        } else {
            isClick = false;
        }
        Intent intent;
        if ((urlPattern.matcher(url)).matches()) {
            //网址
            return false;
        } else {
            try {
                // After parsing, a category is added, and the explicit component and selector are
                // cleared. Resolution then depends on action, data and categories, not on a target
                // named inside the URL.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(TextDecoder.decode(new byte[]{}, 70));
                intent.setComponent(null);
                intent.setSelector(null);
                if (context != null) {
                    PackageManager packageManager = context.getPackageManager();
                    ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    // An intent with no matching activity, or one resolving to a non-exported
                    // activity, is consumed with true so the WebView does not try to load the
                    // unknown scheme. A parse failure instead returns false and leaves the URL to
                    // the WebView.
                    if (resolveInfo == null) {
                        return true;
                    }
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    // 仅允许已导出的Activity
                    if (!(activityInfo != null && activityInfo.exported)) {
                        return true;
                    }
                }

            } catch (Exception e) {
                return false;
            }
        }
        // openMode 1 takes the deep-link path; every other value takes the plain launch path.
        if (openMode == 1) {
            return launchDeepLink(url, intent, appendStr, isClick);
        }
        return launchIntent(url, intent, appendStr, isClick);
    }

    /**
     * Deep-link path, reported with type 1. A launch blocked by the download gate is still
     * consumed with true. A successful startActivityIfNeeded returns true, while an unresolved
     * intent or a failed start returns false so the WebView tries the URL itself. Each branch
     * appends its own status text before reporting.
     */
    private boolean launchDeepLink(String url, Intent intent, StringBuilder stringBuilder, boolean isClick) {
        if (!WebDownloadHelper.isDownloadAllowed(displayMode, isClick)) {
            LogUtil.w(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 109));
            stringBuilder.append(TextDecoder.decode(new byte[]{}, 134));
            AdReportUtil.reportUrlJump(adInfo, url, stringBuilder.toString(), String.valueOf(1));
            return true;
        }
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            stringBuilder.append(StringDecoder.decode(new byte[]{}, 216));
            try {
                String packageName = getPackageForScheme(url);
                if (intent != null && !TextUtils.isEmpty(packageName)) {
                    intent.setPackage(packageName);
                }
                // The context is cast to Activity. With any other Context type the cast throws,
                // and the attempt falls through to the failure report.
                Activity activity = (Activity) context;
                if (activity.startActivityIfNeeded(intent, -1)) {
                    AdReportUtil.reportUrlJump(adInfo, url, stringBuilder.toString(), String.valueOf(1));
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        stringBuilder.append(StringDecoder.decode(new byte[]{}, 12));
        AdReportUtil.reportUrlJump(adInfo, url, stringBuilder.toString(), String.valueOf(1));
        return false;
    }

    /**
     * Plain launch path, reported with type 0. Unlike launchDeepLink, it checks resolution before
     * the download gate, consumes an unresolved intent with true, and sets FLAG_ACTIVITY_NEW_TASK
     * before starting.
     */
    private boolean launchIntent(String url, Intent intent, StringBuilder stringBuilder, boolean isClick) {
        if (urlPattern.matcher(url).matches()) { //判断url是否为网址
            stringBuilder.append(TextDecoder.decode(new byte[]{}, 121));
            AdReportUtil.reportUrlJump(adInfo, url, stringBuilder.toString(), String.valueOf(0));
            return false;
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            stringBuilder.append(TextDecoder.decode(new byte[]{}, 23));
            AdReportUtil.reportUrlJump(adInfo, url, stringBuilder.toString(), String.valueOf(0));
            return true;
        }
        try {
            if (!WebDownloadHelper.isDownloadAllowed(displayMode, isClick)) {
                stringBuilder.append(TextDecoder.decode(new byte[]{}, 135));
                AdReportUtil.reportUrlJump(adInfo, url, stringBuilder.toString(), String.valueOf(0));
                return true;
            }
            stringBuilder.append(StringDecoder.decode(new byte[]{}, 92));
            String packageName = getPackageForScheme(url);
            if (intent != null) {
                if (!TextUtils.isEmpty(packageName)) {
                    intent.setPackage(packageName);
                }
                // setFlags replaces every flag the parsed intent carried with
                // FLAG_ACTIVITY_NEW_TASK alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Activity activity = (Activity) context;
            if (activity.startActivityIfNeeded(intent, -1)) {
                AdReportUtil.reportUrlJump(adInfo, url, stringBuilder.toString(), String.valueOf(0));
                return true;
            }
        } catch (Exception ignored) {

        }
        stringBuilder.append(TextDecoder.decode(new byte[]{}, 179));
        AdReportUtil.reportUrlJump(adInfo, url, stringBuilder.toString(), String.valueOf(0));
        return false;
    }

    /**
     * Optional. While it is null, page events are not forwarded and no URL is offered to it before
     * the built-in routing.
     */
    public void setCallBack(WebCallBack callBack) {
        this.callBack = callBack;
    }
}
