/*
 * Turns template attributes into an AdItem/AdStyle pair that drives an animation view, and wires
 * shake, swipe and tap gestures to a ClickListener. The attribute setters run first and fill the
 * fields. onParseValueFinished then packs those fields into the AdItem, starts a one-time
 * background download of the animation file, and builds a shake tracker if the type calls for one.
 * bind must come after that: it loads the cached file, installs the touch handling and a
 * TouchTracker on the main container, and hides views when setup fails. The static accessors let
 * the anonymous touch listener read the current field values when each event arrives.
 */
package com.vivo.mobilead.unified.base.animation;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdStyle;
import com.vivo.ad.model.ViewMaterial;
import com.vivo.ad.view.LottieAnimView;
import com.vivo.ad.view.OrientationTracker;
import com.vivo.ad.view.SlideAnimationController;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.network.CacheCheckRequest;
import com.vivo.mobilead.network.HttpRequest;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.template.ClickListener;
import com.vivo.mobilead.unified.base.template.TouchTracker;
import com.vivo.mobilead.unified.base.template.support.ModelLoader;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class LottieNativeView extends NativeViewBase {
    /**
     * Set by the first onParseValueFinished call so the background download is queued only once
     * per instance, even if parsing finishes again.
     */
    private boolean bound;
    private LottieAnimView animView;
    private int materialId;
    private ClickListener clickListener;
    private int interactionTypeId;
    /**
     * Stays -1 until the template supplies a type; the AdItem helpers classify every tap, swipe
     * and shake decision from this value.
     */
    private int interactionType = -1;
    private int urlId;
    private String url;
    private int delayId;
    /**
     * The defaults of 500 are kept when the template gives no delay or duration;
     * onParseValueFinished copies them into the style.
     */
    private long delay = 500;
    private int durationId;
    private long duration = 500;
    private int radiusId;
    private float cornerRadius = 10;
    private ViewMaterial viewMaterial;
    private TouchTracker touchTracker;
    private int shakeRangeId;
    private int sizeId;
    private int edgeSizeId;
    private float shakeRange = 15f;
    private AdItem adItem;

    /**
     * Created only for shake types in onParseValueFinished; stays null otherwise, which makes
     * getSpeed and getDistance return 0.
     */
    private OrientationTracker shakeManager;
    private float edgeSize = 10f;
    private float innerPadding = 5f;
    private int paddingId;
    private float outerPadding = 5f;

    public LottieNativeView(VafContext context , ViewCache cache) {
        super(context , cache);

        animView = new LottieAnimView(context.forViewConstruction());
        // Makes the animation view the native view that the base class lays out and shows.
        this.__mNative = animView;

        StringLoader sl = context.getStringLoader();
        // Each attribute name is resolved once to the integer id that the setAttribute overloads
        // compare keys against.
        interactionTypeId = sl.getStringId(StringDecoder.decode(new byte[]{}, 141), false);
        urlId = sl.getStringId(StringDecoderAlt.decode(new byte[]{}, 25), false);
        delayId = sl.getStringId(StringDecoder.decode(new byte[]{}, 77), false);
        durationId = sl.getStringId(StringDecoder.decode(new byte[]{}, 201), false);
        radiusId = sl.getStringId(StringDecoder.decode(new byte[]{}, 65), false);
        sizeId = sl.getStringId(StringDecoder.decode(new byte[]{}, 11), false);
        edgeSizeId = sl.getStringId(StringDecoderAlt.decode(new byte[]{}, 6), false);
        materialId = sl.getStringId(StringDecoder.decode(new byte[]{}, 95), false);
        shakeRangeId = sl.getStringId(StringDecoderAlt.decode(new byte[]{}, 75), false);
        paddingId = sl.getStringId(StringDecoder.decode(new byte[]{}, 170), false);

    }

    @Override
    public boolean setAttribute(int key, float value) {
        // The base class gets first chance at every key; only keys it rejects fall through to this
        // view's own fields.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == radiusId) {
                cornerRadius = value;
            } else if (key == sizeId) {
                this.shakeRange = value;
            } else if (key == edgeSizeId) {
                // Only edgeSize is converted from dp here; the other float values are stored as
                // given and scaled later through mScaleFactor.
                this.edgeSize = Utils.dp2px(value);
            } else if (key == paddingId) {
                outerPadding = value;
            } else if (key == shakeRangeId) {
                innerPadding = value;
            } else {
                // Unknown keys return false, so the caller knows no field took the value.
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setPXAttribute(int key, int value) {
        boolean ret = super.setPXAttribute(key, value);
        if (!ret) {
            if (key == edgeSizeId) {
                // A pixel value is stored as is, unlike the dp value in the float overload.
                this.edgeSize = value;
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if (key == edgeSizeId) {
                // Responsive-pixel values for edgeSize are converted through the base class rp2px,
                // for both the int and the float form.
                this.edgeSize = rp2px(value);
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if (key == edgeSizeId) {
                this.edgeSize = rp2px(value);
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key , int value) {
        // Integer values feed the interaction type and the two timing fields; a later call for the
        // same key overwrites the earlier one.
        boolean ret = super.setAttribute(key , value);
        if (!ret) {
            if (key == interactionTypeId) {
                interactionType = value;
            } else if (key == delayId){
                delay = value;
            } else if (key == durationId) {
                duration = value;
            } else {
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key , String value) {
        // Except for the url and the material, a string reaches a field only when Utils.isEL
        // accepts it. It is then registered in mViewCache with code 0 for keys whose values arrive
        // through the int setter, 1 for float keys and 2 for the url. Other strings for those keys
        // are dropped, but the method still returns true.
        boolean ret = super.setAttribute(key , value);
        if (!ret) {
            if (key == interactionTypeId) {
                if (Utils.isEL(value))
                    mViewCache.put(this, interactionTypeId, value, 0);
            } else if (key == urlId) {
                // A plain url string is stored directly; only an EL-style url is left to the
                // cache.
                if (Utils.isEL(value))
                    mViewCache.put(this, urlId, value, 2);
                else
                    url = value;
            } else if (key == delayId) {
                if (Utils.isEL(value))
                    mViewCache.put(this, delayId, value, 0);
            } else if (key == durationId) {
                if (Utils.isEL(value))
                    mViewCache.put(this, durationId, value, 0);
            } else if (key == radiusId) {
                if (Utils.isEL(value))
                    mViewCache.put(this, radiusId, value, 1);
            } else if (key == sizeId) {
                if (Utils.isEL(value))
                    mViewCache.put(this, sizeId, value, 1);
            } else if (key == materialId) {
               // The material is parsed right away, and this branch returns the superclass result
               // instead of setting ret to true.
               viewMaterial = loadMaterial(value);
               return ret;
            } else if (key == shakeRangeId) {
                if (Utils.isEL(value))
                    mViewCache.put(this, shakeRangeId, value, 1);
            } else if (key == paddingId) {
                if (Utils.isEL(value))
                    mViewCache.put(this, paddingId, value, 1);
            } else {
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        ViewMaterial material;
        // A fresh AdItem is built on every call, so the field always reflects the latest attribute
        // values.
        AdItem adItem = new AdItem();
        adItem.setType(interactionType);
        adItem.setLottieUrl(url);
        material = viewMaterial;
        if (material != null) {
            // The material is scaled by the same factor as the style before being attached; with
            // no material, the item carries none.
            material.setScale(mScaleFactor);
            adItem.setMaterial(material);
        }

        AdStyle adStyle = new AdStyle();
        adStyle.setScale(mScaleFactor);
        // Fields go into AdStyle slots by position rather than by meaning. shakeRange goes to text
        // size, delay to splash duration, cornerRadius to margin top and duration to click
        // interval. edgeSize, innerPadding and outerPadding go to the bottom, left and right
        // margins. The shake tracker and TouchTracker later read the values back from these same
        // slots.
        adStyle.setTextSize(shakeRange);
        adStyle.setSplashDuration(delay);
        adStyle.setMarginTop(cornerRadius);
        adStyle.setClickInterval(duration);
        adStyle.setMarginBottom(edgeSize);
        adStyle.setMarginLeft(innerPadding);
        adStyle.setMarginRight(outerPadding);
        adItem.setStyle(adStyle);
        this.adItem = adItem;
        if (!bound) {
            bound = true;
            // Runs on a worker thread. It reads adItem through getAdItem at run time, not through
            // the local variable, so it sees whatever item the field holds when the task runs.
            AdRequestUtil.runOnWorker(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdItem adItem = getAdItem(LottieNativeView.this);
                    if (adItem == null) {
                        return;
                    }

                    // fetch the animation file in the background when it is not cached yet
                    String url = adItem.getLottieUrl();
                    // A download happens only for a non-empty url that ResourceCache does not
                    // already hold; a failed request is swallowed, and bind then finds no cached
                    // file.
                    boolean needDownload = adItem != null && !TextUtils.isEmpty(url) && !ResourceCache.getInstance().containsSecondary(url);
                    if (needDownload) {
                        CacheCheckRequest request = new CacheCheckRequest(url, null);
                        HttpRequest httpRequest = new HttpRequest(request);
                        try {
                            httpRequest.execute();
                        } catch (RequestException ignored) {

                        }

                    }
                }
            });
        }

        // The view's animation type follows the interaction type stored on the item.
        animView.setType(adItem.getType());
        if (isShakeEnabled()) {
            // A new tracker replaces any earlier one on each call for a shake type. Its settings
            // come from the style slots filled above: the sample interval from duration, the
            // threshold from the cornerRadius slot through getScaledMarginTop, the angle limit
            // from shakeRange, the cancel angle from innerPadding and the minimum strength from
            // outerPadding.
            shakeManager = new OrientationTracker(mContext.forViewConstruction());
            shakeManager.setResultMode(adStyle.getPlayCount());
            shakeManager.setSampleIntervalMs(adStyle.getClickInterval());
            shakeManager.setTriggerThreshold(adStyle.getScaledMarginTop());
            shakeManager.setAngleLimit(adStyle.getTextSize());
            shakeManager.setCancelAngle(adStyle.getMarginLeft());
            shakeManager.setMinStrength(adStyle.getMarginRight());
            animView.setShakeManager(shakeManager);
        }
    }

    private ViewMaterial loadMaterial(String value) {
        return ModelLoader.parseMaterial(mContext.forViewConstruction(), value);
    }

    private int getInteractionType() {
        return interactionType;
    }

    /**
     * Static accessors let the anonymous listeners read the live fields at event time instead of
     * values captured at bind time.
     */
    public static AdItem getAdItem(LottieNativeView nativeView) {
        return nativeView.adItem;
    }

    public static int getInteraction(LottieNativeView nativeView) {
        return nativeView.getInteractionType();
    }

    public static TouchTracker getTouchTracker(LottieNativeView nativeView) {
        return nativeView.touchTracker;
    }

    public static ClickListener getClickListener(LottieNativeView nativeView) {
        return nativeView.clickListener;
    }

    public static ViewMaterial getViewMaterial(LottieNativeView nativeView) {
        return nativeView.viewMaterial;
    }

    public String getUrl() {
        return url;
    }

    /**
     * These three checks all classify the current interactionType, so they change if a setter runs
     * after bind.
     */
    public boolean isInteractive() {
        return AdItem.isInteractiveType(interactionType);
    }

    public boolean isShakeEnabled() {
        return AdItem.isShakeType(interactionType);
    }

    public boolean isDownloadEnabled() {
        return AdItem.isDownloadType(interactionType);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Needs onParseValueFinished to have run first, because the url, adItem and shakeManager come
     * from it. The click listener should be set before this call, since the shake controller and
     * TouchTracker receive the listener value current at this point.
     */
    public void bind(final AdInfo info, ViewBase mainContainer) {
        if (info == null) {
            return;
        }

        try {
            // Loads the file from the cache path for the url; a missing file or other exception
            // falls into the catch, which hides this view and the container.
            animView.setAnimationFromFile(ResourceCache.getInstance().getCachePathForKey(mContext.forViewConstruction(), url), url);
            // Type 7 plays once; every other type, and a missing item, loops.
            if (adItem == null || adItem.getType() != 7)
                animView.loop(true);
            else
                animView.loop(false);
            if (shakeManager != null) {
                // The shake tracker reports to a SlideAnimationController, which is given the
                // animation view, this view and the click listener.
                shakeManager.setListener(new SlideAnimationController(mContext.forViewConstruction(), shakeManager, animView, null, this, clickListener, false));
            }

            final TextDelegate textDelegate = new TextDelegate(animView);
            animView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);
            animView.setOnTouchListener(new View.OnTouchListener() {
                // Down coordinates are kept on the listener so the matching up event can measure
                // the movement.
                public float downX;
                public float downY;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // type 5, and type 3 unless the ad style is 2, leave the touch unhandled
                    if (LottieNativeView.getInteraction(LottieNativeView.this) == 5 || (LottieNativeView.getInteraction(LottieNativeView.this) == 3 && info.getAdStyle() != 2)) {
                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        if (LottieNativeView.getTouchTracker(LottieNativeView.this) != null) {
                            LottieNativeView.getTouchTracker(LottieNativeView.this).reset();
                            LottieNativeView.getTouchTracker(LottieNativeView.this).addPoint(new Pair<Float, Float>(downX, downY));
                        }

                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        if (LottieNativeView.getTouchTracker(LottieNativeView.this) != null)
                            LottieNativeView.getTouchTracker(LottieNativeView.this).addPoint(new Pair<Float, Float>(upX, upY));
                        // Screen-space Euclidean distance. For example, down at (100,100) and up
                        // at (120,115) gives sqrt(400+225) = 25, which is above 24, so the swipe
                        // path runs.
                        final double distance =
                                Math.sqrt(Math.pow(upX - downX, 2) + Math.pow((upY - downY), 2));
                        // more than 24 px of movement counts as a swipe, otherwise as a tap
                        if (distance > 24) {
                            // A swipe leads to a gesture click only for download types, and only
                            // when the tracker says its progress threshold is reached.
                            if (!isDownloadEnabled()) {
                                return true;
                            }

                            TouchTracker tracker = LottieNativeView.getTouchTracker(LottieNativeView.this);
                            if (tracker != null) {
                                double progress = tracker.getProgress();
                                if (tracker.isThresholdReached(progress)) {
                                    int cta;
                                    // Interaction types 1 and 2 send 1 as the call-to-action
                                    // value; all others send -1.
                                    if (LottieNativeView.getInteraction(LottieNativeView.this) == 1 || LottieNativeView.getInteraction(LottieNativeView.this) == 2) {
                                        cta = 1;
                                    } else {
                                        cta = -1;
                                    }
                                    if (LottieNativeView.getClickListener(LottieNativeView.this) != null)
                                        LottieNativeView.getClickListener(LottieNativeView.this).onGestureClick(LottieNativeView.this, isAutoDL(), ModelLoader.load(LottieNativeView.this), cta, progress, (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                                    return true;
                                }
                            }
                        } else {
                            // A tap reaches the listener only for interactive types and, when a
                            // material is set, only inside its rectangle clipped to the measured
                            // size. For example, with top 10 and height 50, a tap at y = 70 is
                            // ignored.
                            if (!isInteractive()) {
                                return true;
                            }

                            if (getViewMaterial(LottieNativeView.this) != null) {
                                float x = event.getX();
                                float y = event.getY();
                                if (y < getViewMaterial(LottieNativeView.this).getTop() || y > getComMeasuredHeight() || y >
                                        getViewMaterial(LottieNativeView.this).getHeight() + getViewMaterial(LottieNativeView.this).getTop() || x < getViewMaterial(LottieNativeView.this).getLeft() || x > getComMeasuredWidth() || x > getViewMaterial(LottieNativeView.this).getWidth() +
                                        getViewMaterial(LottieNativeView.this).getLeft()) {
                                    return true;
                                }
                            }

                            if (LottieNativeView.this.clickListener != null)
                                LottieNativeView.this.clickListener.onViewClick(LottieNativeView.this, isAutoDL(), ModelLoader.load(LottieNativeView.this), (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Move points feed the tracker's path, which it uses to compute progress
                        // on the up event.
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        if (LottieNativeView.getTouchTracker(LottieNativeView.this) != null)
                            LottieNativeView.getTouchTracker(LottieNativeView.this).addPoint(new Pair<Float, Float>(upX, upY));
                    }
                    return true;
                }

            });
            // The TouchTracker is installed on the main container's native view, so swipes
            // anywhere on the container are measured. Its minimum distance is the edgeSize slot
            // times the scale: for example 10 × 2 = 20.
            if (isDownloadEnabled()) {
                if (mainContainer != null) {
                    View view = mainContainer.getNativeView();
                    TouchTracker tracker = new TouchTracker(this, view, info);
                    tracker.setAutoDownload(isAutoDL());
                    tracker.setViewInfo(ModelLoader.load(this));
                    tracker.setInteractionType(interactionType);
                    if (adItem != null) {
                        AdStyle style = adItem.getStyle();
                        if (style != null) {
                            tracker.setMinDistance(style.getMarginBottom() * mScaleFactor);
                        }
                    }

                    if (view != null)
                        view.setOnTouchListener(tracker);
                    tracker.setClickListener(clickListener);
                    this.touchTracker = tracker;
                } else {
                    // Without a container, a download type has nowhere to track swipes, so this
                    // view hides itself.
                    setVisibility(2);
                }
            }

            // For types that are not download types, the container is hidden.
            if (!isDownloadEnabled() && mainContainer != null) {
                mainContainer.setVisibility(2);
            }

            // Reached only when setup succeeded; any exception above skips it.
            info.setClicked(true);

        } catch (Exception e) {
            if (mainContainer != null) {
                mainContainer.setVisibility(2);
            }
            this.setVisibility(2);

        }
    }

    /**
     * The three metrics read whichever tracker exists and return 0 when none was created.
     */
    public double getSpeed() {
        if (shakeManager != null) {
            return shakeManager.getPeakRate();
        }

        return 0;
    }

    public double getProgress() {
        if (touchTracker != null) {
            return  touchTracker.getProgress();
        }
        return 0;
    }

    public double getDistance() {
        if (shakeManager != null) {
            return shakeManager.getSwingValue();
        }
        return 0;
    }

    /**
     * Playback control passes straight to the animation view.
     */
    public void pause() {
        animView.pauseAnimation();
    }

    public void stop() {
        animView.cancelAnimation();
    }

    public void resume() {
        animView.resumeAnimation();
    }

    /**
     * Builder that the virtual-view framework calls to create this view for a template node.
     */
    public static class Factory implements ViewBase.IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new LottieNativeView(context, cache);
        }
    }
}
