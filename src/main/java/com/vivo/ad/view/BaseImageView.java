package com.vivo.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.view.gif.GifDrawable;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdClickReporter;

import java.io.File;
import java.util.Arrays;

/** An ad image with rounded corners that keeps where it was pressed and hands its click to the listener. */
public class BaseImageView extends ImageView implements View.OnClickListener {
    protected AdWidgetClickListener clickListener;
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    protected int rawUpX;
    protected int rawUpY;
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public BaseImageView(Context context, int radius) {
        super(context);
        Arrays.fill(radii, radius);
        setOnClickListener(this);
    }

    /** Corners as top-left, top-right, bottom-right, bottom-left radii. */
    public BaseImageView(Context context, float[] corners) {
        super(context);
        for (int i = 0; i < 4 && corners != null && i < corners.length; i++) {
            radii[2 * i] = corners[i];
            radii[2 * i + 1] = corners[i];
        }
        setOnClickListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getX();
            upY = (int) event.getY();
            rawUpX = (int) event.getRawX();
            rawUpY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    /** Shows a GIF (playing) or, for other bytes, the decoded image. */
    public void setGif(byte[] data, File file) {
        if (data == null) {
            return;
        }
        if (AdClickReporter.hasValidHeader(data)) {
            GifDrawable gif = new GifDrawable();
            gif.setData(data);
            setImageDrawable(gif);
            gif.start();
        } else {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            setImageBitmap(bitmap);
        }
    }

    public void setGifData(byte[] data, File file) {
        setGif(data, file);
    }

    public void loadGif(byte[] data, File file) {
        setGif(data, file);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v, AdClickInfo.create(rawUpX, rawUpY, upX, upY, false, ClickConstants.ActionType.CLICK));
        }
    }
}
