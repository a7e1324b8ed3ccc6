/*
 * Shows a full-screen reward video and counts watched seconds on a main-thread handler, granting
 * the reward once the configured duration is reached. bindAd stores the ad fields, builds the
 * player view (only with an Activity context) and lays a RetainView overlay on top that draws
 * progress, the close button and the retain dialog. The player's load-success callback starts the
 * once-per-second progressTask, and pause, stop and reward handling cancel or reschedule it
 * through the shared handler field. Exposure is reported from a pre-draw listener the first time
 * the view is shown. Clicks from the player, the download widget and the retain dialog register
 * windowListener before they are handled, and closing finishes the hosting Activity and cancels
 * the delayed exposure task keyed by startTime.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdStyleInfo;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeLoader;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.EndCardCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.RetainClickListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.DownloadManagerUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.TaskScheduler;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.event.EventListener;
import com.vivo.mobilead.util.event.EventMessage;
import com.vivo.mobilead.util.event.PendingHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * 激励视频全视频类广告视图。
 *
 * <p>
 * 该视图负责展示全视频类型的激励视频广告，支持：
 * <ul>
 *   <li>播放计时与奖励条件判定（计时达到奖励时长后发放奖励）</li>
 *   <li>视频控制：暂停、恢复、静音切换</li>
 *   <li>留存弹窗：继续观看或关闭广告</li>
 *   <li>广告点击与展示上报</li>
 *   <li>媒体监听：通过 {@link MediaListener} 回调视频错误</li>
 * </ul>
 *
 * <h3>使用流程</h3>
 * <ol>
 *   <li>创建视图实例并通过 {@link #setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener)} 设置监听器（可选）</li>
 *   <li>通过 {@link #setMediaListener(MediaListener)} 设置媒体监听器（可选）</li>
 *   <li>调用 {@link #bindAd(AdInfo, BackUrlInfo, String, int, int, boolean)} 绑定广告数据并初始化播放器</li>
 * </ol>
 *
 * <h3>注意事项</h3>
 * <ul>
 *   <li>只有在 Activity 环境（Context instanceof Activity）中才会加载视频播放器</li>
 * </ul>
 *
 * @see BaseEndCardView
 * @see MediaListener
 * @see UnifiedVivoRewardVideoAdListener
 */
public class RewardVideoFullView extends BaseEndCardView {
    
    /** 视频已播放时间（秒） */
    private int elapsedSeconds;
    
    /** 奖励时长（秒） */
    private int rewardSeconds;
    
    /** 广告位ID */
    private String posId;

    /** 点击区域标识 */
    private int clickArea;
    
    /** 来源类型 */
    private int sourceType;
    
    /** 回跳链接信息 */
    private BackUrlInfo backUrlInfo;
    
    /** 广告数据模型 */
    private AdInfo adModel;
    
    /** 媒体监听器 */
    private MediaListener mediaListener;
    
    /** 激励视频广告监听器 */
    private UnifiedVivoRewardVideoAdListener rewardListener;
    
    /** 全视频播放视图（视频播放器容器） */
    private View fullView;
    
    /** 事件主线程 Handler */
    private Handler handler = new Handler(Looper.getMainLooper());
    
    /** 每秒更新进度任务 */
    private SafeRunnable progressTask = new SafeRunnable() {
        // Runs on the main looper roughly once per second after load success: it advances the
        // elapsed count, grants the reward the first time the threshold is met, refreshes the
        // overlay and then re-posts itself.
        @Override
        public void safelyRun() {
            // elapsedSeconds is only incremented here. For example, with rewardSeconds 15 the
            // fifteenth tick, about 15 seconds after load success, takes the reward branch.
            elapsedSeconds++;
            // If media info was missing, rewardSeconds stays 0 and the very first tick grants the
            // reward.
            if (elapsedSeconds >= rewardSeconds && !rewarded) {
                rewarded = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                endCardView.showEndCard();
                // releaseHandler sets the handler field to null, so the re-post below is skipped
                // and ticking ends on the reward tick. Later pause, stop or load-success calls
                // then find no handler and schedule nothing.
                releaseHandler();
            } else if (rewarded) {
                endCardView.showEndCard();
            } else {
                endCardView.updateProgress(rewardSeconds, elapsedSeconds);
            }
            // This is checked apart from the reward branches, but only on ticks that actually run.
            // Once the reward tick has released the handler, it is not evaluated again.
            if (elapsedSeconds >= totalSeconds) {
                endCardView.showCloseButton();
            }
            // The null check is needed because releaseHandler may have cleared the field earlier
            // in this same run.
            if (handler != null) {
                handler.postDelayed(progressTask, 1000);
            }
        }
    };
    
