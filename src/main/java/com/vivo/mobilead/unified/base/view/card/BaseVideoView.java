/*
 * Runs a rewarded-video ad card. bindAd stores the ad model, picks the confirmation dialog and
 * reads the playback rules from the ad's media config. setupAdViews then finds the named nodes of
 * the rendered template, registers this view as its event processor and starts the player.
 * playerListener updates position, countdown, reward grant and stall detection, and a polling
 * executor sends the show reports once playback moves. Template actions reach process() and
 * template clicks reach the ClickListener methods, both ending in DownloadManagerUtil and the
 * click reports, while onPlayFinished shows the end card, opens the web page or finishes the
 * hosting Activity.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.dialog.FeedbackDialog;
import com.vivo.ad.model.AdAssetInfo;
import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.ad.view.PrivacyDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RenderedView;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeBridge;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.player.VideoPlayerListener;
import com.vivo.mobilead.unified.base.AdErrorCodes;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.template.ClickListener;
import com.vivo.mobilead.unified.base.template.support.ModelLoader;
import com.vivo.mobilead.unified.base.animation.LottieNativeView;
import com.vivo.mobilead.unified.base.animation.widget.RatingBarView;
import com.vivo.mobilead.unified.base.animation.StateImageNode;
import com.vivo.mobilead.unified.base.animation.TextViewNode;
import com.vivo.mobilead.unified.base.node.widget.VideoView;
import com.vivo.mobilead.unified.base.view.ActionDialog;
import com.vivo.mobilead.unified.base.view.AdCardDialog;
import com.vivo.mobilead.unified.base.view.ToastHelper;
import com.vivo.mobilead.unified.base.view.overlay.AdOverlayController;
import com.vivo.mobilead.unified.base.view.overlay.WebCallback;
import com.vivo.mobilead.unified.base.view.dialog.AdDialogView;
import com.vivo.mobilead.unified.base.view.dialog.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.dialog.info.ClickInfo;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdBitmapUtils;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.CheckUtil;
import com.vivo.mobilead.util.DownloadManagerUtil;
import com.vivo.mobilead.util.InstallChecker;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.TaskScheduler;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

/**
 * Serves as the template's event processor (process) and click listener (onViewClick,
 * onGestureClick, onClick); most state below is filled by bindAd and read by the player callbacks.
 */
public class BaseVideoView extends BaseEndCardView implements IEventProcessor, ClickListener {
    /**
     * Total video length in milliseconds as last reported by onVideoProgress; used in place of the
     * player's own length once videoView has been released.
     */
    public long duration;

    public MediaListener mediaListener;

    public UnifiedVivoRewardVideoAdListener rewardAdListener;

    /**
     * Close button node from the template, found by name in setupAdViews; showCloseView and
     * hideCloseView switch its visibility between the values 1 and 2.
     */
    public ViewBase closeView;

    /**
     * Player node found in setupAdViews and set to null by releaseVideoView, so every use checks
     * it and most fall back to currentPosition or duration.
     */
    public VideoView videoView;

    public TextViewNode adInfoView;

    /**
     * Title text and icon nodes inside the title group, bound in bindAdTitleViews and filled by
     * setAdTitle.
     */
    private NativeText adTitleText;
    private NativeImage adTitleImage;
    /**
     * Checked in process(): the feedback dialog opens only while this node has visibility value 1.
     */
    private NativeImage actionImage;
    /**
     * These three nodes are bound in bindTitleViews and switched together by showEndViews and
     * hideEndViews; isEndShown reads infoText to choose the close toast text.
     */
    private NativeText infoText;
    private NativeText countdownText;
    private NativeLine dividerLine;

    /**
     * Animated end-card node bound in setupAdViews; its URL becomes clickId, and it is paused,
     * resumed or stopped as playback and the overlay change.
     */
    public LottieNativeView endCardView;

    /**
     * Mute toggle node; setMute and the mute action show its first frame when muted and its second
     * frame otherwise.
     */
    public StateImageNode muteView;

    public AdInfo adData;

    public BackUrlInfo backUrlInfo;

    /**
     * Single-thread executor of startPositionWatcher; it is shut down once it sees a positive
     * position, or by stopAll.
     */
    private ScheduledExecutorService scheduledExecutor;

    public String sourceAppend;

    /**
     * Makes onPlayEnd send the played-time report at most once.
     */
    private boolean finishedFlag;

    public int sourceType;

    /**
     * Result of the last DownloadManagerUtil.handleAdClickWithCallback call in handleViewClick,
     * copied into the later detail and click reports.
     */
    public int clickResult;

    /**
     * Last value from onWindowFocusChanged; while false a play-state change only sets
     * resumePending instead of resuming.
     */
    private boolean windowFocused;

    public String requestId;

    /** The traceId that the activity took this ad's listeners from (AdListenerRegistry). */
    public String registeredListener;

    /**
     * URL of the end-card node, sent as the click id in the show and click reports.
     */
    private String clickId;

    /**
     * Raw screen coordinates of the latest touch, written by dispatchTouchEvent and used by
     * handleAdClickAction, whose callers pass no raw position.
     */
    private int touchRawX;
    private int touchRawY;

    /**
     * Holds the reward asset's URL, set in setupEndCard; an empty value skips player setup there
     * and forces playState to 0. It is also sent with the played-time report.
     */
    private String packageName;

    /**
     * Set once the completion source report has gone out in onVideoEnd; together with paused it
     * picks the extra value in openWebPage and the action in closeAdWithReport.
     */
    public boolean completionReported;

    /**
     * Taken from the media config in bindAd and decides when the show reports fire: 0 and 1 from
     * the position watcher, 2 at video start, 3 at the first pre-draw. setupEndCard resets it to 0
     * unless the ad type is 9 with an asset URL.
     */
    private int playState;

    /**
     * Set only by onVideoError here; while true resume() returns early and handleSkip shows the
     * dialog instead of finishing playback.
     */
    boolean paused;

    private boolean rewardPending;

    /**
     * True between the dialog show and dismiss callbacks; resume() does nothing while it is set.
     */
    public boolean dialogShowing;

    /**
     * Read from bit 3 of the config's skip time in bindAd; when set, a skip goes through the close
     * dialog rules in handleSkip.
     */
    public boolean closeDialogEnabled;

    /**
     * Asks for a resume once focus returns or resume() runs; set on a video error with network
     * type 0, or on a play-state change without window focus.
     */
    private boolean resumePending;

    private PrivacyDialog privacyDialog;

    /**
     * Player position saved at the last video error; resume() seeks back to it while resumePending
     * is set.
     */
    private long resumePosition;

    /**
     * Last position in milliseconds from onVideoProgress, used whenever videoView is null.
     */
    public long currentPosition;

    /**
     * Whether AdUtils2 counts the ad as interactive; such ads get the end card overlay instead of
     * the web page on click and at the end.
     */
    boolean interactive = false;

    /**
     * Mute state applied to the player and mute node; bindAd replaces it with the config's
     * isNotBlocked, and resume() passes it to the web overlay as its clickability.
     */
    public boolean muted = false;

    /**
     * Set when playback finishes; after that onCloseClick shows no toast.
     */
    boolean closed = false;

    /**
     * Set when the overlay page loads in the non-special style; showEndCard then starts with the
     * overlay close hidden when a close delay exists.
     */
    private boolean dialogReady = false;

    /**
     * Set when the overlay page fails to load; with dialogReady still false it lets showEndCard
     * show the overlay close at once.
     */
    private boolean endCardReady = false;

    /**
     * Volatile because the reward can be granted from several callbacks; every grant path checks
     * and sets it first, so onRewardVerify is sent once.
     */
    public volatile boolean rewardVerified = false;

    /**
     * Set once the end views have been switched near the end of playback, or on a video error;
     * handleSkip treats it like paused.
     */
    private boolean endCardTriggered = false;

    /**
     * Cleared when the page loads in the special style and set when the overlay page fails to
     * load.
     */
    public boolean webPageLoaded = false;

    /**
     * Defaults replaced from the media config in bindAd: endPercent is the progress percent that
     * switches the end views, tickInterval the number of progress callbacks between stall checks
     * and rewardSeconds the played seconds that grant the reward. elapsedTicks and lastPosition
     * hold the stall check's state, skipSeconds the countdown start.
     */
    private int endPercent = 80;
    private int tickInterval = 5;
    private int rewardSeconds = 30;
    private int elapsedTicks = 0;
    private long lastPosition = 0L;
    private int skipSeconds = 0;
    /**
     * Main-thread handler used to delay showing the overlay close in showEndCard.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Close delay in seconds from the config; above zero, showEndCard shows the overlay close only
     * after that many seconds.
     */
    private long delaySeconds = 0L;

    /**
     * Gate for process(): while false every template event is swallowed. It opens on prepare, on
     * error and 500 ms after playback nears its end, and closes in bindAd and on each progress
     * callback within 500 ms of the end.
     */
    private boolean processEnabled = false;

    /**
     * The mute action in process() is ignored while this is false; stopAll sets it to true.
     */
    private boolean muteEnabled = true;

    /**
     * Makes the video-start source report go out once even if the player starts again.
     */
    private boolean shownReported = false;

    /**
     * Stored by showEndCard; onBackClick only returns from the overlay to the player while it is
     * false.
     */
    private boolean endCardActive = false;

    /**
     * From the config; when false the player is set up without its controls.
     */
    private boolean autoCloseEnabled = true;

