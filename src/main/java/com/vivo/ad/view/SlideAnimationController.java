/*
 * Reacts to OrientationTracker results: result mode 7 plays the Lottie view's progress from 0 to 1
 * and, if not cancelled by the end, vibrates and reports a click, while any other mode vibrates
 * and reports at once. Reports go to the AdActionListener when one is set, otherwise to the
 * ClickListener with an AdConfig2 built from the tracker's thresholds. onCancel interrupts the
 * animation and rolls progress back to 0, and the cancelled flag blocks new mode-7 triggers until
 * that rollback ends. Each report clears the tracker's in-cycle flag 500 ms later.
 */
package com.vivo.ad.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.view.anim.CancelableAnimatorListener;
import com.vivo.ad.view.anim.CancelableUpdateListener;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.listener.ClickListener;
import com.vivo.mobilead.unified.base.view.interaction.AdActionListener;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class SlideAnimationController implements OrientationTracker.OrientationListener {
    private OrientationTracker host;
    private LottieAnimView lottieView;
    private ValueAnimator animator;

    private Vibrator vibrator;
    private AdActionListener actionHandler;
    private ClickListener downloadManager;
    private CancelableAnimatorListener endListener;
    private CancelableUpdateListener updateListener;
    private boolean disabled;

    /**
     * volatile since animator and tracker callbacks both read it; true from onCancel until the
     * rollback animation ends.
     */
    private volatile boolean cancelled = false;
    private ViewBase adView;
    private Context context;

    public SlideAnimationController(Context context, OrientationTracker host, LottieAnimView lottieView,
                                    AdActionListener actionHandler, ViewBase adView, ClickListener downloadManager, boolean disabled) {
        this.context = context;
        this.host = host;
        this.lottieView = lottieView;
        this.actionHandler = actionHandler;
        this.adView = adView;
        this.downloadManager = downloadManager;
        this.disabled = disabled;
    }

    @Override
    public void onCancel() {
        // Needs an animator from an earlier mode-7 trigger; the animator is kept after it
        // finishes, so a later cancel still runs and rolls progress back from its last value.
        if (cancelled || animator == null) return;
        cancelled = true;

        if (animator != null) {
            // The listeners are flagged before removal so a callback already under way neither
            // advances progress nor reports a click.
            if (endListener != null) {
                endListener.setCancelled(true);
            }
            if (updateListener != null) {
                updateListener.setCancelled(true);
            }
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();

            // The value is read before cancel() so the rollback starts where the animation
            // stopped, e.g. 0.6 animates back to 0 over 200 ms.
            Object value = animator.getAnimatedValue();

            animator.cancel();

            //还原动画
            if (value instanceof Float) {
                ValueAnimator cancelAnim = ValueAnimator.ofFloat((float) value, 0f);
                cancelAnim.setDuration(200);
                cancelAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        lottieView.setProgress((float) animation.getAnimatedValue());
                    }
                });
                cancelAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // cancelled is cleared only here, so onAngleResult ignores mode 7 until
                        // the rollback completes.
                        cancelled = false;
                        lottieView.f();
                    }
                });
                cancelAnim.start();
            }

        }

    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public void onAngleResult(int resultMode, double xDegree, double yDegree) {
        // While disabled no result has any effect, including the immediate reports for other
        // modes.
        if (disabled) return;

        if (resultMode == 7) {
            if (cancelled) return;

            if (lottieView != null) {//动画摇晃效果
                long duration = lottieView.getDuration();
                // A non-positive duration plays nothing and reports nothing.
                if (duration <= 0) return;

                lottieView.c();
                // Cooldown and animation length share one value: a 2000 ms Lottie duration gives
                // 2000 / 5 + 500 = 900 ms.
                host.setCooldownMs(duration / 5 + 500);

                animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(duration / 5 + 500);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setInterpolator(new AccelerateInterpolator());
                endListener = new CancelableAnimatorListener() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The click is reported only if no cancel arrived while the animation ran.
                        if (!cancelled) {
                            vibrateAndReport(xDegree, yDegree);
                        }
                    }
                };
                animator.addListener(endListener);
                updateListener = new CancelableUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (!cancelled) {
                            lottieView.setProgress((float) animation.getAnimatedValue());
                        }
                    }
                });
                animator.addUpdateListener(updateListener);
                animator.start();
            }

        } else {
            vibrateAndReport(xDegree, yDegree);
        }
    }

    private void vibrateAndReport(double xDegree, double yDegree) {
        boolean canVibrate = true;
        // On API 23 and above vibration depends on a runtime permission check; below that it is
        // always attempted.
        if (Build.VERSION.SDK_INT >= 23) {
            canVibrate = context.checkSelfPermission(StringDecoderAlt.decode(new byte[]{}, 93)) == PackageManager.PERMISSION_GRANTED;
        }
        if (canVibrate) {
            try {
                // The Vibrator is fetched once and cached; any exception from it is swallowed so
                // the report still happens.
                if (vibrator == null) {
                    vibrator = (Vibrator) context.getSystemService(StringDecoder.decode(new byte[]{}, 11));
                }
                if (vibrator != null) {
                    vibrator.vibrate(200);
                }
            } catch (Exception ignored) {
            }
        }

        // Only one callback is used, the action handler taking priority over the download
        // listener.
        if (actionHandler != null) {
            //构造点击数据

            AdClickInfo clickInfo = new AdClickInfo()
                    .setXAngle(xDegree)
                    .setYAngle(yDegree)
                    .setClickFlag(host.getClickFlag())
                    .setView(lottieView);

            actionHandler.onAdClick(clickInfo);
        } else if (downloadManager != null) {
            //触发后
            String threshold = String.valueOf(host.getAngleLimit());
            if (host.getAngleThresholdA() > 0 && host.getAngleThresholdB() > 0) {
                threshold = host.getAngleThresholdA() + StringDecoderAlt.decode(new byte[]{}, 18) + host.getAngleThresholdB();
            }

            AdConfig2 config2 = new AdConfig2(true, threshold, host.getTriggerThreshold(), xDegree, yDegree, host.getResultMode());
            downloadManager.onClick(adView, config2, adView.isAutoDL());
        }


        //震动结束，可以再次触发
        if (lottieView != null) {

            // The tracker leaves its in-cycle state 500 ms after the report, and only when a
            // Lottie view exists to post the delay on.
            lottieView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (host != null) host.setInCycle(false);
                }
            }, 500);
        }
    }
}
