/*
 * Runs after a successful blur. It rounds the blurred bitmap with 16dp corners and sets it as the
 * owning card's background, replacing the card's earlier background.
 */
package com.vivo.mobilead.unified.base.view.card2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class RoundBitmapTask extends SafeRunnable {
    public final Bitmap bitmap;
    public final RoundBitmapCallback parent;

    public RoundBitmapTask(RoundBitmapCallback parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        Bitmap roundedBitmap = BannerCardView.toRoundedBitmap(parent.owner, bitmap, DensityUtils.dip2px(parent.context, 16));
        parent.owner.setBackground(new BitmapDrawable(roundedBitmap));
    }
}
