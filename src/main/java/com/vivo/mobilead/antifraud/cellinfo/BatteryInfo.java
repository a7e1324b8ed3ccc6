/*
 * Builds a map of five integer readings taken from the sticky broadcast intent that matches a
 * decoded filter action, using the app context held by AppContextHolder. A missing context, an
 * absent intent or any exception yields an empty or partial map, never an error.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.mobilead.antifraud.common.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import app.codec2.ByteStringDecoder;
import app.codec2.IndexedStringDecoder;

public final class BatteryInfo {

    public static Map<String, Integer> getBatteryInfo() {
        Map<String, Integer> info = new HashMap();
        Context context = AppContextHolder.context;
        // Without a context no broadcast can be queried, so the empty map is returned at once.
        if (context == null) {
            return info;
        } else {
            try {
                IntentFilter ifilter = new IntentFilter(IndexedStringDecoder.decode(new byte[]{}, 57));
                // Passing a null receiver registers nothing; the call only returns the last sticky
                // intent matching the filter, or null if none has been sent.
                Intent batteryStatus = context.registerReceiver(null, ifilter);
                if (batteryStatus == null) {
                    return info;
                }

                // Each extra absent from the intent falls back to its default: 0 for every reading
                // except level, which defaults to 100.
                int status = batteryStatus.getIntExtra(ByteStringDecoder.decode(new byte[]{}, 31), 0);
                int health = batteryStatus.getIntExtra(IndexedStringDecoder.decode(new byte[]{}, 81), 0);
                int level = batteryStatus.getIntExtra(IndexedStringDecoder.decode(new byte[]{}, 59), 100);
                int temp = batteryStatus.getIntExtra(IndexedStringDecoder.decode(new byte[]{}, 206), 0);
                int chargePlug = batteryStatus.getIntExtra(ByteStringDecoder.decode(new byte[]{}, 63), 0);
                // Keys are decoded afresh at each put, and if two decoded keys are equal the later
                // put replaces the earlier value.
                info.put(ByteStringDecoder.decode(new byte[]{}, 63), status);
                info.put(IndexedStringDecoder.decode(new byte[]{}, 146), health);
                info.put(IndexedStringDecoder.decode(new byte[]{}, 219), level);
                info.put(ByteStringDecoder.decode(new byte[]{}, 226), temp);
                info.put(ByteStringDecoder.decode(new byte[]{}, 52), chargePlug);
            } catch (Exception e) {
                // whatever was collected so far is returned
            }

            return info;
        }
    }
}
