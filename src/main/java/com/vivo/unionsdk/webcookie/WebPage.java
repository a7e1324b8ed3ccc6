/*
 * Hosts a full-screen WebView page inside an activity delegate: setupWindow builds the layout,
 * configures the WebView, reads mode and start URL from params, and loads the URL only if
 * isTrustedUrl accepts it. On a trusted load, a JsBridge object is exposed to the page so it can
 * report login, logout, payment and anti-addiction events, clear cookies or history, and close or
 * kill the process. Each bridge call except close first re-checks trust against currentUrl, which
 * shouldOverrideUrlLoading updates on every allowed navigation. On destroy, notifyLoginResult
 * reports an outcome chosen by mode and by whether the page reported a login.
 */
package com.vivo.unionsdk.webcookie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddiction;
import com.vivo.sdkplugin.config.AppConfig;
import com.vivo.sdkplugin.config.ConfigManager;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.n.PayManager;
import com.vivo.unionsdk.session.AccountCookieSync;
import com.vivo.unionsdk.session.AccountManager;
import com.vivo.unionsdk.session.AppVersionUtil;
import com.vivo.unionsdk.ui.UnionActivityDelegate;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * The many static one-line accessors below give the anonymous WebView clients and JsBridge access
 * to private state; several return the same activity field under different names.
 */
public class WebPage extends UnionActivityDelegate {
    private WebView webView;
    private ProgressBar progressBar;
    private TextView errorView;
    /**
     * Written on the UI thread by loadPage and shouldOverrideUrlLoading and read by JsBridge
     * methods, which WebView invokes on its own background thread, so volatile makes the latest
     * URL visible to them.
     */
    private volatile String currentUrl;
    /**
     * Stays -1 unless setMode parses a number; notifyLoginResult acts only for 0 (account result)
     * or 1 (pay result), so any other value makes destroy report nothing.
     */
    private int mode = -1;
    /**
     * Set by JsBridge.onVivoAccountLogin; while false in mode 0, destroy dispatches result code 1
     * with a null config.
     */
    private boolean loggedIn;
    /**
     * Only changed in setupWindow from a params value; when true, a back press with no WebView
     * history kills the process.
     */
    private boolean killProcessOnBack = false;
    /**
     * Set by JsBridge.clearHistory with a non-zero type and consumed once by the next
     * doUpdateVisitedHistory callback.
     */
    private boolean clearHistoryPending;
    /**
     * The last URL passed to webView.loadUrl by loadPage, including appended params;
     * onVivoAccountLogout reuses it to re-apply device cookies.
     */
    private String url;

