/*
 * Wraps one loaded ad as a native ad that the host app lays out itself. The getters expose the
 * ad's text, images, app details and status, and registerView binds the caller's container and
 * views to this ad. registerView wires click listeners and adds the compliance overlay, an
 * optional action button, the compliance dialog view and, for interactive media, a close button. A
 * pre-draw listener fires when the container is first shown and triggers the exposure reports
 * through reportShow, which sets the shown flag. reportClick drops every click until that flag is
 * set. A touch listener saves the last touch coordinates for click reports, and the video callback
 * saves progress for a single play-duration report.
 */
package com.vivo.mobilead.unified.vnative;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdAssetInfo;
import com.vivo.ad.model.AdClickExtra;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppElement;
import com.vivo.ad.nativead.ClosePosition;
import com.vivo.ad.nativead.ComplianceAgreementView;
import com.vivo.ad.nativead.ComplianceElementView;
import com.vivo.ad.nativead.NativeAdButton;
import com.vivo.ad.view.ComplianceDialogView;
import com.vivo.ad.view.IActionView;
import com.vivo.ad.view.LottieActionView;
import com.vivo.ad.view.LottieAnimView;
import com.vivo.ad.view.MediaLoader;
import com.vivo.ad.view.PrivacyDialog;
import com.vivo.mobilead.activity.SdkIdProvider;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nativead.NativeVideoControlImpl;
import com.vivo.mobilead.nnative.NativeShowNotifier;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.MediaCallback;
import com.vivo.mobilead.unified.base.view.NativeAdView;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.base.view.interaction.AdActionListener;
import com.vivo.mobilead.unified.base.view.x.TouchFrameLayout;
import com.vivo.mobilead.util.AdBitmapUtils;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdImageStyle;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdStyleUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DownloadManagerUtil;
import com.vivo.mobilead.util.TaskScheduler;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ParamUtil;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.event.EventListener;
import com.vivo.mobilead.util.event.EventMessage;
import com.vivo.mobilead.util.event.PendingHelper;
import com.vivo.mobilead.util.exposure.AdCoordinateUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 原生广告渲染及样式实现
 */
public class NativeAdBinder extends NativeAdBase {
    /**
     * Container from the latest registerView call. A later registration first removes the click,
     * touch and pre-draw listeners from the previous container, then replaces this field.
     */
    private VivoNativeAdContainer adContainer;
    /**
     * Close button created by addCloseView, and only for interactive media. It stays null
     * otherwise, and buildShowInfo and buildClickInfo still pass it to the coordinate helpers.
     */
    private ImageView closeImage;
    /**
     * Kept across registrations, so a position chosen through bindCloseView survives
     * re-registration. It stays null until addCloseView first runs, and until then bindCloseView
     * has no effect.
     */
    private FrameLayout.LayoutParams closeLayoutParams;
    /**
     * Set from the constructor and replaced by the activity in registerView, so views created
     * after registration use the activity.
     */
    private Context context;
    private String sourceAppend;
    /**
     * Set to true on the first registerView and never reset. buildReportParams uses it to choose
     * between full style details and a single placeholder entry.
     */
    private boolean registered;
    /**
     * Set by reportShow. reportClick drops any click that arrives while this is false.
     */
    private boolean shown = false;
    /**
     * Set at the end of a successful reportClick. Once true, reportVideoPlay sends nothing.
     */
    private boolean clicked = false;
    /**
     * Time at which the delayed exposure was scheduled. It is also the key for cancelling or
     * notifying that task. It stays 0 when no task was scheduled, that is, when the log level is
     * zero.
     */
    private long clickTime = 0L;
    /**
     * -999 marks "not yet measured". recordViewPosition fills the four position fields from the
     * container's on-screen location and visible bottom-right corner.
     */
    private int originX = -999;
    private int originY = -999;
    private int locationX = -999;
    private int locationY = -999;
    /**
     * Raw (screen) and local coordinates of the last ACTION_UP seen by touchListener. They stay 0
     * until the first touch and are copied into each click report.
     */
    private int lastRawX;
    private int lastRawY;
    private int lastTouchX;
    private int lastTouchY;
    /**
     * 视频播放开始时间戳
     */
    private long videoStartTime;
    /**
     * 视频播放时长
     */
    private long playProgress;
    /**
     * Guards reportVideoPlay so that completion, error and detach together send at most one play
     * report.
     */
    private boolean durationReported;
    /**
     * Whether the video was playing when a dialog opened. A dialog dismiss resumes playback only
     * when this is true, so a video the user had paused stays paused.
     */
    private boolean dismissEnabled = true;
    private NativeVideoView videoView;
    private AdParams adParams;
    /**
     * Buttons passed in by the caller plus any created by addButtons. The list is emptied, and
     * their click listeners removed, at the start of each registerView.
     */
    private List<NativeAdButton> adButtons = new ArrayList<>();
    /**
     * Non-button creative views from registerView. bindButtonClicks gives them either the button
     * or the default click listener.
     */
    private List<View> clickableViews = new ArrayList<>();
    /**
     * Public flags for what registerView bound. clickBound is false only when no non-null click or
     * creative view was given, and then the container itself becomes clickable. The other two make
     * sure the container and the video view are each bound once per registration.
     */
    public boolean clickBound = false;
    public boolean containerClickBound = false;
    public boolean videoClickBound = false;
    private ComplianceElementView complianceView;
    private ComplianceAgreementView privacyView;
    private ComplianceDialogView dialogView;
    /**
     * Created in bindButtonClicks only when creative views exist and the media config's max cache
     * size is non-zero. buttonClickListener uses it as the click view for views that are not
     * S9View, and buildShowInfo reports its alpha and bounds.
     */
    private TouchFrameLayout timerView;
    /**
     * One overlay is reused across calls. getOverlayLayout re-attaches it to the bottom of the
     * current container.
     */
    private RelativeLayout overlayLayout;

    /**
     * Ensures the invalid-status failure in onPreDraw reaches the listener only once.
     */
    private boolean failReported;

    /**
     * Attached to the video control in initVideoWidget. It feeds reportVideoPlay with the latest
     * progress and the start time, and completion and error each report with their own label
     * string.
     */
    private MediaCallback videoCallback = new MediaCallback() {
        @Override
        public void onProgress(long progress, long duration) {
            super.onProgress(progress, duration);
            // Raw progress value. reportVideoPlay divides it by 1000 before comparing it with the
            // reward rating.
            playProgress = progress;
        }

        @Override
        public void onVideoStart() {
            super.onVideoStart();
            videoStartTime = System.currentTimeMillis();
        }

        @Override
        public void onVideoCompletion() {
            super.onVideoCompletion();
            reportVideoPlay(StringDecoder.decode(new byte[]{}, 81));
        }

        @Override
        public void onVideoError(VivoAdError error) {
            super.onVideoError(error);
            reportVideoPlay(StringDecoder.decode(new byte[]{}, 239));
        }
    };

    /**
     * adParams must be non-null, because its source-append value is read here and its audio focus
     * is read later in initVideoWidget.
     */
    public NativeAdBinder(Context context, AdInfo adInfo, AdParams adParams) {
        super(adInfo);
        this.context = context;
        this.adInfo = adInfo;
        this.adParams = adParams;
        sourceAppend = adParams.getSourceAppend();
    }

    @Override
    public IActionView getActionView() {
        // Returns null unless the full-screen item has an action view or action animation and the
        // media loader yields a LottieAnimView. Taps on the returned view go to actionCallback, so
        // they are reported as clicks like any other.
        IActionView view = null;
        if (context == null || adInfo == null || adInfo.getFullScreenAd() == null) {
            return null;
        }
        AdItem adItem = adInfo.getFullScreenAd();
        if (adItem != null && (adItem.hasActionView() || adItem.hasActionAnimation())) {
            MediaLoader mImageLoader = new MediaLoader(context, adInfo, null, actionCallback);
            mImageLoader.setActionMode(2);
            View mediaView = mImageLoader.getView();
            if (mediaView instanceof LottieAnimView) {
                view = new LottieActionView((LottieAnimView) mediaView);
            }
        }
        return view;
    }

