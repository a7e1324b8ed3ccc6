/*
 * Builds the parts of an ad information strip. The parts are a horizontal container holding a
 * rounded info layout and an optional close button, an app details row with score, rating count
 * and package size, and a row of developer and version text followed by three underlined links.
 * Each link opens a privacy dialog on its own tab. initDimens fills the shared static pixel sizes,
 * so it has to run before builders that read them, such as dip4 and dip6. The reporting overrides
 * add the alpha, bounds and view JSON of buttonModel to what the superclass reports. Images load
 * asynchronously and are applied through post.
 */
package com.vivo.mobilead.unified.base.view.info;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.ClickTrackingLayout;
import com.vivo.ad.view.PrivacyDialog;
import com.vivo.ad.view.RatingView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.x.AdLinearLayout;
import com.vivo.mobilead.unified.base.view.x.JumpClickLayout;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdLogger;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.exposure.AdCoordinateUtils;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

/**
 * 广告信息视图的抽象父类，负责构建各类信息布局
 */
public abstract class AdInfoView extends AdBaseView {

    /**
     * These pixel sizes are static, so they are shared by every instance, and each initDimens call
     * overwrites them for all of them. Each one stays 0 until initDimens has run. Every value is
     * dip2px of the named dp amount multiplied by density.
     */
    public static int dip3 = 0;
    public static int dip4 = 0;
    public static int dip5 = 0;
    public static int dip6 = 0;
    public static int dip8 = 0;
    public static int dip8Point67 = 0;
    public static int dip10 = 0;
    public static int dip12 = 0;
    public static int dip13 = 0;
    public static int dip37 = 0;
    public static int dip44 = 0;
    public static int dip53 = 0;
    public static int dip50 = 0;
    public static int dip60 = 0;
    public static int dip66 = 0;
    public static int dip71 = 0;
    public static int dip98 = 0;
    public static int dip100 = 0;
    public static int dip144 = 0;
    public static int dip212 = 0;
    public static int dip783 = 0;

    //点击区域构建容器
    public JumpClickLayout buttonModel;
    /**
     * 打开隐私弹窗时选中的页签
     */
    private int selectedIndex;
    /**
     * A new PrivacyDialog is assigned here on each showDialog call, replacing the previous
     * reference.
     */
    private PrivacyDialog dialog;

    public AdInfoView(Context context) {
        super(context);
    }

    public AdInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes null radii, so buildContainer falls back to buildDefaultLayout and its 4dp corners.
     */
    public LinearLayout buildLayout(AdInfo adInfo, AdParams adParams, boolean showClose) {
        return buildContainer(adInfo, adParams, showClose, null);
    }

    @Override
    public void initDimens(AdInfo adInfo, AdParams adParams) {
        // The density factor is applied before the dp-to-px conversion. For example, with density
        // 1.5, dip4 becomes dip2px(6).
        dip3 = DensityUtils.dip2px(context, 3 * density);
        dip4 = DensityUtils.dip2px(context, 4 * density);
        dip5 = DensityUtils.dip2px(context, 5 * density);
        dip6 = DensityUtils.dip2px(context, 6 * density);
        dip8 = DensityUtils.dip2px(context, 8 * density);
        dip8Point67 = DensityUtils.dip2px(context, 8.67f * density);
        dip10 = DensityUtils.dip2px(context, 10 * density);
        dip12 = DensityUtils.dip2px(context, 12 * density);
        dip13 = DensityUtils.dip2px(context, 13 * density);
        DensityUtils.dip2px(context, 16 * density);
        dip37 = DensityUtils.dip2px(context, 37 * density);
        dip44 = DensityUtils.dip2px(context, 44 * density);
        dip50 = DensityUtils.dip2px(context, 50 * density);
        dip53 = DensityUtils.dip2px(context, 53 * density);
        dip60 = DensityUtils.dip2px(context, 60 * density);
        dip66 = DensityUtils.dip2px(context, 66 * density);
        dip71 = DensityUtils.dip2px(context, 71 * density);
        dip98 = DensityUtils.dip2px(context, 98 * density);
        dip100 = DensityUtils.dip2px(context, 100 * density);
        dip144 = DensityUtils.dip2px(context, 144 * density);
        dip212 = DensityUtils.dip2px(context, 212 * density);
        dip783 = DensityUtils.dip2px(context, 783 * density);
    }

