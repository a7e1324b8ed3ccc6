/*
 * Runs after a failed blur. It applies the same 16dp rounding to the unblurred cropped cover kept
 * by the callback, so the card still gets a rounded image background.
 */
package com.vivo.mobilead.unified.base.view.card2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class RoundFallbackTask extends SafeRunnable {
    public final RoundBitmapCallback parent;

    public RoundFallbackTask(RoundBitmapCallback parent) {
        this.parent = parent;
    }

    @Override
    public void safelyRun() {
        Bitmap roundedBitmap = BannerCardView.toRoundedBitmap(parent.owner, parent.bitmap, DensityUtils.dip2px(parent.context, 16));
        parent.owner.setBackground(new BitmapDrawable(roundedBitmap));
    }
}
