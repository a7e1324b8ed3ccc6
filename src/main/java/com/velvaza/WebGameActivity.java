/*
 * Hosts the game page in a WebView. The activity keeps the shared state (view, splash image,
 * dialog, load flags, last URL), GameWebViewClient follows page loads and errors, and JsBridge
 * exposes the methods that page script may call. Lifecycle callbacks, both EventBus subscribers
 * and every bridge method are native; the Java code builds the UI handler and callback hub and
 * offers static accessors for that state.
 */
package com.velvaza;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.util.dXEk7eyMH;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.codec2.ConfigInit;
import app.codec2.StringDecoderAlt;
import sdk.core.bridge.AdEvent;
import app.bridge2.CallbackHub;
import app.bridge2.LifecycleGameObserver;

import com.android.hgj.zza.IInApp;
import com.android.hgj.zza.IStart;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebGameActivity extends Activity implements IInApp, LifecycleOwner, IStart {
    /**
     * Static, so one value is shared by every instance of the activity rather than held per
     * screen.
     */
    public static String lastMessage = "";
    public WebView webView;
    /**
     * Defaults to false; no Java code in this class assigns it.
     */
    public boolean isPageLoaded;
    public ImageView splashView;
    public LifecycleGameObserver eventHelper;
    /**
     * Null until setAlertDialog stores a dialog, so getAlertDialog can return null.
     */
    public AlertDialog alertDialog = null;
    /**
     * Starts true and is read and written from outside through isFirstLoad and setFirstLoad.
     */
    public boolean firstLoad = true;
    public String lastUrl = "";
    public boolean loadFailed = false;
    /**
     * No Java code here sets it, so getHostActivity returns null unless native code has assigned
     * it.
     */
    public Activity hostActivity = null;
    @SuppressLint("HandlerLeak")
    public Handler uiHandler;
    /**
     * Built in the constructor with this activity, so it exists before onCreate runs.
     */
    public CallbackHub adManager;

    // Registers the native implementations of this class
    static {
        dXEk7eyMH.classes2Init0(850);
        ConfigInit.load(new byte[]{}, 87);
    }

    public WebGameActivity() {
        StringDecoderAlt.decode(new byte[]{}, 218);
        // The no-argument Handler constructor binds to the Looper of the constructing thread,
        // which is the main thread when Android creates the activity, so handleMessage runs on the
        // UI thread.
        uiHandler = new Handler() {
            static {
                dXEk7eyMH.classes2Init0(609);
            }

            @Override
            public native void handleMessage(Message msg);
        };
        adManager = new CallbackHub(this);
    }

    public static AlertDialog getAlertDialog(WebGameActivity activity) {
        return activity.alertDialog;
    }

    /**
     * Like the other set helpers here, it returns the value it just wrote, so a caller can store
     * and test it in one expression.
     */
    public static boolean setLoadFailed(WebGameActivity activity, boolean failed) {
        activity.loadFailed = failed;
        return failed;
    }

    public static AlertDialog setAlertDialog(WebGameActivity activity, AlertDialog alertDialog) {
        activity.alertDialog = alertDialog;
        return alertDialog;
    }

    /**
     * Static entry to the final native OOooO0O, so other classes can trigger it for an explicit
     * activity; WebViewVisibilityRunnable holds the same three values.
     */
    public static void updateWebView(WebGameActivity activity, WebView view, boolean visible) {
        activity.OOooO0O(view, visible);
    }

    public static String setLastUrl(WebGameActivity activity, String url) {
        activity.lastUrl = url;
        return url;
    }

    public static WebView getWebView(WebGameActivity activity) {
        return activity.webView;
    }

    public static ImageView getSplashView(WebGameActivity activity) {
        return activity.splashView;
    }

    public static void processWebView(WebGameActivity activity, WebView view) {
        activity.O0O0o(view);
    }

    public static Activity getHostActivity(WebGameActivity activity) {
        return activity.hostActivity;
    }

    public static boolean setFirstLoad(WebGameActivity activity, boolean firstLoad) {
        activity.firstLoad = firstLoad;
        return firstLoad;
    }

    public static boolean isFirstLoad(WebGameActivity activity) {
        return activity.firstLoad;
    }

    public final native void O0O0o(WebView view);

    public final native String O0OooO(String value);

    public native double O0o0O0O0(double first, double second, int mode);

    public final native void O0ooooO0(WebView view);

    public final native int OOOO0O();

    public final native boolean OOOO0oo(WebView view);

    public final native void OOooO0O(WebView view, boolean visible);

    public native void Oo0oO0();

    public native void Oo0oOO(String message);

    /**
     * Both subscribers take AdEvent, so once this object is registered with EventBus, each posted
     * AdEvent reaches both of them, on the main thread as ThreadMode.MAIN requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void adEvent(AdEvent event);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void adevent(AdEvent event);

    @Override
    public native void finish();

    /**
     * Needed for LifecycleOwner, which the plain Activity base class does not implement.
     */
    @Override
    @NonNull
    public native Lifecycle getLifecycle();

    public native void o0O0O0oo(boolean success, AdEvent event);

    public native void o0OOO0(String message);

    public native void o0OOooo0(String name, String value);

    public final native void o0o0ooOO();

    public final native void o0oOo0();

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onBackPressed();

    /**
     * The suppressed lint check concerns turning on JavaScript in a WebView, which page script
     * needs before it can call the JsBridge methods.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    /**
     * Under the Activity contract, returning true marks the key event as consumed, so the default
     * handling, such as back navigation, is skipped.
     */
    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public native boolean onKeyUp(int keyCode, KeyEvent event);

    @Override
    public native void onNewIntent(Intent intent);

    @Override
    public native void onPause();

    @Override
    public native void onResume();

    @Override
    public native void onStart();

    @Override
    public native void onStop();

    @Override
    public native void onWindowFocusChanged(boolean hasFocus);

    public final native void ooO0();

    public final native void ooO0O0oo(String url, WebView view);

    public final native void ooOO0o();

    public native void oooO0OO(String message);

    /**
     * Non-static inner class, so every instance is tied to an enclosing WebGameActivity; the
     * one-argument constructor ignores its listener and only delegates to the empty one.
     */
    public class GameWebViewClient extends WebViewClient {
        static {
            dXEk7eyMH.classes2Init0(895);
        }

        public GameWebViewClient() {}

        public GameWebViewClient(SystemUiVisibilityListener listener) {
            this();
        }

        @Override
        public native void onPageFinished(WebView view, String url);

        @Override
        public native void onPageStarted(WebView view, String url, Bitmap favicon);

        @Override
        public native void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        /**
         * From API 23 WebView calls this overload; the WebViewClient default would forward
         * main-frame errors to the older one above, but here both are native.
         */
        @Override
        @TargetApi(23)
        public native void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

        /**
         * Returning null lets WebView fetch the resource itself; a non-null response is used in
         * its place.
         */
        @Override
        @Nullable
        public native WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);

        @Override
        @Nullable
        public native WebResourceResponse shouldInterceptRequest(WebView view, String url);

        /**
         * Returning true tells WebView not to load the URL; false lets it load normally.
         */
        @Override
        public native boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    /**
     * Page script can reach these methods only after the object is added with
     * addJavascriptInterface, and WebView calls them on its own background thread, not the UI
     * thread.
     */
    public final class JsBridge {
        static {
            dXEk7eyMH.classes2Init0(705);
        }

        @JavascriptInterface
        public native void closeAd(String type);

        @JavascriptInterface
        public native void closeWebView();

        @JavascriptInterface
        public native void exitGame();

        @JavascriptInterface
        public native void failLevel(String level, String info);

        @JavascriptInterface
        public native void finishLevel(String level, String info);

        /**
         * Returns a String, which the bridge hands back to the calling script synchronously as a
         * JavaScript string.
         */
        @JavascriptInterface
        public native String h5CallJavaMethod(String method, String args, String callback);

        @JavascriptInterface
        public native void h5SendMessageToJava(String message);

        @JavascriptInterface
        public native String isAdReady(String type);

        @JavascriptInterface
        public native String isMoreGameBtn();

        @JavascriptInterface
        public native String isSupportSysWebView();

        @JavascriptInterface
        public native void moreGame();

        @JavascriptInterface
        public native void openAd(String type);

        @JavascriptInterface
        public native void openPrivacyPolicy();

        @JavascriptInterface
        public native void openUserAgreement();

        @JavascriptInterface
        public native void openUserAgreementByWeb();

        @JavascriptInterface
        public native void openUserAgreementNoCompany();

        /**
         * Takes a placement rectangle as left, top, width and height, passed through to native
         * code.
         */
        @JavascriptInterface
        public native void openYsAd(String type, int left, int top, int width, int height);

        @JavascriptInterface
        public native void setCommonParameter(String parameter);

        @JavascriptInterface
        public native void setIsShowExtTip(int show);

        @JavascriptInterface
        public native void startGame();

        @JavascriptInterface
        public native void startLevel(String level);

        @JavascriptInterface
        public native void tjCustomEvent(String event, String value);

        @JavascriptInterface
        public native void toastShow(String message);
    }
}