    /** 是否已发送奖励 */
    private boolean rewarded;
    
    /** 视频静音 */
    private boolean muted;
    
    /** 播放器是否暂停 */
    private boolean paused;
    
    /** 视频是否加载失败 */
    private boolean retainShown;
    
    /** 是否已上报展示 */
    private boolean shownReported;
    
    /** 达到后显示关闭按钮的时长（秒） */
    private int totalSeconds;
    
    /** 展示上报时间戳，用作延迟上报任务的标识 */
    private long startTime = 0;
    
    /** 动作回调：处理加载结果与点击事件 */
    private final ZkViewSDK.ActionCallBack actionCallback = new ZkViewSDK.ActionCallBack() {
        // Player callbacks. Only load failure, load success and the ad click have bodies; the
        // others are deliberate no-ops.
        @Override
        public void doAction(Map map, String s, ZkViewSDK.Event event, String s1, int i, Map map1) {

        }

        @Override
        public void preLoadInfo(Map map, Map map1) {

        }

        @Override
        public void onLoadFailed(Map map, String s, Map map1) {
            // After a load failure retainShown makes onCloseRequest close directly without the
            // retain dialog. The close button is shown at once so the user can leave without any
            // reward.
            retainShown = true;
            endCardView.showCloseButton();
            if (mediaListener != null) {
                // The same error code 402135 is also sent to the result report below, with result
                // flag 0.
                mediaListener.onVideoError(new VivoAdError(402135, StringDecoder.decode(new byte[]{}, 187)));
            }
            AdReportUtil.reportAdResult(adModel, StringDecoder.decode(new byte[]{}, 174), adModel.getDeepLink(), StringDecoder.decode(new byte[]{}, 15), 0, 402135);
        }

        @Override
        public void onLoadSuccess(Map map, String s, int i, Map map1) {
            // The progress display starts at 0 of rewardSeconds. Removing all pending callbacks
            // first ensures only one tick chain runs if load success fires more than once.
            endCardView.updateProgress(rewardSeconds, 0);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(progressTask, 1000);
            }
            AdReportUtil.reportAdResult(adModel, StringDecoderAlt.decode(new byte[]{}, 230), adModel.getDeepLink(), StringDecoder.decode(new byte[]{}, 37), 1, 0);
        }

        @Override
        public void doAdClick(Map map, String s, ZkViewSDK.Event event, int i, String s1, int i1, Map map1) {
            try {
                // The window listener is registered before the click is handled so that window
                // events raised during handling reach the hosting Activity.
                PendingHelper.registerListener(adModel, windowListener);
                AdClickInfo adClickInfo = new AdClickInfo();
                adClickInfo.setPosId(posId).setAdSource(adModel.getSourceName())
                        .setBackUrlInfo(backUrlInfo).setSourceType(sourceType).setClickArea(clickArea).setReportEnabled(false);
                // The source is refreshed before the click is handed to DownloadManagerUtil, and
                // that call's result is then stored on the click info.
                adModel.refreshSource();
                int result = DownloadManagerUtil.handleAdClick(getContext(), adModel, adClickInfo);
                // The player callback carries no touch position, so every touch coordinate is
                // -999. Click type 6 and mode 1 mark this as a player-originated click.
                adClickInfo.setResult(result).setClickType(6).setClickMode(1)
                        .setTouchDownX(-999).setTouchDownY(-999)
                        .setTouchUpX(-999).setTouchUpY(-999)
                        .setActionType(ClickConstants.ActionType.ZK_VIEW);
                reportClickEvent(adClickInfo);
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            } catch (Exception e) {
                return;
            }
        }

        @Override
        public void onVideoStart(Map map, String s, int i, int i1, Map map1) {
        }

        @Override
        public void onVideoPause(Map map, String s, int currentPosition, int bufferPercentage, int duration, Map map1) {
        }

        @Override
        public void onVideoPlayEnd(Map map, String s, int currentPosition, int bufferPercentage, int duration, Map map1) {
        }

        @Override
        public void onVideoProgress(Map map, String s, int currentPosition, int bufferPercentage, int duration, Map map1) {
        }

        @Override
        public void doOtherAction(Map map, String s, ZkViewSDK.Event event, int i, Map map1) {
        }

