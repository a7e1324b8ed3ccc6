/*
 * Builds an ad card in code: a vertical container holding an icon, a row of name/version/size
 * labels, a one-line bold title and a call-to-action button, with a permission bar appended later.
 * init() creates the children in that fixed top-to-bottom order, and setAdData(...) fills them
 * from an AdInfo, loads the icon asynchronously, styles the button and adds the permission bar.
 * onInterceptTouchEvent records touch coordinates that the container and icon click handlers read
 * to build the AdClickInfo they pass to the listener set through setBtnClick. A pre-draw listener
 * applies further model styling before the first draw after each attach. onLayout sizes the
 * container and title from the value given to setLayoutOrientation.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.ad.ui.drawable.DrawableUtils;
import com.vivo.ad.view.AdClickListener;
import com.vivo.ad.view.PrivacyDialog;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.PermissionLinkBar;
import android.widget.LinearLayout;
import com.vivo.mobilead.unified.base.view.x.CircleImageView;
import com.vivo.mobilead.unified.base.view.x.CtaButton;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.HybridAdHelper;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class AdCardView extends LinearLayout {
    /**
     * Null until setAdData runs; the button listener and updateTitleText test for null, while the
     * container and icon handlers leave the check to AdUtils.canClick.
     */
    private AdInfo adModel = null;
    private LinearLayout container = null;
    private TextView nameView;
    private TextView versionView;
    private TextView sizeView;
    private TextView titleView;
    private LinearLayout infoLayout;
    private CircleImageView imageView;
    /**
     * Title text; setAdData replaces it with the first button style label, and updateTitleText may
     * replace it with a fixed text and always appends separatorText when it is absent.
     */
    private String descText = StringDecoderAlt.decode(new byte[]{}, 226);
    /**
     * 0 gives a full-width container and an 18dip title, 1 gives a 233dip container and a 16dip
     * title; onLayout leaves any other value's layout as it was.
     */
    private int orientation = 0;
    private AdClickListener clickListener;
    // 权限弹框
    private PermissionLinkBar permissionView;
    /**
     * Its first index splits the title into three colour spans, and the middle span covers the two
     * characters starting there.
     */
    private String separatorText = StringDecoderAlt.decode(new byte[]{}, 200);
    private PrivacyDialog.DialogListener permissionListener;
    /**
     * Filled on ACTION_UP in onInterceptTouchEvent and read by the container and icon click
     * handlers when they build AdClickInfo.
     */
    public int rawDownX;
    public int rawDownY;
    public int localDownX;
    public int localDownY;

    private int scene;// 场景

    /**
     * Removes itself before doing any work, so it runs once for each time onAttachedToWindow
     * registers it; returning true lets the frame draw.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(this);
            // Runs after setAdData has usually filled nameView, so the text passed here is the app
            // name rather than an empty label.
            AdViewUtils.applyAdModel(getContext(), adModel, nameView, String.valueOf(nameView.getText()), actionButton, container);
            return true;
        }
    };
    private CtaButton actionButton;

    public AdCardView(@NonNull Context context) {
        this(context, null);
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so the whole child tree exists before setAdData is
     * called.
     */
    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setId(ViewIdUtils.generateId());

        container = new LinearLayout(getContext());
        DensityUtils.dip2px(getContext(), 199.33333f);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        container.setLayoutParams(layoutParams);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(DrawableUtils.createPanelDrawable(getContext(), 16f,
                StringDecoderAlt.decode(new byte[]{}, 26)));
        // The order of these calls fixes the vertical order inside container: icon, info row,
        // title, then button.
        this.addView(container);
        initImage();
        initTextViews(getContext());
        initTitle();
        initAction();
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is dropped when no listener is set or AdUtils.canClick rejects the
                // current model.
                if (clickListener == null || !AdUtils.canClick(adModel)) {
                    return;
                }
                // If create, the jump lookups or applyClickStatus throw, the exception is
                // swallowed and the click is still reported with the last value assigned, either
                // this empty info or the built one.
                AdClickInfo clickInfo = new AdClickInfo();
                try {
                    clickInfo = AdClickInfo
                            .create(rawDownX, rawDownY, localDownX, localDownY, false, ClickConstants.ActionType.CLICK)
                            .setJumpResult(NativeManager.getInstance().handlerJump(v))
                            .setArea(NativeManager.getInstance().getArea(v));
                    AdClickReporter.applyClickStatus(v, clickInfo);
                } catch (Exception e) {

                }
                // The container and icon both pass 4 here, while the action button reports through
                // onButtonClick with 3.
                clickListener.onAdClick(adModel, clickInfo, 4);
            }
        });

        // Created now but added to container only at the end of setAdData, so it sits below the
        // button.
        permissionView = new PermissionLinkBar(getContext());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered again on every attach because the listener unregisters itself after its first
        // pre-draw.
        this.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Covers the case where the view is detached before it ever drew, so the listener does not
        // stay on the tree observer.
        this.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the release event is recorded; the child's click runs after the up event reaches
        // it, so the handlers read the release position.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            rawDownX = (int) ev.getRawX();
            rawDownY = (int) ev.getRawY();
            localDownX = (int) ev.getX();
            localDownY = (int) ev.getY();
        }
        // Delegating to super leaves the gesture with the children instead of taking it here.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Builds the centred info row: name capped at 5 ems and version at 9 ems, both one line and
     * ellipsized at the end, while size has no width limit.
     */
    private void initTextViews(Context context) {
        nameView = new TextView(context);
        versionView = new TextView(context);
        sizeView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        nameView.setMaxLines(1);
        nameView.setMaxEms(5);
        nameView.setEllipsize(TextUtils.TruncateAt.END);

        versionView.setMaxLines(1);
        versionView.setMaxEms(9);
        versionView.setEllipsize(TextUtils.TruncateAt.END);

        nameView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 51)));
        versionView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 145)));
        sizeView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 0)));

        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 5f);
        LinearLayout.LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams1.rightMargin = DensityUtils.dip2px(context, 5f);

        infoLayout = new LinearLayout(context);
        infoLayout.addView(nameView, layoutParams);
        // Name and version share one params object, so each gets a 5dip right margin and size,
        // added last, gets none.
        infoLayout.addView(versionView, layoutParams);
        infoLayout.addView(sizeView);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER);

        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 10f);
        if (container != null) {
            container.addView(infoLayout, params);
        }
    }

    /**
     * The title is a single bold line that ends with an ellipsis, with 10dip side padding and
     * 10dip above it.
     */
    private void initTitle() {
        titleView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 10f);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(DensityUtils.dip2px(getContext(), 10), 0,
                DensityUtils.dip2px(getContext(), 10), 0);
        // adModel is still null during init, so this shows the initial descText with separatorText
        // appended.
        updateTitleText();
        container.addView(titleView, layoutParams);
    }

    /**
     * When the end-card app package is installed, descText becomes a fixed text and the model's
     * first button style is rewritten to code 10 with a fixed label. The title is then built as
     * three colour spans. For example, with a 12-character descText whose separator starts at
     * index 8, the spans cover 0–8, 8–10 and 10–12.
     */
    private void updateTitleText() {
        if (adModel != null && adModel.getEndCardInfo() != null && adModel.getMediaInfo() != null) {
            if (AdClickHandler.isAppInstalled(getContext(), adModel.getEndCardInfo().getAppPackage())) {
                descText = StringDecoderAlt.decode(new byte[]{}, 231);
                List<ButtonStyle> list = adModel.getMediaInfo().getStyleList();
                if (list != null && list.size() > 0) {
                    ButtonStyle buttonStyle = list.get(0);
                    if (buttonStyle != null && buttonStyle.getLabel() != null && !buttonStyle.getLabel().isEmpty()) {
                        buttonStyle.setCode(10);
                        buttonStyle.setLabel(StringDecoder.decode(new byte[]{}, 10));
                    }
                }
            }
        }
        // The contains check keeps repeated calls from appending the separator twice and makes
        // sure indexOf below finds it.
        if (!descText.contains(separatorText)) {
            descText += separatorText;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(descText);

        int index = descText.indexOf(separatorText);
        if (index != -1) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new
                    byte[]{}, 246))), 0, index, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoderAlt.decode(new
                    byte[]{}, 118))), index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoderAlt.decode(new
                    byte[]{}, 75))), index + 2, descText.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(builder);
        }
    }

    /**
     * The icon is a 50dip square, centred, 15dip below the container's top edge; FIT_XY stretches
     * any bitmap to that square.
     */
    private void initImage() {
        imageView = new CircleImageView(getContext(), DensityUtils.dip2px(getContext(), 12f));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int size = DensityUtils.dip2px(getContext(), 50);
        LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 15f);
        if (container != null) {
            container.addView(imageView, params);
        }

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener == null) {
                    return;
                }
                if (clickListener != null && AdUtils.canClick(adModel)) {
                    AdClickInfo clickInfo = new AdClickInfo();
                    try {
                        clickInfo = AdClickInfo
                                .create(rawDownX, rawDownY, localDownX, localDownY, false, ClickConstants.ActionType.CLICK)
                                .setJumpResult(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                        AdClickReporter.applyClickStatus(v, clickInfo);
                    } catch (Exception e) {

                    }
                    clickListener.onAdClick(adModel, clickInfo, 4);
                }
            }
        });
    }

    /**
     * The button is 41.33dp high and full width less 15dip on each side, with 10dip above and
     * below.
     */
    private void initAction() {
        actionButton = new CtaButton(getContext());
        int height = DensityUtils.dp2px(getContext(), 41.33f);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        int topMargin = DensityUtils.dip2px(getContext(), 10f);
        int margin = DensityUtils.dip2px(getContext(), 15f);
        params.topMargin = topMargin;
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.bottomMargin = topMargin;
        container.addView(actionButton, params);
        actionButton.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, AdClickInfo clickInfo) {
                // A button click is forwarded only once a model is bound and the button supplies
                // click info.
                if (clickListener == null || adModel == null) {
                    return;
                }
                if (clickInfo != null) {
                    clickListener.onButtonClick(adModel,
                            clickInfo, 3);
                }
            }
        });
    }

    /**
     * Width and title size are chosen from orientation on every layout pass.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (container != null && container.getLayoutParams() instanceof LinearLayout
                .LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container
                    .getLayoutParams();
            if (orientation == 0) {
                layoutParams.width = LayoutParams.MATCH_PARENT;
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else if (orientation == 1) {
                layoutParams.width = DensityUtils.dip2px(getContext(), 233f);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        }
    }

    /**
     * adModel must be non-null because it is dereferenced at once. Call this only once per view,
     * since it adds permissionView to container and a view that already has a parent cannot be
     * added again. Set the scene first, because it is read below.
     */
    public void setAdData(AdInfo adModel) {
        this.adModel = adModel;

        int l = DensityUtils.dip2px(getContext(), 15);
        AdItem fullScreenAd = this.adModel.getFullScreenAd();
        // Compact full-screen ads get no top padding; all other cases get 15dip on every side.
        if (fullScreenAd != null && fullScreenAd.isCompact()) {
            setPadding(l, 0, l, l);
        } else {
            setPadding(l, l, l, l);
        }

        if (imageView != null) {
            // post moves the bitmap or gif update onto the view's UI thread, whichever thread the
            // callback arrives on.
            ImageLoaderHolder.getInstance().load(AdUtils2.getIconUrl(adModel), new ImageCallback() {
                @Override
                public void onBitmapLoaded(String key, Bitmap bitmap) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onGifLoaded(String key, byte[] gif, File file) {
                    super.onGifLoaded(key, gif, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Either the raw bytes or the file is enough to show the gif.
                            if (gif != null || file != null) {
                                imageView.setGifRoundWithOverlayColor(ColorUtils.parseColor(StringDecoder.decode(new
                                        byte[]{}, 63)));
                                imageView.setGif(gif, file);
                            }
                        }
                    });
                }
            });
        }

        // Only valid ads fill the info row, and any exception leaves the labels as they were. The
        // size is shown as a whole number of KB, so 5,000,000 bytes becomes 4882.
        if (AdValidator.isAdValid(adModel)) {
            try {
                AdDetailInfo endCardInfo = adModel.getEndCardInfo();
                if (endCardInfo != null) {
                    nameView.setText(endCardInfo.getName());
                    versionView.setText(StringDecoder.decode(new byte[]{}, 163) + endCardInfo.getVersionName());
                    sizeView.setText(endCardInfo.getSize() / 1024L + StringDecoder.decode(new byte[]{}, 225));
                }
            } catch (Exception e) {
            }
        }

        // The plain model text is set first, then HybridAdHelper may change it for the current
        // scene, and updateState runs after both.
        actionButton.setText(adModel);
        HybridAdHelper.setButtonTextByType(getContext(), scene, adModel, actionButton);
        actionButton.updateState();

        actionButton.setTextColor(Color.parseColor(StringDecoderAlt.decode(new
                byte[]{}, 224)));
        // When getAppVersionName is empty, the button gets a round drawable built from two fixed
        // strings; otherwise that returned string is the drawable's single argument.
        if (TextUtils.isEmpty(AdUtils2.getAppVersionName(adModel))) {
            actionButton.setBackground(DrawableUtils.createRoundDrawable(getContext(), 30f,
                    StringDecoder.decode(new byte[]{}, 205),
                    StringDecoder.decode(new byte[]{}, 165)));
        } else {
            actionButton.setBackground(DrawableUtils.createRoundDrawable(getContext(), 30f,
                    AdUtils2.getAppVersionName(adModel)));
        }
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // A non-empty label on the first button style becomes the title, and updateTitleText
        // rebuilds the spans. That call may still override the label with the installed-app text.
        if (adModel != null && adModel.getMediaInfo() != null && adModel.getMediaInfo().getStyleList() != null) {
            List<ButtonStyle> list = adModel.getMediaInfo().getStyleList();
            if (list != null && list.size() > 0) {
                ButtonStyle buttonStyle = list.get(0);
                if (buttonStyle != null && buttonStyle.getLabel() != null && !buttonStyle.getLabel().isEmpty()) {
                    descText = buttonStyle.getLabel();
                    updateTitleText();
                }
            }
        }

        // The bar is bound with true only when DensityUtils.getOrientation returns 1.
        if (DensityUtils.getOrientation(getContext()) == 1) {
            permissionView.bind(adModel, true, "");
        } else {
            permissionView.bind(adModel, false, "");
        }

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                .WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.bottomMargin = DensityUtils.dip2px(getContext(), 13);
        container.addView(permissionView, params);
    }

    public void setBtnClick(AdClickListener iAdClickListener) {
        this.clickListener = iAdClickListener;
    }

    /**
     * Only a real change triggers requestLayout, and onLayout then reads the new value.
     */
    public void setLayoutOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            requestLayout();
        }
    }

    public void setPermissionDialogListener(PrivacyDialog.DialogListener permissionListener) {
        this.permissionListener = permissionListener;
        // permissionView is created in init, so the check only matters if that changes.
        if (permissionView != null) {
            permissionView.setPermissionDialogListener(permissionListener);
        }
    }

    /**
     * 设置当前的场景
     */
    public void setScene(int scene) {
        // Read only in setAdData, so setting it afterwards does not change the button text.
        this.scene = scene;
    }
}
