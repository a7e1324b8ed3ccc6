/*
 * Picks one identifier fetcher for the running device and returns its identifier under a fixed
 * time budget; separately, it reads integer extras from a sticky broadcast. The Context
 * constructor lowercases Build.MANUFACTURER and tests it against eleven decoded substrings in
 * turn, and the first match chooses the fetcher type. That fetcher is stored in source, and
 * getDeviceId only reads that field. createSource walks the same eleven fetcher types in the same
 * order, but returns a new fetcher without storing it. The static helper uses the shared
 * application context from AppContextHolder rather than the instance one.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.common.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class DeviceInfoManager {
    /**
     * Kept for createSource; null when the no-argument constructor is used.
     */
    private Context context;
    /**
     * Fetcher chosen once at construction; null when the context is null or no manufacturer
     * substring matched, in which case getDeviceId returns an empty string.
     */
    private TimedIdFetcher source;

    /**
     * Budget in milliseconds that getDeviceId passes to every fetch.
     */
    private static final long TIMEOUT_MILLIS = 150L;

    /**
     * Leaves context and source null, so getDeviceId on such an instance always returns "".
     */
    public DeviceInfoManager() {
    }

    public DeviceInfoManager(Context context) {
        this.context = context;
        TimedIdFetcher fetcher;
        if (context != null) {
            // Lowercased before matching, so each decoded substring below is compared against the
            // lowercase name; the order of checks matters because a name containing two substrings
            // takes the earlier branch.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(StringDecoderAlt.decode(new byte[]{}, 55))) {
                fetcher = new OaidServiceFetcher(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 97))) {
                fetcher = new VendorIdSourceB(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 225))) {
                fetcher = new VendorIdSourceC(context);
            } else if (manufacturer.contains(StringDecoderAlt.decode(new byte[]{}, 88))) {
                fetcher = new ProviderCursorFetcher(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 116))) {
                fetcher = new ProviderBundleFetcher(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 31))) {
                fetcher = new VendorIdSourceF(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 112))) {
                fetcher = new VendorIdSourceG(context);
            } else if (manufacturer.contains(StringDecoderAlt.decode(new byte[]{}, 150))) {
                fetcher = new VendorIdSourceH(context);
            } else if (manufacturer.contains(StringDecoderAlt.decode(new byte[]{}, 8))) {
                fetcher = new ProviderIdSource(context);
            } else if (manufacturer.contains(StringDecoderAlt.decode(new byte[]{}, 185))) {
                fetcher = new ReflectionIdSource(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 23))) {
                fetcher = new ServiceIdSource(context);
            } else {
                // Unknown manufacturer: no fetcher, so getDeviceId yields "".
                fetcher = null;
            }
        } else {
            fetcher = null;
        }
        this.source = fetcher;
    }

    /**
     * Makes the same kind of choice as the constructor, on demand from the stored context; returns
     * null when context is null or nothing matches, and leaves source unchanged.
     */
    private TimedIdFetcher createSource() {
        if (context == null) {
            return null;
        }
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 236))) {
            return new OaidServiceFetcher(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 251))) {
            return new VendorIdSourceB(context);
        } else if (manufacturer.contains(StringDecoderAlt.decode(new byte[]{}, 195))) {
            return new VendorIdSourceC(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 18))) {
            return new ProviderCursorFetcher(context);
        } else if (manufacturer.contains(StringDecoderAlt.decode(new byte[]{}, 5))) {
            return new ProviderBundleFetcher(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 191))) {
            return new VendorIdSourceF(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 161))) {
            return new VendorIdSourceG(context);
        } else if (manufacturer.contains(StringDecoderAlt.decode(new byte[]{}, 115))) {
            return new VendorIdSourceH(context);
        } else if (manufacturer.contains(StringDecoderAlt.decode(new byte[]{}, 9))) {
            return new ProviderIdSource(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 123))) {
            return new ReflectionIdSource(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 82))) {
            return new ServiceIdSource(context);
        } else {
            return null;
        }
    }

    /**
     * Returns five integers read from the current sticky broadcast, each keyed by a decoded name;
     * the map is empty when there is no application context or no sticky intent, and any exception
     * returns the map as built so far.
     */
    public static Map<String, Integer> getStickyIntExtras() {
        Context context = AppContextHolder.appContext;
        Map<String, Integer> map = new HashMap<>();
        try {
            if (context == null) {
                return map;
            }
            // 传入 null 接收器，直接返回当前的粘性广播 Intent
            Intent stickyIntent = context.registerReceiver(null,
                    new IntentFilter(StringDecoderAlt.decode(new byte[]{}, 210)));
            // No such broadcast is currently held by the system, so nothing can be read.
            if (stickyIntent == null) {
                return map;
            }
            int firstValue = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 103), 0);
            int secondValue = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 76), 0);
            // Every other extra defaults to 0 when absent; this one falls back to 100.
            int thirdValue = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 195), 100);
            int fourthValue = stickyIntent.getIntExtra(StringDecoderAlt.decode(new byte[]{}, 102), 0);
            int fifthValue = stickyIntent.getIntExtra(StringDecoderAlt.decode(new byte[]{}, 93), 0);
            // Values are stored only after all five reads have run, each under its own decoded
            // key.
            map.put(StringDecoderAlt.decode(new byte[]{}, 121), firstValue);
            map.put(StringDecoder.decode(new byte[]{}, 107), secondValue);
            map.put(StringDecoderAlt.decode(new byte[]{}, 249), thirdValue);
            map.put(StringDecoder.decode(new byte[]{}, 130), fourthValue);
            map.put(StringDecoderAlt.decode(new byte[]{}, 130), fifthValue);
            return map;
        } catch (Exception e) {
            return map;
        }
    }

    /**
     * Delegates to the chosen fetcher with TIMEOUT_MILLIS; with no fetcher it returns "" rather
     * than null.
     */
    public final String getDeviceId() {
        if (source == null) {
            return "";
        }
        return source.getIdWithTimeout(TIMEOUT_MILLIS);
    }
}
