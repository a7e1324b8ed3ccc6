/*
 * Tracks two Android networks, each picked by a transport type, through ConnectivityManager
 * callbacks, and opens URL connections routed over them. registerNetworkCallbacks must run first:
 * it drops earlier callbacks, clears both networks and posts one new registration per transport to
 * TaskExecutor, so the network fields fill in asynchronously. The inner callbacks write
 * primaryNetwork and secondaryNetwork, and the connection methods read them once into locals. When
 * a needed network is missing, those methods fall back to a plain URL.openConnection or, in one
 * case, return null. getNetworkStatus turns the Wi-Fi state into the int codes declared here.
 */
package com.vivo.ic.dm.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.config.NetworkStateChecker;
import com.vivo.ic.dm.thread.TaskExecutor;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import app.codec2.Oo0oOO;
import app.codec2.o0O0O0oo_2;

public class NetworkBinder {
    private static final String LOG_TAG = null;

    /**
     * Singleton created lazily by getInstance.
     */
    private static NetworkBinder instance = null;

    /**
     * Set by PrimaryCallback.onAvailable and cleared on losing, lost or unavailable. It is
     * volatile so a value written on the callback thread is seen by threads opening connections.
     */
    private volatile Network primaryNetwork;
    private volatile Network secondaryNetwork;
    /**
     * Both callbacks are kept so the next registerNetworkCallbacks call can unregister them before
     * registering replacements.
     */
    public ConnectivityManager.NetworkCallback primaryCallback;
    public ConnectivityManager.NetworkCallback secondaryCallback;

    /**
     * These modes choose the network in openBoundConnection and openConnectionWithMode.
     * openBoundConnection treats MODE_DEFAULT as MODE_PRIMARY.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_PRIMARY = 1;
    public static final int MODE_SECONDARY = 2;

    /**
     * These are the return codes of getNetworkStatus. Codes 0 to 2, 20 and 21 say which check
     * stopped it early, and 30 to 35 match NetworkInfo.State values one to one.
     */
    public static final int RESULT_ERROR = -1;
    public static final int RESULT_BOUND = 0;
    public static final int RESULT_WIFI_OFF = 1;
    public static final int RESULT_WIFI_UNUSABLE = 2;
    public static final int RESULT_NO_NETWORK_INFO = 20;
    public static final int RESULT_NO_STATE = 21;
    public static final int STATE_CONNECTING = 30;
    public static final int STATE_CONNECTED = 31;
    public static final int STATE_SUSPENDED = 32;
    public static final int STATE_DISCONNECTING = 33;
    public static final int STATE_DISCONNECTED = 34;
    public static final int STATE_UNKNOWN = 35;

    private NetworkBinder() {
        super();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet, and the second
     * null check stops two racing threads from both constructing one.
     */
    public static NetworkBinder getInstance() {
        if (instance == null) {
            synchronized (NetworkBinder.class) {
                if (instance == null) {
                    instance = new NetworkBinder();
                }
            }
        }
        return instance;
    }

    public void registerNetworkCallbacks(Context context) {
        // NetworkRequest and NetworkCallback need API 21, so older devices only log and return.
        // Both networks then stay null, and every connection method ends up on the direct path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            VLog.i(Oo0oOO.Oo0oOO(new byte[]{}, 137), o0O0O0oo_2.Oo0oOO(new byte[]{}, 168));
            return;
        }

        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(o0O0O0oo_2.Oo0oOO(new byte[]{}, 110));

        // Unregistering first keeps repeated calls from stacking registrations. Clearing the
        // fields stops stale Network handles from being used until the new callbacks report
        // onAvailable.
        unregisterCallback(connectivityManager, secondaryCallback);
        unregisterCallback(connectivityManager, primaryCallback);
        primaryNetwork = null;
        secondaryNetwork = null;

        primaryCallback = new PrimaryCallback();
        // The string is a field name on NetworkCapabilities, which registerCallbackForTransport
        // resolves to the transport constant by reflection.
        registerCallbackForTransport(connectivityManager, Oo0oOO.Oo0oOO(new byte[]{}, 69), primaryCallback);

        secondaryCallback = new SecondaryCallback();
        registerCallbackForTransport(connectivityManager, Oo0oOO.Oo0oOO(new byte[]{}, 29), secondaryCallback);
    }

