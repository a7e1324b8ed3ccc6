/*
 * Covers its image with a blurred copy that the user wipes away with a finger; once the total
 * wiped stroke length reaches a set threshold on release, the view fades out, reports a scratch
 * click and hides itself. Layout turns the ViewMaterial into a rectangle that limits both drawing
 * and touches, onTouchEvent grows a Path, and onDraw builds each frame from the cached blurred
 * bitmap with the path erased. The needsRedraw flag, set when the drawable or the area changes,
 * makes the next draw rebuild the source and blurred bitmaps.
 */
package com.vivo.ad.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.model.ViewMaterial;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.viewcallback.S14View;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.DensityUtils;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class ScratchImageView extends ImageView implements S14View {

    public ScratchImageView(Context context) {
        this(context, null);
    }

    public ScratchImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The paint, path and reusable canvas must exist before any draw or touch, since
        // buildFrame and onTouchEvent use them without null checks.
        initPaint();
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        // Renders the drawable at the view's size with the image matrix applied, so the bitmap
        // matches how ImageView places and scales it; Bitmap.createBitmap rejects a zero width or
        // height, so this needs the view to have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = getImageMatrix();
        if (matrix != null) {
            canvas.concat(matrix);
        }
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Set once the fade-out starts; from then on touches go to ImageView's default handling and
     * dispatchTouchEvent stops managing parent interception.
     */
    private boolean disabled = false;

    private AdWidgetClickListener clickListener;
    /**
     * distance is the running stroke length in pixels, summed across gestures and reset only by
     * setDistanceThreshold.
     */
    private float lastX, lastY, distance = 0f;
    /**
     * Filled on ACTION_UP with the release point, in view and screen coordinates; the fade-out
     * callback reports these as the click position.
     */
    private float downX, downY, rawDownX, rawDownY;
    private Paint paint;
    private Path path;
    private Canvas canvas;
    /**
     * sourceBitmap is the drawable as drawn, blurredBitmap its blur, and eraseBitmap the output
     * frame reused between draws.
     */
    private Bitmap sourceBitmap, blurredBitmap, eraseBitmap;
    private float distanceThreshold;
    /**
     * When true, the next buildFrame re-renders and re-blurs the source, then clears the flag.
     */
    private boolean needsRedraw;

    public void setSlideArea(ViewMaterial slideArea) {
        this.slideAreaModel = slideArea;
        // requestLayout makes onLayout recompute slideArea from the new model.
        requestLayout();
    }

    private ViewMaterial slideAreaModel;
    private RectF slideArea;
    /**
     * Set when a move leaves slideArea so the next move inside starts a new subpath instead of
     * joining across the excluded region.
     */
    private boolean outsideArea;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        ViewMaterial model = this.slideAreaModel;
        // The area is only computed when the model's left and top are positive; otherwise any
        // earlier slideArea stays, and with none the whole view can be scratched.
        if (model != null && model.getLeft() > 0 && model.getTop() > 0) {


            // getLeft and getTop give the area's width and height (capped to the view), getWidth
            // the left offset and getHeight the gap from the bottom, each clamped to keep the area
            // inside the view. Example: a 1000x800 view with left 300, top 200, width 100, height
            // 50 gives sw 300, sh 200, scratchL min(100, 700) = 100, scratchB min(max(750, 200),
            // 800) = 750, so the rectangle is (100, 550, 400, 750).
            float leftMargin = model.getWidth();
            float bottomMargin = model.getHeight();
            int w = getWidth();
            int h = getHeight();
            float sw = Math.min(model.getLeft(), w);
            float sh = Math.min(model.getTop(), h);
            float scratchL = Math.min(Math.max(leftMargin, 0), w - sw);
            float scratchB = Math.min(Math.max(h - bottomMargin, sh), h);
            RectF tmp = new RectF((int) scratchL, (int) (scratchB - sh), (int) (scratchL + sw), (int) scratchB);

            // Only a changed rectangle marks the bitmaps for rebuild, so repeated layouts with the
            // same area don't re-blur.
            if (!tmp.equals(slideArea)) {
                slideArea = tmp;
                needsRedraw = true;
            }

        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called: the view shows only the built frame, so with no drawable
        // nothing is drawn.
        if (getDrawable() == null) return;

        Bitmap target = buildFrame();
        if (target != null) {
            canvas.drawBitmap(target, 0, 0, null);
        }
    }

    private Bitmap buildFrame() {

        // The source bitmap is cached and rebuilt only on first use or after needsRedraw was set.
        if (sourceBitmap == null || needsRedraw) {
            if (sourceBitmap != null) {
                sourceBitmap.eraseColor(Color.TRANSPARENT);
            }
            sourceBitmap = drawableToBitmap(getDrawable());
        }

        if (sourceBitmap == null) return null;

        if (blurredBitmap == null || needsRedraw) {
            // needsRedraw is cleared only here, after both bitmaps are rebuilt, so a null source
            // returns earlier and leaves it set for the next draw.
            blurredBitmap = BlurUtil.renderScriptBlur(getContext(), sourceBitmap, 20, getWidth(), getHeight());
            needsRedraw = false;
        }

        if (blurredBitmap == null) return null;
        // The output bitmap is allocated once and cleared each frame, so the stroke is redrawn
        // from the whole path every time rather than accumulated.
        if (eraseBitmap == null) {
            eraseBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            eraseBitmap.eraseColor(Color.TRANSPARENT);
        }
        // Clipping to slideArea keeps both the blur and the erase strokes inside the area, leaving
        // the rest of the frame transparent.
        canvas.setBitmap(eraseBitmap);
        if (slideArea != null) {
            canvas.save();
            canvas.clipRect(slideArea);
        }
        // Both draws use the XOR paint: the blur lands on transparent pixels and shows unchanged,
        // then the opaque stroke XORs with it and clears the pixels it covers.
        canvas.drawBitmap(blurredBitmap, 0, 0, paint);
        canvas.drawPath(path, paint);
        if (slideArea != null) {
            canvas.restore();
        }
        return eraseBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The release point is stored before the disabled check, so it is recorded whether or not
        // scratching is still enabled.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            downX = event.getX();
            downY = event.getY();
            rawDownX = event.getRawX();
            rawDownY = event.getRawY();
        }
        if (!disabled) {
            float currentX = event.getX();
            float currentY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // A press outside slideArea goes to default handling and starts no stroke;
                    // returning true inside keeps the rest of the gesture coming here.
                    if (slideArea != null && !slideArea.contains(event.getX(), event.getY())) {
                        return super.onTouchEvent(event);
                    }
                    path.moveTo(currentX, currentY);
                    lastX = currentX;
                    lastY = currentY;
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE: {
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        //抬起时不受限
                        if (slideArea != null && !slideArea.contains(event.getX(), event.getY())) {
                            outsideArea = true;
                            return super.onTouchEvent(event);
                        }
                    }
                    // An empty path or a return from outside the area starts a new subpath at this
                    // point, so lineTo draws no segment across the gap.
                    if (path.isEmpty() || outsideArea) {
                        //Move多点
                        outsideArea = false;
                        path.moveTo(currentX, currentY);
                    }
                    path.lineTo(currentX, currentY);
                    invalidate();
                    // Each event adds the straight-line step from the previous point; a move from
                    // (0,0) to (30,40) adds 50 pixels.
                    float dx = Math.abs(currentX - lastX);
                    float dy = Math.abs(currentY - lastY);
                    distance += Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
                    lastX = currentX;
                    lastY = currentY;
                    // The threshold is checked only on release, so a stroke that passes it
                    // mid-move still waits for the finger to lift.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (distance >= distanceThreshold) {
                            // 达到阈值后，触发淡出逻辑，期间禁止再次点击
                            animateOutAndHide();
                        }
                    }
                }
                break;
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // The 86dp round-capped stroke sets how wide each wipe clears; the XOR mode is what lets
        // it erase the blur in buildFrame.
        paint.setStrokeWidth(DensityUtils.dip2px(getContext(), 86));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        path = new Path();
        canvas = new Canvas();
    }

    /**
     * 触发距离阈值
     */
    public void setDistanceThreshold(float distanceThreshold) {
        // Resets the accumulated distance so the new threshold is measured from zero.
        this.distance = 0;
        this.distanceThreshold = distanceThreshold;
    }

    public float getDistance() {
        return distance;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Compares by reference with the current drawable; a different one makes the next draw
        // rebuild the source and blurred bitmaps.
        needsRedraw = getDrawable() != drawable;
        super.setImageDrawable(drawable);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!disabled) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A press that may start a stroke stops the parent, such as a scrolling container,
                // from intercepting the following moves; touching records this so the release can
                // undo it.
                if (slideArea == null || slideArea.contains(ev.getX(), ev.getY())) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touching = true;
                    return super.dispatchTouchEvent(ev);
                }
            }
            // Only ACTION_UP gives interception back to the parent.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (touching) {
                    touching = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    private boolean touching;

    private void animateOutAndHide() {
        // Animates the property named by StringDecoderAlt's result from 1 to 0 over 300 ms;
        // disabled is set right after start, so later touches fall through to default handling
        // during and after the fade.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, StringDecoderAlt.decode(new byte[]{}, 238), 1f, 0f);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A detached view skips the click report and is not hidden.
                if (!isAttachedToWindow()) return;

                // The click carries the release point recorded in onTouchEvent and the SCRATCH
                // action type; the view is hidden after the listener runs.
                AdClickInfo clickInfo = AdClickInfo.create((int) rawDownX, (int) rawDownY,
                                (int) downX, (int) downY, false, ClickConstants.ActionType.SCRATCH)
                        .setView(ScratchImageView.this);
                if (clickListener != null) {
                    clickListener.onClick(ScratchImageView.this, clickInfo);
                }
                setVisibility(View.GONE);
            }
        });
        animator.start();
        disabled = true;
    }

    private String primaryText = StringDecoderAlt.decode(new byte[]{}, 190);
    private String secondaryText = StringDecoder.decode(new byte[]{}, 162);
    private String extraText = StringDecoder.decode(new byte[]{}, 176);
}
