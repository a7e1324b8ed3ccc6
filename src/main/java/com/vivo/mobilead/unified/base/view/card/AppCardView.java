/*
 * Builds an app card for an ad entirely in code: icon, title, description, an optional colored
 * tag, a rating row with category and size, a call-to-action button and an info row, stacked in
 * one centered column. bindData fills these views from an AdInfo and a source id, and showAppTag
 * or showFallbackTag can later swap the description for a tag. dispatchTouchEvent caches the
 * ACTION_UP coordinates, and onClick reads them to build the click info passed to the background
 * listener. onTouchEvent feeds a TouchInfo that answers the ClickStatusCallback queries. A
 * one-shot pre-draw listener reapplies the ad model to the title, button and card before the next
 * frame; it is registered on attach and resume and removed on pause and detach.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.endingcard.RatingStarView;
import com.vivo.ad.image.shape.CornerHelper;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.ad.view.PrivacyDialog;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.AdInfoRow;
import com.vivo.mobilead.unified.base.view.x.CircleImageView;
import com.vivo.mobilead.unified.base.view.x.CtaButton;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.ColorSpanUtil;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.HybridAdHelper;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import static com.vivo.mobilead.util.DensityUtils.dip2px;

/**
 * Acts as its own click listener for empty card area and as the ClickStatusCallback that reports
 * the latest gesture to callers.
 */
public class AppCardView extends RelativeLayout implements View.OnClickListener, S1View, ClickStatusCallback {
    private Context context;
    private CircleImageView iconView;
    private TextView titleView;
    private LinearLayout.LayoutParams titleParams;
    private TextView descView;
    private LinearLayout.LayoutParams descParams;
    private CtaButton actionView;
    private LinearLayout contentLayout;
    private LinearLayout scoreLayout;
    private LinearLayout.LayoutParams scoreParams;
    private RatingStarView ratingBar;
    private TextView scoreView;
    private TextView categoryView;
    private TextView sizeView;
    private AdInfoRow bottomView;

    /**
     * Set by bindData and null until then; the pre-draw listener passes adModel to applyAdModel,
     * so that listener's work depends on bindData having run.
     */
    private AdInfo adModel;
    private String sourceId;
    private AdWidgetClickListener clickListener;
    private int scene;

