/*
 * Builds an app card that shows an ad's icon, title, description and score details above a
 * call-to-action button, and reports taps on the card body as background clicks. The constructor
 * creates a vertical container that holds the info view and then the button. A host picks one of
 * three layout methods, which adds a row or column widget, sets paddings and background and
 * records the corner type, and then calls bindData to fill the widgets. On the first pre-draw
 * after attach, the model, title and button go to a shared styling helper, so layout and binding
 * must happen before the card is first drawn. Coordinates captured on release in
 * dispatchTouchEvent go into the click event built in onClick, while onTouchEvent keeps the touch
 * status that the callback getters report.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.image.shape.CornerHelper;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.ad.ui.widget.InfoView;
import com.vivo.ad.ui.drawable.DrawableUtils;
import com.vivo.ad.view.PrivacyDialog;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.AdInfoRow;
import com.vivo.mobilead.unified.base.view.AdInfoColumn;
import com.vivo.mobilead.unified.base.view.x.CtaButton;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.HybridAdHelper;

import java.io.File;
import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class AdEndCardView extends LinearLayout implements View.OnClickListener, S1View, ClickStatusCallback {


    private LinearLayout container;
    private InfoView infoView;
    private AdInfoRow buttonView;
    private AdInfoColumn altButtonView;
    /**
     * Release position relative to this view, written on every ACTION_UP in dispatchTouchEvent and
     * read by onClick.
     */
    private int touchX = 0;
    private int touchY = 0;
    /**
     * Screen coordinates of that same release.
     */
    private int rawTouchX = 0;
    private int rawTouchY = 0;
    private AdInfo adModel;
    private String title;
    /**
     * Marker the highlight title is split at; applyTitleColors appends it when the label lacks it.
     */
    private String splitMark = StringDecoder
            .decode(new byte[] {}, 190);
    private int scene;
    /**
     * Y of the last ACTION_DOWN that reached onTouchEvent, compared on release to tell a tap from
     * a drag.
     */
    private float downY;
    /**
     * Read at pre-draw: 2, set only by the portrait layout, rounds the top corners; any other
     * value rounds all corners.
     */
    private int layoutType = 1;
    private String leftText = StringDecoder.decode(new byte[] {}, 212);
    private String rightText = StringDecoderAlt.decode(new byte[] {}, 233);
    private String centerText = StringDecoder.decode(new byte[] {}, 146);
    /**
     * Call-to-action button, created in the constructor, so setDownloadBtn, setBtnClick and the
     * compact layout can use it at any later time.
     */
    private CtaButton scrollView;
    /**
     * Start and end points and the touch time recorded by onTouchEvent, exposed through the status
     * getters.
     */
    private final TouchInfo touchInfo = new TouchInfo();
    /**
     * Receives background clicks; while it is null, onClick does nothing.
     */
    private AdWidgetClickListener bgClickListener;
    public AdEndCardView(Context context) {
        this(context, null);
    }

    public AdEndCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs exactly once per instance.
     */
    public AdEndCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The generated id can be replaced later; RewardEndCardView sets its own card id so that
        // sibling rules can refer to the card.
        setId(ViewIdUtils.generateId());
        // The card itself is clickable, so taps that no child consumes reach onClick as background
        // clicks.
        setOnClickListener(this);

        container = new LinearLayout(getContext());
        container.setOrientation(VERTICAL);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        containerParams.gravity = Gravity.CENTER_VERTICAL;
        container.setLayoutParams(containerParams);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(container);

        infoView = new InfoView(getContext());
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(infoView, infoParams);

        // Adding the button after the info view places it below; the layout methods later append
        // their row or column widget beneath it.
        addScrollView(container);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the one-shot styling pass; the listener removes itself on its first call.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    /**
     * Runs on the first pre-draw after attach, so adModel and title must already be set by
     * bindData, or the helper is given nulls.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removed first so that the styling runs once rather than before every frame.
            getViewTreeObserver().removeOnPreDrawListener(this);
            CornerHelper.CornerType resId = layoutType == 1 ? CornerHelper.CornerType.ALL : CornerHelper.CornerType.TOP;
            AdViewUtils.applyAdModel(
                    getContext(), adModel,
                    infoView.getTvTitle(), title,
                    scrollView, AdEndCardView.this,
                    resId, 2
            );
            // Returning true lets the pending frame draw.
            return true;
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the listener when the card is detached before its first draw; the next attach
        // registers it again.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }



    /**
     * Call after a layout method: buttonView and altButtonView are bound only if one of them
     * created the widget.
     */
    public void bindData(@NonNull AdInfo model, String oaId) {
        adModel = model;
        // The title defaults to the ad title; a valid ad with end-card details uses the app name
        // from those details instead.
        title = AdUtils2.getAdTitle(model);
        if(AdValidator.isAdValid(model)) {
            AdDetailInfo endDetailInfo = model.getEndCardInfo();
            if(endDetailInfo != null) {
                title = endDetailInfo.getAppName();
            }
        }
        String desc = AdUtils2.getAdDescription(model);
        // Stays null on the asynchronous path, so setIcon clears the static icon and the animated
        // one is set later by the callback.
        Bitmap icon = null;
        final AdDetailInfo endCardModel = model.getEndCardInfo();
        String iconUrl = AdUtils2.getIconUrl(model);
        // URLs with the fixed suffix are fetched asynchronously and shown as an animated icon; all
        // others are read synchronously from the resource cache.
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(StringDecoder.decode(new byte[] {}, 30))) {
            ImageLoaderHolder.getInstance().load(iconUrl, new ImageCallback() {
                @Override
                public void onSuccess(String key, byte[] result, File gif) {
                    super.onSuccess(key, result, gif);
                    // Posting to this view moves the icon update onto the UI thread, whichever
                    // thread runs the loader callback.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            infoView.setGifIcon(result, gif);
                        }
                    });
                }
            });
        } else {
            icon = ResourceCache.getInstance().getBitmap(iconUrl);
        }
        infoView.setIcon(icon);
        infoView.setTitle(title);
        infoView.setDesc(desc);
        // -1 means no score; it stays -1 when end-card info is missing, which hides the score row
        // for a valid ad.
        float score = -1;
        String downloadCount = "";
        long appSize = 0;
        if (null != endCardModel) {
            score = endCardModel.getScore();
            downloadCount = endCardModel.getDownloadCount();
            appSize = endCardModel.getAppSize();
        }
        if (AdValidator.isAdValid(model)) {
            if (score == -1) {
                infoView.setLlScoreState(false);
            } else {
                infoView.setLlScoreState(true);
                infoView.setScore(score);
                infoView.setDownloadCount(downloadCount);
                infoView.setAppSize(appSize);
            }
        } else {
            // An invalid ad hides the whole app-info section, whatever its score.
            infoView.hideAppInfo();
        }

        // Button text is set before the row and column widgets are bound.
        setDownloadBtn(model);

        if (buttonView != null) {
            buttonView.bindData(model, true, oaId);
        }

        if (altButtonView != null) {
            altButtonView.bindData(model, true, oaId);
        }

    }

    /**
     * Sets the text from the model, then lets the hybrid helper adjust it for the current scene,
     * so setScene must be called before this.
     */
    public void setDownloadBtn(AdInfo model) {
        if (scrollView != null) {
            scrollView.setText(model);
            HybridAdHelper.setButtonTextByType(getContext(), scene, model, scrollView);
        }
    }

    /**
     * Builds a three-colour line from the first button style's label and shows it in the info
     * view; it returns with nothing changed when there is no media info, no style list, no first
     * style or an empty label.
     */
    public void applyTitleColors(AdInfo model) {
        if(model.getMediaInfo() == null || model.getMediaInfo().getStyleList() == null) {
            return ;
        }
        List<ButtonStyle> buttonSettings = model.getMediaInfo().getStyleList();
        if(buttonSettings == null || buttonSettings.size() <= 0) return;
        ButtonStyle activeButtonSetting = buttonSettings.get(0);
        if(activeButtonSetting == null || activeButtonSetting.getLabel() == null|| activeButtonSetting.getLabel().isEmpty()) {
            return ;
        }
        String titleText = activeButtonSetting.getLabel();
        // When the end-card app is already installed, the text is replaced and the first style in
        // the model is changed in place, so later readers of that style see code 10 and the new
        // label.
        if (model.getEndCardInfo() != null && model.getMediaInfo() != null && AdClickHandler.isInstalled(getContext(), model.getEndCardInfo().getPackageName())) {
        	titleText = StringDecoder.decode(new byte[] {}, 97);
        	activeButtonSetting.setCode(10);
        	activeButtonSetting.setLabel(StringDecoder.decode(new byte[] {}, 98));
        }
        // Appending the mark guarantees that indexOf below finds it, so the highlight text is
        // always set when this point is reached.
        if(!titleText.contains(splitMark)) {
            titleText = titleText + splitMark;
        }
        // Three colour ranges: before the mark, the two characters at the mark, and the rest.
        SpannableStringBuilder builder = new SpannableStringBuilder(titleText);
        // Example: with the mark at index 5 in a 10-character text, characters 0–4, 5–6 and 7–9
        // get the first, second and third colours.
        int intervalIndex = titleText.indexOf(splitMark);
        if(intervalIndex != -1) {
            ForegroundColorSpan fgSpan = new ForegroundColorSpan(Color.parseColor(StringDecoderAlt.decode(new byte[] {}, 180)));
            builder.setSpan(fgSpan, 0, intervalIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fgSpan = new ForegroundColorSpan(Color.parseColor(StringDecoderAlt.decode(new byte[] {}, 132)));
            builder.setSpan(fgSpan, intervalIndex, intervalIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fgSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[] {}, 87)));
            builder.setSpan(fgSpan, intervalIndex + 2, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoView.setHighlightText(builder);
        }
    }

    /**
     * Portrait arrangement: a row widget 18dp below the button, top-only corners, a panel
     * background and a description limited to one ellipsized line of at most 247dp.
     */
    public void showPortraitLayout() {
        buttonView = new AdInfoRow(getContext());
        LayoutParams relateParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relateParams.topMargin = DensityUtils.dip2px(getContext(), 18);
        container.addView(buttonView, relateParams);

        // Read by the pre-draw listener to round only the top corners.
        layoutType = 2;

        container.setGravity(Gravity.BOTTOM);
        setBackground(DrawableUtils.createPanelBackground(getContext(), 16, StringDecoder.decode(new byte[] {}, 101)));
        int padding = DensityUtils.dip2px(getContext(), 23.3f);
        int padding2 = DensityUtils.dip2px(getContext(), 16);
        container.setPadding(padding, 0, padding, padding2);

        TextView descView = infoView.getDescView();
        if(descView != null) {
            descView.setMaxWidth(DensityUtils.dip2px(getContext(), 247));
            descView.setEllipsize(TextUtils.TruncateAt.END);
            descView.setSingleLine();
        }

        buttonView.layoutSmall();
    }


    /**
     * Landscape arrangement uses a column widget instead of the row, so bindData binds
     * altButtonView, and the card keeps all-corner rounding.
     */
    public void showLandscapeLayout() {
        altButtonView = new AdInfoColumn(getContext());
        LayoutParams relateParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(altButtonView, relateParams);

        layoutType = 1;
        container.setGravity(Gravity.BOTTOM);
        setBackground(DrawableUtils.createCardBackground(getContext(), 16, StringDecoderAlt.decode(new byte[] {}, 78)));

        int padding = DensityUtils.dip2px(getContext(), 46.3f);
        int padding2 = DensityUtils.dip2px(getContext(), 29.6f);
        int padding3 = DensityUtils.dip2px(getContext(), 16);
        container.setPadding(padding, padding2, padding, padding3);

    }

    /**
     * Compact arrangement: a row widget like portrait, but with all-corner rounding, smaller
     * padding and tighter button margins.
     */
    public void showCompactLayout() {
        buttonView = new AdInfoRow(getContext());
        LayoutParams relateParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(buttonView, relateParams);

        layoutType = 1;
        container.setGravity(Gravity.BOTTOM);
        setBackground(DrawableUtils.createCardBackground(getContext(), 16, StringDecoder
                .decode(new byte[] {}, 13)));

        int padding = DensityUtils.dip2px(getContext(), 30);
        int padding2 = DensityUtils.dip2px(getContext(), 18);
        container.setPadding(padding, 0, padding, padding2);

        // The cast holds because addScrollView gave the button LinearLayout params; changing that
        // object in place takes effect at the next layout pass.
        LinearLayout.LayoutParams scrollParams = (LayoutParams) scrollView.getLayoutParams();
        scrollParams.topMargin = DensityUtils.dip2px(getContext(), 17);
        scrollParams.bottomMargin = DensityUtils.dip2px(getContext(), 14);

        TextView descView = infoView.getDescView();
        if(descView != null) {
            descView.setMaxLines(1);
            descView.setEllipsize(TextUtils.TruncateAt.END);
            descView.setSingleLine();
        }

        buttonView.layoutWide();
    }

    public void refreshInfo(){
        infoView.refresh();

    }

    /**
     * Keeps the button in scrollView for setDownloadBtn, setBtnClick and the pre-draw styling.
     */
    private void addScrollView(LinearLayout container) {
        scrollView = new CtaButton(getContext());
        scrollView.useDefaultStyle();
        scrollView.setScrollClcikEnable(false);
        LayoutParams scrollParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollParams.topMargin = DensityUtils.dip2px(getContext(), 21.3f);
        scrollParams.bottomMargin = DensityUtils.dip2px(getContext(), 18);
        container.addView(scrollView, scrollParams);
    }

    @Override
    public void onClick(View view) {
        if(bgClickListener != null) {
            // Combines the screen and local release points from dispatchTouchEvent into a
            // background-type event, and applies it to the view before the listener sees it.
            AdClickInfo eventInfo = AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickConstants.ActionType.BACKGROUND).withView(view);
            AdClickReporter.applyClickStatus(view, eventInfo);
            bgClickListener.onClick(view, eventInfo);
        }
    }

    public void setBgClick(AdWidgetClickListener bgClickListener) {
        this.bgClickListener = bgClickListener;
        // The icon gets the same listener, so icon taps are reported the same way as background
        // taps.
        if(infoView != null){
            infoView.setIconClick(bgClickListener);
        }

    }

    public void setBtnClick(AdWidgetClickListener btnClickListener) {
        if (this.scrollView != null) {
            scrollView.setOnAWClickListener(btnClickListener);
        }

    }

    public void setDialogListener(PrivacyDialog.DialogListener downloadListener) {
    }

    /**
     * Sees every touch in this subtree before any child does, so the release point is already
     * stored when onClick runs after ACTION_UP.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if(action == MotionEvent.ACTION_UP) {
            rawTouchX = (int) ev.getRawX();
            rawTouchY = (int) ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public long getTouchTime() {
        // touchInfo changes only for touches that reach this view's own onTouchEvent, not for
        // touches a child consumes.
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



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN records the start point; CANCEL and UP mark the touch with the current time, and UP
        // also records the end point.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                // A release after vertical movement is consumed and does not count as a click.
                if(Math.abs(event.getY() - downY) > 1) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
