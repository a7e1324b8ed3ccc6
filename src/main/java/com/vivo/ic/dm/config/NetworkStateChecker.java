/*
 * Decides whether the current network can reach a probe URL, and caches the verdict per network
 * identity. Two singletons, one per mode, each keep a state (idle, running, failed, success), the
 * identity of the network last probed, and a lock. startProbe marks the state running and runs the
 * check on a worker when called from the main thread, otherwise inline; isAvailable waits on the
 * lock for the verdict. The check builds the probe URL from configuration unless preset, filters
 * on network type, then sends HTTP requests that follow redirects and retry timeouts, matching the
 * response body against a pattern list.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.NetworkBinder;
import com.vivo.ic.dm.thread.DownloadExecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class NetworkStateChecker {
    /**
     * Upper bound on Location hops followed per probe; once RedirectState.redirectCount reaches
     * it, handleRedirect stops throwing and the response counts as no match.
     */
    public static final int MAX_REDIRECTS = 7;
    /**
     * STATE_IDLE and STATE_NONE share 0, so a fresh checker stays idle until startProbe sets it to
     * running.
     */
    public static final int STATE_IDLE = 0;
    private static final int STATE_NONE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCESS = 3;
    /**
     * Used for both the connect and read timeouts in openProbeConnection; exceeding either
     * surfaces as SocketTimeoutException and counts toward MAX_ATTEMPTS.
     */
    private static final int TIMEOUT_MS = 6000;
    /**
     * Timeouts allowed before probeCaptivePortal gives up with false; redirects raise the same
     * attempt counter, which the loop caps at 10.
     */
    private static final int MAX_ATTEMPTS = 3;
    /**
     * Only the first six characters of the SIM operator string are scanned for digits in
     * getOperatorCode.
     */
    private static final int OPERATOR_CODE_LENGTH = 6;
    /**
     * Checker created with mode 1 by getInstance; sAltInstance holds the mode 2 checker from
     * getAltInstance.
     */
    private static NetworkStateChecker sInstance;
    private static NetworkStateChecker sAltInstance;
    /**
     * Regular expressions searched case-insensitively in a 200 or 204 response body; the first one
     * that finds a match makes the probe succeed.
     */
    private static final String[] CAPTIVE_PATTERNS = {

        };
    public static final String SHARED_VALUE = StringDecoder.decode(new byte[]{}, 56);
    private static final String HIDDEN_VALUE = StringDecoderAlt.decode(new byte[]{}, 12);
    private static final String SPARE_VALUE = StringDecoder.decode(new byte[]{}, 172);
    /**
     * Guards the handoff of the probe result: the task writes state and ssid and calls notifyAll
     * while holding it, and isAvailable waits on it.
     */
    private final Object lock = new Object();
    /**
     * When the constructor leaves this null, isProbeAllowed builds it from configuration on first
     * use; while it is empty, isProbeAllowed returns false without probing.
     */
    public String probeUrl = null;
    /**
     * Volatile so a caller thread sees the running, failed or success value written by the worker
     * without holding the lock.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Identity of the network the last verdict belongs to: the Wi-Fi SSID or, without Wi-Fi, the
     * SIM operator code.
     */
    private String ssid = null;
    /**
     * Passed to NetworkBinder when opening probe connections; mode 2 also skips the network-type
     * filter in isProbeAllowed.
     */
    private int mode;

    private NetworkStateChecker(int modeParam){
        mode = modeParam;
        // Reads a value through the reflective getProperty lookup; when it differs from the
        // compared constant, a preset probe URL is stored and the configuration lookup in
        // isProbeAllowed is skipped.
        String propertyValue = getProperty(StringDecoder.decode(new byte[]{}, 153),
                StringDecoder.decode(new byte[]{}, 51));
        if (!propertyValue.equals(StringDecoderAlt.decode(new byte[]{}, 46))) {
            probeUrl = StringDecoder.decode(new byte[]{}, 228);
        }
    }

    /**
     * Static accessors over private fields; the anonymous task in startProbe reaches this
     * checker's mode, lock and state through them.
     */
    public static int getMode(NetworkStateChecker checker) {
        return checker.mode;
    }

    public static Object getLock(NetworkStateChecker checker) {
        return checker.lock;
    }

    public static int getState(NetworkStateChecker checker) {
        return checker.state;
    }

    public static String getSsid(NetworkStateChecker checker) {
        return checker.ssid;
    }

    /**
     * Starts a probe only when none has produced a state yet; a running, failed or successful
     * checker is left alone.
     */
    public void startIfIdle(Context context) {
        if (state == STATE_IDLE) {
            startProbe(context);
        }
    }

    /**
     * Returns false without probing while the download manager is not initialised.
     */
    public boolean isAvailable(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        } else {
            String currentNetworkId = getNetworkIdentity(context);
            // Reuses the last verdict only when it is a failure recorded for the same network
            // identity; any other case asks for a new probe. startProbe only logs if one is
            // already running, and the wait below still applies.
            if (ssid == null || !ssid.equals(currentNetworkId) || state != STATE_FAILED) {
                startProbe(context);
                synchronized (lock) {
                    // Waits at most 5 seconds for the task's notifyAll. When startProbe ran the
                    // task inline on this thread, the state is already final and the wait is
                    // skipped. On timeout or interrupt the state is still running, so the method
                    // returns false.
                    if (state != STATE_FAILED && state != STATE_SUCCESS) {
                        try {
                            lock.wait(5000L);
                        } catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                }
            }
            return state == STATE_SUCCESS;
        }
    }

    /**
     * Static bridge that lets the startProbe task call the private isProbeAllowed.
     */
    public static boolean checkNetworkOf(NetworkStateChecker checker, Context context, int networkMode) {
        return checker.isProbeAllowed(context, networkMode);
    }

    /**
     * Lazily creates the mode 1 checker under the class lock; the inner null check stops two
     * threads that both saw null from each creating an instance.
     */
    public static NetworkStateChecker getInstance() {
        if (sInstance == null) {
            synchronized (NetworkStateChecker.class) {
                if (sInstance == null) {
                    sInstance = new NetworkStateChecker(1);
                }
            }
        }
        return sInstance;
    }

    public static int setState(NetworkStateChecker checker, int newState) {
        checker.state = newState;
        return newState;
    }

    public static String setSsid(NetworkStateChecker checker, String newSsid) {
        checker.ssid = newSsid;
        return newSsid;
    }

    public static String resolveNetworkId(NetworkStateChecker checker, Context context) {
        return checker.getNetworkIdentity(context);
    }

    /**
     * Same lazy creation as getInstance, but for the mode 2 checker.
     */
    public static NetworkStateChecker getAltInstance() {
        if (sAltInstance == null) {
            synchronized (NetworkStateChecker.class) {
                if (sAltInstance == null) {
                    sAltInstance = new NetworkStateChecker(2);
                }
            }
        }
        return sAltInstance;
    }

    /**
     * Fails without a probe URL and probes directly in mode 2. In other modes it probes only on a
     * connected network of type 1 (ConnectivityManager.TYPE_WIFI).
     */
    private boolean isProbeAllowed(Context context, int networkMode) {
        boolean withinLimit = true;
    
    // 1. Check/Initialize probe URL from config manager
    if (this.probeUrl == null) {
        // The configured value is wrapped between a fixed prefix and suffix to form the URL. A
        // missing entry stores an empty string, so later calls return false at once instead of
        // rereading configuration.
        String configKey = StringDecoder.decode(new byte[]{}, 38);
        
        String configValue = ConfigManager.getInstance().getString(configKey, null);
        
        if (configValue == null) {
            this.probeUrl = "";
        } else {
            String urlPrefix = StringDecoderAlt.decode(new byte[]{}, 204);
            String urlSuffix = StringDecoder.decode(new byte[]{}, 242);
            
            this.probeUrl = urlPrefix + configValue + urlSuffix;
        }
    }
    
    // 2. Validate URL
    if (TextUtils.isEmpty(this.probeUrl)) {
        return false;
    }
    
    // 3. Mode 2 probes without checking the network type
    if (networkMode == 2) {
        return probeCaptivePortal(networkMode);
    }
    
    // 4. Other modes: only probe on a connected network of type 1
    ConnectivityManager connectivityManager = 
        (ConnectivityManager) context.getSystemService(
            StringDecoderAlt.decode(new byte[]{}, 181)
        );
    
    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
    
    // Type 0 is ConnectivityManager.TYPE_MOBILE; a mobile data network is rejected before its
    // connection state is checked.
    if (activeNetwork != null && activeNetwork.getType() == 0) {
        return false;
    }
    
    if (activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
        // Any type other than 1 (Wi-Fi) fails here; the probe runs only when this is true.
        withinLimit = activeNetwork.getType() == 1;
        return withinLimit && probeCaptivePortal(networkMode);
    }
    
    // No active network, or one that is not yet connected, gives false without probing.
    return false;
}

    /**
     * Produces the key compared against ssid in isAvailable: the Wi-Fi SSID when there is one,
     * otherwise the SIM operator code, which may be "0" or null when that lookup fails.
     */
    private String getNetworkIdentity(Context context) {
        String wifiSsid = getWifiSsid(context);
        return TextUtils.isEmpty(wifiSsid) ? getOperatorCode(context) : wifiSsid;
    }

    private String getWifiSsid(Context context) {
    // 1. Input validation
    if (context == null) {
        return null;
    }
    
    // Any exception from the system services is logged and turned into null, so getNetworkIdentity
    // falls back to the operator code.
    try {
        // 2. Get connectivity manager
        ConnectivityManager connectivityManager = 
            (ConnectivityManager) context.getSystemService(
                StringDecoderAlt.decode(new byte[]{}, 70)
            );
        
        if (connectivityManager == null) {
            return null;
        }
        
        // 3. Get active network info
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        
        // 4. Check if connected to Wi-Fi
        if (activeNetwork == null || 
            ConnectivityManager.TYPE_WIFI != activeNetwork.getType()) {
            // Only an active Wi-Fi network yields an SSID; an absent or non-Wi-Fi network gives
            // null.
            return null;
        }
        
        // 5. Get Wi-Fi manager
        WifiManager wifiManager = 
            (WifiManager) context.getApplicationContext().getSystemService(
                StringDecoderAlt.decode(new byte[]{}, 51)
            );
        
        if (wifiManager == null) {
            return null;
        }
        
        // 6. Get Wi-Fi connection info and SSID
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        
        if (wifiInfo == null) {
            return null;
        }
        
        return wifiInfo.getSSID();
        
    } catch (Exception ex) {
        ex.printStackTrace();
        return null;
    }
}

    /**
     * Returns "0" when telephony or a usable operator string is unavailable, and null when the
     * lookup throws.
     */
    private String getOperatorCode(Context context) {
   // 1. Input validation
        if (context == null) {
            return null;
        }
        
        try {
            // 2. Get TelephonyManager
            String telephonyServiceName = StringDecoder.decode(new byte[]{
                0x50, 0x6c, 0x59, 0x35, 0x56, 0x7a, 0x49, 0x3d, 
                0xa
            }, 0x4e);
            
            TelephonyManager telephonyManager = 
                (TelephonyManager) context.getSystemService(telephonyServiceName);
            
            // 3. Handle null TelephonyManager
            if (telephonyManager == null) {
                return String.valueOf(0);
            }
            
            // 4. Get SIM operator
            String simOperator = telephonyManager.getSimOperator();
            
            // Operator strings shorter than five characters are treated as absent and reported as
            // "0".
            if (simOperator == null || simOperator.length() < 5) {
                return String.valueOf(0);
            }
            
            // 5. Extract numeric characters
            StringBuilder operatorCode = new StringBuilder();
            
            try {
                // Skips leading non-digits, then collects digits until the next non-digit.
                // Example: "a1234" gives "1234", "12a34" gives "12", and a seven-digit string is
                // cut to its first six digits. Six leading non-digit characters yield an empty
                // string.
                int maxLength = simOperator.length();
                
                // Limit to predefined max length
                if (maxLength > OPERATOR_CODE_LENGTH) {
                    maxLength = OPERATOR_CODE_LENGTH;
                }
                
                // 6. Filter numeric characters
                for (int i = 0; i < maxLength; i++) {
                    char currentChar = simOperator.charAt(i);
                    
                    if (Character.isDigit(currentChar)) {
                        operatorCode.append(currentChar);
                    } else if (operatorCode.length() > 0) {
                        break; // Stop at first non-digit after digits
                    }
                }
                
                return operatorCode.toString();
                
            } catch (Exception ex) {
                ex.printStackTrace();
                return String.valueOf(0);
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
}

    /**
     * Probes the configured URL for the given network mode, following
     * redirects and retrying on timeouts.
     */
    private boolean probeCaptivePortal(int networkMode) {
        // Pre‑conditions are handled by the caller (isProbeAllowed)
        boolean portalDetected = false;
        // Carries three values across loop iterations: the URL being requested, the original URL
        // that redirects are resolved against, and the redirect count.
        RedirectState state = new RedirectState();
        state.originalUrl = probeUrl;
        state.currentUrl = probeUrl;
        // Despite its name, retry set to true ends the loop: it marks that a verdict has been
        // reached.
        boolean retry = false;
        int attempt = 0;

        // attempt counts both followed redirects and timeouts, and 10 caps their combined total.
        // Example: two timeouts, then a redirect, leave attempt at 3 and the loop goes on, because
        // only the timeout branch checks MAX_ATTEMPTS; one more timeout makes it 4 and ends the
        // loop with false.
        while (!retry && attempt < 10) {
            HttpURLConnection connection = null;
            try {
                try {
                    // Open connection honoring the supplied networkMode
                    connection = openProbeConnection(state.currentUrl, networkMode);
                    // NetworkBinder gave no connection for this mode, so the probe fails
                    // immediately.
                    if (connection == null) {
                        return false;
                    }

                    // Analyse response (may provide a final answer / redirect signal)
                    boolean result = readProbeResponse(connection, state);
                    retry = true;                 // finish loop once we have a result
                    portalDetected = result;
                } catch (ProbeRedirectException redirect) {
                    // handleRedirect has already stored the new URL in state, so the next
                    // iteration connects to it.
                    VLog.i(StringDecoderAlt.decode(new byte[]{}, 49),
                            StringDecoderAlt.decode(new byte[]{}, 198) + attempt);
                    attempt++;
                } catch (SocketTimeoutException e) {
                    // Connect and read timeouts arrive here, rethrown by readProbeResponse; the
                    // same URL is tried again until MAX_ATTEMPTS timeouts have occurred.
                    VLog.i(StringDecoderAlt.decode(new byte[]{}, 226),
                            StringDecoderAlt.decode(new byte[]{}, 129) + attempt);
                    attempt++;
                    if (attempt >= MAX_ATTEMPTS) {
                        retry = true;
                        portalDetected = false;
                    }
                } finally {
                    // Disconnects after every attempt, including redirects and timeouts, so each
                    // iteration opens a fresh connection.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            } catch (Exception e) {
                // Any other exception, such as a malformed URL rejected by new URL, ends the loop
                // with false.
                VLog.i(StringDecoderAlt.decode(new byte[]{}, 183),
                        StringDecoderAlt.decode(new byte[]{}, 106) + e);
                e.printStackTrace();
                portalDetected = false;
                break;
            }
        }

        String logMsg = StringDecoder.decode(new byte[]{}, 159) + portalDetected + 
        StringDecoder.decode(new byte[]{}, 196) + mode;
        VLog.i(StringDecoderAlt.decode(new byte[]{}, 183), logMsg);
        return portalDetected;
    }

    /**
     * Open a connection for the probe, respecting the supplied networkMode.
     */
    private HttpURLConnection openProbeConnection(String targetUrl, int networkMode) throws IOException {
        // A bad URL throws MalformedURLException here, which probeCaptivePortal treats as a final
        // failure.
        URL url = new URL(targetUrl);
        HttpURLConnection connection = (HttpURLConnection) NetworkBinder.getInstance()
                .openConnectionWithMode(url, null, networkMode);
        if (connection == null) {
            return null;
        }
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 211),
                StringDecoder.decode(new byte[]{}, 250));
        connection.setRequestProperty(StringDecoderAlt.decode(new byte[]{}, 218),
                StringDecoderAlt.decode(new byte[]{}, 149));
        connection.setDoOutput(true);
        connection.setDoInput(true);
        return connection;
    }

    /**
     * Read the HTTP response, handle redirects and match the body against the patterns.
     *
     * @return true if a pattern matches the body or the peer could not be verified,
     *         false otherwise.
     */
    private boolean readProbeResponse(HttpURLConnection connection, RedirectState state) throws ProbeRedirectException, SocketTimeoutException {
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            // getResponseCode performs the request, so timeouts and SSL failures surface from this
            // call.
            int responseCode = connection.getResponseCode();
            VLog.d(StringDecoder.decode(new byte[]{}, 221),
                    StringDecoderAlt.decode(new byte[]{}, 23) + responseCode);

            // Success – read the body
            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT
                    || responseCode == HttpURLConnection.HTTP_OK) {
                // 200 and 204 both read the body; lines are joined without separators, so a
                // pattern cannot rely on line breaks.
                inputStream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream,
                        StringDecoderAlt.decode(new byte[]{}, 216)));
                StringBuilder bodyBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    bodyBuilder.append(line);
                }
                String bodyText = bodyBuilder.toString();
                VLog.d(StringDecoderAlt.decode(new byte[]{}, 192),
                        StringDecoderAlt.decode(new byte[]{}, 222) + bodyText);
                if (TextUtils.isEmpty(bodyText)) {
                    // Empty body: nothing to match.
                    return false;
                }
                boolean portalPresent = false;
                for (String pattern : CAPTIVE_PATTERNS) {
                    // Each pattern is compiled on every call, and find matches anywhere in the
                    // body rather than requiring the whole string.
                    Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                    Matcher matcher = p.matcher(bodyText);
                    if (matcher.find()) {
                        portalPresent = true;
                        VLog.d(StringDecoderAlt.decode(new byte[]{}, 110),
                                StringDecoderAlt.decode(new byte[]{}, 7) + matcher.group());
                        break;
                    }
                }
                return portalPresent;
            }

            // Redirect handling
            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || responseCode == HttpURLConnection.HTTP_SEE_OTHER
                    || responseCode == 307) {
                // Throws ProbeRedirectException when a new URL was resolved; it returns normally
                // only when the redirect is not followed.
                handleRedirect(connection, state, responseCode);
                // A redirect that is not followed counts as no match.
                return false;
            }

            // Any other HTTP status counts as no match.
            return false;
        } catch (SSLPeerUnverifiedException sslEx) {
            // This catch must precede IOException, its superclass; an unverifiable peer is
            // reported as a positive result.
            VLog.i(StringDecoder.decode(new byte[]{}, 150),
                    StringDecoderAlt.decode(new byte[]{}, 69) + sslEx);
            return true;
        } catch (SocketTimeoutException timeout) {
            // SocketTimeoutException is also an IOException, so it is rethrown before the generic
            // catch, letting the caller retry instead of counting it as no match.
            throw timeout;
        } catch (IOException ioEx) {
            VLog.i(StringDecoder.decode(new byte[]{}, 204),
                    StringDecoderAlt.decode(new byte[]{}, 187) + ioEx);
            ioEx.printStackTrace();
        } finally {
            // Closes the raw stream and then the reader wrapping it; each close failure is logged
            // and ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // An I/O error counts as no match.
        return false;
    }

    /**
     * Handle HTTP redirect responses.
     *
     * @throws ProbeRedirectException when we have a new URL to retry.
     */
    private void handleRedirect(HttpURLConnection connection, RedirectState state, int responseCode)
            throws ProbeRedirectException {
        VLog.i(StringDecoder.decode(new byte[]{}, 3),
                StringDecoderAlt.decode(new byte[]{}, 39) + responseCode);

        // The limit is checked before counting, so at most MAX_REDIRECTS (7) hops are followed and
        // the eighth redirect response counts as no match.
        if (state.redirectCount >= MAX_REDIRECTS) {
            // Too many redirects – give up.
            return;
        }
        String location = connection.getHeaderField(StringDecoder.decode(new byte[]{}, 216));
        if (TextUtils.isEmpty(location)) {
            return;
        }
        VLog.d(StringDecoderAlt.decode(new byte[]{}, 186),
                StringDecoder.decode(new byte[]{}, 87) + location);

        String resolvedUrl;
        try {
            URI originalUri = new URI(state.originalUrl);
            URI redirectUri = new URI(location);
            // Relative locations are resolved against the original probe URL, not the latest hop,
            // so a relative path after an absolute redirect points back at the first host.
            resolvedUrl = originalUri.resolve(redirectUri).toString();
        } catch (URISyntaxException e) {
            VLog.d(StringDecoder.decode(new byte[]{}, 169),
                    StringDecoder.decode(new byte[]{}, 108) + location +
            StringDecoder.decode(new byte[]{}, 198) + state.originalUrl);
            return;
        }
        // Count and URL change only after a successful resolve; throwing then unwinds
        // readProbeResponse so that probeCaptivePortal retries.
        state.redirectCount++;
        state.currentUrl = resolvedUrl;
        throw new ProbeRedirectException();
    }

    /**
     * Mutable state object for redirect handling (URL tracking and redirect count).
     */
    public static class RedirectState {
        /**
         * Next URL to request; starts as the probe URL and is replaced by each resolved redirect.
         */
        public String currentUrl;
        public String originalUrl;
        /**
         * Number of redirects followed so far, compared against MAX_REDIRECTS before each new hop.
         */
        public int redirectCount;

        private RedirectState() {}
    }

    /**
     * Custom exception used to signal that a redirect has been detected
     * and the caller should retry with the new URL stored in {@link RedirectState}.
     */
    public static class ProbeRedirectException extends Throwable {
        /**
         * Extends Throwable rather than Exception, so catch (Exception) blocks do not intercept
         * it; it passes from handleRedirect through readProbeResponse to probeCaptivePortal.
         */
        private ProbeRedirectException() {
            super((String) null);
        }
    }

    /**
     * Returns without probing, leaving the state unchanged, while the download manager is not
     * initialised.
     */
    public void startProbe(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        // A probe that is already running is not duplicated; the call only logs.
        if (state == STATE_RUNNING) {
            String logMsg = StringDecoderAlt.decode(new byte[]{}, 115) + mode;
            VLog.i(StringDecoder.decode(new byte[]{}, 138), logMsg);
        } else {
            // Set before the task is built so that a second caller sees running and does not start
            // another probe.
            state = STATE_RUNNING;
            final Context ctx = context;
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // Probe with this checker's mode
                    boolean wifiAllowed = NetworkStateChecker.checkNetworkOf(
                            NetworkStateChecker.this, ctx, NetworkStateChecker.getMode(NetworkStateChecker.this));
                    // The verdict and the identity are written together under the lock before
                    // notifyAll, so a woken isAvailable reads a matching pair.
                    synchronized (NetworkStateChecker.getLock(NetworkStateChecker.this)) {
                        state = wifiAllowed ? STATE_SUCCESS : STATE_FAILED;
                        // The identity is read after the probe, so it reflects the network at
                        // completion time.
                        ssid = NetworkStateChecker.resolveNetworkId(NetworkStateChecker.this, ctx);
                        VLog.i(StringDecoderAlt.decode(new byte[]{}, 128),
                                StringDecoder.decode(new byte[]{}, 139) + ssid +
                        StringDecoderAlt.decode(new byte[]{}, 189) + NetworkStateChecker.getState(NetworkStateChecker.this));
                        NetworkStateChecker.getLock(NetworkStateChecker.this).notifyAll();
                    }
                }
            };
            // On the main thread the probe is posted to the download executor, keeping network I/O
            // off that thread; on any other thread it runs inline and blocks the caller until the
            // verdict is set.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                DownloadExecutor.getInstance().post2(task, StringDecoderAlt.decode(new byte[]{}, 214));
            } else {
                task.run();
            }
        }
    }

 /**
  * Calls a static method that takes one String on a reflectively loaded class; any Throwable,
  * including a missing class or method, gives the default.
  */
 private static String getProperty(String key, String defaultValue) {
    // 1. Look up the class and method reflectively
    Class<?> targetClass = null;
    String value;
    
    try {
        String className = StringDecoder.decode(new byte[]{}, 242);
        
        targetClass = Class.forName(className);
        
        // Get method reference for the lookup
        String methodName = StringDecoderAlt.decode(new byte[]{}, 154);
        
        Method method = targetClass.getMethod(methodName, String.class);
        
        // Invoke the method to get the value
        value = (String) method.invoke(null, key);
        
    } catch (Throwable e) {
        e.printStackTrace();
        value = defaultValue;
    }
    
    // 2. Fallback to default value if result is empty
    if (value == null || value.length() == 0) {
        // A null or empty lookup result also yields the default.
        return defaultValue;
    } else {
        return value;
    }
}
}
