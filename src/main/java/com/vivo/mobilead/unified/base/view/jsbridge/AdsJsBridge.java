/*
 * Exposes the methods a page's script may call on the web view. Each exposed method parses its
 * JSON string argument into a JsMessage and forwards it to the current JsBridgeListener. The
 * listener is copied into a local once per call, so a concurrent setListener(null) cannot clear it
 * between the null check and the call. With no listener the call is dropped, and parse failures
 * are logged rather than passed on.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.LogUtil;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsJsBridge {
    /**
     * Set by the owning view; while it is null, every bridge call does nothing.
     */
    private JsBridgeListener listener;

    public void setListener(JsBridgeListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void getAdsData(String json) {
        // Catches any Exception rather than only JSONException, so a failure thrown by the
        // listener is also logged here instead of escaping the page's call.
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.getAdsData(new JsMessage(new JSONObject(json)));
            }
        } catch (Exception e) {
            LogUtil.logDebug(StringDecoderAlt.decode(new byte[]{}, 120), StringDecoderAlt.decode(new byte[]{}, 89), e);
        }
    }



    @JavascriptInterface
    public void reduceTime(String json) {
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String json) {
        // Only JSON parse errors are caught here, so an exception thrown by the listener
        // propagates out of the bridge call.
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.registerVisibilityStateChange(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            LogUtil.logDebug(ByteStringDecryptor.decode(new byte[]{}, 139),
                    StringDecoderAlt.decode(new byte[]{}, 165), e);
        }
    }

    @JavascriptInterface
    public void closeWebview(String json) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.closeWebview(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            LogUtil.logDebug(ByteStringDecryptor.decode(new byte[]{}, 230), ByteStringDecryptor.decode(new byte[]{}, 125), e);
        }
    }

    @JavascriptInterface
    public void sendTrack(String json) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.sendTrack(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            LogUtil.logDebug(StringDecoderAlt.decode(new byte[]{}, 48), ByteStringDecryptor.decode(new byte[]{}, 88), e);
        }
    }

    @JavascriptInterface
    public void adsConvert(String json) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.adsConvert(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            LogUtil.logDebug(StringDecoderAlt.decode(new byte[]{}, 222), StringDecoderAlt.decode(new byte[]{}, 52), e);
        }
    }

    @JavascriptInterface
    public void registerVideoStateChange(String json) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.registerVideoStateChange(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            LogUtil.logDebug(ByteStringDecryptor.decode(new byte[]{}, 107), ByteStringDecryptor.decode(new byte[]{}, 99), e);
        }
    }

    @JavascriptInterface
    public void setVideoState(String json) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.setVideoState(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            LogUtil.logDebug(ByteStringDecryptor.decode(new byte[]{}, 80), ByteStringDecryptor.decode(new byte[]{}, 215), e);
        }
    }

    @JavascriptInterface
    public void requestVideoCallback(String json) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.requestVideoCallback(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            LogUtil.logDebug(StringDecoderAlt.decode(new byte[]{}, 65), ByteStringDecryptor.decode(new byte[]{}, 40), e);
        }
    }

    /**
     * One callback per exposed page call, each run on the thread that delivered the page's call;
     * an implementation that touches views or the player must switch threads itself, as AdWebView
     * does for convert, video state and close.
     */
    public interface JsBridgeListener {
        void getAdsData(JsMessage message);

        void adsConvert(JsMessage message);

        void registerVideoStateChange(JsMessage message);

        void setVideoState(JsMessage message);

        void registerVisibilityStateChange(JsMessage message);

        void sendTrack(JsMessage message);

        void closeWebview(JsMessage message);

        void requestVideoCallback(JsMessage message);
    }


}
