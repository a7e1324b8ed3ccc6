/*
 * Produces a device identifier string and runs the network request that obtains a server-issued
 * ID. The singleton is built through the byte constructor, which chains to the private constructor
 * to wire a Request2. That Request2 pulls its body from getPolicyFlags and its app ID from
 * getAppId, and uses InnerRequest as its callback. startPolling schedules pollTask, which waits on
 * an environment check and then posts the collected data over HttpClient. Replies reach
 * InnerRequest.onResponse, which hands accepted JSON to handleResponse to store the token and
 * notify the server ID callback. getDeviceId reads the shared AppContextHolder.serverId that
 * handleResponse sets, and falls back to stored, local or freshly collected data.
 */
package com.vivo.mobilead.antifraud.touch;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.common.AppContextHolder;
import com.vivo.mobilead.antifraud.config.ConfigInfo;
import com.vivo.mobilead.antifraud.config.ConfigManager;
import com.vivo.mobilead.antifraud.config.ErrorReporter;
import com.vivo.mobilead.antifraud.config.limit.LimitManager;
import com.vivo.mobilead.antifraud.config.report.FailureRecorder;
import com.vivo.mobilead.antifraud.env.EnvChecker;
import com.vivo.mobilead.antifraud.net.HttpClient;
import com.vivo.mobilead.antifraud.net.RequestConfig;
import com.vivo.mobilead.antifraud.net.http.RequestCallback;
import com.vivo.mobilead.antifraud.thread.TaskRunnable;
import com.vivo.mobilead.antifraud.thread.ThreadManager;
import com.vivo.mobilead.antifraud.util.StreamUtils;
import app.codec2.StringCodec;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

public class DeviceIdProvider {

    /**
     * Returned by composeKey when the package name is empty, so callers get null rather than a
     * partial key.
     */
    private static final String unsetValue = null;

    /**
     * Creates the server callback first because Request2 takes it as its callback. The method
     * references bind to this instance, so every run re-reads the current policy flags and app ID.
     * Only the byte constructor calls this.
     */
    private DeviceIdProvider() {
        serverRequest = new InnerRequest(true, 2);
        request = new Request2(this::getPolicyFlags, this::getAppId, true, 1, serverRequest, "");
    }

    public static DeviceIdProvider getInstance() {
        return SingletonHolder.getInstance();
    }


    /**
     * Negative codes passed to the server ID callback's onError. onRequestFailure maps transport
     * error codes onto the first three.
     */
    private static final int ERROR_REQUEST_FAILED = -1;
    private static final int ERROR_SERVER_REJECTED = -2;
    private static final int ERROR_UNKNOWN = -3;
    private static int ERROR_NOT_READY = -4;

    private InnerRequest serverRequest;
    private Request2 request;
    /**
     * Counts how many times pollTask has re-posted itself while the environment is not ready. It
     * is reset to zero once the task proceeds, so a later startPolling gets the full retry budget.
     */
    private AtomicInteger retryCounter = new AtomicInteger(0);

    /**
     * Holds one outbound request: suppliers for the body and app ID, the response callback, and
     * the flags handed to TaskRunnable. payload and sourceKey are refreshed from the suppliers on
     * each run.
     */
    public static class Request2 {
        private static String sdkPackage = "com.vivo.mobilead.antifraud";
        private static String buildType = "release";
        private static String defaultTag = "";
        private static int defaultIndex = -1;
        private static String defaultName = "";
        private static boolean initialized;
        private static boolean enabled;
        public RequestCallback<?> callback;
        private String payload = null;
        private String sourceKey = null;
        private PolicySource policySource;
        private AppIdSource appIdSource = null;
        private String requestTag;
        public boolean autoRun;
        public int retryLimit;

        public Request2() {
        }

        public Request2(PolicySource policySource, AppIdSource appIdSource, boolean autoRun, int retryLimit, RequestCallback<?> callback, String requestTag) {
            this.callback = null;
            this.policySource = policySource;
            this.appIdSource = appIdSource;
            this.autoRun = true;
            this.retryLimit = 1;
            this.callback = callback;
            this.requestTag = requestTag;
        }

        /**
         * Runs the request with the autoRun flag stored on this instance.
         */
        public final void execute() {
            startTask(autoRun);
        }

