package ad.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bridge.sdk.SdkCore;
import misadex.mediation.ads.nativead.AdSlot;
import misadex.mediation.ads.nativead.NativeAdBinder;

/**
 * Keeps the ad requests of each overlay code, and makes the ad slot that an overlay panel binds to.
 */
public class AdOverlayManager {
    private static final AdOverlayManager INSTANCE = new AdOverlayManager();
    public final Map<String, List<AdParam>> adParams = new HashMap<>();

    public static AdOverlayManager getInstance() {
        return INSTANCE;
    }

    public List<AdParam> loadAdParams(String code) {
        List<AdParam> params = adParams.get(code);
        return params != null ? params : new ArrayList<>();
    }

    public AdSlot createBinder(AdParam param) {
        Context context = SdkCore.getInstance().getContext();
        return new NativeAdBinder(context, param);
    }
}
