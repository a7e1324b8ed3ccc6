/*
 * Builds the interstitial ad's feed-style layout on top of AdViewBase and wires it to the shared
 * click listener. initViews creates the background, the content panel and the CTA button.
 * getRootWidth sizes the root from the screen, and renderAd then picks a compact layout for
 * text-only ads or an image layout, fills in text and rating, and attaches click listeners.
 * addCloseButton places the close control beside the root, and updateIcon may hand its click to a
 * widget. Media events arrive through the AdActionListener methods, and detaching reports shake
 * and slide values. layoutImageAd divides by rootWidth and stops early while it is zero, so
 * getRootWidth has to run before renderAd.
 */
package com.vivo.mobilead.unified.interstitial;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.ad.base.AdViewBase;
import com.vivo.ad.model.AdContent;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdImage;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdStyle;
import com.vivo.ad.image.shape.CornerHelper;
import com.vivo.ad.endingcard.RatingStarView;
import com.vivo.ad.view.AdCloseWidget;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.ClickTrackingLayout;
import com.vivo.ad.view.LottieAnimView;
import com.vivo.ad.view.MediaLoader;
import com.vivo.ad.view.ScratchImageView;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.interaction.AdActionListener;
import com.vivo.mobilead.unified.base.view.interaction.InteractionViewHelper;
import com.vivo.mobilead.unified.base.view.x.AdBackgroundLayout;
import com.vivo.mobilead.unified.base.view.x.AdLinearLayout;
import com.vivo.mobilead.unified.base.view.x.CircleImageView;
import com.vivo.mobilead.unified.base.view.x.ContentLayout;
import com.vivo.mobilead.unified.base.view.x.CtaButton;
import com.vivo.mobilead.unified.base.view.x.EndCardView;
import com.vivo.mobilead.unified.base.view.x.RoundImageView;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.HybridAdHelper;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.TextFormatter;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.image.loader.callback.ImageResultListener;
import com.vivo.mobilead.util.event.PendingHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * @Description: 插屏信息流样式布局
 */
public class InterstitialAdView extends AdViewBase implements AdActionListener {
    // 图片
    public RoundImageView imageView;
    // 拓展信息布局
    public LinearLayout infoLayout;
    // ImageView 目前用来展示logo或者icon的
    public AdImageView mediaView;
    // 标题
    public TextView titleView;

    /**
     * Shown beside the title in the compact layout, then replaced by addExtraInfo with a view that
     * holds the version text written in bindTextInfo.
     */
    public TextView subtitleView;

    // 描述
    public TextView descView;

    // 行动点按钮
    public CtaButton ctaButton;
    /**
     * Cached by getRootWidth and read by layoutImageAd as the target width for scaling the image.
     * While it is 0 the image layout is skipped.
     */
    private int rootWidth;
    /**
     * Created by both layout methods. onDetachedFromWindow reads its shake and click values when
     * it is non-null.
     */
    private MediaLoader mediaLoader;
    /**
     * Created only when the ad has no description. bindAdInfo writes a rating clamped to the range
     * 4 to 5.
     */
    private RatingStarView ratingView;
    //内容布局
    private ContentLayout contentLayout;
    /**
     * Widget added over the close button only when the cover image reports hasMaxSize. It is
     * removed again before each replacement.
     */
    private AdCloseWidget iconView;
    /**
     * Holds the close button and any icon widget, and is placed next to rootLayout by
     * addCloseButton.
     */
    private RelativeLayout closeContainer;
    // 滑动View
    private ScratchImageView slideView;
    /**
     * These are created only when AdValidator.isAdValid passes, so on other ads they stay null and
     * the binding methods skip them.
     */
    private TextView nameView, developerView, captionView;

    /**
     * Keeps no state of its own: every argument is passed to AdViewBase, and no views are built
     * here.
     */
    public InterstitialAdView(Context context, AdInfo adInfo, AdDetailInfo adDetailInfo, AdParams adParams,
                              String reqId, AdWidgetClickListener clickListener, AdConfig config, int adType) {
        super(context, adInfo, adDetailInfo, adParams, reqId, clickListener, config, adType);
    }