        private void startTask(boolean autoRun) {
            // When the global option is disabled nothing is scheduled, so the callback never
            // fires.
            if (VivoAntiFraud.option.isEnabled()) {
                new TaskRunnable(autoRun, retryLimit, false, 0, false) {
                    @Override
                    public void run() {
                        try {
                            // Suppliers are read inside the task rather than at construction, so
                            // each attempt sends freshly collected data. A null supplier leaves
                            // the previous value in place.
                            if (policySource != null) {
                                payload = policySource.getPolicyFlags();
                            }
                            if (appIdSource != null) {
                                sourceKey = appIdSource.getAppId();
                            }
                            final RequestConfig requestParams = RequestConfig.create(sourceKey, VivoAntiFraud.option.getConnectTimeout(), VivoAntiFraud.option.getReadTimeout());
                            // Whether the payload contains a fixed marker string decides the
                            // boolean passed to post alongside the body.
                            boolean isDeviceId = payload.contains(StringDecoder.decode(new byte[]{}, 67));
                            // Posts the payload bytes in the charset named by the decoded
                            // constant. The response goes to callback, which for the singleton is
                            // InnerRequest.
                            new HttpClient()
                                    .withConfig(requestParams)
                                    .post((payload.getBytes(StringDecoderAlt.decode(new byte[]{}, 134))),
                                            isDeviceId,
                                            null,
                                            callback);
                        } catch (Exception e) {
                        }
                    }
                }.schedule();
            }
        }

        public interface PolicySource {
            String getPolicyFlags();
        }

        public interface AppIdSource {
            String getAppId();
        }
    }

    /**
     * Used only by SingletonHolder; the byte argument only distinguishes this constructor from the
     * private one and is otherwise ignored. It builds pollTask, which repeats the steps of
     * Request2.startTask inline on the stored request, after an environment-ready gate.
     */
    public DeviceIdProvider(byte b) {
        this();
        pollTask = new TaskRunnable(true, 1) {
            @Override
            public final void run() {
                try {
                    ConfigInfo localConfig = ConfigManager.getInstance().getConfig();
                    // Retry every second until the environment is ready, up to the configured count
                    if (localConfig != null && localConfig.getRetryCount() > 0
                            && !EnvChecker.isReady()) {
                        // Example: with a retry count of 3, the task re-posts after the 1st, 2nd
                        // and 3rd failed checks. On the 4th it falls through and sends anyway.
                        int tried = retryCounter.incrementAndGet();
                        if (tried <= localConfig.getRetryCount()) {

                            // Re-posts this same task 1000 ms later. Returning here keeps the
                            // request from being sent on this pass.
                            ThreadManager.getInstance().postDelayed(this, 1, 1000L, false);
                            return;
                        }
                    }
                    // Reset before sending, so the next startPolling starts counting from zero.
                    retryCounter.set(0);
                    // Captured in a local, so the inner task uses the request held at this moment.
                    Request2 r = request;
                    boolean autoRun = r.autoRun;

                    // Same steps as Request2.startTask, with payload and sourceKey written back
                    // onto r.
                    if (VivoAntiFraud.option.isEnabled()) {
                        new TaskRunnable(autoRun, r.retryLimit, false, 0, false) {
                            @Override
                            public void run() {
                                try {
                                    if (r.policySource != null) {
                                        r.payload = r.policySource.getPolicyFlags();
                                    }
                                    if (r.appIdSource != null) {
                                        r.sourceKey = r.appIdSource.getAppId();
                                    }
                                    final RequestConfig requestParams = RequestConfig.create(r.sourceKey, VivoAntiFraud.option.getConnectTimeout(), VivoAntiFraud.option.getReadTimeout());
                                    boolean isDeviceId = r.payload.contains(StringDecoder.decode(new byte[]{}, 67));
                                    new HttpClient()
                                            .withConfig(requestParams)
                                            .post((r.payload.getBytes(StringDecoderAlt.decode(new byte[]{}, 134))),
                                                    isDeviceId,
                                                    null,
                                                    r.callback);
                                } catch (Exception e) {
                                }
                            }
                        }.schedule();
                    }
                } catch (Exception e) {
                }
            }
        };

    }

