package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/** Stand-in for the CSJ ad SDK's express (template) ad (the stand-in never loads one). */
public interface TTNativeExpressAd {
    void setSlideIntervalTime(int intervalMillis);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void render();

    View getExpressAdView();

    void destroy();

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
