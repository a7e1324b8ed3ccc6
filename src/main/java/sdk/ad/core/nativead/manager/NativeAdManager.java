/*
 * Keeps int-keyed registries of ad slots and overlay views, and opens, dispatches, shows and
 * closes native ads; every method past construction has a native body. Data and views are stored
 * under the same kind of int key, so a view id can look up either registry. The constructor
 * creates both SparseArrays empty, so the put, get and remove methods always find a map.
 * nativeSplashView is left null by the constructor.
 */
package sdk.ad.core.nativead.manager;

import android.content.Context;
import android.support.util.dXEk7eyMH;
import android.util.SparseArray;

import java.util.List;

import app.codec2.StringDecoderAlt;
import ad.base.AdParam;
import ad.base.AdViewHost;
import misadex.mediation.ads.nativead.AdSlot;
import misadex.mediation.ads.nativead.NativeAdBinder;
import ads.overlay.CountdownView;
import sdk.ad.core.nativead.view.OverlayListener;

public class NativeAdManager {
    static {
        dXEk7eyMH.classes2Init0(556);
    }
    public String TAG;
    {
        // This instance initializer runs for each new object before the constructor body, setting
        // TAG from StringDecoderAlt.decode with a byte array and an int key.
        TAG = StringDecoderAlt.decode(new byte[] {84, 39, 64, 109, 30, 106, 19, 127, 26}, 57);
    }
    /**
     * SparseArray maps primitive int keys without boxing them. Like the view registry below, it is
     * private, so only this class's methods read it.
     */
    private SparseArray<AdSlot> nativeDataArray;
    private SparseArray<OverlayListener> nativeViewArray;
    private CountdownView nativeSplashView;

    public NativeAdManager() {
        nativeDataArray = new SparseArray<>();
        nativeViewArray = new SparseArray<>();
    }

    public native void eventCallBack(int apind, int eventId, Object objParam);

    public native void putNativeData(int key, Object data);

    public native Object getNativeDataById(int viewId);

    public native void removeNativeData(int key);

    public native void putBaseNativeView(int key, OverlayListener overlayListener);

    public native OverlayListener getBaseNativeViewById(int viewId);

    public native void removeBaseNativeView(int key);

    public native void closeNativeAD(String adSignatureCode);

    public native void closeNativeAdById(int viewId);

    public native boolean dispatchNativeAd(AdParam param, AdViewHost placementViewHost);

    public native boolean openEmbeddedAd(AdSlot adSlot, AdViewHost placementViewHost);

    public native boolean closeEmbeddedAd(AdParam param);

    public native void showNatSplash(AdSlot adSlot);

    /**
     * The two overloads build an overlay view from a Context: one from a single AdParam and
     * binder, the other from a list of params and a list of binders.
     */
    private native OverlayListener getMsgViewByOpentype(Context context, AdParam adParam, NativeAdBinder holder);

    private native OverlayListener getMsgViewByOpentype(Context context, List<AdParam> adParamList, List<NativeAdBinder> holderList);

    private native void show(AdParam adParam, AdViewHost viewHost, OverlayListener overlayListener);

    private native boolean isHwTemplateType(AdParam param);
}
