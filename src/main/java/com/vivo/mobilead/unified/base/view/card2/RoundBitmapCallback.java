/*
 * Receives BlurUtil's result for a BannerCardView cover and posts a rounding task to the card: the
 * blurred bitmap on success, or the unblurred cropped bitmap it holds on failure.
 */
package com.vivo.mobilead.unified.base.view.card2;

import android.content.Context;
import android.graphics.Bitmap;

import com.vivo.mobilead.util.BlurUtil;

public class RoundBitmapCallback implements BlurUtil.BlurCallback {
    public final BannerCardView owner;
    public final Context context;
    public final Bitmap bitmap;

    public RoundBitmapCallback(BannerCardView owner, Context context, Bitmap bitmap) {
        this.owner = owner;
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public void onBlurred(Bitmap blurredBitmap) {
        // Posting makes the card's background change on its UI thread.
        owner.post(new RoundBitmapTask(this, blurredBitmap));
    }

    @Override
    public void onBlurFailed() {
        owner.post(new RoundFallbackTask(this));
    }
}
