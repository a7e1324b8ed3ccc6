/*
 * Queues ad event reports and sends them as GET requests on a private thread pool, retrying on
 * failure. reportPending reads every cached AdInfo record and reports them as one batch record
 * plus up to 100 individual submissions. Each submission runs reportAd on a pool thread, which
 * builds the final URL, encrypts it, sends it, and then either deletes the record or passes it to
 * retryAd. The static EMPTY_BYTES array is the shared lock for pending runs. The reporting flag is
 * checked before and inside that lock. Failures in encryption are sent separately through
 * reportError and sendRequest.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.storage.AdCacheDatabase;
import com.vivo.mobilead.storage.AdInfo;
import com.vivo.mobilead.activity.SdkIdProvider;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.network.HttpReporter;
import com.vivo.mobilead.network.HttpUtils;
import com.vivo.mobilead.receiver.NetworkChangeReceiver;
import com.vivo.mobilead.task.AdTaskScheduler;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.DeviceIdUtils;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.CheckUtil;
import com.vivo.mobilead.util.CryptoHelper;
import com.vivo.mobilead.util.AdRequestUtil;
import com.vivo.mobilead.util.AppInfoProvider;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.OsUtils;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class AdReporter {
    /**
     * The core size is kept between 2 and 4. With 8 processors it is min(7, 4) = 4. With 2
     * processors min(1, 4) = 1 is raised to 2. The maximum is 2 * 8 + 1 = 17 for 8 processors.
     */
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    /**
     * ThreadPoolExecutor only starts threads above the core size when its queue refuses a task.
     * The LinkedBlockingQueue in the constructor has no bound, so extra tasks wait in the queue.
     */
    private static final int maxPoolSize = cpuCount * 2 + 1;
    private Executor executor;
    /**
     * This single static instance is what getEmptyBytes returns, so every caller synchronizes on
     * the same monitor.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * It is set inside the locked block of reportPending and read both before and inside that
     * block to skip a second pending run.
     */
    private Boolean reporting = false;
    /**
     * It is non-null only after registerReceiver2 has run, and it is cleared by
     * unregisterReceiver2. This guards against registering twice.
     */
    private NetworkChangeReceiver networkReceiver;

    private ThreadFactory threadFactory = new ThreadFactory() {

        private final AtomicInteger threadIndex = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Each pool thread gets a decoded prefix followed by a counter that starts at 1,
            // giving names like prefix1 and prefix2.
            return new Thread(r, StringDecoderAlt.decode(new byte[]{}, 93) + threadIndex.getAndIncrement());
        }
    };

    /**
     * The instance is built when InstanceHolder is first loaded. JVM class initialization makes
     * that creation happen once, even with concurrent first calls.
     */
    public static AdReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        private static final AdReporter instance = new AdReporter();

        public static AdReporter getInstance() {
            return instance;
        }
    }

    private AdReporter() {
        // Idle threads above the core count end after 30 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
        // Core threads also end after 30 idle seconds, so an unused reporter holds no threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.executor = threadPoolExecutor;
    }

    /**
     * 方法 appendParam 拼接上报的url
     */
    public static String appendParam(String url, String key, String value) {
        // The separator is one of two decoded strings, chosen by whether the URL already contains
        // a decoded marker. Only the value is URL-encoded; the key is appended as given. A null
        // url throws here.
        if (url.contains(StringDecoderAlt.decode(new byte[]{}, 76))) {
            url += StringDecoder.decode(new byte[]{}, 67) + key + StringDecoderAlt.decode(new byte[]{}, 34) + HttpUtils.urlEncode(value);
        } else {
            url += StringDecoder.decode(new byte[]{}, 157) + key + StringDecoder.decode(new byte[]{}, 202) + HttpUtils.urlEncode(value);
        }
        return url;
    }

    /**
     * 方法 getEmptyBytes 返回上报同步用的锁对象
     */
    public static byte[] getEmptyBytes() {
        // The reportPending task locks on this array, so a caller that locks on the same object is
        // serialized with pending runs.
        return EMPTY_BYTES;
    }

    /**
     * 方法 submit 提交广告的上报
     */
    public void submit(final AdInfo info) {
        try {
            // The report runs on a pool thread, so submit returns before any network work is done.
            executor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    reportAd(info);
                }
            });
        } catch (Exception e) {
            // Anything that execute throws is logged and not passed back to the caller, so the
            // record stays wherever it was before.
            String eMsg = StringDecoder.decode(new byte[]{}, 193) + e.getMessage();
            LogUtil.error(StringDecoder.decode(new byte[]{}, 17), eMsg);
        }
    }

    /**
     * 方法 reportError 上报错误信息
     */
    public void reportError(Throwable throwable, boolean isNative, String materialInfo, String packageName, String visualFrequency) {
        // A null throwable produces no report.
        if (throwable == null) {
            return;
        }
        // The error code stays empty except for SecBoxCipherException, whose code is concatenated
        // onto the empty string.
        String errorCode = "";
        if (throwable instanceof SecBoxCipherException) {
            SecBoxCipherException e = (SecBoxCipherException) throwable;
            errorCode += e.getErrorCode();
        }
        String errorMessage = throwable.getMessage();
        if (!TextUtils.isEmpty(errorMessage)) {
            // Messages are cut to 108 characters: a 150-character message keeps characters 0 to
            // 107. A null or empty message is sent as "".
            errorMessage = errorMessage.length() > 108 ? errorMessage.substring(0, 108) : errorMessage;
        } else {
            errorMessage = "";
        }
        // The report is sent through the singleton's pool using the AdManager context, which
        // sendRequest allows to be null.
        getInstance().sendRequest(AdManager.getInstance().getContext(), errorCode, errorMessage, isNative, materialInfo, packageName, visualFrequency);
    }

    /**
     * 方法 reportPending 提交上报
     */
    public void reportPending() {
        // This is a quick exit when a run is already marked in progress. The same flag is checked
        // again under the lock, because other callers may pass this check before it is set.
        if (reporting) {
            return;
        }
        // The offline check runs only when a context exists. With no context, the method goes on
        // to schedule the run.
        if (AdManager.getInstance().getContext() != null && CheckUtil.getNetworkType(AdManager.getInstance().getContext()) == 0) {
            LogUtil.warn(StringDecoderAlt.decode(new byte[]{}, 162), StringDecoderAlt.decode(new byte[]{}, 49));
            // With no network, a receiver is registered and nothing is scheduled now.
            registerReceiver2();
            return;
        }
        // The whole run is posted through AdRequestUtil with a delay argument of 10000, not run on
        // the caller's thread.
        AdRequestUtil.postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Holding the shared lock keeps queryAll, the flag change and the submissions of
                // one run together, apart from other holders of the same lock.
                synchronized (AdReporter.getEmptyBytes()) {
                    // A null or empty result ends the run without touching the reporting flag.
                    List<AdInfo> adInfos = AdCacheDatabase.getInstance().queryAll();
                    if (adInfos == null || adInfos.size() <= 0) {
                        LogUtil.info(StringDecoderAlt.decode(new byte[]{}, 33), StringDecoderAlt.decode(new byte[]{}, 16));
                        return;
                    }
                    LogUtil.warn(StringDecoder.decode(new byte[]{}, 242), StringDecoderAlt.decode(new byte[]{}, 189) + adInfos.size());
                    // This second check under the lock catches a run that set the flag between the
                    // early check and this point.
                    if (reporting) {
                        LogUtil.debug(StringDecoder.decode(new byte[]{}, 116), StringDecoderAlt.decode(new byte[]{}, 149));
                        return;
                    }
                    // From here on, later calls to reportPending return at their first check.
                    reporting = true;
                    // 上报全量
                    reportBatch(adInfos.size(), adInfos);
                    // 逐条上报
                    int count = Math.min(adInfos.size(), 100);
                    // The batch covers every record, but at most the first 100 go through submit:
                    // with 250 records, all 250 tokens go in the batch and records 0 to 99 are
                    // sent singly.
                    for (int i = 0; i < count; i++) {
                        AdInfo adInfo = adInfos.get(i);
                        submit(adInfo);
                    }
                }
            }
        }, 10000);
    }

    /**
     * 方法 reportAd 上报广告相关信息
     */
    private void reportAd(AdInfo info) {
        // A null record or an empty URL ends the method without deleting or retrying anything, so
        // the stored record is left as it is.
        if (info == null) {
            return;
        }
        String finalUrl = info.getUrl();
        // 上报地址为空不上报
        if (TextUtils.isEmpty(finalUrl)) {
            return;
        }
        // When the context reports blocking, the method returns before any URL building or
        // sending.
        if (AdManager.getInstance().getContext() != null && CheckUtil.isReportBlocked(AdManager.getInstance().getContext())) {
            return;
        }
        // A retry count is added only for records that already failed once, through
        // appendRetryCount.
        if (info.getRetryCount() > 0) {
            finalUrl = appendRetryCount(finalUrl, info.getRetryCount());
        }
        try {
            // Records with source type 1 skip these parameters and, further down, skip encryption.
            // Each appendParam call picks its separator again from the URL built so far.
            if (info.getSourceType() != 1) {
                if (!TextUtils.isEmpty(info.getPositionId())) {
                    finalUrl = appendParam(finalUrl, StringDecoder.decode(new byte[]{}, 108), info.getPositionId());
                }
                if (!TextUtils.isEmpty(info.getAppPackage())) {
                    finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 206), info.getAppPackage());
                }
                // String.valueOf turns a null package name or visual frequency into the text
                // "null" rather than leaving the parameter out.
                finalUrl = appendParam(finalUrl, StringDecoder.decode(new byte[]{}, 186), String.valueOf(info.getPackageName()));
                finalUrl = appendParam(finalUrl, StringDecoder.decode(new byte[]{}, 22), String.valueOf(info.getVisualFrequency()));
                finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 30), SystemUtils.getProductName());
                finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 151), String.valueOf(System.currentTimeMillis()));
                finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 229), String.valueOf(CheckUtil.getNetworkType(AdManager.getInstance().getContext())));
                finalUrl = appendParam(finalUrl, StringDecoder.decode(new byte[]{}, 202), String.valueOf(CommonUtils.StoreInfo.getVersion()));
                finalUrl = appendParam(finalUrl, StringDecoder.decode(new byte[]{}, 48), String.valueOf(6244));
                finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 219), String.valueOf(3));
                finalUrl = appendParam(finalUrl, StringDecoder.decode(new byte[]{}, 67), ConfigManager.getInstance().getOsVersion());
                finalUrl = appendParam(finalUrl, StringDecoder.decode(new byte[]{}, 130), Uri.encode(String.valueOf(android.os.Build.MANUFACTURER)));
                finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 40), Uri.encode(ConfigManager.getInstance().getModel()));
                finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 101), Uri.encode(String.valueOf(android.os.Build.VERSION.SDK_INT)));
                finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 56), String.valueOf(info.getAdType()));
                finalUrl = appendParam(finalUrl, StringDecoder.decode(new byte[]{}, 247), StringDecoderAlt.decode(new byte[]{}, 167));
                finalUrl = appendParam(finalUrl, StringDecoder.decode(new byte[]{}, 167), String.valueOf(info.getDataType()));
                finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 2), com.vivo.mobilead.manager.AdManager.getInstance().getSessionId());
                finalUrl = appendParam(finalUrl, StringDecoder.decode(new byte[]{}, 93), SdkIdProvider.getInstance().getPlatformId());
                finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 91), ConfigManager.getInstance().getDeviceKey());
                finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 45), ConfigManager.getInstance().getUserData());
                // The client timestamp is added only when it is non-empty and differs from a
                // decoded sentinel value.
                if (!TextUtils.isEmpty(info.getClientTimestamp()) && !StringDecoderAlt.decode(new byte[]{}, 114).equals(info.getClientTimestamp())) {
                    finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 138), info.getClientTimestamp());
                }
                finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 100), Uri.encode(String.valueOf(AdManager.getInstance().getMediaId())));
                finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 120), Uri.encode(AppInfoProvider.from(AdManager.getInstance().getContext()).getAppVersion()));
                finalUrl = appendParam(finalUrl, StringDecoder.decode(new byte[]{}, 243), String.valueOf(CommonUtils.getDisplayMode()));
                finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 41), String.valueOf(AdClickReporter.getVisibility()));
            }
        } catch (Exception e) {
            // If any step throws, the URL keeps the parameters added before the exception and the
            // report still goes ahead.
            e.printStackTrace();
        }

        // When the URL contains a decoded marker, a decoded placeholder is replaced with the
        // record's event id.
        if (finalUrl.contains(StringDecoderAlt.decode(new byte[]{}, 227))) {
            finalUrl = finalUrl.replace(StringDecoderAlt.decode(new byte[]{}, 21), String.valueOf(info.getEventId()));
        }
        // Secure-flag records get default parameters from HttpUtils. Only PRIMARY or SECONDARY ad
        // sources also get the secret key and device id put into their placeholders.
        if (info.getSecureFlag() == 1) {
            String key = SpConfig.getInstance().getSecretKey();
            boolean isGetDeviceId = false;
            if (info.getAdSource() == ClickConstants.AdSourceType.PRIMARY || info.getAdSource() == ClickConstants.AdSourceType.SECONDARY) {
                isGetDeviceId = true;
            }
            // The key is substituted only if it is non-empty, so an unset key leaves its
            // placeholder in the URL.
            if (isGetDeviceId && finalUrl.contains(StringDecoder.decode(new byte[]{}, 157)) && !TextUtils.isEmpty(key)) {
                finalUrl = finalUrl.replace(StringDecoder.decode(new byte[]{}, 112), key);
            }
            if (isGetDeviceId && finalUrl.contains(StringDecoder.decode(new byte[]{}, 140))) {
                String deviceId = DeviceIdUtils.getDeviceId();
                finalUrl = finalUrl.replace(StringDecoderAlt.decode(new byte[]{}, 47), deviceId);
            }
            // 默认的参数添加
            finalUrl = HttpUtils.requestWithDefaultParams(finalUrl);
        }

        // This stays true unless encryption throws. Records with source type 1 are never encrypted
        // and keep it true.
        boolean encrypt = true;
        if (info.getSourceType() != 1) {
            // 需要做加密
            CryptoHelper helper = CryptoHelper.getInstance();
            try {
                // The URL is rewritten with a new random key for every attempt.
                finalUrl = helper.toSecurityUrl(finalUrl, helper.generateRandomKey());
            } catch (Throwable e) {
                // An encryption failure is reported through the separate error channel, which does
                // not pass through reportAd and so cannot call back into this path.
                reportError(e, info.isNative(), info.getMaterialInfo(), info.getPackageName(), info.getVisualFrequency());
                String eMsg = StringDecoder.decode(new byte[]{}, 141) + e.getMessage();
                VOpenLog.w(StringDecoder.decode(new byte[]{}, 211), eMsg);
                // The URL is cleared and the record goes to retryAd without any request being
                // sent.
                finalUrl = "";
                encrypt = false;
            }
            if (!encrypt) {
                retryAd(info);
                return;
            }
        }
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 195) + finalUrl);
        final HttpReporter reporter = new HttpReporter();
        // The decision to delete or retry depends only on this boolean.
        boolean success = reporter.report(finalUrl);
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 65) + success
                + StringDecoderAlt.decode(new byte[]{}, 18)
                + info.getRowId() + StringDecoder.decode(new byte[]{}, 126) + info.getRetryCount());
        // 成功或已重试足够次数时删除记录，否则重试
        if (success || info.getRetryCount() >= 5) {
            // The record is removed once a send succeeds, or once a failed record's retry count
            // has reached 5 or more. After removal the task scheduler is asked to run.
            AdCacheDatabase.getInstance().deleteRecord(info);
            AdTaskScheduler.getInstance().schedule();
        } else {
            // Failed sends below that limit are updated in storage and may be resubmitted right
            // away by retryAd.
            retryAd(info);
        }
    }

    /**
     * 方法 reportBatch 全量上报
     */
    private void reportBatch(int batchSize, List<AdInfo> list) {
        // Every record is logged and its event token collected in list order, including null
        // tokens.
        ArrayList<String> eventIdList = new ArrayList<>();
        for (AdInfo adInfo : list) {
            String vInfo = StringDecoderAlt.decode(new byte[]{}, 86) + adInfo.toString();
            LogUtil.error(StringDecoder.decode(new byte[]{}, 176), vInfo);
            String eventToken = adInfo.getEventToken();
            String eMsg1 = StringDecoder.decode(new byte[]{}, 17) + eventToken;
            LogUtil.error(StringDecoderAlt.decode(new byte[]{}, 189), eMsg1);
            eventIdList.add(eventToken);
        }
        StringBuilder eventBuilder = new StringBuilder();
        // Tokens are joined with a decoded separator that goes before every token except the
        // first: [a, b, c] becomes a, sep, b, sep, c.
        for (int j = 0; j < eventIdList.size(); j++) {
            if (j < eventIdList.size() && j > 0) {
                eventBuilder.append(StringDecoder.decode(new byte[]{}, 52));
            }
            eventBuilder.append(eventIdList.get(j));
        }
        // The batch URL carries three parameters: a decoded constant, the count passed in by
        // reportPending, and the joined tokens.
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 56));
        params.put(StringDecoderAlt.decode(new byte[]{}, 187), String.valueOf(batchSize));
        params.put(StringDecoder.decode(new byte[]{}, 21), eventBuilder.toString());
        // The batch is a new AdInfo built by AdInfo.buildUrl from a decoded base and these
        // parameters.
        AdInfo batchInfo = new AdInfo(AdInfo.buildUrl(StringDecoder.decode(new byte[]{}, 99), params), StringDecoder.decode(new byte[]{}, 201));
        // The batch record is sent through submit and reportAd like any other record, so the same
        // delete and retry rules apply to it.
        getInstance().submit(batchInfo);
    }

    /**
     * 上报错误信息
     *
     * @param context   context
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public void sendRequest(final Context context, final String errorCode, final String errorMsg, final boolean isAdxSource, final String materialInfo, final String packageName, final String visualFrequency) {
        // All URL building and sending happens on a pool thread. Only the handoff to the executor
        // can fail in the caller's thread.
        try {
            executor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    try {
                        // The URL starts from a decoded base, and every later parameter is added
                        // with appendParam.
                        String finalUrl = StringDecoderAlt.decode(new byte[]{}, 53);
                        finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 175));
                        finalUrl = appendParam(finalUrl, StringDecoder.decode(new byte[]{}, 16), String.valueOf(errorCode));
                        finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 198), String.valueOf(errorMsg));
                        finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 129), SystemUtils.getProductName());
                        // The package name is sent only when a context was supplied.
                        if (context != null) {
                            finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 75), AppInfoProvider.from(context).getPackageName());
                        }
                        finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 107), Uri.encode(String.valueOf(android.os.Build.VERSION.SDK_INT)));
                        finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 247), String.valueOf(6244));
                        finalUrl = appendParam(finalUrl, StringDecoder.decode(new byte[]{}, 139), String.valueOf(3));
                        finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 79), String.valueOf(CryptoHelper.getInstance().getSdkVersion()));
                        finalUrl = appendParam(finalUrl, StringDecoder.decode(new byte[]{}, 130), String.valueOf(CryptoHelper.getInstance().getSdkName()));
                        finalUrl = appendParam(finalUrl, StringDecoderAlt.decode(new byte[]{}, 182), OsUtils.getRomName());
                        finalUrl = appendParam(finalUrl, StringDecoder.decode(new byte[]{}, 101), String.valueOf(OsUtils.getRomVersion()));
                        finalUrl = appendParam(finalUrl, StringDecoder.decode(new byte[]{}, 60), StringDecoderAlt.decode(new byte[]{}, 149));
                        finalUrl = appendParam(finalUrl, StringDecoder.decode(new byte[]{}, 204), String.valueOf(CommonUtils.StoreInfo.getVersion()));
                        HttpReporter reporter = new HttpReporter();
                        // The result is ignored. Error reports are never stored or retried, and
                        // any exception in the block is swallowed.
                        reporter.report(finalUrl);
                    } catch (Exception e) {
                        // 错误上报失败时忽略
                    }
                }
            });
        } catch (Exception e) {
            // If the executor refuses the task, the error report is lost and only a log line
            // remains.
            String eMsg = StringDecoder.decode(new byte[]{}, 14) + e.getMessage();
            LogUtil.error(StringDecoderAlt.decode(new byte[]{}, 113), eMsg);
        }
    }

    /**
     * This runs only from reportPending when the device is offline, and registers one receiver for
     * a decoded action.
     */
    private void registerReceiver2() {
        // The field is assigned before registration is tried, so later calls skip registration
        // even if this attempt threw.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{}, 137));
            try {
                // From API 26 the overload with a flags argument is used, passing
                // RECEIVER_EXPORTED.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AdManager.getInstance().getContext().registerReceiver(networkReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    AdManager.getInstance().getContext().registerReceiver(networkReceiver, filter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This does nothing when no receiver is held.
     */
    public void unregisterReceiver2() {
        if (networkReceiver != null) {
            try {
                AdManager.getInstance().getContext().unregisterReceiver(networkReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The field is cleared even if unregistering threw, so the next offline reportPending
            // registers a new receiver.
            networkReceiver = null;
        }
    }

    /**
     * 重试上报
     */
    private void retryAd(AdInfo info) {
        // A null record is ignored.
        if (info == null) {
            return;
        }
        // The record is updated in storage before the retry count changes, so the stored copy
        // keeps the count the failed attempt had.
        AdCacheDatabase.getInstance().updateRecord(info);
        // Only a first failure (count 0) is resubmitted at once. Records with any other count stay
        // stored for a later reportPending run.
        if (info.getRetryCount() != 0) {
            return;
        }
        // The count is set to 1 so that the resubmitted attempt adds a retry parameter and is not
        // resubmitted again by this method.
        info.setRetryCount(1);
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 71), StringDecoderAlt.decode(new byte[]{}, 49));
        // The retry goes back through the pool, so it may run on a different thread than the
        // failed attempt.
        submit(info);
    }

    /**
     * 方法 appendRetryCount 给url添加重试次数
     */
    private String appendRetryCount(String url, int count) {
        // When the URL already contains a decoded marker, it is returned unchanged, so the count
        // is not added a second time.
        if (!url.contains(StringDecoder.decode(new byte[]{}, 245))) {
            // The separator depends on another decoded marker, as in appendParam. Either branch
            // adds two decoded pieces, another decoded piece, and then the count.
            if (url.contains(StringDecoder.decode(new byte[]{}, 80))) {
                url += StringDecoderAlt.decode(new byte[]{}, 33) + StringDecoderAlt.decode(new byte[]{}, 25) + StringDecoder.decode(new byte[]{}, 209) + count;
            } else {
                url += StringDecoderAlt.decode(new byte[]{}, 252) + StringDecoderAlt.decode(new byte[]{}, 36) + StringDecoderAlt.decode(new byte[]{}, 216) + count;
            }
        }
        return url;
    }

}
