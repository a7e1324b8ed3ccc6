package com.vivo.mobilead.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.util.AdClickHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The SDK's in-app browser as a click opens it: the landing page loads through {@link AdWebViewClient}, an SSL error
 * asks the user through the warning popup, and links to other apps open only in an exported activity.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoADSDKWebViewTest {
    private static final String PAGE = "https://127.0.0.1/landing";
    private Application app;
    private ActivityController<VivoADSDKWebView> controller;
    private VivoADSDKWebView browser;
    private CommonWebView webView;

    /** Records what the client decides for an SSL error. */
    static class Handler extends SslErrorHandler {
        String answer;
        @Override public void proceed() { answer = answer == null ? "proceed" : answer; }
        @Override public void cancel() { answer = answer == null ? "cancel" : answer; }
    }

    @Before
    public void openTheLandingPage() {
        app = RuntimeEnvironment.getApplication();
        AdClickHandler.openWebViewActivity(app, new AdInfo(), false, false, null, "", 0, 1, 1, false, PAGE, -1, false);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(VivoADSDKWebView.class, started).setup();
        browser = controller.get();
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        webView = (CommonWebView) root.getChildAt(1);
    }

    @Test
    public void theClickedLandingPageLoadsInTheBrowser() {
        assertEquals(PAGE, Shadows.shadowOf(webView).getLastLoadedUrl());
        assertTrue(Shadows.shadowOf(webView).getWebViewClient() instanceof AdWebViewClient);
    }

    private PopupWindow sslWarning(Handler handler) {
        AdWebViewClient client = (AdWebViewClient) Shadows.shadowOf(webView).getWebViewClient();
        client.onReceivedSslError(webView, handler, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, PAGE));
        return Shadows.shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void anSslErrorAsksFirstAndContinuesOnlyWhenTheUserSaysSo() {
        Handler handler = new Handler();
        PopupWindow popup = sslWarning(handler);
        assertTrue(popup.isShowing());
        assertNull(handler.answer);
        LinearLayout buttons = (LinearLayout) ((LinearLayout) popup.getContentView()).getChildAt(1);
        buttons.getChildAt(1).performClick();
        assertEquals("proceed", handler.answer);
        assertFalse(popup.isShowing());

        Handler closed = new Handler();
        buttons = (LinearLayout) ((LinearLayout) sslWarning(closed).getContentView()).getChildAt(1);
        buttons.getChildAt(0).performClick();
        assertEquals("cancel", closed.answer);
        // nothing was loaded in the page's history yet: the browser closes
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aLinkThatNoActivityTakesIsHeldBackInThePage() {
        AdWebViewClient client = (AdWebViewClient) Shadows.shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "game://open/level"));
        // the web-address pattern and the intent's category are hidden strings, so a web link takes the same way
        assertTrue(client.shouldOverrideUrlLoading(webView, PAGE + "/next"));
        assertNull(Shadows.shadowOf(browser).getNextStartedActivity());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
