/*
 * Reward video controller that takes its ad listener at construction. If showing throws, it
 * releases the shared RewardAdGuard lock and reports error 402129 to that listener.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import app.codec2.o0O0O0oo_2;

public class RewardVideoAdWithListener extends RewardVideoAdController {
    public RewardVideoAdWithListener(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener adListener) {
        super(context, adParams);
        adListener4 = adListener;
    }


    @Override
    public void showAd(Activity activity) {
        try {
            super.showAd(activity);
        } catch (Exception e) {
            // Releasing first lets a later showAd pass the guard at once instead of waiting out
            // the 30-second lock.
            RewardAdGuard.getInstance().setLocked(false);
            if (adListener4 != null) {
                adListener4.onAdFailed(new VivoAdError(402129,
                        o0O0O0oo_2.Oo0oOO(new byte[]{}, 196)));
            }
        }
    }
}