    /**
     * Adds backgroundLayout and then contentLayout to rootLayout in that order. The CTA button is
     * created here but not attached, because each layout method places it in its own container.
     */
    @Override
    public void initViews() {
        backgroundLayout = new AdBackgroundLayout(getContext());
        LinearLayout.LayoutParams backgroundParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        backgroundLayout.setLayoutParams(backgroundParams);
        rootLayout.addView(backgroundLayout);


        contentLayout = new ContentLayout(getContext());
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(contentParams);

        // setCornerRadii takes x/y pairs starting at top-left and going clockwise, so the four
        // leading zeros keep the top corners square and round only the bottom, where the panel
        // meets the image above it.
        GradientDrawable contentDrawable = new GradientDrawable();
        float radius = DensityUtils.dp2px(getContext(), 3.33f);

        contentDrawable.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 98)));
        contentDrawable.setCornerRadii(new float[]{0,0,0,0,radius, radius,radius,radius});
        contentLayout.setBackground(contentDrawable);
        rootLayout.addView(contentLayout);

        // The ID set here is replaced in layoutCompactAd, and layoutImageAd keeps it.
        ctaButton = new CtaButton(getContext());
        ctaButton.applyDefaultStyle();
        ctaButton.setText(adInfo);
        ctaButton.setId(ViewIdUtils.generateId());
        ctaButton.setGravity(Gravity.CENTER);
        // Label type 6 is applied after setText, so the helper's text, if it sets any, wins over
        // the default CTA text.
        HybridAdHelper.setButtonTextByType(getContext(), 6, adInfo, ctaButton);

    }

    /**
     * In landscape, text-only ads get a fixed 266.67dp and other ads get two thirds of the screen
     * height. In portrait the width is two thirds of the screen width, e.g. 1080px wide gives
     * (int)(1080 * 2 / 3) = 720. The result is also stored in rootWidth for layoutImageAd.
     */
    @Override
    public int getRootWidth() {
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            int height = DensityUtils.getScreenHeight(getContext());
            if (isTextOnly(adInfo)) {
                rootWidth = DensityUtils.dp2px(getContext(), 266.67f);
            } else {
                rootWidth = (int) (height * 2f / 3);
            }
        } else {
            int width = DensityUtils.getScreenWidth(getContext());
            rootWidth = (int) (width * 2f / 3);
        }
        return rootWidth;
    }


    /**
     * A null adInfo returns before any view is built. Layout must come first because binding and
     * listener setup only touch views the layout created, and the popup title is added last onto
     * backgroundLayout.
     */
    @Override
    public void renderAd() {
        if (adInfo == null) {
            return;
        }
        if (isTextOnly(this.adInfo)) {
            layoutCompactAd();
        } else {
            layoutImageAd();
        }
        bindAdInfo();
        bindClickListeners();
        popupView = AdViewHelper.addTitleView(
                getContext(), true, backgroundLayout, adInfo, popupView, clickListener);
    }

    /**
     * The CTA and slide view get the listener whenever they exist. The background, image, media
     * view and content panel get it only when AdUtils.canClick allows. Each view is null-checked
     * because each layout builds only some of them.
     */
    private void bindClickListeners() {
        if (ctaButton != null) {
            ctaButton.setOnAWClickListener(this.clickListener);
        }

        if (AdUtils.canClick(this.adInfo)) {
            if (this.backgroundLayout != null) {
                this.backgroundLayout.setOnADWidgetClickListener(this.clickListener);
            }

            if (this.imageView != null) {
                this.imageView.setOnADWidgetClickListener(this.clickListener);
            }
        }

        if (this.slideView != null) {
            this.slideView.setOnADWidgetClickListener(this.clickListener);
        }

        if (AdUtils.canClick(adInfo)) {
            if (this.mediaView != null) {
                this.mediaView.setOnADWidgetClickListener(this.clickListener);
            }
        }

        if (AdUtils.canClick(this.adInfo)) {
            if (this.contentLayout != null) {
                this.contentLayout.setOnADWidgetClickListener(this.clickListener);
            }
        }
    }

    /**
     * Title and description are cut by TextFormatter to 5 and 8. The rating defaults to 4 and is
     * clamped into [4, 5], e.g. 3.2 becomes 4, 4.6 stays 4.6 and 7 becomes 5.
     */
    private void bindAdInfo() {
        AdContent adContent = adInfo.getImageInfo();
        if (adContent != null) {
            if (titleView != null) {
                AdViewUtils.applyTextFromModel(getContext(), adInfo, titleView, truncateText(adContent.getTitle(), 5));
            }


            if (descView != null) {
                descView.setText(truncateText(adContent.getDescription(), 8));
            }
        }

        AdDetailInfo appDetailInfo = adInfo.getEndCardInfo();
        float rating = 4f;
        if (appDetailInfo != null) {
            float newRating = appDetailInfo.getRating();
            rating = newRating < 4 ? 4 : newRating;
            rating = rating > 5 ? 5 : rating;
        }
        if (ratingView != null) {
            ratingView.setRating(rating);
        }

        // Both methods read the end-card info directly and are reached only after the validity
        // check. bindLandscapeText replaces the truncated title with the app name, so for valid
        // ads the title truncation above has no visible effect.
        if (AdValidator.isAdValid(adInfo)) {
            bindLandscapeText();
            bindTextInfo();
        }
    }

    /**
     * Every field is limited to one line with a trailing ellipsis. nameView and developerView
     * exist only after addExtraInfo, so in the compact layout only subtitleView and the inherited
     * sizeView can be filled here.
     */
    private void bindTextInfo() {
        AdDetailInfo appDetailInfo = adInfo.getEndCardInfo();
        if (nameView != null) {
            nameView.setMaxLines(1);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            AdViewUtils.applyTextFromModel(getContext(), adInfo, nameView, appDetailInfo.getAppName());
        }
        if (subtitleView != null) {
            subtitleView.setMaxLines(1);
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setText(StringDecoder.decode(new byte[]{}, 244)+ appDetailInfo.getVersionName());
        }
        if (developerView != null) {
            developerView.setMaxLines(1);
            developerView.setEllipsize(TextUtils.TruncateAt.END);
            developerView.setText(appDetailInfo.getDeveloper());
        }
        // The size is divided by 1024 before a decoded suffix is appended, e.g. 2048000 / 1024 =
        // 2000.
        if (sizeView != null) {
            sizeView.setText(appDetailInfo.getSize() / 1024 +
                    StringDecoder.decode(new byte[]{}, 10));
        }
    }

    /**
     * Writes the app name over the title, limited to one line of at most 6 ems at 20dip, which
     * overrides the 27dip or 13dip set by the layouts.
     */
    private void bindLandscapeText() {
        AdDetailInfo appDetailInfo = adInfo.getEndCardInfo();
        if (titleView != null) {
            AdViewUtils.applyTextFromModel(getContext(),
                    adInfo, titleView, appDetailInfo.getAppName());
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setMaxLines(1);
            titleView.setMaxEms(6);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        }
        // captionView exists only in the compact layout of a valid ad. It shows the developer, a
        // decoded separator, then size / 1024 and a decoded suffix.
        if (captionView != null) {
            captionView.setText(adInfo.getEndCardInfo().getDeveloper() + StringDecoderAlt.decode(new byte[]{}, 44) +
                    adInfo.getEndCardInfo().getSize() / 1024 + StringDecoderAlt.decode(new byte[]{}, 183));
        }
    }

    /**
     * Layout for text-only ads: a fixed-height background with a bundled bitmap rounded on its top
     * corners, and a centred icon. Under it sit the title row, then the description or a rating, a
     * large CTA and, for valid ads, a caption. The icon image is loaded at the end.
     */
    private void layoutCompactAd() {
        int imageSize;
        String titleColor;
        String descColor;
        int bgHeight;
        int CTAOrientationTopMargin;
        int CTAOrientationBottomMargin;
        int infoTopMargin;
        int nameTopMargin;
        // Landscape uses a shorter background (105dp against 234dp), a smaller icon (60dp against
        // 66dp) and tighter margins around the text and CTA.
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            bgHeight = 105;
            imageSize = 60;
            infoTopMargin = 13;
            nameTopMargin = 10;
            CTAOrientationTopMargin = 16;
            CTAOrientationBottomMargin = 24;

            titleColor = StringDecoder.decode(new byte[]{}, 95);
            descColor = StringDecoder.decode(new byte[]{}, 140);
        } else {
            bgHeight = 234;
            imageSize = 66;
            infoTopMargin = 52;
            nameTopMargin = 9;
            CTAOrientationTopMargin = 28;
            CTAOrientationBottomMargin = 65;

            titleColor = StringDecoderAlt.decode(new byte[]{}, 95);
            descColor = StringDecoderAlt.decode(new byte[]{}, 157);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), bgHeight));
        backgroundLayout.setLayoutParams(layoutParams);

        float radius = DensityUtils.dp2px(getContext(), 3.33f);
        Bitmap bitmap = CornerHelper.roundCorners(ResourceUtils.getBitmap(getContext(), StringDecoder.decode(new byte[]{}, 23)), (int) radius, CornerHelper.CornerType.TOP);
        backgroundLayout.setBackground(new BitmapDrawable(bitmap));

        int size = DensityUtils.dip2px(getContext(), imageSize);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(size, size);
        // 居中
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The icon is created with an 11dp corner value and centred in the background through
        // CENTER_IN_PARENT.
        mediaView = new AdImageView(getContext(), DensityUtils.dp2px(getContext(), 11.0f));
        mediaView.setId(ViewIdUtils.generateId());
        backgroundLayout.addView(mediaView, imageParams);

        // Passing this as the listener routes the loader's click and touch events to onAdClick and
        // onAdTouch.
        mediaLoader = new MediaLoader(getContext(), this.adInfo, clickListener, this);
        final View mediaContentView = mediaLoader.getView();
        if (mediaContentView != null) {
            if (mediaContentView instanceof LottieAnimView) {
                ((LottieAnimView) mediaContentView).setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            InteractionViewHelper.addInteractionView(
                    this, -1, adInfo, getContext(), backgroundLayout, mediaLoader);
            // 设置tag
            mediaContentView.setTag(8);
            ViewGroup.LayoutParams lp = mediaContentView.getLayoutParams();
            // The bottom rule is added only when the loader already gave the view RelativeLayout
            // params, and no params are created here.
            if (lp instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            backgroundLayout.addView(mediaContentView);
        }

        // For valid ads this becomes an AdLinearLayout. addCompactExtraInfo, which runs only under
        // the same check, casts it to ClickTrackingLayout.
        infoLayout = new LinearLayout(getContext());
        if (AdValidator.isAdValid(adInfo)) {
            infoLayout = new AdLinearLayout(getContext());
        }
        infoLayout.setId(ViewIdUtils.generateId());
        titleView = new TextView(getContext());
        titleView.setId(ViewIdUtils.generateId());
        titleView.setTextColor(Color.parseColor(titleColor));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        titleView.setPadding(0, 0, DensityUtils.dp2px(getContext(), 3.0f), 0);

        // Shares the title colour. Its 27dip size is overridden by the 20dip set two lines below.
        subtitleView = new TextView(getContext());
        subtitleView.setId(ViewIdUtils.generateId());
        subtitleView.setTextColor(Color.parseColor(titleColor));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
        subtitleView.setSingleLine();
        subtitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

        LinearLayout horLayout = new LinearLayout(getContext());
        horLayout.setOrientation(LinearLayout.HORIZONTAL);
        horLayout.addView(titleView);
        horLayout.addView(subtitleView);
        infoLayout.addView(horLayout);

        RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        infoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        infoLayoutParams.topMargin = DensityUtils.dip2px(getContext(), infoTopMargin);
        contentLayout.addView(infoLayout, infoLayoutParams);

        // 文字
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        AdContent adContent = adInfo.getImageInfo();
        // With a description, it sits below the info row with nameTopMargin. Otherwise a rating
        // bar takes its place below the row with no top margin.
        if (adContent != null && !TextUtils.isEmpty(adContent.getDescription())) {
            descView = new TextView(getContext());
            descView.setId(ViewIdUtils.generateId());
            descView.setTextColor(Color.parseColor(descColor));
            descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            descView.setSingleLine();
            descView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            descParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            descParams.addRule(RelativeLayout.BELOW, infoLayout.getId());
            descParams.topMargin = DensityUtils.dip2px(getContext(), nameTopMargin);
            contentLayout.addView(descView, descParams);
            lp.addRule(RelativeLayout.BELOW, descView.getId());
        } else {
            ratingView = new RatingStarView(getContext());
            ratingView.setId(ViewIdUtils.generateId());
            RelativeLayout.LayoutParams starParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            starParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            starParams.addRule(RelativeLayout.BELOW, infoLayout.getId());
            contentLayout.addView(ratingView, starParams);
            lp.addRule(RelativeLayout.BELOW, ratingView.getId());
        }

        // 行动按钮
        ctaButton.setId(ViewIdUtils.generateId());
        lp.topMargin = DensityUtils.dip2px(getContext(), CTAOrientationTopMargin);
        lp.bottomMargin = DensityUtils.dip2px(getContext(), CTAOrientationBottomMargin);
        ctaButton.applyLargeStyle();
        contentLayout.addView(ctaButton, lp);

        if (AdValidator.isAdValid(adInfo)) {
            addCompactExtraInfo();
        }

        // The icon URL comes first from AdUtils2.getAdDescription and falls back to the first
        // image URL. A URL with the decoded suffix is loaded asynchronously as GIF data, and any
        // other URL is read synchronously from ResourceCache.
        Bitmap bitmap2 = null;
        String url = AdUtils2.getAdDescription(adInfo);
        if (TextUtils.isEmpty(url)) {
            if (adContent != null && adContent.getImageUrls() != null && adContent.getImageUrls().size() > 0) {
                url = adContent.getImageUrls().get(0);
            }
        }
        if (!TextUtils.isEmpty(url) && url.endsWith(StringDecoderAlt.decode(new byte[]{}, 148))) {
            ImageLoaderHolder.getInstance().load(url, new ImageResultListener() {
                @Override
                public void onLoaded(String url, byte[] bytes, File file) {
                    // The loader callback posts to mediaView so that setGifData runs on the view's
                    // UI thread. bitmap2 stays null on this path, so no static bitmap is set.
                    mediaView.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            mediaView.setGifData(bytes, file);
                        }
                    });
                }
            });
        } else {
            bitmap2 = ResourceCache.getInstance().getBitmap(url);
        }

        if (bitmap2 != null) {
            mediaView.setImageBitmap(bitmap2);
        }
    }

    // 紧凑样式下在行动按钮下方追加开发者和大小信息
    private void addCompactExtraInfo() {
        if (ratingView != null) {
            ratingView.setVisibility(View.GONE);
        }
        AdLinearLayout extraLayout = new AdLinearLayout(getContext());
        extraLayout.setOrientation(LinearLayout.VERTICAL);
        captionView = new TextView(getContext());
        captionView.setEllipsize(TextUtils.TruncateAt.END);
        captionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        captionView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 67)));
        RelativeLayout.LayoutParams extraParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        extraParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        extraParams.addRule(RelativeLayout.BELOW, ctaButton.getId());
        extraParams.bottomMargin = DensityUtils.dp2px(getContext(), 40.0f);
        extraLayout.addView(captionView);
        if (AdUtils.canClick(adInfo)) {
            extraLayout.setOnADWidgetClickListener(clickListener);
            if (infoLayout != null) {
                infoLayout.setTag(1);
                ((ClickTrackingLayout) infoLayout).setOnADWidgetClickListener(clickListener);
            }
        }
        contentLayout.addView(extraLayout, extraParams);
    }

    /**
     * The 33dp button sits in a container whose width is the larger of the cover image's min width
     * and height in pixels, e.g. 120x40 gives 120. It falls back to 33dp when there is no cover or
     * both values are 0. Portrait centres it 27dp below the root, and landscape puts it 16dp to
     * the right.
     */
    @Override
    public void addCloseButton() {
        closeContainer = new RelativeLayout(getContext());
        closeButton = new Button(getContext());
        closeButton.setBackgroundDrawable(
                ResourceUtils.getDrawable(getContext(), StringDecoder.decode(new byte[]{}, 170)));
        int size = DensityUtils.dp2px(getContext(), 33f);
        closeButton.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        AdImage image = adInfo.getCoverInfo();
        int maxSize = 0;
        if (image != null) {
            int width = image.getMinWidthPx(getContext());
            int height = image.getHeightPx(getContext());
            maxSize = Math.max(width, height);
        }
        int closeWidth = maxSize > 0 ? maxSize : size;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(closeWidth,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // addView converts the button's plain ViewGroup params into RelativeLayout params, which
        // is what lets updateIcon's instanceof check succeed.
        closeContainer.addView(closeButton);
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.BELOW, rootLayout.getId());
            layoutParams.topMargin = DensityUtils.dp2px(getContext(), 27f);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_TOP);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, rootLayout.getId());
            layoutParams.leftMargin = DensityUtils.dp2px(getContext(), 16f);
        }
        container.addView(closeContainer, layoutParams);
        closeButton.setOnClickListener(clickHandler);
        // Called after the listener is set. updateIcon runs last because it may clear that
        // listener and move closing to a widget.
        setCloseAreaExpand(20f);
        // icon
        updateIcon(adInfo);
    }

    /**
     * Layout for image ads: a top-rounded image scaled to the root width, optional slide and media
     * overlays, then a CTA row. For dynamic and type-eleven ads that row holds only the CTA. For
     * other ads it is a logo, a text block and the CTA side by side.
     */
    private void layoutImageAd() {
        int imageHeight;
        String titleColor;
        String descColor;
        int ctaTopMargin;
        int ctaBottomMargin;
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            titleColor = StringDecoderAlt.decode(new byte[]{}, 212);
            descColor = StringDecoderAlt.decode(new byte[]{}, 42);
            ctaTopMargin = 11;
            ctaBottomMargin = 12;
        } else {
            titleColor = StringDecoderAlt.decode(new byte[]{}, 219);
            descColor = StringDecoder.decode(new byte[]{}, 36);
            ctaTopMargin = 18;
            ctaBottomMargin = 20;
        }
        // Reading the first URL without checks depends on renderAd calling this only when
        // isTextOnly is false, which guarantees a non-empty first image URL.
        AdContent adContent = adInfo.getImageInfo();
        Bitmap bitmap = ResourceCache.getInstance().getBitmap(adContent.getImageUrls().get(0));
        int bW = 0;
        int bH = 0;
        if (bitmap != null) {
            bW = bitmap.getWidth();
            bH = bitmap.getHeight();
        }

        // Stops before any image or CTA is added when getRootWidth has not run, so bindAdInfo then
        // finds no text views.
        if (rootWidth == 0) {
            return;
        }

        // Height keeps the bitmap's aspect ratio at rootWidth, e.g. 1080x720 at rootWidth 720
        // gives ratio 1.5 and height 480. With no cached bitmap both sizes are 0, so 0 / 0 is NaN,
        // which casts to a height of 0.
        float ratio = (float) bW / rootWidth;
        imageHeight = (int) (bH / ratio);
        // 竖版，限制最高1920，横版限制最高为屏幕高度的2.1/3
        int maxHeight;
        int orientation = DensityUtils.getOrientation(getContext());
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // The portrait cap is 1920 scaled by the same ratio (1280 in the example above). The
            // landscape cap is 2.1/3 of the screen height, e.g. 756 for a 1080px screen.
            maxHeight = (int) (1920f / ratio);
        } else {
            maxHeight = (int) (2.1f * DensityUtils.getScreenHeight(getContext()) / 3);
        }
        if (imageHeight > maxHeight) imageHeight = maxHeight;
        float radius = DensityUtils.dp2px(getContext(), 3.33f);
        // The eight radii list the top corners first, the reverse of contentLayout's array, so
        // image and panel join with square edges.
        imageView = new RoundImageView(getContext(),
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        imageView.setId(ViewIdUtils.generateId());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
        imageView.setLayoutParams(imageParams);
        backgroundLayout.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 75)));
        backgroundLayout.addView(imageView);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

        // Lottie content uses CENTER_CROP here, against FIT_CENTER in the compact layout, so it
        // fills the scaled image area.
        mediaLoader = new MediaLoader(getContext(), this.adInfo, clickListener, this);
        final View mediaContentView = mediaLoader.getView();
        if (mediaContentView != null) {
            if (mediaContentView instanceof LottieAnimView) {
                ((LottieAnimView) mediaContentView).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // 添加滑动View
            addSlideView(imageParams, bitmap);
            // 设置tag
            mediaContentView.setTag(8);
            ViewGroup.LayoutParams lp = mediaContentView.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) lp;
                // Moves the bottom anchor from the parent to the image, so the media overlay lines
                // up with the image's bottom edge rather than the background's.
                lps.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lps.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
            }
            // After the media view is added, the interaction view found by the returned ID gets a
            // copy of imageParams so it covers exactly the image area.
            int mediaId = InteractionViewHelper.addInteractionView(
                    this, -1, adInfo, getContext(), backgroundLayout, mediaLoader);
            backgroundLayout.addView(mediaContentView);
            View view = backgroundLayout.findViewById(mediaId);
            if (view != null) {
                view.setLayoutParams(new RelativeLayout.LayoutParams(imageParams));
            }
        }

        // 行动按钮容器
        RelativeLayout ctaLayout = new RelativeLayout(getContext());
        ctaLayout.setId(ViewIdUtils.generateId());
        ctaLayout.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        AdImage image = adInfo.buildMaterialInfo();
        // Dynamic and type-eleven ads show only the centred CTA, styled with index 2 when material
        // info exists, and skip the logo and text block below.
        if (adInfo.isDynamicType() || adInfo.isTypeEleven()) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp.topMargin = DensityUtils.dip2px(getContext(), ctaTopMargin);
            lp.bottomMargin = DensityUtils.dip2px(getContext(), ctaBottomMargin);
            if (image != null) {
                ctaLayout.addView(ctaButton);
                ctaButton.applyImageStyle(adInfo, 2);
                HybridAdHelper.setButtonTextByType(getContext(), 6, adInfo, ctaButton);
                // 按配置添加挂件
                if(image.hasMaxSize()){
                    AdCloseWidget adCloseWidget = new EndCardView(getContext());
                    adCloseWidget.setOnADWidgetClickListener(clickListener);
                    adCloseWidget.setDataToView(image);
                    ctaLayout.addView(adCloseWidget);
                }
            } else {
                ctaButton.applyLargeStyle();
                ctaLayout.addView(ctaButton);
            }
            contentLayout.addView(ctaLayout, lp);
        } else {
            if (image != null) {
                ctaLayout.addView(ctaButton);
                ctaButton.applyImageStyle(adInfo, 0);
                HybridAdHelper.setButtonTextByType(getContext(), 6, adInfo, ctaButton);
                // 按配置添加挂件
                if(image.hasMaxSize()) {
                    AdCloseWidget adCloseWidget = new EndCardView(getContext());
                    adCloseWidget.setOnADWidgetClickListener(clickListener);
                    adCloseWidget.setDataToView(image);
                    ctaLayout.addView(adCloseWidget);
                }
            } else {
                ctaButton.applyDefaultStyle();
                ctaLayout.addView(ctaButton);
            }

            // The logo is 40dp square, pinned left and centred vertically, with 14dp margins above
            // and below and 17dp on the left.
            mediaView = new CircleImageView(getContext(), DensityUtils.dp2px(getContext(), 11.0f));
            mediaView.setId(ViewIdUtils.generateId());
            int logoSize = DensityUtils.dip2px(getContext(), 40);
            RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(logoSize, logoSize);
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
            logoParams.topMargin = DensityUtils.dp2px(getContext(), 14.0f);
            logoParams.bottomMargin = DensityUtils.dp2px(getContext(), 14.0f);
            logoParams.leftMargin = DensityUtils.dp2px(getContext(), 17.0f);
            contentLayout.addView(mediaView, logoParams);

            // As in the compact layout, valid ads get an AdLinearLayout so that addExtraInfo's
            // ClickTrackingLayout check can pass.
            infoLayout = new LinearLayout(getContext());
            if (AdValidator.isAdValid(adInfo)) {
                infoLayout = new AdLinearLayout(getContext());
            }
            infoLayout.setOrientation(LinearLayout.VERTICAL);
            titleView = new TextView(getContext());
            titleView.setTextColor(Color.parseColor(titleColor));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            titleView.setSingleLine();
            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            infoLayout.addView(titleView, lp2);

            if (adContent != null && !TextUtils.isEmpty(adContent.getDescription())) {
                descView = new TextView(getContext());
                descView.setTextColor(Color.parseColor(descColor));
                descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                descView.setSingleLine();
                descView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                infoLayout.addView(descView, lp2);
            } else {
                ratingView = new RatingStarView(getContext());
                lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                infoLayout.addView(ratingView, lp2);
            }

            // For valid ads, addExtraInfo hides the title, description and rating just added and
            // appends app name, developer, size and version instead.
            if (AdValidator.isAdValid(adInfo)) {
                addExtraInfo(infoLayout);
            }

            // The text block stretches between the logo and the CTA row through RIGHT_OF and
            // LEFT_OF. ctaLayout can be referenced before it is added because its ID was set when
            // it was created.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.RIGHT_OF, mediaView.getId());
            lp.addRule(RelativeLayout.LEFT_OF, ctaLayout.getId());
            lp.leftMargin = DensityUtils.dip2px(getContext(), 8.0f);
            lp.rightMargin = DensityUtils.dip2px(getContext(), 3.0f);
            lp.topMargin = DensityUtils.dip2px(getContext(), 16.0f);
            lp.bottomMargin = DensityUtils.dip2px(getContext(), 8.0f);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            contentLayout.addView(infoLayout, lp);

            lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.rightMargin = DensityUtils.dip2px(getContext(), 17);
            contentLayout.addView(ctaLayout, lp);

            // Unlike the compact layout, there is no fallback to the first image URL here, so only
            // the primary URL is tried.
            Bitmap bitmap2 = null;
            String url = AdUtils2.getAdDescription(adInfo);
            if (!TextUtils.isEmpty(url) && url.endsWith(StringDecoderAlt.decode(new byte[]{}, 221))) {
                ImageLoaderHolder.getInstance().load(url, new ImageResultListener() {
                    @Override
                    public void onLoaded(final String url, final byte[] bytes, final File file) {
                        super.onLoaded(url, bytes, file);
                        mediaView.post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                // Skips the update when the loader delivered neither bytes nor a
                                // file. Otherwise the overlay colour is set before the GIF data.
                                if (bytes != null || file != null) {
                                    mediaView.setGifRoundWithOverlayColor(
                                            ColorUtils.parseColor(StringDecoderAlt.decode(new byte[]{}, 117)));
                                    mediaView.setGifData(bytes, file);
                                }
                            }
                        });
                    }
                });
            } else {
                bitmap2 = ResourceCache.getInstance().getBitmap(url);
            }
            if (bitmap2 != null) {
                mediaView.setImageBitmap(bitmap2);
            }
        }
    }

    /**
     * Does nothing for text-only ads or ads without a cover. Otherwise it drops any earlier
     * widget, centres the close button and sizes it from the cover with 33dp fallbacks. When the
     * cover reports hasMaxSize, the new widget takes clickHandler and the button's own listener is
     * cleared, so only the widget closes the ad.
     */
    private void updateIcon(AdInfo adInfo) {
        AdImage image = adInfo.getCoverInfo();
        // 纯文字模式去掉icon
        if (image != null && !isTextOnly(adInfo)) {
            if (iconView != null) {
                closeContainer.removeView(iconView);
            }
            ViewGroup.LayoutParams lp = closeButton.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) lp;
                lps.addRule(RelativeLayout.CENTER_IN_PARENT);
                lps.width = image.getMinWidthPxOr(getContext(), 33.0f);
                lps.height = image.getHeightPxOr(getContext(), 33.0f);
                closeButton.setLayoutParams(lps);
            }
            if (image.hasMaxSize()) {
                iconView = new AdCloseWidget(getContext());
                closeButton.setOnClickListener(null);
                iconView.setDataToView(image);
                iconView.setOnClickListener(clickHandler);
                closeContainer.addView(iconView);
            }
        }
    }

    /**
     * True for a null ad, for style 20 whatever its images, or when the image info, the URL list
     * or its first URL is missing or empty. Only an ad of another style with a non-empty first URL
     * counts as having an image.
     */
    private boolean isTextOnly(AdInfo adInfo) {
        if (adInfo != null && adInfo.getAdStyle() != 20) {
            AdContent adContent = adInfo.getImageInfo();
            if (adContent != null && adContent.getImageUrls() != null) {
                if (adContent.getImageUrls().size() > 0 && !TextUtils.isEmpty(adContent.getImageUrls().get(0))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Added only when the full-screen config and its image option are both enabled. The distance
     * threshold is the style's bottom margin, or 10 without a style. The view copies the image's
     * params and bitmap and is added before the media view, which therefore draws over it.
     */
    private void addSlideView(RelativeLayout.LayoutParams layoutParams, Bitmap bitmap) {
        // 滑动配置开启时才添加
        if (adInfo.getFullScreenAd() != null && adInfo.getFullScreenAd().isEnabled()
                && adInfo.getFullScreenAd().isImageEnabled()) {
            slideView = new ScratchImageView(getContext());
            AdStyle adStyle = adInfo.getFullScreenAd().getStyle();
            if (adStyle != null) {
                slideView.setDistanceThreshold(adStyle.getMarginBottom());
            } else {
                slideView.setDistanceThreshold(10);
            }
            slideView.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams));
            slideView.setImageBitmap(bitmap);
            slideView.setSlideArea(adInfo.getFullScreenAd().getPrimaryMaterial());
            backgroundLayout.addView(slideView);
        }
    }

    /**
     * Delegates to TextFormatter.truncate with the given count.
     */
    private String truncateText(String text, int count) {
        return TextFormatter.truncate(text, count);
    }

    // 替换标题、描述和评分，改为展示应用名、开发者、大小和版本
    private void addExtraInfo(ViewGroup group) {
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        if (descView != null) {
            descView.setVisibility(View.GONE);
        }
        if (ratingView != null) {
            ratingView.setVisibility(View.GONE);
        }
        AdDetailInfo appDetailInfo = adInfo.getEndCardInfo();
        nameView = new TextView(getContext());
        nameView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 157)));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        nameView.setSingleLine();
        group.addView(nameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        developerView = new TextView(getContext());
        developerView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 54)));
        developerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        developerView.setSingleLine();
        developerView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        developerView.setText(appDetailInfo.getDeveloper());
        group.addView(developerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Size and version share one centred row split by a 1x8dp divider with 3dp margins on each
        // side. This subtitleView replaces any earlier one in the field.
        LinearLayout sizeLayout = new LinearLayout(getContext());
        sizeLayout.setOrientation(LinearLayout.HORIZONTAL);
        sizeView = new TextView(getContext());
        sizeView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 222)));
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        sizeView.setSingleLine();
        sizeView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Uses long division by 1024L, e.g. 3145728 / 1024 = 3072, before the decoded suffix.
        sizeView.setText(appDetailInfo.getSize() / 1024L + StringDecoderAlt.decode(new byte[]{}, 8));
        sizeLayout.addView(sizeView);

        // 分隔线
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 57)));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1.0f),
                DensityUtils.dip2px(getContext(), 8.0f));
        dividerParams.rightMargin = dividerParams.leftMargin = DensityUtils.dip2px(getContext(), 3.0f);
        sizeLayout.addView(divider, dividerParams);

        subtitleView = new TextView(getContext());
        subtitleView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 126)));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        subtitleView.setSingleLine();
        sizeLayout.setGravity(Gravity.CENTER_VERTICAL);
        sizeLayout.addView(subtitleView);
        group.addView(sizeLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        if (group instanceof ClickTrackingLayout && AdUtils.canClick(adInfo)) {
            group.setTag(1);
            ((ClickTrackingLayout) group).setOnADWidgetClickListener(clickListener);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Sends the loader's shake intensity, shake sensitivity and click ratio, or zeros when no
     * loader exists. When full-screen mode is on and a slide view exists, its slide distance
     * replaces the click ratio. The pending listener for the ad is unregistered after the report.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        double x = 0;
        double y = 0;
        double distance = 0;
        if (mediaLoader != null) {
            x = mediaLoader.getShakeIntensity();
            y = mediaLoader.getShakeSensitivity();
            distance = mediaLoader.getClickRatio();
        }
        if (adInfo != null && adInfo.getFullScreenAd() != null && adInfo.getFullScreenAd().isEnabled()) {
            if (slideView != null) {
                distance = slideView.getDistance();
            }
        }

        AdReportUtil.reportAdLocation(adInfo, reqId, x, y, distance);
        PendingHelper.unregisterListener(adInfo);
    }

    /**
     * Ignores the event when the listener or info is missing. Otherwise it writes the fixed -999
     * into all four coordinates, marks a non-automatic widget click in area 3, and passes no view.
     */
    @Override
    public void onAdClick(AdClickInfo clickInfo) {
        if (clickListener == null || clickInfo == null) {
            return;
        }
        clickInfo.setDownX(-999).setDownY(-999)
                .setUpX(-999).setUpY(-999)
                .setAutoClick(false).setClickArea(3)
                .setActionType(ClickConstants.ActionType.WIDGET_CLICK);
        clickListener.onClick(null, clickInfo);
    }

    /**
     * Zeroes the coordinates, marks a non-automatic widget touch in area 2, and passes
     * backgroundLayout as the clicked view, unlike onAdClick.
     */
    @Override
    public void onAdTouch(View view, AdClickInfo clickInfo) {
        if (clickListener == null || clickInfo == null) {
            return;
        }
        clickInfo.setX(0.0).setY(0.0).setAutoClick(false).setClickArea(2)
                .setActionType(ClickConstants.ActionType.WIDGET_TOUCH);
        clickListener.onClick(backgroundLayout, clickInfo);
    }

}
