package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;

import com.kwad.sdk.api.KsNativeAd;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.AdManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class AdImageStyleTest {

    @Test
    public void aVideoAdIsStyledByItsSidesAndAnAdWithoutOneHasNoStyle() throws Exception {
        AdManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        // the ad's sub-objects sit under hidden keys, which read as "": the video info is the object under ""
        JSONObject video = new JSONObject().put("videoUrl", "http://127.0.0.1/v.mp4").put("width", 720).put("height", 1280);
        assertEquals(5, AdImageStyle.getImageStyle(new AdInfo(new JSONObject().put("", video))));

        JSONObject image = new JSONObject().put("imageUrls", new JSONArray().put("http://127.0.0.1/a.png"));
        assertEquals(-1, AdImageStyle.getImageStyle(new AdInfo(new JSONObject().put("", image))));

        // a third-party native ad of material type 1 is an upright video
        KsNativeAd ksVideo = (KsNativeAd) Proxy.newProxyInstance(KsNativeAd.class.getClassLoader(), new Class<?>[]{KsNativeAd.class},
                (proxy, method, args) -> method.getName().equals("getMaterialType") ? 1
                        : method.getName().equals("getVideoWidth") ? 720 : 1280);
        assertEquals(5, AdImageStyle.getKsImageStyle(ksVideo));
    }
}
