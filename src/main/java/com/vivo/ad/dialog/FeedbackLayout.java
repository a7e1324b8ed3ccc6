/*
 * Places a RatingView inside a transparent FrameLayout. When the ad has extra items, tapping it
 * opens the feedback dialog. FeedbackConfig gathers styling defaults, the ad data and the
 * listeners. Its build path runs applyConfig and then buildContent, which decides whether feedback
 * is available, stores the ad and listeners through configure, binds the ad's data and installs
 * the view through setCustomView. Its show path only binds three given texts and sets no click
 * handling. The show, dismiss and selection listeners that the dialog receives are the internal
 * ones below; they update this layout's state and then pass each event on.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.PrivacyDialog;
import com.vivo.ad.view.RatingView;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.listener.ViewClickListener;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class FeedbackLayout extends FrameLayout {
    /**
     * Once a selection reports true, this stays true, because internalSelectionListener combines
     * values with OR.
     */
    private boolean closeable = false;

    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Example: with closeable false, a selection reporting true sets it to true, and a later
     * selection reporting false still passes true on.
     */
    private FeedbackDialog.SelectionListener internalSelectionListener =
            new FeedbackDialog.SelectionListener() {
                public void onSelected(String title, boolean closeable) {
                    FeedbackLayout.this.closeable = closeable | FeedbackLayout.this.closeable;
                    if (selectionListener != null) {
                        selectionListener.onSelected(title, FeedbackLayout.this.closeable);
                    }
                }
            };
    /**
     * Sets the showing flag and forwards to the listener stored by configure. In buildContent that
     * listener also sets the content view's indicator.
     */
    private DialogInterface.OnShowListener internalShowListener = new DialogInterface.OnShowListener() {
        public void onShow(DialogInterface dialog) {
            showing = true;
            if (showListener != null) {
                showListener.onShow(dialog);
            }
        }
    };

    private DialogInterface.OnDismissListener internalDismissListener = new DialogInterface.OnDismissListener() {
        public void onDismiss(DialogInterface dialog) {
            showing = false;
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        }
    };
    private RatingView contentView;
    private AdInfo adData;
    private String adId;
    private PrivacyDialog.DialogListener reportCallback;
    private DialogInterface.OnShowListener showListener;

    /**
     * True between the dialog's show and dismiss callbacks. It is set both here and in the
     * wrapping listeners made in buildContent.
     */
    private boolean showing;
    private FeedbackDialog.SelectionListener selectionListener;

    public static class FeedbackConfig {

        public DialogInterface.OnShowListener showListener;
        public DialogInterface.OnDismissListener dismissListener;
        public String primaryText;
        public String secondaryText;
        public String tertiaryText;
        public int paddingLeft;
        public int paddingRight;
        public int paddingTop;
        public int paddingBottom;
        /**
         * The line width and line colour are passed straight to RatingView.setLineStyle. The
         * constructors leave them at these defaults.
         */
        public int lineWidth = 10;
        public int lineColor = Color.WHITE;
        public int backgroundColor;
        public float[] cornerRadii;
        public Context context;
        public AdInfo adData;
        public String adId;
        private FeedbackDialog.SelectionListener selectionListener;
        private boolean closeable;
        private PrivacyDialog.DialogListener reportCallback;

        public FeedbackConfig(Context context, AdInfo adData, String adId) {
            this.context = context;
            this.adData = adData;
            this.adId = adId;
            initDefaults();
        }

        /**
         * Padding values and the corner radius are converted from dp. All eight corner radii are
         * the same, giving evenly rounded corners. The background colour is parsed from a decoded
         * string constant.
         */
        private void initDefaults() {
            paddingLeft = DensityUtils.dp2px(context, 5.0f);
            paddingTop = DensityUtils.dp2px(context, 2.0f);
            paddingRight = DensityUtils.dp2px(context, 5.0f);
            paddingBottom = DensityUtils.dp2px(context, 2.0f);
            backgroundColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 89));
            float radius = DensityUtils.dip2px(context, 3.0f);
            cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            AdClickReporter.syncAdMaterialList(adData);
        }

        /**
         * Used by show. adData stays null here, so this config has no feedback dialog.
         */
        public FeedbackConfig(Context context, String primaryText, String secondaryText,
                String tertiaryText) {
            this.context = context;
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
            this.tertiaryText = tertiaryText;
            initDefaults();
        }

        public FeedbackConfig setShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        /**
         * Builds a layout from the ad, with feedback click handling when the ad allows it.
         */
        public FeedbackLayout build() {
            FeedbackLayout layout = new FeedbackLayout(context);
            layout.applyConfig(this);
            return layout;
        }

        public FeedbackConfig setDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public FeedbackConfig setSelectionListener(FeedbackDialog.SelectionListener listener) {
            this.selectionListener = listener;
            return this;
        }

        public FeedbackConfig setReportCallback(PrivacyDialog.DialogListener listener) {
            this.reportCallback = listener;
            return this;
        }

        public FeedbackConfig setCloseable(boolean closeable) {
            this.closeable = closeable;
            return this;
        }

        /**
         * In the layout this builds, primaryText is a ResourceCache bitmap key, secondaryText is
         * the title and tertiaryText is the button text. The view gets no click listener.
         */
        public FeedbackLayout show() {
            FeedbackLayout layout = new FeedbackLayout(context);
            layout.addContent(this, primaryText, secondaryText, tertiaryText);
            return layout;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public FeedbackLayout(@NonNull Context context) {
        super(context);
        setTransparentBackground();
    }

    /**
     * Clears the content view and makes it unclickable. Does nothing before a content view exists.
     */
    public void clearContent() {
        if (contentView != null) {
            contentView.clear();
            contentView.setClickable(false);
        }
    }

    private void setTransparentBackground() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void addContent(FeedbackConfig config, String logoPath, String title,
            String btnText) {
        RatingView contentView = createContentView(config);

        // Passes false as the last argument, the same position where buildContent passes whether
        // feedback is available.
        contentView.bindData(ResourceCache.getInstance().getBitmap(logoPath), title, btnText, false);
        addView(contentView);
    }

    public void applyConfig(FeedbackConfig config) {
        buildContent(config, config.closeable);
    }

    /**
     * Only stores values and enables the view; it opens nothing. buildContent calls it with nulls
     * when feedback is unavailable, which clears any earlier ad and listeners.
     */
    public void configure(AdInfo adData, String adId, DialogInterface.OnShowListener innerShowListener,
            DialogInterface.OnDismissListener innerDismissListener,
            FeedbackDialog.SelectionListener innerSelectionListener, boolean closeable,
            PrivacyDialog.DialogListener innerReportCallback) {

        this.showListener = innerShowListener;
        this.dismissListener = innerDismissListener;
        this.adData = adData;
        this.adId = adId;
        this.selectionListener = innerSelectionListener;
        this.reportCallback = innerReportCallback;
        this.closeable = closeable;
        setEnabled(true);
    }

    /**
     * Replaces the contentView field each time it is called, so the latest view is the one the
     * other methods use.
     */
    private RatingView createContentView(FeedbackConfig config) {
        contentView = new RatingView(getContext());
        contentView.setLineStyle(config.lineWidth, config.lineColor);
        contentView.setPadding(config.paddingLeft, config.paddingTop, config.paddingRight,
                config.paddingBottom);
        contentView.setBackgroundStyle(config.backgroundColor, config.cornerRadii);
        return contentView;
    }

    public void buildContent(FeedbackConfig config, boolean closeble) {
        createContentView(config);
        setId(ViewIdUtils.generateId());
        // When the ad has no media info, feedback is allowed by default. An ad with media info
        // allows it only when isEnabled is true.
        AdConfig mediaInfo = config.adData != null && config.adData.getMediaInfo() != null
                ? config.adData.getMediaInfo() : null;
        boolean configSwitch = mediaInfo != null ? mediaInfo.isEnabled() : true;
        // Feedback is available only when it is allowed and the ad has at least one extra item,
        // the same non-empty condition that FeedbackDialog.Builder.showDialog checks.
        boolean createContentResult =
                configSwitch && config.adData != null && config.adData.getExtraList() != null
                        && config.adData.getExtraList().size() > 0;
        if (createContentResult) {
            com.vivo.ad.dialog.FeedbackLayout.this.configure(config.adData, config.adId,
                    new DialogInterface.OnShowListener() {
                        public void onShow(DialogInterface dialog) {
                            // While the dialog is open, the content view shows one decoded
                            // indicator string; on dismiss it switches to another.
                            contentView.setFeedbackIndicator(
                                    StringDecoder.decode(new byte[]{}, 20));
                            com.vivo.ad.dialog.FeedbackLayout.this.showing = true;
                            if (config.showListener != null) {
                                config.showListener.onShow(dialog);
                            }
                        }
                    }, new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface dialog) {
                            contentView.setFeedbackIndicator(
                                    StringDecoderAlt.decode(new byte[]{}, 2));
                            com.vivo.ad.dialog.FeedbackLayout.this.showing = false;
                            if (config.dismissListener != null) {
                                config.dismissListener.onDismiss(dialog);
                            }
                        }
                    }, config.selectionListener,
                    closeble, config.reportCallback);
        } else {
            configure(null, null, null, null, null, false, null);

        }
        // Without ad data nothing is bound, and the content view is still installed below.
        if (config.adData != null) {
            contentView.bindData(
                    ResourceCache.getInstance().getBitmap(config.adData.getSubTitle()),
                    config.adData.getTag(), config.adData.getButtonText(),
                    createContentResult);
        }
        // The availability flag decides whether the click listener that opens the dialog is
        // attached.
        setCustomView(contentView, createContentResult);

    }

    public void setCustomView(View view, boolean isShowExtra) {
        if (view != null) {
            // A view that still has a parent cannot be added to another ViewGroup, so it is
            // detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (isShowExtra) {
                view.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (getContext() instanceof Activity) {
                            Activity activity = (Activity) FeedbackLayout.this.getContext();
                            // Each click builds a new dialog from the ad, id and listeners that
                            // configure stored. The closeable value passed in reflects any true
                            // already reported by a selection.
                            new FeedbackDialog.Builder(activity).setAdId(adId)
                                    .setAdData(adData)
                                    .setDismissListener(internalDismissListener)
                                    .setShowListener(internalShowListener)
                                    .setSelectionListener(internalSelectionListener)
                                    .setReportCallback(reportCallback)
                                    .setCloseable(closeable).showDialog();
                        }
                    }
                });
            }
            // The layout holds only the given view after this.
            removeAllViews();
            addView(view);
        }
    }
}
