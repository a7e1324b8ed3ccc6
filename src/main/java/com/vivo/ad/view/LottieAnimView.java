/*
 * Extends a Lottie animation view so it can act as a virtual-view component and, optionally, as a
 * shake prompt. In normal mode it loops the composition while the window has focus and the view is
 * visible. With type 7 it instead runs its own ValueAnimator that swings the progress back and
 * forth, paired with an optional OrientationTracker. The focus and visibility callbacks end in
 * updateShakeState, which starts or stops both the tracker and the shake. Compositions can be
 * loaded from a file and installed through reflection, and the result is reported to an
 * OnCompositionLoadedListener. Several base-class calls are wrapped so an exception is logged as a
 * warning instead of thrown.
 */
package com.vivo.ad.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.mobilead.lottie.FontAssetDelegate;
import com.vivo.mobilead.lottie.LottieAnimationView;
import com.vivo.mobilead.lottie.LottieComposition;
import com.vivo.mobilead.lottie.LottieCompositionFactory;
import com.vivo.mobilead.lottie.LottieListener;
import com.vivo.mobilead.lottie.LottieTask;
import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.zip.ZipInputStream;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class LottieAnimView extends LottieAnimationView implements IView, S14View {
    /**
     * Last window-focus state seen. It starts true, so a visibility change that arrives before any
     * focus callback can still resume playback.
     */
    private boolean hasWindowFocus = true;

    // type 7 drives the animation through progressAnimator instead of normal playback
    private int type = 4;

    private String sourceName = StringDecoder.decode(new byte[]{}, 33);

    private String imageFolder = StringDecoderAlt.decode(new byte[]{}, 189);

    private String fontName = StringDecoder.decode(new byte[]{}, 64);

    private static final String TAG = LottieAnimView.class.getSimpleName();

    /**
     * Optional tracker given through setShakeManager. updateShakeState starts it only while the
     * view is visible and focused, and release stops it and drops it.
     */
    private OrientationTracker shakeManager;

    /**
     * Set by startShake and kept after a cancel, so pause and resume act on the latest shake
     * animator.
     */
    private ValueAnimator progressAnimator;

    /**
     * Told true when an installed composition task succeeds and false when it fails.
     */
    private OnCompositionLoadedListener compositionListener;

    public interface OnCompositionLoadedListener {
        void onLoaded(boolean valid);
    }


    public LottieAnimView(Context context) {
        this(context, null, 0);
    }

    /**
     * @return the log tag.
     */
    public static String getLogTag() {
        return TAG;
    }

    public void cancelShake() {
        // Acts only in type 7 and only once an animator exists; otherwise it does nothing.
        if (this.type == 7 && progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    public void pauseShake() {
        if (this.type == 7 && progressAnimator != null) {
            progressAnimator.pause();
        }
    }

    @Override
    public void cancelAnimation() {
        // Type 7 stops only the shake animator. Other types cancel the base playback and log any
        // exception.
        if (this.type == 7) {
            cancelShake();
        } else {
            try {
                super.cancelAnimation();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, e.getMessage() + "");
            }
        }
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        this.layout(l, t, r, b);
    }

    public void startShake() {
        // Returns for any type but 7, or when a shake is already running, so repeated focus or
        // visibility callbacks never stack animators.
        if (this.type != 7 || (progressAnimator != null && progressAnimator.isRunning())) {
            return;
        }

        // Example: progress rises from 0 to 0.15 in 800 ms, falls back over another 800 ms, and
        // repeats until cancelled. Only the first 15 percent of the composition shows, in a 1.6 s
        // back-and-forth cycle.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, .15F);
        valueAnimator.setDuration(800);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Progress is set only while the animator is running and only when the animated
                // value is a Float.
                if (animation.isRunning()) {
                    Object value = animation.getAnimatedValue();
                    if (value instanceof Float) {
                        setProgress((Float)value);
                    }
                }
            }
        });
        progressAnimator = valueAnimator;
        progressAnimator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // A drawing exception is logged as a warning rather than thrown.
            super.draw(canvas);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, e.getMessage() + "");
        }
    }

    /**
     * Stops and drops the tracker first, then stops the shake and any base playback.
     */
    public void release() {
        if (shakeManager != null) {
            shakeManager.stopListening();
            shakeManager = null;
        }
        cancelShake();
        cancelAnimation();
    }

    public void resumeShake() {
        if (this.type == 7 && progressAnimator != null) {
            progressAnimator.resume();
        }
    }

    @Override
    public int getComMeasuredHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return this.getMeasuredWidth();
    }

    @Override
    public void loop(boolean loop) {
        try {
            super.loop(loop);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, e.getMessage() + "");
        }
    }

    @Override
    public void measureComponent(int width, int height) {
        this.measure(width, height);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Playback starts as soon as the view joins a window, and playAnimation picks the shake or
        // looping playback by type.
        playAnimation();
    }

    @Override
    public void onComLayout(boolean change, int left, int top, int right, int bottom) {
        onLayout(change, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Stored so onWindowVisibilityChanged can combine it with the window's visibility.
        this.hasWindowFocus = hasWindowFocus;
        // Checks the view's own visibility, whereas onWindowVisibilityChanged checks the window
        // visibility it is given.
        if (hasWindowFocus && this.getVisibility() == VISIBLE) {
            resumeAnimation();
        } else {
            pauseAnimation();
        }
        updateShakeState(this.getVisibility(), hasWindowFocus);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Example: a window visibility of GONE with focus true pauses playback, and
        // updateShakeState then disables the tracker and cancels the shake.
        if (hasWindowFocus && visibility == VISIBLE) {
            resumeAnimation();
        } else {
            pauseAnimation();
        }
        updateShakeState(visibility, hasWindowFocus);
    }

    @Override
    public void pauseAnimation() {
        super.pauseAnimation();
        // Pausing stops the tracker from listening but leaves its enabled flag as it was.
        if (shakeManager != null) {
            shakeManager.stopListening();
        }
    }

    @Override
    public void playAnimation() {
        if (this.type == 7) {
            startShake();
        } else {
            try {
                // Looping is forced before each normal start, so normal playback repeats.
                loop(true);
                super.playAnimation();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, e.getMessage() + "");
            }
        }
    }

    @Override
    public void resumeAnimation() {
        // Resuming also re-checks the shake and tracker against the current visibility and the
        // stored focus.
        super.resumeAnimation();
        updateShakeState(this.getVisibility(), hasWindowFocus);
    }

    @Override
    public void setAnimation(String assetName) {
        try {
            super.setAnimation(assetName);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, e.getMessage() + "");
        }
    }

    // Reaches private members of LottieAnimationView by reflection to install the task.
    public void setCompositionTask(LottieTask<LottieComposition> tasks) {
        try {
            // Order matters: the two cleanup methods run first, then the listeners are attached,
            // then the task is written into the field. Any failure is logged, and the remaining
            // steps are skipped.
            Method clearFailureCacheM = LottieAnimationView.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 87));
            clearFailureCacheM.setAccessible(true);
            clearFailureCacheM.invoke(this);

            Method clearCompositionTaskM = LottieAnimationView.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 34));
            clearCompositionTaskM.setAccessible(true);
            clearCompositionTaskM.invoke(this);

            tasks.addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    // On success the composition is applied before the listener is told.
                    setComposition(composition);
                    if (compositionListener != null) {
                        compositionListener.onLoaded(true);
                    }
                }
            }).addFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable result) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[]{}, 156));
                    if (compositionListener != null) {
                        compositionListener.onLoaded(false);
                    }
                }
            });

            Field compositionTaskF = LottieAnimationView.class.getDeclaredField(StringDecoderAlt.decode(new byte[]{}, 161));
            compositionTaskF.setAccessible(true);

            compositionTaskF.set(this, tasks);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, e.getMessage() + "");
        }
    }

    public void setOnCompositionLoadedListener(OnCompositionLoadedListener listener) {
        this.compositionListener = listener;
    }

    public void setShakeManager(OrientationTracker shakeManager) {
        this.shakeManager = shakeManager;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LottieAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every font family the animation asks for is answered with Typeface.DEFAULT.
        setFontAssetDelegate(new FontAssetDelegate() {
            @Override
            public Typeface fetchFont(String fontFamily) {
                return Typeface.DEFAULT;
            }
        });
    }

    /**
     * When true, updateShakeState disables the tracker even while it listens in the visible,
     * focused state.
     */
    private boolean loopRequested = false;

    public void setLoopRequested(boolean requested) {
        loopRequested = requested;
    }

    public void updateShakeState(int visibility, boolean hasFocus) {
        // Both conditions must hold. Otherwise the tracker is disabled and stopped and the shake
        // is cancelled.
        if (hasFocus && visibility == VISIBLE) {
            if (this.shakeManager != null) {
                this.shakeManager.setEnabled(!loopRequested);
                this.shakeManager.startListening();
            }
            startShake();
        } else {
            if (this.shakeManager != null) {
                this.shakeManager.setEnabled(false);
                this.shakeManager.stopListening();
            }
            cancelShake();
        }
    }

    public void setAnimationFromFile(String filePath, String fileName) throws FileNotFoundException {
        // Null or empty arguments, or a path that does not exist, return quietly and leave the
        // current composition in place.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            return;
        }
        File lottie = new File(filePath);
        if (!lottie.exists()) {
            return;
        }
        // The file-name suffix chooses between the JSON stream loader and the zip stream loader. A
        // name that matches neither leaves the view unchanged.
        if (fileName.endsWith(StringDecoderAlt.decode(new byte[]{}, 144))) {
            // The stream is opened from the full path, but the second argument is only the file's
            // name.
            LottieTask<LottieComposition> task = LottieCompositionFactory.fromJsonInputStream(new FileInputStream(filePath), lottie.getName());
            setCompositionTask(task);
        } else if (fileName.endsWith(StringDecoderAlt.decode(new byte[]{}, 187))) {
            LottieTask<LottieComposition> task = LottieCompositionFactory.fromZipStream(new ZipInputStream(new FileInputStream(filePath)), lottie.getName());
            setCompositionTask(task);
        }
    }

}