    /**
     * Looks up the privacy view by its fixed id inside the container, so it only binds when
     * addComplianceViews or the caller actually placed that view there. While the agreement dialog
     * is open the video is paused, and it is resumed afterwards only if it was playing before.
     */
    private void bindComplianceDialog(ViewGroup container, NativeAdView adView) {
        if (privacyView != null && adView != null) {
            View view = container.findViewById(privacyView.getId());
            if (view instanceof ComplianceAgreementView) {
                ((ComplianceAgreementView) view).setDialogListener(new PrivacyDialog.DialogListener() {
                    @Override
                    public void dismiss() {
                        if (adView != null && dismissEnabled) {
                            adView.resume();
                        }
                    }

                    @Override
                    public void onShow() {
                        if (adView != null) {
                            dismissEnabled = adView.isPlaying();
                            adView.pause();
                        }
                    }
                });
            }
        }
    }

    /**
     * Auto-creates buttons only when the caller supplied none. Only the first N buttons, where N
     * is getClickableButtonCount, get the click and touch listeners, and the rest are made
     * non-clickable. For example, with two buttons and a count of 1, index 0 is clickable and
     * index 1 is not.
     */
    private void bindButtonClicks() {
        boolean createButtons = adButtons.isEmpty();
        if (createButtons) {
            adButtons.addAll(addButtons(adContainer));
        }
        int buttonCount = AdStyleUtils.getClickableButtonCount(context, adInfo);
        for (int i = 0; i < adButtons.size(); i++) {
            NativeAdButton btn = (NativeAdButton) adButtons.get(i);
            if (btn == null) {
                continue;
            }
            if (i < buttonCount) {
                btn.setOnClickListener(buttonClickListener);
                btn.setOnTouchListener(touchListener);
            } else {
                btn.setClickable(false);
            }
            // Each button carries the ad info and the container as view tags.
            btn.setTag(com.sf.qmmfw.vivo.R.id.t3_, adInfo);
            btn.setTag(com.sf.qmmfw.vivo.R.id.dwf, adContainer);
        }
        // With a non-zero max cache size, creative views report as button clicks (event type 2)
        // and a timer view is created. Otherwise they use the default listener (event type 1),
        // which also checks canClick first.
        if (!clickableViews.isEmpty()) {
            int maxCacheSize = 0;
            if (adInfo != null && adInfo.getMediaInfo() != null) {
                maxCacheSize = adInfo.getMediaInfo().getMaxCacheSize();
            }
            if (maxCacheSize != 0) {
                timerView = new TouchFrameLayout(AdManager.getInstance().getContext());
                for (View view : clickableViews) {
                    view.setOnClickListener(buttonClickListener);
                }
            } else {
                for (View view : clickableViews) {
                    view.setOnClickListener(defaultClickListener);
                }
            }
        }
    }

    @Override
    public Bitmap getAdLogo() {
        // Loads the logo bitmap from a packaged resource named by a constant string.
        return ResourceUtils.decodeBitmap(this.context, StringDecoderAlt.decode(new byte[]{}, 62));
    }

    @Override
    public String getAdTag() {
        // Returns the ad info's button text, or an empty string when there is no ad info.
        if (this.adInfo != null) {
            return this.adInfo.getButtonText();
        }
        return "";
    }

    @Override
    public String getAdMarkText() {
        // Returns the ad info's tag, or an empty string when there is no ad info.
        if (this.adInfo != null) {
            return this.adInfo.getTag();
        }
        return "";
    }

    @Override
    public String getAdMarkUrl() {
        // Returns the ad info's subtitle, or an empty string when there is no ad info.
        if (this.adInfo != null) {
            return this.adInfo.getSubTitle();
        }
        return "";
    }

    @Override
    public String getIconUrl() {
        return AdBitmapUtils.getIconUrl(this.adInfo);
    }

    @Override
    public int getMaterialMode() {
        return AdImageStyle.getImageStyle(this.adInfo);
    }

    @Override
    public String getTitle() {
        return AdBitmapUtils.getTitle(this.adInfo);
    }

    @Override
    public String getDesc() {
        return AdBitmapUtils.getDesc(this.adInfo);
    }

    @Override
    public String getVideoUrl() {
        // Returns the reward info's package-name field only for material modes 4 and 5, and an
        // empty string otherwise. initVideoWidget sets up the video only when this result is
        // non-empty.
        if (this.adInfo != null && this.adInfo.getRewardInfo() != null) {
            if (getMaterialMode() == 4 || getMaterialMode() == 5) {
                return this.adInfo.getRewardInfo().getPackageName();
            }
            return "";
        }
        return "";
    }

    @Override
    public List<String> getImgUrl() {
        if (this.adInfo != null && this.adInfo.getImageInfo() != null) {
            return this.adInfo.getImageInfo().getUrls();
        }
        return new ArrayList<>();
    }

    @Override
    public int[] getImgDimensions() {
        // The dimension string is split only when it contains the expected separator. The first
        // two parts are parsed as width and height, and every other case yields {0, 0}.
        if (this.adInfo != null && this.adInfo.getImageInfo() != null && !TextUtils.isEmpty(this.adInfo.getImageInfo().getDimensions())
                && this.adInfo.getImageInfo().getDimensions().contains(StringDecoderAlt.decode(new byte[]{}, 74))) {
            String[] arr = this.adInfo.getImageInfo().getDimensions().split(StringDecoderAlt.decode(new byte[]{}, 192));
            return new int[]{ParamUtil.toInt(arr[0]), ParamUtil.toInt(arr[1])};
        }
        return new int[]{0, 0};
    }

    @Override
    public void bindCloseView(final ClosePosition closePosition) {
        // 可以手动调用绑定关闭按钮的方法，若不手动绑定，物料为全屏交互物料时，默认展示至右上角。
        if (adInfo != null && adInfo.getMediaInfo() != null && adInfo.getMediaInfo().isInteractive()) {
            if (closeLayoutParams != null) {
                int margin = DensityUtils.dip2px(context, 8f);
                if (closePosition == ClosePosition.LEFT_TOP) {
                    closeLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    closeLayoutParams.leftMargin = margin;
                } else if (closePosition == ClosePosition.RIGHT_TOP) {
                    closeLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    closeLayoutParams.rightMargin = margin;
                } else if (closePosition == ClosePosition.LEFT_BOTTOM) {
                    closeLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    closeLayoutParams.leftMargin = margin;
                } else if (closePosition == ClosePosition.RIGHT_BOTTOM) {
                    closeLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    closeLayoutParams.rightMargin = margin;
                }
                closeImage.setLayoutParams(closeLayoutParams);
            }
        }
    }

