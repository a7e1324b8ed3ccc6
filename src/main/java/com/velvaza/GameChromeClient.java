/*
 * WebChromeClient for the game WebView whose console-message and JavaScript dialog callbacks
 * (alert, confirm, prompt, before-unload) are all native; the activity passed in is not stored.
 */
package com.velvaza;

import android.support.util.dXEk7eyMH;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class GameChromeClient extends WebChromeClient {
    static {
        dXEk7eyMH.classes2Init0(530);
    }

    public GameChromeClient(WebGameActivity activity) {}

    @Override
    public native void onConsoleMessage(String message, int lineNumber, String sourceId);

    @Override
    public native boolean onConsoleMessage(ConsoleMessage consoleMessage);

    /**
     * Under the WebChromeClient contract, returning true means the app handles the dialog and must
     * confirm or cancel the JsResult itself, while false lets WebView show its own dialog.
     */
    @Override
    public native boolean onJsAlert(WebView view, String url, String message, JsResult result);

    @Override
    public native boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result);

    @Override
    public native boolean onJsConfirm(WebView view, String url, String message, JsResult result);

    @Override
    public native boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);
}
