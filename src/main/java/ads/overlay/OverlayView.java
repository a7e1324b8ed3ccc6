package ads.overlay;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.util.dXEk7eyMH;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.codec2.StringDecoder;
import app.codec2.TextDecoder;
import ad.base.AdOverlayManager;
import ad.base.AdParam;
import ad.base.AdViewHost;
import com.sf.qmmfw.vivo.R;
import misadex.mediation.ads.nativead.NativeAdBinder;
import sdk.ad.core.nativead.view.AdCloseListener;
import sdk.ad.core.nativead.view.OverlayListener;

import java.util.List;

public class OverlayView extends FrameLayout implements OverlayListener {

    public OverlayView overlay;
    public View root;
    public LinearLayout contentLeft;
    public LinearLayout contentRight;
    public ImageView closeButton;
    public SplashView leftPanel;
    public SplashView rightPanel;
    public NativeAdBinder primaryBinder;
    public NativeAdBinder secondaryBinder;
    public List<AdParam> adParams;

    public int firstDuration;
    public int secondDuration;
    public int count;

    static {
        dXEk7eyMH.classes2Init0(864);
    }

    public OverlayView(@NonNull Context context, String code) {
        super(context);

        this.adParams = AdOverlayManager.getInstance().loadAdParams(code);

        primaryBinder = (NativeAdBinder) AdOverlayManager.getInstance().createBinder(adParams.get(0));
        firstDuration = adParams.get(0).getDuration();
        secondDuration = adParams.get(1).getDuration();
        secondaryBinder = (NativeAdBinder) AdOverlayManager.getInstance().createBinder(adParams.get(1));
        primaryBinder.getHost().configure(TextDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 187));
        secondaryBinder.getHost().configure(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 65));

        this.leftPanel = new SplashView(context, primaryBinder);
        this.rightPanel = new SplashView(context, secondaryBinder);

        root = LayoutInflater.from(getContext())
                .inflate(R.layout.zmh, null);
        contentLeft = root.findViewById(R.id.iif);
        contentRight = root.findViewById(R.id.hq3);
        leftPanel.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 13)));
        rightPanel.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 170)));
        setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 110)));
        closeButton = root.findViewById(R.id.pvh);
        closeButton.setOnClickListener(new View.OnClickListener() {
            static {
                dXEk7eyMH.classes2Init0(498);
            }

            @Override
            public native void onClick(View view);
        });
        contentLeft.setOnClickListener(new View.OnClickListener() {
            static {
                dXEk7eyMH.classes2Init0(433);
            }

            @Override
            public native void onClick(View view);
        });
        closeButton.setVisibility(INVISIBLE);
        int duration = O0o0O0O0(adParams.get(0));
        if (duration > 0) {
            new Handler().postDelayed(new Runnable() {
                static {
                    dXEk7eyMH.classes2Init0(791);
                }

                @Override
                public native void run();
            }, duration);
        } else if(closeButton != null) {
            closeButton.setVisibility(VISIBLE);
        }
    }

    public native int O0o0O0O0(AdParam adParam);

    public native boolean OOOO0O(String firstRequestId, String secondRequestId);

    public final native void O0O0o();

    public native boolean OOooO0O(String tag);

    @Override
    public native void o0O0O0oo(AdCloseListener overlayCallback);

    @Override
    public native void o0OOooo0(AdViewHost cachedData);

    @Override
    public native void Oo0oOO();

    @Override
    public native void onClick();
}