    @Override
    public void bindLogoView(FrameLayout.LayoutParams layoutParams) {
        // 可以手动调用绑定logo view的方法，若不手动绑定，默认在左上角。
        this.logoParams = layoutParams;
        if (dialogView != null && layoutParams != null) {
            dialogView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public ComplianceElementView getComplianceElementView() {
        // Created once with a fixed id, so addComplianceViews and buildReportParams can find it
        // inside the container with findViewById. Text size and colour are reset to the defaults
        // on every call. Returns null for non-interactive ads or when there is no end-card info.
        if (this.adInfo != null && this.adInfo.getEndCardInfo() != null && adInfo.isInteractive()) {
            if (complianceView == null) {
                complianceView = new ComplianceElementView(context, adInfo);
                complianceView.setId(com.sf.qmmfw.vivo.R.id.ykf);
            }
            complianceView.setTextSize(12);
            complianceView.setTextColor(0xff999999);
            return complianceView;
        } else {
            return null;
        }
    }

    @Override
    public ComplianceAgreementView getPrivacyAgreementView() {
        // Follows the same lazy, fixed-id pattern as getComplianceElementView, with an empty
        // source append when adParams is null. It also gets its own id and colour.
        if (this.adInfo != null && this.adInfo.getEndCardInfo() != null && adInfo.isInteractive()) {
            if (privacyView == null) {
                privacyView = new ComplianceAgreementView(context, adInfo, adParams == null ? "" : adParams.getSourceAppend());
                privacyView.setId(com.sf.qmmfw.vivo.R.id.rg5);
            }
            privacyView.setTextSize(12);
            privacyView.setTextColor(0xff5c81ff);
            return privacyView;
        } else {
            return null;
        }
    }

    @Override
    public String getAppPkgName() {
        return AdBitmapUtils.getPackageName(this.adInfo);
    }

    @Override
    public AppElement getAppMiitInfo() {
        // Builds a new AppElement on every call by copying each app-detail field from the end-card
        // info. Returns null when there is no end-card info.
        if (this.adInfo == null || this.adInfo.getEndCardInfo() == null) {
            return null;
        }
        AppElement appElement = new AppElement();
        AdDetailInfo endCardInfo = this.adInfo.getEndCardInfo();
        appElement.setSize(endCardInfo.getSize());
        appElement.setName(endCardInfo.getName());
        appElement.setDeveloper(endCardInfo.getDeveloper());
        appElement.setPermissionList(endCardInfo.getPermissionList());
        appElement.setPermissionUrl(endCardInfo.getPermissionUrl());
        appElement.setPrivacyPolicyUrl(endCardInfo.getPrivacyPolicyUrl());
        appElement.setVersionName(endCardInfo.getVersionName());
        appElement.setDescription(endCardInfo.getDescription());
        appElement.setDescriptionUrl(endCardInfo.getDescriptionUrl());
        return appElement;
    }

    @Override
    public int getAdType() {
        if (this.adInfo == null) {
            return -1;
        }
        // Interaction types 1, 8 and 9 are returned as they are, and every other type maps to 2.
        // For example, type 3 returns 2, and a missing ad info returns -1.
        int interactionType = this.adInfo.getInteractionType();
        switch (interactionType) {
            case 1:
                return 1;
            case 8:
                return 8;
            case 9:
                return 9;
            default:
                return 2;
        }
    }

    @Override
    public int getAPPStatus() {
        if (this.adInfo == null) {
            return -1;
        }
        // Returns 1 when the app is installed and 0 when it is not. Returns 2 when the ad carries
        // no end-card app details, and -1 without ad info.
        if (this.adInfo.getEndCardInfo() != null) {
            return AdClickHandler.isPackageInstalled(context, AdBitmapUtils.getPackageName(this.adInfo)) ? 1 : 0;
        } else {
            return 2;
        }
    }

    /**
     * 调用方进行广告-视图的绑定操作
     *
     * @param activity        Activity
     * @param adContainer     用于承载广告内容的Native container
     * @param clickViews      广告内需要点击跳转的视图集合
     * @param creativeViews   除广告内可点击视图外额外绑定的创意视图
     */
    @Override
    public void registerView(Activity activity, VivoNativeAdContainer adContainer, List<View> clickViews, List<View> creativeViews) {
        // Nothing is bound when the activity is null or finishing, or when the container is null.
        // The call only logs a warning.
        if (activity == null || activity.isFinishing() || adContainer == null) {
            VOpenLog.w(StringDecoderAlt.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 11));
            return;
        }
        this.context = activity;
        if (privacyView != null) {
            privacyView.setContext(activity);
        }
        if (complianceView != null) {
            complianceView.setContext(this.context);
        }
        // 处理视图重复注册，避免重复注册
        if (this.adContainer != null) {
            this.adContainer.setOnClickListener(null);
            this.adContainer.setOnTouchListener(null);
            this.adContainer.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            clickBound = false;
            containerClickBound = false;
            videoClickBound = false;
        }
        // Button and creative lists are rebuilt from this call's arguments. Leaving old entries
        // would keep stale views in reports and in bindButtonClicks.
        if (!adButtons.isEmpty()) {
            for (NativeAdButton button : adButtons) {
                if (button != null) {
                    button.setOnClickListener(null);
                }
            }
            adButtons.clear();
        }
        if (!clickableViews.isEmpty()) {
            for (View view : clickableViews) {
                if (view != null) {
                    view.setOnClickListener(null);
                }
            }
            clickableViews.clear();
        }

        // 标记已注册
        registered = true;
        this.adContainer = adContainer;
        // 注册预绘制监听，视图展示时上报曝光
        adContainer.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        // touchListener returns false, so it only records coordinates and the container's own
        // click handling still runs.
        adContainer.setOnTouchListener(touchListener);
        addDetachListener(adContainer);
        // The container itself and the first NativeVideoView each get a dedicated listener once.
        // Any other view, including a second video view, gets the default listener, and
        // NativeAdButton instances are also kept in adButtons for reporting.
        if (clickViews != null && !clickViews.isEmpty()) {
            for (View view : clickViews) {
                if (view == adContainer && !containerClickBound) {
                    clickBound = true;
                    containerClickBound = true;
                    view.setOnClickListener(defaultClickListener);
                } else if (view instanceof NativeVideoView && !videoClickBound) {
                    // 只绑定一次videoview点击事件
                    clickBound = true;
                    videoClickBound = true;
                    view.setOnClickListener(videoClickListener);
                } else {
                    if (view instanceof NativeAdButton) {
                        clickBound = true;
                        adButtons.add((NativeAdButton) view);
                    }
                    if (view != null) {
                        clickBound = true;
                        view.setOnClickListener(defaultClickListener);
                    }
                }
            }
        }
        // Creative buttons go to adButtons and get their listeners in bindButtonClicks. Other
        // creative views go to clickableViews, and entries already in a list are not added twice.
        if (creativeViews != null && !creativeViews.isEmpty()) {
            for (View view : creativeViews) {
                if (view != null) {
                    if (view instanceof NativeAdButton && !adButtons.contains(view)) {
                        clickBound = true;
                        adButtons.add((NativeAdButton) view);
                        continue;
                    }
                    if (!clickableViews.contains(view)) {
                        clickBound = true;
                        clickableViews.add(view);
                    }
                }
            }
        }
        // Without any caller-supplied view, the whole container acts as the click target.
        if (!clickBound) {
            adContainer.setOnClickListener(defaultClickListener);
        }
        // Order matters here. The video widget must exist before the dialog bindings that pause
        // and resume it. The compliance views must be in the container before bindComplianceDialog
        // looks them up by id. bindButtonClicks runs after complianceView is created so an
        // auto-created button can sit below it, and the close button is added last.
        NativeAdView nativeAdView = initVideoWidget();
        addComplianceViews(adContainer);
        bindComplianceDialog(adContainer, nativeAdView);
        bindButtonClicks();
        addComplianceDialog(adContainer, nativeAdView);
        if (adInfo != null && adInfo.getMediaInfo() != null && adInfo.getMediaInfo().isInteractive()) {
            addCloseView(adContainer);
        }
    }

    /**
     * On detach, the pending delayed exposure keyed by clickTime is cancelled and the
     * pending-event listener is removed. A play-duration report is also attempted with its own
     * label. Each registerView adds another such listener to the given container.
     */
    private void addDetachListener(View adContainer) {
        if (adContainer != null) {
            adContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(@NonNull View v) {
                }

                @Override
                public void onViewDetachedFromWindow(@NonNull View v) {
                    TaskScheduler.getInstance().cancel(clickTime);
                    PendingHelper.unregisterListener(adInfo);
                    reportVideoPlay(StringDecoderAlt.decode(new byte[]{}, 13));
                }
            });
        }
    }

    private void reportVideoPlay(String duration) {
        // Progress divided by 1000, incremented by one and then compared with the reward rating,
        // where a rating of 0 disables the report. For example, 4500 becomes 4 and then 5, which
        // passes a rating of 3 but not a rating of 5.
        long playProgressTemp = playProgress / 1000;
        int playProgressInt = (int) playProgressTemp;
        AdAssetInfo rewardInfo = adInfo.getRewardInfo();
        boolean videoValid = false;
        if (rewardInfo != null) {
            int rating = adInfo.getRewardInfo().getRating();
            videoValid = ++playProgressInt > rating && rating != 0;
        }
        // No report after a click, when the threshold is not met, or when a report was already
        // sent.
        if (clicked || !videoValid || durationReported) {
            return;
        }
        durationReported = true;
        AdReporter.reportVideoPlay(adInfo, ClickConstants.AdSourceType.CLICK, adParams.getSourceAppend(),
                2, String.valueOf(playProgressInt), String.valueOf(videoStartTime),
                String.valueOf(System.currentTimeMillis()), duration, null, null);
    }

    /**
     * 内部类，预绘制监听实现
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        // Runs before each draw until it removes itself. When the container is visible, this one
        // pass checks the reward status, sends the bidding notification, detaches the listener and
        // reports the exposure. It returns true so drawing always continues.
        @Override
        public boolean onPreDraw() {
            if (adContainer != null && adContainer.isShown()) {
                // Reward value 2 requires the status to lie in 1..frequency. For example, with a
                // frequency of 3, a status of 0 or 4 reports a failure once, while 2 does not. The
                // exposure is still reported afterwards.
                if (adInfo != null && adInfo.getRewardValue() == 2 && (adInfo.getStatus() <= 0 || adInfo.getStatus() > adInfo.getFrequency())) {
                    if (!failReported) {
                        failReported = true;
                        if (listener != null) {
                            listener.onAdFailed(new VivoAdError(402136, StringDecoder.decode(new byte[]{}, 214)));
                        }
                    }
                }

                biddingInfo.reportNotification(adInfo, true, adInfo != null ? adInfo.getStatus() : 0, 0, 0, null);
                try {
                    // Removing the listener keeps the exposure at one per registration. A failure
                    // here is only logged, so the show report still runs.
                    adContainer.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                } catch (Exception e) {
                    String errorMessage = StringDecoder.decode(new byte[]{}, 187) + e.getMessage();
                    LogUtil.logWarn(StringDecoderAlt.decode(new byte[]{}, 46), errorMessage);
                }
                reportShow(buildShowInfo());
            }
            return true;
        }
    };


    /**
     * Depth-first search for the first visible NativeVideoView. It does not descend into a video
     * view, so a hidden video view and anything inside it are skipped.
     */
    public NativeVideoView findVideoView(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return null;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof NativeVideoView && child.getVisibility() == View.VISIBLE) {
                NativeVideoView videoRl = (NativeVideoView) child;
                return videoRl;
            } else if (!(child instanceof NativeVideoView) && child instanceof ViewGroup) {
                NativeVideoView found = findVideoView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ignored when canClick rejects the ad. Reported as event type 1 with the container as
            // the click view, except that an S8View reports itself.
            if (!AdUtils.canClick(adInfo)) {
                return;
            }
            AdClickInfo clickInfo = new AdClickInfo().setPointX(0.0).setPointY(0.0).setActionType(ClickConstants.ActionType.CLICK);
            if (!(view instanceof S8View)) {
                clickInfo.setClickView(adContainer);
            } else {
                // s8容器，点击为view自身
                clickInfo.setClickView(view);
            }
            reportClick(buildClickInfo(view, clickInfo), 1);
        }
    };

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AdClickInfo clickInfo = new AdClickInfo().setPointX(0.0).setPointY(0.0).setActionType(ClickConstants.ActionType.CLICK).setClickView(view instanceof S9View ? view : timerView);
            reportClick(buildClickInfo(view, clickInfo), 2);
        }
    };

    private View.OnClickListener videoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Registered only on the first NativeVideoView in the click views. It is gated by
            // canClickVideo and reported as event type 3.
            if (!AdUtils.canClickVideo(adInfo)) {
                return;
            }
            AdClickInfo clickInfo = new AdClickInfo().setPointX(0.0).setPointY(0.0)
                    .setActionType(ClickConstants.ActionType.CLICK).setClickView(view);
            reportClick(buildClickInfo(view, clickInfo), 3);
        }
    };

    private boolean isAppNotInstalled(AdInfo adInfo) {
        // True only for interactive ads with end-card info whose package is not installed.
        // addButtons uses it to decide whether to create its own button.
        return adInfo != null && adInfo.isInteractive() && adInfo.getEndCardInfo() != null && !AdClickHandler.isPackageInstalled(context, adInfo.getEndCardInfo().getPackageName());
    }

    /**
     * 添加并绑定关闭按钮
     */
    private View addCloseView(VivoNativeAdContainer container) {
        // Removes the previous close button so repeated registration does not stack two of them.
        if (closeImage != null && container != null) {
            container.removeView(closeImage);
        }
        closeImage = new ImageView(context);
        Bitmap bitmap = ResourceUtils.decodeBitmap(context, StringDecoderAlt.decode(new byte[]{}, 114));
        closeImage.setImageBitmap(bitmap);
        // Defaults to a 16 dp square at the top-right corner with an 8 dp right margin. It is
        // built only once, so later bindCloseView changes are kept.
        if (closeLayoutParams == null) {
            int closeButtonSize = DensityUtils.dip2px(context, 16.0f);
            int rightMargin = DensityUtils.dip2px(context, 8.0f);
            closeLayoutParams = new FrameLayout.LayoutParams(closeButtonSize, closeButtonSize);
            closeLayoutParams.rightMargin = rightMargin;
            closeLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        }
        closeImage.setLayoutParams(closeLayoutParams);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The closed flag in the extra config makes the close report and the cancellation
                // of the delayed exposure happen only once. The container teardown and the
                // onAdClose callback run on every tap.
                if (adInfo != null && adInfo.getExtraConfig() != null && !adInfo.getExtraConfig().isClosed()) {
                    adInfo.getExtraConfig().setClosed(true);
                    HashMap<String, String> params = buildReportParams();
                    AdReportUtil.reportAdEvent(adInfo, "", StringDecoder.decode(new byte[]{}, 27), -1, -1, 20, "", params);
                    TaskScheduler.getInstance().cancel(clickTime);
                }
                // Hides and empties the container, detaches it from its parent and releases the
                // video player.
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                    adContainer.removeAllViews();
                    ViewParent viewParent = adContainer.getParent();
                    if (viewParent instanceof ViewGroup) {
                        ((ViewGroup) viewParent).removeView(adContainer);
                    }
                }
                if (videoView != null) {
                    videoView.release();
                }
                // 回调关闭事件
                if (listener != null) {
                    listener.onAdClose(NativeAdBinder.this);
                }
            }
        });
        // Safe to dereference here because registerView passes a container it has already checked
        // for null.
        container.addView(closeImage);
        return closeImage;
    }

    private View addComplianceDialog(VivoNativeAdContainer container, NativeAdView adView) {
        // Removes any hint view left in the container before adding a new dialog view. The dialog
        // callbacks pause and resume the video with the same dismissEnabled rule as
        // bindComplianceDialog.
        ViewIdUtils.removeHintView(container);
        dialogView = new ComplianceDialogView(context);
        dialogView.bind(adInfo, sourceAppend, new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (adView != null) {
                    dismissEnabled = adView.isPlaying();
                    adView.pause();
                }
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (adView != null && dismissEnabled) {
                    adView.resume();
                }
            }
        });
        // Without a position from bindLogoView, the dialog view wraps its content at the top-left
        // corner.
        if (logoParams == null) {
            logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            logoParams.gravity = Gravity.LEFT | Gravity.TOP;
        }
        dialogView.setLayoutParams(logoParams);
        container.addView(dialogView);
        return dialogView;
    }

    private NativeAdView initVideoWidget() {
        NativeAdView nativeView = null;
        // Video setup runs only when getVideoUrl is non-empty and a visible NativeVideoView exists
        // in the container. Otherwise it returns null and the dialogs never pause or resume
        // anything.
        if (adContainer != null && !TextUtils.isEmpty(getVideoUrl())) {
            videoView = findVideoView((ViewGroup) adContainer);
            if (videoView != null) {
                nativeView = new NativeAdView(adContainer.getContext());
                // Widget clicks are forwarded only when the caller registered the video view as a
                // click view. The control links the view to videoCallback, and the touch listener
                // records coordinates for video taps.
                if (videoClickBound) {
                    nativeView.setOnADWidgetClickListener(widgetClickCallback);
                }
                NativeVideoControlImpl videoControl = new NativeVideoControlImpl();
                videoControl.setAdView(nativeView);
                videoView.setView(nativeView, videoControl);
                nativeView.setData(adInfo, sourceAppend, StringDecoderAlt.decode(new byte[]{}, 119), adParams.getAudioFocus());
                videoView.setOnTouchListener(touchListener);
                videoControl.setMediaCallback(videoCallback);
            }
        }
        return nativeView;
    }

    private void addComplianceViews(VivoNativeAdContainer container) {
        // 如果广告部分隐私信息元素未显示，则进行补充
        if (AdValidator.isAdValid(adInfo) && AdStyleUtils.needComplianceViews(adInfo)) {
            if (complianceView != null && container.findViewById(complianceView.getId()) != null) {
                if (privacyView != null && container.findViewById(privacyView.getId()) != null) {
                    // 隐私展示区的广告元素和隐私协议均已存在，不处理
                    return;
                }
            }
            View elementView = getComplianceElementView();
            View privacyAgreementView = getPrivacyAgreementView();
            if (elementView != null && privacyAgreementView != null) {
                // Detaching from any earlier parent avoids an exception when adding a view that
                // already has a parent, for example after re-registration.
                if (elementView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) elementView.getParent()).removeView(elementView);
                }
                if (privacyAgreementView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) privacyAgreementView.getParent()).removeView(privacyAgreementView);
                }
                RelativeLayout overlay = getOverlayLayout(container);
                overlay.addView(elementView);
                RelativeLayout.LayoutParams privacyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The privacy view is placed directly below the element view, which relies on the
                // element view's fixed id, and aligned to the start edge.
                privacyLayoutParams.addRule(RelativeLayout.BELOW, elementView.getId());
                privacyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                overlay.addView(privacyAgreementView, privacyLayoutParams);
            }
        }
    }

    private RelativeLayout getOverlayLayout(VivoNativeAdContainer adContainer) {
        // Only one overlay instance is kept. Each call detaches it and adds it again to the given
        // container, full width and at the bottom, so it also moves to the top of the z-order.
        if (overlayLayout == null) {
            overlayLayout = new RelativeLayout(context);
        }
        if (overlayLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlayLayout.getParent()).removeView(overlayLayout);
        }
        FrameLayout.LayoutParams parentLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        parentLayoutParams.gravity = Gravity.BOTTOM;
        //根据合规内容底部，定位到adContainer底部
        adContainer.addView(overlayLayout, parentLayoutParams);
        return overlayLayout;
    }

    private List<NativeAdButton> addButtons(VivoNativeAdContainer container) {
        List<NativeAdButton> buttons = new ArrayList<>();
        // Creates at most one button, and only when the style requires one and the app is
        // interactive but not installed. A created button is placed in the overlay at the end edge
        // with 4 dp margins, below complianceView when that exists.
        if (AdStyleUtils.needAdButton(this.adInfo)) {
            if (isAppNotInstalled(adInfo)) {
                NativeAdButton button = new NativeAdButton(context);
                RelativeLayout overlayLayout = getOverlayLayout(container);
                RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (complianceView != null) {
                    buttonLayoutParams.topMargin = DensityUtils.dip2px(context, 4);
                    buttonLayoutParams.rightMargin = DensityUtils.dip2px(context, 4);
                    buttonLayoutParams.bottomMargin = DensityUtils.dip2px(context, 4);
                    buttonLayoutParams.addRule(RelativeLayout.BELOW, complianceView.getId());
                    // -1 equals RelativeLayout.TRUE, which turns on this parent-alignment rule.
                    buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
                } else {
                    buttonLayoutParams.rightMargin = DensityUtils.dip2px(context, 4);
                    buttonLayoutParams.bottomMargin = DensityUtils.dip2px(context, 4);
                    buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
                }
                overlayLayout.addView(button, buttonLayoutParams);
                buttons.add(button);
            }
        }
        return buttons;
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_UP is recorded, so the coordinates match the point where the finger
            // lifted. Returning false leaves the event to the view's own handlers.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                lastTouchX = (int) event.getX();
                lastTouchY = (int) event.getY();
            }
            return false;
        }
    };

    private AdWidgetClickListener widgetClickCallback = new AdWidgetClickListener() {
        @Override
        public void onClick(android.view.View view, AdClickInfo clickInfo) {
            // 自定义组件点击回调
            if (clickInfo == null) {
                return;
            }

            int clickEvent;


            // Button-origin clicks are always reported, as event type 2. Any other widget click is
            // reported as event type 1 unless shouldIgnoreClick rejects it.
            if (clickInfo.fromButton || !AdUtils.shouldIgnoreClick(clickInfo, adInfo)) {
                clickEvent = clickInfo.fromButton ? 2 : 1;
                reportClick(buildClickInfo(view, clickInfo), clickEvent);
            }
        }
    };
    private AdActionListener actionCallback = new AdActionListener() {
        @Override
        public void onAdTouch(android.view.View view, AdClickInfo clickInfo) {
            // A touch is reported as VIEW_CLICK with the touched view, and a non-touch action is
            // reported as NON_TOUCH with -999 coordinates. Both use event type 1, and reportClick
            // then overwrites the coordinates with the last recorded touch.
            if (clickInfo != null) {
                clickInfo.setActionType(ClickConstants.ActionType.VIEW_CLICK).setPointX(0.0).setPointY(0.0);
            }
            dispatchAction(view, clickInfo);
        }

        @Override
        public void onAdClick(AdClickInfo clickInfo) {
            if (clickInfo != null) {
                clickInfo.setActionType(ClickConstants.ActionType.NON_TOUCH).setRawX(-999).setRawY(-999).setX(-999).setY(-999);
            }
            dispatchAction(null, clickInfo);
        }

        private void dispatchAction(android.view.View view, AdClickInfo clickInfo) {
            if (clickInfo != null) {
                reportClick(buildClickInfo(view, clickInfo), 1);
            }
        }
    };
    private EventListener reportCallback = new EventListener() {
        @Override
        public void onEvent(EventMessage message) {
            // Registered with PendingHelper on each click and removed on detach. It forwards
            // events for this ad together with the current activity.
            PendingHelper.handleEvent(message, adInfo, SdkIdProvider.getInstance().getCurrentActivity());
        }
    };

    private HashMap<String, String> buildReportParams() {
        HashMap<String, String> params = new HashMap<>();
        // Before registration, only one entry is written. After registration, each button adds one
        // segment per metric, and the compliance views add style, size and visibility entries.
        if (registered) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 222), StringDecoderAlt.decode(new byte[]{}, 122));
            if (adButtons != null && !adButtons.isEmpty()) {
                StringBuilder widthBuilder = new StringBuilder();
                StringBuilder heightBuilder = new StringBuilder();
                StringBuilder textSizeBuilder = new StringBuilder();
                StringBuilder appearanceBuilder = new StringBuilder();
                StringBuilder textColorBuilder = new StringBuilder();
                StringBuilder visibleRatioBuilder = new StringBuilder();
                for (NativeAdButton button : adButtons) {
                    if (button == null) {
                        continue;
                    }
                    // Button limits: width at least 36.67 dp (about 110 px at 3 px per dp), height
                    // from 10 to 66.67 dp, and text size from 6.67 to 46.67 dp. Each check picks
                    // one of two labels, followed by the measured value.
                    int minWidth = DensityUtils.dip2px(context, 36.67f);
                    widthBuilder.append(StringDecoder.decode(new byte[]{}, 18));
                    widthBuilder.append(button.getWidth() >= minWidth ? StringDecoder.decode(new byte[]{}, 78) : StringDecoderAlt.decode(new byte[]{}, 53)).append(StringDecoderAlt.decode(new byte[]{}, 39)).append(button.getWidth()).append(StringDecoderAlt.decode(new byte[]{}, 113));

                    int maxHeight = DensityUtils.dip2px(context, 66.67f);
                    int marginVertical = DensityUtils.dip2px(context, 10f);
                    heightBuilder.append(StringDecoder.decode(new byte[]{}, 61));
                    heightBuilder.append(button.getHeight() <= maxHeight && button.getHeight() >= marginVertical ? StringDecoderAlt.decode(new byte[]{}, 236) : StringDecoderAlt.decode(new byte[]{}, 47)).append(StringDecoder.decode(new byte[]{}, 198)).append(button.getHeight()).append(StringDecoder.decode(new byte[]{}, 94));
                    int minTextSize = DensityUtils.dip2px(context, 6.67f);
                    int maxTextSize = DensityUtils.dip2px(context, 46.67f);
                    textSizeBuilder.append(StringDecoderAlt.decode(new byte[]{}, 219));
                    textSizeBuilder.append(button.getTextSize() < minTextSize || button.getTextSize() > maxTextSize ? StringDecoderAlt.decode(new byte[]{}, 53) : StringDecoder.decode(new byte[]{}, 48)).append(StringDecoder.decode(new byte[]{}, 53)).append(button.getTextSize()).append(StringDecoder.decode(new byte[]{}, 213));
                    // Contrast between text and background colours. A value under 30.0 selects the
                    // alternate label in the appearance entry.
                    double contrastRatio = ColorUtils.getContrast(button.getTextColor(), button.getBgColor());
                    appearanceBuilder.append(StringDecoderAlt.decode(new byte[]{}, 59));
                    appearanceBuilder.append(button.getAlpha() < 0.3f ? StringDecoder.decode(new byte[]{}, 251) : StringDecoder.decode(new byte[]{}, 207)).append(StringDecoderAlt.decode(new byte[]{}, 152)).append(button.getAlpha()).append(StringDecoder.decode(new byte[]{}, 22));
                    // 77 out of 255 is about 30 percent colour alpha, which matches the 0.3
                    // view-alpha threshold on the line above.
                    appearanceBuilder.append(Color.alpha(button.getBgColor()) < 77 ? StringDecoderAlt.decode(new byte[]{}, 45) : StringDecoderAlt.decode(new byte[]{}, 141)).append(StringDecoderAlt.decode(new byte[]{}, 219)).append(button.getBgColor()).append(StringDecoder.decode(new byte[]{}, 5)).append(contrastRatio < 30.0 ? StringDecoder.decode(new byte[]{}, 226) : StringDecoderAlt.decode(new byte[]{}, 19)).append(StringDecoder.decode(new byte[]{}, 28)).append(contrastRatio).append(StringDecoderAlt.decode(new byte[]{}, 212));
                    textColorBuilder.append(StringDecoder.decode(new byte[]{}, 17));
                    textColorBuilder.append(Color.alpha(button.getTextColor()) < 77 ? StringDecoder.decode(new byte[]{}, 244) : StringDecoder.decode(new byte[]{}, 60));
                    textColorBuilder.append(StringDecoderAlt.decode(new byte[]{}, 99)).append(button.getTextColor()).append(StringDecoderAlt.decode(new byte[]{}, 56));
                    // A visible-area ratio below 1 means the button is partly hidden or clipped.
                    float visibleRatio = ViewIdUtils.getVisibleAreaRatio(button);
                    visibleRatioBuilder.append(StringDecoderAlt.decode(new byte[]{}, 122));
                    visibleRatioBuilder.append(visibleRatio < 1f ? StringDecoderAlt.decode(new byte[]{}, 193) : StringDecoder.decode(new byte[]{}, 96));
                    visibleRatioBuilder.append(StringDecoder.decode(new byte[]{}, 235)).append(visibleRatio).append(StringDecoderAlt.decode(new byte[]{}, 239));
                }
                // The last character of each builder is dropped before it is stored. An empty
                // builder, where all buttons were null, is stored as an empty string.
                params.put(StringDecoder.decode(new byte[]{}, 128), widthBuilder.length() > 0 ? widthBuilder.substring(0, widthBuilder.length() - 1) : "");
                params.put(StringDecoder.decode(new byte[]{}, 181), heightBuilder.length() > 0 ? heightBuilder.substring(0, heightBuilder.length() - 1) : "");
                params.put(StringDecoderAlt.decode(new byte[]{}, 130), textSizeBuilder.length() > 0 ? textSizeBuilder.substring(0, textSizeBuilder.length() - 1) : "");
                params.put(StringDecoderAlt.decode(new byte[]{}, 1), appearanceBuilder.length() > 0 ? appearanceBuilder.substring(0, appearanceBuilder.length() - 1) : "");
                params.put(StringDecoderAlt.decode(new byte[]{}, 105), textColorBuilder.length() > 0 ? textColorBuilder.substring(0, textColorBuilder.length() - 1) : "");
                params.put(StringDecoderAlt.decode(new byte[]{}, 171), visibleRatioBuilder.length() > 0 ? visibleRatioBuilder.substring(0, visibleRatioBuilder.length() - 1) : "");
            }
            StringBuilder styleBuilder = new StringBuilder();
            StringBuilder ratioBuilder = new StringBuilder();
            StringBuilder sizeBuilder = new StringBuilder();
            // 广告标识控件
            if (complianceView != null && adContainer.findViewById(complianceView.getId()) == complianceView) {
                float alpha = complianceView.getAlpha();
                int textColor = complianceView.getTextColor();
                styleBuilder.append(StringDecoderAlt.decode(new byte[]{}, 218)).append(alpha < 0.3f ? StringDecoder.decode(new byte[]{}, 61) : StringDecoder.decode(new byte[]{}, 176)).append(StringDecoder.decode(new byte[]{}, 111)).append(alpha);
                styleBuilder.append(StringDecoder.decode(new byte[]{}, 105)).append(Color.alpha(textColor) < 77 ? StringDecoderAlt.decode(new byte[]{}, 161) : StringDecoder.decode(new byte[]{}, 127)).append(StringDecoderAlt.decode(new byte[]{}, 30)).append(textColor).append(StringDecoderAlt.decode(new byte[]{}, 113));
                float size = complianceView.getTextSize();
                int minTextSize = DensityUtils.dip2px(context, 9);
                int maxTextSize = DensityUtils.dip2px(context, 12);
                sizeBuilder.append(StringDecoderAlt.decode(new byte[]{}, 187)).append(size < minTextSize || size > maxTextSize ? StringDecoderAlt.decode(new byte[]{}, 67) : StringDecoderAlt.decode(new byte[]{}, 219)).append(StringDecoderAlt.decode(new byte[]{}, 231)).append(size).append(StringDecoder.decode(new byte[]{}, 251));
                float visibleRatio = ViewIdUtils.getVisibleAreaRatio(complianceView);
                ratioBuilder.append(StringDecoder.decode(new byte[]{}, 17));
                ratioBuilder.append(visibleRatio < 1f ? StringDecoder.decode(new byte[]{}, 71) : StringDecoderAlt.decode(new byte[]{}, 67));
                ratioBuilder.append(StringDecoder.decode(new byte[]{}, 7)).append(visibleRatio).append(StringDecoder.decode(new byte[]{}, 228));
            }
            // 分隔符
            if (styleBuilder.length() > 0) {
                styleBuilder.append(StringDecoderAlt.decode(new byte[]{}, 44));
            }

            // 应用权限控件
            if (privacyView != null && adContainer.findViewById(privacyView.getId()) == privacyView) {
                float alpha = privacyView.getAlpha();
                int textColor = privacyView.getTextColor();
                styleBuilder.append(StringDecoderAlt.decode(new byte[]{}, 129)).append(alpha < 0.3 ? StringDecoderAlt.decode(new byte[]{}, 57) : StringDecoder.decode(new byte[]{}, 34)).append(StringDecoder.decode(new byte[]{}, 108)).append(alpha);
                styleBuilder.append(StringDecoderAlt.decode(new byte[]{}, 201)).append(Color.alpha(textColor) < 77 ? StringDecoderAlt.decode(new byte[]{}, 73) : StringDecoderAlt.decode(new byte[]{}, 206)).append(StringDecoder.decode(new byte[]{}, 70)).append(textColor).append(StringDecoderAlt.decode(new byte[]{}, 32));
                float size = privacyView.getTextSize();
                int minTextSize = DensityUtils.dip2px(context, 9);
                int maxTextSize = DensityUtils.dip2px(context, 12);
                sizeBuilder.append(StringDecoder.decode(new byte[]{}, 125)).append(size < minTextSize || size > maxTextSize ? StringDecoder.decode(new byte[]{}, 195) : StringDecoderAlt.decode(new byte[]{}, 47)).append(StringDecoderAlt.decode(new byte[]{}, 249)).append(size).append(StringDecoderAlt.decode(new byte[]{}, 229));
                float visibleRatio = ViewIdUtils.getVisibleAreaRatio(privacyView);
                ratioBuilder.append(StringDecoder.decode(new byte[]{}, 80));
                byte[] encoded = new byte[5];
                String label;
                // Chooses between two fixed labels depending on whether the privacy view is fully
                // visible.
                if (visibleRatio < 1f) {
                    encoded[0] = 109;
                    encoded[1] = 103;
                    encoded[2] = 61;
                    encoded[3] = 61;
                    encoded[4] = 10;
                    label = StringDecoder.decode(encoded, 171);
                } else {
                    encoded[0] = 50;
                    encoded[1] = 65;
                    encoded[2] = 61;
                    encoded[3] = 61;
                    encoded[4] = 10;
                    label = StringDecoder.decode(encoded, 232);
                }
                ratioBuilder.append(label).append(StringDecoderAlt.decode(new byte[]{}, 68)).append(visibleRatio).append(StringDecoderAlt.decode(new byte[]{}, 165));
            }
            // All three entries are always written after registration, and each may be empty when
            // neither compliance view is in the container.
            String styleInfo = styleBuilder.toString();
            params.put(StringDecoderAlt.decode(new byte[]{}, 132), styleInfo);
            String ratioInfo = ratioBuilder.toString();
            params.put(StringDecoderAlt.decode(new byte[]{}, 115), ratioInfo);
            String sizeInfo = sizeBuilder.toString();
            params.put(StringDecoder.decode(new byte[]{}, 140), sizeInfo);
        } else {
            params.put(StringDecoderAlt.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 207));
        }
        return params;
    }

    private void reportClick(AdClickInfo clickInfo, int eventType) {
        if (clickInfo == null) {
            return;
        }
        // A click before the exposure is reported as a close event with description "0" and goes
        // no further.
        if (!shown) {
            String desc = String.valueOf(0);
            AdEventReporter.reportAdClose(adInfo, StringDecoder.decode(new byte[]{}, 187), desc);
            return;
        }
        // The scheduler learns about the click first, under the same key used to schedule the
        // delayed exposure.
        TaskScheduler.getInstance().onClicked(clickTime);
        if (adInfo != null) {
            PendingHelper.registerListener(adInfo, reportCallback);
            boolean isButtonClick = eventType == 2;
            adInfo.setClicked(true);
            // Adds the last recorded touch coordinates, marks the click as manual, and marks it as
            // a button click only for event type 2.
            clickInfo.setRawX(lastRawX).setRawY(lastRawY).setX(lastTouchX).setY(lastTouchY).setAutoClick(false).setButtonClick(isButtonClick);
            // The download or jump handling runs only when the click passes the show-limit check.
            // The callback and the reports run either way.
            if (AdCoordinateUtils.isWithinShowLimit(this.adInfo, clickInfo)) {
                DownloadManagerUtil.handleAdClick(context, adInfo, clickInfo);
            }
            if (listener != null) {
                listener.onAdClick(this);
            }
            AdReportUtil.reportAdFullInfo(adInfo, clickInfo);
            AdReportUtil.reportAdDetail(adInfo, clickInfo, ParserConstants.StatusCodes.success.intValue());
            // Ensures the container position is measured even if the exposure path has not
            // measured it yet.
            recordViewPosition();
            AdClickExtra clickExtra = new AdClickExtra(adInfo.getFullScreenAd());
            clickExtra.setExtraData(clickInfo.extraData);
            clickExtra.setExtraFlag(clickInfo.extraFlag);
            AdReporter.reportClick(adInfo, ClickConstants.AdSourceType.CLICK, lastRawX, lastRawY, lastTouchX, lastTouchY,
                    originX, originY, locationX, locationY, clickExtra, sourceAppend, clickInfo.clickScene, clickInfo.getReportData());
            // Set after all reports so that a later detach or video completion no longer sends a
            // play-duration report.
            clicked = true;
        }
    }

    private void reportShow(AdClickInfo clickInfo) {
        // onAdShow reaches the listener only the first time. The exposure reports in
        // reportViewClick run on every call, once per registration through the pre-draw listener.
        recordViewPosition();
        if (!shown && listener != null) {
            listener.onAdShow(this);
        }
        reportViewClick(clickInfo, adContainer, originX, originY, locationX, locationY);
        shown = true;
        NativeShowNotifier.notifyShow();
    }

    private void recordViewPosition() {
        // Measures again while any of the four values is still -999, so a partial earlier
        // measurement is completed later. Once all four are set, they stay fixed.
        if (!(originX != -999 && originY != -999 && locationX != -999 && locationY != -999)) {
            if (adContainer != null) {
                int[] location = CommonUtils.getLocationOnScreen(adContainer);
                int[] bottomRightLocation = CommonUtils.getViewVisibleBottomRight(adContainer);
                if (location != null && location.length >= 2) {
                    originX = location[0];
                    originY = location[1];
                }
                if (bottomRightLocation != null && bottomRightLocation.length >= 2) {
                    locationX = bottomRightLocation[0];
                    locationY = bottomRightLocation[1];
                }
            }
        }
    }

    private void reportViewClick(AdClickInfo clickInfo, View view, int originX, int originY, int locationX, int locationY) {
        // The exposure-start report is sent at once. With a non-zero log level the full exposure
        // waits for TaskScheduler; otherwise it is sent right away.
        AdReportUtil.reportExposureStart(clickInfo, adInfo, originX, originY, locationX, locationY, StringDecoderAlt.decode(new byte[]{}, 143), sourceAppend, 1);
        AdReportUtil.reportAdExtra(adInfo, clickInfo, ParserConstants.StatusCodes.success.intValue());
        AdConfig adConfig = adInfo.getMediaInfo();
        if (adConfig != null && adConfig.getLogLevel() != 0) {
            // The schedule time becomes the task key in clickTime and is stored on the view tag
            // and in the ad info. A click or detach can then find and notify or cancel this task.
            clickTime = System.currentTimeMillis();
            view.setTag(538120228, Long.valueOf(clickTime));
            adInfo.setReportTime(clickTime);
            adInfo.setTimeStamp(clickTime);
            TaskScheduler.getInstance().schedule(view, adInfo.getMediaInfo(), new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // buildReportParams runs when the task fires, so the button and compliance
                    // styles reflect their state at that moment rather than at scheduling time.
                    AdReportUtil.reportExposure(clickInfo, adInfo, originX, originY, locationX, locationY, StringDecoderAlt.decode(new byte[]{}, 13), sourceAppend, 1, buildReportParams());
                    AdReporter.reportShow(adInfo, ClickConstants.AdSourceType.SHOW, -999, -999, -999,
                            -999, originX, originY, locationX, locationY, sourceAppend, null, clickInfo == null ? null : clickInfo.getReportData());
                }
            }, adInfo);
        } else {
            AdReportUtil.reportExposure(clickInfo, adInfo, originX, originY, locationX, locationY, StringDecoder.decode(new byte[]{}, 24), sourceAppend, 1, buildReportParams());
            AdReporter.reportShow(adInfo, ClickConstants.AdSourceType.SHOW, -999, -999, -999,
                    -999, originX, originY, locationX, locationY, sourceAppend, null, clickInfo == null ? null : clickInfo.getReportData());
        }
    }

    /**
     * 构建曝光时的视图信息
     */
    private AdClickInfo buildShowInfo() {
        // Collects view-hierarchy, bounds and alpha details for the exposure report. The timer
        // view comes first, then every non-null button, joined by a separator, without the
        // visibility filter that buildClickInfo applies.
        AdClickInfo clickInfo = new AdClickInfo();
        clickInfo.containerHierarchy = AdCoordinateUtils.getViewHierarchy(adContainer);
        if (timerView != null) {
            clickInfo.buttonAlpha = String.valueOf(AdCoordinateUtils.getAlphaPercent(timerView));
            clickInfo.buttonBounds = AdCoordinateUtils.getViewBoundsString(timerView);
        }
        if (adButtons != null && !adButtons.isEmpty()) {
            for (NativeAdButton button : adButtons) {
                if (button != null) {
                    if (!TextUtils.isEmpty(clickInfo.buttonAlpha)) {
                        clickInfo.buttonAlpha = clickInfo.buttonAlpha + StringDecoderAlt.decode(new byte[]{}, 127) + AdCoordinateUtils.getAlphaPercent(button);
                    } else {
                        clickInfo.buttonAlpha = String.valueOf(AdCoordinateUtils.getAlphaPercent(button));
                    }
                    if (!TextUtils.isEmpty(clickInfo.buttonBounds)) {
                        clickInfo.buttonBounds = clickInfo.buttonBounds + StringDecoder.decode(new byte[]{}, 212) + AdCoordinateUtils.getViewBoundsString(button);
                    } else {
                        clickInfo.buttonBounds = AdCoordinateUtils.getViewBoundsString(button);
                    }
                }
            }
        }
        clickInfo.containerBounds = AdCoordinateUtils.getViewBoundsString(adContainer);
        clickInfo.containerOverlap = AdCoordinateUtils.getOverlappingViewsText(adContainer);
        clickInfo.closeAlpha = AdCoordinateUtils.getAlphaPercent(closeImage);
        clickInfo.closeOverlap = AdCoordinateUtils.getOverlappingViewsText(closeImage);
        clickInfo.closeBounds = AdCoordinateUtils.getViewBoundsString(closeImage);
        clickInfo.setViewState(AdCoordinateUtils.getEffectiveVisibility(adContainer));
        fillExtraInfo(clickInfo);
        return clickInfo;
    }

    private AdClickInfo buildClickInfo(View clickView, AdClickInfo clickInfo) {
        // Reuses the caller's click info, adding its own values to any button alpha or bounds
        // already present. Only buttons that are effectively visible are included.
        if (clickInfo == null) {
            clickInfo = new AdClickInfo();
        }
        clickInfo.containerHierarchy = AdCoordinateUtils.getViewHierarchy(adContainer);
        if (adButtons != null && !adButtons.isEmpty()) {
            for (NativeAdButton button : adButtons) {
                if (button != null && AdCoordinateUtils.isViewEffectivelyVisible(button)) {
                    if (!TextUtils.isEmpty(clickInfo.buttonAlpha)) {
                        clickInfo.buttonAlpha = clickInfo.buttonAlpha + StringDecoderAlt.decode(new byte[]{}, 59) + AdCoordinateUtils.getAlphaPercent(button);
                    } else {
                        clickInfo.buttonAlpha = String.valueOf(AdCoordinateUtils.getAlphaPercent(button));
                    }
                    if (!TextUtils.isEmpty(clickInfo.buttonBounds)) {
                        clickInfo.buttonBounds = clickInfo.buttonBounds + StringDecoder.decode(new byte[]{}, 95) + AdCoordinateUtils.getViewBoundsString(button);
                    } else {
                        clickInfo.buttonBounds = AdCoordinateUtils.getViewBoundsString(button);
                    }
                }
            }
        }
        if (clickableViews != null && !clickableViews.isEmpty()) {
            int maxCacheSize = 0;
            if (adInfo != null && adInfo.getMediaInfo() != null) {
                maxCacheSize = adInfo.getMediaInfo().getMaxCacheSize();
            }
            // Creative views are included only when the max cache size is exactly 1, while
            // bindButtonClicks switches on any non-zero value.
            if (maxCacheSize == 1) {
                for (View view : clickableViews) {
                    if (view != null && AdCoordinateUtils.isViewEffectivelyVisible(view)) {
                        if (!TextUtils.isEmpty(clickInfo.buttonAlpha)) {
                            clickInfo.buttonAlpha = clickInfo.buttonAlpha + StringDecoder.decode(new byte[]{}, 215) + AdCoordinateUtils.getAlphaPercent(view);
                        } else {
                            clickInfo.buttonAlpha = String.valueOf(AdCoordinateUtils.getAlphaPercent(view));
                        }
                        if (!TextUtils.isEmpty(clickInfo.buttonBounds)) {
                            clickInfo.buttonBounds = clickInfo.buttonBounds + StringDecoder.decode(new byte[]{}, 62) + AdCoordinateUtils.getViewBoundsString(view);
                        } else {
                            clickInfo.buttonBounds = AdCoordinateUtils.getViewBoundsString(view);
                        }
                    }
                }
            }
        }
        // The video view's own button alpha and coordinates are added when the video view provides
        // them.
        if (videoView != null) {
            if (!TextUtils.isEmpty(videoView.getBtnAlpha())) {
                if (!TextUtils.isEmpty(clickInfo.buttonAlpha)) {
                    clickInfo.buttonAlpha = clickInfo.buttonAlpha + StringDecoder.decode(new byte[]{}, 134) + videoView.getBtnAlpha();
                } else {
                    clickInfo.buttonAlpha = videoView.getBtnAlpha();
                }
            }

            // 获取videoview按钮的坐标信息
            if (!TextUtils.isEmpty(videoView.getBtnCoordinate())) {
                if (!TextUtils.isEmpty(clickInfo.buttonBounds)) {
                    clickInfo.buttonBounds = clickInfo.buttonBounds + StringDecoderAlt.decode(new byte[]{}, 229) + videoView.getBtnCoordinate();
                } else {
                    clickInfo.buttonBounds = videoView.getBtnCoordinate();
                }
            }
        }
        clickInfo.closeAlpha = AdCoordinateUtils.getAlphaPercent(closeImage);
        clickInfo.closeOverlap = AdCoordinateUtils.getOverlappingViewsText(closeImage);
        clickInfo.closeBounds = AdCoordinateUtils.getViewBoundsString(closeImage);
        clickInfo.clickViewAlpha = String.valueOf(AdCoordinateUtils.getAlphaPercent(clickView));
        clickInfo.containerBounds = AdCoordinateUtils.getViewBoundsString(adContainer);
        clickInfo.clickViewBounds = AdCoordinateUtils.getViewBoundsString(clickView);
        clickInfo.containerOverlap = AdCoordinateUtils.getOverlappingViewsText(adContainer);
        // Views that track their own touch state add the touch time and their clicked and
        // touchable flags.
        if (clickView instanceof ClickStatusCallback) {
            ClickStatusCallback callback = (ClickStatusCallback) clickView;
            clickInfo.touchTime = callback.getTouchTime();
            clickInfo.clicked = callback.isClicked();
            clickInfo.touchable = callback.isTouchable();
        }
        fillExtraInfo(clickInfo);
        return clickInfo;
    }

    /**
     * 补充容器、按钮及关闭按钮的组件信息
     */
    public void fillExtraInfo(AdClickInfo clickInfo) {
        // Converts the container, every button and the video view's button, plus the close button,
        // into JSON arrays. Each field on the click info is assigned only when something was
        // produced, so earlier values stay otherwise.
        if (clickInfo != null) {
            JSONArray containerArray = new JSONArray();
            JSONObject containerObj = AdClickReporter.buildViewJson(adContainer);
            if (containerObj != null) {
                containerArray.put(containerObj);
                clickInfo.containerInfo = containerArray;
            }

            JSONArray buttonJsonArray = new JSONArray();
            if (adButtons != null && !adButtons.isEmpty()) {
                for (NativeAdButton button : adButtons) {
                    buttonJsonArray.put(AdClickReporter.buildViewJson(button));
                }
            }
            if (videoView != null) {
                JSONObject btnJsonObj = videoView.getBtnCompntInfo();
                if (btnJsonObj != null) {
                    buttonJsonArray.put(btnJsonObj);
                }
            }
            if (buttonJsonArray.length() > 0) {
                clickInfo.buttonInfo = buttonJsonArray;
            }
            JSONArray closeArray = new JSONArray();
            JSONObject closeObj = AdClickReporter.buildViewJson(closeImage);
            if (closeObj != null) {
                closeArray.put(closeObj);
                clickInfo.closeInfo = closeArray;
            }
        }
    }
}
