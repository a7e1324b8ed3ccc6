/*
 * Hosts an ad's web page inside a WebView that also serves the virtual-view layer (IView) and acts
 * as the click-source view for ad reporting. loadAd stores the ad, position id, back-URL info,
 * index and style. It then calls configureWebView to register script bridges and the chrome,
 * download and page clients before any URL loads. The interact and smart-H5 flags pick both the
 * bridge and the URL, so setInteract and setSmartH5 must be called before loadAd. In interact
 * mode, pauseAd and resumeAd stop or restart a one-second refresh loop on a main-looper Handler
 * and push an active-state JSON message through loadUrl. Page buttons call the bridges, which
 * start downloads or open deep links and report clicks; destroy tears down the bridges, the
 * handler and the focus listener.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdStyleInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.network.ParamsBuilder;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.view.jsbridge.WebJsInterface;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.ClickResult;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DownloadManagerUtil;
import com.vivo.mobilead.util.InstallChecker;
import com.vivo.mobilead.util.JsScriptBuilder;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.event.EventListener;
import com.vivo.mobilead.util.event.EventMessage;
import com.vivo.mobilead.util.event.PendingHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView extends CommonWebView implements IView, S5View {
    private Context appContext;
    private AdInfo adModel;
    private String posId;
    private int adStyle;
    private BackUrlInfo backUrlInfo;
    private int index;
    private WebCallback webCallback;
    /**
     * Exposed to the page only in smart-H5 mode when interact mode is off; setPreloadFlag forwards
     * to it only while smartH5is true.
     */
    private ProtocolPacket preloadHelper = new ProtocolPacket();
    /**
     * Defaults to false; setMute, pauseAd, resumeAd and notifyActive do nothing unless it is true,
     * and it also picks the bridge and load path in loadAd.
     */
    private boolean interactMode = false;
    private boolean smartH5 = true;
    /**
     * Starts from the view's visibility at construction, then follows window focus through
     * focusListener; isViewable needs both this and VISIBLE.
     */
    private boolean viewable;
    /**
     * Reset to -1 at the start of each stream download, then set to the download or deep-link
     * result that reportAdAction writes into the click info.
     */
    private int downloadState;

    /**
     * Set to null by destroy, so later pauseAd or resumeAd calls skip scheduling.
     */
    private Handler mainHandler;

    /**
     * Passed unchanged to DownloadManagerUtil.handleDownload as the request origin.
     */
    private int from = 1;

    private String unusedTag = StringDecoder.decode(new byte[]{}, 61);
    private String unusedKey = StringDecoderAlt.decode(new byte[]{}, 108);
    private String unusedValue = StringDecoderAlt.decode(new byte[]{}, 239);

    /**
     * Reposts itself every 1000 ms, so onRefresh fires once per second until pauseAd, resumeAd or
     * destroy clears the handler's callbacks.
     */
    private SafeRunnable refreshTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onRefresh();
            }
            // Rescheduling only while the handler exists stops the loop from continuing once
            // destroy has nulled it.
            if (mainHandler != null) {
                mainHandler.postDelayed(refreshTask, 1000);
            }
        }
    };

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        viewable = getVisibility() == View.VISIBLE;
        // Bound to the main looper, so the refresh loop runs on the UI thread whichever thread
        // calls resumeAd.
        mainHandler = new Handler(Looper.getMainLooper());

        appContext = context;
    }

    /**
     * The IView methods below forward straight to the View measure and layout calls, so a
     * virtual-view container can drive this WebView.
     */
    @Override
    public int getComMeasuredHeight() {
        return super.getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return super.getMeasuredWidth();
    }

    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        super.layout(left, top, right, bottom);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        super.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Tears down in order: the three script interfaces, detachment from the parent, child views,
     * the focus listener and all pending handler work. super.destroy runs last, after nothing can
     * post a refresh to the view.
     */
    @Override
    public void destroy() {
        removeJavascriptInterface(StringDecoderAlt.decode(new byte[]{}, 42));
        removeJavascriptInterface(StringDecoderAlt.decode(new byte[]{}, 157));
        removeJavascriptInterface(StringDecoderAlt.decode(new byte[]{}, 7));

        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }

        removeAllViews();

        unregisterFocusListener();

        if (mainHandler != null) {
            // A null token removes every pending callback and message, including a queued
            // refreshTask.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        super.destroy();
    }

    public void setFrom(int value) {
        from = value;
    }

    public void setInteract(boolean interact) {
        this.interactMode = interact;
    }

    /**
     * In interact mode only, builds a JSON object from a decoded type key and the boolean mute
     * flag. It wraps that JSON in a decoded prefix and suffix and passes it to loadUrl. A
     * JSONException is only printed, so a partial object may still be sent.
     */
    public void setMute(boolean mute) {
        if (interactMode) {
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecoderAlt.decode(new byte[]{}, 214),
                        StringDecoderAlt.decode(new byte[]{}, 186));
                json.put(StringDecoder.decode(new byte[]{}, 103), mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String result = json.toString();
            loadUrl(StringDecoder.decode(new byte[]{}, 206) + result + StringDecoderAlt.decode(new byte[]{}, 10));
        }
    }

    /**
     * Ignored unless smartH5 is true; loadAd sets flag 1 just before preparePage.
     */
    public void setPreloadFlag(int flag) {
        if (this.smartH5) {
            preloadHelper.setPreloadFlag(flag);
        }
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    /**
     * Loads a fixed decoded URL in smart-H5 mode; loadAd calls it before the landing URL so it is
     * requested first.
     */
    public void preparePage() {
        if (smartH5) {
            loadUrl(StringDecoderAlt.decode(new byte[]{}, 60));
        }
    }

    public void setWebCallback(WebCallback callback) {
        this.webCallback = callback;
    }

    /**
     * Cancels the refresh loop and tells the page it is inactive; it is a no-op outside interact
     * mode.
     */
    public void pauseAd() {
        if (interactMode) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            notifyActive(false);
        }
    }

    public void resumeAd() {
        if (interactMode) {
            if (mainHandler != null) {
                // Clearing queued callbacks before posting means repeated resume calls never stack
                // two refresh loops; the first onRefresh comes 1000 ms after the call.
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(refreshTask, 1000);
            }
            notifyActive(true);
        }
    }

    /**
     * Uses the same JSON-in-loadUrl pattern as setMute, carrying the active flag under a second
     * decoded key.
     */
    public void notifyActive(boolean active) {
        if (interactMode) {
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecoderAlt.decode(new byte[]{}, 149),
                        StringDecoderAlt.decode(new byte[]{}, 17));
                json.put(StringDecoderAlt.decode(new byte[]{}, 63), active);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String body = json.toString();
            loadUrl(StringDecoderAlt.decode(new byte[]{}, 126) + body
                    + StringDecoderAlt.decode(new byte[]{}, 27));
        }
    }

    public void loadAd(AdInfo adInfo, String posId, BackUrlInfo backUrlInfo, int index, int adStyle) {
        this.adModel = adInfo;
        this.backUrlInfo = backUrlInfo;
        this.posId = posId;
        this.adStyle = adStyle;
        this.index = index;

        // Runs first so the bridges and clients exist before any page loads; if neither mode flag
        // is set, this is all loadAd does.
        configureWebView(getContext(), adInfo);
        if (interactMode) {
            // Interact mode loads only a non-empty deep-link URL, then pauses at once (stopping
            // refresh and sending inactive) and unmutes; without such a URL nothing loads.
            if (adInfo.getDeepLinkInfo() != null && !TextUtils.isEmpty(adInfo.getDeepLinkInfo().getUrl())) {
                String landingUrl = adInfo.getDeepLinkInfo().getUrl();
                loadUrl(landingUrl);
                pauseAd();
                setMute(false);
            }
        } else if (smartH5) {
            String landingUrl = adInfo.getLandingUrl();
            if (!TextUtils.isEmpty(landingUrl)) {
                HashMap<String, String> param = new HashMap<>();
                // Appends a single orientation parameter, with a key/value pair chosen for
                // portrait and a different pair for any other orientation.
                if (DensityUtils.getOrientation(appContext)
                        == Configuration.ORIENTATION_PORTRAIT) {
                    param.put(StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 24));
                } else {
                    param.put(StringDecoder.decode(new byte[]{}, 71), StringDecoderAlt.decode(new byte[]{}, 187));
                }
                landingUrl = ParamsBuilder.applyParams(landingUrl, param);
            }
            // Checked again after applyParams; on success it sets preload flag 1, loads the
            // preparation page, then loads the landing URL.
            if (!TextUtils.isEmpty(landingUrl)) {
                setPreloadFlag(1);
                preparePage();
                loadUrl(landingUrl);
            }
        }
    }

    private void configureWebView(Context context, final AdInfo adInfo) {
        // On API 11 through 18, removes three named script interfaces before new ones are added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            removeJavascriptInterface(StringDecoderAlt.decode(new byte[]{}, 90));
            removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 158));
            removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 6));
        }

        // Defaults to 1 when media info is missing; JsBridge uses it with canDownload, where type
        // 1 permits downloads only after the view registers a click.
        int interactType = 1;
        if (adInfo != null && adInfo.getMediaInfo() != null) {
            interactType = adInfo.getMediaInfo().getInteractType();
        }

        // Interact mode exposes the anonymous jsBridge; smart-H5 mode exposes a fresh JsBridge
        // plus preloadHelper; with both flags off, no interface is added.
        if (interactMode) {
            addJavascriptInterface(jsBridge, StringDecoder.decode(new byte[]{}, 22));
        } else if (smartH5) {
            addJavascriptInterface(new JsBridge(this, interactType), StringDecoder.decode(new byte[]{}, 187));
            addJavascriptInterface(preloadHelper, StringDecoderAlt.decode(new byte[]{}, 244));
        }

        setWebChromeClient(new HtmlWebChromeClient(context));
        setDownloadListener(
                new DownloadListener() {
                    @Override
                    public void onDownloadStart(
                            String url,
                            String userAgent,
                            String contentDisposition,
                            String mimetype,
                            long contentLength) {
                        // The last argument is 0 when the view has recorded a click and 1
                        // otherwise.
                        AdReportUtil.reportDownloadStart(adInfo, posId, isClick() ? 0 : 1);
                    }
                });

        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adInfo) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (webCallback != null) {
                    webCallback.onPageLoaded(url);
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                if (smartH5 && adInfo != null && adInfo.getMediaInfo() != null) {
                    view.evaluateJavascript(JsScriptBuilder.readCachedContent(context,
                            adInfo.getMediaInfo().getTitle(), adInfo.getMediaInfo().getDescription()), null);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String url) {
                super.onReceivedError(view, errorCode, description, url);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }

            // SSL errors are handled by the superclass first and then reported through the same
            // onLoadError as other load errors.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }
        });
    }

    /**
     * Interface for interact mode; its methods read adModel, so they rely on loadAd having set it.
     */
    private WebJsInterface jsBridge = new WebJsInterface() {
        @JavascriptInterface
        public Boolean isViewable() {
            // True only when the view is VISIBLE and its window currently has focus.
            return getVisibility() == View.VISIBLE && viewable;
        }

        @JavascriptInterface
        public void reportAdEvent(String eventType, String ext) {
            AdReportUtil.reportJsEvent(adModel, eventType, ext);
        }

        @JavascriptInterface
        public void downloadApp() {
            // Install state is read before the download starts, so the callback gets the state as
            // it was before this click.
            boolean installed = InstallChecker.isInstalled(adModel);
            AdClickInfo info = new AdClickInfo()
                    .setAutoDownload(false)
                    .setPosId(posId)
                    .setSourceName(adModel.getSourceName())
                    .setBackUrlInfo(backUrlInfo)
                    .setIndex(index)
                    .setAdStyle(adStyle)
                    .setView(AdWebView.this);
            adModel.refreshSource();
            // The returned code goes to onDownloadStatus as-is, paired with the CLICK action type.
            int downloadResult = DownloadManagerUtil.startDownload(getContext(), adModel, info);
            if (webCallback != null) {
                webCallback.onDownloadStatus(downloadResult, installed, ClickConstants.ActionType.CLICK);
            }
        }
    };

    /**
     * Added in onAttachedToWindow and removed on detach and in destroy.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            viewable = hasFocus;
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.addOnWindowFocusChangeListener(focusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFocusListener();
    }

    private void unregisterFocusListener() {
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnWindowFocusChangeListener(focusListener);
        }
    }

    /**
     * Created anew by each configureWebView call in smart-H5 mode, capturing the interact type at
     * that moment.
     */
    public final class JsBridge {

        private CommonWebView webView;
        private int interactType;

        public JsBridge(CommonWebView webView, int interactType) {
            this.webView = webView;
            this.interactType = interactType;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            // Any exception yields an empty label after a logged warning, so the page always gets
            // a string.
            try {
                return AdUtils2.getButtonLabel(appContext, adModel);
            } catch (Exception e) {
                String msg = StringDecoder.decode(new byte[]{}, 84) + e.getMessage();
                VOpenLog.w(StringDecoder.decode(new byte[]{}, 129), msg);
                return "";
            }
        }

        /**
         * 流式下载应用
         */
        @JavascriptInterface
        public void streamDownloadApp() {
            // Returns without action when canDownload refuses, for example interact type 1 with no
            // prior click.
            if (!WebDownloadHelper.canDownload(interactType, webView)) {
                return;
            }
            PendingHelper.registerListener(adModel, permissionListener);

            downloadState = -1;
            boolean installed = InstallChecker.isInstalled(adModel);
            AdClickInfo info = new AdClickInfo().setPosId(posId).setAdStyle(adStyle).setIndex(index).setView(AdWebView.this);
            // DownloadManagerUtil handles the ad when it can; otherwise resolveDownload opens a
            // deep link or the default target using the locally checked install state. The report
            // then uses interact mode 2 and click position -1.
            if (DownloadManagerUtil.canHandle(adModel)) {
                downloadState = DownloadManagerUtil.handleDownload(appContext, adModel, from, info);
            } else {
                info.setInstalled(installed);
                downloadState = resolveDownload(info);
            }
            info.setDownloadState(downloadState)
                    .setClickPosition(-1)
                    .setInteractMode(2)
                    .setActionType(ClickConstants.ActionType.CLICK);
            reportAdAction(info, StringDecoder.decode(new byte[]{}, 224));
        }

        @JavascriptInterface
        public void streamDownloadApp(int interactMode, boolean installed) {
            if (!WebDownloadHelper.canDownload(interactType, webView)) {
                return;
            }

            PendingHelper.registerListener(adModel, permissionListener);

            downloadState = -1;
            AdClickInfo info = new AdClickInfo().setPosId(posId).setAdStyle(adStyle).setIndex(index).setView(AdWebView.this);
            if (DownloadManagerUtil.canHandle(adModel)) {
                downloadState = DownloadManagerUtil.handleDownload(appContext, adModel, from, info);
            } else {
                info.setInstalled(installed);
                downloadState = resolveDownload(info);
            }
            info.setDownloadState(downloadState)
                    .setActionType(ClickConstants.ActionType.CLICK)
                    .setClickPosition(-1)
                    .setInteractMode(interactMode);
            reportAdAction(info, StringDecoder.decode(new byte[]{}, 134));
        }

    }

    /**
     * Acts only when the view's context is an Activity; events arriving in any other context are
     * dropped.
     */
    private EventListener permissionListener = new EventListener() {
        @Override
        public void onEvent(EventMessage message) {
            Context context = getContext();
            if (context instanceof Activity) {
                PendingHelper.handleEvent(message, adModel, (Activity) context);
            }
        }
    };

    private void reportAdAction(AdClickInfo info, String event) {
        AdInfo ad = adModel;
        // Returns without reporting when no ad has been loaded.
        if (ad == null) return;
        // -999 fills every coordinate argument here and in the setters below, because the call
        // comes from the page bridge with no touch event.
        AdReporter.reportClick(ad,
                ClickConstants.AdSourceType.WEB,
                -999,
                -999,
                -999,
                -999,
                -999,
                -999,
                -999,
                -999,
                posId, info.extraParams,
                null);

        info.setDownX(-999)
                .setDownY(-999)
                .setUpX(-999)
                .setUpY(-999)
                .setDownloadState(downloadState)
                .setPosId(posId)
                .setSourceName(ad.getSourceName())
                .setIndex(1);
        AdReportUtil.reportClick(ad,
                AdUtils2.getInstallState(appContext, ad),
                info,
                String.valueOf(ParserConstants.StatusCodes.success), false, event);
    }

    // Returns 1 when a deep link is opened, 2 when it falls back to the default, otherwise -1
    private int resolveDownload(AdClickInfo info) {
        AdDetailInfo linkInfo = adModel.getEndCardInfo();
        AdStyleInfo videoInfo = adModel.getVideoInfo();

        String sourceName = adModel.getSourceName();
        info.setPosId(posId).setIndex(index);
        // A video info of type 1 takes priority; success reports code 0 with an empty message,
        // while failure opens the default target and reports the handler's code and message.
        if (videoInfo != null && 1 == videoInfo.getType()) {
            ClickResult clickResult = AdClickHandler.openDeepLink(appContext, adModel, backUrlInfo, index);
            if (clickResult.success) {
                AdReportUtil.reportDeepLink(adModel, 0,
                        0, "", posId,
                        -1,
                        -1,
                        sourceName);
                return 1;
            } else {
                AdClickHandler.openDefault(getContext(), adModel, info);
                AdReportUtil.reportDeepLink(adModel, 1, clickResult.code, clickResult.message,
                        posId, -1,
                        -1,
                        sourceName);
                return 2;
            }
        } else if (linkInfo != null) {
            if (AdClickHandler.canOpenLink(getContext(), linkInfo.getDeepLinkUrl())) {
                AdEventReporter.reportAdShow(adModel,
                        StringDecoder.decode(new byte[]{}, 219),
                        String.valueOf(index));
                AdClickHandler.openLink(getContext(), linkInfo.getDeepLinkUrl(), adModel, posId, String.valueOf(adStyle), String.valueOf(index));
                return 1;
            } else {
                AdClickHandler.openDefault(getContext(), adModel, info);
                return 2;
            }
        }
        // Reached when there is neither a type-1 video nor end-card info, so nothing is opened.
        return -1;
    }
}
