/*
 * Builds an interstitial ad card with a rounded media area on top and an info bar below, plus a
 * close button outside the card. initViews creates the background layout, the info container, the
 * call-to-action button and the media player, in that order. renderAd then builds the info bar,
 * fills it from the ad model and attaches one shared click listener; it relies on initViews having
 * created infoContainer and actionButton. addCloseButton puts the close control below the card in
 * portrait or to its right otherwise. On detach the player's location, close and play statistics
 * are reported and the player is released.
 */
package com.vivo.mobilead.unified.interstitial;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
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
import com.vivo.ad.endingcard.RatingStarView;
import com.vivo.ad.model.AdAssetInfo;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdImage;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdStyle;
import com.vivo.ad.view.AdCloseWidget;
import com.vivo.ad.view.ClickTrackingLayout;
import com.vivo.ad.view.LottieAnimView;
import com.vivo.ad.view.MediaLoader;
import com.vivo.ad.view.ScratchImageView;
import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.interaction.AdActionListener;
import com.vivo.mobilead.unified.base.view.interaction.InteractionViewHelper;
import com.vivo.mobilead.unified.base.view.x.AdBackgroundLayout;
import com.vivo.mobilead.unified.base.view.x.AdLinearLayout;
import com.vivo.mobilead.unified.base.view.x.CircleImageView;
import com.vivo.mobilead.unified.base.view.x.CtaButton;
import com.vivo.mobilead.unified.base.view.x.EndCardView;
import com.vivo.mobilead.unified.base.view.x.InterstitialClickView;
import com.vivo.mobilead.unified.base.view.x.TouchClickView2;
import com.vivo.mobilead.unified.interstitial.media.InterstitialMediaView;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.HybridAdHelper;
import com.vivo.mobilead.util.TextFormatter;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.event.PendingHelper;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.image.loader.callback.ImageResultListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

/**
 * 插屏广告视图
 */
public class InterstitialAdView2 extends AdViewBase implements AdActionListener {

  /**
   * Loader for the overlay creative, created only when the ad's display type is 1; its shake
   * intensity, shake sensitivity and click ratio feed the location report on detach.
   */
  private MediaLoader mediaAdView;

  /**
   * Holds closeButton and, when the cover image has a max size, the AdCloseWidget that takes over
   * its clicks.
   */
  private RelativeLayout closeContainer;

  public TextView titleView;

  public TextView descView;

  /**
   * Created in initViews and reused by buildInfoBar; bindClickListeners attaches the shared
   * listener to it unless clickDisabled is set.
   */
  public CtaButton actionButton;

  public CircleImageView iconView;

  /**
   * Close widget built by updateCloseIcon; any previous one is removed from closeContainer before
   * a new one is added.
   */
  private AdCloseWidget adTagView;

  private RatingStarView ratingView;

  /**
   * Bar under the media area that holds the icon, text labels and button; it receives the shared
   * listener from bindClickListeners.
   */
  private TouchClickView2 infoContainer;

  /**
   * Null when the ad has no reward info, and reset to null after release on detach, so most users
   * check it first.
   */
  private InterstitialMediaView mediaView;

  /**
   * Starts at 7 and becomes 14 after any click through the shared listener; it is passed to each
   * close report on detach.
   */
  private int skipSeconds = 7;

  /**
   * A null value passed to setMediaSource is stored here as false.
   */
  private Boolean muted;

  private String requestId;

  private String traceId;

  /**
   * Exists only when the full-screen ad and its image are both enabled; its distance then replaces
   * the click ratio in the location report.
   */
  private ScratchImageView slideView;

  /**
   * Set when an EndCardView owns the button's clicks, so bindClickListeners does not reattach a
   * listener to actionButton.
   */
  private boolean clickDisabled;

  /**
   * Kept so that a listener set before setupMediaPlayer runs still reaches the player it creates.
   */
  private MediaListener mediaCallback;

  public InterstitialAdView2(
      Context context,
      AdInfo adInfo,
      AdDetailInfo endCardInfo,
      AdParams adParams,
      String downloadUrl,
      AdWidgetClickListener adWidgetClickListener,
      AdConfig adConfig,
      int progressNumber) {
    super(
        context, adInfo, endCardInfo, adParams, downloadUrl, adWidgetClickListener, adConfig,
        progressNumber);
  }

