package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.IBidding;

/**
 * The view a native express ad hands to the media: it holds the ad's rendered view (replaced on a refresh)
 * and answers the ad's bidding.
 */
public class VivoNativeExpressView extends FrameLayout {

    private final IBidding ad;
    private View adView;

    public VivoNativeExpressView(Context context, View adView, IBidding ad) {
        super(context);
        this.ad = ad;
        replaceAdView(adView);
    }

    public void replaceAdView(View adView) {
        if (this.adView != null) {
            removeView(this.adView);
        }
        this.adView = adView;
        if (adView != null) {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public View getAdView() {
        return adView;
    }

    public int getPrice() {
        return ad == null ? -1 : ad.getPrice();
    }

    public String getPriceLevel() {
        return ad == null ? "" : ad.getPriceLevel();
    }

    public void sendWinNotification(int price) {
        if (ad != null) {
            ad.sendWinNotification(price);
        }
    }

    public void sendLossNotification(int winPrice, int lossPrice, int reason, String token) {
        if (ad != null) {
            ad.sendLossNotification(winPrice, lossPrice, reason, token);
        }
    }
}
