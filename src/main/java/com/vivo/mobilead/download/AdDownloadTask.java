/*
 * Tracks one ad's app download from the first click through install. Click events reach
 * handleDownloadEvent, which starts, pauses or resumes the job through DownloadManager on
 * background threads. Status callbacks such as updateProgress, onPaused, prepareStart and
 * beginDownloadWithTimeout record downloadStatus and relabel every registered view on the main
 * thread. After a verified file, startInstall launches the system installer and posts two delayed
 * checks that settle the install outcome; a failed verification schedules up to four restarts.
 * Flags keep several reports to one per task, and finishing or giving up clears the views and
 * removes the task from DownloadRepository by package name.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.provider.FileUriHelper;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.file.FileCache;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.view.BaseClickView;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec2.StringDecoder;
import app.codec2.TextDecoder;

public class AdDownloadTask {

    /**
     * Views whose install label this task drives; the copy-on-write list lets main-thread loops
     * iterate while other threads add, remove or clear it without a
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<BaseClickView> observers = new CopyOnWriteArrayList<>();
    private long downloadId;
    private String adId;
    private String packageName;
    private String adTitle;
    private String apkUrl;
    /**
     * Raw status code; 1 means idle (see isIdle), and other codes come from download callbacks or
     * are set here, with getDownloadState turning them into UI states.
     */
    private int downloadStatus = 1;
    /**
     * Counts retryRunnable runs; cancelDownload resets it to zero.
     */
    private final AtomicInteger retryCounter = new AtomicInteger(0);
    /**
     * One-shot guards for handleDownloadEvent so repeated taps trigger a single resume, pause or
     * start; setStatusAndNotify clears all three together.
     */
    private final AtomicBoolean resumeRequested = new AtomicBoolean(false);
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private final AtomicBoolean startRequested = new AtomicBoolean(false);
    // 0=未安装，1=已发起安装，2=已安装
    private int installMode = 0;
    /**
     * Event type of the last handled start or resume event, sent with the resume and start
     * reports; reportPosition likewise comes from the start event.
     */
    private int reportType = 9;
    private int reportPosition = 1;
    // 幂等上报控制：开始下载与错误上报各仅上报一次
    private volatile boolean startReported = false;
    private volatile boolean errorReported = false;
    // reportPrepare 上报幂等标记
    private volatile boolean showReported = false;
    /**
     * True when the package file was already cached at construction or once startInstall got past
     * launching; checkInstallState will not launch the installer again while it is set.
     */
    private boolean alreadyInstalled = false;
    // 安装待确认标记：启动安装后置true，收到安装结果或超时后清false
    private boolean installPending = false;
    // 安装完成上报幂等标记
    private boolean finishReported = false;
    private AdInfo adModel;
    /**
     * Created once per task and passed to every report that takes it, so those reports share one
     * id.
     */
    private String requestId;


    /**
     * With a null model the constructor returns early, leaving every field, requestId included,
     * unset. packageName is assigned only here, so cache lookups and repository removal always use
     * the name from the first model.
     */
    public AdDownloadTask(AdInfo model) {
        if (model == null) {
            return;
        }
        this.adModel = model;
        AdDetailInfo downloadData = model.getEndCardInfo();
        if (null != downloadData) {
            this.adId = downloadData.getAdId();
            this.adTitle = downloadData.getAdTitle();
            this.apkUrl = downloadData.getApkUrl();
            this.packageName = downloadData.getPackageName();
            long size = downloadData.getSize();
            if (FileCache.getInstance().isCached(
                    AdManager.getInstance().getContext(), packageName, size)) {
                alreadyInstalled = true;
            }
        }
        requestId = IdUtils.createRequestId();
    }

    /**
     * Posts the same two Runnable instances each time; each handler cancels its own posting by
     * identity when it runs.
     */
    private void scheduleTimeouts() {
        TaskExecutor.postMainDelayed(installCheckTask, 3000L);
        TaskExecutor.postMainDelayed(expiryTask, 600000L);
    }

    /**
     * Holds the task weakly so a pending 3-second posting does not keep it alive; if the task was
     * collected the run does nothing.
     */
    public static class InstallCheckRunnable extends SafeRunnable {
        private WeakReference<AdDownloadTask> ref;
        public InstallCheckRunnable(AdDownloadTask task) { ref = new WeakReference<>(task); }
        @Override
        public void safelyRun() {
            AdDownloadTask task = ref.get();
            if (task != null) { task.handleDelayedTask(this); }
        }
    }

    /**
     * Same weak-reference pattern for the 10-minute check, which decides whether the install
     * really happened.
     */
    public static class ExpiryRunnable extends SafeRunnable {
        private WeakReference<AdDownloadTask> ref;
        public ExpiryRunnable(AdDownloadTask task) { ref = new WeakReference<>(task); }
        @Override
        public void safelyRun() {
            AdDownloadTask task = ref.get();
            if (task != null) { task.handleInstallCallback(this); }
        }
    }

    /**
     * Created once per task so cancelPendingInstall and the handlers can cancel the exact posted
     * instance.
     */
    private final Runnable installCheckTask = new InstallCheckRunnable(this);
    private final Runnable expiryTask = new ExpiryRunnable(this);

    private SafeRunnable retryRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // 最多重试4次
            if (retryCounter.incrementAndGet() <= 4) {
                // The counter runs 1, 2, 3, 4 on successive runs, each restarting the download;
                // the fifth run falls to the give-up branch.
                scheduleStart();
            } else {
                // Giving up posts a relabel and a toast with the APK URL, then marks the task
                // idle, cancels the job, drops every view and removes the task from the
                // repository.
                TaskExecutor.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (BaseClickView baseClickView : observers) {
                            baseClickView.setInstallText(TextDecoder.decode(new byte[]{}, 69));
                        }
                        showToast(apkUrl);
                    }
                });
                downloadStatus = 1;
                cancelDownload();
                observers.clear();
                DownloadRepository.getInstance().removeTask(packageName);
            }
        }
    };

    /**
     * 更新当前任务的广告模型，刷新元数据
     */
    public void updateAdModel(AdInfo model) {
        // Unlike the constructor, a model without end-card info is ignored entirely here rather
        // than stored.
        if (model == null || model.getEndCardInfo() == null) {
            return;
        }
        this.adModel = model;
        AdDetailInfo downloadData = model.getEndCardInfo();
        this.adId = downloadData.getAdId();
        this.adTitle = downloadData.getAdTitle();
        this.apkUrl = downloadData.getApkUrl();
        // packageName 不更新
    }

    /**
     * Refreshes downloadStatus from DownloadHelper by package name before mapping it to a UI
     * state; a file cached at the expected size wins over the status and maps installMode 2, 1, 0
     * to 7, 6, 4.
     */
    public int getDownloadState() {
        downloadStatus = DownloadHelper.queryDownloadStatus(packageName);
        if (null != adModel && null != adModel.getEndCardInfo()) {
            AdDetailInfo downloadData = adModel.getEndCardInfo();
            boolean fileCached = FileCache.getInstance().isCached(AdManager.getInstance().getContext(),
                    packageName, downloadData.getSize());
            if (fileCached) {
                if (installMode == 2) {
                    return 7;
                } else if (installMode == 1) {
                    return 6;
                } else {
                    return 4;
                }
            }
        }
        // Without a cached file: success uses the same installMode mapping, then error gives 5,
        // paused 2, raw 190 gives 8, downloading 3, and anything else 1; for example a paused job
        // with no cached file yields 2.
        if (Downloads.Impl.isStatusSuccess(downloadStatus)) {
            if (installMode == 2) {
                return 7;
            } else if (installMode == 1) {
                return 6;
            } else if (installMode == 0) {
                return 4;
            }
        } else if (Downloads.Impl.isStatusError(downloadStatus)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(downloadStatus)) {
            return 2;
        } else if (downloadStatus == 190) {
            return 8;
        } else if (Downloads.Impl.isDownloading(downloadStatus)) {
            return 3;
        }
        return 1;
    }

    /**
     * Background wrapper around startDownload, used by retryRunnable for restarts.
     */
    public void scheduleStart() {
        TaskExecutor.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                startDownload();
            }
        });
    }

    /**
     * An existing id from DownloadHelper means a job is already on record, so it is resumed and
     * views get the 192 label; -1 means none exists.
     */
    public void initiateDownload() {
        TaskExecutor.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadHelper.getDownloadId(adId, packageName);
                if (downloadId != -1) {
                    resumeDownload();
                    setStatusAndNotify(192);
                } else {
                    // Clearing finishReported lets a fresh download report its install completion
                    // again.
                    finishReported = false;
                    startDownload();
                    // Toast needs a Looper thread, so it is posted to the main thread from this
                    // background task.
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorToast(apkUrl);
                        }
                    });

                }
            }
        });
    }

    /**
     * Each view is relabeled unless its current text already equals one particular label, so that
     * label is not overwritten during progress.
     */
    public void updateProgress(final long progress, final long max) {
        TaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseClickView baseClickView : observers) {
                    String text = baseClickView.getText().toString();
                    if (!TextDecoder.decode(new byte[]{}, 238).equals(text)) {
                        baseClickView.setInstallText(StringDecoder.decode(new byte[]{}, 109));
                    }
                }
                // Guards the percentage against division by zero; progress 512 of max 2048 gives
                // 512*100/2048 = 25.
                if (max <= 0) return;
                ProgressNotifier.getInstance().showProgress(progress * 100 / max, adTitle, packageName);
            }
        });
    }

    /**
     * Called with the final status and file path; the file at path must match the expected size
     * and be registered in FileCache under the package name, else the task retries via
     * beginDownloadWithTimeout(495) and returns false. With no model or end-card info both checks
     * are skipped and the file counts as good.
     */
    public boolean prepareStart(int status, String path) {
        if (null != adModel && null != adModel.getEndCardInfo()) {
            AdDetailInfo downloadData = adModel.getEndCardInfo();
            long size = downloadData.getSize();
            if (!FileCache.getInstance().verifyFile(AdManager.getInstance().getContext(), path, size)
                    || !FileCache.getInstance().addFile(AdManager.getInstance().getContext(), packageName, size)) {
                beginDownloadWithTimeout(495);
                return false;
            }
        }
        // On success the status is stored, the installer starts only if auto-install is enabled,
        // and cancelDownload resets the retry counter and removes the progress notification.
        downloadStatus = status;
        if (AdConfigManager2.getInstance().isAutoInstallEnabled()) {
            startInstall();
        }
        cancelDownload();
        return true;
    }

    /**
     * Records the given status, relabels views, clears the progress notification and cancels
     * downloads for the package before posting retryRunnable.
     */
    public void beginDownloadWithTimeout(int status) {
        downloadStatus = status;
        TaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseClickView baseClickView : observers) {
                    baseClickView.setInstallText(StringDecoder.decode(new byte[]{}, 103));
                }
                ProgressNotifier.getInstance().cancelProgress();
            }
        });
        DownloadHelper.cancelDownloadsByUrl(packageName);
        // 15 秒后执行重试流程
        TaskExecutor.postDelayedOnBackground(retryRunnable, 15000L);
    }

    /**
     * True only when the file is cached at the expected size and the status counts as success;
     * pause and resume do nothing in that case.
     */
    public boolean isStatusReady(int status) {
        if (null != adModel && null != adModel.getEndCardInfo()) {
            AdDetailInfo downloadData = adModel.getEndCardInfo();
            boolean fileCached = FileCache.getInstance().isCached(AdManager.getInstance().getContext(),
                    packageName, downloadData.getSize());
            return fileCached && Downloads.Impl.isStatusSuccess(status);
        } else {
            return false;
        }
    }

    /**
     * Sets installMode to 1 and installPending before launching so the delayed checks and
     * getDownloadState see an install in progress. Any exception ends the method without further
     * steps.
     */
    public void startInstall(){
        try {
            downloadStatus = 200;
            String file = DownloadHelper.getCacheFilePath(AdManager.getInstance().getContext(), packageName);
            TaskExecutor.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (BaseClickView baseClickView : observers) {
                        baseClickView.setInstallText(StringDecoder.decode(new byte[]{}, 84));
                    }
                }
            });

            // 记录安装上报
            AdReportUtil.reportInstallStart(adModel);
            installMode = 1;
            installPending = true; // 标记安装待确认，等待安装结果回调

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installWithProvider(AdManager.getInstance().getContext(), file);
            } else {
                installFromUri(AdManager.getInstance().getContext(), file);
            }

            // 启动超时检测
            scheduleTimeouts();

            // Reached only when launching did not throw, and it stops checkInstallState from
            // launching a second time.
            alreadyInstalled = true;
        }catch (Exception e){
        }
    }

    /**
     * 处理安装超时检测
     */
    private void handleDelayedTask(InstallCheckRunnable checkTask) {
        // Removes any repeat posting of this check so it acts once.
        TaskExecutor.cancelMainRunnable(checkTask);
        // If cancelPendingInstall or checkInstallState already cleared the flag, nothing is
        // reported; otherwise this reports confirmation code 0, where cancelPendingInstall reports
        // 1.
        if (!installPending) return; // 回调已处理，忽略
        installPending = false; // 清理待确认状态
        AdReportUtil.reportInstallConfirm(adModel, 0);
    }

    /**
     * Builds a content URI for the APK under an authority derived from the host app's package name
     * and lets the installer read it; NEW_TASK is required because the context may not be an
     * Activity.
     */
    public void installWithProvider(Context ctx, String path) {
        Uri uri = FileUriHelper.getUriForFile(ctx, ctx.getPackageName() + TextDecoder.decode(new byte[]{}, 51), new File(path));
        Intent installIntent = new Intent(TextDecoder.decode(new byte[]{}, 76));
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.setDataAndType(uri, TextDecoder.decode(new byte[]{}, 24));
        ctx.startActivity(installIntent);
    }


    /**
     * 处理安装回调
     */
    private void handleInstallCallback(Runnable expiryTask) {
        // Runs about ten minutes after startInstall and checks the package manager for the real
        // outcome; either branch ends with the views cleared and the task removed from the
        // repository.
        TaskExecutor.cancelMainRunnable(expiryTask);

        // 检查应用是否实际已安装
        if (AdClickHandler.isPackageInstalled(AdManager.getInstance().getContext(), packageName)) {
            downloadStatus = 200;
            markInstalled();
        } else {
            downloadStatus = 1;
            resetToIdle();
        }
    }

    /**
     * Fills a ContentValues request for DownloadManager, including the ad id, a file name built by
     * encodeFileName from the package name and the package name; the returned id drives later
     * pause, resume and cancel calls. An exception keeps the previous downloadId.
     */
    private void startDownload(){
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, 172), adId);
            values.put(StringDecoder.decode(new byte[]{}, 179),
                    StringDecoder.decode(new byte[]{}, 244));
            values.put(TextDecoder.decode(new byte[]{}, 45),
                    DownloadHelper.encodeFileName(packageName));
            values.put(StringDecoder.decode(new byte[]{}, 123),
                    3);
            values.put(StringDecoder.decode(new byte[]{}, 179), packageName);
            downloadId = DownloadManager.getInstance().start(values);
        }catch (Exception e) {
        }

    }

    /**
     * Path used below Android N: the URI is built by putting a fixed prefix in front of the file
     * path.
     */
    private void installFromUri(Context ctx, String path) {
        Intent intent = new Intent(TextDecoder.decode(new byte[]{}, 93));
        intent.setDataAndType(Uri.parse(StringDecoder.decode(new byte[]{}, 175) + path),
                StringDecoder.decode(new byte[]{}, 51));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Skipped once the file is cached and the status is success.
     */
    public void resumeDownload() {
        if (isStatusReady(downloadStatus)) {
            return;
        }
        TaskExecutor.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Ids of 1 or below are treated as unknown and looked up again by ad id and
                // package name.
                if (AdDownloadTask.this.downloadId <= 1) {
                    downloadId = DownloadHelper.getDownloadId(adId, packageName);
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });

        // The resume is reported on the caller's thread right away, before the background resume
        // has run.
        AdReportUtil.reportDownloadResume(adModel, reportType, requestId);
    }

    /**
     * Clearing all three event guards lets the next click be handled again. Status 192 gets one
     * label; a paused downloadStatus at the time the posted code runs gets another.
     */
    public void setStatusAndNotify(int status) {
        startRequested.set(false);
        resumeRequested.set(false);
        pauseRequested.set(false);
        downloadStatus = status;
        TaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (status == 192) {
                    for (BaseClickView baseClickView : observers) {
                        baseClickView.setInstallText(TextDecoder.decode(new byte[]{}, 234));
                    }
                } else if (Downloads.Impl.isStatusPause(downloadStatus)) {
                    for (BaseClickView baseClickView : observers) {
                        baseClickView.setInstallText(TextDecoder.decode(new byte[]{}, 42));
                    }
                }
            }
        });
    }

    public boolean isIdle() {
        return downloadStatus == 1;
    }

    /**
     * Uses the same id lookup as resumeDownload; the pause itself is reported later from onPaused.
     */
    public void pauseDownload() {
        if (isStatusReady(downloadStatus)) {
            return;
        }
        TaskExecutor.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (AdDownloadTask.this.downloadId <= 1) {
                    downloadId = DownloadHelper.getDownloadId(adId, packageName);
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * 下载进入暂停状态：已是暂停态时忽略
     */
    public void onPaused(int status) {
        // Repeated pause callbacks are dropped, so views and the pause report are updated once per
        // pause.
        if (Downloads.Impl.isStatusPause(downloadStatus)) {
            return;
        }
        downloadStatus = status;
        TaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseClickView baseClickView : observers) {
                    baseClickView.setInstallText(TextDecoder.decode(new byte[]{}, 137));
                }
            }
        });
        AdReportUtil.reportDownloadPause(adModel, requestId);
    }

    /**
     * Resetting the counter gives a later failure a new set of four retries; the cancel runs in
     * the background and the notification is removed on the main thread.
     */
    public void cancelDownload() {
        retryCounter.set(0);
        TaskExecutor.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        TaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                ProgressNotifier.getInstance().cancelProgress();
            }
        });
    }

    public void addObserver(BaseClickView baseClickView) {
        if (null == baseClickView) {
            return;
        }

        // Keeps each view at most once; null views are ignored.
        if (observers.contains(baseClickView)) {
            return;
        }
        observers.add(baseClickView);
    }

    public void removeObserver(BaseClickView baseClickView) {
        if (null == baseClickView) {
            return;
        }
        observers.remove(baseClickView);
    }

    public boolean isDownloadFinished() {
        // True for idle, paused or success codes and false for any other, such as error or
        // in-progress codes.
        return downloadStatus == 1 || Downloads.Impl.isStatusPause(downloadStatus) || Downloads.Impl.isStatusSuccess(downloadStatus);
    }

    /**
     * 幂等：重复调用忽略
     */
    public void reportPrepare() {
        // The flag is never reset in this class, so this report is sent at most once per task;
        // reportDownloadStart and reportFailure follow the same rule.
        if (showReported) return;
        showReported = true;
        AdReportUtil.reportDownloadStatus(adModel, 1, -1, requestId);
    }

    /**
     * 上报下载启动
     * 幂等：重复调用忽略，避免重复上报
     */
    public void reportDownloadStart() {
        if (startReported) return;
        startReported = true;
        AdReportUtil.reportDownloadStart(adModel, reportType, reportPosition, requestId);
    }

    /**
     * 取消待确认安装
     */
    public void cancelPendingInstall() {
        // Acts only while an install is pending; cancelling the 3-second check keeps it from also
        // reporting, and confirmation code 1 is sent instead.
        if (!installPending) return;
        installPending = false;
        TaskExecutor.cancelMainRunnable(installCheckTask);
        AdReportUtil.reportInstallConfirm(adModel, 1);
    }

    /**
     * 查询本地安装状态：已安装则标记完成，否则在文件已缓存且尚未发起安装时发起安装
     */
    public void checkInstallState() {
        // Clearing the flag first means a pending 3-second check will report nothing.
        installPending = false;
        if (AdClickHandler.isPackageInstalled(AdManager.getInstance().getContext(),
                packageName)) {
            markInstalled();
            return;
        }
        // Launches the installer only when the file is cached at the expected size and
        // startInstall has not already succeeded for this task.
        if (null != adModel
                && null != adModel.getEndCardInfo()
                && FileCache.getInstance().isCached(
                        AdManager.getInstance().getContext(),
                        packageName,
                        adModel.getEndCardInfo().getSize())
                && !alreadyInstalled) {
            startInstall();
        }
    }

    /**
     * 标记安装完成，安装完成上报仅执行一次
     */
    private void markInstalled() {
        // Completion is reported once per download: finishReported is cleared only when
        // initiateDownload starts a fresh job. installMode 2 makes getDownloadState return 7 for a
        // cached or successful download.
        TaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseClickView baseClickView : observers) {
                    baseClickView.setInstallText(TextDecoder.decode(new byte[]{}, 130));
                }
            }
        });

        if (!finishReported) {
            finishReported = true;
            AdReportUtil.reportInstallResult(adModel, 1);
        }


        installMode = 2;
        observers.clear();
        DownloadRepository.getInstance().removeTask(packageName);
    }

    /**
     * 未安装时恢复为初始状态
     */
    private void resetToIdle() {
        // Unlike markInstalled, the failed result 0 is reported on every call, with no guard.
        installMode = 0;
        TaskExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (BaseClickView baseClickView : observers) {
                    baseClickView.setInstallText(StringDecoder.decode(new byte[]{}, 133));
                }
            }
        });
        AdReportUtil.reportInstallResult(adModel, 0);
        observers.clear();
        DownloadRepository.getInstance().removeTask(packageName);
    }

    /**
     * 上报错误
     * 幂等：重复调用忽略
     */
    public void reportFailure(int errorCode) {
        if (errorReported) return;
        errorReported = true;
        AdReportUtil.reportDownloadStatus(adModel, 0, errorCode, requestId);
    }

    /**
     * 处理来自外部的点击/状态请求：
     * - 暂停态：恢复下载，一次暂停周期内仅处理一次
     * - 下载中：eventType 不为 14 时暂停下载，仅处理一次
     * - 失败态：更新按钮文案
     * - 其他：发起下载，仅处理一次
     */
    public void handleDownloadEvent(int eventType, int position) {
        // In the paused state only the first tap resumes; later taps are ignored until
        // setStatusAndNotify clears the guard.
        if (Downloads.Impl.isStatusPause(downloadStatus)) {
            if (resumeRequested.get()) {
                return;
            }
            resumeRequested.set(true);
            reportType = eventType;
            resumeDownload();
        } else if (Downloads.Impl.isDownloading(downloadStatus)) {
            // Event type 14 never pauses a running download; other types pause it once.
            if (eventType != 14 && !pauseRequested.get()) {
                pauseRequested.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(downloadStatus)) {
            // The error state only relabels the views; it neither retries nor starts a download.
            TaskExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (BaseClickView baseClickView : observers) {
                        baseClickView.setInstallText(StringDecoder.decode(new byte[]{}, 75));
                    }
                }
            });
        } else {
            if (startRequested.get()) {
                return;
            }
            // Any other state marks the task idle and starts or resumes the job once, recording
            // the event type used by the start and resume reports and the click position used by
            // the start report.
            downloadStatus = 1;
            startRequested.set(true);
            reportType = eventType;
            initiateDownload();
            reportPosition = position;
        }
    }

    /**
     * Does nothing for an empty URL or missing context; otherwise shows a fixed prefix followed by
     * the URL.
     */
    public void showErrorToast(String url) {
        Context context = AdManager.getInstance().getContext();
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        Toast.makeText(context, StringDecoder.decode(new byte[]{}, 4) + url, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same checks as showErrorToast, but the fixed text follows the URL.
     */
    public void showToast(String url) {
        Context context = AdManager.getInstance().getContext();
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        Toast.makeText(context, url + TextDecoder.decode(new byte[]{}, 85), Toast.LENGTH_SHORT).show();
    }
}