    /**
     * Tries the sources in a fixed order. A valid ad uses the end card title, otherwise the reward
     * app name is used, otherwise the image title. A null adInfo, or one with none of these
     * sources, yields an empty string.
     */
    public String getTitle(AdInfo adInfo) {
        if (adInfo != null) {
            if (AdValidator.isAdValid(adInfo)) {
                return adInfo.getEndCardInfo().getTitle();
            } else if (adInfo.getRewardInfo() != null) {
                return adInfo.getRewardInfo().getAppName();
            } else if (adInfo.getImageInfo() != null) {
                return adInfo.getImageInfo().getTitle();
            }
        }
        return "";
    }

    @Override
    public String getBtnAlpha() {
        // If the superclass value is non-empty and differs from the fixed key, this view's alpha
        // percent is appended after a separator. In every other case the result is only this
        // view's alpha percent, and the superclass value is dropped.
        String alphaStr = super.getBtnAlpha();
        String reportKey = StringDecoderAlt.decode(new byte[]{}, 182);
        if (!reportKey.equals(alphaStr) && !TextUtils.isEmpty(alphaStr)) {
            alphaStr += ByteStringDecryptor.decrypt(new byte[]{}, 225) + AdCoordinateUtils.getAlphaPercent(buttonModel);
        } else {
            alphaStr = String.valueOf(AdCoordinateUtils.getAlphaPercent(buttonModel));
        }
        return alphaStr;
    }

    @Override
    public JSONObject getBtnCompntInfo() {
        // Describes the buttonModel click area as JSON for click reporting.
        return AdClickReporter.buildViewJson(buttonModel);
    }

    @Override
    public String getBtnCoordinate() {
        // With no superclass rectangle, only the bounds of buttonModel are returned. Otherwise the
        // two bounds strings are joined with a separator, superclass first.
        String btnRect = super.getBtnCoordinate();
        if (TextUtils.isEmpty(btnRect)) {
            return AdCoordinateUtils.getViewBoundsString(buttonModel);
        } else {
            return btnRect + StringDecoderAlt.decode(new byte[]{}, 19) + AdCoordinateUtils.getViewBoundsString(buttonModel);
        }
    }
    /**
     * Reads selectedIndex, so callers set the tab before calling this.
     */
    private void showDialog() {
        if (adInfo == null) {
            return;
        } else {
            // Showing a window on a finishing Activity fails, so the call quietly returns in that
            // case.
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            // An absent adParams is passed as an empty source-append string rather than null.
            dialog = new PrivacyDialog(getContext(), adInfo, adParams == null ? "" : adParams.getSourceAppend());
            if (!dialog.isShowing()) {
                // Any exception from showAt is logged and swallowed, so a failed dialog never
                // reaches the click handler that called this.
                try {
                    dialog.showAt(selectedIndex);
                } catch (Exception e) {
                    AdLogger.logException(e);
                }
            }
        }
    }

    /**
     * 动态构造线性布局
     */
    @Override
    public LinearLayout createInfoRow(AdDetailInfo detailInfo) {
        // Returns null for a missing detailInfo, so callers must handle a null row.
        if (detailInfo == null) {
            return null;
        } else {
            LinearLayout infoRow = new LinearLayout(context);
            infoRow.setOrientation(LinearLayout.HORIZONTAL);
            infoRow.setGravity(Gravity.CENTER_VERTICAL);
            // Only interactive ads get the score, rating-count and separator block. Other ads show
            // only the size text.
            if (adInfo.isInteractive() && detailInfo != null) {
                Bitmap mSourceBitmap = ResourceUtils.decodeBitmap(context,
                        ByteStringDecryptor.decrypt(new byte[]{}, 94));
                LinearLayout.LayoutParams imageParams;
                ImageView starView;
                starView = new ImageView(context);
                int dip9px = DensityUtils.dp2px(context, 9 * density);
                imageParams = new LinearLayout.LayoutParams(dip9px, dip9px);
                starView.setImageBitmap(mSourceBitmap);
                infoRow.addView(starView, imageParams);
                TextView scoreTextView = new TextView(getContext());
                scoreTextView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 229)));
                scoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
                // Rounds the score to one decimal place. For example, 4.26 gives Math.round(42.6)
                // = 43, and 43 / 10F = 4.3.
                scoreTextView.setText(String.valueOf(Math.round(detailInfo.getScore() * 10) / 10F));
                LinearLayout.LayoutParams scoreTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                scoreTextParams.setMargins(DensityUtils.dip2px(getContext(), 1 * density), 0, 0, 0);
                infoRow.addView(scoreTextView, scoreTextParams);

