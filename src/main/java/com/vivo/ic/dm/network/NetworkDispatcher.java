package com.vivo.ic.dm.network;

import android.os.Handler;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.Constants;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadSegment;
import com.vivo.ic.dm.StopRequestException;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the ranges of one download to their threads. The first two ranges go out at once on the connections
 * the task has open already (the first response and the range probe); the others once the dispatcher has
 * started and the network is still usable. It marks the ranges it has handed out as running until they end.
 */
public class NetworkDispatcher {

    private static final String TAG = Constants.PRE_TAG + "NetworkDispatcher";

    private static final int FIRST_DISPATCHED = 2;

    private final DownloadInfo info;
    private final boolean detect;
    private final List<DownloadSegment> running = new ArrayList<>();
    private boolean stopped;

    public NetworkDispatcher(Handler handler, DownloadInfo info, boolean detect) {
        this.info = info;
        this.detect = detect;
    }

    public synchronized void setSegments(List<DownloadSegment> segments) {
        for (DownloadSegment segment : segments) {
            segment.dispatchFirst = segment.index < FIRST_DISPATCHED;
        }
    }

    public synchronized void start() throws StopRequestException {
        if (stopped) {
            throw new StopRequestException(491, "dispatcher stopped");
        }
        DownloadInfo.NetworkState state = info.checkCanUseNetwork();
        if (state != DownloadInfo.NetworkState.OK) {
            throw new StopRequestException(StopRequestException.checkNetworkStatus(info), state.name());
        }
        VLog.d(TAG, info.getId() + " dispatching, detect " + detect);
    }

    public synchronized void addSegment(DownloadSegment segment) {
        segment.isRunning = true;
        running.add(segment);
    }

    public synchronized void removeSegment(DownloadSegment segment) {
        segment.isRunning = false;
        running.remove(segment);
    }

    public synchronized void stop() {
        stopped = true;
        for (DownloadSegment segment : running) {
            segment.isRunning = false;
        }
        running.clear();
    }
}
