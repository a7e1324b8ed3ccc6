/*
 * Builds and binds a banner-style ad card. bindData stores the ad, rebuilds the child views
 * through initViews and then picks one of four layouts: text-only, cover image, detail with
 * privacy link, or standard with score. After the layout it adds the close button, an optional
 * image ad in the button area and an optional close widget. Clicks reach interactionCallback from
 * the base class: card and icon taps call onClick, the listener given to the jump button, image ad
 * and AdViewHelper click area calls onAltClick, and close taps call onNotify. The cover layout
 * blurs the first cached cover asynchronously, and RoundBitmapCallback with its two tasks rounds
 * the result into this view's background.
 */
package com.vivo.mobilead.unified.base.view.card2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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

import com.vivo.ad.model.AdContent;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdImage;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.ui.drawable.DrawableUtils;
import com.vivo.ad.view.AdCloseWidget;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.PrivacyLinkView;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.listener.ClickInfoListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.unified.base.view.x.ClickAdView;
import com.vivo.mobilead.unified.base.view.x.JumpClickLayout;
import com.vivo.mobilead.util.AdBitmapUtils;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.exposure.AdCoordinateUtils;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class BannerCardView extends AdCardBase implements S8View, ClickInfoListener {
    /**
     * The child views below are recreated by initViews on each bindData, so a reference kept from
     * an earlier bind points to a view that is no longer attached.
     */
    private AdImageView iconView;
    private TextView titleView;
    private ImageView scoreIcon;
    private TextView scoreView;
    private TextView infoView;
    private ImageView tagIcon;
    private TextView subtitleView;
    private TextView descView;
    private RelativeLayout buttonLayout;
    private RelativeLayout closeLayout;
    private PrivacyLinkView privacyView;
    private TextView nameView;
    private TextView sizeView;
    private RelativeLayout contentLayout;
    private JumpClickLayout jumpLayout;
    private ClickAdView imageAdView;
    private ImageView closeIcon;
    private String fallbackText = StringDecoder.decode(new byte[]{}, 191);
    /**
     * Asset name of the default close icon that initCloseButton loads.
     */
    private String closeIconName = StringDecoder.decode(new byte[]{}, 179);
    /**
     * Ad from the latest bindData. The click listeners read this field when a click happens, so
     * they report the ad bound at that moment.
     */
    private AdInfo currentAd;
    /**
     * Created only when the ad has cover info, and added to closeLayout only when that info is
     * complete.
     */
    private AdCloseWidget closeWidget;
    private String placeholderKey = StringDecoderAlt.decode(new byte[]{}, 35);

    /**
     * Shared listener for the jump button, the image ad and the AdViewHelper click areas. It
     * reports through onAltClick, not onClick, and passes along the AdClickInfo the widget built.
     */
    private final AdWidgetClickListener clickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo adClickInfo) {
            if (interactionCallback != null) {
                interactionCallback.onAltClick(view, currentAd, adClickInfo);
            }
        }
    };

    /**
     * Used by both the plain close icon and the close widget. A close tap only calls onNotify and
     * does not remove or hide anything here.
     */
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (interactionCallback != null) {
                interactionCallback.onNotify();
            }
        }
    };

    public BannerCardView(Context context) {
        this(context, null);
    }

    public BannerCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No child views are created here. They are built on each bindData.
     */
    public BannerCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Lets the blur callbacks round a bitmap with this view's private helper.
    public static Bitmap toRoundedBitmap(BannerCardView view, Bitmap bitmap, float radius) {
        return view.roundCorners(bitmap, radius);
    }

    /**
     * Clears all children and recreates the pieces shared by the layouts: icon, text views, score
     * row parts, and the jump button inside buttonLayout. Each build method then arranges a subset
     * of them. This must run before any build method, because they read the ids of buttonLayout
     * and iconView.
     */
    private void initViews(Context context) {
        removeAllViews();
        // A tap on the card itself builds an AdClickInfo from the touch coordinates kept by the
        // base class, adds jump and area data from NativeManager, and reports it through onClick.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionCallback != null) {
                    // A plain AdClickInfo is made first, so if building the detailed one throws,
                    // onClick still fires with empty click data instead of being skipped.
                    AdClickInfo adClickInfo = new AdClickInfo();
                    try {
                        adClickInfo = AdClickInfo.create(downX, downY, upX, upY,
                                false, ClickConstants.ActionType.CLICK)
                                .withJump(NativeManager.getInstance().handlerJump(v))
                                .withArea(NativeManager.getInstance().getArea(v));

                        AdClickReporter.applyClickStatus(v, adClickInfo);
                    } catch (Throwable e) {
                    }

                    interactionCallback.onClick(v, currentAd, adClickInfo);
                }
            }
        });

        // Rounded default background for the card. In the cover-image layout a blur task later
        // replaces it with the rounded cover.
        setBackground(DrawableUtils.createRoundDrawable(getContext(), 16, StringDecoderAlt.decode(new byte[]{}, 127)));

        // A 60dp square icon with a 15dp left margin and 14dp top and bottom margins, so it takes
        // 14 + 60 + 14 = 88dp of the 90dp card height. Only the detail and standard layouts place
        // it, and both keep these params.
        iconView = new AdImageView(context, DensityUtils.dip2px(context, 15));
        RelativeLayout.LayoutParams iconParams = new
                RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 60),
                DensityUtils.dip2px(context, 60));
        int margin14 = DensityUtils.dip2px(context, 14);
        iconParams.leftMargin = DensityUtils.dip2px(context, 15);
        iconParams.topMargin = margin14;
        iconParams.bottomMargin = margin14;
        iconView.setLayoutParams(iconParams);
        // The id lets the detail and standard layouts put the text column RIGHT_OF the icon.
        iconView.setId(ViewIdUtils.generateId());
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Icon taps go to onClick like card taps, but with the click info the icon widget built.
        iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                if (interactionCallback != null) {
                    interactionCallback.onClick(view, currentAd, adClickInfo);
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        // scoreIcon and scoreView appear only in the standard layout's score row.
        scoreIcon = new ImageView(context);
        LinearLayout.LayoutParams scoreIconParams = new
                LinearLayout.LayoutParams(DensityUtils.dip2px(context, 8),
                DensityUtils.dip2px(context, 9));
        scoreIconParams.rightMargin = DensityUtils.dip2px(context, 3);
        scoreIcon.setImageDrawable(ResourceUtils.getAssetDrawable(context,
                StringDecoderAlt.decode(new byte[]{}, 139)));
        scoreIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        scoreIcon.setLayoutParams(scoreIconParams);

        scoreView = new TextView(context);
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        scoreView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 255)));
        scoreView.setSingleLine();
        scoreView.setIncludeFontPadding(false);

        // infoView and tagIcon follow the divider in the standard layout's score row. No other
        // layout places them.
        infoView = new TextView(context);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        infoView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 234)));
        infoView.setSingleLine();
        infoView.setAlpha(0.7f);
        infoView.setIncludeFontPadding(false);

        tagIcon = new ImageView(context);
        tagIcon.setImageDrawable(ResourceUtils.getAssetDrawable(context,
                StringDecoder.decode(new byte[]{}, 90)));
        LinearLayout.LayoutParams tagIconParams = new
                LinearLayout.LayoutParams(DensityUtils.dip2px(context, 7.42f),
                DensityUtils.dip2px(context, 7.4f));
        tagIconParams.leftMargin = DensityUtils.dip2px(context, 4.3f);
        tagIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        tagIcon.setLayoutParams(tagIconParams);

        // Second text line, used by the text, image and standard layouts with the text from
        // getDescText. The image layout restyles it in white.
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        subtitleView.setTextColor(Color.BLACK);
        subtitleView.setAlpha(0.5f);
        subtitleView.setSingleLine();
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);

        // nameView and sizeView appear only in the detail layout's second row, split by a thin
        // divider.
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        nameView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 132)));
        nameView.setSingleLine();
        nameView.setAlpha(0.5f);

        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        sizeView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 86)));
        sizeView.setSingleLine();
        sizeView.setAlpha(0.5f);

        // A 9dp single-line description for the detail layout. It is ellipsized at the end because
        // it shares its row with the privacy link.
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        descView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 14)));
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);

        // Holds the jump button and, when present, the image ad. Its right-aligned WRAP_CONTENT by
        // MATCH_PARENT params with a 15dp right margin are kept by the detail and standard
        // layouts. The text and image layouts replace them.
        buttonLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        jumpLayout = new JumpClickLayout(context);
        RelativeLayout.LayoutParams lp = new
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        jumpLayout.setLayoutParams(lp);
        // The id is set here because all four layouts place the text column LEFT_OF buttonLayout.
        buttonLayout.setId(ViewIdUtils.generateId());
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonLayoutParams.rightMargin = DensityUtils.dip2px(context, 15);
        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.addView(jumpLayout);

        // Default click route for the jump button. initImageAd removes it when a complete image ad
        // takes over.
        jumpLayout.setOnAWClickListener(clickListener);
    }

    @Override
    public void bindData(AdInfo data, int showIndex) {
        currentAd = data;
        // initViews discards the previous views, so each bind starts from a fresh view tree
        // instead of updating the old one.
        initViews(getContext());

        // Layout depends on the ad type and on whether cover images exist.
        if (!data.isInteractive() && !data.isTypeEight() && !data.isTypeNine()) {
            AdContent image = data.getImageInfo();
            // Image info that is present but has an empty URL list counts as no images and gives
            // the text-only layout. A null list or null image info does the same.
            boolean noImages = image == null || image.getImageUrls() == null || image.getImageUrls().size() <= 0;

            if (noImages) {
                buildTextLayout(data);
            } else {
                buildImageLayout(data);
            }
        } else {
            // Ads that are interactive, or of type eight or nine, use the icon layouts. Those that
            // pass AdValidator get the detail layout with author, size and privacy link; the rest
            // get the standard score layout.
            if (AdValidator.isAdValid(data)) {
                buildDetailLayout(data);
            } else {
                buildStandardLayout(data);
            }
        }

        // These run after the layout, so the close button is the last child added and is drawn
        // above the content. initCloseWidget also needs the closeIcon and closeLayout that
        // initCloseButton creates.
        initCloseButton();
        initImageAd(data);
        initCloseWidget(data);

        cachedView = null;
        attachAd(this, data);
    }

    /**
     * Text-only card: a title and subtitle column on the left and the jump button on the right,
     * filling the default size. Used when the ad has no cover image URLs.
     */
    private void buildTextLayout(AdInfo data) {
        Context context = getContext();

        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.addView(titleView);
        textLayout.addView(subtitleView);

        // The text column becomes the click area reported through clickListener. The previous
        // clickHelper is passed in and the returned one is kept.
        clickHelper = AdViewHelper.setupClickArea(getContext(), textLayout, data, clickHelper, clickListener);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DensityUtils.dip2px(context, 24);
        float margin = DensityUtils.dip2px(context, 27);
        textParams.topMargin = (int) margin;
        textParams.bottomMargin = (int) margin;
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams.addRule(RelativeLayout.LEFT_OF, buttonLayout.getId());
        contentLayout.addView(textLayout, textParams);

        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.rightMargin = DensityUtils.dip2px(context, 15);
        // Adding with new params replaces the params buttonLayout got in initViews, so here it
        // wraps its content vertically instead of matching the parent height.
        contentLayout.addView(buttonLayout, buttonParams);

        AdContent image = data.getImageInfo();
        if (image != null) {
            // The title is set only when image info exists. Otherwise titleView stays empty.
            AdViewUtils.applyTextFromModel(getContext(), data,
                    titleView, image.getTitle());
        }
        subtitleView.setText(getDescText(data));
        // The jump button is reset and restyled before its text is set from the ad. All four
        // layouts repeat this sequence.
        jumpLayout.resetState();
        jumpLayout.updateStyle();
        jumpLayout.setText(data);
    }

    /**
     * Cover-image card. A full-size FrameLayout holds a 52dp strip with title, subtitle and jump
     * button, centred vertically. The raw cover is the strip's background, and the blurred cover
     * later becomes the whole card's background.
     */
    private void buildImageLayout(AdInfo data) {
        Context context = getContext();

        FrameLayout outerLayout = new FrameLayout(context);
        FrameLayout.LayoutParams outerParams = new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());
        outerLayout.setBackground(DrawableUtils.createRoundDrawable(context, 16, StringDecoder.decode(new byte[]{}, 72)));
        addView(outerLayout, outerParams);

        contentLayout = new RelativeLayout(context);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        // White bold text with a drop shadow keeps the title and subtitle readable over the
        // picture. The subtitle's alpha goes back to 1 after initViews set it to 0.5.
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setShadowLayer(4, 0, 4, Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 196)));
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setTypeface(Typeface.DEFAULT_BOLD);
        subtitleView.setShadowLayer(4, 0, 4, Color.parseColor(StringDecoder.decode(new byte[]{}, 116)));
        subtitleView.setAlpha(1.0f);

        textLayout.addView(titleView);
        textLayout.addView(subtitleView);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DensityUtils.dip2px(context, 24);
        float margin = DensityUtils.dip2px(context, 27);
        textParams.topMargin = (int) margin;
        textParams.bottomMargin = (int) margin;
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams.addRule(RelativeLayout.LEFT_OF, buttonLayout.getId());
        contentLayout.addView(textLayout, textParams);

        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.rightMargin = DensityUtils.dip2px(context, 15);
        contentLayout.addView(buttonLayout, buttonParams);

        jumpLayout.resetState();
        jumpLayout.updateStyle();
        jumpLayout.setText(data);

        AdContent image = data.getImageInfo();
        if (image != null) {
            AdViewUtils.applyTextFromModel(getContext(), data,
                    titleView, image.getTitle());
            List<String> images = image.getImageUrls();
            // Only the first URL is used, and only if ResourceCache already holds its bitmap. With
            // no cached bitmap the card keeps its plain rounded background and no blur runs.
            if (images != null && !images.isEmpty()) {
                String coverKey = images.get(0);
                ResourceCache cache = ResourceCache.getInstance();
                Bitmap coverBitmap = cache.getBitmap(coverKey);
                if (coverBitmap != null) {
                    // The unblurred cover fills the strip right away. The blurred copy arrives
                    // later and covers the whole card.
                    contentLayout.setBackground(new BitmapDrawable(coverBitmap));
                    // The cropped cover is blurred and then, rounded, becomes the card background.
                    Bitmap croppedBitmap = BlurUtil.centerCrop(coverBitmap, getDefaultWidth(), getDefaultHeight());
                    // The cover is cropped to the card's default size before blurring so the
                    // result fits the card. The callback keeps the cropped bitmap to round instead
                    // if the blur fails.
                    BlurUtil.blurAsync(croppedBitmap, 1f, 50,
                            new RoundBitmapCallback(this, context, croppedBitmap));
                }
            }
        }

        subtitleView.setText(getDescText(data));

        // The strip is 52dp tall inside the 90dp card and is centred by the frame's vertical
        // gravity.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getDefaultWidth(), DensityUtils.dip2px(context, 52));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        outerLayout.addView(contentLayout, layoutParams);
        // Unlike the other layouts, the whole outer frame is the click area here, not just the
        // text column.
        clickHelper = AdViewHelper.setupClickArea(getContext(), outerLayout,
                data, clickHelper, clickListener);
    }

    /**
     * Icon card with three text rows: the title; author and size split by a divider; then the
     * description beside a privacy link. Used for interactive, type eight or type nine ads that
     * pass AdValidator.
     */
    private void buildDetailLayout(AdInfo data) {
        Context context = getContext();

        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DensityUtils.dip2px(context, 10);
        textParams.rightMargin = DensityUtils.dip2px(context, 11);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Relies on the ids that initViews gave iconView and buttonLayout, so the text column sits
        // between the icon and the button.
        textParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        textParams.addRule(RelativeLayout.LEFT_OF, buttonLayout.getId());

        LinearLayout scoreLayout = new LinearLayout(context);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.addView(nameView);
        View view = new View(context);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 10));
        viewParams.leftMargin = DensityUtils.dip2px(context, 7);
        viewParams.rightMargin = DensityUtils.dip2px(context, 7);
        view.setLayoutParams(viewParams);
        view.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 203)));
        scoreLayout.addView(view);
        scoreLayout.addView(sizeView);

        LinearLayout otherLayout = new LinearLayout(context);
        otherLayout.setOrientation(LinearLayout.HORIZONTAL);
        otherLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.weight = 1;
        otherLayout.addView(descView, descParams);
        View textView = new View(context);
        int margin4 = DensityUtils.dip2px(context, 4);
        LinearLayout.LayoutParams viewParams1 = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8));
        viewParams1.leftMargin = margin4;
        viewParams1.rightMargin = margin4;
        viewParams1.weight = 0;
        textView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 142)));
        otherLayout.addView(textView, viewParams1);
        LinearLayout.LayoutParams privacyParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        privacyParams.weight = 0;
        privacyView = new PrivacyLinkView(getContext());
        privacyView.setLinkStyle(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 107)), 9);
        privacyView.setId(ViewIdUtils.generateId());
        otherLayout.addView(privacyView, privacyParams);

        textLayout.addView(titleView);
        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = margin4;
        textLayout.addView(scoreLayout, scoreParams);
        LinearLayout.LayoutParams otherParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        otherParams.topMargin = margin4;
        textLayout.addView(otherLayout, otherParams);

        clickHelper = AdViewHelper.setupClickArea(getContext(), textLayout, data, clickHelper, clickListener);

        // iconView and buttonLayout are added with the params set in initViews. Only the text
        // column gets new params here.
        contentLayout.addView(iconView);
        contentLayout.addView(textLayout, textParams);
        contentLayout.addView(buttonLayout);

        // The icon loads asynchronously, and loadImage applies the bitmap or GIF later on the UI
        // thread.
        loadImage(iconView, AdBitmapUtils.getIconUrl(data));

        AdDetailInfo endCard = data.getEndCardInfo();
        if (endCard != null) {
            // For type nine ads the author and size row is hidden. The title, author, size and
            // description then stay unset in this layout.
            if (data.isTypeNine()) {
                scoreLayout.setVisibility(View.GONE);
            } else {
                String author = endCard.getAuthor();
                if (!TextUtils.isEmpty(author)) {
                    // The prefix is added before the 8-character cap, so the cap counts its
                    // characters too. Any longer combined text is cut to its first 8 characters.
                    String prefix = StringDecoderAlt.decode(new byte[]{}, 77);
                    author = prefix + author;
                    if (author.length() > 8) {
                        author = author.substring(0, 8);
                    }
                    nameView.setText(author);
                }
                long size = endCard.getSize();
                // The size is divided by 1024, truncated, and raised to at least 1. For example,
                // 500 gives 0 and is shown as 1, while 3072 gives 3.
                int sizeInMB = (int) (size / 1024);
                if (sizeInMB <= 0) {
                    sizeInMB = 1;
                }
                String unit = StringDecoderAlt.decode(new byte[]{}, 33);
                sizeView.setText(sizeInMB + unit);
                descView.setText(endCard.getDescription());
                AdViewUtils.applyTextFromModel(getContext(), data,
                        titleView, endCard.getTitle());
            }
        } else {
            // Without end card info the row is hidden, and the title and description are not set
            // either.
            scoreLayout.setVisibility(View.GONE);
        }

        // The privacy link is created and bound only in this layout.
        privacyView.bindData(data, sourceName);
        jumpLayout.resetState();
        jumpLayout.updateStyle();
        jumpLayout.setText(data);
    }

    /**
     * Icon card with the title, a score row (score icon, score, divider, info text, tag icon) and
     * the subtitle. Used for interactive, type eight or type nine ads that fail AdValidator.
     */
    private void buildStandardLayout(AdInfo data) {
        Context context = getContext();

        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DensityUtils.dip2px(context, 10);
        textParams.rightMargin = DensityUtils.dip2px(context, 11);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        textParams.addRule(RelativeLayout.LEFT_OF, buttonLayout.getId());

        LinearLayout scoreLayout = new LinearLayout(context);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.addView(scoreIcon);
        scoreLayout.addView(scoreView);
        View view = new View(context);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8));
        viewParams.leftMargin = DensityUtils.dip2px(context, 7);
        viewParams.rightMargin = DensityUtils.dip2px(context, 7);
        viewParams.topMargin = DensityUtils.dip2px(context, 0.33f);
        view.setLayoutParams(viewParams);
        view.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 7)));
        view.setAlpha(0.7f);
        scoreLayout.addView(view);
        scoreLayout.addView(infoView);
        scoreLayout.addView(tagIcon);

        textLayout.addView(titleView);
        int margin4 = DensityUtils.dip2px(context, 4);
        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = margin4;
        textLayout.addView(scoreLayout, scoreParams);
        LinearLayout.LayoutParams otherParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        otherParams.topMargin = margin4;
        textLayout.addView(subtitleView, otherParams);

        clickHelper = AdViewHelper.setupClickArea(getContext(), textLayout, data, clickHelper, clickListener);

        contentLayout.addView(iconView);
        contentLayout.addView(textLayout, textParams);
        contentLayout.addView(buttonLayout);

        loadImage(iconView, AdBitmapUtils.getIconUrl(data));

        AdContent image = data.getImageInfo();
        if (image != null) {
            // Here the title comes from the image info, not from the end card as in the detail
            // layout.
            AdViewUtils.applyTextFromModel(getContext(), data,
                    titleView, image.getTitle());
        }

        AdDetailInfo endCard = data.getEndCardInfo();
        if (endCard != null) {
            // Type nine hides the score row even when end card info exists.
            if (data.isTypeNine()) {
                scoreLayout.setVisibility(View.GONE);
            } else {
                scoreView.setText(String.valueOf(endCard.getScore()));
                // buildInfoText supplies a fixed text when the end card's info is empty.
                infoView.setText(buildInfoText(endCard));
            }
        } else {
            scoreLayout.setVisibility(View.GONE);
        }

        subtitleView.setText(getDescText(data));

        jumpLayout.resetState();
        jumpLayout.updateStyle();
        jumpLayout.setText(data);
    }

    /**
     * Creates a 16dp close icon inside its own RelativeLayout, placed 8dp from the left and 2.33dp
     * from the top of the card.
     */
    private void initCloseButton() {
        closeLayout = new RelativeLayout(getContext());
        closeIcon = new ImageView(getContext());
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(getContext(), 16),
                DensityUtils.dip2px(getContext(), 16));
        closeIcon.setLayoutParams(closeParams);

        closeIcon.setImageDrawable(ResourceUtils.getAssetDrawable(getContext(), closeIconName));
        closeIcon.setOnClickListener(closeClickListener);

        FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        closeLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 8);
        closeLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 2.33f);
        // On addView, the RelativeLayout converts the icon's FrameLayout params into
        // RelativeLayout params. initCloseWidget depends on this to adjust the icon's size and
        // centring.
        closeLayout.addView(closeIcon);

        addView(closeLayout, closeLayoutParams);
    }

    /**
     * When the ad yields material info, the jump button is bound to the ad. If the material is
     * complete, an image ad is also added to buttonLayout and takes over the click route.
     */
    private void initImageAd(AdInfo data) {
        AdImage materialInfo = data.buildMaterialInfo();
        if (materialInfo != null) {
            if (imageAdView != null) {
                buttonLayout.removeView(imageAdView);
            }

            jumpLayout.bindAd(data, 1);
            if (!materialInfo.isIncomplete()) {
                imageAdView = new ClickAdView(getContext());
                // From here on the jump button no longer calls clickListener; imageAdView does.
                jumpLayout.setOnAWClickListener(null);
                imageAdView.setOnADWidgetClickListener(clickListener);
                imageAdView.setDataToView(materialInfo);
                buttonLayout.addView(imageAdView);
            }
        }
    }

    /**
     * With cover info, the close icon is centred and resized from that info, falling back to 16.
     * When the info is complete, the icon's listener is removed and the close widget joins
     * closeLayout as the close click target.
     */
    private void initCloseWidget(AdInfo data) {
        AdImage closeInfo = data.getCoverInfo();
        if (closeInfo != null) {
            closeWidget = new AdCloseWidget(getContext());

            ViewGroup.LayoutParams closeIconParams = closeIcon.getLayoutParams();
            closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            // This branch runs because of the params conversion done in initCloseButton.
            if (closeIconParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) closeIconParams;
                rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                rParams.width = closeInfo.getMinWidthPxOr(getContext(), 16);
                rParams.height = closeInfo.getHeightPxOr(getContext(), 16);
                closeIcon.setLayoutParams(rParams);
            }
            if (!closeInfo.isIncomplete()) {
                closeIcon.setOnClickListener(null);
                closeWidget.setDataToView(closeInfo);
                closeWidget.setOnClickListener(closeClickListener);
                closeLayout.addView(closeWidget);
            }
        }
    }

    /**
     * Non-empty info text gets a fixed suffix. Null info or empty text returns a fixed fallback
     * instead.
     */
    private String buildInfoText(AdDetailInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getInfo())) {
            return info.getInfo() + StringDecoder.decode(new byte[]{}, 67);
        }
        return StringDecoderAlt.decode(new byte[]{}, 249);
    }

    /**
     * Draws an anti-aliased rounded rectangle as a mask on a transparent bitmap of the same size.
     * It then draws the source with SRC_IN, so only pixels inside the mask remain and the corners
     * stay transparent.
     */
    private Bitmap roundCorners(Bitmap bitmap, float radius) {
        // ARGB_4444 keeps the alpha channel that the transparent corners need, at 4 bits per
        // channel.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // Clears the canvas to fully transparent so only the mask drawn next has any alpha.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // The mode must be set after the mask is drawn. If it were set earlier, the mask would
        // itself be drawn with SRC_IN onto an empty canvas and the result would be blank.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);
        return result;
    }

    /**
     * Both loader callbacks post to this view, so the image view is changed on the UI thread.
     * Static images are set directly; GIFs get a rounded overlay colour and are then loaded from
     * their bytes and file.
     */
    private void loadImage(final AdImageView imageView, String url) {
        ImageLoaderHolder.getInstance().load(url, new ImageCallback() {
            @Override
            public void onBitmapLoaded(String key, Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onGifLoaded(String key, final byte[] imageData, final File srcFile) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setGifRoundWithOverlayColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 152)));
                            imageView.loadGif(imageData, srcFile);
                        }
                    }
                });
            }
        });
    }

    /**
     * Card width is the smaller of 360dp and the shorter screen side, minus 15dp on each side. For
     * example, if 360dp is 1080px, 15dp is 45px and the screen reports 1080 by 2400, the width is
     * 1080 - 90 = 990.
     */
    @Override
    public int getDefaultWidth() {
        return Math.min(DensityUtils.dip2px(getContext(), 360), Math.min(CommonUtils.getScreenWidth(), CommonUtils.getScreenHeight()))
                - DensityUtils.dip2px(getContext(), 15) * 2;
    }

    @Override
    public int getDefaultHeight() {
        // Fixed 90dp height. The image layout's 52dp strip and the icon's 88dp including margins
        // both fit inside it.
        return DensityUtils.dip2px(getContext(), 90);
    }

    @Override
    public String getAdAlpha() {
        // Describes this card's view hierarchy as a string through AdCoordinateUtils.
        return AdCoordinateUtils.getViewHierarchy(this);
    }

    @Override
    public String getCloseAreaCover() {
        // Describes the views overlapping the plain close icon, even when the close widget is the
        // click target.
        return AdCoordinateUtils.getOverlappingViewsText(closeIcon);
    }

    @Override
    public String getAdCoordinate() {
        // Bounds are taken from the parent container. With no ViewGroup parent, such as before the
        // card is attached, an empty string is returned.
        ViewParent viewParent = getParent();

        if (viewParent instanceof ViewGroup) {
            return AdCoordinateUtils.getViewBoundsString((ViewGroup) viewParent);
        }
        return "";
    }

    @Override
    public String getCloseCoordinate() {
        // Bounds of the plain close icon, measured the same way as the ad area.
        return AdCoordinateUtils.getViewBoundsString(closeIcon);
    }

    @Override
    public String getBtnCoordinate() {
        return AdCoordinateUtils.getViewBoundsString(jumpLayout);
    }

    @Override
    public String getBtnAlpha() {
        // The button's alpha percent is returned as a string here, while getCloseAlpha returns the
        // int directly.
        return String.valueOf(AdCoordinateUtils.getAlphaPercent(jumpLayout));
    }

    @Override
    public int getCloseAlpha() {
        return AdCoordinateUtils.getAlphaPercent(closeIcon);
    }

    @Override
    public String getAdAreaCover() {
        // Overlap text for the parent container, which must be a ViewGroup for this cast to
        // succeed.
        return AdCoordinateUtils.getOverlappingViewsText((ViewGroup) getParent());
    }
}
