package com.vivo.mobilead.util;

import android.net.TrafficStats;
import android.os.SystemClock;

/** The app's download speed since the last reading, in bytes per second, from the traffic counters. */
public final class TrafficMonitor {
    private static final TrafficMonitor INSTANCE = new TrafficMonitor();
    private long lastBytes = -1;
    private long lastTime;

    private TrafficMonitor() {
    }

    public static TrafficMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized long getSpeed() {
        long bytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        long now = SystemClock.elapsedRealtime();
        long speed = 0;
        if (lastBytes >= 0 && bytes >= lastBytes && now > lastTime) {
            speed = (bytes - lastBytes) * 1000 / (now - lastTime);
        }
        lastBytes = bytes;
        lastTime = now;
        return speed;
    }
}
