package com.vivo.mobilead.unified.base.view.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The H5 ad page's bridge: each call the page makes (getAdsData, sendTrack, adsConvert, the video-state calls)
 * reaches the web view's listener under its own name with the page's callback and parameters; a call whose text is
 * no JSON is dropped. The answer to the page carries the callback it named.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsJsBridgeTest {
    private final List<String> calls = new ArrayList<>();
    private JsMessage last;

    private AdsJsBridge bridge() {
        AdsJsBridge bridge = new AdsJsBridge();
        bridge.setListener((AdsJsBridge.JsBridgeListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdsJsBridge.JsBridgeListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    last = (JsMessage) args[0];
                    return null;
                }));
        return bridge;
    }

    @Test
    public void pageCallsReachTheListenerWithTheirCallbackAndParams() throws Exception {
        AdsJsBridge bridge = bridge();
        bridge.getAdsData("{\"callback\":\"onAds\",\"params\":{}}");
        bridge.sendTrack("{\"callback\":\"t\",\"params\":{\"type\":\"show\"}}");
        bridge.adsConvert("{\"callback\":\"c\",\"params\":{\"code\":0}}");
        bridge.setVideoState("{\"callback\":\"v\",\"params\":{\"action\":1}}");
        assertEquals(List.of("getAdsData", "sendTrack", "adsConvert", "setVideoState"), calls);
        assertEquals("v", last.getCallback());
        assertEquals(1, last.getParams().getInt("action"));

        JSONObject answer = new JSONObject(new JsEvent().setCallback(last.getCallback()).setTarget(JsEvent.Target.WEB)
                .setParam(new JsEvent.Param(JsEvent.Key.SUCCESS,
                        new JsEvent.Progress(JsEvent.EventType.PAUSED, 1500).toJson())).toJsonString());
        assertEquals("v", answer.getString("callback"));
        assertEquals("paused", answer.getJSONObject("param").getJSONObject("value").getString("state"));
    }

    @Test
    public void aCallThatIsNoJsonIsDropped() {
        AdsJsBridge bridge = bridge();
        bridge.getAdsData("not json");
        bridge.sendTrack("{");
        assertEquals(List.of(), calls);
        assertNull(last);
    }
}
