/*
 * Builds a material-style ad card on top of AdInfoView and shows it through an animated panel.
 * initDimens assembles the card: a video or image area with the ad label and close button, a
 * description, an optional icon-and-title row, a jump button and an optional app-info line. It
 * wraps the card in a RevealPanel when adType is 52, or a FadePanel otherwise, attaches it to
 * rootContainer and then requests the image. onBitmapLoaded fills the image views, blurs a
 * downscaled copy into a backdrop and reports readiness. show only passes through to the
 * superclass once animationDone is set, either by the panel's animation-end callback or by turning
 * animation off.
 */
package com.vivo.mobilead.unified.base.view.material;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.RatingView;
import com.vivo.mobilead.unified.base.AdParams;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.info.AdInfoView;
import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.unified.base.view.x.JumpClickLayout;
import com.vivo.mobilead.util.AdBitmapUtils;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.HybridAdHelper;
import com.vivo.mobilead.util.ResourceUtils;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class MaterialAdView extends AdInfoView{
    private AnimatedPanel animatedPanel;
    /**
     * Gate for show(); it stays false until the panel animation ends or setAnimationEnable(false)
     * is called.
     */
    private boolean animationDone;
    /**
     * Chooses the panel in initDimens: 52 picks RevealPanel and any other value picks FadePanel.
     * Only the two-argument constructor sets it, so the other constructors leave it at 0.
     */
    private int adType;
    /**
     * Image view inside contentContainer for image ads; it stays null for video ads, which is why
     * onBitmapLoaded checks it.
     */
    private ImageView backgroundImage;
    /**
     * The chained constructors run first, so adType is assigned only after the superclass
     * constructor has finished.
     */
    public MaterialAdView(@NonNull Context context, int adType) {
        this(context,null);
        this.adType = adType;
    }

    public MaterialAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GradientDrawable createBackground(float[] radius) {
        // Keeps the shape and corner radii from the superclass and only replaces the fill color.
        GradientDrawable gradientDrawable = super.createBackground(radius);
        gradientDrawable.setColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{},65)));
        return gradientDrawable;
    }

    @Override
    public RatingView createRatingView(Context context) {
        RatingView view = new RatingView(context);
        // Gives 4 dp left/right and 2 dp top/bottom padding around the white size-10 rating text.
        int padding = DensityUtils.dip2px(getContext(), 4);
        int vPadding = DensityUtils.dip2px(getContext(),2);
        view.setPadding(
                (int) padding, vPadding,
                padding, vPadding);
        view.setTextStyle(10, Color.WHITE);
        return view;
    }

    /**
     * Builds a horizontal row with a rounded icon of 24 dp times scale, then a single-line,
     * end-ellipsized title that is vertically centered after an 8 dp gap. It is only called when
     * the ad passes AdValidator.isAdValid.
     */
    private LinearLayout buildTitleRow() {
        LinearLayout wrapper = new LinearLayout(getContext());
        int iconSize = DensityUtils.dip2px(getContext(), 24 * scale);
        AdImageView mIconView = new AdImageView(getContext(), (int) DensityUtils.dip2px(getContext(), 4 * scale));
        // Sends icon taps to the same adWidgetClickListener that the media area and jump button
        // use.
        mIconView.setOnADWidgetClickListener(adWidgetClickListener);
        wrapper.addView(mIconView, (int) iconSize, (int) iconSize);
        loadIcon(
                mIconView,
                AdBitmapUtils.getIconUrl(adInfo));

        TextView title = new TextView(getContext());
        title.setTextColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{},39)));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * scale);
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setIncludeFontPadding(false);
        title.setText(AdBitmapUtils.getAppName(adInfo));
        title.setText(adInfo.getEndCardInfo().getTitle());
        LinearLayout.LayoutParams title_lp = new LinearLayout.LayoutParams(-2, -2);
        title_lp.leftMargin = (int) DensityUtils.dip2px(getContext(), 8 * scale);
        title_lp.gravity = Gravity.CENTER_VERTICAL;
        wrapper.addView(title, title_lp);
        return wrapper;
    }



    /**
     * Assembles the vertical card column at getMaterialContainerWidth: media area, description
     * with 12 dp margins, optional title row, jump button and optional app-info line. It also
     * assigns the inherited contentType, contentContainer and jumpLayout, sets mediaView for
     * video, and may replace skipView.
     */
    private LinearLayout buildMaterialLayout() {
        int global_padding = (int) DensityUtils.dip2px(getContext(), 12 * scale);
        LinearLayout contentWrapper = new LinearLayout(getContext());
        FrameLayout.LayoutParams content_lp = new FrameLayout.LayoutParams(getMaterialContainerWidth(), -2);
        contentWrapper.setLayoutParams(content_lp);
        contentWrapper.setOrientation(LinearLayout.VERTICAL);
        // Material type 4 takes the video branch; every other type is shown as an image.
        if (AdBitmapUtils.getMaterialType(adInfo) == 4) {
            //视频
            contentType = 0;
            contentContainer = createVideoContainer();
            mediaView = createMediaView();
            // A null adParams passes a null audio focus and an empty source string instead of
            // failing.
            Boolean audioFocus = adParams != null ? adParams.getAudioFocus() : null;
            mediaView.bindVideo(adInfo, adParams == null ? "" : adParams.getSourceAppend(), StringDecoderAlt.decode(new byte[]{},66), audioFocus);
            //video
            LinearLayout.LayoutParams videoLP = new LinearLayout.LayoutParams(mediaView.getLayoutParams());
            contentContainer.addView(mediaView, videoLP);
            contentContainer.setOnADWidgetClickListener(adWidgetClickListener);
            // Video clicks are registered on the media view itself, while image ads register the
            // whole container.
            registerClickView(mediaView, adInfo);
        } else {
            //图片
            contentType = 0;
            contentContainer = createImageContainer();
            backgroundImage = createImageView();
            // Left without a bitmap here; onBitmapLoaded sets it later.
            contentContainer.addView(backgroundImage, new LinearLayout.LayoutParams(-1, -1));
            contentContainer.setOnADWidgetClickListener(adWidgetClickListener);
            registerClickView(contentContainer, adInfo);
        }
        contentWrapper.addView(contentContainer, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        // Runs after contentContainer is sized and attached, and before the label and close button
        // are layered over it.
        prepareMaterial(adInfo);
        RelativeLayout.LayoutParams ad_label_lp = new RelativeLayout.LayoutParams(-2, -2);
        ad_label_lp.topMargin = (int) global_padding;
        ad_label_lp.leftMargin = (int) global_padding;
        // The ad label and close button sit on the top corners of the media area, each inset by 12
        // dp times scale.
        contentContainer.addView(createAdLabel(adInfo, adParams), ad_label_lp);
        int btn_size = DensityUtils.dp2px(getContext(), 24 * scale);
        RelativeLayout.LayoutParams close_lp = new RelativeLayout.LayoutParams(btn_size, btn_size);
        close_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close_lp.setMargins(0, (int) global_padding, (int) global_padding, 0);
        contentContainer.addView(buildCloseButton(), close_lp);

        TextView ad_desc_tv = createDescText(2, adInfo);
        LinearLayout.LayoutParams ad_desc_lp = new LinearLayout.LayoutParams(-2, -2);
        ad_desc_lp.setMargins(global_padding, global_padding, global_padding, 0);
        contentWrapper.addView(ad_desc_tv, ad_desc_lp);
        // Only ads that pass isAdValid get the icon-and-title row; for others the description is
        // followed directly by the jump button.
        if (AdValidator.isAdValid(adInfo)) {
            LinearLayout infoRow = buildTitleRow();
            int item_height = DensityUtils.dip2px(getContext(), 24 * scale);
            LinearLayout.LayoutParams info_lp = new LinearLayout.LayoutParams(-1, item_height);
            info_lp.topMargin = (int) global_padding;
            info_lp.leftMargin = (int) global_padding;
            info_lp.rightMargin = (int) global_padding;
            contentWrapper.addView(infoRow, info_lp);
        }

        jumpLayout = new JumpClickLayout(getContext());
        jumpLayout.initStyle();
        jumpLayout.setText(adInfo);
        jumpLayout.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scale);
        jumpLayout.setOnAWClickListener(adWidgetClickListener);
        // The jump button is a fixed 244 x 48 dp times scale, centered horizontally, 28.67 dp
        // below the item before it.
        int width = DensityUtils.dip2px(getContext(), 244 * scale);
        int height = DensityUtils.dip2px(getContext(), 48 * scale);
        jumpLayout.setWidth(width);
        jumpLayout.setHeight(height);
        LinearLayout.LayoutParams jumpLP = new LinearLayout.LayoutParams(width, height);
        jumpLP.topMargin = DensityUtils.dip2px(getContext(), 28.67f * scale);
        jumpLP.gravity = Gravity.CENTER_HORIZONTAL;
        contentWrapper.addView(jumpLayout, jumpLP);
        // hasAppInfo decides whether an app-info line follows the button. If it does, the line is
        // 20.67 dp tall with an 8 dp gap and its view replaces skipView. Otherwise the button gets
        // a 28 dp bottom margin so it does not sit flush with the card edge.
        if (AdViewHelper.hasAppInfo(hostContext, contentWrapper, adInfo)) {
            LinearLayout.LayoutParams msgLP = new LinearLayout.LayoutParams(-2, DensityUtils.dip2px(getContext(), 20.67f * scale));
            msgLP.topMargin = DensityUtils.dip2px(getContext(), 8 * scale);
            msgLP.gravity = Gravity.CENTER_HORIZONTAL;
            skipView = AdViewHelper.addLinearTextWithParams(hostContext, contentWrapper, msgLP, adInfo, (int) (12 * scale), skipView, adWidgetClickListener);
        } else {
            jumpLP.bottomMargin = DensityUtils.dip2px(getContext(), 28 * scale);
        }
        // Runs after setText(adInfo), so whatever text it applies for type 5 is set last.
        HybridAdHelper.setButtonTextByType(hostContext, 5, adInfo, jumpLayout);
        return contentWrapper;
    }

    /**
     * Creates the close control, stores it in closeContainer and forwards clicks to
     * closeClickListener, which is expected to be set by the time of a click.
     */
    private RelativeLayout buildCloseButton() {
        int pixel = DensityUtils.dip2px(getContext(), 8 * scale);
        closeContainer = new RelativeLayout(getContext());
        closeContainer.setContentDescription(ByteStringDecryptor.decode(new byte[]{},110));
        ImageView closeIcon = new ImageView(getContext());
        closeIcon.setImageDrawable(ResourceUtils.loadDrawable(getContext(), ByteStringDecryptor.decode(new byte[]{},78)));
        RelativeLayout.LayoutParams icon_lp = new RelativeLayout.LayoutParams(pixel, pixel);
        icon_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeContainer.addView(closeIcon, icon_lp);
        closeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeClickListener.onClick(v);
            }
        });

        // 背景
        float radius = DensityUtils.dip2px(getContext(), 12 * scale);
        float[] outerRadius = new float[]{
                radius, radius,
                radius, radius,
                radius, radius,
                radius, radius
        };
        GradientDrawable bg_drawable = new GradientDrawable();
        bg_drawable.setColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{},208)));
        bg_drawable.setCornerRadii(outerRadius);
        closeContainer.setBackground(bg_drawable);
        return closeContainer;
    }


    @Override
    public int getMaterialContainerHeight() {
        // 214.33 x 268 dp, both times scale. These sizes also set the media area in
        // buildMaterialLayout and the blur crop in onBitmapLoaded.
        return (int) DensityUtils.dip2px(getContext(), 214.33f * scale);
    }

    @Override
    public int getMaterialContainerWidth() {
        return (int) DensityUtils.dip2px(getContext(), 268 * scale);
    }

    @Override
    public int[] getMinSize() {
        // Returns fixed values that, unlike the other sizes here, are not multiplied by scale.
        return new int[]{240, 377};
    }

    @Override
    public void initDimens(AdInfo adInfo, AdParams adParams) {
        // The order matters: superclass dimensions come first, then the card is built and wrapped,
        // and only then is the image requested, so the views onBitmapLoaded uses already exist.
        super.initDimens(adInfo, adParams);

        String posId = adParams == null ? "" : adParams.getSourceAppend();
        setBackgroundColor(AdUtils2.getBackgroundColor(adInfo));
        if (AdValidator.isAdValid(adInfo)) {
            bindAdContainer(rootContainer, adInfo, posId);
        }
        LinearLayout materialLayout = buildMaterialLayout();

        // Type 52 gets a RevealPanel padded 32.67 dp left/right and 48 dp top/bottom, with the
        // card added as a child. Other types get a FadePanel that takes the card through
        // attachContent.
        if (adType==52){
            materialLayout.setBackgroundColor(Color.parseColor(ByteStringDecryptor.decode(new byte[]{},68)));
            animatedPanel = new RevealPanel(getContext());
            int hPadding= (int) DensityUtils.dip2px(getContext(),32.67f*scale);
            int vPadding= (int) DensityUtils.dip2px(getContext(),48*scale);
            animatedPanel.setPadding(hPadding,vPadding,hPadding,vPadding);
            animatedPanel.addView(materialLayout);
        }else{
            animatedPanel = new FadePanel(getContext(),scale);
            materialLayout.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{},227)));
            animatedPanel.attachContent(materialLayout);
        }
        setPadding(0, 0, 0, 0);
        // When the panel animation ends, animationDone is set and show() runs again, so a show()
        // that was ignored earlier takes effect now.
        animatedPanel.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationDone = true;
                show();
            }
        });

        rootContainer.addView(animatedPanel);

        loadImage(AdBitmapUtils.getImageUrl(adInfo));
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        // A missing or recycled bitmap still reports readiness for video ads (type 4), which do
        // not rely on this image, but not for image ads.
        if (bitmap == null || bitmap.isRecycled()) {
            setImageReady(AdBitmapUtils.getMaterialType(adInfo) == 4);
            return;
        }

        if (backgroundImage!=null){
            backgroundImage.setImageBitmap(bitmap);
        }
        if (previewImage!=null){
            previewImage.setImageBitmap(bitmap);
        }

        // Blurs a center crop at one third of the container size; for example, an 804 x 643 px
        // container gives a 268 x 214 px crop. On success the blurred image is inserted at index 0
        // so it sits behind every other child. A failed blur still marks the image ready.
        BlurUtil.blurAsync(BlurUtil.centerCrop(bitmap, getMaterialContainerWidth()/3, getMaterialContainerHeight()/3), 3, 50, new BlurUtil.BlurCallback() {
            @Override
            public void onBlurred(Bitmap blurredBitmap) {
                if (contentContainer != null) {
                    ImageView backgroundView = new ImageView(getContext());
                    backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    backgroundView.setImageBitmap(blurredBitmap);
                    contentContainer.addView(backgroundView, 0, new FrameLayout.LayoutParams(-1, -1));
                }
                setImageReady(true);
            }

            @Override
            public void onBlurFailed() {
                setImageReady(true);
            }
        });
    }

    /**
     * Tells the panel whether to animate and, when animation is off, sets animationDone at once so
     * show() is not held back. If this is called before initDimens, the panel is still null and
     * only the flag is set.
     */
    public void setAnimationEnable(boolean useAnim) {
        if (animatedPanel != null) {
            animatedPanel.setAnimationEnable(useAnim);
        }
        animationDone = !useAnim;
    }

    @Override
    public void show() {
        // Ignored until animationDone is true; the panel's end callback calls show() again.
        if (animationDone) {
            super.show();
        }
    }
}
