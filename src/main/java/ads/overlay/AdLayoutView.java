/*
 * An ad view built on the onboarding base view. It keeps a button row, a media frame, a headline,
 * a separator and a footer as public fields for its native methods to fill. The constructor hands
 * the context and host to the base view and then logs the host. The overrides of the base view's
 * hooks are all native.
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

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;
import ad.base.AdViewHost;
import sdk.ad.core.nativead.view.OnboardingBaseView;
import app.storage.kv.NativeLogger;

public class AdLayoutView extends OnboardingBaseView {

    public LinearLayout buttonLayout;
    public FrameLayout mediaContainer;
    public TextView headlineView;
    public View separator;
    public FrameLayout footerContainer;

    static {
        // native method setup
        dXEk7eyMH.classes2Init0(405);
    }

    @Override
    public native void oo0oo0(Bitmap bitmap);

    public AdLayoutView(@NonNull Context context,  AdViewHost hostView) {
        super(context, hostView);
        // The second argument appends the host to a decoded prefix, so the host's string form ends
        // up in the logged message.
        NativeLogger.log(StringDecoder.decode(new byte[]{}, 135)  , StringDecoderAlt.decode(new byte[]{}, 133)  + hostView);
    }

    @Override
    public native void ooooO(View view);

    @Override
    public native void o0OOo0o0();

    @Override
    public native String ooo0oo();

    @Override
    public native boolean oooo0o0();
}
