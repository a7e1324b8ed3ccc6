/*
 * Builds an ad card dialog and reports taps on it through a ClickCallback. The constructor runs
 * initLayout, which stacks a title, icon, name, description, install button and action text in a
 * fixed-width vertical container. The style value (0 or 1) picks margins and the icon size.
 * bindData fills the icon, texts and install button from an AdInfo and wires the install button's
 * click handler. onTouch records the touch-up position on each clickable view, and every click
 * builds a ClickInfo from it, sends a code (503 install, 504 action text, 505 icon or card body)
 * to the callback, reports startTime to ReportHelper and dismisses. setCallback, setScene and
 * setStartTime should be called before bindData and before any tap.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAssetInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.ui.drawable.DrawableUtils;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.dialog.AdDialogView;
import com.vivo.mobilead.unified.base.view.dialog.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.dialog.info.ClickInfo;
import com.vivo.mobilead.unified.base.view.x.ClickInfoView;
import android.widget.LinearLayout;
import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.HybridAdHelper;
import com.vivo.mobilead.util.ReportHelper;
import com.vivo.mobilead.util.ColorSpanUtil;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class AdCardDialog extends Dialog implements AdDialogView<AdInfo>, View.OnTouchListener {
    private Context context;
    private TextView titleView;
    private ClickInfoView installButton;
    private TextView descView;
    private AdImageView iconView;
    private TextView nameView;
    private TextView actionView;
    private ClickCallback callback;
    private int rawDownX;
    private int rawDownY;
    /**
     * downX/downY are relative to the touched view, while rawDownX/rawDownY are screen
     * coordinates. All four are overwritten on each ACTION_UP.
     */
    private int downX;
    private int downY;
    /**
     * Stays null until bindData runs, and the icon and container clicks ignore taps while it is
     * null.
     */
    private AdInfo adModel = null;
    private LinearLayout container = null;
    /**
     * Field initializers run before the constructor body, so these texts are ready when initLayout
     * reads them.
     */
    private String titleText = StringDecoder.decode(new byte[]{}, 47);
    /**
     * Only 0 and 1 are tested. Any other value gets no top margin on the install button and action
     * text, and the larger icon.
     */
    private int style;
    /**
     * Read only in bindData, where scene 1 replaces the install button text. It must therefore be
     * set before bindData to have effect.
     */
    private int scene;
    private String installText = StringDecoder.decode(new byte[]{}, 164);
    /**
     * Passed to ReportHelper on every reported click. It stays 0 unless setStartTime is called.
     */
    private long startTime;
    private String actionText = StringDecoder.decode(new byte[]{}, 190);



    @Override
    public void dismiss() {
        super.dismiss();
        // Refreshes the install button after each dismissal, whether from a click here or from
        // outside.
        if(installButton != null) {
            installButton.refresh();
        }
    }

    // Remembers the last touch-up position for click reporting
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A click fires after ACTION_UP, so the onClick handlers below read the position of the
        // tap that triggered them.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            downX = (int) event.getX();
            downY = (int) event.getY();

            rawDownX = (int) event.getRawX();
            rawDownY = (int) event.getRawY();
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }

    public AdCardDialog(@NonNull Context context, int style) {
        super(context);
        this.context = context;
        this.style = style;
        initLayout();
    }

    @Override
    public void setScene(int scene) {
        this.scene = scene;
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title keeps the text set by initTitleView.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
        // Splits at the last occurrence of the separator. For a 10-character title with the
        // separator at index 6, [0,6) gets the first colour and [6,10) the second. With no
        // separator, the whole title gets a single colour.
        int doorIndex = title.lastIndexOf(StringDecoderAlt.decode(new byte[]{}, 52));
        if (doorIndex == -1) {
            ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 58)));
            spannableStringBuilder.setSpan(whiteSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan beforeSpan = new ForegroundColorSpan(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 96)));
            spannableStringBuilder.setSpan(beforeSpan, 0, doorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan afterSpan = new ForegroundColorSpan(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 27)));
            spannableStringBuilder.setSpan(afterSpan, doorIndex, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        titleView.setText(spannableStringBuilder);
    }

    private void initDescView() {
        descView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Side margins of 15 dp keep the one-line ellipsized text inside the 304 dp card.
        params.topMargin = DensityUtils.dip2px(context, 10f);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        int width = DensityUtils.dip2px(context, 15f);
        params.leftMargin = width;
        params.rightMargin = width;
        descView.setLayoutParams(params);
        descView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 146)));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        descView.setLines(1);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        container.addView(descView, params);
    }

    private void initNameView() {
        nameView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 40/3 dp, about 13.3 dp, converted to pixels.
        params.topMargin = DensityUtils.dip2px(context, 40f / 3);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        nameView.setLayoutParams(params);
        nameView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 37)));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        int width = DensityUtils.dip2px(context, 15f);
        params.leftMargin = width;
        params.rightMargin = width;
        nameView.setLines(1);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        container.addView(nameView, params);
    }

    private void initActionView() {

        actionView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Style 0 gives 20 dp of space above, style 1 gives 15 dp, and other styles keep the
        // default of 0.
        if (style == 0) {
            params.topMargin = DensityUtils.dip2px(context, 20f);
        }
        if (style == 1) {
            params.topMargin = DensityUtils.dip2px(context, 15f);
        }

        params.bottomMargin = DensityUtils.dip2px(context, 20f);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        actionView.setLayoutParams(params);
        actionView.setText(actionText);
        actionView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 172)));
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        actionView.setTypeface(Typeface.DEFAULT_BOLD);
        // No params are passed here, so the ones set by setLayoutParams above are used.
        container.addView(actionView);

        actionView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a callback the tap does nothing, not even dismiss. Unlike the icon and
                // card clicks, it does not require a bound adModel.
                if (callback != null) {
                    ClickInfo clickInfo = new ClickInfo(rawDownX, rawDownY, downX, downY);
                    // Code 504 uses the four-coordinate ClickInfo without area or jump, and it
                    // reports through reportDown instead of reportUp.
                    callback.onCallback(504, clickInfo, ClickConstants.ActionType.DEFAULT);
                    ReportHelper.getInstance().reportDown(startTime);
                    dismiss();
                }
            }
        });
        actionView.setOnTouchListener(this);
    }

    private void initInstallButton() {
        installButton = new ClickInfoView(context);
        installButton.initButtonStyle();
        installButton.setInstallText(installText);
        // A fixed 620/3 dp (about 206.7 dp) by 46 dp button. Its top margin follows the same style
        // rule as the action text.
        int minWidth = DensityUtils.dp2px(context, 620 / 3f);
        int minHeight = DensityUtils.dp2px(context, 46f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(minWidth, minHeight);
        if (style == 0) {
            params.topMargin = DensityUtils.dip2px(context, 20f);
        }
        if (style == 1) {
            params.topMargin = DensityUtils.dip2px(context, 15f);
        }
        params.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(installButton, params);
    }

    private void initIconView() {
        iconView = new AdImageView(context, DensityUtils.dip2px(context, 12f));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        int width;
        if (style == 1) {
            // The icon is square: about 57.1 dp (80/1.4) for style 1 and about 66.7 dp (200/3)
            // otherwise.
            width = DensityUtils.dip2px(context, 80f / 1.4f);
        } else {
            width = DensityUtils.dip2px(context, 200f / 3f);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DensityUtils.dip2px(context, 15f);
        container.addView(iconView, params);
        // Records touch-up coordinates for the click handler below, which reads them.
        iconView.setOnTouchListener(this);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Taps before bindData, or on an ad that AdValidator rejects, are ignored and
                    // do not close the dialog.
                    if (adModel != null && AdValidator.isAdValid(adModel)) {
                        int area = 0;
                        int jump = 0;
                        // If NativeManager throws, area and jump stay 0 and the click is still
                        // reported.
                        try {
                            area = NativeManager.getInstance().getArea(v);
                            jump = NativeManager.getInstance().handlerJump(v);
                        } catch (Throwable th) {

                        }

                        ClickInfo clickInfo = new ClickInfo(rawDownX, rawDownY, downX, downY, area, jump);

                        // Adds touch time, clicked and touchable flags only when the tapped view
                        // supplies them through ClickStatusCallback. Otherwise ClickInfo keeps its
                        // defaults.
                        if (v instanceof ClickStatusCallback) {
                            ClickStatusCallback clickStatusCallback = (ClickStatusCallback) v;
                            clickInfo.setTouchTime(clickStatusCallback.getTouchTime());
                            clickInfo.setClicked(clickStatusCallback.isClicked() ? 1 : 0);
                            clickInfo.setTouchable(clickStatusCallback.isTouchable() ? 1 : 0);
                        }

                        // Code 505 is shared with taps on the card body, so the callback cannot
                        // tell the icon from the container.
                        callback.onCallback(505, clickInfo, ClickConstants.ActionType.DEFAULT);

                        ReportHelper.getInstance().reportUp(startTime);

                        dismiss();
                    }
                }
            }
        });
    }

    private void initTitleView() {
        titleView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DensityUtils.dip2px(context, 20f);
        if (style == 1) {
            int width = DensityUtils.dip2px(context, 20f);
            params.leftMargin = width;
            params.rightMargin = width;
        }
        titleView.setLayoutParams(params);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(titleText);
        // Unlike setTitle, this splits at the first occurrence of the separator.
        int doorIndex = titleText.indexOf(StringDecoderAlt.decode(new byte[]{}, 226));
        ForegroundColorSpan beforeSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 54)));

        spannableStringBuilder.setSpan(beforeSpan, 0, doorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan afterSpan = new ForegroundColorSpan(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 65)));
        spannableStringBuilder.setSpan(afterSpan, doorIndex, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        titleView.setText(spannableStringBuilder);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        container.addView(titleView, params);
    }


    private void initLayout() {
        // Window features must be requested before setContentView below, which is why this runs
        // first in initLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(ViewIdUtils.createRoundedBackground(context));
        }
        container = new LinearLayout(context);
        // The card is a fixed 304 dp wide, and the dialog wraps it in a FrameLayout.
        int width = DensityUtils.dip2px(context, 304f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(params);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(DrawableUtils.createRoundRectDrawable(getContext(), 30, StringDecoderAlt.decode(new byte[]{}, 131)));
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(container);
        setContentView(frameLayout);
        // Outside taps do not close the card; a click or an external dismiss does.
        setCanceledOnTouchOutside(false);

        // The call order sets the top-to-bottom order of children in the vertical container, and
        // each initializer needs container to exist already.
        initTitleView();
        initIconView();
        initNameView();
        initDescView();
        initInstallButton();
        initActionView();

        // Taps on children with no click listener, such as the title, name and description, fall
        // through to the container. That is why its handler mirrors the icon's.
        container.setOnTouchListener(this);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    if (adModel != null && AdValidator.isAdValid(adModel)) {
                        int area = 0;
                        int jump = 0;
                        try {
                            area = NativeManager.getInstance().getArea(v);
                            jump = NativeManager.getInstance().handlerJump(v);
                        } catch (Throwable th) {

                        }

                        ClickInfo clickInfo = new ClickInfo(rawDownX, rawDownY, downX, downY, area, jump);

                        if (v instanceof ClickStatusCallback) {
                            ClickStatusCallback clickStatusCallback = (ClickStatusCallback) v;
                            clickInfo.setTouchTime(clickStatusCallback.getTouchTime());
                            clickInfo.setClicked(clickStatusCallback.isClicked() ? 1 : 0);
                            clickInfo.setTouchable(clickStatusCallback.isTouchable() ? 1 : 0);
                        }

                        // The same 505 report as an icon tap, with the area and jump looked up for
                        // the container view.
                        callback.onCallback(505, clickInfo, ClickConstants.ActionType.DEFAULT);
                        ReportHelper.getInstance().reportUp(startTime);

                        dismiss();
                    }
                }
            }
        });


    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    @Override
    public void setShowListener(DialogInterface.OnShowListener listener) {
        setOnShowListener(listener);
    }

    @Override
    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void bindData(AdInfo adModel) {
        // A null model is ignored, and the previously bound model and texts stay in place.
        if (adModel == null) {
            return;
        }
        this.adModel = adModel;
        // The image loads asynchronously. It may arrive after the dialog is shown, or not at all,
        // leaving the icon empty.
        if (iconView != null) {
            ImageLoaderHolder.getInstance().load(AdUtils2.getIconUrl(this.adModel), new ImageCallback() {
                @Override
                public void onBitmapLoaded(String indexingKey, final Bitmap bitmap) {
                    // Posting to the container moves the image update onto the view's UI thread.
                    container.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onGifLoaded(String urlString, final byte[] gifData, final File gifFile) {
                    super.onGifLoaded(urlString, gifData, gifFile);
                    container.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Either the in-memory bytes or the file is enough to show the GIF.
                            // Both are passed on, and the icon view chooses between them.
                            if (gifData != null || gifFile != null) {
                                iconView.setGifRoundWithOverlayColor(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 115)));
                                iconView.setImageData(gifData, gifFile);
                            }
                        }
                    });
                }
            });
        }

        // Name and description come from the reward info first, then from the image info. A model
        // with neither leaves both as empty strings.
        AdAssetInfo assertInfo = adModel.getRewardInfo();
        String nameString = "";
        String descString = "";
        if (assertInfo != null) {
            nameString = adModel.getRewardInfo().getAppName();
            descString = adModel.getRewardInfo().getDescription();
        } else if (adModel.getImageInfo() != null) {
            nameString = adModel.getImageInfo().getName();
            descString = adModel.getImageInfo().getSummary();
        }

        // An empty name falls back to the end card name. For example, reward info with an empty
        // app name but a description shows the end card name above that description.
        if (TextUtils.isEmpty(nameString)) {
            if (adModel.getEndCardInfo() != null) {
                nameString = adModel.getEndCardInfo().getName();
            }
        }

        nameView.setText(nameString);
        descView.setText(descString);

        // The model is bound to the button before its state update and styling, so the text size
        // and bold face apply to whatever text it chose.
        installButton.setText(adModel);
        installButton.updateButtonState();
        installButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        installButton.setTypeface(Typeface.DEFAULT_BOLD);
        installButton.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View targetView, AdClickInfo clickInfo) {
                if (callback != null) {
                    // Install clicks are reported only after bindData and only when the widget
                    // supplies its own AdClickInfo. The area, jump and action type come from that
                    // info.
                    if (AdCardDialog.this.adModel != null && clickInfo != null) {
                        ClickInfo widgetClickInfo = new ClickInfo(rawDownX, rawDownY, downX, downY, clickInfo.area, clickInfo.jump);
                        // Code 503, unlike the icon and card clicks, does not check AdValidator.
                        callback.onCallback(503, widgetClickInfo, clickInfo.actionType);
                        ReportHelper.getInstance().reportUp(startTime);
                        dismiss();
                    }
                }
            }
        });
        installButton.setOnTouchListener(this);


        // Scene 1 lets HybridAdHelper replace the button text that setText chose above.
        if (scene == 1){
            HybridAdHelper.setButtonTextByType(getContext(), 1, this.adModel, installButton);
        }


    }

    /**
     * Must be set before a click for the reports to carry a meaningful start time.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void refresh() {
        // Only style 1 changes anything. It replaces the description set by bindData with a fixed
        // highlighted text, so calling refresh after bindData hides the ad's own description.
        if (style == 1) {
            descView.setText(ColorSpanUtil.highlight(StringDecoderAlt.decode(new byte[]{}, 159),
                    StringDecoder.decode(new byte[]{}, 34),
                    StringDecoder.decode(new byte[]{}, 173),
                    StringDecoderAlt.decode(new byte[]{}, 218)));
        }
    }
}