        @Override public void onSceneExpose(Map map, String sceneName, String sceneResult, int result, Map map1) {
        }
    };
    
    /** 广告卡片回调 */
    private EndCardCallback cardCallback = new EndCardCallback() {
        // Routes the overlay's close request. After a load failure or once rewarded it closes
        // immediately; otherwise it shows the retain dialog, whose buttons are handled in
        // bindRetainClick.
        @Override
        public void onCloseRequest() {
            if (retainShown) {
                handleClose(0);
                return;
            }
            if (rewarded) {
                handleClose(0);
            } else {
                endCardView.showRetainDialog();
            }
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onCardButtonClick(AdClickInfo adClickInfo) {
        }

        @Override
        public void onCardClick(AdClickInfo adClickInfo) {
        }

        @Override
        public void onReplay() {
            // Replay is treated as a close with action 0, which takes the non-504 report branch in
            // handleClose.
            handleClose(0);
        }

        @Override
        public void onStopPlayback() {
            // stop resumes playback and ticking unless the paused flag is set.
            stop();
        }

        @Override
        public void onToggleMute() {
            muted = !muted;
            // The toggled field is pushed to the player. The field may differ from the initial
            // player mute state set in bindAd.
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
        }

        @Override
        public void onPlayStop() {
            // Clearing paused first lets stop actually resume the player and restart ticking.
            paused = false;
            stop();
        }

        @Override
        public void onPauseRequested() {
            // With paused set, a later onStopPlayback leaves the player paused until onPlayStop
            // clears the flag.
            paused = true;
            pause();
        }
    };
    
    /** 视图首次可见时上报广告展示 */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        // Always returns true so drawing is never cancelled. shownReported limits reporting to one
        // time, and isShown requires this view and all its ancestors to be visible.
        @Override
        public boolean onPreDraw() {
            if (shownReported) {
                return true;
            }
            if (isShown()) {

                shownReported = true;

                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
                reportShow();
            }
            return true;
        }
    };
    
    /** 广告点击监听器 */
    private final AdWidgetClickListener clickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            PendingHelper.registerListener(adModel, windowListener);
            clickInfo.setClickable(false).setReportEnabled(true)
                    .setPosId(posId).setAdSource(adModel.getSourceName())
                    .setBackUrlInfo(backUrlInfo).setSourceType(sourceType)
                    .setClickMode(2).setClickType(5).setClickArea(clickArea);

            adModel.refreshSource();
            int result = DownloadManagerUtil.handleAdClick(getContext(), adModel, clickInfo);
            clickInfo.setResult(result);

            reportClickEvent(clickInfo);
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }
    };
    
    /** 窗口事件监听器 */
    private EventListener windowListener = new EventListener() {
        @Override
        public void onEvent(EventMessage message) {
            Context context = getContext();
            if (context instanceof Activity) {
                PendingHelper.handleEvent(message, adModel, (Activity) context);
            }
        }
    };
    
    /** 留存与进度控件 */
    private RetainView endCardView;

    /**
     * Every constructor chains to the three-argument form, which calls initView; initView is empty
     * here.
     */
    public RewardVideoFullView(Context context) {
        this(context, null);
    }

    public RewardVideoFullView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoFullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void initView() {

    }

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

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void resume() {
        TaskScheduler.getInstance().cancel(startTime);
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        ZkViewSDK.getInstance().release(fullView);
        PendingHelper.unregisterListener(adModel);
    }

    /**
     * 设置静音
     * @param mute 是否静音
     */
    @Override
    public void setMute(boolean mute) {
        // Stores the flag so that later toggles and stop apply the same state to the player.
        this.muted = mute;
        ZkViewSDK.getInstance().setVideoMute(fullView, muted);
    }

    /**
     * 设置激励视频广告监听器
     * @param listener 广告回调监听器
     */
    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    @Override
    public void pause() {
        ZkViewSDK.getInstance().pause(fullView);
        ZkViewSDK.getInstance().setVideoMute(fullView, true);

        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void stop() {
        // Resumes only when not paused. The next tick is posted a full second later, so any
        // fraction of a second already counted before the pause is lost.
        if (!paused) {
            ZkViewSDK.getInstance().resume(fullView);
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(progressTask, 1000);
            }
        }
    }

    @Override
    public void release() {
        if (getContext() != null) {
            if (endCardView != null) {
                String btnText = endCardView.isLandscape() ? StringDecoder.decode(new byte[]{}, 0) : StringDecoder.decode(new byte[]{}, 92);
                endCardView.setBtnText(btnText);
            }
        }
    }

    /**
     * 上报广告展示事件
     * 
     * <p>根据广告配置决定立即上报，或设置时间标签后交由延迟任务上报
     */
    private void reportShow() {
        // First sends an immediate action report. It then sends the exposure report either at once
        // or through a delayed task, depending on the media log level.
        AdConfig mediaInfo = adModel.getMediaInfo();
        AdReportUtil.reportAdAction(adModel, endCardView.getIconStatus(), posId, adModel.getSourceName(), String.valueOf(ParserConstants.StatusCodes.success),
                sourceType, -999, StringDecoder.decode(new byte[]{}, 77), -1, this.getVisibility());
        // With a non-zero log level the current time becomes the task key. It is stored as a view
        // tag, on the ad model and on the overlay, and TaskScheduler's cancel and onClicked calls
        // elsewhere use the same startTime value.
        if (mediaInfo != null && mediaInfo.getLogLevel() != 0) {
            startTime = System.currentTimeMillis();
            setTag(538120228, startTime);
            adModel.setReportTime(startTime);
            endCardView.setDSPLongKey(startTime);
            TaskScheduler.getInstance().schedule(this, mediaInfo, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReportUtil.reportAdAction(adModel, endCardView.getIconStatus(), posId, adModel.getSourceName(),
                            String.valueOf(ParserConstants.StatusCodes.success), sourceType, -999,
                            null, -1, StringDecoderAlt.decode(new byte[]{}, 46), -1,
                            RewardVideoFullView.this.getVisibility());
                    // The bounds are read when the task runs, so they reflect the layout at that
                    // time rather than at scheduling.
                    int[] location = ViewIdUtils.getGlobalBounds(RewardVideoFullView.this);
                    AdReporter.reportShow(adModel, ClickConstants.AdSourceType.SHOW, location[0], location[1],
                            location[2], location[3], posId, null);
                }
            }, adModel);
        } else {
            AdReportUtil.reportAdAction(adModel, endCardView.getIconStatus(), posId, adModel.getSourceName(),
                    String.valueOf(ParserConstants.StatusCodes.success), sourceType, -999,
                    null, -1, StringDecoder.decode(new byte[]{}, 248), -1,
                    this.getVisibility());

            // In the immediate path startTime stays 0, so later cancel and onClicked calls pass 0
            // as the key.
            int[] location = ViewIdUtils.getGlobalBounds(this);
            AdReporter.reportShow(adModel, ClickConstants.AdSourceType.SHOW, location[0], location[1],
                    location[2], location[3], posId, null);
        }
        // Preloading runs after either reporting path.
        NativeLoader.preload();
    }

    /**
     * 上报广告点击事件
     *
     * @param clickInfo 点击信息
     */
    private void reportClickEvent(AdClickInfo clickInfo) {
        // Tells the scheduler that the ad was clicked for the current startTime key before the
        // click is reported.
        TaskScheduler.getInstance().onClicked(startTime);
        clickInfo.setPosId(posId).setAdSource(adModel.getSourceName()).setSourceType(sourceType);
        AdReportUtil.reportAdEvent(adModel, endCardView.getIconStatus(), clickInfo, String.valueOf(ParserConstants.StatusCodes.success));
        // The float click position is truncated to int, and the up coordinates are sent as -999.
        AdReporter.reportClick(adModel, ClickConstants.AdSourceType.CLICK, (int) clickInfo.x, (int) clickInfo.y, clickInfo.downX, clickInfo.downY,
                -999, -999, -999, -999, posId, clickInfo.extra, null);
    }

    /**
     * 绑定广告数据并初始化播放器容器与事件监听
     * 
     * @param adInfo 广告数据模型
     * @param backUrlInfo 回跳信息
     * @param posId 广告位ID
     * @param clickArea 点击区域标识
     * @param sourceType 来源类型
     * @param muted 是否静音
     */
    @Override
    public void bindAd(AdInfo adInfo, BackUrlInfo backUrlInfo, String posId, int clickArea, int sourceType, boolean muted) {
        // Fields are overwritten before the null check, so a null adInfo still replaces earlier
        // values. It then returns before the overlay is created, leaving endCardView null.
        this.adModel = adInfo;
        this.posId = posId;
        this.sourceType = sourceType;
        this.backUrlInfo = backUrlInfo;
        this.clickArea = clickArea;
        this.muted = muted;
        if (adInfo == null) {
            return;
        }
        // The player is built only when the deep link has a non-empty URL, and it loads from the
        // cached local path for that URL.
        if (adInfo.getDeepLinkInfo() != null && !TextUtils.isEmpty(adInfo.getDeepLinkInfo().getUrl())) {
            System.currentTimeMillis();
            // With a non-Activity context fullView stays null and error 402129 is reported below.
            // Without a deep link URL no error is reported.
            if (context instanceof Activity) {
                this.fullView = ZkViewSDK.getInstance().loadFullView((Activity) context, context.getApplicationContext(),
                        ResourceCache.getInstance().getCachedPath(adInfo.getDeepLinkInfo().getUrl()), true,
                        null, 0, null, actionCallback);
            }
            if (fullView != null) {
                addView(fullView);
            } else {
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(402129, StringDecoderAlt.decode(new byte[]{}, 189)));
                }
            }
        }
        if (null != adInfo.getMediaInfo()) {
            AdConfig mediaInfo = adInfo.getMediaInfo();
            // The auto-play time sets when the close button appears, and the duration sets when
            // the reward is granted.
            this.totalSeconds = mediaInfo.getAutoPlayTime();
            this.rewardSeconds = mediaInfo.getDuration();
            // When AdClickHandler.getBit returns 1 for index 2 of the skip time, the download view
            // is updated with true; any other value passes false. Both cases attach clickListener.
            int skipTime = AdClickHandler.getBit(mediaInfo.getSkipTime(), 2);
            if (1 == skipTime) {
                this.updateDownloadView(adInfo, true, clickListener);
            } else {
                this.updateDownloadView(adInfo, false, clickListener);
            }
            // This assigns the parameter, not the field. The overlay icon and player mute below
            // use the media setting, while the muted field keeps the passed value that
            // onToggleMute and stop read.
            muted = mediaInfo.isNotBlocked();
        }
        // The overlay is added after the player so it is drawn above it and fills the whole view.
        endCardView = new RetainView(context);
        endCardView.init(context);
        endCardView.initLayout(context, 0);

        endCardView.setMuteUi(muted);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(endCardView, params);
        endCardView.bindData(adInfo, cardCallback);
        endCardView.setPosId(posId);
        endCardView.setBtnText(StringDecoderAlt.decode(new byte[]{}, 131));

        // Preloading only starts for ads that AdValidator accepts.
        if (AdValidator.isAdValid(adInfo)) {
            endCardView.startPreload(posId);
        }
        // With totalSeconds 0, for example when media info is missing, the end card is shown
        // before any tick runs.
        if (totalSeconds == 0) {
            endCardView.showEndCard();
        }

        if (null != fullView) {
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
        }
        // Both listeners are attached last because they need the endCardView created above.
        bindRetainClick();
        bindRetainReportShow();
    }

    /**
     * 释放事件主线程 Handler，避免内存泄漏
     */
    private void releaseHandler() {
        // After this, nothing in this view can schedule a tick again, because every scheduling
        // site checks the handler for null.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
    
    /**
     * 处理关闭逻辑：回调关闭、结束页面并上报
     * 
     * @param action 动作代码
     */
    private void handleClose(int action) {
        // Notifies the listener, finishes the hosting Activity if there is one, reports the close
        // and cancels the delayed exposure task. Action 504 sends the arguments (1, 0, 7); every
        // other action sends (5, 0, 6).
        if (null != rewardListener) {
            rewardListener.onAdClose();
        }

        Context viewContext = getContext();
        if (viewContext instanceof Activity) {
            ((Activity) viewContext).finish();
        }

        if (action == 504) {
            AdReportUtil.reportClose(adModel, posId, adModel.getSourceName(), 1, 0, 7);
        } else {
            AdReportUtil.reportClose(adModel, posId, adModel.getSourceName(), 5, 0, 6);
        }
        TaskScheduler.getInstance().cancel(startTime);
    }

    /**
     * 绑定留存弹窗点击逻辑：处理继续观看/点击下载等动作
     * 
     * <p>根据动作代码上报事件并进行下载处理，进入奖励状态
     */
    private void bindRetainClick() {
        if (endCardView != null) {
            // Codes 503 and 505 count as a click that also grants the reward if it was not yet
            // granted. Code 504 closes, and any other code is ignored.
            endCardView.setInteractiveRetainClickListener(new RetainClickListener() {
                @Override
                public void onRetainClick(AdClickInfo retainClickInfo, int actionCode) {
                    switch (actionCode) {
                        case 503:
                        case 505:
                            PendingHelper.registerListener(adModel, windowListener);
                            Map<String, String> params = new HashMap<>();
                            String sceneValue = String.valueOf(10);
                            params.put(StringDecoder.decode(new byte[]{}, 156), sceneValue);
                            // Code 505 turns off the click info's report flag and puts flag value
                            // 0. Code 503 turns it on and puts 1. Both add scene value 10.
                            if (actionCode == 505) {
                                String flagValue = String.valueOf(0);
                                params.put(StringDecoder.decode(new byte[]{}, 107), flagValue);
                                retainClickInfo.setReportEnabled(false);
                            } else {
                                String flagValue = String.valueOf(1);
                                params.put(StringDecoderAlt.decode(new byte[]{}, 160), flagValue);
                                retainClickInfo.setReportEnabled(true);
                            }
                            retainClickInfo.setPosId(posId).setAdSource(adModel.getSourceName())
                                    .setBackUrlInfo(backUrlInfo)
                                    .setSourceType(sourceType)
                                    .setClickArea(clickArea);
                            adModel.refreshSource();
                            // The result of the click handling is passed on in the event report
                            // below.
                            int result = DownloadManagerUtil.handleAdClickWithCallback(getContext(), adModel, retainClickInfo, null);
                            // The reward is granted without releasing the handler, so ticking
                            // continues and progressTask keeps re-showing the end card.
                            if (!rewarded) {
                                rewarded = true;
                                if (rewardListener != null) {
                                    rewardListener.onRewardVerify();
                                }
                                endCardView.showEndCard();
                            }
                            AdReporter.reportClick(adModel, ClickConstants.AdSourceType.CLICK, 0, 0, retainClickInfo.downX, retainClickInfo.downY, -999, -999, -999, -999, posId, retainClickInfo.extra, null);

                            // adType stays -1 without end card info. Special-action or type-eight
                            // ads give 3. Type-nine ads give 4 if the target package is not
                            // installed and 2 if it is. Other ads give 1 if the package is not
                            // installed; when it is installed, video type 1 gives 3 and anything
                            // else gives 2. For example, a plain ad whose package is missing gets
                            // 1.
                            int adType = -1;
                            if (adModel.isSpecialAction() || adModel.isTypeEight()) {
                                adType = 3;
                            } else {
                                AdDetailInfo endCardInfo = adModel.getEndCardInfo();
                                if (endCardInfo != null) {
                                    if (adModel.isTypeNine()) {
                                        if (!AdClickHandler.isPackageInstalled(getContext(), endCardInfo.getTargetPackageName())) {
                                            adType = 4;
                                        } else {
                                            adType = 2;
                                        }
                                    } else {
                                        if (!AdClickHandler.isPackageInstalled(getContext(), endCardInfo.getPackageName())) {
                                            adType = 1;
                                        } else {
                                            AdStyleInfo videoInfo = adModel.getVideoInfo();
                                            if (videoInfo != null && 1 == videoInfo.getType()) {
                                                adType = 3;
                                            } else {
                                                adType = 2;
                                            }
                                        }
                                    }
                                }
                            }

                            // The dialog click has no usable position, so the ratios are zero.
                            // Click type 4 and mode 1 identify a retain-dialog click.
                            retainClickInfo.setDownXRatio(0.0).setDownYRatio(0.0)
                                    .setClickMode(1).setResult(result)
                                    .setClickType(4);

                            // This path reports without reportClickEvent, so
                            // TaskScheduler.onClicked is not called for retain-dialog clicks.
                            AdReportUtil.reportAdEventWithExtras(adModel, adType, retainClickInfo, String.valueOf(ParserConstants.StatusCodes.success), false, "", -999, params);
                            break;
                        case 504:
                            handleClose(actionCode);
                            break;
                    }
                }
            });
        }
    }

    /**
     * 绑定留存弹窗显示时的事件上报
     */
    private void bindRetainReportShow() {
        if (endCardView != null) {
            // Reports the retain dialog's appearance each time it is shown, but only when the ad
            // and its media info are present. The media width is passed as one of the report
            // arguments.
            endCardView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (adModel != null && adModel.getMediaInfo() != null) {
                        AdReportUtil.reportRetainShow(1, adModel.getMediaInfo().getWidth(), adModel, posId, adModel.getSourceName(), String.valueOf(ParserConstants.StatusCodes.success), 1);

                    }
                }
            });
        }
    }
}
