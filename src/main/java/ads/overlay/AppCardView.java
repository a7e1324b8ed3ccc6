/*
 * An ad card view on the onboarding base view. It holds image, text, button and banner references,
 * plus a card width and height, as public fields. Its native methods, the card click listener and
 * the card image callback work on these fields. Most setup and rendering is native. The Java part
 * forwards permission, privacy and introduction taps to the host as separate click actions, so the
 * host can tell which area was touched.
 */
package ads.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.codec2.StringDecoderAlt;
import ad.base.AdParam;
import misadex.mediation.ads.nativead.AdSlot;
import ad.base.AdViewHost;
import sdk.ad.core.nativead.view.OnboardingBaseView;
import com.widget.AspectRatioLayout;

public class AppCardView extends OnboardingBaseView {

    public ImageView imageView;
    public AspectRatioLayout adData;
    public Bitmap iconBitmap;
    public TextView headerView;
    public TextView titleView;
    public TextView bodyView;
    public TextView descriptionView;
    public LinearLayout buttonRow;
    public TextView ratingView;
    public TextView priceView;
    public TextView ctaView;
    public TextView subtitleView;
    public ViewGroup bannerContainer;
    public TextView closeView;

    /**
     * Card size as plain ints, which stay zero until something assigns them.
     */
    public int cardWidth;
    public int cardHeight;

    static {
        // native method setup
        dXEk7eyMH.classes2Init0(419);
    }

    public AppCardView(Context context, AdViewHost ad) {
        super(context,ad);
        // The decoded result is discarded; only the call itself takes effect here.
        StringDecoderAlt.decode(new byte[]{}, 245)  ;
    }

    @Override
    public native void Oo0oOO();

    public final native void O0OooO();

    public final native void Oo();

    @Override
    public native void OoooOO(AdParam info, String text);

    @Override
    public native void o0OOo0o0();

    @Override
    public native void o0OOooo0(AdParam info);

    @Override
    public native String ooo0oo();

    @Override
    public native boolean oooo0o0();

    @Override
    public native void ooooO(View view);

    public native void OOO0OOo(LinearLayout l);

    @Override
    public native void oo0oo0(Bitmap bitmap);

    public final native void o0O0ooo();

    public final native void oo0o();

    public final native void O0oO0(AspectRatioLayout adData, Bitmap bitmap);

    /**
     * Reports a permission tap to the host along with the tapped view; the privacy and
     * introduction handlers below follow the same pattern with their own action.
     */
    private void onPermissionClick(View v){
        host.onViewClick(AdSlot.ClickArea.Action.PERMISSION, v);
    }


    private void onPrivacyClick(View v){
        host.onViewClick(AdSlot.ClickArea.Action.PRIVACY, v);
    }

    private void onIntroduceClick(View v){
        host.onViewClick(AdSlot.ClickArea.Action.INTRODUCE, v);
    }

}
