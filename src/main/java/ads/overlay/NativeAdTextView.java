/*
 * A text-centred onboarding native-ad view built on OnboardingBaseView from a NativeAdBinder, with
 * frame, linear and aspect-ratio layout fields and natively implemented overrides. Clicks enter
 * through onTextClick, which reads the clicked TextView's label and routes it to one of three
 * native handlers.
 */
package ads.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.widget.AspectRatioLayout;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;
import misadex.mediation.ads.nativead.NativeAdBinder;
import sdk.ad.core.nativead.view.OnboardingBaseView;

public class NativeAdTextView extends OnboardingBaseView {

    public FrameLayout frameLayout;
    public LinearLayout linearLayout;
    public AspectRatioLayout aspectLayout;

    static {
        dXEk7eyMH.classes2Init0(851);
    }

    public NativeAdTextView(@NonNull Context context, @NonNull NativeAdBinder binder) {
        super(context, binder);
    }


    @Override
    public native void o0OOo0o0();

    @Override
    public native boolean oooo0o0();

    @Override
    public native void oo0oo0(Bitmap bitmap);

    @Override
    public native void ooooO(View contentView);

    public native void o0OOO0(LinearLayout layout);


    @Override
    public native String ooo0oo();

    /**
     * 按按钮文字分派点击
     */
    private void handleTextClick(View v) {
        // The cast requires v to be a TextView; any other View throws ClassCastException.
        String text = ((TextView) v).getText().toString();

        // Each branch accepts either of two decoded labels. Branches are tried in order and the
        // first match wins, so text that matches none of the six labels triggers no handler.
        if (StringDecoderAlt.decode(new byte[]{}, 98).equals(text) || StringDecoder.decode(new byte[]{}, 17).equals(text)) { oooO0OO(v); }
        else if (StringDecoder.decode(new byte[]{}, 73).equals(text) || StringDecoderAlt.decode(new byte[]{}, 107).equals(text)) { ooO0(v); }
        else if (StringDecoder.decode(new byte[]{}, 53).equals(text) || StringDecoderAlt.decode(new byte[]{}, 181).equals(text)) { OOOO0oo(v); }
    }

    public final native void oooO0OO(View v);

    public final native void ooO0(View v);

    public final native void OOOO0oo(View v);

    /**
     * This is the public entry for click handling; the dispatch itself stays private.
     */
    public void onTextClick(View v) { handleTextClick(v); }
}