    /**
     * Callback for the server ID request. A reply is accepted only when its status code is 1100
     * and handleResponse finds a token; otherwise it goes to onRequestFailure, where the base
     * class decides what happens next.
     */
    class InnerRequest extends RequestCallback<Object> {

        public InnerRequest(boolean autoRun, int retryLimit) {
            super(autoRun, retryLimit);
        }

        @Override
        public final void onResponse(String result) {
            try {

                JSONObject jsonObject = new JSONObject(result);
                // The status is read with getInt, so a missing or non-numeric field throws and the
                // catch below drops the reply.
                int code = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 210));
                if (code == 1100) {
                    // A cancelled request still reports ERROR_UNKNOWN to the server ID callback,
                    // even though the status was 1100.
                    if (this.httpRequest.cancelled) {
                        VivoAntiFraud.getServerIdCallback().onError(ERROR_UNKNOWN);
                    } else {
                        if (!handleResponse(jsonObject)) {
                            onRequestFailure("", code);
                        }
                    }
                } else {
                    onRequestFailure("", code);
                }

            } catch (Exception e) {
            }
        }

        @Override
        public final boolean onRequestFailure(String result, int errcode) {

            // For code 1902, when another attempt remains, the body is replaced with freshly
            // collected device data before the base class handles the failure. Example: with
            // maxAttempts 2, at attempt 0 the check is 0+1<2, so the body is rebuilt; at attempt 1
            // it is not.
            if (errcode == 1902) {

                if (this.httpRequest.attempt + 1 < this.httpRequest.maxAttempts) {
                    // Collect mode is 1 when verbose and 0 otherwise, matching getDeviceId.
                    int planB = VivoAntiFraud.option.isVerbose() ? 1 : 0;
                    String payload = DeviceInfoCollector.getInstance().collect(planB);
                    this.httpRequest.body = payload.getBytes();

                }
            }
            // When the base class returns true, the request body and URL are recorded and an error
            // code is reported.
            boolean retry = super.onRequestFailure(result, errcode);
            if (retry) {
                FailureRecorder.getInstance().record(new String(this.httpRequest.body), this.httpRequest.url);
                int errorCode = -3;
                // Example: errcode 0 or 1 maps to ERROR_REQUEST_FAILED (-1), and 2 or 3 to
                // ERROR_SERVER_REJECTED (-2). Anything else, including 1902 and 1100, maps to
                // ERROR_UNKNOWN (-3).
                switch (errcode) {
                    case 0:
                    case 1:
                        errorCode = ERROR_REQUEST_FAILED;
                        break;
                    case 2:
                    case 3:
                        errorCode = ERROR_SERVER_REJECTED;
                        break;
                    default:
                        errorCode = ERROR_UNKNOWN;
                }

                if (VivoAntiFraud.getServerIdCallback() != null) {
                    VivoAntiFraud.getServerIdCallback().onError(errorCode);
                }
            }
            return retry;
        }
    }


    /**
     * Builds a key from a leading symbol, the app name or a fallback, and the package name. A
     * package name that starts with one fixed prefix is returned as-is. An empty app name is
     * replaced by a fallback before the remaining checks.
     */
    public static String composeKey(String appName, String packageName, boolean verbose) {
        String symbol;
        if (TextUtils.isEmpty(packageName)) {
            return unsetValue;
        }

        String blankFlag;
        if (TextUtils.isEmpty(appName)) {
            blankFlag = StringDecoder.decode(new byte[]{}, 192);
        } else {
            blankFlag = appName;
        }

        if (packageName.startsWith(StringDecoderAlt.decode(new byte[]{}, 186))) {
            return packageName;
        }
        // An effective app name with this prefix gets an empty leading symbol. Otherwise the
        // symbol depends on verbose, and an app name equal to the package name is swapped for a
        // fixed replacement.
        if (blankFlag.startsWith(StringDecoderAlt.decode(new byte[]{}, 147))) {
            symbol = new StringBuilder().toString();
        } else {
            if (blankFlag.equals(packageName)) {
                blankFlag = StringDecoderAlt.decode(new byte[]{}, 16);
            }
            if (verbose) {
                symbol = new StringBuilder(StringDecoder.decode(new byte[]{}, 98)).toString();
            } else {
                symbol = new StringBuilder(StringDecoder.decode(new byte[]{}, 219)).toString();
            }
        }

        return symbol +
                blankFlag +
                packageName;
    }

    /**
     * Reads two optional integers, each defaulting to -1, and forwards them only when both are
     * non-negative. A zero limit is therefore accepted, while a missing one leaves LimitManager
     * unchanged. The second value read is passed first.
     */
    private static void applyLimits(JSONObject jsonObject) {
        int minCacheTimeLimit = jsonObject.optInt(StringDecoderAlt.decode(new byte[]{}, 208), -1);
        int maxCacheTimeLimit = jsonObject.optInt(StringDecoderAlt.decode(new byte[]{}, 246), -1);

        if (minCacheTimeLimit >= 0 && maxCacheTimeLimit >= 0) {
            LimitManager.getInstance().setLimits(maxCacheTimeLimit, minCacheTimeLimit);
        }
    }

    /**
     * Runs getDeviceId on a new thread instead of the caller's. The result is delivered on the
     * main looper when useMainThread is true, and on the worker thread otherwise. Because
     * getDeviceId is synchronized, overlapping calls run one after another.
     */
    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean useMainThread) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                final String deviceId = getDeviceId();
                if (useMainThread) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public final void run() {
                            callback.onResult(deviceId);
                        }
                    });
                } else {
                    callback.onResult(deviceId);
                }
            }
        }).start();
    }

    /**
     * Extracts the token and poll limits from a nested object. It returns false when that object
     * is missing or the token is empty, which makes InnerRequest treat the reply as a failure.
     * Once a token is found it returns true, even if saving or notifying throws.
     */
    public final boolean handleResponse(JSONObject jsonObject) {
        String newToken;
        int minPollLimit;
        int maxPollLimit;

        try {
            JSONObject maParmsJSON = jsonObject.getJSONObject(StringCodec.decode(StringDecoderAlt.decode(new byte[]{}, 48)));

            String tokenKey = StringCodec.decode(StringDecoder.decode(new byte[]{}, 157));

            newToken = maParmsJSON.optString(tokenKey);
            maxPollLimit = maParmsJSON.optInt(StringDecoder.decode(new byte[]{}, 18), -1);
            minPollLimit = maParmsJSON.optInt(StringDecoderAlt.decode(new byte[]{}, 240), -1);
            // Limits are applied before the token check, so they take effect even when the reply
            // is rejected for an empty token.
            if (maxPollLimit >= 0 && minPollLimit >= 0) {
                LimitManager.getInstance().setLimits(minPollLimit, maxPollLimit);
            }

            if (TextUtils.isEmpty(newToken)) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        try {
            // Persisted first, so the second lookup in getDeviceId can find the token when the
            // in-memory copy is empty.
            ServerIdStore.getInstance().save(newToken);

            if (VivoAntiFraud.getServerIdCallback() != null) {

                // The in-memory copy is set only when a callback is registered; otherwise
                // getDeviceId picks the token up from the store.
                AppContextHolder.serverId = newToken;
                VivoAntiFraud.getServerIdCallback().onSuccess(new StringBuilder(StringDecoder.decode(new byte[]{}, 44)).append(newToken).toString());

            }

            // Reached after the save and the callback, and also when no callback is registered.
            ThreadManager.quitAll();
        } catch (Exception e) {

        }

        return true;
    }

    /**
     * Lazy holder: INSTANCE is created when getInstance first touches this class, through the byte
     * constructor so that pollTask exists.
     */
    public static final class SingletonHolder {

        private static final DeviceIdProvider INSTANCE = new DeviceIdProvider((byte) 0);

        private SingletonHolder() {
        }

        public static DeviceIdProvider getInstance() {
            return INSTANCE;
        }

    }

    /**
     * Returns the first available of these: the cached server ID, the stored server ID, a local
     * ID, or encoded collected data. Each comes behind its own fixed prefix, so callers can tell
     * the sources apart. Synchronization makes the load-and-cache step run for one caller at a
     * time.
     */
    public final synchronized String getDeviceId() {

        if (!TextUtils.isEmpty(AppContextHolder.serverId)) {
            return new StringBuilder(StringDecoderAlt.decode(new byte[]{}, 160)).append(AppContextHolder.serverId).toString();
        }

        String serverId = ServerIdStore.getInstance().load();

        if (!TextUtils.isEmpty(serverId)) {
            // Cached, so later calls take the first branch.
            AppContextHolder.serverId = serverId;
            return new StringBuilder(StringDecoder.decode(new byte[]{}, 195)).append(AppContextHolder.serverId).toString();

        }

        String localId = DeviceInfoCollector.getInstance().getLocalId();
        if (!TextUtils.isEmpty(localId)) {

            return new StringBuilder(StringDecoderAlt.decode(new byte[]{}, 168)).append(localId).toString();
        }

        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;

        // With no option set, the result carries an encoded error report instead of device data.
        // If encoding fails, a Base64 form of the message and exception is returned under another
        // prefix.
        if (option == null) {

            String emptyParameterMessage = StringCodec.decode(StringDecoderAlt.decode(new byte[]{}, 252));

            try {

                return new StringBuilder(StringDecoderAlt.decode(new byte[]{}, 213)).append(
                        StreamUtils.encode(
                        ErrorReporter.getInstance().format(new IllegalAccessException(emptyParameterMessage))
                                .getBytes())).toString();
            } catch (Exception ex) {
                // Flag 0 is Base64.DEFAULT, which wraps long output with newlines.
                return new StringBuilder(StringDecoder.decode(new byte[]{}, 90)).append(
                        Base64.encodeToString((emptyParameterMessage + StringDecoderAlt.decode(new byte[]{}, 222) + ex).getBytes(), 0)).toString();

            }

        }

        boolean verbose = option.isVerbose();
        // Collect mode is 1 when verbose and 0 otherwise. Unlike getPolicyFlags, the collect bit
        // (2) is never set here.
        String payload = DeviceInfoCollector.getInstance().collect(verbose ? 1 : 0);

        if (!TextUtils.isEmpty(payload)) {
            try {

                // If encoding the payload throws, the exception is formatted and encoded instead.
                // If that also fails, the exception text is Base64-encoded, so this branch always
                // returns a prefixed string.
                return new StringBuilder(StringDecoderAlt.decode(new byte[]{}, 189)).append(
                        StreamUtils.encode(payload.getBytes())).toString();
            } catch (Exception ioe) {

                try {

                    return new StringBuilder(StringDecoder.decode(new byte[]{}, 122)).append(
                            StreamUtils.encode(ErrorReporter.getInstance().format(ioe)
                                    .getBytes())).toString();

                } catch (Exception besterr) {

                    return new StringBuilder(StringDecoder.decode(new byte[]{}, 53)).append(
                            Base64.encodeToString(besterr.toString().getBytes(), 0)).toString();
                }
            }
        } else {
            // Empty collected data is reported as an encoded IllegalStateException under its own
            // prefix. The Base64 fallback below covers only IOException.
            try {
                return new StringBuilder(StringDecoder.decode(new byte[]{}, 154)).append(StreamUtils.encode(
                        ErrorReporter.getInstance().format(new IllegalStateException()).getBytes())).toString();
            } catch (IOException ioe1) {
                return new StringBuilder(StringDecoderAlt.decode(new byte[]{}, 229)).append(Base64.encodeToString(ioe1.toString()
                        .getBytes(), 0)).toString();
            }
        }
    }

    /**
     * Returns the collected device data used as the request body. Mode bits are 2 when collection
     * is allowed, which includes the case where no config exists, and 1 when verbose. Example: no
     * config and verbose true gives 2|1 = 3; a config disabling collection with verbose false
     * gives 0.
     */
    public String getPolicyFlags() {

        ConfigInfo localConfig = ConfigManager.getInstance().getConfig();

        boolean allowCollect = localConfig == null || localConfig.isCollectEnabled();

        boolean verbose = VivoAntiFraud.option.isVerbose();
        int policy = (allowCollect ? 2 : 0) | (verbose ? 1 : 0);
        String ret = DeviceInfoCollector.getInstance().collect(policy);
        return ret;
    }

    /**
     * Read on each request run through the method reference bound in the private constructor.
     */
    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }

    /**
     * Assigned only in the byte constructor, which SingletonHolder uses.
     */
    private TaskRunnable pollTask;

    /**
     * Each call schedules the same pollTask object, so retryCounter is shared across those runs.
     */
    public final void startPolling() {
        pollTask.schedule();
    }

}
