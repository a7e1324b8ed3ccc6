/*
 * An AdSlot subclass created from a Context and an AdParam. It exposes the ad's title,
 * description, button text and media view, and accepts setter-style values through native methods:
 * strings, a Bitmap, a tag list, a View, an Object, and risk and state listeners.
 */
package misadex.mediation.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.view.View;

import java.util.List;

import ad.base.AdParam;

public class NativeAdBinder extends AdSlot {

    static {
        dXEk7eyMH.classes2Init0(452);
    }

    public NativeAdBinder(Context context, AdParam param) {
        super(context, param);
    }

    @Override
    public native String getTitle();

    @Override
    public native String getDesc();

    @Override
    public native String getButtonText();

    public native Object o0O0O0oo();

    @Override
    public native View getMediaView();

    /**
     * Returns an AdParam, the same type the constructor receives.
     */
    public native AdParam Oo0oOO();

    public native AdSlot.Holder o0OOooo0();

    public native void Oo0oo(String value);

    public native void o0OOo0o0(String value);

    public native void ooO0oooo(String value);

    public native void ooOOOOOO(String value);

    public native void oooo0o0(String value);

    public native void ooo0oo(Bitmap bitmap);

    public native void ooO0ooO(List<String> tags);

    public native void o0ooOOO0(View view);

    public native void OoooOO(Object object);

    /**
     * The risk and state listeners use AdSlot's nested listener types and are set through these
     * two methods.
     */
    public native void ooooO(AdSlot.RiskListener listener);

    public native void oo0oo0(AdSlot.StateListener listener);
}