    public WebPage(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /**
     * Creates the views in z-order: WebView at the bottom, a full-size white error TextView hidden
     * above it, and a 2dp horizontal ProgressBar last so it draws on top at the upper edge. Must
     * run before configureWebView, which uses webView.
     */
    private void buildLayout() {
        // ADJUST_RESIZE shrinks the layout when the soft keyboard opens, so inputs in the page
        // stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RelativeLayout rl = new RelativeLayout(activity);

        webView = new WebView(activity);
        rl.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        errorView = new TextView(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(errorView, lp);
        errorView.setText(StringDecoderAlt.decode(new byte[]{}, 40));
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);

        // The listener is on the WebView but the check is on errorView: while the error overlay
        // shows, every touch is consumed, and lifting the finger hides the overlay and reloads the
        // page. When the overlay is hidden, returning false lets the WebView handle touches
        // normally.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getErrorView(WebPage.this).getVisibility() != View.VISIBLE) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    getErrorView(WebPage.this).setVisibility(View.GONE);
                    if (getWebView(WebPage.this) != null) {
                        getWebView(WebPage.this).reload();
                    }
                }

                return true;
            }
        });

        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // dip2px turns 2dp into pixels for the current density, e.g. 2dp at density 3.0 gives 6px.
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 2f));
        rl.addView(progressBar, lp);

        activity.setContentView(rl);
    }

    /**
     * Sets JavaScript, DOM storage and cache options, removes three named JavaScript interfaces,
     * and installs the navigation, progress and download handlers that drive progressBar,
     * errorView and currentUrl.
     */
    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(StringDecoderAlt.decode(new byte[]{}, 87));
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setAppCacheEnabled(true);
        // This second setCacheMode call replaces LOAD_DEFAULT above, so pages are fetched with
        // LOAD_NO_CACHE.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        webView.setVerticalScrollBarEnabled(false);//垂直不显示滚动条

        webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 89));
        webView.removeJavascriptInterface(StringDecoderAlt.decode(new byte[]{}, 249));
        webView.removeJavascriptInterface(StringDecoderAlt.decode(new byte[]{}, 45));

        webView.setWebViewClient(new WebViewClient() {

            // Clears history only after the new entry is recorded, so a deferred clear from
            // JsBridge.clearHistory leaves the page that followed it as the first entry. The flag
            // is reset first so the clear happens once.
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (isClearHistoryPending(WebPage.this) && getWebView(WebPage.this) != null) {
                    setClearHistoryPending(WebPage.this, false);
                    getWebView(WebPage.this).clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LOG.d(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 3) + url);
                getProgressBar(WebPage.this).setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                getProgressBar(WebPage.this).setVisibility(View.VISIBLE);
            }

            // Only a failed main-frame load swaps the page for a fixed URL and shows the error
            // overlay; failures of sub-resources such as images are ignored.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    view.loadUrl(StringDecoderAlt.decode(new byte[]{}, 179));
                    getErrorView(WebPage.this).setVisibility(View.VISIBLE);
                }
            }

            // Returning true in every non-null case means the WebView never loads a URL itself;
            // this method decides. Network URLs are either blocked by UrlWhitelist or loaded here,
            // and other schemes are handed to the system as an Intent. A null URL returns false
            // and leaves the default handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }
                LOG.d(StringDecoderAlt.decode(new byte[]{}, 184), StringDecoderAlt.decode(new byte[]{}, 236) + url);

                if (URLUtil.isNetworkUrl(url)) {
                    if (!UrlWhitelist.isAllowedUrl(url)) {
                        LOG.e(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 3));
                        // Blocked navigation: true cancels the load, and currentUrl keeps its old
                        // value.
                        return true;
                    }
                    // currentUrl moves to the target before loading, so bridge calls from the new
                    // page are checked against its own URL, not the previous one.
                    setCurrentUrl(WebPage.this, url);
                    String currentUrl = view.getUrl();
                    LOG.d(StringDecoder.decode(new byte[]{}, 4), StringDecoderAlt.decode(new byte[]{}, 30) + currentUrl);
                    // With no page loaded yet there is no previous URL to pass, so the load
                    // carries no extra header.
                    if (TextUtils.isEmpty(currentUrl)) {
                        view.loadUrl(url);
                    } else {
                        Map<String, String> additionalHeaders = new HashMap<>();
                        try {
                            // The extra header carries getPureUrl of the current page; if building
                            // it throws, the catch falls back to a plain load so navigation still
                            // proceeds.
                            String pureUrl = UrlHelpers.getPureUrl(view.getUrl());
                            additionalHeaders.put(StringDecoderAlt.decode(new byte[]{}, 226), pureUrl);
                            view.loadUrl(url, additionalHeaders);
                        } catch (Exception e) {
                            LOG.d(StringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 174), e);
                            view.loadUrl(url);
                        }

                    }
                } else {
                    String action = StringDecoderAlt.decode(new byte[]{}, 70);
                    // For example a tel: or market: style URI becomes an Intent with the fixed
                    // action; if no activity can take it, startActivity throws and the error is
                    // only logged, leaving the page where it was.
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(action, uri);
                        getContextActivity(WebPage.this).startActivity(intent);
                    } catch (Exception e) {
                        LOG.d(StringDecoderAlt.decode(new byte[]{}, 174), e.getMessage());
                    }
                }

                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs 0 to 100, matching ProgressBar's default max of 100.
                getProgressBar(WebPage.this).setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        // Downloads are handed to an outside browser. If the download URL is also the page the
        // WebView now shows, goBack returns to the page that linked to it rather than leaving a
        // blank entry.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Helpers.openByBrowser(getPageActivity(WebPage.this), url);
                if (TextUtils.equals(url, getWebView(WebPage.this).getUrl())) {
                    getWebView(WebPage.this).goBack();
                }
            }
        });
    }

    private boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }

        String[] trustedDomains = {};

        Uri uri = Uri.parse(url);
        String userInfo = uri.getUserInfo();
        if (userInfo != null) {
            return false;
        }

        String host = uri.getHost();
        LOG.d(StringDecoder.decode(new byte[]{}, 201), StringDecoderAlt.decode(new byte[]{}, 49) + host);
        if (!host.contains(StringDecoderAlt.decode(new byte[]{}, 13))) {
            for (int i = 0; i < 2; i++) {
                if (host.endsWith(trustedDomains[i])) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Static entry point so JsBridge can run the private check against currentUrl.
     */
    public static boolean isTrustedUrlFor(WebPage webPage, String url) {
        return webPage.isTrustedUrl(url);
    }

    /**
     * Called from destroy. Mode 0 without a reported login dispatches result code 1 with a null
     * config; mode 1 reports payment only while PayManager says a payment is in progress.
     */
    private void notifyLoginResult() {
        if (mode == 0) {
            if (!loggedIn) {
                AccountManager.getInstance().dispatchLoginResult(1, null, -1);
            }
        } else if (mode == 1) {
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().notifyPayResult((Context) activity);
            }
        }
    }

    public static boolean setClearHistoryPending(WebPage webPage, boolean clearHistoryPending) {
        webPage.clearHistoryPending = clearHistoryPending;
        return clearHistoryPending;
    }

    public static TextView getErrorView(WebPage webPage) {
        return webPage.errorView;
    }

    public static boolean setLoggedIn(WebPage webPage, boolean loggedIn) {
        webPage.loggedIn = loggedIn;
        return loggedIn;
    }

    public static WebView getWebView(WebPage webPage) {
        return webPage.webView;
    }

    public static Activity getActivity(WebPage webPage) {
        return webPage.activity;
    }

    public static Activity getParentActivity(WebPage webPage) {
        return webPage.activity;
    }

    public static String getUrl2(WebPage webPage) {
        return webPage.url;
    }

    public static Activity getHostActivity(WebPage webPage) {
        return webPage.activity;
    }

    public static Activity getOwnerActivity(WebPage webPage) {
        return webPage.activity;
    }

    public static Activity getContextActivity(WebPage webPage) {
        return webPage.activity;
    }

    public static boolean isClearHistoryPending(WebPage webPage) {
        return webPage.clearHistoryPending;
    }

    public static Activity getPageActivity(WebPage webPage) {
        return webPage.activity;
    }

    public static String getAppId(WebPage webPage) {
        return webPage.key;
    }

    public static String getCurrentUrl(WebPage webPage) {
        return webPage.currentUrl;
    }

    public static ProgressBar getProgressBar(WebPage webPage) {
        return webPage.progressBar;
    }

    public static String setCurrentUrl(WebPage webPage, String currentUrl) {
        webPage.currentUrl = currentUrl;
        return currentUrl;
    }

    public static Activity getWindowActivity(WebPage webPage) {
        return webPage.activity;
    }

    /**
     * Empty URL: nothing happens. Untrusted URL: a named interface is removed and nothing is
     * loaded, so the page never runs. Trusted URL with a WebView: JsBridge is attached before
     * loading, so the page's scripts can reach it from the first load.
     */
    public void loadPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!isTrustedUrl(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 193));
            }
            return;
        }

        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 28));
            Map<String, String> deviceInfo = new HashMap<>();
            deviceInfo.put(StringDecoder.decode(new byte[]{}, 153), StringDecoderAlt.decode(new byte[]{}, 137));

            // The parameter is reassigned here, so this.url below must be used to store it in the
            // field; the stored value includes the appended params.
            url = UrlHelpers.appendParams(url, deviceInfo);

            this.url = url;
            // Cookies are set before loadUrl so the first request already carries them.
            CookieHelper.setDeviceCookies(activity, url);
            currentUrl = url;
            webView.loadUrl(url);
        }
    }

    @Override
    public void setupWindow() {
        super.setupWindow();
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

        buildLayout();
        configureWebView();

        setMode(params.get(StringDecoder.decode(new byte[]{}, 75)));
        loadPage(params.get(StringDecoderAlt.decode(new byte[]{}, 25)));
        if (!TextUtils.isEmpty(params.get(StringDecoderAlt.decode(new byte[]{}, 39)))) {
            // Boolean.parseBoolean yields true only for "true" in any letter case; null or any
            // other text gives false.
            killProcessOnBack = Boolean.parseBoolean(params.get(StringDecoderAlt.decode(new byte[]{}, 150)));
        }
    }

    @Override
    public boolean handleBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        if (killProcessOnBack) {
            Helpers.killCurrentProcess();
        }

        return super.handleBackPressed();
    }

    @Override
    public void destroy() {
        // Runs before the WebView is torn down, so the result is reported even if teardown fails.
        notifyLoginResult();

        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.destroy();
    }

    @Override
    public void resume() {
        try {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            LOG.e(StringDecoderAlt.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 6) + e.getMessage());
        }
    }

    /**
     * "1" sets mode to 1; an empty or null value, or text like "abc" that throws
     * NumberFormatException, leaves mode at its previous value (-1 by default).
     */
    private void setMode(String modeStr) {
        try {
            if (!TextUtils.isEmpty(modeStr)) {
                mode = Integer.valueOf(modeStr);
            }
        } catch (NumberFormatException e) {
            LOG.i(StringDecoder.decode(new byte[]{}, 151), e.toString());
        }
    }

    @Override
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        super.handlePermissionResult(requestCode, permissions, grantResults);
        if (requestCode == 9527 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    /**
     * Methods exposed to page JavaScript. Each catches Throwable and reports it to CrashReporter,
     * so no error reaches the script, and each except close returns early when currentUrl fails
     * isTrustedUrl.
     */
    public class JsBridge {
        @JavascriptInterface
        public void addAccountSecretParam(String url) {
            try {
                if (!isTrustedUrlFor(WebPage.this, getCurrentUrl(WebPage.this))) return;
                CookieHelper.syncCookieParams(getHostActivity(WebPage.this), url);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            try {
                LOG.e(StringDecoderAlt.decode(new byte[]{}, 67), StringDecoderAlt.decode(new byte[]{}, 15));
                if (!isTrustedUrlFor(WebPage.this, getCurrentUrl(WebPage.this))) return;
                CookieHelper.clearAllCookies();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void clearHistory(int clearType) {
            try {
                if (!isTrustedUrlFor(WebPage.this, getCurrentUrl(WebPage.this))) return;
                if (clearType == 0) {
                    if (getWebView(WebPage.this) != null) {
                        getWebView(WebPage.this).post(new Runnable() {
                            @Override
                            public void run() {
                                getWebView(WebPage.this).clearHistory();
                            }
                        });
                    }
                } else {
                    setClearHistoryPending(WebPage.this, true);
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void close() {
            close2();
        }

        @JavascriptInterface
        public void doAntiAddiction(final String antiAddictionInfo, final boolean immediately) {
            LOG.i(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 171));
            try {
                if (!isTrustedUrlFor(WebPage.this, getCurrentUrl(WebPage.this))) return;
                AntiAddiction.getInstance().notifyAntiAddiction(getWindowActivity(WebPage.this).getApplicationContext(), antiAddictionInfo, immediately);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!isTrustedUrlFor(WebPage.this, getCurrentUrl(WebPage.this))) return;
                Helpers.killCurrentProcess();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            try {
                // Returns an empty string both for an untrusted page and on error, so the page
                // cannot tell the two apart.
                if (!isTrustedUrlFor(WebPage.this, getCurrentUrl(WebPage.this))) return "";
                return AppVersionUtil.getInstance().getAccountId();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
                return "";
            }
        }

        @JavascriptInterface
        public void onPayResult(int state, String transNo, String extInfo) {
            try {
                if (!isTrustedUrlFor(WebPage.this, getCurrentUrl(WebPage.this))) return;
                PayManager.getInstance().setPayResult(state, transNo, extInfo);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogin(final String accInfo) {
            try {
                if (!isTrustedUrlFor(WebPage.this, getCurrentUrl(WebPage.this))) return;

                setLoggedIn(WebPage.this, true);

                final String cookie = CookieHelper.getCookie(accInfo);

                final AppConfig appConfig = CookieHelper.parseRecordFromCookie(accInfo);
                AccountManager.getInstance().setAccountInfo(appConfig);

                ConfigManager.getInstance().saveAppConfig(getAppId(WebPage.this), appConfig, null);

                //关闭页面，回调loginResult
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountManager.getInstance().dispatchLoginResult(0, appConfig, -1);
                        PayManager.getInstance().setSession(accInfo);
                        close2();
                    }
                });

                // 同步Cookie到App
                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountCookieSync.getInstance(getActivity(WebPage.this)).saveAccountCookie(appConfig, cookie);
                    }
                });
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int logoutType) {
            try {
                if (!isTrustedUrlFor(WebPage.this, getCurrentUrl(WebPage.this))) return;

                if (logoutType == 1) {
                    clearAllCookie();
                    if (getWebView(WebPage.this) != null) {
                        CookieHelper.setDeviceCookies(getParentActivity(WebPage.this), getUrl2(WebPage.this));
                    }
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void restartPay(String transNo, String extInfo) {
            try {
                if (!isTrustedUrlFor(WebPage.this, getCurrentUrl(WebPage.this))) return;

                LOG.d(StringDecoderAlt.decode(new byte[]{}, 149), StringDecoderAlt.decode(new byte[]{}, 248) + transNo + StringDecoderAlt.decode(new byte[]{}, 251) + extInfo);
                PayManager.getInstance().notifyPayResult(getOwnerActivity(WebPage.this));
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }
    }
}