    /**
     * Time in milliseconds at which the ad was shown; it also keys the TaskScheduler task, so
     * schedule, cancel and onClicked must all use the same value.
     */
    public long adStartTime = 0L;

    /**
     * Hooks the download helper calls around a click; both send interactive ads to the end card
     * overlay and other ads to the web page.
     */
    private DownloadManagerUtil.AdClickCallback clickCallback = new DownloadManagerUtil.AdClickCallback() {
        @Override
        public void onAdAction(AdInfo adInfo) {
            if (interactive) {
                showEndCard(false, 1);
            } else {
                openWebPage(false, 1);
            }
        }

        @Override
        public boolean shouldInterceptAd(AdInfo adInfo) {
            if (interactive) {
                showEndCard(false, 1);
                return true;
            }
            if (AdValidator.isAppAd(adInfo)) {
                rewardPending = true;
                openWebPage(false, 1);
                return true;
            }
            AdDetailInfo detail = adInfo.getEndCardInfo();
            if (interactive && detail != null && detail.getType() == 1) {
                showEndCard(false, 1);
                return true;
            }
            // Also takes over for an app ad whose end-card type is 1 and whose package is not
            // installed.
            if (detail != null && detail.getType() == 1 && AdValidator.isAppAd(adInfo)
                    && !AdClickHandler.isPackageInstalled(context, detail.getPackageName())) {
                rewardPending = true;
                openWebPage(false, 1);
                return true;
            }
            return false;
        }
    };

