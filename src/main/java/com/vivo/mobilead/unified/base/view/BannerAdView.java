/*
 * Builds and fills a banner ad card: a white RelativeLayout as wide as the shorter screen side and
 * 17/108 of that tall, holding a full-bleed cover image, a left icon, a text column, a right
 * action button and a corner close control. bindAd stores an AdInfo, picks a cover source, and
 * either shows the cover alone or the icon and text through bindViews. Some covers load
 * asynchronously through ImageLoadCallback, which posts its result back to the view. Clicks on the
 * card, icon, button, tagged views and close control go to the callback set by
 * setBannerClickListener. adjustLayout moves the logo and close control between top and bottom
 * corners from the view's screen position, and the get* overrides report alpha, bounds and overlap
 * of the card, button and close control.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.logo.AdLogoInfo;
import com.vivo.ad.model.AdContent;
import com.vivo.ad.model.AdImage;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdCloseWidget;
import com.vivo.ad.view.BottomPrivacyLayout;
import com.vivo.ad.view.ShortPrivacyLayout;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.listener.ClickInfoListener;
import com.vivo.mobilead.listener.ViewClickListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.AdInteractionCallback;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.card2.AdCardBase;
import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.unified.base.view.x.ClickAdView;
import com.vivo.mobilead.unified.base.view.x.JumpClickLayout;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.TextFormatter;
import com.vivo.mobilead.util.exposure.AdCoordinateUtils;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

//广告组件，广告内容展示 Banner
public class BannerAdView extends AdCardBase implements ClickInfoListener {
    /**
     * Static, so every instance shares the same pair of ids; they only need to be distinct inside
     * one rootView, where the text column's RIGHT_OF and LEFT_OF rules refer to them.
     */
    private static final int ICON_VIEW_ID = AdClickReporter.newViewId();
    private static final int BUTTON_LAYOUT_ID = AdClickReporter.newViewId();
    private AdInfo adModel;
    /**
     * Stays true unless the two-argument constructor sets it, after this(context) has already
     * built the views; it is first read in bindAd, so the late assignment still takes effect. When
     * false, bindAd always uses bindViews and hides the close button.
     */
    private boolean imageAutoLoad = true;

    public BannerAdView(Context context, boolean imageAutoLoad) {
        this(context);
        this.imageAutoLoad = imageAutoLoad;
    }

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * Every constructor ends here, so each instance builds its view tree once in initViews, before
     * any bindAd call.
     */
    public BannerAdView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initViews(context);
    }

    private RelativeLayout rootView;
    private ImageView imageView;
    private TextView descText;
    private TextView subtitleText;
    private TextView titleText;
    private AdImageView iconView;
    private JumpClickLayout actionButton;
    private ClickAdView endCardView;
    private TextView adMarkView;
    private RelativeLayout buttonLayout;
    private LinearLayout textContainer;
    private LinearLayout titleRow;
    private BottomPrivacyLayout privacyView;
    private RelativeLayout.LayoutParams closeLayoutParams;
    private RelativeLayout.LayoutParams textLayoutParams;
    private ShortPrivacyLayout downloadView;
    private RelativeLayout closeLayout;
    private ImageView closeButton;
    private AdCloseWidget gifCoverView;
    private int closeWidth;
    private int closeHeight;

    /**
     * Builds the tree once: parentLayout is the only direct child and holds rootView at the
     * default size. Children go into rootView in z-order, so the cover image lies under the icon,
     * button, text and close control. Listeners are wired last, once every view they reference
     * exists.
     */
    private void initViews(Context context) {
        rootView = new RelativeLayout(context);
        rootView.setBackgroundColor(Color.WHITE);
        // Example: on a 1080x2400 screen w is 1080 and h is 1080 * 17 / 108 = 170 pixels.
        int w = getDefaultWidth();
        int h = getDefaultHeight();

        final RelativeLayout parentLayout = new RelativeLayout(context);
        addView(parentLayout);
        final RelativeLayout.LayoutParams rootLp = new RelativeLayout.LayoutParams(w, h);
        parentLayout.addView(rootView, rootLp);

        //封面图
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams imgLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(imageView, imgLp);
        //图标，文本块
        //图标
        iconView = new AdImageView(context, DensityUtils.dip2px(context, 7.67f));
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 40), DensityUtils.dip2px(context, 40));
        iconLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconLp.addRule(RelativeLayout.CENTER_VERTICAL);
        iconLp.leftMargin = DensityUtils.dip2px(context, 17);
        iconView.setId(ICON_VIEW_ID);
        // Icon clicks report as a main click and read adModel at click time, so they carry the ad
        // from the latest bindAd.
        iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                if (clickListener != null) {
                    clickListener.onClick(view, adModel, clickInfo);
                }
            }
        });
        rootView.addView(iconView, iconLp);
        //button
        buttonLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        buttonLayout.setLayoutParams(params);
        actionButton = new JumpClickLayout(context);
        RelativeLayout.LayoutParams actionButtonLp = new RelativeLayout.LayoutParams(-2, -2);
        actionButtonLp.addRule(RelativeLayout.CENTER_VERTICAL);
        actionButtonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionButtonLp.rightMargin = DensityUtils.dip2px(context, 23.33f);
        // The id goes on buttonLayout because the text column's LEFT_OF rule points at it. addView
        // with actionButtonLp replaces the MATCH_PARENT params set above, so buttonLayout ends up
        // wrap-sized at the right edge.
        buttonLayout.setId(BUTTON_LAYOUT_ID);
        buttonLayout.addView(actionButton);
        rootView.addView(buttonLayout, actionButtonLp);

        //文本块
        textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setGravity(Gravity.CENTER_VERTICAL);
        titleRow = new LinearLayout(context);
        titleRow.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        titleRow.setOrientation(LinearLayout.HORIZONTAL);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.67f);
        titleText.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 129)));
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setIncludeFontPadding(false);
        final Typeface titleTypeface = Typeface.create(StringDecoderAlt.decode(new byte[]{}, 187), Typeface.NORMAL);
        titleText.setTypeface(titleTypeface);
        titleText.setSingleLine(true);

        subtitleText = new TextView(context);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.67f);
        subtitleText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 219)));
        subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        subtitleText.setIncludeFontPadding(false);
        final Typeface subtitleTypeface = Typeface.create(StringDecoder.decode(new byte[]{}, 131), Typeface.NORMAL);
        subtitleText.setTypeface(subtitleTypeface);
        subtitleText.setSingleLine(true);
        // Weight 1 gives the title the leftover row width, so the subtitle keeps its natural width
        // and the title is the one that gets ellipsized.
        final LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(-2, -2, 1f);
        titleRow.addView(titleText, titleLp);
        titleRow.addView(subtitleText);

        descText = new TextView(context);
        descText.setSingleLine(true);
        descText.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 213)));
        descText.setEllipsize(TextUtils.TruncateAt.END);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.67f);
        // These MATCH_PARENT, weight 0 params are used only for downloadView; descText is added
        // with default params.
        final LinearLayout.LayoutParams descTextLp = new LinearLayout.LayoutParams(-1, -2);
        descTextLp.weight = 0;

        downloadView = new ShortPrivacyLayout(getContext());
        downloadView.setVisibility(GONE);
        privacyView = new BottomPrivacyLayout(getContext());
        privacyView.setVisibility(GONE);

        textContainer.addView(titleRow);
        textContainer.addView(descText);
        textContainer.addView(downloadView, descTextLp);
        textContainer.addView(privacyView);
        // Kept as a field because bindViews changes its margins and vertical centering per ad
        // type. Its two id rules keep the column between the icon and the button layout.
        textLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 6.67f);
        textLayoutParams.rightMargin = DensityUtils.dip2px(context, 11.67f);
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, ICON_VIEW_ID);
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, BUTTON_LAYOUT_ID);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rootView.addView(textContainer, textLayoutParams);
        closeWidth = DensityUtils.dp2px(context, 20);
        closeHeight = DensityUtils.dp2px(context, 20);
        closeLayout = new RelativeLayout(context);
        closeButton = new ImageView(context);
        final RelativeLayout.LayoutParams closeButtonLp = new RelativeLayout.LayoutParams(closeWidth, closeHeight);
        final Bitmap closeBitmap = ResourceUtils.decodeBitmap(context, StringDecoder.decode(new byte[]{}, 44));
        closeButton.setImageBitmap(closeBitmap);
        closeLayout.addView(closeButton, closeButtonLp);
        // The close control starts at top-right with a 4 dp right margin; adjustLayout may later
        // move it to bottom-right.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.rightMargin = DensityUtils.dip2px(getContext(), 4);
        rootView.addView(closeLayout, params2);
        // Top-left params that addAdLogo applies to the logo layout. adjustLayout replaces this
        // object, and addAdLogo reads the field, so the logo follows whichever corner was chosen
        // last.
        closeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // One listener serves the card, the close button, and later the cover widget and the click
        // text; onViewClick tells them apart by identity and tag.
        rootView.setOnClickListener(viewClickListener);
        actionButton.setOnAWClickListener(endCardClickCallback);
        closeButton.setOnClickListener(viewClickListener);
    }

    @Override
    public void bindAd(@NonNull final AdInfo adInfo, final int p) {
        this.adModel = adInfo;
        AdContent content = adModel.getImageInfo();
        refreshActionButton();
        addGifCover(adInfo);
        if (content != null) {
            String title = content.getTitle();
            String description = content.getDescription();
            // Defaults to AdUtils2.getAdDescription. For non-special actions, the first image URL
            // replaces it when the list is non-empty; otherwise the default stays.
            String coverUrl = AdUtils2.getAdDescription(adInfo);
            if (!adInfo.isSpecialAction()) {
                List<String> images = content.getImageUrls();
                if (images != null && !images.isEmpty()) {
                    coverUrl = images.get(0);
                }
            } else {
                coverUrl = AdUtils2.getAdDescription(adInfo);
            }

            // Only special-action ads whose non-empty URL ends with the decoded suffix load
            // through ImageLoaderHolder. The result arrives in ImageLoadCallback, which repeats
            // the branch below with raw bytes or a file instead of a bitmap.
            if (adInfo.isSpecialAction() && !TextUtils.isEmpty(coverUrl) && coverUrl.endsWith(StringDecoderAlt.decode(new byte[]{}, 129))) {
                ImageLoaderHolder.getInstance().load(coverUrl, new ImageLoadCallback(p, adInfo, title, description));
            } else {
                // On this synchronous path the bitmap comes only from ResourceCache and may be
                // null. showImage then keeps the image already set, and bindViews passes the null
                // on to the icon.
                Bitmap bitmap = ResourceCache.getInstance().getBitmap(coverUrl);
                if (imageAutoLoad) {
                    // With auto load on, interactive, type-eight and type-nine ads get the icon
                    // and text layout; every other ad shows the cover alone.
                    if (adInfo.isInteractive() || adInfo.isTypeEight() || adInfo.isTypeNine()) {
                        bindViews(bitmap, null, null, title, description);
                    } else {
                        showImage(bitmap);
                    }
                } else {
                    bindViews(bitmap, null, null, title, description);
                    closeButton.setVisibility(View.GONE);
                }
            }
            addAdLogo(rootView, adInfo);
            adMarkView = AdViewHelper.addLinearClickText(getContext(), textContainer, adInfo, adMarkView, viewClickListener);
        }
    }

    @Override
    public AdLogoInfo addAdLogo(ViewGroup group, AdInfo adInfo) {
        AdLogoInfo logoInfo = super.addAdLogo(group, adInfo);
        logoLayout.setLayoutParams(closeLayoutParams);
        return logoInfo;
    }

    @Override
    public void adjustLayout() {
        // Example: with a short screen side of 1080, a view at y = 400 gives 800 < 1080, so it is
        // in the upper half and the controls move to the bottom corners. At y = 600, 1200 is not
        // below 1080, so they go to the top. If the location has fewer than two entries or the
        // size is 0, nothing changes.
        int[] location = CommonUtils.getLocationOnScreen(this);
        int screenHeight = Math.min(CommonUtils.getScreenHeight(), CommonUtils.getScreenWidth());
        if (location.length > 1 && screenHeight > 0) {
            if (location[1] * 2 < screenHeight) {
                layoutBottomCorners();
            } else {
                layoutTopCorners();
            }
        }
    }

    @Override
    public int getDefaultWidth() {
        return Math.min(CommonUtils.getScreenWidth(),
                CommonUtils.getScreenHeight());
    }

    @Override
    public int getDefaultHeight() {
        // Fixed 108:17 aspect ratio; the int cast truncates, so a width of 720 gives 113.33 and
        // then 113.
        return (int) (getDefaultWidth() * 17f / 108);
    }

    @Override
    public void resetLayout() {
        // Replaces the card's own params with MATCH_PARENT in both directions, dropping any size
        // the host gave it.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
    }

    private void layoutBottomCorners() {
        // New params each time, so the logo drops the TOP rule; the close layout also gets fresh
        // bottom-right params.
        closeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (logoLayout != null) {
            logoLayout.setLayoutParams(closeLayoutParams);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = DensityUtils.dip2px(getContext(), 4);
        closeLayout.setLayoutParams(params);
    }

    private void layoutTopCorners() {
        closeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (logoLayout != null) {
            logoLayout.setLayoutParams(closeLayoutParams);
        }
        // Unlike the bottom case, the close layout's current params are changed in place rather
        // than replaced.
        ViewGroup.LayoutParams lp = closeLayout.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lp;
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = DensityUtils.dip2px(getContext(), 4);
            closeLayout.setLayoutParams(params);
        }
    }

    private String truncate(String text, int maxLen) {
        return TextFormatter.truncate(text, maxLen);
    }

    /**
     * Runs on every bindAd but builds the widget at most once per view. The field is set before
     * the size check, so later calls return at the first check even if the widget was never added.
     * With cover info, the close button is centred and sized from it, with 20 passed to the
     * getters as the fallback.
     */
    private void addGifCover(AdInfo adModel) {
        final AdImage closeInfo = adModel.getCoverInfo();
        if (closeInfo == null || gifCoverView != null) {
            return;
        }
        gifCoverView = new AdCloseWidget(getContext());
        ViewGroup.LayoutParams lp = closeButton.getLayoutParams();
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lp;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.width = closeInfo.getMinWidthPxOr(getContext(), 20);
            params.height = closeInfo.getHeightPxOr(getContext(), 20);
            closeButton.setLayoutParams(params);
        }

        // Without a max size, only the resized close button is used. With one, the widget is added
        // to the close layout and takes over close clicks, which onViewClick handles like the
        // close button.
        if (!closeInfo.hasMaxSize()) {
            return;
        }

        closeButton.setOnClickListener(null);
        gifCoverView.setDataToView(closeInfo);
        gifCoverView.setOnClickListener(viewClickListener);
        closeLayout.addView(gifCoverView);

    }

    /**
     * Called first in bindAd so the button drops state from the previous ad before the new text is
     * applied.
     */
    private void refreshActionButton() {
        if (actionButton != null) {
            actionButton.resetState();
            actionButton.refreshStyle();
            actionButton.setText(adModel);
        }
    }

    /**
     * Cover-only mode; a null bitmap keeps the previous image. Only titleText is hidden here, not
     * titleRow or subtitleText.
     */
    private void showImage(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        imageView.setVisibility(VISIBLE);
        actionButton.setVisibility(GONE);
        iconView.setVisibility(GONE);
        titleText.setVisibility(GONE);
        descText.setVisibility(GONE);
    }

    /**
     * The synchronous path passes a bitmap with null GIF data, and the async path passes bytes or
     * a file with a null bitmap. The icon uses the GIF data whenever either of the two is
     * non-null.
     */
    private void bindViews(Bitmap bitmap, byte[] gifBytes, File gifFile, String titleText, String descText) {
        boolean hasEndCard = AdValidator.isAdValid(adModel);
        // Action type 20 shows icon and text: the description is cut to 15 and the title to 8 by
        // TextFormatter, unless AdValidator passes, in which case the end-card title is used.
        // Other types show the cover, push the text column 30 dp down and hide its rows.
        if (adModel.getActionType() == 20) {
            if (gifBytes == null && gifFile == null) {
                iconView.setImageBitmap(bitmap);
            } else {
                iconView.setGifData(gifBytes, gifFile);
            }
            this.descText.setText(truncate(descText, 15));
            textLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 6.67f);
            textLayoutParams.topMargin = 0;
            textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            final String targetText = hasEndCard ? adModel.getEndCardInfo().getTitle() : truncate(titleText, 8);
            AdViewUtils.applyTextFromModel(getContext(), adModel, this.titleText, targetText);
            downloadView.setVisibility(GONE);
            subtitleText.setVisibility(GONE);
            this.descText.setVisibility(VISIBLE);
            privacyView.setVisibility(GONE);
            iconView.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
        } else {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            textLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 18);
            textLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            textLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 30);
            imageView.setVisibility(VISIBLE);
            iconView.setVisibility(GONE);
            titleRow.setVisibility(GONE);
            this.descText.setVisibility(GONE);
            this.privacyView.setVisibility(GONE);
            downloadView.setVisibility(GONE);
        }
        // Interaction type 6 hides the button; any other type refreshes it and then binds the end
        // card.
        if (6 == adModel.getInteractionType()) {
            actionButton.setVisibility(GONE);
        } else {
            actionButton.setVisibility(VISIBLE);
            actionButton.refreshStyle();
            actionButton.setText(adModel);
            bindEndCard(adModel);
        }
    }

    private void bindEndCard(AdInfo model) {
        // Without material it returns before changing anything. Any earlier endCardView is removed
        // first so repeated binds don't stack views. Only with a max size is a ClickAdView added,
        // and the action button's own listener is cleared so clicks come only through the end card
        // view.
        final AdImage endCardInfo = model.buildMaterialInfo();
        if (endCardInfo == null) {
            return;
        }
        if (endCardView != null) {
            buttonLayout.removeView(endCardView);
        }
        actionButton.setAdInfo(model, 1);
        if (!endCardInfo.hasMaxSize()) {
            return;
        }
        endCardView = new ClickAdView(this.getContext());
        actionButton.setOnAWClickListener(null);
        endCardView.setOnADWidgetClickListener(endCardClickCallback);
        endCardView.setDataToView((endCardInfo));
        buttonLayout.addView(endCardView);
    }

    /**
     * Null until setBannerClickListener is called; every click path checks it and drops the click
     * while it is null.
     */
    private AdInteractionCallback clickListener;

    @Override
    public void setBannerClickListener(AdInteractionCallback listener) {
        this.clickListener = listener;
    }

    /**
     * Captures the index, ad and texts at request time. The branch choice in ImageSetTask uses the
     * captured ad, while bindViews still reads the current adModel field.
     */
    private class ImageLoadCallback extends ImageCallback {
        private final int index;
        private final AdInfo adInfo;
        private final String titleStr;
        private final String descStr;

        public ImageLoadCallback(int index, AdInfo adInfo, String titleStr, String descStr) {
            this.index = index;
            this.adInfo = adInfo;
            this.titleStr = titleStr;
            this.descStr = descStr;
        }

        @Override
        public void onImageLoaded(String url, byte[] imageBytes, File gifFile) {
            super.onImageLoaded(url, imageBytes, gifFile);
            // View.post runs ImageSetTask on the UI thread, where view changes have to happen.
            post(new ImageSetTask(imageBytes, gifFile));
        }

        private class ImageSetTask extends SafeRunnable {

            private final byte[] imageBytes;
            private final File gifFile;

            public ImageSetTask(byte[] imageBytes, File gifFile) {
                this.imageBytes = imageBytes;
                this.gifFile = gifFile;
            }

            @Override
            public void safelyRun() {
                // index is the p that bindAd received.
                iconView.setGifRoundWithOverlayColor(index);
                if (imageAutoLoad) {
                    if (adInfo.isInteractive() || adInfo.isTypeEight() || adInfo.isTypeNine()) {
                        bindViews(null, imageBytes, gifFile, titleStr,
                                descStr);
                    } else {
                        showImage(null);
                    }
                } else {
                    bindViews(null, imageBytes, gifFile, titleStr,
                            descStr);
                    closeButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Action button and end-card clicks report through onAltClick rather than onClick.
     */
    private AdWidgetClickListener endCardClickCallback = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            if (null != clickListener) {
                clickListener.onAltClick(view, adModel, clickInfo);
            }
        }
    };

    private ViewClickListener viewClickListener = new ViewClickListener() {

        @Override
        public void onViewClick(View v) {
            if (null == clickListener || null == v) {
                return;
            }
            // A card click builds a full click record from the insets, jump info and area, then
            // always reports it, even if part of that building failed.
            if (v == rootView) { //卡片容器点击
                AdClickInfo info = new AdClickInfo();
                try {
                    info = AdClickInfo.create(leftInset, topInset, paddingTop, paddingBottom, false, ClickConstants.ActionType.CLICK)
                            .setJumpInfo(NativeManager.getInstance().handlerJump(v))
                            .setArea(NativeManager.getInstance().getArea(v));
                    AdClickReporter.applyClickStatus(v, info);
                } catch (Throwable t) {
                    // keep the click info built so far
                }
                clickListener.onClick(v, adModel, info);
            } else if (v != closeButton && !(v instanceof AdCloseWidget)) {
                // only views tagged with this id report a widget click
                Object object = v.getTag(538120240);
                int id = 0;
                if (object instanceof Integer) {
                    id = (Integer) object;
                }
                // The tag key and the expected value are the same constant, so a view reports only
                // if it was tagged under that key with that number; untagged views do nothing.
                if (538120240 == id) {
                    AdClickInfo clickInfo = AdClickInfo.create(leftInset, topInset, paddingTop, paddingBottom, true, ClickConstants.ActionType.CLICK).setClickView(v);
                    clickListener.onAltClick(v, adModel, clickInfo);
                }
            } else { //关闭按钮
                // Reached for closeButton or any AdCloseWidget, including the cover widget.
                clickListener.onNotify();
            }
        }
    };

    @Override
    public String getAdAlpha() {
        return AdCoordinateUtils.getViewHierarchy(this);
    }

    @Override
    public String getBtnAlpha() {
        // Alpha of the action button as a percentage, returned as a string.
        return String.valueOf(AdCoordinateUtils.getAlphaPercent(actionButton));
    }

    @Override
    public String getBtnCoordinate() {
        return AdCoordinateUtils.getViewBoundsString(actionButton);
    }

    @Override
    public int getCloseAlpha() {
        return AdCoordinateUtils.getAlphaPercent(closeButton);
    }

    @Override
    public String getCloseAreaCover() {
        return AdCoordinateUtils.getOverlappingViewsText(closeButton);
    }

    @Override
    public String getCloseCoordinate() {
        return AdCoordinateUtils.getViewBoundsString(closeButton);
    }

    @Override
    public String getAdAreaCover() {
        // Overlap is measured on the parent container, not on the card itself.
        return AdCoordinateUtils.getOverlappingViewsText((ViewGroup) getParent());
    }

    @Override
    public String getAdCoordinate() {
        // Returns an empty string when the card is detached or its parent isn't a ViewGroup.
        final ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            return AdCoordinateUtils.getViewBoundsString((ViewGroup) parent);
        }
        return "";
    }
}
