package com.reyun.solar.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** setJsBridge adds the SDK's JS interface, which answers a page with the SDK's data. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Before
    public void setUp() throws Exception {
        SolarEngineTestSupport.resetProcessState();
        SolarEngineManager.getInstance().initialize(SolarEngineTestSupport.app(), "app-key",
                SolarEngineTestSupport.configFor(SolarEngineTestSupport.DEAD_URL).build());
    }

    @After
    public void tearDown() throws Exception {
        SolarEngineTestSupport.quiet();
    }

    @Test
    public void thePageGetsTheBridgeAndItsAnswer() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(page);
        page.setContentView(webView);
        SolarEngineManager.getInstance().setJsBridge(webView);

        assertTrue(webView.getSettings().getJavaScriptEnabled());
        SEJsAppInterface bridge = (SEJsAppInterface) shadowOf(webView).getJavascriptInterface("SE_APP_JS_Bridge");
        bridge.getNativeData("sebridge://data?funcName=onNativeData");
        shadowOf(Looper.getMainLooper()).idle();

        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("onNativeData('") && js.endsWith("')"));
        JSONObject data = new JSONObject(js.substring("onNativeData('".length(), js.length() - 2));
        assertEquals(SolarEngineManager.getInstance().getDistinctId(), data.getString("_distinct_id"));
        assertEquals("app-key", data.getString("_appkey"));
    }
}
