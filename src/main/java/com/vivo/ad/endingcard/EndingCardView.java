/*
 * Lays out an ad end card as a white, rounded RelativeLayout holding an app icon, a one-line
 * title, and a description of up to two lines. Below those sit a row with score, download count
 * and optional app size, then a full-width action button, each placed BELOW the previous one
 * through generated view ids. Orientation is read when the view is built, and it fixes the
 * margins, the corner shape and whether a five-element strip is added at the bottom. Only
 * landscape creates that strip, and it stays hidden until showFiveElement binds a valid ad.
 * Setters that take an AdInfo store it as the model, which the landscape-only paths check with
 * AdValidator. Touch-up positions recorded in onTouchEvent feed the click info that the card's own
 * click listener sends.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.image.shape.CornerHelper;
import com.vivo.mobilead.unified.base.view.x.ClickListenerView;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.x.ClickInfoView;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.ColorSpanUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ViewIdUtils;

import java.io.File;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class EndingCardView extends RelativeLayout implements S15View {
    private ClickInfoView adInstallView;
    /**
     * Context used for every dp conversion and for the orientation check in isLandscape.
     */
    private Context hostContext;

    private ClickListenerView icon;
    private TextView titleView;
    private TextView descriptionView;

    private LinearLayout scoreLayout;
    private ImageView scoreIcon;
    private TextView scoreView;

    private View scoreDivider;
    private TextView downloadCountView;
    private View appSizeDivider;
    private TextView appSizeView;

    private LinearLayout endingCardBtnLayout;

    /**
     * Kept as a field so setDesc can change the button row's top margin after layout.
     */
    private RelativeLayout.LayoutParams btnLayoutParams;
    private LinearLayout.LayoutParams btnInnerLayoutParams;

    private String z15BtnTextE = ByteStringDecryptor.decrypt(new byte[]{}, 163);
    private String z15BtnTextC = StringDecoderAlt.decode(new byte[]{}, 132);
    private String z15BtnTextA = StringDecoderAlt.decode(new byte[]{}, 120);
    /**
     * Coordinates of the last ACTION_UP, relative to this view (touchX, touchY) and to the screen
     * (raw), read by the click listener set in setAdClickListener.
     */
    private int touchX;
    private int touchY;
    private int rawTouchX;
    private int rawTouchY;

    private EndingCardFiveElementView fiveElementView;
    private AdInfo adModel;

    public EndingCardView(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        hostContext = context;
        // Icon
        int slotIconSize = DensityUtils.dip2px(context, 60);
        LayoutParams slotIocnLp = new LayoutParams(slotIconSize, slotIconSize);
        // The icon is 60 dp square, with 50 dp above it in landscape and 32 dp in portrait.
        slotIocnLp.topMargin = DensityUtils.dip2px(hostContext, isLandscape() ? 50 : 32);
        slotIocnLp.bottomMargin = DensityUtils.dip2px(hostContext, 16);
        slotIocnLp.addRule(CENTER_HORIZONTAL);

        icon = new ClickListenerView(hostContext, 14);
        // The id is needed because the title is anchored BELOW the icon.
        icon.setId(ViewIdUtils.generateId());

        addView(icon, slotIocnLp);

        // TextTitle
        int mLeftMargin = DensityUtils.dip2px(hostContext, 28);
        int mLandscapeLeftMargin = DensityUtils.dip2px(hostContext, 43);
        LayoutParams slotTitleLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Side margins are 43 dp in landscape and 28 dp in portrait, for both the title and the
        // description.
        slotTitleLp.leftMargin = isLandscape() ? mLandscapeLeftMargin : mLeftMargin;
        slotTitleLp.rightMargin = isLandscape() ? mLandscapeLeftMargin : mLeftMargin;
        slotTitleLp.bottomMargin = DensityUtils.dip2px(hostContext, 13.33f);
        slotTitleLp.addRule(CENTER_HORIZONTAL);
        slotTitleLp.addRule(BELOW, icon.getId());

        titleView = new TextView(hostContext);
        titleView.setId(ViewIdUtils.generateId());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);

        addView(titleView, slotTitleLp);

        // TextDescription
        LayoutParams slotDescriptionLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        slotDescriptionLp.leftMargin = isLandscape() ? mLandscapeLeftMargin : mLeftMargin;
        slotDescriptionLp.rightMargin = isLandscape() ? mLandscapeLeftMargin : mLeftMargin;
        slotDescriptionLp.bottomMargin = DensityUtils.dip2px(hostContext, 10);
        slotDescriptionLp.addRule(BELOW, titleView.getId());
        slotDescriptionLp.addRule(CENTER_HORIZONTAL);

        descriptionView = new TextView(hostContext);
        descriptionView.setId(ViewIdUtils.generateId());
        // At most two lines, ellipsized at the end. setDesc uses the resulting line count to move
        // the button row.
        descriptionView.setMaxLines(2);
        descriptionView.setLineSpacing(10, 1);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setIncludeFontPadding(false);
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setTextColor(Color.GRAY);
        descriptionView.setGravity(Gravity.CENTER);

        addView(descriptionView, slotDescriptionLp);

        // scoreLayout
        LayoutParams slotScoreLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        slotScoreLayoutParams.addRule(CENTER_HORIZONTAL);
        slotScoreLayoutParams.addRule(BELOW, descriptionView.getId());


        scoreLayout = new LinearLayout(hostContext);
        // The id anchors the button row BELOW this score row.
        scoreLayout.setId(ViewIdUtils.generateId());
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayout.setLayoutParams(slotScoreLayoutParams);

        // score
        Bitmap bitmap = ResourceUtils.decodeBitmap(context, StringDecoderAlt.decode(new byte[]{}, 43));

        scoreIcon = new ImageView(context);
        int scoreIconSize = DensityUtils.dp2px(context, 11);
        LinearLayout.LayoutParams tmpLayoutParams = new LinearLayout.LayoutParams(scoreIconSize, scoreIconSize);

        scoreIcon.setImageBitmap(bitmap);
        scoreLayout.addView(scoreIcon, tmpLayoutParams);

        scoreView = new TextView(hostContext);
        scoreView.setTextColor(Color.parseColor(ByteStringDecryptor.decrypt(new byte[]{}, 42)));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        LinearLayout.LayoutParams scoreTextLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreTextLayoutParams.setMargins(DensityUtils.dip2px(hostContext, 1), 0, 0, 0);
        scoreLayout.addView(scoreView, scoreTextLayoutParams);

        // 分割线
        int dividerheight = DensityUtils.dip2px(hostContext, 8);
        int dividerMargin = DensityUtils.dip2px(hostContext, 6);

        scoreDivider = new View(hostContext);
        scoreDivider.setBackgroundColor(Color.parseColor(ByteStringDecryptor.decrypt(new byte[]{}, 24)));
        LinearLayout.LayoutParams scoreDividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(hostContext, 1), dividerheight);
        scoreDividerParams.setMargins(dividerMargin, 0, dividerMargin, 0);
        scoreLayout.addView(scoreDivider, scoreDividerParams);

        // downloadCount
        downloadCountView = new TextView(hostContext);
        downloadCountView.setTextColor(Color.parseColor(ByteStringDecryptor.decrypt(new byte[]{}, 121)));
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        downloadCountView.setLines(1);
        Drawable drawable = ResourceUtils.loadDrawable(context, ByteStringDecryptor.decrypt(new byte[]{}, 213));
        if (drawable != null) {
            // Bounds are sized by passing the drawable's minimum width and intrinsic height
            // through dip2px. setCompoundDrawables needs explicit bounds for the drawable to be
            // drawn.
            drawable.setBounds(0, 0,
                    DensityUtils.dip2px(hostContext, drawable.getMinimumWidth()),
                    DensityUtils.dip2px(hostContext, drawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(drawable, null, null, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(hostContext, 2));
        }
        scoreLayout.addView(downloadCountView);

        appSizeDivider = new View(hostContext);
        appSizeDivider.setBackgroundColor(Color.parseColor(ByteStringDecryptor.decrypt(new byte[]{}, 200)));
        // The app-size divider and text start hidden and only setAppSize shows them, so until then
        // the row ends at the download count.
        appSizeDivider.setVisibility(View.GONE);
        LinearLayout.LayoutParams appSizeDividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(hostContext, 1), dividerheight);
        appSizeDividerParams.setMargins(dividerMargin, 0, dividerMargin, 0);
        scoreLayout.addView(appSizeDivider, appSizeDividerParams);

        // appSizeView
        appSizeView = new TextView(hostContext);
        appSizeView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 118)));
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        appSizeView.setLines(1);
        appSizeView.setVisibility(View.GONE);
        scoreLayout.addView(appSizeView);

        addView(scoreLayout, slotScoreLayoutParams);

        // 按钮区域
        int btnleftMargin = DensityUtils.dip2px(hostContext, 22);
        int btnleftLandscapeMargin = DensityUtils.dip2px(hostContext, 37);

        endingCardBtnLayout = new LinearLayout(hostContext);
        endingCardBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        endingCardBtnLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The button row is 48 dp tall and spans the width between its side margins, 37 dp in
        // landscape and 22 dp in portrait.
        btnLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(hostContext, 48));
        btnLayoutParams.addRule(ALIGN_PARENT_LEFT);
        btnLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        btnLayoutParams.addRule(BELOW, scoreLayout.getId());
        btnLayoutParams.leftMargin = isLandscape() ? btnleftLandscapeMargin : btnleftMargin;
        btnLayoutParams.rightMargin = isLandscape() ? btnleftLandscapeMargin : btnleftMargin;
        btnLayoutParams.bottomMargin = DensityUtils.dip2px(hostContext, 22);
        // 42 dp is the gap for a one-line description. setDesc may lower it to 23 dp.
        btnLayoutParams.topMargin = DensityUtils.dip2px(hostContext, 42);

        btnInnerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        adInstallView = new ClickInfoView(hostContext);
        adInstallView.setGravity(Gravity.CENTER);
        adInstallView.setId(ViewIdUtils.generateId());
        adInstallView.init();

        endingCardBtnLayout.addView(adInstallView, btnInnerLayoutParams);

        addView(endingCardBtnLayout, btnLayoutParams);

        // addfiveElement 仅横屏需要
        if (isLandscape()) {
            // The strip is pinned to the bottom with 22 dp margins and added hidden. In portrait
            // this block is skipped, so fiveElementView stays null.
            LayoutParams fiveElementLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fiveElementLP.bottomMargin = btnleftMargin;
            fiveElementLP.leftMargin = btnleftMargin;
            fiveElementLP.rightMargin = btnleftMargin;
            fiveElementLP.addRule(ALIGN_PARENT_LEFT);
            fiveElementLP.addRule(ALIGN_PARENT_RIGHT);
            fiveElementLP.addRule(ALIGN_PARENT_BOTTOM);

            fiveElementView = new EndingCardFiveElementView(context);
            addView(fiveElementView, fiveElementLP);
            fiveElementView.setVisibility(View.GONE);
        }

        // 设置圆角
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);
        int radius = DensityUtils.dp2px(context, 30);
        if (isLandscape()) {
            // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
            // landscape rounds only the two left corners by 30 dp while portrait rounds all four.
            float[] radiusArr = {radius, radius, 0, 0, 0, 0, radius, radius};
            gradientDrawable.setCornerRadii(radiusArr);
        } else {
            gradientDrawable.setCornerRadius(radius);
        }
        setBackground(gradientDrawable);
    }

    public void setDefaultDesc() {
        // Replaces the description with a fixed default text styled by ColorSpanUtil. Unlike
        // setDesc, it does not adjust the button row's margin.
        descriptionView.setText(ColorSpanUtil.highlight(ByteStringDecryptor.decrypt(new byte[]{}, 173),
                StringDecoderAlt.decode(new byte[]{}, 192), StringDecoderAlt.decode(new byte[]{}, 226), StringDecoderAlt.decode(new byte[]{}, 214)));
    }

    private boolean isLandscape() {
        // Reads the current configuration on every call. Choices made in initLayout therefore
        // follow the orientation at construction time.
        return hostContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setDesc(String desc) {
        descriptionView.setText(desc);
        // The line count is only known after layout, so the margin is adjusted in a global layout
        // listener. Each call to setDesc registers a new one.
        descriptionView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Two or more lines pull the button row up to 23 dp below the score row. One line,
                // or a count of 0 before text is laid out, keeps 42 dp.
                btnLayoutParams.topMargin = DensityUtils.dip2px(hostContext, descriptionView.getLineCount() > 1 ? 23 : 42);
                // Setting the params again makes the row request a new layout with the changed
                // margin.
                endingCardBtnLayout.setLayoutParams(btnLayoutParams);
                // Removing itself keeps later layout passes from rerunning the adjustment.
                descriptionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public LinearLayout getEndingCardBtnLayout() {
        return endingCardBtnLayout;
    }

    public ClickInfoView getAdInstallView() {
        return adInstallView;
    }

    public void loadIcon(byte[] bytes, File imgFile) {
        icon.loadImage(bytes, imgFile);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Positions are stored before calling super, because super dispatches the click on
        // ACTION_UP and the click listener reads these fields.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIcon(Bitmap bitmap) {
        icon.setImageBitmap(bitmap);
    }

    public void setScore(float score) {
        // The float is shown as Java prints it, for example 4.5f as 4.5 and 4f as 4.0.
        scoreView.setText(String.valueOf(score));
    }

    public void setDownloadCount(String formattedCount) {
        downloadCountView.setText(formattedCount);
    }

    /**
     * Stores the ad as the model and lets the install view set its text from it.
     */
    public void setBtnText(AdInfo ad) {
        adModel = ad;
        adInstallView.setText(ad);
    }

    public void setAppSize(long size) {
        try {
            // The size is integer-divided by 1024 before the suffix is appended, so 3,145,728
            // becomes 3072 and anything under 1024 becomes 0.
            appSizeView.setText(size / 1024 + StringDecoderAlt.decode(new byte[]{}, 237));
            // The size text and its divider become visible only after setText returns without
            // throwing.
            appSizeView.setVisibility(View.VISIBLE);
            appSizeDivider.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    public void setScoreState(boolean visible) {
        scoreLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBtnClick(AdWidgetClickListener clickWidgetListener) {
        adInstallView.setOnAWClickListener(clickWidgetListener);
    }

    public void bindAd(final AdInfo ad, final String src) {
        adModel = ad;
        // Landscape passes CornerType.ALL and 2, portrait passes CornerType.TOP and 0, and the
        // title, install button and this card are handed over together.
        AdViewUtils.applyAdModel(hostContext, ad, titleView, src, adInstallView, this, isLandscape() ? CornerHelper.CornerType.ALL : CornerHelper.CornerType.TOP, isLandscape() ? 2 : 0);
    }

    public EndingCardFiveElementView getEndingCardFiveElementView() {
        // Returns null in portrait or when the stored model is not valid. In portrait the strip
        // was never created.
        return (!isLandscape() || !AdValidator.isAdValid(adModel)) ? null : fiveElementView;
    }

    public void showFiveElement(AdInfo ad, String src) {
        adModel = ad;
        // Binding and showing happen only in landscape with a valid ad. Otherwise only the stored
        // model changes.
        if (isLandscape() && AdValidator.isAdValid(ad)) {
            fiveElementView.bindData(ad, src);
            fiveElementView.setVisibility(View.VISIBLE);
        }
    }

    public void setAdClickListener(AdInfo ad, final AdWidgetClickListener listener) {
        adModel = ad;
        if (listener != null) {
            // The icon gets the listener itself only when a listener is given.
            if (icon != null) {
                icon.setOnADWidgetClickListener(listener);
            }
        }

        // Clicks on the card build click info from the last ACTION_UP coordinates stored by
        // onTouchEvent.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The default info is kept if building or reporting throws, so the listener is
                    // still called.
                    AdClickInfo clickInfo = new AdClickInfo();
                    try {
                        clickInfo = AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickConstants.ActionType.CLICK)
                                .setArea(NativeManager.a().getArea(v))
                                .setHandlerJump(NativeManager.a().handlerJump(v));
                        AdClickReporter.applyClickStatus(v, clickInfo);
                    } catch (Throwable e) {
                    }
                    listener.onClick(v, clickInfo);
                }
            }
        });

        // The strip gets the same listener only in landscape with a valid model, the same
        // condition under which it can be shown.
        if (isLandscape() && AdValidator.isAdValid(adModel)) {
            fiveElementView.setOnADWidgetClickListener(listener);
        }
    }
}
