/*
 * An image view that shows ad image bytes either as a GifDrawable or as a decoded bitmap, and
 * keeps a GIF animating only while it can be seen. Each attach, detach, visibility and
 * screen-state callback calls updatePlayback. updatePlayback starts or stops the current
 * GifDrawable only when the combined visible state changes.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.view.gif.GifDrawable;
import com.vivo.mobilead.util.AdClickReporter;

import java.io.File;

public class AdImageView extends BaseImageView {
    private int screenState;
    private boolean playing;

    public AdImageView(Context context, int scenes) {
        super(context, scenes);
        // Starts as 1, which is View.SCREEN_STATE_ON, so a view that is attached and visible
        // before any screen-state callback counts as playable.
        this.screenState = 1;
        init();
    }

    private void init() {
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 设置 Ad 图片
     */
    public void setImageData(byte[] imageBytes, File imageFile) {
        loadImageBytes(imageBytes);
    }

    private void loadImageBytes(byte[] imageData) {
        if (imageData == null) return;

        // Bytes that pass the header check go to the GIF path and all other bytes are decoded as a
        // bitmap. A bitmap that fails to decode yields null, which clears the image.
        boolean isGif = AdClickReporter.hasValidHeader(imageData);

        if (isGif) {
            setGifData(imageData);
        } else {
            Bitmap bitmap = BitmapFactory.decodeByteArray(
                    imageData, 0, imageData.length
            );
            setImageBitmap(bitmap);
        }
    }

    public void setGifRoundWithOverlayColor(int color) {
        // No-op
    }

    private void setGifData(byte[] gifData) {
        GifDrawable gifDrawable = new GifDrawable();
        gifDrawable.setData(gifData);
        setImageDrawable(gifDrawable);
        gifDrawable.start();
    }

    // -------------------------
    // Playback lifecycle hooks
    // -------------------------

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updatePlayback();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updatePlayback();
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        this.screenState = screenState;
        updatePlayback();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updatePlayback();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updatePlayback();
    }

    private void updatePlayback() {
        // Playback needs the screen on, the view and its window VISIBLE, and the view attached.
        // The playing flag makes start or stop run once per change: a detach while playing flips
        // true to false and calls stop once, and a repeated detach does nothing.
        boolean shouldPlay = screenState == 1
                && getVisibility() == VISIBLE
                && getWindowVisibility() == VISIBLE
                && isAttachedToWindow();
        if (shouldPlay != playing) {
            playing = shouldPlay;
            Drawable drawable = getDrawable();
            if (drawable instanceof GifDrawable) {
                if (shouldPlay) {
                    ((GifDrawable) drawable).start();
                } else {
                    ((GifDrawable) drawable).stop();
                }
            }
        }
    }
}