                View viewScore = new View(getContext());
                viewScore.setBackgroundColor(Color.parseColor(ByteStringDecryptor.decrypt(new byte[]{}, 15)));
                // Builds a thin vertical divider, 1dp wide and dip6 tall, with dip6 margins on
                // both sides.
                LinearLayout.LayoutParams viewScoreParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), dip6);
                viewScoreParams.setMargins(dip6, 0, dip6, 0);
                infoRow.addView(viewScore, viewScoreParams);
                TextView handpationView = new TextView(getContext());
                handpationView.setTextColor(Color.parseColor(ByteStringDecryptor.decrypt(new byte[]{}, 151)));
                handpationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
                handpationView.setText(getRatingCountText(detailInfo));
                handpationView.setLines(1);
                Drawable sourceImage = ResourceUtils.loadDrawable(context,
                        ByteStringDecryptor.decrypt(new byte[]{}, 51));
                if (sourceImage != null) {
                    // The drawable's minimum width and intrinsic height are passed through dip2px
                    // before use as bounds. setCompoundDrawables needs explicit bounds, otherwise
                    // the icon is not drawn.
                    sourceImage.setBounds(0, 0, DensityUtils.dip2px(getContext(), sourceImage.getMinimumWidth()),
                            DensityUtils.dip2px(getContext(), sourceImage.getIntrinsicHeight()));
                    //放到文字的左边
                    handpationView.setCompoundDrawables(sourceImage, null, null, null);
                    handpationView.setCompoundDrawablePadding(dip4);
                }
                infoRow.addView(handpationView);
                View viewHand = new View(getContext());
                viewHand.setBackgroundColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 234)));
                LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), dip6);
                viewParams.setMargins(dip6, 0, dip6, 0);
                infoRow.addView(viewHand, viewParams);
            }
            //文件大小
            TextView sizeView = new TextView(context);
            sizeView.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 75)));
            sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
            // Integer division truncates. A size of 1536 shows as 1 and a size below 1024 shows as
            // 0, each followed by the suffix string.
            sizeView.setText((detailInfo.getSize() / 1024) + ByteStringDecryptor.decrypt(new byte[]{}, 14));
            sizeView.setLines(1);
            infoRow.addView(sizeView);
            return infoRow;
        }
    }

    /**
     * Appends the info layout and then, if requested, the close button, so the close button always
     * sits at the right end.
     */
    public LinearLayout buildContainer(AdInfo adInfo, AdParams adParams, boolean showClose, float[] radii) {
        //创建横向布局
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dip2px(context, 15));
        contentParams.gravity = Gravity.CENTER;
        // An empty radii array counts the same as null, which avoids handing a zero-length corner
        // array to buildRoundedLayout.
        if (radii == null || radii.length == 0) {
            container.addView(buildDefaultLayout(adInfo, adParams), contentParams);
        } else {
            container.addView(buildRoundedLayout(adInfo, adParams, radii), contentParams);
        }
        if (showClose) {
            // The close button gets a left margin of 7 × density dp and a right margin of 13.67 ×
            // density dp.
            int dip22 = DensityUtils.dip2px(getContext(), 7 * density);
            int dip20 = DensityUtils.dip2px(getContext(), 13.67f * density);
            // Passing true gives the close button the dark rounded background style.
            RelativeLayout closeLayout = createCloseView(true);
            LinearLayout.LayoutParams closeParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            closeParam.setMargins(dip22, 0, dip20, 0);
            container.addView(closeLayout, closeParam);
        }
        return container;
    }

    @Override
    public GradientDrawable createBackground(float[] radii) {
        // Keeps the superclass shape and corners and overrides only the fill color.
        GradientDrawable drawable = super.createBackground(radii);
        drawable.setColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 22)));
        return drawable;
    }

    @Override
    public RatingView createRatingView(Context context) {
        // The context argument is not used; the view's own context is used instead.
        RatingView ratingView = new RatingView(getContext());
        // The text size is 10 × density truncated to int, for example 15 at density 1.5. The
        // second argument is passed as -1.
        ratingView.setTextSizeAndColor((int) (10 * density), -1);
        int dip18 = DensityUtils.dip2px(getContext(), 4 * density);
        ratingView.setPadding(dip18, 0, dip18, 0);
        return ratingView;
    }

    /**
     * 创建关闭按钮布局
     *
     * @param isDark 是否使用带圆角背景的样式
     */
    public RelativeLayout createCloseView(boolean isDark) {
        // The dark style uses 2dp padding and the light style 6dp.
        int closePadding = DensityUtils.dip2px(getContext(), isDark ? 2f : 6f);
        // Stores the layout in the inherited closeLayout field, so the most recently built close
        // button is the one that field refers to.
        closeLayout = new RelativeLayout(getContext());
        if (isDark) {
            float radius = DensityUtils.dip2px(getContext(), 4);
            // GradientDrawable takes eight values, an x and y radius for each of the four corners,
            // so this gives 4dp on every corner.
            float[] closeRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            GradientDrawable closeGradientDrawable = new GradientDrawable();
            closeGradientDrawable.setColor(Color.parseColor(ByteStringDecryptor.decrypt(new byte[]{}, 112)));
            closeGradientDrawable.setCornerRadii(closeRadii);
            closeLayout.setBackgroundDrawable(closeGradientDrawable);
        }
        closeLayout.setPadding(closePadding, closePadding, closePadding, closePadding);
        closeLayout.setContentDescription(ByteStringDecryptor.decrypt(new byte[]{}, 77));
        ImageView closeImage = new ImageView(getContext());
        Drawable drawable = ResourceUtils.loadDrawable(getContext(), isDark ? ByteStringDecryptor.decrypt(new byte[]{}, 176) : StringDecoderAlt.decode(new byte[]{}, 80));
        // The icon is 11.3dp square in the dark style and 8dp square in the light style.
        int sizePx = DensityUtils.dp2px(getContext(), isDark ? 11.3f : 8.0f);
        RelativeLayout.LayoutParams closeImgParams = new RelativeLayout.LayoutParams(sizePx, sizePx);
        closeLayout.addView(closeImage, closeImgParams);
        closeImage.setImageDrawable(drawable);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeClickListener must be non-null by the time the button is clicked, because
                // it is called without a check.
                closeClickListener.onClick(v);
            }
        });
        return closeLayout;
    }

    /**
     * 构建应用信息及三个可点击文案组成的横向条，点击文案后打开隐私弹窗
     */
    public LinearLayout buildActionRow(AdInfo adInfo, boolean isDark, String reportKey, int techWidth, int applyWidth, int textColor, boolean hasShadow) {
        // Without end card info there is nothing to show, so the method returns null.
        if (adInfo == null || adInfo.getEndCardInfo() == null) {
            return null;
        }
        ClickTrackingLayout jumpBar;
        if (isDark) {
            jumpBar = new AdLinearLayout(context);
        } else {
            jumpBar = new AdLinearLayout(context);
        }
        jumpBar.setOrientation(LinearLayout.HORIZONTAL);
        final AdDetailInfo detailInfo = adInfo.getEndCardInfo();
        // One params object is shared by every separator: a 0.5dp wide, 10 × density dp tall line
        // with dip4 side margins. dip4 is 0 until initDimens runs.
        final LinearLayout.LayoutParams dotSeparatorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotSeparatorParams.height = DensityUtils.dip2px(context, 10 * density);
        dotSeparatorParams.width = DensityUtils.dip2px(context, 0.5f);
        dotSeparatorParams.leftMargin = dip4;
        dotSeparatorParams.rightMargin = dip4;
        // Truncated to int, so density 1.5 gives 13.
        final int textSize = (int) (9 * density);
        // The developer text and its trailing separator appear only when a developer name is
        // present. The text is cut with an ellipsis at techWidth.
        if (!TextUtils.isEmpty(detailInfo.getDeveloper())) {
            TextView techText = new TextView(context);
            techText.setIncludeFontPadding(false);
            techText.setSingleLine();
            techText.setEllipsize(TextUtils.TruncateAt.END);
            techText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            techText.setTextColor(textColor);
            techText.setMaxWidth(techWidth);
            techText.setText(detailInfo.getDeveloper());
            jumpBar.addView(techText);
            if (hasShadow) {
                // Shadow with radius 4 and a 4px downward offset, in black at 0x4D alpha, which is
                // about 30% opacity.
                techText.setShadowLayer(4, 0, 4, 0x4D000000);
            }

            View firstRightPadding = new View(context);
            firstRightPadding.setBackgroundColor(textColor);
            jumpBar.addView(firstRightPadding, dotSeparatorParams);
        }

        // The version text is likewise optional, prefixed by a fixed label and capped at
        // applyWidth.
        if (!TextUtils.isEmpty(detailInfo.getVersionName())) {
            TextView applyText = new TextView(context);
            applyText.setIncludeFontPadding(false);
            applyText.setSingleLine();
            applyText.setEllipsize(TextUtils.TruncateAt.END);
            applyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            applyText.setTextColor(textColor);
            applyText.setMaxWidth(applyWidth);
            applyText.setText(ByteStringDecryptor.decrypt(new byte[]{}, 17) + detailInfo.getVersionName());
            jumpBar.addView(applyText);
            if (hasShadow) {
                applyText.setShadowLayer(4, 0, 4, 0x4D000000);
            }

            View secondRightPadding = new View(context);
            secondRightPadding.setBackgroundColor(textColor);
            jumpBar.addView(secondRightPadding, dotSeparatorParams);
        }

        // The three underlined links and their separators are always added, whatever optional text
        // came before them.
        TextView privacyText = new TextView(context);
        privacyText.setIncludeFontPadding(false);
        privacyText.setSingleLine();
        privacyText.setEllipsize(TextUtils.TruncateAt.END);
        privacyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        privacyText.setTextColor(textColor);
        privacyText.setText(StringDecoderAlt.decode(new byte[]{}, 69));
        privacyText.setPaintFlags(privacyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each link stores its tab index (0, 1 or 2) before reporting and calling
                // showDialog, which opens the dialog on that tab.
                selectedIndex = 0;
                AdReportUtil.reportAdDetailInfo(adInfo, reportKey);
                showDialog();
            }
        });
        jumpBar.addView(privacyText);

        View thirdRightPadding = new View(context);
        thirdRightPadding.setBackgroundColor(textColor);
        jumpBar.addView(thirdRightPadding, dotSeparatorParams);

        TextView privilegeText = new TextView(context);
        privilegeText.setIncludeFontPadding(false);
        privilegeText.setSingleLine();
        privilegeText.setEllipsize(TextUtils.TruncateAt.END);
        privilegeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        privilegeText.setTextColor(textColor);
        privilegeText.setText(ByteStringDecryptor.decrypt(new byte[]{}, 83));
        privilegeText.setPaintFlags(privilegeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privilegeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 1;
                AdReportUtil.reportAdDetailInfo(adInfo, reportKey);
                showDialog();
            }
        });
        jumpBar.addView(privilegeText);

        View fourthRightPadding = new View(context);
        fourthRightPadding.setBackgroundColor(textColor);
        jumpBar.addView(fourthRightPadding, dotSeparatorParams);

        TextView helpText = new TextView(context);
        helpText.setIncludeFontPadding(false);
        helpText.setSingleLine();
        helpText.setEllipsize(TextUtils.TruncateAt.END);
        helpText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        helpText.setTextColor(textColor);
        helpText.setText(StringDecoderAlt.decode(new byte[]{}, 76));
        helpText.setPaintFlags(helpText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 2;
                AdReportUtil.reportAdDetailInfo(adInfo, reportKey);
                showDialog();
            }
        });
        jumpBar.addView(helpText);

        // Hands the shared ad-widget click listener to the row's click-tracking layout.
        jumpBar.setOnADWidgetClickListener(adWidgetClickListener);

        // The link shadows are applied after the links are added. This matches the optional texts,
        // which get theirs inside their own branches.
        if (hasShadow) {
            helpText.setShadowLayer(4, 0, 4, 0x4D000000);
            privilegeText.setShadowLayer(4, 0, 4, 0x4D000000);
            privacyText.setShadowLayer(4, 0, 4, 0x4D000000);
        }
        return jumpBar;
    }

    /**
     * 默认使用 4dp 圆角构建布局
     */
    @Override
    public LinearLayout buildDefaultLayout(AdInfo adInfo, AdParams adParams) {
        // This radius is a fixed 4dp without the density factor, repeated for all eight corner
        // values.
        float radius = DensityUtils.dip2px(getContext(), 4);
        return buildRoundedLayout(adInfo, adParams, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    /**
     * 加载图片，静态图与 GIF 分别设置到 adImage
     */
    public void loadImage(final AdImageView adImage, String imageUrl) {
        // The loader callbacks may arrive off the main thread, so each result is posted to this
        // view before touching adImage.
        ImageLoaderHolder.getInstance().load(imageUrl, new ImageCallback() {
            @Override
            public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
                AdInfoView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // The null check covers a caller passing no target; in that case the
                        // loaded result is ignored.
                        if (adImage != null) {
                            adImage.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onGifLoaded(String imageUrl, byte[] gifBytes, File gifFile) {
                AdInfoView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (adImage != null) {
                            // The GIF overlay color is set before the data, so the first frame is
                            // already drawn with it.
                            adImage.setGifRoundWithOverlayColor(Color.parseColor(ByteStringDecryptor.decrypt(new byte[]{}, 81)));
                            adImage.setImageData(gifBytes, gifFile);
                        }
                    }
                });
            }
        });
    }
}