    public URLConnection openBoundConnection(URL url, Proxy proxy, int network) throws IOException {
        // A mode of 0 becomes 1. Any value other than 1 or 2 falls through to the direct
        // connection below.
        network = network == MODE_DEFAULT ? MODE_PRIMARY : network;

        // Each volatile field is read once, so a callback clearing it cannot turn it null between
        // the check and the use.
        Network lastestNetwork = primaryNetwork;
        Network storageNetwork = secondaryNetwork;

        // Both networks must be known. If either callback has not reported onAvailable, or has
        // since cleared its field, the system default route is used.
        if (lastestNetwork == null || storageNetwork == null) {
            return openDirectConnection(url, proxy);
        }

        // Below API 23 every mode uses the direct connection, even when both networks are known.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (network == MODE_PRIMARY) {
                return openConnectionOn(storageNetwork, url, proxy);
            } else if (network == MODE_SECONDARY) {
                return openConnectionOn(lastestNetwork, url, proxy);
            } else {
                return openDirectConnection(url, proxy);
            }
        } else {
            return openDirectConnection(url, proxy);
        }
    }

    /**
     * Unlike openBoundConnection, this needs only the network for the chosen mode. With
     * MODE_SECONDARY and no primary network it returns null, so callers must handle null. Any
     * other mode uses secondaryNetwork if present, and otherwise connects directly.
     */
    public URLConnection openConnectionWithMode(URL url, Proxy proxy, int network) throws IOException {
        Network lastestNetwork = primaryNetwork;
        Network storageNetwork = secondaryNetwork;

        if (network == MODE_SECONDARY) {
            return lastestNetwork != null ? openConnectionOn(lastestNetwork, url, proxy) : null ;
        } else {
            return storageNetwork != null ? openConnectionOn(storageNetwork, url, proxy) : openDirectConnection(url, proxy);
        }
    }

    /**
     * The lint suppression covers Network.openConnection, which needs API 21. A Network only
     * reaches this method after a callback stored one, and callbacks are registered only on API 21
     * and above.
     */
    @SuppressLint("NewApi")
    private URLConnection openConnectionOn(Network network, URL url, Proxy proxy) throws IOException {
        // A null proxy selects the overload without a proxy argument.
        if (proxy != null) {
            return network.openConnection(url, proxy);
        }
        return network.openConnection(url);
    }


    /**
     * Same null-proxy rule, but on the default route with no network binding.
     */
    private URLConnection openDirectConnection(URL url, Proxy proxy) throws IOException {
        if (proxy != null) {
            return url.openConnection(proxy);
        }
        return url.openConnection();
    }

    public boolean hasUsableNetwork(Context mContext) {
        return primaryNetwork != null && ! NetworkStateChecker.getInstance().isAvailable(mContext);
    }

    private void unregisterCallback(final ConnectivityManager connectivityManager, final ConnectivityManager.NetworkCallback networkCallback) {
        // On the first registration there is no earlier callback, so nothing is unregistered.
        if (networkCallback == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // Unregistration runs later on TaskExecutor. Exceptions such as the
        // IllegalArgumentException for a callback that was never registered are logged, not
        // thrown.
        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {

                try {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                    VLog.w(Oo0oOO.Oo0oOO(new byte[]{}, 50), o0O0O0oo_2.Oo0oOO(new byte[]{}, 227));
                } catch (Exception e) {
                    VLog.w(o0O0O0oo_2.Oo0oOO(new byte[]{}, 143), Oo0oOO.Oo0oOO(new byte[]{}, 42), e);
                }
            }
        });
    }

    // The transport type constant is looked up on NetworkCapabilities by its field name
    private void registerCallbackForTransport(final ConnectivityManager connectivityManager, final String transportName, final ConnectivityManager.NetworkCallback networkCallback) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        try {
            // getDeclaredField throws NoSuchFieldException when the name is absent on this
            // platform, and the catch below handles it. getInt(null) reads the static constant.
            Field trasportType = NetworkCapabilities.class.getDeclaredField(transportName);
            trasportType.setAccessible(true);
            final NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(trasportType.getInt(null));
            final NetworkRequest build = builder.build();

            // Registration is also posted. Its exceptions are swallowed, so the log line after it
            // runs whether or not registration succeeded.
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        connectivityManager.registerNetworkCallback(build, networkCallback);
                    } catch (Exception ignored) {

                    }
                    VLog.w(Oo0oOO.Oo0oOO(new byte[]{}, 21), o0O0O0oo_2.Oo0oOO(new byte[]{}, 185) + transportName);
                }
            });

        } catch (Exception e) {
            VLog.w(o0O0O0oo_2.Oo0oOO(new byte[]{}, 69), Oo0oOO.Oo0oOO(new byte[]{}, 200), e);
            // If the request cannot be built, onUnavailable is invoked directly on API 26 and
            // above, the level that added it. That clears the callback's network field just as a
            // system-reported failure would.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                networkCallback.onUnavailable();
            }
        }
    }

    /**
     * Returns RESULT_BOUND when hasUsableNetwork is true. Otherwise it runs the Wi-Fi checks in
     * order and returns at the first one that fails. Any Throwable, including reflection failures
     * or a null result unboxed into a primitive, is logged and gives RESULT_ERROR.
     */
    public int getNetworkStatus(Context context) {
        int result = RESULT_ERROR;
        try {
            if (hasUsableNetwork(context)) {
                result = RESULT_BOUND;
            } else {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Oo0oOO.Oo0oOO(new byte[]{}, 197));
                // A missing WifiManager returns RESULT_ERROR without logging.
                if (wifiManager == null) {
                    return result;
                }
                // Each WifiManager method is looked up by name through reflection. A lookup that
                // fails ends up in the Throwable catch.
                Method wifiEnabled = WifiManager.class.getMethod(o0O0O0oo_2.Oo0oOO(new byte[]{}, 44));
                wifiEnabled.setAccessible(true);
                boolean available = (boolean) wifiEnabled.invoke(wifiManager);
                if (! available) {
                    result = RESULT_WIFI_OFF;
                    return result;
                }
                Method wifiState = WifiManager.class.getMethod(o0O0O0oo_2.Oo0oOO(new byte[]{}, 14));
                wifiState.setAccessible(true);
                int state = (int) wifiState.invoke(wifiManager);
                // Only a state of exactly 1 continues; any other value, such as 0 or 3, gives
                // RESULT_WIFI_UNUSABLE.
                if (state != 1) {
                    result = RESULT_WIFI_UNUSABLE;
                    return result;
                }
                Method getNetworkInfo = WifiManager.class.getMethod(Oo0oOO.Oo0oOO(new byte[]{}, 152));
                getNetworkInfo.setAccessible(true);
                NetworkInfo networkInfo = (NetworkInfo) getNetworkInfo.invoke(wifiManager);
                if (networkInfo == null) {
                    result = RESULT_NO_NETWORK_INFO;
                    return result;
                }
                NetworkInfo.State state1 = networkInfo.getState();
                if (state1 == null) {
                    result = RESULT_NO_STATE;
                    return result;
                }
                // Maps each NetworkInfo.State to its STATE_ code. The default branch is reached
                // only for a value outside these six.
                switch (state1) {
                    case CONNECTING: {
                        result = STATE_CONNECTING;
                        break;
                    }
                    case CONNECTED: {
                        result = STATE_CONNECTED;
                        break;
                    }
                    case SUSPENDED: {
                        result = STATE_SUSPENDED;
                        break;
                    }
                    case DISCONNECTING: {
                        result = STATE_DISCONNECTING;
                        break;
                    }
                    case DISCONNECTED: {
                        result = STATE_DISCONNECTED;
                        break;
                    }
                    case UNKNOWN: {
                        result = STATE_UNKNOWN;
                        break;
                    }
                    default:
                        result = RESULT_ERROR;
                        break;
                }
            }
        } catch (Throwable throwable) {
            // Overwrites any partial result, so a failure part way through always reports
            // RESULT_ERROR.
            result = RESULT_ERROR;
            VLog.w(Oo0oOO.Oo0oOO(new byte[]{}, 113), o0O0O0oo_2.Oo0oOO(new byte[]{}, 17) + result, throwable);
        }
        return result;
    }

    /**
     * Keeps primaryNetwork current. onLosing already clears it, so new connections stop using the
     * network once the system reports it is about to go, before onLost.
     */
    private class PrimaryCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            primaryNetwork = network;
            VLog.i(Oo0oOO.Oo0oOO(new byte[]{}, 85), o0O0O0oo_2.Oo0oOO(new byte[]{}, 81) + primaryNetwork);
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
            primaryNetwork = null;
            VLog.i(o0O0O0oo_2.Oo0oOO(new byte[]{}, 163), o0O0O0oo_2.Oo0oOO(new byte[]{}, 62) + primaryNetwork);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            primaryNetwork = null;
            VLog.i(o0O0O0oo_2.Oo0oOO(new byte[]{}, 102), Oo0oOO.Oo0oOO(new byte[]{}, 238) + primaryNetwork);
        }

        /**
         * Besides system delivery, registerCallbackForTransport calls this directly when building
         * the request fails.
         */
        @Override
        public void onUnavailable() {
            super.onUnavailable();
            primaryNetwork = null;
            VLog.i(Oo0oOO.Oo0oOO(new byte[]{}, 91), Oo0oOO.Oo0oOO(new byte[]{}, 128) + primaryNetwork);

        }
    }

    /**
     * Mirrors PrimaryCallback for secondaryNetwork, with the same clearing on losing, lost and
     * unavailable.
     */
    private class SecondaryCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            secondaryNetwork = network;
            VLog.i(o0O0O0oo_2.Oo0oOO(new byte[]{}, 141), Oo0oOO.Oo0oOO(new byte[]{}, 30) + secondaryNetwork);
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
            secondaryNetwork = null;
            VLog.i(Oo0oOO.Oo0oOO(new byte[]{}, 77), Oo0oOO.Oo0oOO(new byte[]{}, 49) + secondaryNetwork);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            secondaryNetwork = null;
            VLog.i(Oo0oOO.Oo0oOO(new byte[]{}, 175), o0O0O0oo_2.Oo0oOO(new byte[]{}, 240) + secondaryNetwork);
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            secondaryNetwork = null;
            VLog.i(Oo0oOO.Oo0oOO(new byte[]{}, 162), Oo0oOO.Oo0oOO(new byte[]{}, 160) + secondaryNetwork);
        }
    }
}