  private void updateCloseIcon(AdInfo adInfo) {
    // Without cover info the method returns early, and the close button keeps the size and
    // listener that addCloseButton gave it.
    AdImage closeImage = adInfo.getCoverInfo();
    if (closeImage == null) {
      return;
    }

    // Removing the previous widget first means repeated calls do not stack several widgets in the
    // container.
    if (adTagView != null) {
      closeContainer.removeView(adTagView);
    }

    ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
    // closeButton was added to closeContainer before this call, and a RelativeLayout converts
    // foreign params on addView, so this branch normally runs.
    if (layoutParams instanceof RelativeLayout.LayoutParams) {
      RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) layoutParams;
      // Centering puts the button and any widget added below in the same spot inside the
      // container; 33f matches the 33 dp size addCloseButton starts from.
      rp.addRule(RelativeLayout.CENTER_IN_PARENT);
      rp.width = closeImage.getMinWidthPxOr(getContext(), 33f);
      rp.height = closeImage.getHeightPxOr(getContext(), 33f);
      closeButton.setLayoutParams(rp);
    }

    // With a max size, the widget replaces the button as the click target: the button's listener
    // is cleared and the widget gets clickHandler.
    if (closeImage.hasMaxSize()) {
      adTagView = new AdCloseWidget(getContext());
      closeButton.setOnClickListener(null);
      adTagView.setDataToView(closeImage);
      adTagView.setOnClickListener(clickHandler);
      closeContainer.addView(adTagView);
    }
  }

  /**
   * 获取广告Tag背景
   */
  private Drawable getAdTagBackground() {
    // RoundRectShape takes corner pairs in the order top-left, top-right, bottom-right,
    // bottom-left, so only the bottom-right corner gets the 5 dp radius.
    int cornerRadius = DensityUtils.dip2px(getContext(), 5);
    float[] outRadii = new float[]{0, 0, 0, 0,
        cornerRadius, cornerRadius, 0, 0};
    RoundRectShape rr = new RoundRectShape(outRadii, null, null);
    ShapeDrawable drawable = new ShapeDrawable(rr);
    drawable.getPaint().setColor(Color.parseColor(StringDecoderAlt.decrypt(new byte[]{}, 11)));
    // Alpha 205 of 255 leaves the fill about 80 percent opaque.
    drawable.setAlpha(205);

    return drawable;
  }

  /**
   * 设置媒体播放器
   */
  private void setupMediaPlayer() {
    AdAssetInfo assetInfo = adInfo.getRewardInfo();
    // No reward info means no player. mediaView stays null, and callers that guard against that
    // skip their work.
    if (assetInfo == null) {
      return;
    }
    mediaView = new InterstitialMediaView(getContext());
    // Passes on any listener stored earlier by setMediaListener.
    mediaView.setMediaCallback(mediaCallback);
    mediaView.setId(ViewIdUtils.generateId());
    // The height comes from the asset's two dimensions (see calcVideoHeight); the width fills the
    // card and the player is centered.
    int height = calcVideoHeight(assetInfo);
    RelativeLayout.LayoutParams mediaParams =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    mediaParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    backgroundLayout.addView(mediaView, mediaParams);

    if (adInfo.getDisplayType() == 1) {
      mediaAdView = new MediaLoader(getContext(), adInfo, clickListener, this);
      View adView = mediaAdView.getView();
      if (adView != null) {
        if (adView instanceof LottieAnimView) {
          ((LottieAnimView) adView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // The slide cover is added before the overlay view, so the overlay is drawn above it;
        // later children of a RelativeLayout draw on top.
        addSlideView(mediaParams);

        // Uses the same tag 7 that bindClickListeners puts on the media and slide views.
        adView.setTag(7);
        ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
          RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
          // Aligns the overlay's bottom with the player's bottom rather than with the bottom of
          // the whole layout.
          lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
          lp.addRule(RelativeLayout.ALIGN_BOTTOM, mediaView.getId());
        }
        // The helper returns the id of the view it added. That view is given its own copy of the
        // player's params, rules included, so it covers the same centered area.
        int anchorId = InteractionViewHelper
            .addInteractionView(this, -1, adInfo, getContext(), backgroundLayout, mediaAdView);
        View anchorView = backgroundLayout.findViewById(anchorId);
        if (anchorView != null) {
          anchorView.setLayoutParams(new RelativeLayout.LayoutParams(mediaParams));
        }
        backgroundLayout.addView(adView);
      }
    }

    // The mute control is moved out of the player into the background layout. It must be removed
    // first because a view can have only one parent, and addView throws if it already has one.
    View muteView = mediaView.getMuteView();
    mediaView.removeView(muteView);
    int margin = DensityUtils.dip2px(getContext(), 23);
    // 23 dp square, placed 10 dp from the left edge and 10 dp above the player's bottom edge.
    RelativeLayout.LayoutParams muteParams = new RelativeLayout.LayoutParams(margin, margin);
    muteParams.leftMargin = DensityUtils.dip2px(getContext(), 10);
    muteParams.bottomMargin = DensityUtils.dip2px(getContext(), 10);
    muteParams.addRule(RelativeLayout.ALIGN_BOTTOM, mediaView.getId());
    muteParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    backgroundLayout.addView(muteView, muteParams);

    popupView = AdViewHelper
        .addTitleView(getContext(), true, backgroundLayout, adInfo, popupView, clickListener);
  }

  /**
   * 绑定点击监听器
   */
  private void bindClickListeners() {
    // A single listener serves every clickable part. It raises skipSeconds to 14 before
    // forwarding, and it flags a deep link only for click type 1. If clickListener is null the
    // click is not forwarded, but skipSeconds still changes.
    AdWidgetClickListener listener = new AdWidgetClickListener() {
      @Override
      public void onClick(View view, AdClickInfo adClickInfo) {
        skipSeconds = 14;
        if (clickListener != null) {
          adClickInfo.setDeepLink(adClickInfo.type == 1);
          clickListener.onClick(view, adClickInfo);
        }
      }
    };

    // Skipped when buildInfoBar handed the button's clicks to an EndCardView.
    if (actionButton != null && !clickDisabled) {
      actionButton.setOnAWClickListener(listener);
    }
    // buildInfoBar creates iconView only on its non-dynamic path, so on the dynamic path this is
    // normally null.
    if (iconView != null) {
      iconView.setOnADWidgetClickListener(listener);
    }

    if (infoContainer != null) {
      infoContainer.setOnADWidgetClickListener(listener);
    }

    if (mediaView != null) {
      mediaView.setTag(7);
      mediaView.setOnAdWidgetClickListener(listener);
    }

    if (slideView != null) {
      slideView.setTag(7);
      slideView.setOnADWidgetClickListener(listener);
    }
  }

  /**
   * Lays out the info bar in one of two ways. Dynamic and type-eleven ads get only a centered
   * button and return early. Other ads get the icon on the left, the text labels in the middle and
   * the button on the right. Landscape uses smaller button margins and its own text colors.
   */
  private void buildInfoBar() {
    int buttonTopMargin;
    int buttonBottomMargin;
    String titleColor;
    String descColor;
    if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
      buttonTopMargin = 11;
      buttonBottomMargin = 12;
      titleColor = StringDecoderAlt.decrypt(new byte[]{}, 217);
      descColor = ByteStringDecryptor.decrypt(new byte[]{}, 192);
    } else {
      buttonTopMargin = 18;
      buttonBottomMargin = 20;
      titleColor = StringDecoderAlt.decrypt(new byte[]{}, 43);
      descColor = StringDecoderAlt.decrypt(new byte[]{}, 61);
    }
    RelativeLayout buttonLayout = new RelativeLayout(getContext());
    buttonLayout.setId(ViewIdUtils.generateId());
    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    buttonLayout.setLayoutParams(params);

    // A non-null material image binds the model to the button; one with a max size also adds an
    // EndCardView that takes over the button's clicks.
    AdImage buttonImage = adInfo.buildMaterialInfo();

    if (adInfo.isDynamicType() || adInfo.isTypeEleven()) {
      RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-2, -2);
      buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      buttonParams.topMargin = DensityUtils.dip2px(getContext(), buttonTopMargin);
      buttonParams.bottomMargin = DensityUtils.dip2px(getContext(), buttonBottomMargin);
      if (buttonImage != null) {
        buttonLayout.addView(actionButton);
        actionButton.bindModel(adInfo, 2);
        HybridAdHelper.setButtonTextByType(getContext(), 6, adInfo, actionButton);
        if (buttonImage.hasMaxSize()) {
          EndCardView endCardView = new EndCardView(getContext());
          endCardView.setOnADWidgetClickListener(clickListener);
          // clickDisabled must be set here, before bindClickListeners runs, or the button would
          // get its listener back.
          clickDisabled = true;
          actionButton.setOnAWClickListener(null);
          endCardView.setDataToView(buttonImage);
          buttonLayout.addView(endCardView);
        }
      } else {
        // Without material, the dynamic path calls initLayout while the standard path below calls
        // initView.
        actionButton.initLayout();
        buttonLayout.addView(actionButton);
      }

      // No icon, title, description or rating is created on this path, so bindAdInfo finds those
      // views null and skips them.
      infoContainer.addView(buttonLayout, buttonParams);
      return;
    }

    if (buttonImage != null) {
      buttonLayout.addView(actionButton);
      actionButton.bindModel(adInfo, 0);
      HybridAdHelper.setButtonTextByType(getContext(), 6, adInfo, actionButton);
      if (buttonImage.hasMaxSize()) {
        actionButton.setOnAWClickListener(null);
        clickDisabled = true;
        EndCardView endCardView = new EndCardView(getContext());
        endCardView.setOnADWidgetClickListener(clickListener);
        endCardView.setDataToView(buttonImage);
        buttonLayout.addView(endCardView);
      }
    } else {
      actionButton.initView();
      buttonLayout.addView(actionButton);
    }

    // 40 dp icon, 17 dp from the left edge, with 14 dp above and below.
    iconView = new CircleImageView(getContext(), DensityUtils.dp2px(getContext(), 11));
    iconView.setId(ViewIdUtils.generateId());
    int iconSize = DensityUtils.dip2px(getContext(), 40);
    RelativeLayout.LayoutParams iconParams =
        new RelativeLayout.LayoutParams(iconSize, iconSize);
    iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
    iconParams.topMargin = DensityUtils.dp2px(getContext(), 14);
    iconParams.bottomMargin = DensityUtils.dp2px(getContext(), 14);
    iconParams.leftMargin = DensityUtils.dp2px(getContext(), 17);
    infoContainer.addView(iconView, iconParams);

    LinearLayout infoLabel = new LinearLayout(getContext());
    // Valid ads use AdLinearLayout, so the instanceof check in setupInfoViews can attach a click
    // listener to it.
    if (AdValidator.isAdValid(adInfo)) {
      infoLabel = new AdLinearLayout(getContext());
    }
    infoLabel.setOrientation(LinearLayout.VERTICAL);
    titleView = new TextView(getContext());
    titleView.setTextColor(Color.parseColor(titleColor));
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    titleView.setSingleLine();
    titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

    infoLabel.addView(
        titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

    // Only one of the two is created: a description when the ad's description text is non-empty,
    // otherwise a star rating.
    if (!TextUtils.isEmpty(getDescText(adInfo))) {
      descView = new TextView(getContext());
      descView.setTextColor(Color.parseColor(descColor));
      descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
      descView.setSingleLine();
      descView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
      infoLabel.addView(
          descView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));
    } else {
      ratingView = new RatingStarView(getContext());
      infoLabel.addView(
          ratingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // For valid ads, setupInfoViews hides the views just added and adds the app detail rows in
    // their place.
    if (AdValidator.isAdValid(adInfo)) {
      setupInfoViews(infoLabel);
    }
    // add to RelativeLayout
    RelativeLayout.LayoutParams infoParams =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    // The labels stretch between the icon and the button; the button layout got a generated id
    // above so LEFT_OF can refer to it.
    infoParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
    infoParams.addRule(RelativeLayout.LEFT_OF, buttonLayout.getId());
    infoParams.leftMargin = DensityUtils.dip2px(getContext(), 8);
    infoParams.rightMargin = DensityUtils.dip2px(getContext(), 3);
    infoParams.topMargin = DensityUtils.dip2px(getContext(), 16);
    infoParams.bottomMargin = DensityUtils.dip2px(getContext(), 16);

    infoContainer.addView(infoLabel, infoParams);

    // add to RelativeLayout
    RelativeLayout.LayoutParams buttonParams =
        new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
    buttonParams.rightMargin = DensityUtils.dip2px(getContext(), 17);

    GradientDrawable shape = new GradientDrawable();
    shape.setColor(Color.parseColor(ByteStringDecryptor.decrypt(new byte[]{}, 117)));
    shape.setCornerRadius(DensityUtils.dp2px(getContext(), 14));
    infoContainer.addView(buttonLayout, buttonParams);
    // The icon loads asynchronously. Each callback posts to iconView, so the bitmap or GIF is
    // applied on the UI thread, and the view is checked again when the post runs.
    String imageUrl = AdUtils2.getIconUrl(adInfo);
    ImageLoaderHolder.getInstance()
        .load(imageUrl, new ImageResultListener() {
          @Override
          public void onImageLoaded(String url, final Bitmap bitmap) {
            iconView.post(new SafeRunnable() {
              @Override
              public void safelyRun() {
                if (iconView != null) {
                  iconView.setImageBitmap(bitmap);
                }
              }
            });
          }

          @Override
          public void onGifLoaded(String url, final byte[] gifByte, final File gifFile) {
            iconView.post(new SafeRunnable() {
              @Override
              public void safelyRun() {
                if (iconView != null) {
                  iconView.setGifRoundWithOverlayColor(
                      Color.parseColor(ByteStringDecryptor.decrypt(new byte[]{}, 220)));
                  iconView.setImageData(gifByte, gifFile);
                }
              }
            });
          }
        });
  }

  /**
   * 绑定广告信息
   */
  private void bindAdInfo() {
    // The title gets a limit of 5 and the description a limit of 8, both through formatText.
    if (titleView != null) {
      AdViewUtils.applyTextFromModel(getContext(), adInfo, titleView,
          formatText(getTitleText(adInfo),
              5));
    }
    if (descView != null) {
      descView.setText(formatText(getDescText(adInfo), 8));
    }
    AdDetailInfo endCardInfo = adInfo.getEndCardInfo();
    // The score is clamped to the range 4 to 5. For example, 3.2 becomes 4, 5.6 becomes 5, and an
    // ad without end-card info shows 4.
    float score;
    if (endCardInfo != null) {
      score = endCardInfo.getScore();
      if (score < 4f) {
        score = 4f;
      }
      if (score > 5f) {
        score = 5f;
      }
    } else {
      score = 4f;
    }

    if (ratingView != null) {
      ratingView.setRating(score);
    }

    // These app detail views exist only after setupInfoViews has run for a valid ad, which happens
    // in buildInfoBar.
    if (AdValidator.isAdValid(adInfo)) {
      endCardInfo = adInfo.getEndCardInfo();
      if (mainTitleView != null) {
        mainTitleView.setMaxLines(1);
        mainTitleView.setEllipsize(TextUtils.TruncateAt.END);
        AdViewUtils
            .applyTextFromModel(getContext(), adInfo, mainTitleView, endCardInfo.getSummary());
      }
      if (versionView != null) {
        versionView.setEllipsize(TextUtils.TruncateAt.END);
        versionView.setText(StringDecoderAlt.decrypt(new byte[]{}, 94) + endCardInfo.getCount());
      }
      if (subTitleView != null) {
        subTitleView.setText(endCardInfo.getAuthor());
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);
      }
      if (sizeView != null) {
        // The size is divided by 1024 with integer division before the suffix is appended; for
        // example, 2500000 becomes 2441.
        sizeView.setText(endCardInfo.getFileSize() / 1024L
            + ByteStringDecryptor.decrypt(new byte[]{}, 227));
      }
    }

  }

  @Override
  public void initViews() {
    // The card's background takes the 10 dp radius in its first four values and the info container
    // in its last four, so the two stacked parts form one rounded card.
    int radius = DensityUtils.dp2px(getContext(), 10);
    backgroundLayout = new AdBackgroundLayout(getContext());
    backgroundLayout.setRadius(new float[]{radius, radius, radius,
        radius, 0, 0, 0, 0});
    rootLayout.addView(backgroundLayout, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);

    infoContainer = new TouchClickView2(getContext());
    LinearLayout.LayoutParams infoParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    infoContainer.setLayoutParams(infoParams);
    float radiusp = DensityUtils.dp2px(getContext(), 10);
    float[] info_outRadii = new float[]{0, 0, 0, 0, radiusp,
        radiusp, radiusp, radiusp};
    infoContainer.setBackgroundColor(Color.parseColor(StringDecoderAlt.decrypt(new byte[]{}, 51)));
    infoContainer.setRadius(info_outRadii);
    rootLayout.addView(infoContainer);

    // The button is created here so buildInfoBar can reuse it later. HybridAdHelper runs after
    // setText and may replace its text.
    actionButton = new CtaButton(getContext());
    actionButton.initView();
    actionButton.setText(adInfo);
    actionButton.setId(ViewIdUtils.generateId());
    HybridAdHelper.setButtonTextByType(getContext(), 6, adInfo, actionButton);

    // Called last because the player, overlay and mute control are all added to the
    // backgroundLayout created above.
    setupMediaPlayer();
  }

  @Override
  public int getRootWidth() {
    // The card is two thirds of the screen width, or of the screen height in landscape. For
    // example, 1080 px gives 720 px. calcVideoHeight uses the same base.
    int screenWidth = DensityUtils.getScreenWidth(getContext());

    int orientation = DensityUtils.getOrientation(getContext());
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      screenWidth = DensityUtils.getScreenHeight(getContext());
    }

    return (int) (screenWidth * 2f / 3);
  }

  @Override
  public void renderAd() {
    // The three steps must run in this order. buildInfoBar creates the views and sets
    // clickDisabled, bindAdInfo fills those views, and bindClickListeners reads both.
    if (adInfo == null) {
      return;
    }
    //构建信息栏
    buildInfoBar();

    //更新数据
    bindAdInfo();

    //设置点击监听器
    bindClickListeners();
  }

  @Override
  public RelativeLayout createRootLayout() {
    // The root is an InterstitialClickView, inside which the background and info container are
    // stacked.
    return new InterstitialClickView(getContext());
  }

  @Override
  public void addCloseButton() {
    closeContainer = new RelativeLayout(getContext());
    closeButton = new Button(getContext());
    closeButton.setBackgroundDrawable(ResourceUtils
        .getDrawable(getContext(), StringDecoderAlt.decrypt(new byte[]{}, 65)));
    // Used as both width and height, so the close button is a 33 dp square.
    int cornerRadius = DensityUtils.dp2px(getContext(), 33);
    LinearLayout.LayoutParams closeParams =
        new LinearLayout.LayoutParams(cornerRadius, cornerRadius);
    closeButton.setLayoutParams(closeParams);
    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    int orientation = DensityUtils.getOrientation(getContext());
    // Orientation value 1 is Configuration.ORIENTATION_PORTRAIT. Portrait puts the close control
    // 27 dp below the card, centered. Otherwise it goes 16 dp to the right of the card's top and
    // gets a larger touch area.
    if (orientation == 1) {
      // add on bottom of rootView
      layoutParams.addRule(RelativeLayout.BELOW, rootLayout.getId());
      layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      layoutParams.topMargin = DensityUtils.dp2px(getContext(), 27);
    } else {
      //add on right of rootView
      layoutParams.addRule(RelativeLayout.ALIGN_TOP, rootLayout.getId());
      layoutParams.addRule(RelativeLayout.RIGHT_OF, rootLayout.getId());
      layoutParams.leftMargin = DensityUtils.dp2px(getContext(), 16);
      setCloseAreaExpand(20.0F);
    }

    closeButton.setOnClickListener(clickHandler);

    closeContainer.addView(closeButton);
    closeContainer.setLayoutParams(layoutParams);
    container.addView(closeContainer);

    //设置角标图标
    updateCloseIcon(adInfo);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Reporting happens only while the player exists. Because mediaView is nulled at the end, a
    // second detach sends nothing again.
    if (mediaView != null) {
      MediaLoader mediaLoader = this.mediaAdView;
      double intensity = 0f;
      double sensitivity = 0f;
      double ratio = 0d;
      if (mediaLoader != null) {
        intensity = this.mediaAdView.getShakeIntensity();
        sensitivity = this.mediaAdView.getShakeSensitivity();
        ratio = this.mediaAdView.getClickRatio();
      }
      // When the full-screen ad is enabled and the slide cover exists, the cover's slide distance
      // replaces the loader's click ratio.
      if (adInfo != null
          && adInfo.getFullScreenAd() != null
          && adInfo.getFullScreenAd().isEnabled()
          && slideView != null) {
        // 滑动页面
        ratio = slideView.getDistance();
      }
      AdReportUtil.reportAdLocation(adInfo, requestId, intensity, sensitivity, ratio);
      // A finished video reports close plus detail. A playing video reports close plus play
      // position and duration. A paused, unfinished video sends neither.
      if (mediaView.isPlayCompleted()) {
        AdReportUtil.reportClose(adInfo, requestId, traceId, 1, mediaView.getCurrentPosition(),
            skipSeconds);
        AdReportUtil.reportAdDetail(adInfo, requestId);
      } else if (!mediaView.isPaused()) {
        AdReportUtil.reportClose(adInfo, requestId, traceId, 1, mediaView.getCurrentPosition(),
            skipSeconds);
        // 上报播放时长等数据
        AdReportUtil.reportAdStat(adInfo, mediaView.getCurrentPosition(), mediaView.getDuration(),
            0, requestId, traceId);
      }
      mediaView.release();
      mediaView = null;
    }

    // Runs on every detach, even when no player was created.
    PendingHelper.unregisterListener(adInfo);
  }

  @Override
  public void onShow() {

  }

  @Override
  public void onHide() {

  }

  @Override
  public void setPlaybackMuted(boolean muted) {
    // Silently ignored when no player exists.
    if (mediaView != null) {
      mediaView.setMuted(muted);
    }
  }

  @Override
  public void setPlaybackPaused(boolean isPaused) {
    if (mediaView != null) {
      mediaView.setPaused(isPaused);
    }
  }

  /**
   * 获取标题文本
   */
  private String getTitleText(AdInfo info) {
    // The title is the reward info's developer field, or an empty string when there is no reward
    // info.
    AdAssetInfo assetInfo = info.getRewardInfo();
    if (assetInfo != null) {
      return assetInfo.getDeveloper();
    }

    return "";
  }

  /**
   * 添加滑动视图
   */
  private void addSlideView(RelativeLayout.LayoutParams layoutParams) {
    // The cover is added only when the full-screen ad, and its image, are both enabled.
    if (adInfo.getFullScreenAd() != null
        && adInfo.getFullScreenAd().isEnabled() && adInfo.getFullScreenAd()
        .isImageEnabled()) {
      slideView = new ScratchImageView(getContext());
      AdStyle style = adInfo.getFullScreenAd().getStyle();
      if (style != null) {
        // The threshold comes from the style's bottom margin, or 10 when there is no style.
        slideView.setDistanceThreshold(style.getMarginBottom());
      } else {
        slideView.setDistanceThreshold(10);
      }
      // A grey cover with alpha 0x80 (128 of 255), about half transparent.
      Drawable slideCover = new ColorDrawable(0x80888888);
      slideView.setImageDrawable(slideCover);
      RelativeLayout.LayoutParams rp =
          new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
      slideView.setLayoutParams(rp);
      slideView.setSlideArea(adInfo.getFullScreenAd().getPrimaryMaterial());
      // The cover gets a copy of the player's params, so it covers the same centered area as the
      // video.
      backgroundLayout.addView(slideView, new RelativeLayout.LayoutParams(layoutParams));
    }
  }

  @Override
  public void onAdTouch(View widget, AdClickInfo clickInfo) {
    /**
     * 视频 endcard 点击通知外放
     */
    if (clickListener == null || clickInfo == null) {
      return;
    }
    // A programmatic touch has no coordinates, so it sends -999 for all four points, zero ratios,
    // click type 2 and a video-click action, with the player as the source view.
    clickInfo.setDownX(-999)
        .setDownY(-999)
        .setUpX(-999)
        .setUpY(-999)
        .setWidthRatio(0.)
        .setHeightRatio(0.)
        .setDeepLink(false)
        .setClickType(2)
        .setActionType(ClickConstants.ActionType.VIDEO_CLICK);
    clickListener.onClick(mediaView, clickInfo);
  }

  public void setMediaListener(MediaListener listener) {
    // Stored for a player created later, and forwarded at once if the player already exists.
    this.mediaCallback = listener;
    if (mediaView != null) {
      mediaView.setMediaCallback(listener);
    }
  }

  /**
   * Requires a player to exist, since mediaView is used without a null check. A null muted value
   * becomes false before it is passed to setSource.
   */
  public void setMediaSource(String reqId, String traceId, Boolean muted) {
    this.requestId = reqId;
    this.traceId = traceId;
    this.muted = muted;
    if (this.muted == null) {
      this.muted = false;
    }
    mediaView.setSource(adInfo, reqId, traceId, this.muted);
    mediaView.setMute(true);
  }

  /**
   * 计算视频高度
   */
  private int calcVideoHeight(AdAssetInfo assetInfo) {
    if (assetInfo == null) {
      return 0;
    }

    // The base is the same two-thirds width as getRootWidth, or two thirds of the height in
    // landscape.
    int screenWidth = (int) (DensityUtils.getScreenWidth(getContext()) * 2f / 3);
    int orientation = DensityUtils.getOrientation(getContext());
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      screenWidth = (int) (DensityUtils.getScreenHeight(getContext()) * 2f / 3);
    }

    int height = 0;
    // A 1080 and 720 pair uses 720/1280; for example, a 720 px base gives 405 px.
    if (assetInfo.getSize() == 1080 && assetInfo.getDownloadCount() == 720) {
      height = screenWidth * 720 / 1280;
    } else if (assetInfo.getSize() == 720 && assetInfo.getDownloadCount() == 1080) {
      if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
        height = screenWidth * 800 / 780;
      } else {
        height = screenWidth * 16 / 9;
      }
    } else if (assetInfo.getSize() <= assetInfo.getDownloadCount()
        && assetInfo.getSize() > 0
        && assetInfo.getDownloadCount() > 0) {
      // Other pairs with both values positive and the first no larger than the second are sorted
      // by ratio. A ratio of 0.6 is 0.0375 from 9/16 but 0.375 from 39/40, so in portrait it gets
      // 16/9. A ratio of 0.8 is nearer 39/40 and gets 800/780.
      float ratio = assetInfo.getSize() / (float) assetInfo.getDownloadCount();
      if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE
          || ratio >= 39f / 40
          || ((Math.abs(ratio - 39f / 40)) < ((Math.abs(ratio - 9f / 16))))) {
        height = screenWidth * 800 / 780;
      } else {
        height = screenWidth * 16 / 9;
      }
    } else {
      // Any other pair, including a zero value or a first value larger than the second, falls back
      // to 720/1280.
      height = screenWidth * 720 / 1280;
    }

    return height;

  }

  private String formatText(String text, int maxLength) {
    // TextFormatter.truncate applies the limit given by the caller.
    return TextFormatter.truncate(text, maxLength);
  }

  @Override
  public void configureLayout(AdInfo model, Context context) {
    // After the base setup, the logo is moved to the top-left corner of its parent.
    super.configureLayout(model, context);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    );
    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    logoView.setLayoutParams(params);
  }

  private String getDescText(AdInfo adInfo) {
    // The description is the reward info's permission URL field, or an empty string when there is
    // no reward info, which makes buildInfoBar show the rating instead.
    AdAssetInfo assetInfo = adInfo.getRewardInfo();
    if (assetInfo != null) {
      return assetInfo.getPermissionUrl();
    }

    return "";
  }

  private void setupInfoViews(ViewGroup buttonLayout) {
    if (buttonLayout == null) {
      return;
    }

    // The generic title, description and rating are hidden rather than removed, and the detail
    // rows added below take their place.
    if (titleView != null) {
      titleView.setVisibility(View.GONE);
    }

    if (descView != null) {
      descView.setVisibility(View.GONE);
    }
    if (ratingView != null) {
      ratingView.setVisibility(View.GONE);
    }

    mainTitleView = new TextView(getContext());
    mainTitleView.setTextColor(Color.parseColor(StringDecoderAlt.decrypt(new byte[]{}, 5)));
    mainTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f + 0);
    mainTitleView.setSingleLine();
    mainTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

    buttonLayout.addView(
        mainTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

    subTitleView = new TextView(getContext());
    subTitleView.setTextColor(Color.parseColor(StringDecoderAlt.decrypt(new byte[]{}, 198)));
    subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f + 0);
    subTitleView.setSingleLine();
    subTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    buttonLayout.addView(
        subTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    // Third row: size, then a 1 by 8 dp divider with 3 dp on each side, then version, all centered
    // vertically.
    LinearLayout subLayout = new LinearLayout(getContext());
    subLayout.setOrientation(LinearLayout.HORIZONTAL);
    sizeView = new TextView(getContext());
    sizeView.setTextColor(Color.parseColor(StringDecoderAlt.decrypt(new byte[]{}, 26)));
    sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f + 0);
    sizeView.setSingleLine();
    sizeView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    subLayout.addView(sizeView);
    View view = new View(getContext());
    view.setBackgroundColor(Color.parseColor(StringDecoderAlt.decrypt(new byte[]{}, 182)));
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), DensityUtils.dip2px(getContext(), 8));
    int m = DensityUtils.dip2px(getContext(), 3);
    lp.leftMargin = m;
    lp.rightMargin = m;
    subLayout.addView(view, lp);
    versionView = new TextView(getContext());
    versionView.setTextColor(Color.parseColor(ByteStringDecryptor.decrypt(new byte[]{}, 229)));
    versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f + 0);
    versionView.setSingleLine();
    versionView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    subLayout.setGravity(Gravity.CENTER_VERTICAL);
    subLayout.addView(versionView);
    buttonLayout.addView(subLayout, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // Only a ClickTrackingLayout gets tag 1 and the click listener, so the plain LinearLayout used
    // for other ads stays unclickable here.
    if (buttonLayout instanceof ClickTrackingLayout) {
      ClickTrackingLayout linearLayout = (ClickTrackingLayout) buttonLayout;
      linearLayout.setTag(1);
      linearLayout.setOnADWidgetClickListener(clickListener);
    }
  }

  @Override
  public void onAdClick(AdClickInfo clickInfo) {
    if (clickListener == null || clickInfo == null) {
      return;
    }
    // An end-card click has no coordinates, so it sends -999 for all four points, click type 3 and
    // an end-card action, with no source view.
    clickInfo.setDownX(-999)
        .setDownY(-999)
        .setUpX(-999)
        .setUpY(-999)
        .setDeepLink(false)
        .setClickType(3)
        .setActionType(ClickConstants.ActionType.END_CARD_CLICK);
    clickListener.onClick(null, clickInfo);
  }

}