    /**
     * Dialog show and dismiss pause and resume the ad through onDialogShow and onDialogDismiss;
     * the same two listeners are handed to the action dialog and the feedback dialog.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            BaseVideoView.this.onDialogShow();
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            BaseVideoView.this.onDialogDismiss();
        }
    };

    /**
     * Player callbacks that drive the reward, countdown, end views, stall detection and reports;
     * setupEndCard attaches it to the player.
     */
    public VideoPlayerListener playerListener = new VideoPlayerListener() {
        // Keeps the delayed enableProcess from being posted more than once for this listener.
        boolean progressReported = false;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                enableProcess();
            }
        };

        @Override
        public void onVideoError(int what, int extra, String msg) {
            // An error counts as the end views having been triggered and sets paused, so a later
            // skip shows the dialog and resume() stays idle.
            endCardTriggered = true;
            paused = true;
            enableProcess();
            hideEndViews();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(AdErrorCodes.ErrorMessages.fromPlayerError(what), msg));
            }
            VideoView videoView = BaseVideoView.this.videoView;
            if (videoView != null) {
                resumePosition = videoView.getPosition();
            }
            // With network type 0 the saved position is kept for a later resume through
            // resumePending.
            if (CheckUtil.getNetworkType(getContext()) == 0) {
                resumePending = true;
            }
            AdReportUtil.reportVideoError(adData, 1, sourceAppend, requestId);
        }

        @Override
        public void onVideoPrepared() {
            // The countdown can only be set once the length is known; a 15500 ms video with
            // rewardSeconds 30 starts at min(15, 30) = 15.
            computeCountdown();
            updateCountdown(skipSeconds, 0L);
            enableProcess();
        }

        @Override
        public void onVideoCompletion() {
            BaseVideoView.this.onVideoEnd();
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoStart() {
            // Start order: player, media callbacks, show callback for playState 0, reward at zero
            // seconds, reports, toast and last the position watcher for the remaining show
            // reports.
            VideoView videoView = BaseVideoView.this.videoView;
            if (videoView != null) {
                videoView.startVideo();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }
            if (playState == 0) {
                if (rewardAdListener != null) {
                    rewardAdListener.onAdShow();
                }
            }
            // With a reward threshold of 0 the reward is granted as soon as playback starts.
            if (!rewardVerified && rewardSeconds == 0) {
                rewardVerified = true;
                if (rewardAdListener != null) {
                    rewardAdListener.onRewardVerify();
                }
                hideEndViews();
            }
            AdReportUtil.reportVideoStart(adData, sourceAppend, requestId, String.valueOf(ParserConstants.StatusCodes.success));
            if (!shownReported) {
                shownReported = true;
                AdReporter.report(adData, ClickConstants.AdSourceType.VIDEO_START, sourceAppend, null);
            }
            if (playState == 2) {
                onRewardShow();
            }
            showStartToast();
            startPositionWatcher();
        }

        @Override
        public void onVideoProgress(long currentPosition, long duration) {
            BaseVideoView.this.currentPosition = currentPosition;
            BaseVideoView.this.duration = duration;
            // Within 500 ms of the end the gate closes on each callback, and a single delayed
            // runnable opens it again 500 ms later.
            if (duration - currentPosition <= 500L) {
                resetPlayFlag();
                if (!progressReported) {
                    progressReported = true;
                    postDelayed(runnable, 500L);
                }
            }
            // Every tickInterval callbacks the position is compared with the one stored at the
            // last check: with tickInterval 5 and lastPosition 4000, a position of 4600 stops the
            // player and sends an error, while 5200 simply becomes the new lastPosition.
            elapsedTicks = elapsedTicks + 1;
            if (elapsedTicks % tickInterval == 0) {
                // no progress since the last check: playback is treated as stuck
                if (Math.abs(lastPosition - currentPosition) < 1000L) {
                    stopAll();
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(40221, StringDecoder.decode(new byte[]{}, 38)));
                    }
                    VideoView videoView = BaseVideoView.this.videoView;
                    if (videoView != null) {
                        videoView.handleError();
                    }
                    // A stall ends playback the same way a rewarded skip does, through
                    // onPlayFinished.
                    onPlayFinished(adData);
                    return;
                }
                lastPosition = currentPosition;
            }
            // Whole seconds by integer division: with rewardSeconds 30, 29999 ms gives 29 and
            // waits, while 30000 ms grants the reward.
            if (!rewardVerified && currentPosition / 1000L >= rewardSeconds) {
                rewardVerified = true;
                if (rewardAdListener != null) {
                    rewardAdListener.onRewardVerify();
                }
                hideEndViews();
            }
            // The countdown runs only until the reward is granted; at 6000 ms a countdown starting
            // at 15 shows 9.
            if (!rewardVerified) {
                updateCountdown(skipSeconds, currentPosition / 1000L);
            }
            // Looks one second ahead: with endPercent 80 and duration 30000, position 23001 gives
            // 24001 / 30000, just above 0.8, so the end views switch once, hidden if the reward is
            // already granted and shown otherwise.
            if (!endCardTriggered && (float) (currentPosition + 1000L) / duration > endPercent / 100.0F) {
                endCardTriggered = true;
                if (rewardVerified) {
                    hideEndViews();
                } else {
                    showEndViews();
                }
            }
        }

        @Override
        public void onPlayStateChanged(int state) {
            VideoView videoView = BaseVideoView.this.videoView;
            // Any nonzero state resumes at once while the window has focus, or waits for
            // onWindowFocusChanged otherwise.
            if (videoView != null && state != 0) {
                if (windowFocused) {
                    videoView.resumeVideo();
                } else {
                    resumePending = true;
                }
            }
        }

        @Override
        public void onPlayEnd() {
            if (!finishedFlag) {
                finishedFlag = true;
                VideoView videoView = BaseVideoView.this.videoView;
                // Falls back to 0 ms when the player has been released.
                long playTime = videoView == null ? 0L : videoView.getPlayedTime();
                AdReportUtil.reportPlayDuration(adData, sourceAppend, requestId, String.valueOf(ParserConstants.StatusCodes.success), playTime, packageName);
            }
        }
    };

    /**
     * Privacy dialog hooks with the same pause and resume as the other dialogs.
     */
    private PrivacyDialog.DialogListener dialogListener = new PrivacyDialog.DialogListener() {
        @Override
        public void dismiss() {
            BaseVideoView.this.onDialogDismiss();
        }

        @Override
        public void onShow() {
            BaseVideoView.this.onDialogShow();
        }
    };

    /**
     * Removes itself on the first pre-draw, so with playState 3 the show report fires once per
     * attach, when the view is first drawn.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            if (playState == 3) {
                onRewardShow();
            }
            return true;
        }
    };

    private Context context;

    private RenderedView container;

    int adType;

    private boolean isSpecialStyle;

    private ToastHelper toastHelper;

    private AdDialogView<AdInfo> adDialog;

    public AdOverlayController overlayController;

    /**
     * adType 45 selects the special style, which bindAd passes to the overlay and the web callback
     * checks; the default ActionDialog may be replaced in bindAd.
     */
    public BaseVideoView(Context context, RenderedView container, int adType) {
        super(context);
        this.context = context;
        this.container = container;
        this.adType = adType;
        isSpecialStyle = adType == 45;
        toastHelper = new ToastHelper(context);
        adDialog = new ActionDialog(context);
        overlayController = new AdOverlayController(context);
    }

    private void resetPlayFlag() {
        processEnabled = false;
    }

    /**
     * Stores the show time on the view tag and the ad model, sends the reward show report with the
     * play state, then an exposure report with the view's global bounds.
     */
    private void onRewardShow() {
        if (rewardAdListener != null) {
            rewardAdListener.onAdShow();
        }
        adStartTime = System.currentTimeMillis();
        setTag(538120228, adStartTime);
        adData.setShowTime(adStartTime);
        adData.setShowTime(adStartTime);
        AdReportUtil.reportRewardShow(adData, sourceAppend, requestId, String.valueOf(ParserConstants.StatusCodes.success), 1, clickId, playState);
        int[] positionInfo = ViewIdUtils.getGlobalBounds(this);
        AdReporter.reportExposure(adData, ClickConstants.AdSourceType.SHOW, positionInfo[0], positionInfo[1], positionInfo[2], positionInfo[3], sourceAppend, null);
        NativeBridge.init();
    }

    /**
     * The toast text depends on whether the end info text or the overlay click area is showing;
     * nothing appears once playback has finished.
     */
    public void onCloseClick() {
        if (!closed && getContext() != null) {
            showToast(isEndShown() ? StringDecoder.decode(new byte[]{}, 241)
                    : StringDecoderAlt.decode(new byte[]{}, 173));
        }
    }

    /**
     * Sets countdown and divider to visibility 2 and the info text to 1, changing each only when
     * it differs.
     */
    public void hideEndViews() {
        if (countdownText != null && countdownText.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }
        if (dividerLine != null && dividerLine.getVisibility() != 2) {
            dividerLine.setVisibility(2);
        }
        if (infoText != null && infoText.getVisibility() != 1) {
            infoText.setVisibility(1);
        }
    }

    public void showCloseView() {
        if (closeView != null) {
            closeView.setVisibility(1);
        }
    }

    /**
     * Registers a fresh callback on each show: 501 closes, 502 resumes, 503 reports a card click
     * when adData and click info exist, 504 closes as if by timer and 505 reports an end-card
     * click. The show and dismiss listeners pause and resume playback around the dialog.
     */
    public void showDialogView() {
        adDialog.setCallback(new ClickCallback() {
            @Override
            public void onCallback(int type, ClickInfo clickEventInfo, ClickConstants.ActionType actionType) {
                AdInfo adModel = adData;
                switch (type) {
                    case 501:
                        closeAd();
                        break;
                    case 502:
                        resume();
                        break;
                    case 503:
                        if (adModel != null && clickEventInfo != null) {
                            handleCardClick(clickEventInfo.getX(), clickEventInfo.getY(), type, adData, actionType);
                        }
                        break;
                    case 504:
                        if (adModel != null) {
                            closeAdByTimer();
                        }
                        break;
                    case 505:
                        if (adModel != null) {
                            handleEndCardClick(clickEventInfo.getX(), clickEventInfo.getY(), type, adModel, actionType);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        adDialog.setDismissListener(dismissListener);
        adDialog.setShowListener(showListener);
        adDialog.show();
    }

    /**
     * Unlike hideEndViews, this sets all three nodes to visibility 1.
     */
    public void showEndViews() {
        if (countdownText != null && countdownText.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        if (dividerLine != null && dividerLine.getVisibility() != 1) {
            dividerLine.setVisibility(1);
        }
        if (infoText != null && infoText.getVisibility() != 1) {
            infoText.setVisibility(1);
        }
    }

    public void showStartToast() {
        ToastHelper toastHelper = this.toastHelper;
        if (toastHelper == null) {
            return;
        }
        toastHelper.showToast(StringDecoder.decode(new byte[]{}, 60));
    }

    /**
     * Children handle the event first; its raw coordinates are then kept for handleAdClickAction.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        touchRawX = (int) event.getRawX();
        touchRawY = (int) event.getRawY();
        return handled;
    }

    /**
     * The pre-draw hook is added on each attach and removed on detach, so it never outlives the
     * window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Regaining focus completes a resume that a play-state change or an offline error left
     * pending.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        windowFocused = hasWindowFocus;
        if (hasWindowFocus) {
            VideoView videoView = this.videoView;
            if (resumePending && videoView != null) {
                videoView.resumeVideo();
                resumePending = false;
            }
        }
    }

    /**
     * Returns false without a view or container and true otherwise, swallowing every event while
     * the gate is closed. The node's action is matched against decoded names: one goes to the
     * click handler, other nonempty actions are only reported, and the later checks pick feedback,
     * replay, pause, mute, privacy, skip or back.
     */
    @Override
    public boolean process(EventData eventData) {
        if (eventData != null) {
            ViewBase viewBase = eventData.mVB;
            if (viewBase != null && eventData.mContainer != null) {
                if (!processEnabled) {
                    return true;
                }

                String action = viewBase.getAction();
                int rawX = eventData.rawX;
                int rawY = eventData.rawY;
                int x = eventData.x;
                int y = eventData.y;
                String text = StringDecoderAlt.decode(new byte[]{}, 104)
                        + action + StringDecoder.decode(new byte[]{}, 31)
                        + eventData.mView.getVisibility() + StringDecoder.decode(new byte[]{}, 190) + eventData.mVB.getVisibility();
                VOpenLog.d(StringDecoder.decode(new byte[]{}, 233), text);

                // Stays empty unless the action JSON yields a value in the reporting branch below.
                String actionValue = "";
                // For the click action the click parameter is read from the node's action JSON
                // under a decoded key; a parse error or an empty action leaves it empty, and the
                // click runs anyway.
                if (StringDecoderAlt.decode(new byte[]{}, 107).equals(action)) {
                    boolean autoDl = eventData.mVB.isAutoDL();
                    String clickParam;
                    if (!TextUtils.isEmpty(eventData.mVB.getAction())) {
                        String actionParam = eventData.mVB.getAction();
                        if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                            try {
                                JSONObject json = new JSONObject(actionParam);
                                byte[] encodedKey = new byte[9];
                                encodedKey[0] = -121;
                                encodedKey[1] = -21;
                                encodedKey[2] = -126;
                                encodedKey[3] = -31;
                                encodedKey[4] = -118;
                                encodedKey[5] = -53;
                                encodedKey[6] = -71;
                                encodedKey[7] = -36;
                                encodedKey[8] = -67;
                                clickParam = JsonParserUtil.getString(StringDecoderAlt.decode(encodedKey, 228), json);
                            } catch (Exception e) {
                                String errorMsg = "" + e.getMessage();
                                LogUtil.e(StringDecoder.decode(new byte[]{}, 134), errorMsg);
                                clickParam = "";
                            }
                        } else {
                            clickParam = "";
                        }
                    } else {
                        clickParam = "";
                    }
                    AdClickInfo info = new AdClickInfo().setAutoDl(autoDl).setRawX(rawX).setRawY(rawY).setX(x).setY(y)
                            .setActionType(ClickConstants.ActionType.CLICK);
                    handleViewClick(null, info, clickParam, this.clickId, clickCallback);
                } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
                    eventData.mVB.isAutoDL();
                    if (!TextUtils.isEmpty(eventData.mVB.getAction())) {
                        try {
                            JSONObject json = new JSONObject(eventData.mVB.getAction());
                            actionValue = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 233), json);
                        } catch (Exception e) {
                            String errorMsg = StringDecoderAlt.decode(new byte[]{}, 81) + e.getMessage();
                            LogUtil.e(StringDecoder.decode(new byte[]{}, 106), errorMsg);
                        }
                    }

                    AdClickInfo info = new AdClickInfo()
                            .setRawX(rawX).setRawY(rawY).setX(x).setY(y)
                            .setResultCode(clickResult).setSourceAppend(sourceAppend).setRequestId(requestId).setStatus(1).setActionType(ClickConstants.ActionType.CLICK);

                    AdReportUtil.reportAdDetail(adData, info, actionValue, String.valueOf(ParserConstants.StatusCodes.success), StringDecoder.decode(new byte[]{}, 216), -1, clickId);
                }

                // The feedback dialog opens with a gravity from the JSON position, 1 center, 2
                // bottom, 3 top and center for anything else, plus the bias read beside it; a
                // parse error keeps center and 0. The event is consumed either way.
                if (StringDecoder.decode(new byte[]{}, 228).equals(action)) {
                    if (actionImage != null && actionImage.getVisibility() == 1) {
                        int gravity = Gravity.CENTER;
                        float bias = 0.0F;
                        if (!TextUtils.isEmpty(eventData.mVB.getAction())) {
                            try {
                                JSONObject json = new JSONObject(eventData.mVB.getAction());
                                int position = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 133), json);
                                if (position == 1) {
                                    gravity = Gravity.CENTER;
                                } else if (position == 2) {
                                    gravity = Gravity.BOTTOM;
                                } else if (position == 3) {
                                    gravity = Gravity.TOP;
                                }
                                bias = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 92), json);
                            } catch (Exception e) {
                                String errorMsg = StringDecoder.decode(new byte[]{}, 90) + e.getMessage();
                                LogUtil.e(StringDecoderAlt.decode(new byte[]{}, 3), errorMsg);
                            }
                        }
                        new FeedbackDialog.Builder(context).setAdData(adData)
                                .setAdId(sourceAppend).setShowListener(showListener).setDismissListener(dismissListener).show(gravity, bias);
                    }
                    return true;
                }

                // Replay and pause look the player up by name in the rendered tree, so they act
                // only when that node is a VideoView.
                if (StringDecoderAlt.decode(new byte[]{}, 132).equals(action)) {
                    ViewBase rootView = eventData.mContainer.getVirtualView();
                    if (rootView != null) {
                        ViewBase videoViewNode = rootView.findViewBaseByName(StringDecoderAlt.decode(new byte[]{}, 55));
                        if (videoViewNode instanceof VideoView) {
                            ((VideoView) videoViewNode).replay();
                        }
                    }
                } else if (StringDecoder.decode(new byte[]{}, 47).equals(action)) {
                    ViewBase rootView = eventData.mContainer.getVirtualView();
                    if (rootView != null) {
                        ViewBase videoViewNode = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 210));
                        if (videoViewNode instanceof VideoView) {
                            ((VideoView) videoViewNode).pauseVideo();
                        }
                    }
                }

                // Flips muted, applies it to the player and shows the mute node's first frame when
                // muted and its second otherwise; nothing changes when the player node is absent.
                if (StringDecoderAlt.decode(new byte[]{}, 20).equals(action)) {
                    if (!muteEnabled) {
                        return true;
                    }
                    ViewBase rootView = eventData.mContainer.getVirtualView();
                    if (rootView != null) {
                        ViewBase videoViewNode = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 169));
                        if (videoViewNode instanceof VideoView) {
                            muted = !muted;
                            ((VideoView) videoViewNode).setMuted(muted);
                            ViewBase muteViewNode = rootView.findViewBaseByName(StringDecoderAlt.decode(new byte[]{}, 208));
                            if (muteViewNode instanceof StateImageNode) {
                                StateImageNode stateImage = (StateImageNode) muteViewNode;
                                if (muted) {
                                    stateImage.showFirstFrame();
                                } else {
                                    stateImage.showSecondFrame();
                                }
                            }
                        }
                    }
                } else if (StringDecoder.decode(new byte[]{}, 238).equals(action)) {
                    // Both privacy actions report the detail view first; one opens the dialog with
                    // type 1 and the other with type 0.
                    AdReportUtil.reportAdDetailInfo(adData, sourceAppend);
                    showPrivacyDialog(1);
                } else if (StringDecoderAlt.decode(new byte[]{}, 60).equals(action)) {
                    AdReportUtil.reportAdDetailInfo(adData, sourceAppend);
                    showPrivacyDialog(0);
                } else if (StringDecoderAlt.decode(new byte[]{}, 102).equals(action)) {
                    // Skip and back are logged before being handed to onSkipClick and onBackClick.
                    VOpenLog.w(StringDecoder.decode(new byte[]{}, 112), StringDecoderAlt.decode(new byte[]{}, 62));
                    onSkipClick();
                } else if (StringDecoder.decode(new byte[]{}, 251).equals(action)) {
                    VOpenLog.w(StringDecoder.decode(new byte[]{}, 41), StringDecoderAlt.decode(new byte[]{}, 20));
                    onBackClick();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setMute(boolean muted) {
        this.muted = muted;
        if (muted) {
            muteView.showFirstFrame();
        } else {
            muteView.showSecondFrame();
        }
        if (videoView != null) {
            videoView.setMuted(this.muted);
        }
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        rewardAdListener = listener;
    }

    /**
     * Polls every 100 ms on its own thread, starting at once, reading the player position or
     * currentPosition; the first positive value fires the reports for playState 0 or 1 and shuts
     * the executor down. A second call shuts down the earlier watcher first.
     */
    private void startPositionWatcher() {
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdown();
        }
        scheduledExecutor = new ScheduledThreadPoolExecutor(1);
        scheduledExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                int position;
                if (videoView == null) {
                    position = (int) currentPosition;
                } else {
                    position = videoView.getCurrentPosition();
                }
                if (position > 0) {
                    if (playState == 0) {
                        reportAdShow();
                    }
                    if (playState == 1) {
                        onRewardShow();
                    }
                    scheduledExecutor.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Closes without the end report, through closeAdWithReport(false).
     */
    private void closeAd() {
        closeAdWithReport(false);
    }

    private void enableProcess() {
        processEnabled = true;
    }

    /**
     * Grants the reward once; returns true only when the grant happened in this call and a reward
     * listener was there to hear it.
     */
    private boolean verifyReward() {
        boolean verified = false;
        if (!rewardVerified) {
            rewardVerified = true;
            if (rewardAdListener != null) {
                rewardAdListener.onRewardVerify();
                verified = true;
            }
            hideEndViews();
        }
        return verified;
    }

    /**
     * True when the info text has visibility 1 or the overlay's click area is visible.
     */
    private boolean isEndShown() {
        if (infoText != null && infoText.getVisibility() == 1) {
            return true;
        }
        if (overlayController.isClickAreaVisible()) {
            return true;
        }
        return false;
    }

    /**
     * With closeDialogEnabled, a rewarded skip closes the ad and an unrewarded one pauses and
     * shows the dialog. Otherwise a rewarded skip finishes playback, one after the end views or an
     * error pauses and shows the dialog, and any other skip finishes playback at once.
     */
    private void handleSkip() {
        if (closeDialogEnabled) {
            if (rewardVerified) {
                closeAd();
            } else {
                if (videoView != null) {
                    videoView.pauseVideo();
                }
                showDialogView();
            }
        } else {
            if (rewardVerified) {
                stopAll();
                onPlayFinished(adData);
                return;
            }
            if (endCardTriggered || paused) {
                if (videoView != null) {
                    videoView.pauseVideo();
                }
                showDialogView();
                return;
            }
            stopAll();
            onPlayFinished(adData);
        }
    }

    /**
     * Sends the stats report, then the show and exposure reports: at once without a show delay, or
     * through TaskScheduler 100 ms before the configured delay, floored at 0, so a delay of 500
     * gives 400 and a delay of 50 gives 0.
     */
    private void reportAdShow() {
        AdConfig config = adData.getMediaInfo();
        AdReportUtil.reportAdStats(adData, sourceAppend, requestId, String.valueOf(ParserConstants.StatusCodes.success), 1, clickId);

        if (config != null && config.getDelayShow() != 0) {
            long delay = config.getDelayShow();

            long reportDelay = 0L;

            if (delay != 0L) {
                reportDelay = delay - 100L;
            }

            if (reportDelay < 0L) {
                reportDelay = 0L;
            }

            // The start time is set before scheduling because it keys the task; closeAdWithReport
            // and destroy cancel it by the same value.
            adStartTime = System.currentTimeMillis();
            setTag(538120228, adStartTime);
            adData.setShowTime(adStartTime);
            adData.setShowTime(adStartTime);

            if (adDialog instanceof AdCardDialog) {
                AdCardDialog adCardDialog = (AdCardDialog) adDialog;
                adCardDialog.setStartTime(adStartTime);
            }
            TaskScheduler scheduler = TaskScheduler.getInstance();
            scheduler.schedule(adStartTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReportUtil.reportShow(adData, sourceAppend, requestId, String.valueOf(ParserConstants.StatusCodes.success), 1, clickId, -1);
                    int[] positionInfo = ViewIdUtils.getGlobalBounds(BaseVideoView.this);
                    AdReporter.reportExposure(adData, ClickConstants.AdSourceType.SHOW, positionInfo[0], positionInfo[1], positionInfo[2], positionInfo[3], sourceAppend, null);
                }
            }, reportDelay, adData);
        } else {
            AdReportUtil.reportShow(adData, sourceAppend, requestId, String.valueOf(ParserConstants.StatusCodes.success), 1, clickId, -1);
            int[] positionInfo = ViewIdUtils.getGlobalBounds(BaseVideoView.this);
            AdReporter.reportExposure(adData, ClickConstants.AdSourceType.SHOW, positionInfo[0], positionInfo[1], positionInfo[2], positionInfo[3], sourceAppend, null);
        }
    }

    /**
     * Completion grants any pending reward, reports position and length (the stored values without
     * a player), sends the completion source report once and then finishes playback.
     */
    public void onVideoEnd() {
        if (!rewardVerified) {
            rewardVerified = true;
            if (rewardAdListener != null) {
                rewardAdListener.onRewardVerify();
            }
            hideEndViews();
        }
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }

        int playTime;
        int totalTime;
        if (videoView == null) {
            playTime = (int) currentPosition;
        } else {
            playTime = videoView.getCurrentPosition();
        }
        if (videoView == null) {
            totalTime = (int) duration;
        } else {
            totalTime = videoView.getDuration();
        }
        AdReportUtil.reportAdStat(adData, playTime, totalTime, 1, sourceAppend, requestId);

        if (!completionReported) {
            completionReported = true;
            AdReporter.report(adData, ClickConstants.AdSourceType.VIDEO_COMPLETE, sourceAppend, null);
        }

        stopAll();
        onPlayFinished(adData);
    }

    /**
     * Only cancels the toast; the dialogs are dismissed through their own listeners.
     */
    public void dismissDialog() {
        if (toastHelper != null) {
            toastHelper.cancelToast();
        }
    }

    public void onSkipClick() {
        handleSkip();
    }

    /**
     * Clears the flag before resume(), which would otherwise return early.
     */
    public void onDialogDismiss() {
        dialogShowing = false;
        resume();
    }

    public void closeAdByTimer() {
        closeAd();
    }

    /**
     * Setting the flag first keeps resume() idle until the dialog goes away.
     */
    public void onDialogShow() {
        dialogShowing = true;
        pause();
    }

    /**
     * For interactive ads while the end card is not active, back leaves the overlay: the end card
     * resumes, the player is reset and the close button returns. Otherwise back stops the end
     * card, closes with the end report and reports the close click; exceptions are only logged.
     */
    public void onBackClick() {
        try {
            if (!endCardActive && interactive) {
                if (endCardView != null) {
                    endCardView.resume();
                }
                if (videoView != null) {
                    videoView.resetVideo();
                }
                showCloseView();
                overlayController.hideBackground();
            } else {
                if (endCardView != null) {
                    endCardView.stop();
                }
                closeAdWithReport(true);
                AdReportUtil.reportCloseClick(adData, sourceAppend);
            }
        } catch (Exception e) {
            String errorMsg = StringDecoder.decode(new byte[]{}, 73) + e.getMessage();
            LogUtil.e(StringDecoder.decode(new byte[]{}, 3), errorMsg);
        }
    }

    public void hideCloseView() {
        if (closeView != null) {
            closeView.setVisibility(2);
        }
    }

    /**
     * Stops the player, toast and position watcher and sets muteEnabled; it does not close the
     * Activity.
     */
    public void stopAll() {
        muteEnabled = true;
        dismissDialog();
        if (videoView != null) {
            videoView.stopVideo();
        }
        try {
            if (scheduledExecutor != null) {
                scheduledExecutor.shutdown();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Afterwards videoView is null, so position reads fall back to currentPosition and duration.
     */
    public void releaseVideoView() {
        if (videoView != null) {
            videoView.stopVideo();
            videoView.setVisibility(2);
            videoView = null;
        }
    }

    /**
     * Caps the countdown at the reward threshold; without a player the last value stays.
     */
    private void computeCountdown() {
        if (videoView != null) {
            skipSeconds = Math.min(videoView.getDuration() / 1000, rewardSeconds);
        }
    }

    /**
     * Reports the end card's progress, speed and distance (zeros without one), then stops
     * playback, cancels the delayed show task and destroys the overlay and the rendered container.
     */
    @Override
    public void destroy() {
        double progress;
        double speed;
        double distance;
        if (endCardView != null) {
            progress = endCardView.getProgress();
            speed = endCardView.getSpeed();
            distance = endCardView.getDistance();
        } else {
            progress = 0.0;
            speed = 0.0;
            distance = 0.0;
        }
        AdReportUtil.reportDestroy(adData, sourceAppend, progress, speed, distance);
        stopAll();
        TaskScheduler.getInstance().cancel(adStartTime);
        overlayController.destroy();
        if (container != null) {
            container.destroy();
        }
    }

    /** A hook for the subclasses; the player itself is released in destroy(). */
    @Override
    public void release() {
    }

    /** The views come from the rendered template in bindAd; none are built here. */
    @Override
    public void initView() {
    }

    /**
     * The back key acts like the close button, which only shows a toast.
     */
    @Override
    public void onBackPressed() {
        onCloseClick();
    }

    /**
     * The web overlay is paused too and made clickable while the ad is paused.
     */
    @Override
    public void pause() {
        if (videoView != null) {
            videoView.pauseVideo();
        }
        overlayController.pauseWeb();
        overlayController.setWebClickable(true);
    }

    /**
     * Skipped while a dialog shows or after an error. A pending resume restarts from the saved
     * error position; without the background overlay the player is reset, and with it the web page
     * resumes and its clickability follows muted.
     */
    @Override
    public void resume() {
        if (dialogShowing || paused) {
            return;
        }
        VideoView videoView = this.videoView;
        if (resumePending && videoView != null) {
            resumePending = false;
            videoView.stopVideo();
            videoView.seekTo(resumePosition);
        }
        if (!overlayController.isBackgroundVisible()) {
            if (videoView != null) {
                videoView.resetVideo();
            }
        } else {
            overlayController.resumeWeb();
            overlayController.setWebClickable(muted);
        }
    }

    /**
     * Pauses playback unless the end card is already active, pauses the animation and shows the
     * overlay in the given web mode. With a close delay the overlay close starts shown or hidden
     * by dialogReady and endCardReady and is shown after delaySeconds, 3 giving 3000 ms; without
     * one it appears at once.
     */
    private void showEndCard(boolean endCardActive, int triggerType) {
        try {
            this.endCardActive = endCardActive;
            if (!endCardActive) {
                if (videoView != null) {
                    videoView.pauseVideo();
                }
            }
            if (endCardView != null) {
                endCardView.pause();
            }
            AdOverlayController overlayController = this.overlayController;
            if (overlayController != null) {
                if (delaySeconds > 0L) {
                    if (!dialogReady && endCardReady) {
                        overlayController.showClose();
                    } else {
                        overlayController.hideClose();
                    }
                    hideCloseView();
                    this.overlayController.showBackground();
                    this.overlayController.setWebMode(triggerType);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BaseVideoView.this.overlayController.showClose();
                        }
                    }, delaySeconds * 1000L);
                } else {
                    hideCloseView();
                    this.overlayController.showBackground();
                    this.overlayController.setWebMode(triggerType);
                    this.overlayController.showClose();
                }
            }
        } catch (Exception e) {
            String errorMsg = StringDecoder.decode(new byte[]{}, 165) + e.getMessage();
            LogUtil.e(StringDecoder.decode(new byte[]{}, 138), errorMsg);
        }
    }

    /**
     * Opens the web activity at the current position; when clicks are not checked the video counts
     * as ready after an error or a reported completion, and a completion without an error picks
     * the other extra value.
     */
    private void openWebPage(boolean checkClick, int clickType) {
        String extra = StringDecoder.decode(new byte[]{}, 131);
        boolean isVideoReady;
        if (!checkClick) {
            isVideoReady = paused || completionReported;
        } else {
            isVideoReady = false;
        }
        if (completionReported && !paused) {
            extra = StringDecoderAlt.decode(new byte[]{}, 205);
        }
        int videoPosition;
        if (videoView == null) {
            videoPosition = (int) currentPosition;
        } else {
            videoPosition = videoView.getCurrentPosition();
        }
        AdClickHandler.openWebViewActivityWithType(context, adData, false, false,
                backUrlInfo, sourceAppend, -1, 1, sourceType, isVideoReady,
                extra, videoPosition, checkClick, clickType);
    }

    /**
     * Tells the listener the ad closed, reports the position (0 without a player) as a close or,
     * with reportEnd, as a progress event, cancels the show task, stops playback and finishes the
     * hosting Activity if the context is one.
     */
    public void closeAdWithReport(boolean reportEnd) {
        if (rewardAdListener != null) {
            rewardAdListener.onAdClose();
        }
        int current;
        if (videoView == null) {
            current = 0;
        } else {
            current = videoView.getCurrentPosition();
        }
        if (!reportEnd) {
            AdReportUtil.reportClose(adData, sourceAppend, requestId, 1, current, 7);
        } else {
            String action = StringDecoderAlt.decode(new byte[]{}, 142);

            if (completionReported && !paused) {
                action = StringDecoderAlt.decode(new byte[]{}, 178);
            }

            AdReportUtil.reportAdPlayProgress(adData, sourceAppend, requestId, -1, current, 16, action, -1, null);
        }
        TaskScheduler.getInstance().cancel(adStartTime);
        stopAll();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Finds title text, icon and action image under the title group. When the icon bitmap is not
     * cached, a title prefix goes before the description, so title "ABCDEFGHIJ" and description
     * "xyz" give "ABCDEFGHxyz"; the same text and icon go to the overlay.
     */
    private void bindAdTitleViews(ViewBase contentView, AdInfo adInfo, Context context) {
        ViewBase titleRoot = contentView.findViewBaseByName(StringDecoderAlt.decode(new byte[]{}, 249));
        if (titleRoot != null) {
            ViewBase titleTextNode = titleRoot.findViewBaseByName(StringDecoderAlt.decode(new byte[]{},
                    134));
            if (titleTextNode instanceof NativeText) {
                adTitleText = (NativeText) titleTextNode;
            }
            ViewBase titleImageNode = titleRoot.findViewBaseByName(StringDecoderAlt.decode(new byte[]{},
                    67));
            if (titleImageNode instanceof NativeImage) {
                adTitleImage = (NativeImage) titleImageNode;
            }
        }
        String adTitle = adInfo.getTitle();
        String adDesc = adInfo.getDescription();
        if (adDesc == null) {
            adDesc = "";
        }
        Bitmap adIcon = ResourceCache.getInstance().getBitmap(adInfo.getIconUrl());
        if (adIcon == null && !TextUtils.isEmpty(adTitle)) {
            // shorter prefix when the title has multi-byte characters
            if (AdClickReporter.containsMultiByte(adTitle)) {
                if (adTitle.length() > 4) {
                    adTitle = adTitle.substring(0, 4);
                }
            } else {
                if (adTitle.length() > 8) {
                    adTitle = adTitle.substring(0, 8);
                }
            }
            adDesc = adTitle + adDesc;
        }
        setAdTitle(adDesc, adIcon);

        ViewBase imageNode = null;
        if (titleRoot != null) {
            imageNode = titleRoot.findViewBaseByName(StringDecoder.decode(new byte[]{}, 219));
        }
        if (imageNode instanceof NativeImage) {
            NativeImage image = (NativeImage) imageNode;
            actionImage = image;
            // The action image gets a default drawable only when the template gave it no source.
            if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                image.setImageDrawable(ResourceUtils.loadDrawable(context,
                        StringDecoder.decode(new byte[]{}, 182)),
                        true);
            }
        }
        overlayController.showImage(adDesc, adIcon);
    }

    /**
     * Order matters: model and config go into fields, the overlay loads the ad, setupAdViews binds
     * the template and starts the player, and the web callback comes last. The muted argument is
     * replaced by the config's isNotBlocked whenever a media config exists.
     */
    @Override
    public void bindAd(AdInfo adInfo, BackUrlInfo backUrlInfo, String sourceAppend, int sourceType, int requestClickId, boolean muted) {
        this.adData = adInfo;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        this.requestId = adInfo.getRequestId();
        this.sourceType = sourceType;
        this.interactive = AdUtils2.isInteractiveAd(adInfo);
        this.muted = muted;
        if (adInfo != null) {
            if (adInfo.getMediaInfo() != null && context != null) {
                // The card dialog is used for dialog style 1 unless the dialog type is 1; every
                // other case gets the action dialog.
                if (adInfo.getMediaInfo().getDialogStyle() == 1 && adInfo.getMediaInfo().getDialogType() != 1) {
                    adDialog = new AdCardDialog(context, adInfo.getMediaInfo().getCardConfig());
                } else {
                    adDialog = new ActionDialog(context);
                }
                this.muted = adInfo.getMediaInfo().isNotBlocked();
            }
            if (adDialog != null) {
                adDialog.bindData(adInfo);
            }
        }

        resetPlayFlag();

        AdConfig adConfig = adInfo.getMediaInfo();
        if (adConfig != null) {
            // Config values replace the defaults: the close dialog flag from bit 3 of the skip
            // time, end percent, stall tick interval, reward seconds, close delay, auto close and
            // play state.
            this.closeDialogEnabled = AdClickHandler.getBit(adConfig.getSkipTime(), 3) == 1;
            this.endPercent = adConfig.getMaxCount();
            this.tickInterval = adConfig.getMinCount();
            adConfig.getAutoPlayTime();
            rewardSeconds = adConfig.getDuration();
            delaySeconds = adConfig.getCloseDelay();
            autoCloseEnabled = adConfig.isAutoClose();
            playState = adConfig.getPlayState();
            this.muted = adConfig.isNotBlocked();
        }
        overlayController.loadAd(adInfo, sourceAppend, backUrlInfo, sourceType, requestClickId);

        setupAdViews(adInfo, null, context);
        overlayController.setWebPaused(interactive);
        overlayController.setWebEnabled(isSpecialStyle);
        overlayController.setWebClickable(this.muted);
        if (videoView != null) {
            videoView.setMuted(this.muted);
        }

        overlayController.setWebCallback(new WebCallback() {
            private boolean reported = false;

            // In the special style a loaded page clears webPageLoaded; otherwise it sets
            // dialogReady and sends its report at most once for this callback.
            @Override
            public void onPageLoaded(String url) {
                if (isSpecialStyle) {
                    webPageLoaded = false;
                } else {
                    dialogReady = true;
                    if (!reported) {
                        AdReportUtil.reportAdFailure(adData, StringDecoderAlt.decode(new byte[]{}, 105), sourceAppend, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onLoadError() {
                webPageLoaded = true;
                endCardReady = true;
            }

            @Override
            public void onDownloadStatus(int status, boolean needInterceptAd, ClickConstants.ActionType actionType) {
                // Only the special style treats a download status as an ad click, reported with
                // -999 coordinates and view type 6.
                if (isSpecialStyle) {
                    AdClickInfo info = new AdClickInfo().setRawX(-999).setRawY(-999).setX(-999).setY(-999)
                            .setDuration(0.0).setHoldTime(0.0).setViewType(6).setSourceCount(1).setActionType(actionType);
                    reportClickEvent(info, false, "", -1);
                    if (rewardAdListener != null) {
                        rewardAdListener.onAdClick();
                    }
                }
            }

            @Override
            public void onRefresh() {
            }
        });
        overlayController.showWebPage();
    }

    /** A click on the overlay template's click area, handled as a click on the ad. */
    public void handleClick() {
        handleAdClickAction(new AdClickInfo().setViewType(4).setClickStatus(1).setSourceCount(1).setActionType(ClickConstants.ActionType.CLICK));
    }

    /**
     * Runs only while the Activity is not finishing: fills the click with the stored touch
     * coordinates, marks the ad clicked, lets DownloadManagerUtil act and reports with click type
     * -2. Click mode 2 sets the skip flag.
     */
    private void handleAdClickAction(AdClickInfo clickInfo) {
        Context activityContext = getContext();
        if (activityContext instanceof Activity && !((Activity) activityContext).isFinishing()) {
            boolean isPrivacyOpen = clickInfo.clickMode == 2;
            clickInfo.setSourceAppend(sourceAppend).setRequestId(requestId).setBackUrlInfo(backUrlInfo)
                    .setStatus(1).setSourceType(sourceType).setRawX(touchRawX).setRawY(touchRawY)
                    .setHoldTime(0.0).setDuration(0.0).setSkipFlag(isPrivacyOpen);
            adData.setClicked(true);
            DownloadManagerUtil.handleAdClick(activityContext, adData, clickInfo);
            reportClickEvent(clickInfo, false, StringDecoder.decode(new byte[]{}, 117), -2);
        }
    }

    /**
     * Binds the template's named nodes in order: close, overlay, player, mute, title, info,
     * rating, ad info and end card. It then registers this view as event processor, adds the
     * rendered view and calls setupEndCard; nothing is bound unless the rendered view is an
     * IContainer.
     */
    private void setupAdViews(AdInfo adInfo, AdParams adParams, Context context) {
        if (adParams != null) {
            sourceAppend = adParams.getSourceAppend();
        }
        if (adParams != null) {
            adParams.getVideoPolicy();
        }
        View view = container.getView();
        if (view instanceof IContainer) {
            ViewBase contentView = ((IContainer) view).getVirtualView();
            if (contentView != null) {
                closeView = contentView.findViewBaseByName(StringDecoderAlt.decode(new byte[]{}, 204));
                if (closeView != null) {
                    closeView.setVisibility(1);
                }

                overlayController.bindViews(this, contentView);

                ViewBase videoViewNode = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 181));
                if (videoViewNode instanceof VideoView) {
                    VideoView video = (VideoView) videoViewNode;
                    videoView = video;
                    video.setAutoPlay(true);
                    AdAssetInfo assetInfo = adInfo.getRewardInfo();
                    if (assetInfo != null) {
                        video.setSize(assetInfo.getSize());
                        video.setDownloadCount(assetInfo.getDownloadCount());
                    }
                    video.setTitle(adInfo.getTitle());
                    video.setExtraText(adInfo.getDescription());
                    if (!autoCloseEnabled) {
                        video.setShowControls(false);
                    }
                    video.setAutoClose(true);
                    video.setMuted(muted);
                }

                // Only ads of style 4 show the mute node; its template frames are kept unless
                // either is missing, and then both are replaced by defaults.
                boolean isAppAd = AdBitmapUtils.getAdStyle(adInfo) == 4;

                ViewBase muteViewNode = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 93));
                if (muteViewNode instanceof StateImageNode) {
                    muteView = (StateImageNode) muteViewNode;
                    if (isAppAd) {
                        String resA = muteView.getSrcA();
                        String resB = muteView.getSrcB();
                        if (com.vivo.advv.TextUtils.isEmpty(resA) || com.vivo.advv.TextUtils.isEmpty(resB)) {
                            resA = StringDecoderAlt.decode(new byte[]{}, 36);
                            resB = StringDecoderAlt.decode(new byte[]{}, 133);
                        }
                        Bitmap normal = ResourceUtils.decodeBitmap(context, resA);
                        Bitmap mute = ResourceUtils.decodeBitmap(context, resB);
                        // Frames change only when both bitmaps decode.
                        if (normal != null && mute != null) {
                            muteView.setFrames(new Bitmap[]{normal, mute});
                        }
                        if (muted) {
                            muteView.showFirstFrame();
                        } else {
                            muteView.showSecondFrame();
                        }
                    } else {
                        muteViewNode.setVisibility(2);
                    }
                }

                bindAdTitleViews(contentView, adInfo, context);

                bindTitleViews(contentView);

                bindInfoViews(contentView, adInfo);

                bindRatingViews(contentView, adInfo, context);

                overlayController.bindAdInfo(context);

                ViewBase infoView = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 9));
                if (infoView instanceof TextViewNode) {
                    adInfoView = (TextViewNode) infoView;
                    adInfoView.applyAdModel(adInfo);
                }

                overlayController.reportExposure();
                ViewBase endCardNode = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 80));
                if (endCardNode instanceof LottieNativeView) {
                    endCardView = (LottieNativeView) endCardNode;
                    clickId = endCardView.getUrl();
                    endCardView.setClickListener(this);
                    ViewBase rootNode = contentView.findViewBaseByName(StringDecoderAlt.decode(new byte[]{}, 39));
                    endCardView.bind(adData, rootNode);
                }
            }
            // Registration, adding the view and setupEndCard all need a VafContext; without one
            // the player never receives its listener.
            if (container != null) {
                VafContext vafContext = container.getVafContext();
                if (vafContext != null) {
                    vafContext.getEventManager().register(0, this);
                    addView(view);
                    setupEndCard(adInfo);
                }
            }
        }
    }

    /**
     * Click type 505 goes through the callback path and also grants the reward; other types take
     * the plain click path. The listener hears a click in both cases.
     */
    public void handleEndCardClick(int x, int y, int type, AdInfo adModel, ClickConstants.ActionType actionType) {
        boolean autoDl = InstallChecker.canInstall(adModel);
        if (type == 505) {
            reportClickWithCallback(new AdClickInfo().setAutoDl(autoDl).setViewType(4).setClickStatus(1).setSourceCount(1).setX(x).setY(y).setActionType(actionType), false, type, clickCallback);
            verifyReward();
        } else {
            handleAdClickAction(
                    new AdClickInfo().setAutoDl(autoDl).setViewType(4).setClickStatus(1).setSourceCount(1).setX(x).setY(y).setActionType(actionType)
            );
        }
        if (rewardAdListener != null) {
            rewardAdListener.onAdClick();
        }
    }

    /**
     * Marks playback closed and releases the player. Without a deep link, interactive ads get the
     * end card overlay, app ads open the web page and close, and other ads hide close and
     * background and send a report; with a deep link the web activity opens and the ad closes.
     */
    private void onPlayFinished(AdInfo adModel) {
        if (endCardView != null) {
            endCardView.stop();
        }
        closed = true;
        if (TextUtils.isEmpty(adModel.getDeepLink())) {
            releaseVideoView();
            if (interactive) {
                showEndCard(true, 2);
            } else if (AdValidator.isAppAd(adModel)) {
                openWebPage(true, 2);
                closeAdWithReport(true);
            } else {
                if (closeView != null) {
                    closeView.setVisibility(2);
                }
                overlayController.hideBackground();
                AdReportUtil.reportAdFailure(adModel, StringDecoderAlt.decode(new byte[]{}, 140), sourceAppend, "");
            }
        } else {
            releaseVideoView();
            AdClickHandler.openWebViewActivity(getContext(), adModel, false, false, backUrlInfo, sourceAppend, -1, 1, sourceType, false, "", -1, false);
            closeAd();
        }
    }

    /**
     * The three end views start at visibility 2 until showEndViews; the info text gets a default
     * when the template left it empty.
     */
    private void bindTitleViews(ViewBase contentView) {
        ViewBase titleTextNode = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 15));
        if (titleTextNode instanceof NativeText) {
            titleTextNode.setVisibility(2);
            infoText = (NativeText) titleTextNode;
            if (com.vivo.advv.TextUtils.isEmpty(infoText.getText())) {
                infoText.setText(StringDecoder.decode(new byte[]{}, 53));
            }
        }

        ViewBase dividerNode = contentView.findViewBaseByName(StringDecoderAlt.decode(new byte[]{}, 11));
        if (dividerNode instanceof NativeLine) {
            dividerNode.setVisibility(2);
            dividerLine = (NativeLine) dividerNode;
        }

        ViewBase countdownNode = contentView.findViewBaseByName(StringDecoderAlt.decode(new byte[]{}, 181));
        if (countdownNode instanceof NativeText) {
            countdownNode.setVisibility(2);
            countdownText = (NativeText) countdownNode;
        }
    }

    /**
     * Without an icon the title image is set to visibility 2; empty text leaves the title text as
     * it was.
     */
    public void setAdTitle(String desc, Bitmap icon) {
        if (icon != null) {
            if (adTitleImage != null) {
                adTitleImage.setBitmap(icon);
            }
        } else {
            if (adTitleImage != null) {
                adTitleImage.setVisibility(2);
            }
        }
        if (adTitleText != null && !TextUtils.isEmpty(desc)) {
            adTitleText.setText(desc);
        }
    }

    /**
     * Without end-card info all five rating nodes are set to visibility 2. Otherwise the rating is
     * clamped, so 3.2 shows 4.0 and 5.5 shows 5.0, and text already set by the template is kept
     * over model values.
     */
    private void bindRatingViews(ViewBase contentView, AdInfo adInfo, Context context) {
        AdDetailInfo detailInfo = adInfo.getEndCardInfo();

        ViewBase ratingNode = contentView.findViewBaseByName(StringDecoderAlt.decode(new byte[]{}, 54));
        ViewBase ratingTextNode = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 123));
        ViewBase scoreNode = contentView.findViewBaseByName(StringDecoderAlt.decode(new byte[]{}, 114));
        ViewBase developerNode = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 170));
        ViewBase ratingImageNode = contentView.findViewBaseByName(StringDecoderAlt.decode(new byte[]{}, 58));
        if (detailInfo != null) {
            float ratingValue = 4.0F;
            if (detailInfo != null) {
                // clamp the rating to [4, 5]
                ratingValue = detailInfo.getRating();
                if (ratingValue < 4.0F) {
                    ratingValue = 4.0F;
                }
                if (ratingValue > 5.0F) {
                    ratingValue = 5.0F;
                }
            }
            if (ratingNode instanceof RatingBarView) {
                ((RatingBarView) ratingNode).setRating(ratingValue);
            }
            if (ratingTextNode instanceof NativeText) {
                NativeText scoreText = (NativeText) ratingTextNode;
                if (com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                    scoreText.setText(String.valueOf(ratingValue));
                }
            }
            if (developerNode instanceof NativeText) {
                NativeText developerText = (NativeText) developerNode;
                if (com.vivo.advv.TextUtils.isEmpty(developerText.getText())) {
                    String developer = detailInfo.getDeveloper();
                    if (!com.vivo.advv.TextUtils.isEmpty(developer)) {
                        developerText.setText(developer + StringDecoder.decode(new byte[]{}, 169));
                    }
                }
            }
            if (ratingImageNode instanceof NativeImage) {
                NativeImage nativeImage = (NativeImage) ratingImageNode;
                if (com.vivo.advv.TextUtils.isEmpty(nativeImage.getSrc())) {
                    nativeImage.setImageDrawable(ResourceUtils.loadDrawable(context,
                            StringDecoderAlt.decode(new byte[]{}, 252)), true);
                }
            }
        } else {
            if (ratingNode != null) {
                ratingNode.setVisibility(2);
            }
            if (ratingTextNode != null) {
                ratingTextNode.setVisibility(2);
            }
            if (scoreNode != null) {
                scoreNode.setVisibility(2);
            }
            if (developerNode != null) {
                developerNode.setVisibility(2);
            }
            if (ratingImageNode != null) {
                ratingImageNode.setVisibility(2);
            }
        }
    }

    /**
     * Only with a nonempty asset URL and a bound player does the player get its data and listener
     * and start; without them no player callbacks arrive.
     */
    private void setupEndCard(AdInfo adInfo) {
        AdAssetInfo assetInfo = adInfo.getRewardInfo();
        packageName = "";
        if (assetInfo != null) {
            packageName = assetInfo.getUrl();
            VideoView vView = videoView;
            if (!TextUtils.isEmpty(packageName) && vView != null) {
                vView.setSize(assetInfo.getSize());
                vView.setDownloadCount(assetInfo.getDownloadCount());
                vView.setTitle(adInfo.getTitle());
                vView.setExtraText(adInfo.getDescription());
                vView.setMuted(muted);
                vView.setPlayerListener(playerListener);
                vView.resumeVideo();
                vView.replay();
            }
        }
        // Play states other than 0 are kept only for ad type 9 with an asset URL.
        if (adInfo.getAdType() != 9 || TextUtils.isEmpty(packageName)) {
            playState = 0;
        }
    }

    /**
     * Ads AdValidator rejects get all six nodes set to visibility 2; valid ones fill each empty
     * node from the end-card info or a default.
     */
    private void bindInfoViews(ViewBase contentView, AdInfo adInfo) {
        ViewBase infoTextNode = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 184));
        ViewBase descTextNode = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 12));
        ViewBase sizeTextNode = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 80));
        ViewBase buttonTextNode = contentView.findViewBaseByName(StringDecoderAlt.decode(new byte[]{}, 53));
        ViewBase privacyTextNode = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 22));
        ViewBase downloadCountNode = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 127));
        if (!AdValidator.isAdValid(adInfo)) {
            if (infoTextNode != null) {
                infoTextNode.setVisibility(2);
            }
            if (descTextNode != null) {
                descTextNode.setVisibility(2);
            }
            if (sizeTextNode != null) {
                sizeTextNode.setVisibility(2);
            }
            if (buttonTextNode != null) {
                buttonTextNode.setVisibility(2);
            }
            if (privacyTextNode != null) {
                privacyTextNode.setVisibility(2);
            }
            if (downloadCountNode != null) {
                downloadCountNode.setVisibility(2);
            }
        } else {
            AdDetailInfo detailInfo = adInfo.getEndCardInfo();
            if (infoTextNode instanceof NativeText) {
                NativeText infoTextView = (NativeText) infoTextNode;
                if (com.vivo.advv.TextUtils.isEmpty(infoTextView.getText())) {
                    infoTextView.setText(detailInfo.getAppName());
                }
            }
            if (descTextNode instanceof NativeText) {
                NativeText descText = (NativeText) descTextNode;
                if (com.vivo.advv.TextUtils.isEmpty(descText.getText())) {
                    descText.setText(StringDecoder.decode(new byte[]{}, 16) + detailInfo.getVersionName());
                }
            }
            if (sizeTextNode instanceof NativeText) {
                NativeText sizeText = (NativeText) sizeTextNode;
                if (com.vivo.advv.TextUtils.isEmpty(sizeText.getText())) {
                    // Integer division: a size of 20480 gives 20 before the suffix.
                    sizeText.setText(detailInfo.getSize() / 1024L + StringDecoderAlt.decode(new byte[]{}, 189));
                }
            }
            if (buttonTextNode instanceof NativeText) {
                NativeText buttonText = (NativeText) buttonTextNode;
                if (com.vivo.advv.TextUtils.isEmpty(buttonText.getText())) {
                    buttonText.setText(StringDecoder.decode(new byte[]{}, 157));
                }
            }
            if (privacyTextNode instanceof NativeText) {
                NativeText privacyText = (NativeText) privacyTextNode;
                if (com.vivo.advv.TextUtils.isEmpty(privacyText.getText())) {
                    privacyText.setText(StringDecoderAlt.decode(new byte[]{}, 169));
                }
            }
            if (downloadCountNode instanceof NativeText) {
                NativeText downloadCountText = (NativeText) downloadCountNode;
                if (com.vivo.advv.TextUtils.isEmpty(downloadCountText.getText())) {
                    downloadCountText.setText(detailInfo.getDownloadCount());
                }
            }
        }
    }

    /**
     * Builds a new dialog on each call and shows it with the given type unless it is already
     * showing.
     */
    private void showPrivacyDialog(int type) {
        if (adData == null) {
            return;
        }

        privacyDialog = new PrivacyDialog(getContext(), adData, sourceAppend);

        if (dialogListener != null) {
            privacyDialog.setListener(dialogListener);
        }

        if (privacyDialog != null && !privacyDialog.isShowing()) {
            privacyDialog.showAt(type);
        }
    }

    /**
     * Like handleAdClickAction but hands the callback to the download helper and keeps the
     * coordinates it was given.
     */
    private void reportClickWithCallback(AdClickInfo clickInfo, boolean isFromBanner, int clickType, DownloadManagerUtil.AdClickCallback callback) {
        Context activityContext = getContext();
        if (activityContext instanceof Activity && !((Activity) activityContext).isFinishing()) {
            boolean isPrivacyOpen = clickInfo.clickMode == 2;

            clickInfo.setSourceAppend(sourceAppend).setRequestId(requestId).setBackUrlInfo(backUrlInfo)
                    .setStatus(1).setSourceType(sourceType).setSkipFlag(isPrivacyOpen);
            adData.setClicked(true);

            DownloadManagerUtil.handleAdClickWithCallback(activityContext, adData, clickInfo, callback);

            reportClickEvent(clickInfo, isFromBanner, "", clickType);
        }
    }

    /**
     * Type 503 goes through the callback path and grants the reward; other types take the plain
     * path with click status and source count 2.
     */
    public void handleCardClick(int x, int y, int type, AdInfo adModel, ClickConstants.ActionType actionType) {
        boolean autoDl = InstallChecker.canDownload(adModel);
        if (type == 503) {
            reportClickWithCallback(new AdClickInfo().setX(x).setY(y).setViewType(4).setClickStatus(1).setSourceCount(1).setActionType(actionType).setAutoDl(autoDl), false, type, clickCallback);
            verifyReward();
        } else {
            handleAdClickAction(
                    new AdClickInfo().setX(x).setY(y).setViewType(4).setClickStatus(2).setSourceCount(2).setActionType(actionType).setAutoDl(autoDl)
            );
        }

        if (rewardAdListener != null) {
            rewardAdListener.onAdClick();
        }
    }

    public void showToast(String text) {
        if (toastHelper != null) {
            toastHelper.showToast(text);
        }
    }

    /**
     * Negative inputs are ignored; otherwise the countdown node is shown with total minus elapsed
     * between a decoded prefix and suffix, so 15 and 6 show 9.
     */
    public void updateCountdown(long totalSeconds, long elapsedSeconds) {
        if (totalSeconds >= 0L && elapsedSeconds >= 0L) {
            if (countdownText != null) {
                if (countdownText.getVisibility() != 1) {
                    countdownText.setVisibility(1);
                }
                countdownText.setText(StringDecoderAlt.decode(new byte[]{}, 10) + (totalSeconds - elapsedSeconds) + StringDecoderAlt.decode(new byte[]{}, 83));
            }
        }
    }

    /**
     * Template clicks and gestures both go through handleViewClick with the click callback and the
     * end card's click id.
     */
    @Override
    public void onViewClick(ViewBase viewBase, boolean autoDl, String clickParam, int rawX, int rawY, int x, int y) {
        AdClickInfo clickInfo = new AdClickInfo();
        clickInfo.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setActionType(ClickConstants.ActionType.CLICK);
        handleViewClick(null, clickInfo, clickParam, clickId, clickCallback);
    }

    @Override
    public void onGestureClick(ViewBase viewBase, boolean autoDl, String clickParam, int gestureType, double gestureValue, int rawX, int rawY, int x, int y) {
        AdClickInfo clickInfo = new AdClickInfo();
        clickInfo.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setActionType(ClickConstants.ActionType.GESTURE);
        handleViewClick(null, clickInfo, clickParam, clickId, clickCallback);
    }

    /**
     * Area clicks carry -999 coordinates and a click parameter loaded from the node.
     */
    @Override
    public void onClick(ViewBase viewBase, AdConfig2 clickArea, boolean autoDl) {
        String clickParam = ModelLoader.load(viewBase);
        AdClickInfo clickInfo = new AdClickInfo();
        clickInfo.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setActionType(ClickConstants.ActionType.GESTURE);
        handleViewClick(clickArea, clickInfo, clickParam, clickId, clickCallback);
    }

    /**
     * The listener hears the click first, even when the Activity is finishing; the click result is
     * then stored for the area report and later reports.
     */
    private void handleViewClick(AdConfig2 clickArea, AdClickInfo clickInfo, String clickParam, String clickId, DownloadManagerUtil.AdClickCallback callback) {
        if (rewardAdListener != null) {
            rewardAdListener.onAdClick();
        }
        Context activityContext = getContext();
        if (activityContext instanceof Activity && !((Activity) activityContext).isFinishing()) {
            clickInfo.setViewType(-1).setClickStatus(-1).setSourceAppend(sourceAppend).setRequestId(requestId).setBackUrlInfo(backUrlInfo)
                    .setStatus(1).setSourceType(sourceType).setSkipFlag(false);
            adData.setClicked(true);
            clickResult = DownloadManagerUtil.handleAdClickWithCallback(activityContext, adData, clickInfo, callback);
            reportAreaClick(clickArea, clickInfo, clickParam, StringDecoder.decode(new byte[]{}, 201), -1, clickId);
        }
    }

    /**
     * Marks the scheduled show task as clicked, reports the click with its area, then the detail
     * event with the stored result.
     */
    public void reportAreaClick(AdConfig2 clickArea, AdClickInfo clickInfo, String clickParam, String scene, int clickType, String clickId) {
        TaskScheduler.getInstance().onClicked(adStartTime);
        AdReporter.reportClick(adData, ClickConstants.AdSourceType.CLICK, (int) clickInfo.rawX, (int) clickInfo.rawY, (int) clickInfo.x, (int) clickInfo.y, -999, -999, -999, -999, clickArea, sourceAppend, clickInfo.clickScene, null);
        clickInfo.setSourceAppend(sourceAppend).setResultCode(clickResult).setRequestId(requestId).setStatus(1);
        AdReportUtil.reportAdDetail(adData, clickInfo, clickParam, String.valueOf(ParserConstants.StatusCodes.success), scene, clickType, clickId);
    }

    /**
     * Marks the scheduled show task as clicked, reports the click with an area built from the ad
     * id and the click's offsets, then the click event with the stored result and status 1.
     */
    public void reportClickEvent(AdClickInfo clickInfo, boolean isFromBanner, String extraInfo, int clickType) {
        TaskScheduler.getInstance().onClicked(adStartTime);
        AdConfig2 clickArea = new AdConfig2(false, adData.getAdId(), 0, 0, 0, 0);
        clickArea.setPositionX(clickInfo.offsetX);
        clickArea.setPositionY(clickInfo.offsetY);
        AdReporter.reportClick(adData, ClickConstants.AdSourceType.CLICK, (int) clickInfo.rawX, (int) clickInfo.rawY, (int) clickInfo.x, (int) clickInfo.y, -999, -999, -999, -999, clickArea, sourceAppend, clickInfo.clickScene, null);
        AdInfo adInfo = adData;
        Map<String, String> params = new HashMap<>();
        if ((clickType == 3 || clickType == 4 || clickType == 505 || clickType == 503) && adInfo != null && adInfo.getMediaInfo() != null && adInfo.getMediaInfo().getDialogStyle() == 1) {
            List<ButtonStyle> styles = adInfo.getMediaInfo().getStyleList();
            if (styles != null && styles.size() > 0) {
                ButtonStyle style = styles.get(0);
                if (style != null) {
                    int count = style.getCount();
                    if (clickType != 505 && clickType != 503) {
                        if (count > 0) {
                            params.put(StringDecoderAlt.decode(new byte[]{}, 106), String.valueOf(count));
                        }
                    } else if (count >= 10) {
                        params.put(StringDecoder.decode(new byte[]{}, 244), String.valueOf(10));
                    }
                }
            }
        }
        if (clickType == 505) {
            params.put(StringDecoderAlt.decode(new byte[]{}, 204), String.valueOf(0));
        } else if (clickType == 503) {
            params.put(StringDecoder.decode(new byte[]{},
                    87), String.valueOf(1));
        }
        clickInfo.setResultCode(clickResult).setSourceAppend(sourceAppend).setRequestId(requestId).setStatus(1);
        AdReportUtil.reportClick(adData, -1, clickInfo, String.valueOf(ParserConstants.StatusCodes.success), isFromBanner, extraInfo, -999);
    }

    @Override
    public void stop() {
    }
}
