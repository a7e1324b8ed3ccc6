/*
 * Builds the interactive ad widget and turns touches and device motion on it into ad callbacks. A
 * constructor picks an ad item; if that item is enabled and its animation file is in
 * ResourceCache, buildLottieView makes a LottieAnimView and attaches a touch listener and, when
 * enabled, a shake tracker. Otherwise, for ad style 2, buildTextButton makes a text button whose
 * styling and label come from resolveButtonConfig. The touch listener reads this instance's state
 * through the static accessors, so setStopped, setActionMode and setClickAreaCalculator change how
 * later touches are handled.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.ui.drawable.DrawableUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdStyle;
import com.vivo.ad.model.AdTemplateConfig;
import com.vivo.ad.model.ViewMaterial;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.interaction.AdActionListener;
import com.vivo.mobilead.unified.base.view.interact.ClickAreaCalculator;
import com.vivo.mobilead.unified.base.view.x.ClickReportView;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdLogger;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

import java.util.HashMap;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class MediaLoader {
    /**
     * Logging tag passed to AdLogger by the tap path of the touch listener.
     */
    private static final String logTag = StringDecoderAlt.decode(new byte[]{}, 44);
    /**
     * Starts at -1. When it is 2 and the ad style is 5, touches on items of type 7 or 4 are not
     * consumed.
     */
    private int actionMode;
    private AdInfo adModel;
    private AdWidgetClickListener adListener;
    private View adView;
    private ClickAreaCalculator clickAreaCalculator;
    /**
     * Largest finger movement, in raw pixels, that still counts as a tap. It is set by
     * buildLottieView to 0 for item type 9 and to 24 otherwise.
     */
    private double clickSlop;
    private Context context;
    private int displayType;
    /**
     * Read on each touch; while true the touch listener ignores all events.
     */
    private boolean stopped;
    private AdActionListener touchCallback;
    /**
     * Only created when the item has shake enabled; it stays null for text buttons and for items
     * without shake.
     */
    private OrientationTracker shakeManager;
    private SlideAnimationController shakeHandler;

    // Accessors used by the touch listener of the animation view
    public static boolean isStopped(MediaLoader mediaLoader) {
        return mediaLoader.stopped;
    }

    public static AdInfo getAdModel(MediaLoader mediaLoader) {
        return mediaLoader.adModel;
    }

    public static int getActionMode(MediaLoader mediaLoader) {
        return mediaLoader.actionMode;
    }

    public static ClickAreaCalculator getClickAreaCalculator(MediaLoader mediaLoader) {
        return mediaLoader.clickAreaCalculator;
    }

    public static double getClickSlop(MediaLoader mediaLoader) {
        return mediaLoader.clickSlop;
    }

    public static AdActionListener getTouchCallback(MediaLoader mediaLoader) {
        return mediaLoader.touchCallback;
    }

    public static AdWidgetClickListener getAdListener(MediaLoader mediaLoader) {
        return mediaLoader.adListener;
    }

    public static View getAdView(MediaLoader mediaLoader) {
        return mediaLoader.adView;
    }

    /**
     * Bridges the anonymous touch listener to the private circle hit test; it adds no logic.
     */
    public static boolean checkInClickCircle(MediaLoader mediaLoader, AdItem adItem, ViewMaterial viewMaterial, ViewMaterial viewMaterial2, float f, float f2) {
        return mediaLoader.isInClickCircle(adItem, viewMaterial, viewMaterial2, f, f2);
    }

    /**
     * Only acts on the animation view; a text button or a null view is left alone.
     */
    public void stop() {
        View view = getView();
        if (view instanceof LottieAnimView) {
            ((LottieAnimView) view).release();
        }
    }

    public void resume() {
        View view = getView();
        if (view instanceof LottieAnimView) {
            ((LottieAnimView) view).resumeAnimation();
        }
    }

    /**
     * The last argument selects the item: 1 uses the full-screen ad item, and any other value uses
     * the interaction ad item. If the item is missing, disabled or not cached and the ad style is
     * not 2, no view is built and getView returns null.
     */
    public MediaLoader(Context context, AdInfo adInfo, AdWidgetClickListener adWidgetClickListener, AdActionListener adActionListener, int i) {
        AdItem fullScreenAd;
        this.actionMode = -1;
        this.displayType = -1;
        this.context = context;
        this.adModel = adInfo;
        this.adListener = adWidgetClickListener;
        this.touchCallback = adActionListener;
        if (i == 1) {
            fullScreenAd = adInfo.getFullScreenAd();
        } else {
            fullScreenAd = adInfo.getInteractionAd();
        }
        if (fullScreenAd != null && fullScreenAd.isEnabled() && ResourceCache.getInstance().containsSecondary(fullScreenAd.getCacheKey())) {
            buildLottieView(fullScreenAd, adInfo);
        } else if (adInfo.getAdStyle() == 2) {
            buildTextButton(adInfo);
        }
    }

    public void setActionMode(int i) {
        this.actionMode = i;
    }

    /**
     * Returns 0 when no shake tracker exists, so callers cannot tell a still device from a widget
     * without shake.
     */
    public double getShakeIntensity() {
        OrientationTracker orientationTracker = this.shakeManager;
        if (orientationTracker != null) {
            return orientationTracker.getSwingValue();
        }
        return 0.0d;
    }

    public int getDisplayType() {
        return this.displayType;
    }

    /**
     * Returns 0 until a calculator is set; otherwise the ratio is computed for the full-screen
     * item, whichever constructor was used.
     */
    public double getClickRatio() {
        if (this.clickAreaCalculator == null || this.adModel == null || this.context == null) {
            return 0.0d;
        }
        return this.clickAreaCalculator.computeRatio(this.adModel.getFullScreenAd());
    }

    public double getShakeSensitivity() {
        OrientationTracker orientationTracker = this.shakeManager;
        if (orientationTracker != null) {
            return orientationTracker.getPeakRate();
        }
        return 0.0d;
    }

    public boolean isNotLottieView() {
        return !(this.adView instanceof LottieAnimView);
    }

    /**
     * Same as the other constructor with the full-screen item always chosen.
     */
    public MediaLoader(Context context, AdInfo adInfo, AdWidgetClickListener adWidgetClickListener, AdActionListener adActionListener) {
        this.actionMode = -1;
        this.displayType = -1;
        this.context = context;
        this.adModel = adInfo;
        this.adListener = adWidgetClickListener;
        this.touchCallback = adActionListener;
        AdItem fullScreenAd2 = adInfo.getFullScreenAd();
        if (fullScreenAd2 != null && fullScreenAd2.isEnabled() && ResourceCache.getInstance().containsSecondary(fullScreenAd2.getCacheKey())) {
            buildLottieView(fullScreenAd2, adInfo);
        } else if (adInfo.getAdStyle() == 2) {
            buildTextButton(adInfo);
        }
    }

    public void pause() {
        View view = getView();
        if (view instanceof LottieAnimView) {
            ((LottieAnimView) view).pauseAnimation();
        }
    }

    /**
     * Static so the anonymous touch listener can use the tag without holding a field reference.
     */
    public static String getLogTag() {
        return logTag;
    }

    /**
     * May be null when neither the animation view nor the text button was built.
     */
    public View getView() {
        return this.adView;
    }

    public void setClickAreaCalculator(ClickAreaCalculator clickAreaCalculator) {
        this.clickAreaCalculator = clickAreaCalculator;
    }

    /**
     * Any exception while building, including a null primary material reaching the layout step, is
     * caught, and the widget falls back to the text button. In that case adView is replaced by the
     * button.
     */
    private void buildLottieView(final AdItem adItem, final AdInfo adInfo) {
        try {
            LottieAnimView lottieAnimView = new LottieAnimView(this.context);
            this.adView = lottieAnimView;
            // The cache key locates the file and also serves as the animation's cache name.
            lottieAnimView.setAnimationFromFile(ResourceCache.getInstance().getCachePathForKey(this.context, adItem.getCacheKey()), adItem.getCacheKey());
            // Type 7 plays once; every other type loops.
            if (adItem.getType() == 7) {
                lottieAnimView.loop(false);
            } else {
                lottieAnimView.loop(true);
            }
            TextDelegate textDelegate = new TextDelegate(lottieAnimView);
            lottieAnimView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);
            // Type 9 uses a slop of 0, so any movement between down and up goes to the swipe path.
            this.clickSlop = adItem.getType() == 9 ? 0.0d : 24.0d;
            final ViewMaterial primaryMaterial = adItem.getPrimaryMaterial();
            final ViewMaterial secondaryMaterial = adItem.getSecondaryMaterial();
            ViewMaterial tertiaryMaterial = adItem.getTertiaryMaterial();
            AdStyle style = adItem.getStyle();
            // All materials and the style are rescaled by the screen density factor before they
            // are used for hit tests, layout and shake thresholds. This keeps their values in
            // screen pixels, matching the touch coordinates.
            float modules = DensityUtils.getModules(this.context);
            if (primaryMaterial != null) {
                primaryMaterial.setScale(modules);
            }
            if (secondaryMaterial != null) {
                secondaryMaterial.setScale(modules);
            }
            if (tertiaryMaterial != null) {
                tertiaryMaterial.setScale(modules);
            }
            if (style != null) {
                style.setScale(modules);
            }
            lottieAnimView.setType(adItem.getType());
            this.adView.setOnTouchListener(new View.OnTouchListener() {
                // Raw screen coordinates of the last ACTION_DOWN, kept between events to measure
                // the gesture length on ACTION_UP.
                public float downX;
                public float downY;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Items of type 5, 6 or 17, and type 3 unless the ad style is 2, do not use
                    // this listener. Returning false lets the event pass to other handlers.
                    if (adItem.getType() != 5 && adItem.getType() != 6 && ((adItem.getType() != 3 || adInfo.getAdStyle() == 2) && adItem.getType() != 17)) {
                        if (MediaLoader.isStopped(MediaLoader.this)) {
                            return false;
                        }
                        if (MediaLoader.getAdModel(MediaLoader.this).getAdStyle() == 5 && MediaLoader.getActionMode(MediaLoader.this) == 2 && (adItem.getType() == 7 || adItem.getType() == 4)) {
                            return false;
                        }
                        // ACTION_DOWN: records the start point and restarts the calculator's
                        // tracking from it.
                        if (motionEvent.getAction() == 0) {
                            this.downX = motionEvent.getRawX();
                            this.downY = motionEvent.getRawY();
                            if (MediaLoader.getClickAreaCalculator(MediaLoader.this) != null) {
                                MediaLoader.getClickAreaCalculator(MediaLoader.this).reset();
                                MediaLoader.getClickAreaCalculator(MediaLoader.this).setTouchPosition(new Pair<>(Float.valueOf(this.downX), Float.valueOf(this.downY)));
                            }
                            // A down outside the click circle is not consumed only when the item
                            // blocks outside touches. Returning false there means no further
                            // events of that gesture are delivered to this listener.
                            if (!MediaLoader.checkInClickCircle(MediaLoader.this, adItem, secondaryMaterial, primaryMaterial, motionEvent.getX(), motionEvent.getY()) && adItem.isBlockOutside()) {
                                return false;
                            }
                        }
                        // ACTION_UP: decides between swipe and tap from the straight-line distance
                        // between the down and up points.
                        if (motionEvent.getAction() == 1) {
                            float rawX = motionEvent.getRawX();
                            float rawY = motionEvent.getRawY();
                            if (MediaLoader.getClickAreaCalculator(MediaLoader.this) != null) {
                                MediaLoader.getClickAreaCalculator(MediaLoader.this).setTouchPosition(new Pair<>(Float.valueOf(rawX), Float.valueOf(rawY)));
                            }
                            // A move longer than the slop is treated as a swipe, otherwise as a tap
                            if (Math.sqrt(Math.pow(rawX - this.downX, 2.0d) + Math.pow(rawY - this.downY, 2.0d)) > MediaLoader.getClickSlop(MediaLoader.this)) {
                                // A swipe on an item without swing support is consumed but
                                // reported to no one.
                                if (!adItem.isSwingEnabled()) {
                                    return true;
                                }
                                if (MediaLoader.getClickAreaCalculator(MediaLoader.this) != null) {
                                    // If the calculator is missing or the ratio fails its check,
                                    // the swipe reports nothing and falls through to the final
                                    // return true.
                                    double computeRatio = MediaLoader.getClickAreaCalculator(MediaLoader.this).computeRatio(adItem);
                                    if (MediaLoader.getClickAreaCalculator(MediaLoader.this).isRatioValid(computeRatio)) {
                                        int i = -1;
                                        // Slot type stays -1 for plain swipes. For swing item
                                        // types the item state is reset first, and the swipe is
                                        // reported with slot type 1 only if the computed swing
                                        // also passes its check.
                                        if (adItem.isSwingType(adItem.getType())) {
                                            adItem.resetState();
                                            double computeSwing = MediaLoader.getClickAreaCalculator(MediaLoader.this).computeSwing(adItem);
                                            if (!MediaLoader.getClickAreaCalculator(MediaLoader.this).isSwingValid(computeSwing)) {
                                                return true;
                                            }
                                            i = 1;
                                        }
                                        if (MediaLoader.getTouchCallback(MediaLoader.this) == null) {
                                            return true;
                                        }
                                        AdClickInfo adClickInfo = new AdClickInfo();
                                        // The callback receives both raw screen coordinates and
                                        // view-local coordinates of the up event, plus the ratio
                                        // that passed the check.
                                        adClickInfo.setSlotType(i).setRatio(computeRatio).setRawX((int) motionEvent.getRawX()).setRawY((int) motionEvent.getRawY()).setX((int) motionEvent.getX()).setY((int) motionEvent.getY()).setView(view);
                                        MediaLoader.getTouchCallback(MediaLoader.this).onAdTouch(view, adClickInfo);
                                        return true;
                                    }
                                }
                            } else if (adItem.isClickable() && secondaryMaterial != null && primaryMaterial != null) {
                                AdLogger.logInfo(MediaLoader.getLogTag(), StringDecoderAlt.decode(new byte[]{}, 13) + motionEvent.getX() + StringDecoderAlt.decode(new byte[]{}, 67) + motionEvent.getY());
                                float x = motionEvent.getX();
                                float y = motionEvent.getY();
                                boolean z = false;
                                if (adItem.isCircleClick()) {
                                    // A secondary material without all its bounds counts as a hit
                                    // without any geometry check; otherwise the circle test
                                    // decides.
                                    if (!secondaryMaterial.hasAllBounds() || MediaLoader.checkInClickCircle(MediaLoader.this, adItem, secondaryMaterial, primaryMaterial, x, y)) {
                                        z = true;
                                    }
                                } else if (y >= secondaryMaterial.getScaledHeight() && y <= primaryMaterial.getScaledTop() && y <= secondaryMaterial.getScaledTop() + secondaryMaterial.getScaledHeight() && x >= secondaryMaterial.getScaledWidth() && x <= primaryMaterial.getScaledLeft() && x <= secondaryMaterial.getScaledWidth() + secondaryMaterial.getScaledLeft()) {
                                    z = true;
                                }
                                // A hit with no click listener is consumed silently. The click is
                                // reported against the ad view, flagged as interactive and
                                // carrying the item type.
                                if (MediaLoader.getAdListener(MediaLoader.this) != null && z) {
                                    AdClickInfo adClickInfo2 = new AdClickInfo();
                                    adClickInfo2.setRawX((int) motionEvent.getRawX()).setRawY((int) motionEvent.getRawY()).setX((int) motionEvent.getX()).setY((int) motionEvent.getY()).setInteractive(true).setAdType(adItem.getType()).setActionType(ClickConstants.ActionType.VIEW).setView(view);
                                    MediaLoader.getAdListener(MediaLoader.this).onClick(MediaLoader.getAdView(MediaLoader.this), adClickInfo2);
                                }
                            }
                        } else if (motionEvent.getAction() == 2) {
                            float rawX2 = motionEvent.getRawX();
                            float rawY2 = motionEvent.getRawY();
                            if (MediaLoader.getClickAreaCalculator(MediaLoader.this) != null) {
                                MediaLoader.getClickAreaCalculator(MediaLoader.this).setTouchPosition(new Pair<>(Float.valueOf(rawX2), Float.valueOf(rawY2)));
                            }
                        }
                        // Every event type that reaches here is consumed, including ones that
                        // reported nothing.
                        return true;
                    }
                    return false;
                }
            });
            // Shake detection is configured from the already-scaled style. The controller receives
            // the stopped flag as it is at this moment, and later setStopped calls reach it
            // through setDisabled.
            if (adItem.isShakeEnabled()) {
                OrientationTracker orientationTracker = new OrientationTracker(this.context);
                this.shakeManager = orientationTracker;
                orientationTracker.setSensorMode(adItem.getType());
                if (style != null) {
                    this.shakeManager.setResetIntervalMs(style.getSplashDuration());
                    this.shakeManager.setSampleIntervalMs(style.getClickInterval());
                    this.shakeManager.setTriggerThreshold(style.getScaledMarginTop());
                    this.shakeManager.setAngleLimit(style.getTextSize());
                    this.shakeManager.setCancelAngle(style.getMarginLeft());
                    this.shakeManager.setMinStrength(style.getMarginRight());
                    this.shakeManager.setAngleThresholdA(style.getMinRatio());
                    this.shakeManager.setAngleThresholdB(style.getMaxRatio());
                    this.shakeManager.setResultMode(style.getPlayCount());
                }
                SlideAnimationController slideAnimationController = new SlideAnimationController(this.context, this.shakeManager, lottieAnimView, this.touchCallback, null, null, this.stopped);
                this.shakeHandler = slideAnimationController;
                // The controller listens to the tracker, and the animation view keeps the tracker
                // so they share one sensor source.
                this.shakeManager.setListener(slideAnimationController);
                lottieAnimView.setShakeManager(this.shakeManager);
            }
            // Width and height come from the primary material's scaled left and top, and the
            // margins come from its scaled width and height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) primaryMaterial.getScaledLeft(), (int) primaryMaterial.getScaledTop());
            // Position 1 centers the view horizontally; any other position pins it to the parent's
            // bottom-left with a left margin.
            if (adItem.getPosition() == 1) {
                layoutParams.addRule(14);
            } else {
                layoutParams.addRule(12);
                layoutParams.addRule(9);
                layoutParams.leftMargin = (int) primaryMaterial.getScaledWidth();
            }
            layoutParams.bottomMargin = (int) primaryMaterial.getScaledHeight();
            this.adView.setLayoutParams(layoutParams);
            // Reached only when the whole animation view was built without an exception.
            adInfo.setClicked(true);
        } catch (Exception unused) {
            // Fall back to the plain text button when the animation view cannot be built
            buildTextButton(adInfo);
        }
    }

    /**
     * Returns false unless the item uses circle clicks and both materials exist. The center is
     * (width + left/2, height + top/2) of the first material, and half its scaled left is passed
     * as the last argument. For example, left 100, width 20, top 60 and height 30 give center (70,
     * 60) and a last argument of 50. The y passed is the second material's scaled top minus the
     * touch y.
     */
    private boolean isInClickCircle(AdItem adItem, ViewMaterial viewMaterial, ViewMaterial viewMaterial2, float f, float f2) {
        if (adItem.isCircleClick() && viewMaterial != null && viewMaterial2 != null) {
            float scaledLeft = viewMaterial.getScaledLeft() / 2.0f;
            float scaledWidth = viewMaterial.getScaledWidth() + scaledLeft;
            float scaledHeight = viewMaterial.getScaledHeight() + (viewMaterial.getScaledTop() / 2.0f);
            float scaledTop = viewMaterial2.getScaledTop() - f2;
            return AdClickReporter.isWithinDistance(f, scaledTop, scaledWidth, scaledHeight, scaledLeft);
        }
        return false;
    }

    /**
     * Install state is only checked for ads that are neither type eight nor type eleven. A missing
     * end card is looked up with an empty package name.
     */
    public void buildTextButton(AdInfo adInfo) {
        boolean rpkAd = adInfo.isTypeEight();
        String text = "";
        boolean installed;
        if (!rpkAd && !adInfo.isTypeEleven()) {
            AdDetailInfo linkInfo = adInfo.getEndCardInfo();
            installed = AdClickHandler.isAppInstalled(this.context, linkInfo == null ? "" : linkInfo.getPackageName());
        } else {
            installed = false;
        }
        // Always returns a config with defaults filled in, so the styling calls below need no null
        // checks.
        AdTemplateConfig config = resolveButtonConfig(adInfo, installed);
        ClickReportView clickReportView = new ClickReportView(this.context);
        this.adView = clickReportView;
        clickReportView.setTextColor(ColorUtils.parseColor(config.getTextColor()));
        clickReportView.setGravity(17);
        clickReportView.setMaxLines(1);
        // Gravity 17 centers the text. The 14-character filter also applies to text set through
        // setText, so it caps the label together with its appended suffix.
        clickReportView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        // A template can set a size of 0 or less; such values fall back to 18 sp.
        if (config.getTextSize() <= 0) {
            clickReportView.setTextSize(1, 18.0f);
        } else {
            clickReportView.setTextSize(1, config.getTextSize());
        }
        clickReportView.setBackground(DrawableUtils.createRoundBackground(this.context, 23.3f, StringDecoderAlt.decode(new byte[]{}, 148)));
        // Wrap-content button pinned to the bottom center of a RelativeLayout parent, 33.3 dp
        // above the bottom edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(12);
        layoutParams.addRule(14);
        int horizontalPadding = DensityUtils.dp2px(this.context, config.getHorizontalPadding());
        int verticalPadding = DensityUtils.dp2px(this.context, config.getVerticalPadding());
        clickReportView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        layoutParams.bottomMargin = DensityUtils.dp2px(this.context, 33.3f);
        clickReportView.setLayoutParams(layoutParams);
        // Media-supplied text is used only for ads that are not installed and are not of type
        // eight, eleven or nine, and only when the helper accepts the media config. Empty or
        // missing text falls back to the config text.
        if (!installed && !adInfo.isTypeEight() && !adInfo.isTypeEleven() && !adInfo.isTypeNine()) {
            AdConfig adConfig = adInfo.getMediaInfo();
            if (AdUtils2.isVivoPhoneSupported(adConfig) && adConfig != null) {
                text = adConfig.getExtraString();
            }
        }
        if (TextUtils.isEmpty(text)) {
            text = config.getText();
        }
        // Button text is cut to at most 12 characters
        clickReportView.setText((!TextUtils.isEmpty(text) && text.length() > 12 ? text.substring(0, 12) : text) + StringDecoderAlt.decode(new byte[]{}, 230));
        Drawable drawable = ResourceUtils.getDrawable(this.context, StringDecoderAlt.decode(new byte[]{}, 110));
        if (drawable != null) {
            // The icon is drawn to the right of the text at 6 by 10 dp; if the resource is
            // missing, the button shows no icon.
            drawable.setBounds(0, 0, DensityUtils.dip2px(this.context, 6.0f), DensityUtils.dip2px(this.context, 10.0f));
            clickReportView.setCompoundDrawables(null, null, drawable, null);
        }
        // Button clicks go straight to the ad listener and do not pass through the touch logic of
        // the animation view.
        clickReportView.setOnADWidgetClickListener(this.adListener);
    }

    /**
     * Starts from defaults of size 18, vertical padding 16 and horizontal padding 24, then looks
     * up the templates for group 2 in the remote button configs. A missing config map or group
     * falls back to applyDefaultButtonText.
     */
    private AdTemplateConfig resolveButtonConfig(AdInfo adInfo, boolean installed) {
        HashMap<Integer, HashMap<String, AdTemplateConfig>> configs = AdConfigManager2.getInstance().getConfigOrEmpty().buttonConfigs;
        AdTemplateConfig config = new AdTemplateConfig();
        config.setTextColor(ByteStringDecryptor.decode(new byte[]{}, 67));
        config.setTextSize(18);
        config.setVerticalPadding(16);
        config.setHorizontalPadding(24);
        if (configs != null) {
            HashMap<String, AdTemplateConfig> map = configs.get(2);
            if (map != null) {
                // Types eight and eleven share one template. Among the others, type nine is
                // checked first, then interactive ads, and then everything else, each with its own
                // template key and fallback texts.
                if (!adInfo.isTypeEight() && !adInfo.isTypeEleven()) {
                    if (adInfo.isTypeNine()) {
                        AdTemplateConfig template = map.get(ByteStringDecryptor.decode(new byte[]{}, 20));
                        if (template != null) {
                            // Empty template texts are filled in on the template object held in
                            // the config map, so the filled values persist for later calls.
                            if (TextUtils.isEmpty(template.getInstalledText())) {
                                template.setInstalledText(StringDecoderAlt.decode(new byte[]{}, 224));
                            }
                            if (TextUtils.isEmpty(template.getUninstalledText())) {
                                template.setUninstalledText(StringDecoderAlt.decode(new byte[]{}, 182));
                            }
                            copyButtonConfig(config, template, installed);
                        } else if (installed) {
                            config.setText(ByteStringDecryptor.decode(new byte[]{}, 236));
                        } else {
                            config.setText(ByteStringDecryptor.decode(new byte[]{}, 203));
                        }
                    } else if (adInfo.isInteractive()) {
                        AdTemplateConfig template = map.get(ByteStringDecryptor.decode(new byte[]{}, 92));
                        if (template != null) {
                            if (TextUtils.isEmpty(template.getInstalledText())) {
                                template.setInstalledText(StringDecoderAlt.decode(new byte[]{}, 17));
                            }
                            if (TextUtils.isEmpty(template.getUninstalledText())) {
                                template.setUninstalledText(StringDecoderAlt.decode(new byte[]{}, 160));
                            }
                            copyButtonConfig(config, template, installed);
                        } else if (installed) {
                            config.setText(StringDecoderAlt.decode(new byte[]{}, 179));
                        } else {
                            config.setText(StringDecoderAlt.decode(new byte[]{}, 5));
                        }
                    } else {
                        AdTemplateConfig template = map.get(StringDecoderAlt.decode(new byte[]{}, 125));
                        if (template != null) {
                            if (TextUtils.isEmpty(template.getInstalledText())) {
                                template.setInstalledText(StringDecoderAlt.decode(new byte[]{}, 135));
                            }
                            if (TextUtils.isEmpty(template.getUninstalledText())) {
                                template.setUninstalledText(ByteStringDecryptor.decode(new byte[]{}, 76));
                            }
                            copyButtonConfig(config, template, installed);
                        } else if (installed) {
                            config.setText(ByteStringDecryptor.decode(new byte[]{}, 40));
                        } else {
                            config.setText(ByteStringDecryptor.decode(new byte[]{}, 48));
                        }
                    }
                } else {
                    // Types eight and eleven copy only the layout values and always use the
                    // uninstalled text, since their install state is never checked.
                    AdTemplateConfig template = map.get(StringDecoderAlt.decode(new byte[]{}, 245));
                    if (template != null) {
                        config.setHorizontalPadding(template.getHorizontalPadding());
                        config.setVerticalPadding(template.getVerticalPadding());
                        config.setTextSize(template.getTextSize());
                        config.setTextColor(template.getTextColor());
                        if (TextUtils.isEmpty(template.getUninstalledText())) {
                            config.setText(StringDecoderAlt.decode(new byte[]{}, 86));
                        } else {
                            config.setText(template.getUninstalledText());
                        }
                    } else {
                        config.setText(ByteStringDecryptor.decode(new byte[]{}, 1));
                    }
                }
            } else {
                applyDefaultButtonText(adInfo, config);
            }
        } else {
            applyDefaultButtonText(adInfo, config);
        }
        return config;
    }

    /**
     * Used when no remote templates exist. It computes install state itself from the end-card
     * package, rather than reusing the caller's value, and picks the text by ad type in the same
     * order as resolveButtonConfig.
     */
    private void applyDefaultButtonText(AdInfo adInfo, AdTemplateConfig config) {
        if (!adInfo.isTypeEight() && !adInfo.isTypeEleven()) {
            AdDetailInfo linkInfo = adInfo.getEndCardInfo();
            boolean installed = AdClickHandler.isAppInstalled(this.context, linkInfo == null ? "" : linkInfo.getPackageName());
            if (adInfo.isTypeNine()) {
                if (installed) {
                    config.setText(StringDecoderAlt.decode(new byte[]{}, 181));
                } else {
                    config.setText(ByteStringDecryptor.decode(new byte[]{}, 118));
                }
            } else if (adInfo.isInteractive()) {
                if (installed) {
                    config.setText(ByteStringDecryptor.decode(new byte[]{}, 191));
                } else {
                    config.setText(ByteStringDecryptor.decode(new byte[]{}, 5));
                }
            } else if (installed) {
                config.setText(StringDecoderAlt.decode(new byte[]{}, 5));
            } else {
                config.setText(StringDecoderAlt.decode(new byte[]{}, 139));
            }
        } else {
            config.setText(ByteStringDecryptor.decode(new byte[]{}, 110));
        }
    }

    /**
     * Overwrites every styling value of the target, including values of 0 from the template. The
     * label is the installed or uninstalled text, depending on the flag.
     */
    private void copyButtonConfig(AdTemplateConfig target, AdTemplateConfig source, boolean installed) {
        target.setHorizontalPadding(source.getHorizontalPadding());
        target.setVerticalPadding(source.getVerticalPadding());
        target.setTextSize(source.getTextSize());
        target.setTextColor(source.getTextColor());
        target.setUninstalledText(source.getUninstalledText());
        target.setInstalledText(source.getInstalledText());
        if (installed) {
            target.setText(source.getInstalledText());
        } else {
            target.setText(source.getUninstalledText());
        }
    }

    /**
     * Applies one stopped state to every part of the widget. The touch listener reads the flag on
     * each event, the tracker is disabled while stopped, and the slide controller is disabled too.
     */
    public void setStopped(boolean z) {
        this.stopped = z;
        OrientationTracker orientationTracker = this.shakeManager;
        if (orientationTracker != null) {
            orientationTracker.setEnabled(!z);
        }
        View view = this.adView;
        if (view instanceof LottieAnimView) {
            ((LottieAnimView) view).setLoopRequested(z);
        }
        SlideAnimationController slideAnimationController = this.shakeHandler;
        if (slideAnimationController != null) {
            slideAnimationController.setDisabled(z);
        }
    }

    public void setDisplayType(int i) {
        this.displayType = i;
    }
}