    /**
     * Local and screen coordinates of the last ACTION_UP, written by dispatchTouchEvent and read
     * by onClick; all four stay zero before any touch.
     */
    private int localX = 0;
    private int localY = 0;
    private int rawX = 0;
    private int rawY = 0;
    private String labelText = StringDecoder.decode(new byte[]{}, 90);
    private String subLabelText = StringDecoder.decode(new byte[]{}, 82);
    private String extraLabelText = StringDecoderAlt.decode(new byte[]{}, 45);
    /**
     * Holds start point, end point and time of the latest gesture for getTouchTime, isClicked and
     * isTouchable.
     */
    private final TouchInfo touchInfo = new TouchInfo();
    /**
     * Y of the last ACTION_DOWN, compared with the up position in onTouchEvent to detect vertical
     * drags.
     */
    private float downY;
    /**
     * Marker that splits a tag into separately colored parts in showAppTag.
     */
    private String tagSeparator = StringDecoderAlt.decode(new byte[]{}, 215);
    /**
     * Starts empty and is set by bindData; the pre-draw listener passes it to applyAdModel along
     * with the title view.
     */
    private String titleText = "";
    private TextView tagView;
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removing itself first makes the work run once per registration; left registered, it
            // would run before every frame.
            getViewTreeObserver().removeOnPreDrawListener(this);
            AdViewUtils.applyAdModel(getContext(), adModel, titleView, titleText, actionView, AppCardView.this, CornerHelper.CornerType.ALL, 2);
            // Returning true lets the pending draw go ahead.
            return true;
        }
    };

    public void setDialogListener(PrivacyDialog.DialogListener dialogListener) {

    }

    public AppCardView(Context context) {
        this(context, null);
    }

    public AppCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so every instance builds its child views before
     * anything else is called.
     */
    public AppCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Rounds to one decimal and never shows less than 4.0: 4.26 becomes round(42.6)=43, so 4.3;
     * 3.46 becomes 3.5, then is raised to 4.0. Only the text is clamped; the star bar gets the raw
     * score in bindData.
     */
    private void setAppTextScore(float score) {
        float rounded = (float) (Math.round(score * 10.0F)) / 10.0F;
        if (rounded < 4.0F) {
            rounded = 4.0F;
        }
        String scoreText = String.valueOf(rounded);
        if (this.scoreView != null) {
            this.scoreView.setText(scoreText);
        }
    }

    /**
     * Hiding uses INVISIBLE (4), not GONE, so the row keeps its height and the views below it do
     * not shift.
     */
    private void setLlScoreState(boolean visible) {
        if (visible) {
            this.scoreLayout.setVisibility(View.VISIBLE);
        } else {
            this.scoreLayout.setVisibility(4);
        }
    }

    /**
     * Adds children to the vertical column in this order: icon, title, description, hidden tag,
     * score row, action button, info row; that order is the on-screen stacking. Gravity 17 is
     * CENTER and -2 is WRAP_CONTENT.
     */
    private void initViews(Context context) {
        this.context = context;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(17);
        // Square icon of 65.33 dp, with 16 dp given to CircleImageView.
        iconView = new CircleImageView(context, dip2px(context, 16));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dip2px(context, 65.33f), dip2px(context, 65.33f));
        iconView.setLayoutParams(iconParams);
        contentLayout.addView(iconView);

        titleView = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(-2, -2);
        titleParams.topMargin = dip2px(context, 12f);
        titleView.setLayoutParams(titleParams);
        titleView.setMaxWidth(dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, 195), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(0xff000000);
        contentLayout.addView(titleView);
        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(-2, -2);
        descParams.topMargin = dip2px(context, 4f);
        descParams.bottomMargin = dip2px(context, 4f);
        descView.setLayoutParams(descParams);
        // The size is passed in pixels already converted from 12 dp, which matches a 12 dp size
        // given in DIP units.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(context, 12f));
        descView.setMaxLines(2);
        // Large screens allow a wider two-line description: 480 dp instead of 300 dp.
        descView.setMaxWidth(dip2px(context, CommonUtils.isLargeScreen(getContext()) ? 480f : 300f));
        descView.setGravity(17);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 183)));
        contentLayout.addView(descView);

        tagView = new TextView(getContext());
        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(-2, -2);
        tagParams.gravity = Gravity.CENTER;
        tagParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        tagParams.bottomMargin = DensityUtils.dip2px(getContext(), 8);
        tagView.setLayoutParams(tagParams);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tagView.setLines(1);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setTypeface(Typeface.DEFAULT_BOLD);
        tagView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        // Starts GONE; showAppTag and showFallbackTag make it visible in place of the description.
        tagView.setVisibility(GONE);
        contentLayout.addView(tagView, tagParams);


        // Horizontal row of stars, score text, divider plus category, and divider plus size, all
        // centered vertically; bindData shows or hides the whole row.
        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LinearLayout.LayoutParams(-2, -2);
        scoreLayout.setLayoutParams(scoreParams);
        contentLayout.addView(scoreLayout, scoreParams);

        ratingBar = new RatingStarView(context);
        LinearLayout.LayoutParams scoreTextParams = new LinearLayout.LayoutParams(-2, -2);
        scoreTextParams.setMargins(dip2px(getContext(), 3), 0, 0, 0);
        scoreView = new TextView(getContext());
        scoreView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 149)));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        scoreLayout.addView(ratingBar);
        scoreLayout.addView(scoreView, scoreTextParams);

        View categoryDivider = new View(context);
        View sizeDivider = new View(context);
        // Both dividers share this one params object: 1 dp wide, 8 dp tall, 5 dp margin on each
        // side.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(dip2px(context, 1.0F), dip2px(context, 8.0F));
        dividerParams.leftMargin = dip2px(context, 5.0F);
        dividerParams.rightMargin = dip2px(context, 5.0F);
        categoryDivider.setLayoutParams(dividerParams);
        categoryDivider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 134)));
        sizeDivider.setLayoutParams(dividerParams);
        sizeDivider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 36)));
        categoryView = new TextView(context);
        categoryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        categoryView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 5)));
        Drawable drawable = ResourceUtils.getDrawable(context, StringDecoder.decode(new byte[]{}, 152));
        if (drawable != null) {
            // The drawable's minimum width and intrinsic height are treated as dp and converted,
            // so the icon scales with screen density.
            drawable.setBounds(0, 0, dip2px(context, drawable.getMinimumWidth()), dip2px(context, drawable.getIntrinsicHeight()));
            categoryView.setCompoundDrawables(drawable, null, null, null);
            categoryView.setCompoundDrawablePadding(dip2px(context, 5.0f));
        }
        scoreLayout.addView(categoryDivider);
        scoreLayout.addView(categoryView);
        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        sizeView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 38)));
        scoreLayout.addView(sizeDivider);
        scoreLayout.addView(sizeView);


        actionView = new CtaButton(context);
        if (CommonUtils.isLargeScreen(context)) {
            actionView.applyLargeStyle();
        } else {
            actionView.applyNormalStyle();
        }
        actionView.setScrollClcikEnable(false);
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(-2, -2);
        actionParams.topMargin = dip2px(getContext(), 27.67f);
        actionParams.bottomMargin = dip2px(getContext(), 12);
        contentLayout.addView(actionView, actionParams);

        bottomView = new AdInfoRow(context);
        contentLayout.addView(bottomView);

        // -1 is MATCH_PARENT, so the column spans the card's width and is centered vertically
        // within it.
        LayoutParams baseParams = new LayoutParams(-1, -2);
        baseParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(contentLayout, baseParams);
        // Taps on empty card area reach onClick, which forwards them to the listener from
        // setBgClick.
        setOnClickListener(this);
    }

    /**
     * One listener serves both the card background, through onClick, and the icon.
     */
    public void setBgClick(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
        iconView.setOnADWidgetClickListener(clickListener);
    }


    /**
     * Only the action button gets this listener; it is separate from the background one.
     */
    public void setBtnClick(AdWidgetClickListener clickListener) {
        if (actionView != null) {
            actionView.setOnAWClickListener(clickListener);
        }
    }

    /**
     * bindData passes the scene to HybridAdHelper when setting button text, so call this before
     * bindData.
     */
    public void setScene(int scene) {
        this.scene = scene;
    }

    /**
     * 绑定数据
     *
     * @param adInfo 数据模型
     */
    public void bindData(@NonNull AdInfo adInfo, String sourceId) {
        adModel = adInfo;
        this.sourceId = sourceId;
        //加载图片
        String iconSrc = AdUtils2.getIconUrl(adInfo);
        Bitmap logoBitmap = null;
        // When the URL ends with the decoded suffix, the icon is loaded asynchronously; otherwise
        // a cached bitmap is used, and that bitmap may be null.
        if (!TextUtils.isEmpty(iconSrc) && iconSrc.endsWith(StringDecoder.decode(new byte[]{}, 115))) {
            ImageLoaderHolder.getInstance().load(iconSrc, new ImageCallback() {
                @Override
                public void onLoaded(String url, byte[] result, File file) {
                    super.onLoaded(url, result, file);
                    // post queues the image update on the view's UI thread instead of setting it
                    // inside the loader callback.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setImageData(result, file);
                        }
                    });
                }
            });
        } else {
            logoBitmap = ResourceCache.getInstance().getBitmap(iconSrc);
        }
        // In the async branch logoBitmap is still null, so this clears any earlier icon until the
        // load completes.
        iconView.setImageBitmap(logoBitmap);

        // The title defaults to the landing URL and becomes the app name only for a valid ad that
        // has end-card info.
        titleText = AdUtils2.getLandingUrl(adInfo);
        if (AdValidator.isAdValid(adInfo)) {
            AdDetailInfo adDetailInfo = adInfo.getEndCardInfo();
            if (adDetailInfo != null) {
                titleText = adDetailInfo.getAppName();
            }
        }

        titleView.setText(titleText);
        descView.setText(AdUtils2.getAdDescription(adInfo));

        // -1 marks a missing score; it stays -1 without end-card info, which hides the score row
        // below.
        float ratingStar = -1.0f;
        long size = 0L;
        String category = "";
        AdDetailInfo adDetailInfo = adInfo.getEndCardInfo();
        if (adDetailInfo != null) {
            ratingStar = adDetailInfo.getScore();
            category = adDetailInfo.getCategory();
            size = adDetailInfo.getSize();
        }

        if (AdValidator.isAdValid(adInfo)) {
            // Exact comparison with the -1 sentinel, so any other value, even 0, shows the row
            // with stars and text.
            if (ratingStar == -1.0f) {
                setLlScoreState(false);
            } else {
                setLlScoreState(true);
                ratingBar.setRating(ratingStar);
                setAppTextScore(ratingStar);
                categoryView.setText(category);
                try {
                    // Integer division by 1024 before the decoded unit suffix is appended: a size
                    // of 5,000,000 shows as 4882.
                    sizeView.setText(size / 1024 + StringDecoderAlt.decode(new byte[]{}, 121));
                } catch (Exception e) {
                }
            }


        } else {
            setLlScoreState(false);
        }
        // The button first gets the ad's default text; HybridAdHelper then receives the button and
        // the scene, so it acts after that default.
        actionView.setText(adInfo);
        HybridAdHelper.setButtonTextByType(getContext(), scene, adInfo, actionView);
        bottomView.bindData(adModel, true, sourceId);
        bottomView.applyColorsDefault(adModel, sourceId);
        // Large screens get the medium info-row layout and all others the wide variant, matching
        // the width choices in initViews.
        if (CommonUtils.isLargeScreen(context)) {
            bottomView.layoutMedium();
        } else {
            bottomView.layoutWideAlt();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
            localX = (int) ev.getX();
            localY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach makes the ad model apply before the first frame after the card
        // enters a window.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            AdClickInfo clickInfo = AdClickInfo.create(rawX, rawY, localX, localY, false, ClickConstants.ActionType.CLICK).withView(view);
            AdClickReporter.applyClickStatus(view, clickInfo);
            clickListener.onClick(view, clickInfo);
        }
    }


    /** Back on screen: the ad's route images and texts are applied again on the next draw. */
    public void resume() {
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    public void pause(AdInfo adInfo) {
        // Cancels a pre-draw update still waiting, so none runs while paused; resume registers it
        // again.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listener on detach keeps a pending update from running after the card
        // leaves the window.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downY = ev.getY();
                touchInfo.setStartCoordinate(ev.getX(), ev.getY());
                break;
            }
            case MotionEvent.ACTION_UP: {
                touchInfo.setEndCoordinate(ev.getX(), ev.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                // A vertical move over 1 px consumes the up without calling super, so no click
                // fires: down at y=100 and up at y=103 gives 3 > 1. Horizontal movement is not
                // checked.
                if (Math.abs(ev.getY() - downY) > 1) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture still counts as touched, but no end point is recorded.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            }
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    public void showAppTag(AdInfo adInfo) {

        if (adInfo.getMediaInfo() != null && adInfo.getMediaInfo().getStyleList() != null) {
            List<ButtonStyle> list = adInfo.getMediaInfo().getStyleList();
            if (list != null && list.size() > 0) {
                ButtonStyle model = list.get(0);
                if (model != null && model.getLabel() != null && !model.getLabel().isEmpty()) {
                    String appTag = model.getLabel();
                    if (adInfo.getEndCardInfo() != null && adInfo.getMediaInfo() != null) {
                        // If the app's package is installed, the tag text is replaced, and the
                        // shared ButtonStyle is changed in place to code 10 with a new label, so
                        // later readers of the same AdInfo see those values.
                        if (AdClickHandler.isAppInstalled(getContext(), adInfo.getEndCardInfo().getPackageName())) {
                            appTag = StringDecoder.decode(new byte[]{}, 172);
                            model.setCode(10);
                            model.setLabel(StringDecoder.decode(new byte[]{}, 113));
                        }
                    }
                    // Appends the separator when it is missing, so the split below always has a
                    // point to work from.
                    if (!appTag.contains(tagSeparator)) {
                        appTag = appTag + tagSeparator;
                    }
                    SpannableStringBuilder ssb = new SpannableStringBuilder(appTag);
                    int index = appTag.indexOf(tagSeparator);
                    // Three color spans: the text before the separator, two characters starting at
                    // the separator, and everything after that to the end.
                    if (index != -1) {
                        ssb.setSpan(
                                new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 93))),
                                0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 214)));
                        ssb.setSpan(
                                fcs,
                                index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan tagType = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 5)));
                        ssb.setSpan(
                                tagType,
                                index + 2, appTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The tag takes the description's place; showing it also hides the
                        // description.
                        tagView.setText(ssb);
                        tagView.setVisibility(VISIBLE);
                        descView.setVisibility(GONE);
                    }
                }
            }
        }
    }

    public void showFallbackTag() {
        // Builds the tag with ColorSpanUtil.highlight from four decoded strings and, like
        // showAppTag, shows it in place of the description.
        CharSequence tag = ColorSpanUtil.highlight(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 226), StringDecoderAlt.decode(new byte[]{}, 4), StringDecoderAlt.decode(new byte[]{}, 200));
        tagView.setText(tag);
        tagView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }
}
